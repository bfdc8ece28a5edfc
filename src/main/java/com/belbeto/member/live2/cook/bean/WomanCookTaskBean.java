/*
 * Carries one cook task entry for the paged list that WomanCookPresenter.getTaskData loads, and
 * formats its int distance as metres or kilometres for display.
 */
package com.belbeto.member.live2.cook.bean;

import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;

/**
 * Implements Serializable, so any field added must itself be serializable; the current fields are
 * Strings and ints only.
 */
public class WomanCookTaskBean implements Serializable {

    private String actId;
    private String actPlaceAddr;
    private int cookAcceptStatus;
    /**
     * Has no setter and is read only through getDistance, which returns text. Outside this class
     * it can be set only by deserialization or reflection.
     */
    private int distance;
    private String holdShopId;
    private String holeTimeStr;
    private String posterUrl;
    private String themeName;
    private int levelNo;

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

    public int getLevelNo() {
        return levelNo;
    }

    public void setLevelNo(int levelNo) {
        this.levelNo = levelNo;
    }

    /**
     * Zero or negative gives "0m". Below 1000 the metres print as they are, so 850 gives "850m".
     * From 1000 up, 1500 goes through DecimalUtils.div(1500, 1000.0, 2) and then
     * DecimalUtils.stripTrailingZeros before "km" is appended.
     */
    public String getDistance() {
        if (distance<=0)return "0m";
        if (distance>=1000){
             return DecimalUtils.stripTrailingZeros(DecimalUtils.div(distance,1000.0,2))+"km";
        }else{
            return distance+"m";
        }
    }
}
