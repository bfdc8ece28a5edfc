/*
 * Groups one rewarder's avatar, nickname, icon, rotation and id with the list of that rewarder's
 * individual reward records. Each record is a BroadcastRewardsDTO holding gift id, count, custom
 * text, image and title, record id, unit price, gift icon and name, and session id. Both classes
 * implement Serializable so a whole instance, list included, can pass through Java serialization.
 * Every member is a plain accessor with no derived values.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;
import java.util.List;

public class LiveRewardBean implements Serializable {
    private String avatar;
    /**
     * May be null when the source supplies no records; callers should check before iterating.
     */
    private List<BroadcastRewardsDTO> broadcastRewards;
    private String nickname;
    private String rewardIcon;
    /**
     * The outer object and each record carry their own rotation and vipId; nothing here keeps them
     * in step.
     */
    private int rotation;
    private String vipId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<BroadcastRewardsDTO> getBroadcastRewards() {
        return broadcastRewards;
    }

    public void setBroadcastRewards(List<BroadcastRewardsDTO> broadcastRewards) {
        this.broadcastRewards = broadcastRewards;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRewardIcon() {
        return rewardIcon;
    }

    public void setRewardIcon(String rewardIcon) {
        this.rewardIcon = rewardIcon;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    /**
     * Must stay Serializable: the outer class serializes this list, and writing a list whose
     * elements are not serializable throws NotSerializableException.
     */
    public static class BroadcastRewardsDTO implements Serializable {
        /**
         * 主播的打赏id
         */
        private String playGiftId;
        /**
         *打赏期数
         */
        private int reward;
        /**
         * 打赏者自定义输入的内容
         */
        private String rewardContent;
        /**
         * These four fields carry no documented meaning in this class and are only stored and
         * returned.
         */
        private String rewardImage;
        private String rewardTitle;
        /**
         * Independent of the outer rotation; setting one leaves the other unchanged.
         */
        private int rotation;
        /**
         * Independent of the outer vipId field.
         */
        private String vipId;
        /**
         * 打赏记录id
         */
        private String liveBroadcastRewardId;
        /**
         * 咖分期单价（单位：分）
         */
        private int kfbUnitPrice;
        /**
         * 打赏图标
         */
        private String playGiftImg;
        /**
         * 打赏描述
         */
        private String playGiftName;
        /**
         * 场次 id
         */
        private String broadcastId;

        public String getPlayGiftId() {
            return playGiftId;
        }

        public void setPlayGiftId(String playGiftId) {
            this.playGiftId = playGiftId;
        }

        /**
         * Returns the raw count; no total amount is computed anywhere in this class.
         */
        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        /**
         * Returns whatever the rewarder typed, unvalidated; it may be null or empty.
         */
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

        public int getRotation() {
            return rotation;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public String getVipId() {
            return vipId;
        }

        public void setVipId(String vipId) {
            this.vipId = vipId;
        }

        /**
         * Record id, kept separate from playGiftId (the gift) and broadcastId (the session), so
         * one gift can appear in many records.
         */
        public String getLiveBroadcastRewardId() {
            return liveBroadcastRewardId;
        }

        public void setLiveBroadcastRewardId(String liveBroadcastRewardId) {
            this.liveBroadcastRewardId = liveBroadcastRewardId;
        }

        /**
         * Stored in units of fen (one hundredth), so 500 means 5.00; it is 0 when the value is
         * absent.
         */
        public int getKfbUnitPrice() {
            return kfbUnitPrice;
        }

        public void setKfbUnitPrice(int kfbUnitPrice) {
            this.kfbUnitPrice = kfbUnitPrice;
        }

        /**
         * Icon of the gift itself, distinct from rewardImage on the record.
         */
        public String getPlayGiftImg() {
            return playGiftImg;
        }

        public void setPlayGiftImg(String playGiftImg) {
            this.playGiftImg = playGiftImg;
        }

        public String getPlayGiftName() {
            return playGiftName;
        }

        public void setPlayGiftName(String playGiftName) {
            this.playGiftName = playGiftName;
        }

        /**
         * Ties the record to a session; this class does no lookup from it.
         */
        public String getBroadcastId() {
            return broadcastId;
        }

        public void setBroadcastId(String broadcastId) {
            this.broadcastId = broadcastId;
        }
    }
}
