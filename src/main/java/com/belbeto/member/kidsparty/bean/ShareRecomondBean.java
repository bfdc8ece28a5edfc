/*
 * Maps a share or recommendation record to and from JSON with Gson. Each @SerializedName fixes the
 * JSON key for its field, so renaming a Java field does not change the keys that are read or
 * written. Most fields are private with a plain getter and setter; subActType is public and has
 * none. Values are stored as given, with no checks or conversion.
 */
package com.belbeto.member.kidsparty.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable as well, so an instance read by Gson can also be written with Java serialization.
 */
public class ShareRecomondBean implements Serializable {


    @SerializedName("id")
    private String id;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("actPlaceAddr")
    private String actPlaceAddr;

    @SerializedName("bizTitle")
    private String bizTitle;

    /**
     * Gson fills int fields from JSON numbers; when the key is missing the field keeps its default
     * of 0, the same as a real 0 in the JSON.
     */
    @SerializedName("bizType")
    private int bizType;

    @SerializedName("bizId")
    private String bizId;

    @SerializedName("recommendSlogan")
    private String recommendSlogan;

    @SerializedName("shareSource")
    private int shareSource;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("title")
    private String title;

    /**
     * Like the other String fields, stays null when its key is missing from the JSON.
     */
    @SerializedName("vipId")
    private String vipId;

    @SerializedName("liveBroadcastId")
    private String liveBroadcastId;

    /**
     * Public and without accessors, so callers read and write it directly; it is still read from
     * and written to the JSON key subActType.
     */
    @SerializedName("subActType")
    public int subActType;


    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public void setLiveBroadcastId(String liveBroadcastId) {
        this.liveBroadcastId = liveBroadcastId;
    }

    public String getActPlaceAddr() {
        return actPlaceAddr;
    }

    public void setActPlaceAddr(String actPlaceAddr) {
        this.actPlaceAddr = actPlaceAddr;
    }

    public String getBizTitle() {
        return bizTitle;
    }

    public void setBizTitle(String bizTitle) {
        this.bizTitle = bizTitle;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRecommendSlogan() {
        return recommendSlogan;
    }

    public void setRecommendSlogan(String recommendSlogan) {
        this.recommendSlogan = recommendSlogan;
    }

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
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
