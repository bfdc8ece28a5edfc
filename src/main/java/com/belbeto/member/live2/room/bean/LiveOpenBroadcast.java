/*
 * Holds a broadcast's id, the URL its stream is pushed to, the anchor's id and an int scene type,
 * as a Serializable bean with plain accessors and no checks on any value.
 */
package com.belbeto.member.live2.room.bean;

import java.io.Serializable;

public class LiveOpenBroadcast implements Serializable {
    private String liveBroadcastId;
    private String pushUrl;
    private String anchorId;
    private int liveType;//直播场景

    public String getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public void setLiveBroadcastId(String liveBroadcastId) {
        this.liveBroadcastId = liveBroadcastId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }
}
