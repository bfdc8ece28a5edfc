/*
 * Request body for settling a cart that spans several shops: an address ID, an optional live
 * broadcast ID, and one ShopData per shop with mart and coupon IDs and its SkuData lines. The
 * two-argument constructor leaves liveBroadcastId null. Here liveBroadcastId is a String, whereas
 * MergeAddOrderRequest holds it as a long.
 */
package com.belbeto.member.cart.module;

import com.belbeto.member.store.bean.ProductSpecGroup;

import java.util.List;

public class MergeSettlementRequest {
    private String vipAddressId;
    private String liveBroadcastId;
    private List<ShopData> mergeShopParamList;

    public MergeSettlementRequest(String vipAddressId, List<ShopData> mergeShopParamList) {
        this.vipAddressId = vipAddressId;
        this.mergeShopParamList = mergeShopParamList;
    }

    public MergeSettlementRequest(String vipAddressId, String liveBroadcastId, List<ShopData> mergeShopParamList) {
        this.vipAddressId = vipAddressId;
        this.liveBroadcastId = liveBroadcastId;
        this.mergeShopParamList = mergeShopParamList;
    }

    public static class ShopData {
        private String shopId;
        private String martId;
        private String shopCouponId;
        private List<SkuData> mergeSkuList;

        /**
         * Takes martId before shopId, the reverse of the field order, so swapped arguments still
         * compile without any error.
         */
        public ShopData(String martId, String shopId, String shopCouponId, List<SkuData> mergeSkuList) {
            this.martId = martId;
            this.shopId = shopId;
            this.shopCouponId = shopCouponId;
            this.mergeSkuList = mergeSkuList;
        }

        public String getShopId() {
            return shopId;
        }
    }

    /**
     * One SKU line: the ID, count, type, unit price and spec groups, plus a discounted count and a
     * discounted price. Prices are long, and no field can change after construction.
     */
    public static class SkuData {
        private String shopSkuId;
        private int number;
        private int skuType;
        private long buyPrice;
        private List<ProductSpecGroup> propertyList;
        private int discountNumber;
        private long discountPrice;

        public SkuData(String shopSkuId, int number, int skuType, long buyPrice, List<ProductSpecGroup> propertyList, int discountNumber, long discountPrice) {
            this.shopSkuId = shopSkuId;
            this.number = number;
            this.skuType = skuType;
            this.buyPrice = buyPrice;
            this.propertyList = propertyList;
            this.discountNumber = discountNumber;
            this.discountPrice = discountPrice;
        }
    }
}
