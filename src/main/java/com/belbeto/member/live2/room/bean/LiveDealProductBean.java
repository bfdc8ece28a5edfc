/*
 * Getter-only model of a sold product: SKU ID, name and picture, live price, units sold and sales
 * amount, with the last three held as long values that the product adapter formats.
 */
package com.belbeto.member.live2.room.bean;

/**
 * 成交商品
 */
public class LiveDealProductBean {
    private String skuId;
    private String skuName;
    private String picUrl;
    //销售额
    private long salesVolume;
    private long livePrice;
    //销售量
    private long liveSalesNumber;

    public long getLivePrice() {
        return livePrice;
    }

    public long getLiveSalesNumber() {
        return liveSalesNumber;
    }

    public long getSalesVolume() {
        return salesVolume;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }
}
