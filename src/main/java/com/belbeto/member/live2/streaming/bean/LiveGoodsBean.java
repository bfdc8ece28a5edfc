/*
 * Serializable product entry for a live broadcast. It holds ids, prices as strings, the purchase
 * limit, pin and stock counts, the chosen amount, and a limit message for display. Only getNum
 * adds logic, turning the stored amount into a usable purchase count; every other accessor passes
 * its value through unchanged.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

public class LiveGoodsBean implements Serializable {

    private String liveBroadcastId;
    private String skuId;
    private String skuName;
    private String retailPrice;//零售价格
    private String livePrice;//直播价格
    /**
     * In getNum, 0 means no cap, and a positive value caps the reported amount.
     */
    private int personalLimit;//个人限购
    private int topFlag;//置顶标识 0否 1是
    private int stockNumber;//库存
    private String picUrl;
    private boolean isNo;//是否只是讲解
    /**
     * The raw stored amount. Read it through getNum, which adjusts it, so setNum(n) followed by
     * getNum() may not return n.
     */
    private int num;//商品数量
    private String martId;
    //商品所属店铺id
    private String shopId;
    private int introduceFlag;
    private int skuStatus;

    /**
     * Used together with limitStr: this flag says whether to show the text and limitStr holds it.
     * Nothing here keeps the two in step.
     */
    private boolean showLimit;
    private String limitStr;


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

    public int getPersonalLimit() {
        return personalLimit;
    }

    public void setPersonalLimit(int personalLimit) {
        this.personalLimit = personalLimit;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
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

    public boolean isNo() {
        return isNo;
    }

    public void setNo(boolean isNo) {
        this.isNo = isNo;
    }

    // capped by the personal limit; at least 1
    public int getNum() {
        // Worked cases: limit 3 and num 5 gives 3; limit 0 and num 5 gives 5; limit 3 and num 0
        // gives 1, because the cap test fails and 0 is raised to 1. A negative num under no limit
        // comes back unchanged, since only exactly 0 is raised.
        if (personalLimit != 0 && num > personalLimit) {
            return personalLimit;
        }
        return num == 0 ? 1 : num;
    }

    public void setNum(int num) {
        this.num = num;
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

    public int getIntroduceFlag() {
        return introduceFlag;
    }

    public void setIntroduceFlag(int introduceFlag) {
        this.introduceFlag = introduceFlag;
    }

    public int getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(int skuStatus) {
        this.skuStatus = skuStatus;
    }

    public boolean isShowLimit() {
        return showLimit;
    }

    public void setShowLimit(boolean showLimit) {
        this.showLimit = showLimit;
    }

    public String getLimitStr() {
        return limitStr;
    }

    public void setLimitStr(String limitStr) {
        this.limitStr = limitStr;
    }
}
