/*
 * Carries one moment from a search or feed record and picks its own list layout: getItemType
 * returns the image layout for momentType 1 and the video layout for every other value. The same
 * momentType chooses the cover URL in getMediasFirstImage, which is meant to receive the result of
 * getMediasFirst. Counters, like and follow state, content and media have setters; author, title
 * and place fields are read-only.
 */
package com.belbeto.member.search2.bean;

import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.search2.adapter.SearchAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/** One image or video moment in search results and the life feed. momentType 1 is an image post. */
public class SearchImgEty extends SearchEty implements MultiItemEntity {
    private String id;
    private long momentId;
    private int momentType;
    private String vipId;
    private String avatar;
    private String nickName;
    private String title;
    private String content;
    private String address;
    private float distance;
    private int followFlag;
    private String liveBroadcastId;
    private int likeCount;
    private int isLike;
    private int shareNum;
    private int commentNum;
    private int activityType;
    private List<BeautifulTimeBean.Medias> medias;

    public String getId() {
        return id;
    }

    public long getMomentId() {
        return momentId;
    }

    public void setMomentId(long momentId) {
        this.momentId = momentId;
    }

    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    public String getVipId() {
        return vipId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public float getDistance() {
        return distance;
    }

    public int getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    public String getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public List<BeautifulTimeBean.Medias> getMedias() {
        return medias;
    }

    public void setMedias(List<BeautifulTimeBean.Medias> medias) {
        this.medias = medias;
    }

    /**
     * Returns null for a null or empty media list instead of throwing; getMediasFirstImage then
     * turns that null into an empty string.
     */
    public BeautifulTimeBean.Medias getMediasFirst() {
        return medias == null || medias.isEmpty() ? null : medias.get(0);
    }

    /** Image moments show the media itself; videos show their first frame through the OSS snapshot query. */
    public String getMediasFirstImage(BeautifulTimeBean.Medias media) {
        // A null media, such as the result of getMediasFirst on an empty list, yields an empty
        // URL.
        if (media == null) return "";
        // Any momentType other than 1, including 0 when unset, is treated as video and gets the
        // snapshot parameters appended.
        return momentType == 1 ? media.getMediaUrl()
                : media.getMediaUrl() + "?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,m_fast,ar_auto";
    }

    @Override
    public int getItemType() {
        // Must agree with getMediasFirstImage: momentType 1 maps to TYPE_IMG and every other value
        // to TYPE_VIDEO, so an unknown type is drawn as a video.
        return momentType == 1 ? SearchAdapter.TYPE_IMG : SearchAdapter.TYPE_VIDEO;
    }
}
