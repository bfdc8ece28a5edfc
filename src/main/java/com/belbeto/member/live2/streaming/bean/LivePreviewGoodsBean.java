/*
 * Carries one SKU's preview data for display: id, name, price, stock, picture and a status code.
 * Every member is a plain get/set pair.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

public class LivePreviewGoodsBean implements Serializable {
    private String skuId;
    private String skuName;
    /**
     * Kept as a String, so this class does no numeric formatting or rounding; callers must parse
     * it before doing arithmetic.
     */
    private String retailPrice;
    /**
     * Defaults to 0 when absent, which is indistinguishable from an item that is really out of
     * stock.
     */
    private int stockNumber;
    private String picUrl;
    /**
     * Integer status code with no meanings defined in this class.
     */
    private int skuStatus;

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

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(int skuStatus) {
        this.skuStatus = skuStatus;
    }
}
