/*
 * Serializable record of one shop task shown in a task list. It holds shop identity, sales,
 * status, play-type labels, deadline, commission rate and amount, distance, performance rate and
 * task package type. There is no logic beyond paired getters and setters, so values come back
 * exactly as stored.
 */
package com.belbeto.member.match.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so an instance can be passed as one object through Java serialization.
 */
public class MatchTaskBean implements Serializable {

    /** 任务ID */
    private String id;

    /** 销量 */
    private int salesVolume;

    /** 店铺状态 1 招募中 2 已撮合(以获取订单) */
    private int status;

    /** 店铺ID */
    private String shopId;

    /** 店铺头像 */
    private String shopHeadLogo;

    /** 店铺简称 */
    private String shopShort;

    /** 店铺行业 */
    private String shopIndustry;

    /** 任务标签 */
    private List<String> taskPlayTypeNames;

    /** 任务截止时间 */
    private String taskEndTime;

    /** 佣金 */
    private long commissionRate;

    /** 佣金金额 */
    private long commissionAmount;

    /** 距离 */
    private double distance;

    /** 履约率 */
    private long performanceRate;
    /** 任务包类型 1:新手任务，2：直播常规任务，3:直播加急任务 */
    private int commissionPackageType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    /**
     * Holds the raw status code: the field note lists 1 and 2, and any other number is returned
     * unchanged.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    public String getShopIndustry() {
        return shopIndustry;
    }

    public void setShopIndustry(String shopIndustry) {
        this.shopIndustry = shopIndustry;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null when no labels were set.
     */
    public List<String> getTaskPlayTypeNames() {
        return taskPlayTypeNames;
    }

    public void setTaskPlayTypeNames(List<String> taskPlayTypeNames) {
        this.taskPlayTypeNames = taskPlayTypeNames;
    }

    /**
     * The deadline stays as text; no date parsing is done here.
     */
    public String getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    /**
     * Rate and amount are separate longs; no conversion between them happens here.
     */
    public long getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(long commissionRate) {
        this.commissionRate = commissionRate;
    }

    public long getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(long commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Stored as a long, so it holds whole numbers only.
     */
    public long getPerformanceRate() {
        return performanceRate;
    }

    public void setPerformanceRate(long performanceRate) {
        this.performanceRate = performanceRate;
    }

    /**
     * Returns the raw package type code; values outside 1 to 3 pass through unchanged.
     */
    public int getCommissionPackageType() {
        return commissionPackageType;
    }

    public void setCommissionPackageType(int commissionPackageType) {
        this.commissionPackageType = commissionPackageType;
    }
}
