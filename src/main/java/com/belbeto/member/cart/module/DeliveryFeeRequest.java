/*
 * Request body asking for delivery fees: one address ID and, for each shop, a Data entry with the
 * shop and mart IDs, the paid amount as a long and an expected delivery time string.
 */
package com.belbeto.member.cart.module;

import java.util.List;

public class DeliveryFeeRequest {
    private List<Data> mergeShopDeliveryFeeList;
    private String vipAddressId;

    public DeliveryFeeRequest(String vipAddressId, List<Data> mergeShopDeliveryFeeList) {
        this.vipAddressId = vipAddressId;
        this.mergeShopDeliveryFeeList = mergeShopDeliveryFeeList;
    }

    /**
     * Fields are package-private and fixed by the constructor.
     */
    public static class Data {
        String shopId;
        String martId;
        long realPayAmount;
        String expectDeliveryTime;

        public Data(String shopId, String martId, long realPayAmount, String expectDeliveryTime) {
            this.shopId = shopId;
            this.martId = martId;
            this.realPayAmount = realPayAmount;
            this.expectDeliveryTime = expectDeliveryTime;
        }
    }
}
