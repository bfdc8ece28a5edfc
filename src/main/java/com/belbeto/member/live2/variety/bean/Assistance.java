/*
 * Serializable holder for one countdown: the activity id it belongs to, the count value, and a
 * type code chosen from the four listed beside the field.
 */
package com.belbeto.member.live2.variety.bean;

import java.io.Serializable;

public class Assistance implements Serializable {
    private String actId;//activity id
    private int countDown;//倒计时
    private int type; //1 整体约会活动倒计时器,2 约会活动动作倒计时,3 pk活动持续时长滚动器,4 活动选择动作时长滚动器,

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
