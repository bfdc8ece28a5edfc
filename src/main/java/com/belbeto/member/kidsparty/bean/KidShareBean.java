/*
 * Serializable bundle of what an activity share needs: the title, intro link, apply and activity
 * time strings, the sharer's nickname and avatar, the sun-code image URL and the place address.
 * Being Serializable lets it travel in an Intent or Bundle. Only actPlaceAddr, actVipId and
 * userType can be written from outside.
 */
package com.belbeto.member.kidsparty.bean;

import java.io.Serializable;

public class KidShareBean implements Serializable {
    public Long getActId() {
        return actId;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVipAvatar() {
        return vipAvatar;
    }

    public String getSunCodeUrl() {
        return sunCodeUrl;
    }

    public String getActPlaceAddr() {
        return actPlaceAddr;
    }

    public void setActPlaceAddr(String actPlaceAddr) {
        this.actPlaceAddr = actPlaceAddr;
    }

    /**
     * Boxed Long, so getActId can return null, and unboxing it into a long would then throw
     * NullPointerException.
     */
    private Long actId;
    private String title;
    private String applyEndTime;
    private String applyStartTime;
    private String actStartTime;
    private String actEndTime;
    private String nickname;
    private String vipAvatar;
    private String sunCodeUrl;
    private String actVipId;
    /**
     * Public field that has a setter but no getter. Callers read it directly or set it through
     * setUserType.
     */
    public int userType;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getActVipId() {
        return actVipId;
    }

    public void setActVipId(String actVipId) {
        this.actVipId = actVipId;
    }

    private String actPlaceAddr;
    private String introUrl;

}
