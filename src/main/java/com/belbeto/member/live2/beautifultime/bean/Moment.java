/*
 * Serializable, so a whole moment can go into a Bundle or Intent, which also needs
 * BeautifulTimeBean.Medias to be Serializable. Only the comment, share and like fields have
 * setters, so a screen can update them locally after an action.
 */
package com.belbeto.member.live2.beautifultime.bean;

import java.io.Serializable;
import java.util.List;

/** One moment (image set or video) of a broadcast collection; momentType 1 is images, 2 video. */
public class Moment implements Serializable {
    private long momentId;
    private String content;
    private List<BeautifulTimeBean.Medias> medias;
    private int momentType;
    private long heat;
    private int activityType;
    private int commentNum;
    private int shareNum;
    /**
     * isLike is an int flag and likeCount a separate counter; changing one does not change the
     * other, so a like toggle must update both.
     */
    private int isLike;
    private int likeCount;

    public long getMomentId() {
        return momentId;
    }

    public String getContent() {
        return content;
    }

    public List<BeautifulTimeBean.Medias> getMedias() {
        return medias;
    }

    public int getMomentType() {
        return momentType;
    }

    public long getHeat() {
        return heat;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
