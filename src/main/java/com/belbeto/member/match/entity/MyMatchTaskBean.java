/*
 * Serializable row model for a list of match tasks, fed to a multi-type list adapter through
 * MultiItemEntity. Most members are plain accessors, but two getters normalise values on read:
 * getItemType turns a taskType of 0 into view type 1, and getSignUpActId turns the id "0" into an
 * empty string. Both mappings happen only on read, so the stored fields keep exactly what was set
 * or parsed.
 */
package com.belbeto.member.match.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * MultiItemEntity is the interface a multi-type adapter from the BaseRecyclerViewAdapterHelper
 * library calls to choose each row's layout. Each value getItemType can return therefore needs a
 * matching layout in that adapter.
 */
public class MyMatchTaskBean implements Serializable, MultiItemEntity {

    private String merchantTaskId;
    private int appCode;
    private String anchorId;
    private String shopId;
    private String anchorTaskId;
    private String taskTitle;
    private String icon;
    private int status;
    private String shopShort;
    private String taskPlaceAddr;
    private String liveStartTime;
    private long commissionRate;
    private long commissionAmount;
    private int taskType;
    private String createTime;
    private String signUpActId;
    private int commissionPackageType;  //提成类型
    /**
     * Paging values carried on the row itself. Nothing in this class reads them apart from their
     * accessors.
     */
    private int pageNum;
    private int pageSize;
    private boolean liveRecordFlag;
    private boolean liveFlag;
    private int commissionType;

    /**
     * Only a getter exists for commissionPackageType. Without a setter it stays at the default 0
     * unless deserialization or reflection fills the field.
     */
    public int getCommissionPackageType() {
        return commissionPackageType;
    }

    public String getSignUpActId() {
        // TextUtils.equals is null-safe, so a null id returns null, "0" returns "", and any other
        // value such as "123" is returned unchanged. Callers that test with TextUtils.isEmpty
        // therefore treat both null and "0" as no id.
        if (TextUtils.equals(signUpActId, "0")) {
            return "";
        }
        return signUpActId;
    }

    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getAnchorTaskId() {
        return anchorTaskId;
    }

    public void setAnchorTaskId(String anchorTaskId) {
        this.anchorTaskId = anchorTaskId;
    }

    public String getMerchantTaskId() {
        return merchantTaskId;
    }

    public void setMerchantTaskId(String merchantTaskId) {
        this.merchantTaskId = merchantTaskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShopShort() {
        return shopShort;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskPlaceAddr() {
        return taskPlaceAddr;
    }

    public void setTaskPlaceAddr(String taskPlaceAddr) {
        this.taskPlaceAddr = taskPlaceAddr;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int getItemType() {
        // A taskType of 0, which is also the default before anything sets it, is reported as 1 so
        // it shares type 1's layout. Every other value passes through unchanged, negatives
        // included; for example 3 stays 3.
        return taskType == 0 ? 1 : taskType;
    }

    public boolean isLiveRecordFlag() {
        return liveRecordFlag;
    }

    public void setLiveRecordFlag(boolean liveRecordFlag) {
        this.liveRecordFlag = liveRecordFlag;
    }

    /**
     * Stores the raw id, "0" included. The mapping to "" happens only inside getSignUpActId.
     */
    public void setSignUpActId(String signUpActId) {
        this.signUpActId = signUpActId;
    }

    public boolean isLiveFlag() {
        return liveFlag;
    }

    public void setLiveFlag(boolean liveFlag) {
        this.liveFlag = liveFlag;
    }
}
