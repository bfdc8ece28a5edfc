/*
 * Plain serializable record of one shop in a shop list. It holds distance, live income, counts of
 * performed and unclaimed tasks, address, logo, short name, id, a contact mobile and a choose
 * flag. Each field has a plain getter and setter with no checks.
 */
package com.belbeto.member.match.entity;

import java.io.Serializable;

public class MatchShopBean implements Serializable {
    /**
     * Kept as a double, so fractional distances pass through unchanged; no unit is fixed here.
     */
    private double distance;
    /**
     * Income and the two task counts use long, so values beyond the int range still fit.
     */
    private long liveIncome;
    private long performanceTaskNum;
    private String shopAddress;
    private String shopHeadLogo;
    private String shopShort;
    private long unclaimedTaskNum;
    private String shopId;
    /**
     * Starts false unless set; it is the only boolean field.
     */
    private boolean choose;
    private String headMobile;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getLiveIncome() {
        return liveIncome;
    }

    public void setLiveIncome(long liveIncome) {
        this.liveIncome = liveIncome;
    }

    public long getPerformanceTaskNum() {
        return performanceTaskNum;
    }

    public void setPerformanceTaskNum(long performanceTaskNum) {
        this.performanceTaskNum = performanceTaskNum;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopHeadLogo() {
        return shopHeadLogo;
    }

    public void setShopHeadLogo(String shopHeadLogo) {
        this.shopHeadLogo = shopHeadLogo;
    }

    public String getShopShort() {
        return shopShort;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    public long getUnclaimedTaskNum() {
        return unclaimedTaskNum;
    }

    public void setUnclaimedTaskNum(long unclaimedTaskNum) {
        this.unclaimedTaskNum = unclaimedTaskNum;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getHeadMobile() {
        return headMobile;
    }

    public void setHeadMobile(String headMobile) {
        this.headMobile = headMobile;
    }
}
