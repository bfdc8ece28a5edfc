/*
 * Request for the coupons a shop offers for a cart: order type, shop, total price, the price
 * counted under activities, and the line items. The constructor sets clientType to 2, and nothing
 * else writes that field.
 */
package com.belbeto.member.cart.module;

import com.belbeto.member.store.bean.ProductSpecGroup;

import java.util.List;

public class ShopCouponsRequest {


    /**
     * orderType : 0
     * shopId : 69c765a92a0e76a71a39cde2bf24c132
     * totalPrice : 640
     * activityTotalPrice : 0
     * skuList : [{"number":2,"propertyList":[],"skuId":"ce336b62bc2de31a13993df8a25d00ae"}]
     * clientType: 2
     */

    private int orderType;
    private String shopId;
    private long totalPrice;
    private long activityTotalPrice;
    private List<Data> skuList;
    private int clientType;

    public ShopCouponsRequest(int orderType, String shopId, long totalPrice, long activityTotalPrice, List<Data> skuList) {
        this.orderType = orderType;
        this.shopId = shopId;
        this.totalPrice = totalPrice;
        this.activityTotalPrice = activityTotalPrice;
        this.skuList = skuList;
        clientType = 2;

    }

    /**
     * Line item of count, spec groups and sku id; its constructor takes number first and skuId
     * last, unlike the sku-first order in the other request classes.
     */
    public static class Data {


        /**
         * number : 2
         * propertyList : []
         * skuId : ce336b62bc2de31a13993df8a25d00ae
         */

        private int number;

        private List<ProductSpecGroup> propertyList;

        private String skuId;

        public Data(int number,  List<ProductSpecGroup> propertyList, String skuId) {
            this.number = number;
            this.propertyList = propertyList;
            this.skuId = skuId;
        }
    }
}
