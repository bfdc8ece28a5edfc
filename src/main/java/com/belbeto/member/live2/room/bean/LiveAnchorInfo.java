/*
 * Serializable holder for the anchor's mixed-stream address, read and written through a plain
 * getter and setter.
 */
package com.belbeto.member.live2.room.bean;

import java.io.Serializable;

/**
 * @Description 主播信息
 */
public class LiveAnchorInfo implements Serializable {
    //直播混流地址
    private String mixedFlowAddr;

    public String getMixedFlowAddr() {
        return mixedFlowAddr;
    }

    public void setMixedFlowAddr(String mixedFlowAddr) {
        this.mixedFlowAddr = mixedFlowAddr;
    }
}
