package com.belbeto.member.live2.room.bean;

/** Title and cover of a live broadcast. */
public class LiveBroadcast {
    private String title;
    private String cover;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
