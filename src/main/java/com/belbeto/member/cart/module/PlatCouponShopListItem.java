/*
 * One shop's share of a platform coupon: shopPrice is that shop's amount and useCouponPrice is the
 * part of the coupon applied to it, such as 2580 and 500 in the sample.
 */
package com.belbeto.member.cart.module;

public class PlatCouponShopListItem {

    /**
     * shopId : 50766a6f944ecb1e01947336465f6b72
     * shopPrice : 2580
     * useCouponPrice : 500
     */
    private String shopId;
    private long shopPrice;
    private long useCouponPrice;

    public long getShopPrice() {
        return shopPrice;
    }

    public String getShopId() {
        return shopId;
    }

    public long getUseCouponPrice() {
        return useCouponPrice;
    }
}
