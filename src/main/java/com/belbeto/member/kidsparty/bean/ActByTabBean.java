/*
 * Data holder for one activity in a tabbed activity list. It carries ids, title, cover URL,
 * counts, status codes, type tags, start and end times, and address. Most members are plain
 * accessors, while start time, end time and address have getters only. getDistance is the one
 * derived value: it turns the raw distance number into display text with a unit.
 */
package com.belbeto.member.kidsparty.bean;

import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class ActByTabBean {
    private int userType;
    private String id;
    private String vipId;
    private String title;
    private String introUrl;
    private int applySuccessNum;
    /**
     * Has no numeric getter; callers read it only as formatted text through getDistance.
     */
    private double distance;
    private int referencedNum;
    private int actCheck;
    private int actStatus;
    private int myActFlag;
    private List<String> actTypes;
    private String actStartTime;
    private String actEndTime;
    private String actPlaceAddr;

    public String getActEndTime() {
        return actEndTime;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public String getActPlaceAddr() {
        return actPlaceAddr;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public int getApplySuccessNum() {
        return applySuccessNum;
    }

    public void setApplySuccessNum(int applySuccessNum) {
        this.applySuccessNum = applySuccessNum;
    }

    /**
     * Zero or negative values print as "0m". Values of 1000 or more are divided by 1000 at scale 2
     * and printed in km with trailing zeros stripped, so 1500 becomes "1.5km".
     */
    public String getDistance() {
        if (distance <= 0) {
            return "0m";
        }

        if (distance >= 1000){
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(distance,1000.0,2)) +"km";
        }
        // Below 1000 the value is kept at scale 2 with trailing zeros removed, so 250 prints as "250m".
        return DecimalUtils.stripTrailingZeros(DecimalUtils.div(distance,1.0,2)) + "m";
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getReferencedNum() {
        return referencedNum;
    }

    public void setReferencedNum(int referencedNum) {
        this.referencedNum = referencedNum;
    }

    public int getActCheck() {
        return actCheck;
    }

    public void setActCheck(int actCheck) {
        this.actCheck = actCheck;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public int getMyActFlag() {
        return myActFlag;
    }

    public void setMyActFlag(int myActFlag) {
        this.myActFlag = myActFlag;
    }

    public List<String> getActTypes() {
        return actTypes;
    }

    public void setActTypes(List<String> actTypes) {
        this.actTypes = actTypes;
    }
}
