/*
 * Adds an int VIP count to LiveOnlineBean; it reads 0 until set.
 */
package com.belbeto.member.live2.streaming.bean;

public class LiveCurOnlineBean extends LiveOnlineBean {
    private int liveVipNum;

    public int getLiveVipNum() {
        return liveVipNum;
    }

    public void setLiveVipNum(int liveVipNum) {
        this.liveVipNum = liveVipNum;
    }
}
