/*
 * Plain model for one activity in a list, holding ids, title, intro URL, category names and
 * counters. It has no logic: each accessor only reads or writes its own field. Unlike
 * KidActDetailBean, categories here are plain strings and distance is a long, so the two models
 * cannot be swapped field for field when mapping data.
 */
package com.belbeto.member.kidsparty.bean;

import java.util.List;

public class KidActBean {
    private String id;
    private String vipId;
    private String title;
    private String introUrl;
    /**
     * Category names as plain strings, not the ActTypes objects used by the detail model.
     */
    private List<String> actTypes;
    private int applySuccessNum;
    /**
     * Held as a long here, whereas KidActDetailBean keeps distance as a String.
     */
    private long distance;
    private int referencedNum;
    private int actStatus;
    /**
     * A String flag, unlike the int status fields; this class never parses it.
     */
    private String myActFlag;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getVipId() {
        return vipId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setActTypes(List<String> actTypes) {
        this.actTypes = actTypes;
    }

    public List<String> getActTypes() {
        return actTypes;
    }

    public void setApplySuccessNum(int applySuccessNum) {
        this.applySuccessNum = applySuccessNum;
    }

    public int getApplySuccessNum() {
        return applySuccessNum;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public long getDistance() {
        return distance;
    }

    public void setReferencedNum(int referencedNum) {
        this.referencedNum = referencedNum;
    }

    public int getReferencedNum() {
        return referencedNum;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setMyActFlag(String myActFlag) {
        this.myActFlag = myActFlag;
    }

    public String getMyActFlag() {
        return myActFlag;
    }
}
