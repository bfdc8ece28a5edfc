/*
 * Serializable data for one slide: publisher, title, momentType, counts, like and follow flags and
 * a media list, passed through Bundles to the vod fragment and the full-screen activity. Most
 * accessors are plain. getMomentId falls back to the first media item's moment id, getFollowFlag
 * forces 0 when the publisher is the logged-in user, and getMediasFirstImage derives a cover URL
 * from momentType.
 */
package com.belbeto.member.slideplay.bean;

import android.text.TextUtils;

import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;

import java.io.Serializable;
import java.util.List;

public class SlidePlayBean implements Serializable {

    private int dataType;
    /**
     * 直播播ID
     **/
    private String liveBroadcastId;
    /**
     * 用户id
     **/
    private String anchorId;
    /**
     * 用户头像
     **/
    private String avatar;
    private String nickname;
    /**
     * Order matters: getMediasFirst and getMomentId read index 0, and the fragment's banner shows
     * the URLs in this order.
     */
    private List<BeautifulTimeBean.Medias> mediaList;
    /**
     * 动态说明
     **/
    private String title;
    /**
     * '动态类型：1图文、2小视频、3长视频'
     **/
    private int momentType;
    /**
     * 动态发布者地址
     **/
    private String address;
    /**
     * 距离
     **/
    private float distance;
    /**
     * 点赞数量
     **/
    private int likeCount;
    /**
     * 转发数量
     **/
    private int shareNum;
    /**
     * 是否关注(0:未关注 1:已关注)
     **/
    private int followFlag;
    /**
     * 是否点赞(0:未点赞 1:已点赞)
     **/
    private int isLike;
    /**
     * 当前登录人是不是发布时候的人-前端判断
     **/
    private String vipId;
    /**
     * 动态评论
     **/
    private String content;
    /**
     * 动态id
     **/
    private long momentId;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setMomentId(long momentId) {
        this.momentId = momentId;
    }

    public String getTitle() {
        return title;
    }

    public long getMomentId() {
        // Lazy fallback: when no id was set (still 0) and media exist, the first media item's
        // moment id is copied into the field and kept, so later calls return it even if the list
        // changes. For example, momentId 0 with a first item whose id is 42 returns 42 and stores
        // it.
        if (momentId == 0 && !CollectionUtil.isEmptyOrNull(mediaList)) {
            momentId = mediaList.get(0).getMomentId();
        }
        return momentId;
    }

    public String getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getDistance() {
        return distance;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        nickname = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getFollowFlag() {
        // Compares the cached user id with vipId; for the user's own content the flag reads 0
        // whatever was stored, so the stored value is returned only for other publishers.
        if (TextUtils.equals(CacheHelp.instance().getUserId(), vipId)) {
            return 0;
        }
        return followFlag;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public List<BeautifulTimeBean.Medias> getMedias() {
        return mediaList;
    }

    public BeautifulTimeBean.Medias getMediasFirst() {
        // Returns null for a null or empty list, so callers must check the result, as initVideo
        // does.
        return mediaList != null && !mediaList.isEmpty() ? mediaList.get(0) : null;
    }

    public String getMediasFirstImage(BeautifulTimeBean.Medias firstData) {
        // A null item gives "". Type 1 (image-text) uses the media URL as it is, and every other
        // type appends a fixed video snapshot query string to the URL.
        return firstData != null ? momentType == 1 ?
                firstData.getMediaUrl() :
                firstData.getMediaUrl() + "?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,m_fast,ar_auto" : "";
    }

    public void setMedias(List<BeautifulTimeBean.Medias> mediaList) {
        this.mediaList = mediaList;
    }

    public void setLiveBroadcastId(String liveBroadcastId) {
        this.liveBroadcastId = liveBroadcastId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
