/*
 * Wraps only the id of a live lottery activity in a Serializable bean.
 */
package com.belbeto.member.live2.room.bean;

import java.io.Serializable;

public  class LiveLuckDrawBean implements Serializable {
    public String getLiveActLotteryId() {
        return liveActLotteryId;
    }

    public void setLiveActLotteryId(String liveActLotteryId) {
        this.liveActLotteryId = liveActLotteryId;
    }

    private String liveActLotteryId;
}
