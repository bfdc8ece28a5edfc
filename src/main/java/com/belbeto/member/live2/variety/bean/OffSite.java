/*
 * Serializable pair of an activity id and a long countdown, written and read through plain setters
 * and getters.
 */
package com.belbeto.member.live2.variety.bean;

import java.io.Serializable;

public class OffSite implements Serializable {

    private String actId;
    private long countDown;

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
