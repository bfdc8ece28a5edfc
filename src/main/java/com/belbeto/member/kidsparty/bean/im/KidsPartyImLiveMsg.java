/*
 * Holds a live-stream message: an anchor id, a live status and a pull URL, each passed through a
 * plain getter and setter.
 */
package com.belbeto.member.kidsparty.bean.im;

import java.io.Serializable;

public class KidsPartyImLiveMsg implements Serializable {

    private String liveAnchorId;
    /**
     * An Integer rather than int, so it can be null when no status was set; unboxing that null
     * into an int throws NullPointerException.
     */
    private Integer liveStatus;
    private String pullUrl;

    public String getLiveAnchorId() {
        return liveAnchorId;
    }

    public void setLiveAnchorId(String liveAnchorId) {
        this.liveAnchorId = liveAnchorId;
    }

    public Integer getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(Integer liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }
}
