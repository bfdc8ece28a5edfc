/*
 * Holds the fields of a shared activity card as plain mutable values. Nothing here checks or
 * parses them, so startTime and entTime keep whatever format the sender used.
 */
package com.belbeto.member.base.bean;

/**
 * An activity card shared into a chat: what the message shows and where a tap jumps.
 */
public class JumpMessageBean {
    private String id;
    private String title;
    private String cover;
    private String startTime;
    private String entTime;
    /**
     * actType is a bare int whose values are not defined in this class; an unset card reads as 0.
     */
    private int actType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEntTime() {
        return entTime;
    }

    public void setEntTime(String entTime) {
        this.entTime = entTime;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }
}
