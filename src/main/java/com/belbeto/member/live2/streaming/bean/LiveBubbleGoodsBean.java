/*
 * Serializable holder for one product shown in a live-broadcast bubble. It keeps ids for the
 * broadcast, SKU, mart, shop and broadcast product, plus a display name, a picture, and prices
 * stored as strings. Its limit, pin, stock and introduce values are boxed integers, so each stays
 * null when the payload leaves it out.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

public class LiveBubbleGoodsBean implements Serializable {

    /**
     * Boxed so the flag can be absent, and it has no plain getter. It is only read back through
     * isIntroduceFlag, which turns null into false.
     */
    private Integer introduceFlag;//直播间介绍标识
    private String liveBroadcastId;
    private String skuId;
    private String skuName;
    /**
     * Prices are kept as strings, so nothing here parses, rounds or compares them; any numeric use
     * has to parse them first.
     */
    private String retailPrice;//零售价格
    private String livePrice;//直播价格
    /**
     * Null means the value was not supplied, which is not the same as 0. The getters return the
     * box unchanged, so unboxing a null into an int throws a NullPointerException.
     */
    private Integer personalLimit;//个人限购
    private Integer topFlag;//置顶标识 0否 1是
    private Integer stockNumber;//库存
    private String picUrl;
    private String martId;
    private String shopId;
    private String liveBroadcastProductId;

    // true only when the flag is present and equals 0
    public Boolean isIntroduceFlag() {
        // The null check has to stay before the comparison, because unboxing a null Integer for ==
        // 0 would throw. Examples: null gives false, 1 gives false, 0 gives true. The result is a
        // boxed Boolean but is never null.
        return introduceFlag != null && introduceFlag == 0;
    }

    public void setIntroduceFlag(Integer introduceFlag) {
        this.introduceFlag = introduceFlag;
    }

    public String getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public void setLiveBroadcastId(String liveBroadcastId) {
        this.liveBroadcastId = liveBroadcastId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getLivePrice() {
        return livePrice;
    }

    public void setLivePrice(String livePrice) {
        this.livePrice = livePrice;
    }

    public Integer getPersonalLimit() {
        return personalLimit;
    }

    public void setPersonalLimit(Integer personalLimit) {
        this.personalLimit = personalLimit;
    }

    public Integer getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(Integer topFlag) {
        this.topFlag = topFlag;
    }

    public Integer getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(Integer stockNumber) {
        this.stockNumber = stockNumber;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMartId() {
        return martId;
    }

    public void setMartId(String martId) {
        this.martId = martId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getLiveBroadcastProductId() {
        return liveBroadcastProductId;
    }

    public void setLiveBroadcastProductId(String liveBroadcastProductId) {
        this.liveBroadcastProductId = liveBroadcastProductId;
    }
}
