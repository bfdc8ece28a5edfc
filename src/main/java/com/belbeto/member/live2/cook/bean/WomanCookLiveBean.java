/*
 * Carries one live-broadcast record for the paged list that WomanCookPresenter.getLiveData loads.
 * It is a plain bean: each field has a getter and a setter, and there is no other logic.
 */
package com.belbeto.member.live2.cook.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so any field added must itself be serializable; the current fields are
 * all Strings or primitives.
 */
public class WomanCookLiveBean implements Serializable {

    private String broadcastId;
    private long dealOrderAmount;
    private int dealOrderNumber;
    private String endTime;
    private long liveRevenue;
    private String playbackUrl;
    private String playbackUrlId;
    private String title;
    private int viewNumber;
    private long duration;

    public String getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public long getDealOrderAmount() {
        return dealOrderAmount;
    }

    public void setDealOrderAmount(long dealOrderAmount) {
        this.dealOrderAmount = dealOrderAmount;
    }

    public int getDealOrderNumber() {
        return dealOrderNumber;
    }

    public void setDealOrderNumber(int dealOrderNumber) {
        this.dealOrderNumber = dealOrderNumber;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getLiveRevenue() {
        return liveRevenue;
    }

    public void setLiveRevenue(long liveRevenue) {
        this.liveRevenue = liveRevenue;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public String getPlaybackUrlId() {
        return playbackUrlId;
    }

    public void setPlaybackUrlId(String playbackUrlId) {
        this.playbackUrlId = playbackUrlId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
