/*
 * Product entry extended with a shop's minimum order price, its delivery time and a list of nearby
 * SKU products. It also carries a settable flag that marks whether the entry is shown expanded.
 */
package com.belbeto.member.classify;

import com.belbeto.member.home.module.ProductBaseData;

import java.util.List;

public class NearbyShopData extends ProductBaseData {

    private long sendOutPrice;//起送价格
    private long deliveryTime;
    private List<ProductBaseData>  shopNearSkuVoList;

    //用于标记是否展开
    private boolean expand;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public long getSendOutPrice() {
        return sendOutPrice;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public List<ProductBaseData> getShopNearSkuVoList() {
        return shopNearSkuVoList;
    }
}
