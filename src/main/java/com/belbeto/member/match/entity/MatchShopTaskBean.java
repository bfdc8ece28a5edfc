/*
 * Holds a read-only row record: every field has a getter and none has a setter, so values can only
 * be filled by reflection, for example by a JSON mapper. Numeric and boolean fields read 0 or
 * false when absent, and taskPlayTypeNames is then null rather than an empty list.
 */
package com.belbeto.member.match.entity;

import java.util.List;

/**
 * A shop's performance task in the task list.
 */
public class MatchShopTaskBean {
    private String id;
    private String shopHeadLogo;
    private String title;
    private List<String> taskPlayTypeNames;
    private long salesVolume;
    private double performanceRate;
    /**
     * commissionAmount is a double, unlike the BigDecimal amount in CanSelectLiveTaskBean, so it
     * can carry binary rounding error and should be rounded before display.
     */
    private double commissionAmount;
    private double commissionRate;
    /**
     * taskEndTime is kept as the raw string, and this class does no parsing or formatting of it.
     */
    private String taskEndTime;
    private double distance;
    private boolean signUpFlag;
    private int commissionPackageType;

    public String getId() {
        return id;
    }

    public String getShopHeadLogo() {
        return shopHeadLogo;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTaskPlayTypeNames() {
        return taskPlayTypeNames;
    }

    public long getSalesVolume() {
        return salesVolume;
    }

    public double getPerformanceRate() {
        return performanceRate;
    }

    public double getCommissionAmount() {
        return commissionAmount;
    }

    public double getCommissionRate() {
        return commissionRate;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isSignUpFlag() {
        return signUpFlag;
    }

    public int getCommissionPackageType() {
        return commissionPackageType;
    }
}
