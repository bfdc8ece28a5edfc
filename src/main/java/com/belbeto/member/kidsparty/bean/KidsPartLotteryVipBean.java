/*
 * Read-only row of a lottery winners list: who won (nickname, avatar, mobile) and which prize.
 * There are no setters, so only deserialisation fills it.
 */
package com.belbeto.member.kidsparty.bean;

/**
 * A lottery winner.
 */
public class KidsPartLotteryVipBean {
    private String nickname;
    private String avatar;
    private String prizeName;
    private String mobile;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getMobile() {
        return mobile;
    }
}
