/*
 * Holds one moment record: anchor and broadcast ids, text fields, like, share and follow values,
 * playback links, a list of attached media and a list of related moments. Every accessor only
 * reads or writes its field, with no checks, so nulls, zero ids and empty lists pass through
 * unchanged. The nested Medias type describes one attached media item, tied back to a moment by
 * its own momentId and ordered by sortNo.
 */
package com.belbeto.member.live2.beautifultime.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including both lists, so each list element
 * must itself be serializable for that to succeed.
 */
public class BeautifulTimeBean implements Serializable {

    private long anchorId;
    private String content;
    /**
     * followFlag, isLike and livingFlag stay ints exactly as set; the bean does no mapping to
     * booleans.
     */
    private int followFlag;
    private int isLike;
    /**
     * likeCount and shareNum are plain counters, and their setters overwrite the value. Any
     * increment after a like or share has to be computed by the caller from the getter.
     */
    private int likeCount;
    /**
     * Ids are longs that default to 0 when never set, so here 0 cannot be told apart from a
     * missing id.
     */
    private long liveBroadcastId;
    private int livingFlag;
    private String nickName;
    /**
     * playbackUrlId and playbackUrl are set separately, and changing one never changes the other.
     */
    private long playbackUrlId;
    private String posterUrl;
    private String themeName;
    private String title;
    private long vipId;
    private String playbackUrl;
    private long momentId;
    private int momentType;
    /**
     * The bean neither sorts nor filters medias; each entry carries its own momentId and sortNo.
     */
    private List<Medias> medias;
    private int shareNum;
    /**
     * hasGetMoments is public with no accessor, so callers read and write it directly. It defaults
     * to false, and nothing in this class ties it to moments.
     */
    public boolean hasGetMoments;
    /**
     * moments defaults to null rather than an empty list, so readers must handle null.
     */
    private List<Moment> moments;

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public List<Moment> getMoments() {
        return moments;
    }

    public void setMoments(List<Moment> moments) {
        this.moments = moments;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    public int getFollowFlag() {
        return followFlag;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLiveBroadcastId(long liveBroadcastId) {
        this.liveBroadcastId = liveBroadcastId;
    }

    public long getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public void setLivingFlag(int livingFlag) {
        this.livingFlag = livingFlag;
    }

    public int getLivingFlag() {
        return livingFlag;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setPlaybackUrlId(long playbackUrlId) {
        this.playbackUrlId = playbackUrlId;
    }

    public long getPlaybackUrlId() {
        return playbackUrlId;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVipId(long vipId) {
        this.vipId = vipId;
    }

    public long getVipId() {
        return vipId;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public void setMomentId(long momentId) {
        this.momentId = momentId;
    }

    public long getMomentId() {
        return momentId;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    public int getMomentType() {
        return momentType;
    }

    public void setMedias(List<Medias> medias) {
        this.medias = medias;
    }

    public List<Medias> getMedias() {
        return medias;
    }

    /**
     * Medias is an inner, non-static class, so each instance holds a reference to an enclosing
     * BeautifulTimeBean and can only be created through one. Serializing a Medias therefore also
     * writes that outer bean.
     */
    public class Medias implements Serializable {

        private String createUid;
        private String createTime;
        private String updateTime;
        private String id;
        private long momentId;
        /**
         * sortNo is stored as given; any ordering by it is left to whoever reads the list.
         */
        private int sortNo;
        private String mediaUrl;
        private int mediaHeight;
        private int mediaWidth;
        /**
         * duration is stored as a long with no unit conversion.
         */
        private long duration;
        private String updateUid;

        public void setUpdateUid(String updateUid) {
            this.updateUid = updateUid;
        }

        public String getUpdateUid() {
            return updateUid;
        }

        public void setCreateUid(String createUid) {
            this.createUid = createUid;
        }

        public String getCreateUid() {
            return createUid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setMomentId(long momentId) {
            this.momentId = momentId;
        }

        public long getMomentId() {
            return momentId;
        }

        public void setSortNo(int sortNo) {
            this.sortNo = sortNo;
        }

        public int getSortNo() {
            return sortNo;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public int getMediaHeight() {
            return mediaHeight;
        }

        public int getMediaWidth() {
            return mediaWidth;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }
    }
}
