/*
 * Serializable PK record holding an activity id, an int countdown and an integer type code, each
 * written and read through plain setters and getters.
 */
package com.belbeto.member.live2.variety.bean;

import java.io.Serializable;

public class PK implements Serializable {

    private String actId;
    private int countDown;
    private int type;

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActId() {
        return actId;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
