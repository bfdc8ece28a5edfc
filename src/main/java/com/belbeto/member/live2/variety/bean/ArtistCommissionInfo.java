/*
 * Holds one person's three commission rates plus avatar, mobile, nickname and vipId as a
 * Serializable value object. The rates are stored as nullable Integer but read and written as int,
 * so callers never see null, and an unset rate reads as 0.
 */
package com.belbeto.member.live2.variety.bean;

import java.io.Serializable;

public class ArtistCommissionInfo implements Serializable {
    /**
     * A rate stays null until its setter runs or deserialization fills it, and the getters below
     * turn that null into 0, so 0 and unset look the same to callers.
     */
    private Integer anchorInteractionCommissionRate;
    private Integer anchorSalesCommissionRate;
    private Integer signUpCommissionRate;
    private String avatar;
    private String mobile;
    private String nickname;
    private String vipId;

    /**
     * Unboxes the stored rate, returning 0 instead of throwing when it is null.
     */
    public int getAnchorInteractionCommissionRate() {
        return anchorInteractionCommissionRate == null ? 0 : anchorInteractionCommissionRate;
    }

    public void setAnchorInteractionCommissionRate(int anchorInteractionCommissionRate) {
        this.anchorInteractionCommissionRate = anchorInteractionCommissionRate;
    }

    public int getAnchorSalesCommissionRate() {
        return anchorSalesCommissionRate == null ? 0 : anchorSalesCommissionRate;
    }

    public void setAnchorSalesCommissionRate(int anchorSalesCommissionRate) {
        this.anchorSalesCommissionRate = anchorSalesCommissionRate;
    }

    public int getSignUpCommissionRate() {
        return signUpCommissionRate == null ? 0 : signUpCommissionRate;
    }

    public void setSignUpCommissionRate(int signUpCommissionRate) {
        this.signUpCommissionRate = signUpCommissionRate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
}
