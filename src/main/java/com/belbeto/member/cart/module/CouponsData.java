/*
 * Read-mostly model of a single coupon: scope flags for client kinds, product scope and shop type,
 * money thresholds and amounts, effective and expiry dates, plan and owner IDs, and a nested
 * PlatCoupon. Only couponId and vipUserConponRelaId have setters. Every other field keeps the
 * value it holds when the object is filled, or 0, false or null otherwise. Getters return fields
 * directly with no conversion or validation.
 */
package com.belbeto.member.cart.module;

public class CouponsData {
    /**
     * Each client kind has its own int field; this class only stores and returns them and applies
     * no rule to their values.
     */
    private int adapterClientAndroid;
    private int adapterClientIos;
    private int adapterClientMini;
    private int adapterProductScope;
    private int adapterShopType;
    private int aboveLimit;
    private boolean currentFlag;
    /**
     * conditionPrice and couponPrice are long, while shopTotalPrice and diffMoney below are int,
     * so widen the int values before combining them with these.
     */
    private long conditionPrice;
    private String couponCode;
    private long couponPrice;
    private int couponType;
    private int limitOrder;
    private String couponEffectDate;
    private String couponId;
    private String couponName;
    private String couponPlanId;
    private String couponInvaldDate;
    private String planAreaScope; //优惠券使用范围
    private int planType;
    private boolean nextFlag;
    private int platformType;
    /**
     * Nested platform coupon; it stays null unless filled, and getPlatCoupon returns it as is.
     */
    private PlatCoupon platCoupon;
    private String produceCouponShopId;
    private String vipId;
    private String vipUserConponRelaId; //用户商店优惠券ID
    private String unAvailableReason;
    private int needNewUserNum;
    private int shopTotalPrice;
    private int diffMoney;

    /**
     * One of only two mutators; it replaces the coupon ID on an already filled object.
     */
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * The other mutator; it replaces the user-coupon relation ID, which is otherwise read-only
     * here.
     */
    public void setVipUserConponRelaId(String vipUserConponRelaId) {
        this.vipUserConponRelaId = vipUserConponRelaId;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getAdapterShopType() {
        return adapterShopType;
    }

    public int getAdapterProductScope() {
        return adapterProductScope;
    }

    public String getCouponInvaldDate() {
        return couponInvaldDate;
    }

    public int getPlatformType() {
        return platformType;
    }

    public boolean isCurrentFlag() {
        return currentFlag;
    }

    public int getAdapterClientIos() {
        return adapterClientIos;
    }

    public String getCouponId() {
        return couponId;
    }
    /**
     * Returns a long, unlike the int totals further down.
     */
    public long getConditionPrice() {
        return conditionPrice;
    }

    public int getLimitOrder() {
        return limitOrder;
    }

    public String getVipUserConponRelaId() {
        return vipUserConponRelaId;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getUnAvailableReason() {
        return unAvailableReason;
    }

    public int getNeedNewUserNum() {
        return needNewUserNum;
    }

    public int getShopTotalPrice() {
        return shopTotalPrice;
    }

    public String getProduceCouponShopId() {
        return produceCouponShopId;
    }

    public int getAboveLimit() {
        return aboveLimit;
    }

    public boolean isNextFlag() {
        return nextFlag;
    }

    public String getPlanAreaScope() {
        return planAreaScope;
    }

    public int getPlanType() {
        return planType;
    }

    public int getAdapterClientMini() {
        return adapterClientMini;
    }

    public String getVipId() {
        return vipId;
    }

    public int getDiffMoney() {
        return diffMoney;
    }

    public int getAdapterClientAndroid() {
        return adapterClientAndroid;
    }

    public String getCouponEffectDate() {
        return couponEffectDate;
    }

    public PlatCoupon getPlatCoupon() {
        return platCoupon;
    }

    public String getCouponPlanId() {
        return couponPlanId;
    }

    public long getCouponPrice() {
        return couponPrice;
    }

    public String getCouponCode() {
        return couponCode;
    }
}
