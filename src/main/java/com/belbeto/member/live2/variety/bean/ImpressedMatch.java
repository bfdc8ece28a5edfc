/*
 * Carries a serializable activity id and countdown, plus a 0/1 flag that is read back as a
 * boolean.
 */
package com.belbeto.member.live2.variety.bean;

import java.io.Serializable;

public class ImpressedMatch implements Serializable {

    /**
     * 活动id
     */
    private String actId;

    /**
     * 是否是本人
     */
    private int isGuest;


    private long countDown;   //倒计时

    /**
     * True only when isGuest is exactly 1; 0 or any other value gives false.
     */
    public boolean getIsGuest() {
        return isGuest == 1;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActId() {
        return actId;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public long getCountDown() {
        return countDown;
    }
}
