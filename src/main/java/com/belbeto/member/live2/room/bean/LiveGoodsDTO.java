/*
 * Describes one product offered in a live broadcast: its SKU, prices, stock, sort order and
 * per-person purchase limit, plus client-side state for selection and limit hints. getNum derives
 * the quantity to use from the chosen quantity and the limit, and isSellOut combines stock and
 * limit into one sold-out check. The introduce flag is stored as an Integer but exposed as a
 * Boolean.
 */
package com.belbeto.member.live2.room.bean;

import java.io.Serializable;

public  class LiveGoodsDTO implements Serializable {
    /**
     * Chosen quantity, starting at 1. Read it through getNum to apply the purchase limit, or
     * through getRealNum for the raw value.
     */
    private int num = 1;
    /**
     * For getNum, 0 means no limit. When personalLimitFlag is set, isSellOut treats a value of 0
     * or below as sold out.
     */
    private int personalLimit;
    private String liveBroadcastId;
    private String liveBroadcastProductId;
    private long livePrice;
    private String picUrl;
    private String productSpecId;
    private long retailPrice;
    private String shopId;
    private String skuId;
    private String skuName;
    private int skuStatus;
    private int sort;
    private int stockNumber;
    private String martId;
    private int topFlag;
    /**
     * Stored as 0 for true and 1 for false. Null, which it is when never set, reads as false.
     */
    private Integer introduceFlag;
    private long sendBubbleTime; //发送气泡时间
    public Boolean isIntroduceFlag() {
        return introduceFlag!=null&&introduceFlag==0;
    }

    /**
     * The argument is unboxed, so it must not be null. True stores 0 and false stores 1.
     */
    public void setIntroduceFlag(Boolean introduceFlag) {
        this.introduceFlag = introduceFlag ? 0 : 1;
    }

    /**
     * 是否在展示
     */
    private boolean showLimit;
    private String limitStr; //限购提示
    private boolean select; //是否被选中
    private boolean personalLimitFlag;//是否限购
    private boolean isNo;
    public String getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public void setLiveBroadcastId(String liveBroadcastId) {
        this.liveBroadcastId = liveBroadcastId;
    }

    public String getLiveBroadcastProductId() {
        return liveBroadcastProductId;
    }

    public void setLiveBroadcastProductId(String liveBroadcastProductId) {
        this.liveBroadcastProductId = liveBroadcastProductId;
    }

    public long getLivePrice() {
        return livePrice;
    }

    public void setLivePrice(long livePrice) {
        this.livePrice = livePrice;
    }

    public int getPersonalLimit() {
        return personalLimit;
    }

    public void setPersonalLimit(int personalLimit) {
        this.personalLimit = personalLimit;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(long retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    public int getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(int skuStatus) {
        this.skuStatus = skuStatus;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public String getMartId() {
        return martId;
    }

    public void setMartId(String martId) {
        this.martId = martId;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public String getProductSpecId() {
        return productSpecId;
    }

    public void setProductSpecId(String productSpecId) {
        this.productSpecId = productSpecId;
    }

    public boolean sendBubble30seconds(String shopId) {
        long cur = System.currentTimeMillis();
        if ((cur - sendBubbleTime ) < 30000L) {
            sendBubbleTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public boolean isNo() {
        return isNo;
    }

    public void setNo(boolean no) {
        isNo = no;
    }

    public int getNum() {
        // Clamps only when a limit is set and exceeded. With num 5 and personalLimit 3 it returns
        // 3, or 1 if personalLimitFlag is true. With num 2 and limit 3, or with any num and limit
        // 0, num comes back unchanged.
        if (personalLimit!=0 && num>personalLimit){
            return isPersonalLimitFlag()?1:personalLimit;
        }
        return num;
    }

    /**
     * Raw quantity, without the limit that getNum applies.
     */
    public int getRealNum(){
        return num;
    }
    public void setNum(int num) {
        this.num = num;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean isChoose) {
        this.select = isChoose;
    }


    public boolean isPersonalLimitFlag() {
        return personalLimitFlag;
    }

    public void setPersonalLimitFlag(boolean personalLimitFlag) {
        this.personalLimitFlag = personalLimitFlag;
    }

    /**
     * 是否售罄
     */
    public boolean isSellOut() {
        // Zero stock alone means sold out. Otherwise the product is sold out only when the limit
        // flag is on and personalLimit is 0 or below; for example, stock 10, flag true and
        // personalLimit 0 give true.
        if (getStockNumber()==0)return true;
        return isPersonalLimitFlag() && personalLimit <= 0;
    }


}
