/*
 * Describes one SKU line of a settlement request: the shop SKU ID, the quantity, the price kept as
 * a string, and the chosen spec groups. All fields are public and can be set through either
 * constructor.
 */
package com.belbeto.member.cart.bean;

import com.belbeto.member.store.bean.ProductSpecGroup;

import java.util.List;

public class SettleDataBean {

    public String shopSkuId;
    public int number;
    public String buyPrice;
    public List<ProductSpecGroup> propertyList;

    public SettleDataBean(String shopSkuId, int number, String buyPrice, List<ProductSpecGroup> propertyList) {
        this.shopSkuId = shopSkuId;
        this.number = number;
        this.buyPrice = buyPrice;
        this.propertyList = propertyList;
    }

    public SettleDataBean() {

    }
}
