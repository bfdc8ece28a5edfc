/*
 * Platform coupon quoted across several shops: couponPrice is the total discount and
 * platCouponShopList splits it per shop. In the sample the shop shares 500 and 280 add up to the
 * couponPrice of 780. Only three getters exist, so vipUserCouponId cannot be read through this
 * class.
 */
package com.belbeto.member.cart.module;

import java.util.List;

public class PlatCoupon {

    /**
     * vipUserCouponId : 3c7b818ac7fa4316a163a5663c3d6751
     * couponPrice : 780
     * couponId : f4e3b3ed57ac4aaf9de25ee675610637
     * platCouponShopList : [{"shopId":"50766a6f944ecb1e01947336465f6b72","shopPrice":2580,"useCouponPrice":500},{"shopId":"20115f460ba54ee4b3e0aed889b9e9c9","shopPrice":1219,"useCouponPrice":280}]
     */
    private String vipUserCouponId;
    private long couponPrice;
    private String couponId;
    private List<PlatCouponShopListItem> platCouponShopList;

    public List<PlatCouponShopListItem> getPlatCouponShopList() {
        return platCouponShopList;
    }

    public long getCouponPrice() {
        return couponPrice;
    }

    public String getCouponId() {
        return couponId;
    }
}
