/*
 * Holds a read-only task record with getters only, and being Serializable lets it be stored in a
 * Bundle.
 */
package com.belbeto.member.live2.variety.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/** A merchant live task that can be attached to a site event. */
public class CanSelectLiveTaskBean implements Serializable {
    private String id;
    private String title;
    private String taskPlaceAddr;
    private int taskType;
    /**
     * commissionAmount is a BigDecimal, so the money keeps exact decimals, while commissionRate is
     * a whole int. A missing amount is null and a missing rate reads 0.
     */
    private BigDecimal commissionAmount;
    private int commissionRate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTaskPlaceAddr() {
        return taskPlaceAddr;
    }

    public int getTaskType() {
        return taskType;
    }

    public BigDecimal getCommissionAmount() {
        return commissionAmount;
    }

    public int getCommissionRate() {
        return commissionRate;
    }
}
