/*
 * Pairs the two ids that feed red-dot indicators, both public and set only through the
 * constructor.
 */
package com.belbeto.member.home.module;

public class HomeMsgNotifyBean {

    public String socialReplyId;//用于首页红点
    public String socialCommentId;//用于二楼的小红点

    public HomeMsgNotifyBean(String socialReplyId, String socialCommentId) {
        this.socialReplyId = socialReplyId;
        this.socialCommentId = socialCommentId;
    }
}
