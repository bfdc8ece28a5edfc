/*
 * Request body for placing one order across several shops. The top level holds the address, phone,
 * order type, red packet, live broadcast ID and platform coupon. Each shop gets one Data entry
 * carrying its mart, coupon, delivery time, remark and SKU lines.
 */
package com.belbeto.member.cart.module;

import java.util.List;

public class MergeAddOrderRequest {
    private String vipAddressId;
    private String reserveTelephone;
    private int orderType;
    /**
     * Set by this initializer rather than by the constructor, so every instance starts at 2, and
     * no method here changes it.
     */
    private int orderSource = 2;
    private String redPacketId;
    private long liveBroadcastId;
    private List<Data> mergeShopParamList;
    private PlatCoupon platCoupon;

    public MergeAddOrderRequest(int orderType, String reserveTelephone, String vipAddressId, String redPacketId, List<Data> mergeShopParamList, PlatCoupon platCoupon, long liveBroadcastId) {
        this.orderType = orderType;
        this.reserveTelephone = reserveTelephone;
        this.vipAddressId = vipAddressId;
        this.redPacketId = redPacketId;
        this.mergeShopParamList = mergeShopParamList;
        this.platCoupon = platCoupon;
        this.liveBroadcastId = liveBroadcastId;
    }

    public static class Data {
        private String shopId;
        private String martId;
        private String shopCouponId;
        private String deliveryTime;
        private String remark;
        /**
         * Reuses the SKU line type from MergeSettlementRequest, so the same list can be built once
         * and sent in both requests.
         */
        private List<MergeSettlementRequest.SkuData> mergeSkuList;

        public Data(String shopId, String martId, String shopCouponId, String deliveryTime, String remark, List<MergeSettlementRequest.SkuData> mergeSkuList) {
            this.shopId = shopId;
            this.martId = martId;
            this.shopCouponId = shopCouponId;
            this.deliveryTime = deliveryTime;
            this.remark = remark;
            this.mergeSkuList = mergeSkuList;
        }

        public String getShopId() {
            return shopId;
        }
    }
}
