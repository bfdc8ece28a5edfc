/*
 * Serializable launch parameters for slide play. The first item's id and the fromType source code
 * (values from ISlidePlayType.IFromType) are fixed at construction. vipId and the comment and
 * reply ids depend on which constructor is used, and position can be set later.
 */
package com.belbeto.member.slideplay.bean;

import java.io.Serializable;

public class SlidePlayIntentBean implements Serializable {
    //传递过来的第一条内容的ID
    private final String id;
    //传递过来的vipId
    private String vipId;
    //触发来源 -参考ISlidePlayType.IFromType
    private final int fromType;
    //在当前列表的位置
    private int position;
    //动态评论ID
    private String socialCommentId;
    //回复评论ID
    private String socialReplyId;

    /**
     * Used when the entry carries comment and reply ids; vipId stays null.
     */
    public SlidePlayIntentBean(String id, String socialCommentId, String socialReplyId, int fromType) {
        this.id = id;
        this.fromType = fromType;
        this.socialCommentId = socialCommentId;
        this.socialReplyId = socialReplyId;
    }

    /**
     * Leaves vipId, socialCommentId and socialReplyId null.
     */
    public SlidePlayIntentBean(String id, int fromType) {
        this.id = id;
        this.fromType = fromType;
    }

    public SlidePlayIntentBean(String id, String vipId, int fromType) {
        this.id = id;
        this.vipId = vipId;
        this.fromType = fromType;
    }

    /**
     * Stays 0 until setPosition is called.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSocialCommentId() {
        return socialCommentId;
    }

    public String getSocialReplyId() {
        return socialReplyId;
    }

    public String getVipId() {
        return vipId;
    }

    public String getId() {
        return id;
    }

    public int getFromType() {
        return fromType;
    }
}
