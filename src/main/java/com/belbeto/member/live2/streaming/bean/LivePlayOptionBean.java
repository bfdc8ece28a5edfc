/*
 * Describes one selectable play option, with option id, anchor id, play id and content text. It
 * also carries a selection flag that exists only in memory.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

public class LivePlayOptionBean implements Serializable {
    private String liveAnchorId;
    private String liveInteractivePlayId;
    private String playContent;
    /**
     * Transient, so Java serialization and Gson's default settings skip it. A copy rebuilt from
     * either comes back with select false.
     */
    private transient boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPlayContent() {
        return playContent;
    }

    public void setPlayContent(String playContent) {
        this.playContent = playContent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Declared after its accessors; field order does not affect behaviour.
     */
    private String id;

    public String getLiveAnchorId() {
        return liveAnchorId;
    }

    public void setLiveAnchorId(String liveAnchorId) {
        this.liveAnchorId = liveAnchorId;
    }

    public String getLiveInteractivePlayId() {
        return liveInteractivePlayId;
    }

    public void setLiveInteractivePlayId(String liveInteractivePlayId) {
        this.liveInteractivePlayId = liveInteractivePlayId;
    }
}
