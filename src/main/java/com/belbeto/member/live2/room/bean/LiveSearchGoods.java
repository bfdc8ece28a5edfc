/*
 * Holds one search result's identity, name, image, price and stock. The only mutable state is id
 * and addFlag.
 */
package com.belbeto.member.live2.room.bean;

/** A product found when adding goods to a live room (retail price in cents). */
public class LiveSearchGoods {
    private String id;
    private String skuId;
    private String skuName;
    private String picUrl;
    /**
     * Stored as a double in cents, so 1990 stands for 19.90.
     */
    private double retailPrice;
    private int stockNumber;
    /**
     * Marks the product as added; setAddFlag lets the list change it locally without reloading.
     */
    private boolean addFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public boolean isAddFlag() {
        return addFlag;
    }

    public void setAddFlag(boolean addFlag) {
        this.addFlag = addFlag;
    }
}
