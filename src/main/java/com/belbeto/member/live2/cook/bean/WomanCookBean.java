/*
 * Read-only header data for the cook's page. The counts and accumulatedCommission are longs, and
 * gender is an int code whose values are not defined here.
 */
package com.belbeto.member.live2.cook.bean;

/** Header of the cook/performer home page. */
public class WomanCookBean {
    private String avatar;
    private String nickname;
    private long count;
    private long hasJoinVarietyNum;
    /**
     * accumulatedCommission is a whole number, so any unit or decimal formatting is left to the
     * display.
     */
    private long accumulatedCommission;
    private int gender;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public long getCount() {
        return count;
    }

    public long getHasJoinVarietyNum() {
        return hasJoinVarietyNum;
    }

    public long getAccumulatedCommission() {
        return accumulatedCommission;
    }

    public int getGender() {
        return gender;
    }
}
