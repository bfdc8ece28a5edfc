/*
 * Gson-mapped coupon record in which every field is bound to its JSON key by @SerializedName, so
 * renaming a Java field keeps the wire name. The two price amounts are stored as raw longs and
 * only turned into display strings by their getters. getDiscount formats the float discount. The
 * UI flags canUse and expand sit beside the server data and are toggled through setters. The
 * nested ConditionListBean holds name/value condition rows, each starting out usable.
 */
package com.belbeto.member.pinplay.bean;

import com.google.gson.annotations.SerializedName;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class CircleLifeCouponBean implements Serializable {
    @SerializedName("adapterClient")
    private int adapterClient;
    @SerializedName("vipCouponId")
    private String vipCouponId;
    @SerializedName("couponPrice")
    private long couponPrice;
    @SerializedName("couponType")
    private int couponType;
    @SerializedName("conditionPrice")
    private long conditionPrice;
    @SerializedName("couponEffectDate")
    private String couponEffectDate;
    @SerializedName("couponInvalidDate")
    private String couponInvalidDate;
    @SerializedName("couponName")
    private String couponName;
    @SerializedName("discount")
    private float discount;
    @SerializedName("discountAmount")
    private String discountAmount;
    @SerializedName("conditionList")
    private List<ConditionListBean> conditionList;
    @SerializedName("validDateStr")
    private String validDateStr;


    /**
     * Gson fills canUse from the canUse key when it is present; otherwise it stays false until
     * setCanUse is called.
     */
    @SerializedName("canUse")
    private boolean canUse;//抵扣券是否能用
    /**
     * Defaults to false, so a freshly parsed coupon starts collapsed unless the JSON carries
     * expand.
     */
    @SerializedName("expand")
    private boolean expand;//是否展开优惠券下面的可用品类


    /**
     * Unlike its neighbours, couponUseStatus is public and is read directly rather than through an
     * accessor.
     */
    @SerializedName("couponUseStatus")
    public int couponUseStatus;

    /**
     * Returns the stored list reference itself, so a caller that edits the result changes this
     * coupon's list.
     */
    public List<Integer> getLimitOrderSubTypes() {
        return limitOrderSubTypes;
    }

    public void setLimitOrderSubTypes(List<Integer> limitOrderSubTypes) {
        this.limitOrderSubTypes = limitOrderSubTypes;
    }

    @SerializedName("limitOrderSubTypes")
    private List<Integer> limitOrderSubTypes;


    /**
     * A zero or negative price skips formatting and returns the literal "0". A positive price is
     * passed to DecimalUtils.div with divisor 100.0 and 2 places, then through stripTrailingZeros.
     */
    public String getCouponPriceFormat() {
        if (couponPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(couponPrice, 100.0, 2));
        }
        return "0";
    }


    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }


    /**
     * Applies the same rule as getCouponPriceFormat to conditionPrice. This getter returns a
     * formatted String rather than the stored long, and no setter exists for conditionPrice.
     */
    public String getConditionPrice() {
        if (conditionPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(conditionPrice, 100.0, 2));
        }
        return "0";
    }


    public String getCouponEffectDate() {
        return couponEffectDate;
    }

    public void setCouponEffectDate(String couponEffectDate) {
        this.couponEffectDate = couponEffectDate;
    }

    public String getCouponInvalidDate() {
        return couponInvalidDate;
    }

    public void setCouponInvalidDate(String couponInvalidDate) {
        this.couponInvalidDate = couponInvalidDate;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    /**
     * The "##.##" pattern keeps at most two fraction digits and drops trailing zeros, so 8.5f
     * gives "8.5" and 9.0f gives "9". DecimalFormat built this way uses the default locale's
     * symbols, so the decimal separator can be a comma.
     */
    public String getDiscount() {
        DecimalFormat format = new DecimalFormat("##.##");
        return format.format(discount);
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getValidDateStr() {
        return validDateStr;
    }

    public void setValidDateStr(String validDateStr) {
        this.validDateStr = validDateStr;
    }

    public String getVipCouponId() {
        return vipCouponId;
    }

    public void setVipCouponId(String vipCouponId) {
        this.vipCouponId = vipCouponId;
    }

    public List<ConditionListBean> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<ConditionListBean> conditionList) {
        this.conditionList = conditionList;
    }


    /**
     * One condition row: a fieldName/fieldValue pair plus its own canUse flag.
     */
    public static class ConditionListBean implements Serializable {
        /**
         * The class has an implicit no-argument constructor for Gson to call, so when the JSON
         * omits canUse the initializer value true remains.
         */
        @SerializedName("canUse")
        public boolean canUse = true;
        @SerializedName("fieldName")
        private String fieldName;
        @SerializedName("fieldValue")
        private String fieldValue;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldValue() {
            return fieldValue;
        }

        public void setFieldValue(String fieldValue) {
            this.fieldValue = fieldValue;
        }
    }
}
