/*
 * Settlement request for one shop: a buy type, the shop ID and its SettleDataBean lines. The
 * latitude and longitude are set by neither constructor, so they stay 0.0 unless assigned.
 */
package com.belbeto.member.cart.bean;

import java.util.List;

public class SettlementRqBean {

    public String buyType;    //购买类型

    public  String shopId;

    public List<SettleDataBean> skuList;

    public double locationLat;
    public double locationLng;

    public SettlementRqBean(String buyType, String shopId, List<SettleDataBean> skuList) {
        this.buyType = buyType;
        this.shopId = shopId;
        this.skuList = skuList;
    }

    public SettlementRqBean() {

    }
}
