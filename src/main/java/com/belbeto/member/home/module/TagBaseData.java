/*
 * Carries one promotion tag with its price data, plus an optional list of new-user coupons held as
 * NewCoupon items. Money fields are stored as integers. getConditionPrice, getDiscount,
 * getCouponPrice and NewCoupon's price getters return them as strings via DecimalUtils.div with
 * 100.0 and scale 2 followed by stripTrailingZeros, while getDiscountPrice and getRetailPrice
 * return the raw long.
 */
package com.belbeto.member.home.module;

import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 限时卡券 标签
 */
public class TagBaseData implements Serializable {
    /**
     * Kept fixed so instances serialized before a field change still deserialize. Changing it
     * makes reading older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7029917822476958217L;

    private String tag;//标签，如限时折扣，第二件半价等
    private long discountPrice;//优惠后价格
    private long conditionPrice;//达标价格
    private int singleQuantity;//每人购买商品数量上限，0：不限购，1：限购1档次1次
    private int tagType;//	是 int 标签类型，0 限时折扣，1 九折，2 限时满减，3 MY优惠券折扣，4 限时满减，5 限时满赠，6 折扣满赠，7 小程序新人立减
    private int discount;//小程序新人立减的折扣率
    private int discountType;//优惠类型：0：按量优惠，1：按金额优惠
    private List<NewCoupon> shopNewCouponList;//新人赠券信息
    private int needNewUserNum;//所需新人数量
    private long retailPrice;//原价
    private long leftSecond;//离结束剩余时间/秒
    private int couponPrice;//无门槛券的直减多少元
    private int powerState; // 己領取 0（未領取） 1（未領取） 2（己領取） 3（全部領取完）
    private String couponPlanId;// 配券ID

    public TagBaseData() {
    }

    /**
     * Sets only the tag type and leaves every other field at 0 or null, so getTag and
     * getShopNewCouponList return null and the formatted getters work on zero.
     */
    public TagBaseData(int tagType) {
        this.tagType = tagType;
    }

    public long getLeftSecond() {
        return leftSecond;
    }


    /**
     * The stored int is passed with 100.0 and scale 2 to DecimalUtils.div and trailing zeros are
     * stripped. setDiscount takes the raw int, so the setter and getter use different forms.
     */
    public String getDiscount() {
        return DecimalUtils.stripTrailingZeros(DecimalUtils.div(discount, 100.0, 2));
    }

    public String getCouponPrice() {
        return DecimalUtils.stripTrailingZeros(DecimalUtils.div(couponPrice, 100.0, 2));

    }

    public int getTagType() {
        return tagType;
    }

    public String getTag() {
        return tag;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setSingleQuantity(int singleQuantity) {
        this.singleQuantity = singleQuantity;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    /**
     * Unlike getConditionPrice, this returns the raw stored long with no formatting, so callers
     * must do any unit conversion themselves.
     */
    public long getDiscountPrice() {
        return discountPrice;
    }

    public int getSingleQuantity() {
        return singleQuantity;
    }

    public String getConditionPrice() {
        return DecimalUtils.stripTrailingZeros(DecimalUtils.div(conditionPrice, 100.0, 2));
    }

    public int getNeedNewUserNum() {
        return needNewUserNum;
    }

    public long getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(long retailPrice) {
        this.retailPrice = retailPrice;
    }

    public List<NewCoupon> getShopNewCouponList() {
        return shopNewCouponList;
    }

    public void setShopNewCouponList(List<NewCoupon> shopNewCouponList) {
        this.shopNewCouponList = shopNewCouponList;
    }

    public int getPowerState() {
        return powerState;
    }

    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    public String getCouponPlanId() {
        return couponPlanId;
    }

    public void setCouponPlanId(String couponPlanId) {
        this.couponPlanId = couponPlanId;
    }

    /**
     * Must stay Serializable itself, or serializing a TagBaseData whose shopNewCouponList holds
     * coupons throws NotSerializableException.
     */
    public static class NewCoupon implements Serializable {
        private static final long serialVersionUID = -781239607054147364L;
        private String couponId;
        private int couponPrice;//优惠券金额
        private int conditionPrice;
        private int dateLimitType;
        private String dateTypeStartTime;
        private String dateTypeEndTime;
        private int dayTypeValidDays;


        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        /**
         * Returns a formatted string while setCouponPrice takes the raw int, so a value read here
         * cannot be passed straight back to the setter.
         */
        public String getCouponPrice() {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(couponPrice, 100.0, 2));
        }

        public void setCouponPrice(int couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getConditionPrice() {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(conditionPrice, 100.0, 2));
        }

        public void setConditionPrice(int conditionPrice) {
            this.conditionPrice = conditionPrice;
        }

        public int getDateLimitType() {
            return dateLimitType;
        }

        public void setDateLimitType(int dateLimitType) {
            this.dateLimitType = dateLimitType;
        }

        public String getDateTypeStartTime() {
            return dateTypeStartTime;
        }

        public void setDateTypeStartTime(String dateTypeStartTime) {
            this.dateTypeStartTime = dateTypeStartTime;
        }

        public String getDateTypeEndTime() {
            return dateTypeEndTime;
        }

        public void setDateTypeEndTime(String dateTypeEndTime) {
            this.dateTypeEndTime = dateTypeEndTime;
        }

        public int getDayTypeValidDays() {
            return dayTypeValidDays;
        }

        public void setDayTypeValidDays(int dayTypeValidDays) {
            this.dayTypeValidDays = dayTypeValidDays;
        }
    }
}
