/*
 * Serializable set of fields for creating a live reward: anchor, broadcast, reward and play-gift
 * ids, the reward's content, image and title, and a rotation value. Each field has a plain getter
 * and setter with no checks.
 */
package com.belbeto.member.live2.room.bean;

import java.io.Serializable;

public class LiveRewardCreateBean implements Serializable {
    private String anchorId;//主播id
    private String broadcastId;
    private String liveRewardId;//直播奖励id
    private String playGiftId;
    private String rewardContent;//奖励内容
    private String rewardImage;//奖励图片
    private String rewardTitle;//奖励标题
    private int rotation;

    /**
     * Every String field stays null until its setter runs, so each of these getters may return
     * null.
     */
    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public String getLiveRewardId() {
        return liveRewardId;
    }

    public void setLiveRewardId(String liveRewardId) {
        this.liveRewardId = liveRewardId;
    }

    public String getPlayGiftId() {
        return playGiftId;
    }

    public void setPlayGiftId(String playGiftId) {
        this.playGiftId = playGiftId;
    }

    public String getRewardContent() {
        return rewardContent;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

    public String getRewardImage() {
        return rewardImage;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    /**
     * rotation is a primitive int, so an unset value reads as 0 rather than null.
     */
    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
