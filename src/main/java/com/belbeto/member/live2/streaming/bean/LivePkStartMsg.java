package com.belbeto.member.live2.streaming.bean;

/** IM notice that a PK started. */
public class LivePkStartMsg {
    private int type;

    public int getType() {
        return type;
    }
}
