/*
 * Serializable holder for a group's home page figures: member counts split by gender, daily and
 * expected growth, activity counts and income, view counts, and the group's name, notice, face URL
 * and shop id. Every field is private and is reached only through its plain getter and setter,
 * with no checks and no derived values. All counts and income figures are long and start at 0, so
 * a field that is never set reads as 0 and cannot be told apart from a real zero. Nothing here
 * checks that the male and female counts add up to memberCount, or that the today and yesterday
 * activity counts fit within actCount; each value is kept exactly as set.
 */
package com.belbeto.member.im.bean;

import java.io.Serializable;

public class GroupDetailHomeBean implements Serializable{

    /**
     * 群id
     */
    private String groupSn;

    /**
     * 群人数
     */
    private long memberCount;

    /**
     * 男生人数
     */
    private long maleMemberCount;

    /**
     * 女生人数
     */
    private long femaleMemberCount;

    /**
     * 今日增加人数
     */
    private long todayIncr;

    /**
     * 预计增加人数
     */
    private long intendedIncr;

    /**
     * 子活动数量
     */
    private long actCount;

    /**
     * 昨日子活动数量
     */
    private long yesterdayActCount;
    /**
     * 今日子活动数量
     */
    private long todayActCount;

    /**
     * 子活动收入
     */
    private long actIncome;

    /**
     * 今日子活动收入
     */
    private long todayActIncome;


    /**
     * Stored as a raw long like actIncome and todayActIncome; this class applies no unit or
     * scaling to it.
     */
    private long intendedIncome;

    /**
     * 子活动观看人数
     */
    private long actViewNum;

    /**
     * 子活动直播间观看人数
     */
    private long liveViewNum;

    /**
     * 群名
     */
    private String groupName;

    /**
     * 群公告
     */
    private String notification;

    /**
     * 群头像
     */
    private String faceUrl;

    /**
     * 观看数
     */
    private long viewNum;

    /**
     * Stored and returned unchanged; null unless set.
     */
    private String shopId;

    public String getGroupSn() {
        return groupSn;
    }

    public void setGroupSn(String groupSn) {
        this.groupSn = groupSn;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public long getMaleMemberCount() {
        return maleMemberCount;
    }

    public void setMaleMemberCount(long maleMemberCount) {
        this.maleMemberCount = maleMemberCount;
    }

    public long getFemaleMemberCount() {
        return femaleMemberCount;
    }

    public void setFemaleMemberCount(long femaleMemberCount) {
        this.femaleMemberCount = femaleMemberCount;
    }

    public long getTodayIncr() {
        return todayIncr;
    }

    public void setTodayIncr(long todayIncr) {
        this.todayIncr = todayIncr;
    }

    public long getIntendedIncr() {
        return intendedIncr;
    }

    public void setIntendedIncr(long intendedIncr) {
        this.intendedIncr = intendedIncr;
    }

    public long getActCount() {
        return actCount;
    }

    public void setActCount(long actCount) {
        this.actCount = actCount;
    }

    public long getTodayActCount() {
        return todayActCount;
    }

    public void setTodayActCount(long todayActCount) {
        this.todayActCount = todayActCount;
    }

    public long getYesterdayActCount() {
        return yesterdayActCount;
    }

    public void setYesterdayActCount(long yesterdayActCount) {
        this.yesterdayActCount = yesterdayActCount;
    }

    public long getActIncome() {
        return actIncome;
    }

    public void setActIncome(long actIncome) {
        this.actIncome = actIncome;
    }

    public long getTodayActIncome() {
        return todayActIncome;
    }

    public void setTodayActIncome(long todayActIncome) {
        this.todayActIncome = todayActIncome;
    }

    public long getIntendedIncome() {
        return intendedIncome;
    }

    public void setIntendedIncome(long intendedIncome) {
        this.intendedIncome = intendedIncome;
    }

    public long getActViewNum() {
        return actViewNum;
    }

    public void setActViewNum(long actViewNum) {
        this.actViewNum = actViewNum;
    }

    public long getLiveViewNum() {
        return liveViewNum;
    }

    public void setLiveViewNum(long liveViewNum) {
        this.liveViewNum = liveViewNum;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public long getViewNum() {
        return viewNum;
    }

    public void setViewNum(long viewNum) {
        this.viewNum = viewNum;
    }

    public String getShopId() { return shopId; }

    public void setShopId(String shopId) { this.shopId = shopId; }
}
