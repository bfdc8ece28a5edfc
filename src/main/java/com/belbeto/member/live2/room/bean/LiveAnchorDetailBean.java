package com.belbeto.member.live2.room.bean;

import com.belbeto.member.live2.streaming.bean.LiveBean;

/** The anchor's view of a live room: the viewer bean plus the push address and coin total. */
public class LiveAnchorDetailBean extends LiveBean {
    private String pushUrl;
    private long kfbAmount;

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public long getKfbAmount() {
        return kfbAmount;
    }
}
