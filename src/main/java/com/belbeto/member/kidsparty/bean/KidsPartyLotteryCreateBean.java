/*
 * Holds the activity id and countdown of a created lottery. It has plain getter and setter pairs
 * and no logic.
 */
package com.belbeto.member.kidsparty.bean;

public class KidsPartyLotteryCreateBean {

    private String actId;
    private long countdown;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }
}
