package com.belbeto.member.live2.room.bean;

/** Free profile unlocks left today for the member's level. */
public class UnlockCountBean {
    private int num;
    private String levelName;
    private int levelNo;

    public int getNum() {
        return num;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getLevelNo() {
        return levelNo;
    }
}
