/*
 * Holds per-category activity counts for a user: all, applying, acting, ended, organized, own and
 * collected activities. Each count is a plain int with a getter and setter. Nothing relates one
 * count to another, so allCount is never checked against the others.
 */
package com.belbeto.member.kidsparty.bean;

public class ActStatInfoNumBean {
    /**
     * Like every count here, it reads 0 until set, so an absent value looks the same as a real
     * zero.
     */
    private int actingCount;
    private int allCount;
    private int applyingCount;
    private int collectCount; //我的收藏
    private int endCount;
    private int organizedCount;
    private int myActsCount;

    public int getActingCount() {
        return actingCount;
    }

    public void setActingCount(int actingCount) {
        this.actingCount = actingCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getApplyingCount() {
        return applyingCount;
    }

    public void setApplyingCount(int applyingCount) {
        this.applyingCount = applyingCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getEndCount() {
        return endCount;
    }

    public void setEndCount(int endCount) {
        this.endCount = endCount;
    }

    public int getOrganizedCount() {
        return organizedCount;
    }

    public void setOrganizedCount(int organizedCount) {
        this.organizedCount = organizedCount;
    }

    public int getMyActsCount() {
        return myActsCount;
    }

    public void setMyActsCount(int myActsCount) {
        this.myActsCount = myActsCount;
    }

}
