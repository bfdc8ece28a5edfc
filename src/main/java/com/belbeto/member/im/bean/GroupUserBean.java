/*
 * The profile and role of one group-chat member, read through getters. admin and mute are the only
 * fields with setters, so a shown list can update a member's role or mute state in place.
 */
package com.belbeto.member.im.bean;

import java.io.Serializable;

/** A member of a group chat: role (admin 1 owner, 2 manager), mute state and profile basics. */
public class GroupUserBean implements Serializable {
    private String vipId;
    private String nickname;
    private String avatar;
    /**
     * admin and mute are plain ints, and nothing here limits them to a set of values.
     */
    private int admin;
    private int mute;
    private int gender;
    private int age;
    private int height;
    private String city;
    private String job;
    private String levelLabel;
    private String sameActDesc;
    /**
     * actNum and actFee are longs, unlike the int profile values, and no unit conversion happens
     * here.
     */
    private long actNum;
    private long actFee;

    public String getVipId() {
        return vipId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAdmin() {
        return admin;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public String getCity() {
        return city;
    }

    public String getJob() {
        return job;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public String getSameActDesc() {
        return sameActDesc;
    }

    public long getActNum() {
        return actNum;
    }

    public long getActFee() {
        return actFee;
    }
}
