/*
 * A plain data holder for one activity's figures and the list of open orders under it, exposed
 * both as public fields and through getters and setters. Only getPinPrice derives anything: it
 * converts the stored integer pinPrice to a decimal string by dividing by 100.0 to two places. Its
 * other prices come back as raw ints.
 */
package com.belbeto.member.detail.bean;

import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class PinActVoBean {
    public String id;//拼单id

    public int activityNumber;//活动名额
    public int remaining;
    /**
     * 已开团人数
     */
    public int soldSkuNum;

    public String remark;
    /**
     * 单独购买价
     */
    public int singlePrice;
    /**
     * Stored as an integer amount, but its getter returns a formatted String rather than this int,
     * unlike singlePrice and sharePrice.
     */
    public int pinPrice;

    public boolean activityStart;
    public int sharePrice;
    public long countdownTime;
    public List<PinMainVOListBean> pinMainVOList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getActivityNumber() {
        return activityNumber;
    }

    public void setActivityNumber(int activityNumber) {
        this.activityNumber = activityNumber;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public int getSoldSkuNum() {
        return soldSkuNum;
    }

    public void setSoldSkuNum(int soldSkuNum) {
        this.soldSkuNum = soldSkuNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(int singlePrice) {
        this.singlePrice = singlePrice;
    }

    /**
     * For a positive value the amount is divided by 100.0 to two places and passed through
     * stripTrailingZeros, so 1250 first becomes 12.5.
     */
    public String getPinPrice() {
        if (pinPrice > 0)
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(pinPrice, 100.0, 2));

        // Zero or a negative amount skips DecimalUtils entirely and always yields the literal "0".
        return "0";
    }

    public void setPinPrice(int pinPrice) {
        this.pinPrice = pinPrice;
    }

    public boolean isActivityStart() {
        return activityStart;
    }

    public void setActivityStart(boolean activityStart) {
        this.activityStart = activityStart;
    }

    public int getSharePrice() {
        return sharePrice;
    }

    public void setSharePrice(int sharePrice) {
        this.sharePrice = sharePrice;
    }

    public long getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public List<PinMainVOListBean> getPinMainVOList() {
        // Returns the field reference itself, which may be null when nothing has set it.
        return pinMainVOList;
    }

    public void setPinMainVOList(List<PinMainVOListBean> pinMainVOList) {
        this.pinMainVOList = pinMainVOList;
    }

}
