/*
 * Serializable record of one anchor in an invite list: avatar, live count, mobile, nickname, vip
 * id and an invited flag. It has only plain getters and setters, with no defaults or derived
 * values. Whatever a caller or deserializer sets is returned unchanged.
 */
package com.belbeto.member.match.entity;

import java.io.Serializable;

public class InviteAnchor implements Serializable {
    private String avatar;
    private int liveNum;
    private String mobile;
    private String nickname;
    private String vipId;
    private int invitedFlag;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public int getInvitedFlag() {
        return invitedFlag;
    }

    public void setInvitedFlag(int invitedFlag) {
        this.invitedFlag = invitedFlag;
    }
}
