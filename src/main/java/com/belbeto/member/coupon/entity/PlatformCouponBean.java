/*
 * Serializable holder for a platform coupon popup: total value, coupon count, plan id, title,
 * coupon list and a new-VIP flag, with plain getters and setters. The Gson annotation on the total
 * means instances are filled from JSON.
 */
package com.belbeto.member.coupon.entity;

import com.google.gson.annotations.SerializedName;
import com.belbeto.member.my.entity.CouponsBean;

import java.io.Serializable;
import java.util.List;

public class PlatformCouponBean implements Serializable {

    /**
     * Gson reads this field from either the couponPriceSum key or the totalAmount key, so both
     * response shapes fill the same value.
     */
    @SerializedName(value = "couponPriceSum", alternate = {"totalAmount"})
    public long couponPriceSum;// 总价值
    public int couponNum;
    public String couponPlanId;
    public String popupTitle;// 标题
    public List<CouponsBean> couponList;

    /**
     * Kept as an int with 0 for no and 1 for yes, so it is not a boolean.
     */
    public int isNewVip;// 0 不是 1 是

    public long getCouponPriceSum() {
        return couponPriceSum;
    }

    public void setCouponPriceSum(long couponPriceSum) {
        this.couponPriceSum = couponPriceSum;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public String getCouponPlanId() {
        return couponPlanId;
    }

    public void setCouponPlanId(String couponPlanId) {
        this.couponPlanId = couponPlanId;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public List<CouponsBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponsBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * Named like a boolean getter but returns the raw int flag, so a caller must test it against 1
     * itself.
     */
    public int isNewVip() {
        return isNewVip;
    }

    public void setIsNewVip(int isNewVip) {
        this.isNewVip = isNewVip;
    }
}
