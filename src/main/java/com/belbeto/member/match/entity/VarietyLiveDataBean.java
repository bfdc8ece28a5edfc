/*
 * Serializable holder for one live broadcast's figures and descriptors: order amount and count,
 * imported members, frequency, revenue, viewers, duration, status, host nickname, title, id and
 * start and end times. Every field is private and is read or written only through its own getter
 * and setter pair. No method validates, converts or derives a value, so the numbers and strings
 * come back exactly as they were stored.
 */
package com.belbeto.member.match.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing members changes it. The isAll field is transient: Java serialization skips
 * it, and it reads back as false after deserialization whatever was set before.
 */
public class VarietyLiveDataBean implements Serializable {

    /**成交金额*/
    private long dealOrderAmount;
    /**成交订单笔数*/
    private long dealOrderNumber;
    /**导入会员数*/
    private long importMemberNumber;
    /***直播频次*/
    private long liveFrequency;
    /**直播营收*/
    private long liveRevenue;
    /**观看人数*/
    private long viewNumber;
    /**是否为全场次*/
    private transient boolean isAll;
    /**达人名称*/
    private String nickName;
    /**结束时间*/
    private String endTime;
    /**直播id*/
    private String liveBroadcastId;
    /**直播时长*/
    private long liveDuration;
    /**状态*/
    private int liveStatus;
    /**开始时间*/
    private String startTime;
    /**直播活动标题*/
    private String title;


    /**
     * The counts and amounts are plain longs with no unit or rounding applied here, so callers
     * must agree on units themselves.
     */
    public long getDealOrderAmount() {
        return dealOrderAmount;
    }

    public void setDealOrderAmount(long dealOrderAmount) {
        this.dealOrderAmount = dealOrderAmount;
    }

    public long getDealOrderNumber() {
        return dealOrderNumber;
    }

    public void setDealOrderNumber(long dealOrderNumber) {
        this.dealOrderNumber = dealOrderNumber;
    }

    public long getImportMemberNumber() {
        return importMemberNumber;
    }

    public void setImportMemberNumber(long importMemberNumber) {
        this.importMemberNumber = importMemberNumber;
    }

    public long getLiveFrequency() {
        return liveFrequency;
    }

    public void setLiveFrequency(long liveFrequency) {
        this.liveFrequency = liveFrequency;
    }

    public long getLiveRevenue() {
        return liveRevenue;
    }

    public void setLiveRevenue(long liveRevenue) {
        this.liveRevenue = liveRevenue;
    }

    public long getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(long viewNumber) {
        this.viewNumber = viewNumber;
    }

    /**
     * The accessor pair is named isAll and setAll, not after the field, so JavaBeans introspection
     * sees a boolean property called "all".
     */
    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public void setLiveBroadcastId(String liveBroadcastId) {
        this.liveBroadcastId = liveBroadcastId;
    }

    public long getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(long liveDuration) {
        this.liveDuration = liveDuration;
    }

    /**
     * The status is a raw int; this class defines no named values for it and accepts any number.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
