/*
 * Holds one reward icon string; it is Serializable so it can travel inside
 * LiveAssistanceContribute and its rank items.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

public class ExtraAvatar implements Serializable {

    private String rewardIcon;

    public String getRewardIcon() {
        return rewardIcon;
    }

    public void setRewardIcon(String rewardIcon) {
        this.rewardIcon = rewardIcon;
    }
}
