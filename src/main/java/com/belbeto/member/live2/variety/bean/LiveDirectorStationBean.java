/*
 * Mixes private fields read through getters with three public fields. The audio and video getters
 * turn the int flags into booleans: only exactly 1 counts as on, so 0, 2 or -1 all read false.
 * selected and custName can be changed in place through their setters.
 */
package com.belbeto.member.live2.variety.bean;

/** One camera position of the director station; enableAudio and enableVideo are 1 when on. */
public class LiveDirectorStationBean {
    private String liveBroadcastId;
    private String pullStream;
    private String custName;
    private boolean selected;

    public String getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public String getPullStream() {
        return pullStream;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * These three fields are public, so other code can write them directly without going through
     * the setters.
     */
    public String id;
    public int enableAudio;
    public int enableVideo;

    public String getId() {
        return id;
    }

    public boolean getEnableAudio() {
        // For example, enableAudio 1 gives true, while an unset field (0) gives false.
        return enableAudio == 1;
    }

    public void setEnableAudio(int enableAudio) {
        this.enableAudio = enableAudio;
    }

    public boolean getEnableVideo() {
        return enableVideo == 1;
    }

    public void setEnableVideo(int enableVideo) {
        this.enableVideo = enableVideo;
    }
}
