/*
 * Carries one live reward's id, its total and current rotation counts, and a reward value, through
 * plain getters and setters that store and return each value unchanged.
 */
package com.belbeto.member.live2.variety.bean;

import java.io.Serializable;

public class LiveRewardInfoBean implements Serializable {
    private String liveRewardId;//int64	奖励ID
    // 可用次数
    private int rotationTotal;
    /**
     * Has no comment of its own, and nothing here links it to rotationTotal or checks that it
     * stays at or below that total.
     */
    private int rotation;
    private int reward;

    public String getLiveRewardId() {
        return liveRewardId;
    }

    public void setLiveRewardId(String liveRewardId) {
        this.liveRewardId = liveRewardId;
    }

    public int getRotationTotal() {
        return rotationTotal;
    }

    public void setRotationTotal(int rotationTotal) {
        this.rotationTotal = rotationTotal;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
}
