/*
 * Serializable record of one activity assignment: place, holding shop, hold time, poster, theme,
 * the assigned member and an assign flag. Each private field has a plain getter and setter with no
 * checks or conversion.
 */
package com.belbeto.member.match.entity;

import java.io.Serializable;

public class MatchActAssignBean implements Serializable {

    private String actPlaceAddr;
    private String avatar;
    private String holdShopId;
    private int assignFlag;
    private String holdTime;
    /**
     * Stored on its own, so setting holdTime does not update it. The two agree only when callers
     * set both.
     */
    private String holdTimeStr;
    private String id;
    private String nickName;
    private String posterUrl;
    private String themeName;
    private String vipId;

    /**
     * Public field with no accessors, defaulting to false, and no method in this class changes it.
     * Because it is not transient, Java serialization writes it along with the other fields.
     */
    public boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHoldShopId() {
        return holdShopId;
    }

    public void setHoldShopId(String holdShopId) {
        this.holdShopId = holdShopId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public String getHoldTimeStr() {
        return holdTimeStr;
    }

    public void setHoldTimeStr(String holdTimeStr) {
        this.holdTimeStr = holdTimeStr;
    }

    public String getActPlaceAddr() {
        return actPlaceAddr;
    }

    public void setActPlaceAddr(String actPlaceAddr) {
        this.actPlaceAddr = actPlaceAddr;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAssignFlag() {
        return assignFlag;
    }

    public void setAssignFlag(int assignFlag) {
        this.assignFlag = assignFlag;
    }
}
