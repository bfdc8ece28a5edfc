/*
 * Holds an activity entry with the same id, address, accept-status, shop, time, poster and theme
 * fields as WomanCookTaskBean. It has no distance or level field and no formatting logic.
 */
package com.belbeto.member.live2.cook.bean;

/**
 * Unlike WomanCookTaskBean it does not implement Serializable, so it cannot be used where a
 * Serializable value is required.
 */
public class ZongyiBean {

    private String actId;
    private String actPlaceAddr;
    private int cookAcceptStatus;
    private String holdShopId;
    private String holeTimeStr;
    private String posterUrl;
    private String themeName;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActPlaceAddr() {
        return actPlaceAddr;
    }

    public void setActPlaceAddr(String actPlaceAddr) {
        this.actPlaceAddr = actPlaceAddr;
    }

    public int getCookAcceptStatus() {
        return cookAcceptStatus;
    }

    public void setCookAcceptStatus(int cookAcceptStatus) {
        this.cookAcceptStatus = cookAcceptStatus;
    }

    public String getHoldShopId() {
        return holdShopId;
    }

    public void setHoldShopId(String holdShopId) {
        this.holdShopId = holdShopId;
    }

    public String getHoleTimeStr() {
        return holeTimeStr;
    }

    public void setHoleTimeStr(String holeTimeStr) {
        this.holeTimeStr = holeTimeStr;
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
}
