/*
 * Shop profile data for a store page, with getters that build display text from raw fields. Some
 * accessors read and write fields other than the ones their names suggest: the logo accessors use
 * shopHeadLogo and the mobile accessors use shopMobile. A nullable broadcast flag is reported as 0
 * when absent.
 */
package com.belbeto.member.store.bean;

import com.belbeto.member.home.module.TagBaseData;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class StoreInfo {
    public int shopStatus; //商户状态 (shopInfo中的status)  0正常状态   1 暂停营业  2 停止营业
    public int isOldShop; //0：今天开始营业的新店5：今天之前的老店  2：停止营业的老店  3暂停营业的老店
    public String stopBusinessMsg; //提示文字(isShowStop=1)
    private String shopAddress;
    private String shopShort;
    private int deliveryTime;
    private long sendOutPrice;
    private int isCollected;//是否收藏0:不收藏,1收藏
    private String shopLogo;//店头logo
    private String mobile;
    private int shopSkuNumber;//商品总数量
    private List<StoreProductLabel> labelList;
    private List<TagBaseData> tags;//店铺状态(堂食，配送，自提，能开发票，能跑腿,无人配送)
    private List<String> contents;//展示内容(购物和服务特色)
    private List<String> businessLicense;//营业执照
    private String businessTime;
    private long distance;//门店距定位的公里数

    private int deliveryWay;//配送 1自提 2配送
    private int receiptCodeStatus;//二维码拍照开关
    private String deliveryPeriod;//门店配送范围描述
    private String minPrice;//满减后优惠价X8元/件起

    private String afterBusinessDay;//营业结束日才显示
    private int isShowStop;//是否显示暂停营业修改时间
    private String shopMobile;
    private String shopHeadLogo;
    private int alreadyBroadcast;
    private String anchorId;
    private long broadcastId;
    private Integer isBroadcast;

    public String getAnchorId() {
        return anchorId;
    }

    public int getAlreadyBroadcast() {
        return alreadyBroadcast;
    }

    /**
     * Reads isBroadcast and returns 0 when it is null, which avoids the NullPointerException that
     * unboxing null would cause.
     */
    public int getIntroduceFlag() {
        return isBroadcast==null?0:isBroadcast;
    }

    public long getLiveBroadcastId() {
        return broadcastId;
    }

    public int getIsShowStop() {
        return isShowStop;
    }

    public String getAfterBusinessDay() {
        return afterBusinessDay;
    }

    public String getDeliveryPeriod() {
        return deliveryPeriod;
    }

    /**
     * Builds one status line of up to three parts joined by 丨. The minimum-order part appears only
     * when sendOutPrice is at least 0 and deliveryWay is not 1. For example, sendOutPrice 0,
     * deliveryWay 2 and deliveryTime 30 give "起送¥0丨营业" + businessTime + "丨配送约30分钟". With
     * deliveryWay 1, the result is "营业" + businessTime + "丨仅自提". A null businessTime is
     * concatenated as the text null.
     */
    public String getPriceTimeDeliveryWay() {
        String priceFromString = sendOutPrice>=0 && deliveryWay!=1? (sendOutPrice==0?"起送¥0丨":"起送¥"+ DecimalUtils.amountFormat(sendOutPrice)+"丨"):"";
        String deliveryTimeString = deliveryWay==1?"仅自提": "配送约"+deliveryTime+"分钟";
        return priceFromString+"营业"+ businessTime+"丨"+deliveryTimeString;
    }

    /**
     * Treats distance as meters. Zero or negative gives "0m", and 1 to 999 gives, for example,
     * "850m". From 1000 upward, it divides by 1000.0 to two places and strips trailing zeros, so
     * 1500 yields a quotient of 1.5 and then the "km" suffix.
     */
    public String getDistance() {
        if (distance<=0){
            return "0m";
        }else if (distance>=1000){
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(distance, 1000.0, 2))+"km";
        }else{
            return distance+"m";
        }
    }

    public int getDeliveryWay() {
        return deliveryWay;
    }

    public int getReceiptCodeStatus() {
        return receiptCodeStatus;
    }

    /**
     * Returns an empty string instead of null so the value can be concatenated or displayed
     * directly.
     */
    public String getShopShort() {
        return shopShort==null?"":shopShort;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    /**
     * Reads shopHeadLogo, not shopLogo. A null value is returned as null, and values starting with
     * "http" (which includes https) pass through unchanged. Any other value is treated as a
     * relative path and prefixed with the OSS domain from CacheHelp.
     */
    public String getShopLogo() {
        if (shopHeadLogo != null && !shopHeadLogo.startsWith("http")){
            // replaceFirst removes only the first slash, so "/a/b.png" becomes "a/b.png" before
            // the domain is prepended; later slashes are kept.
            if (shopHeadLogo.startsWith("/"))
                return CacheHelp.instance().getOssDomain()+shopHeadLogo.replaceFirst("/","");
            else
                return CacheHelp.instance().getOssDomain()+shopHeadLogo;
        }else{
            return shopHeadLogo;
        }
    }

    /**
     * Writes shopHeadLogo, the field getShopLogo reads, so a value set here comes back through the
     * same prefixing rules.
     */
    public void setShopLogo(String shopLogo) {
        this.shopHeadLogo = shopLogo;
    }

    public List<StoreProductLabel> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<StoreProductLabel> labelList) {
        this.labelList = labelList;
    }

    public int getShopSkuNumber() {
        return shopSkuNumber;
    }

    public void setShopSkuNumber(int shopSkuNumber) {
        this.shopSkuNumber = shopSkuNumber;
    }

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    /**
     * Reads shopMobile, which is the field setMobile writes.
     */
    public String getMobile() {
        return shopMobile;
    }

    public void setMobile(String mobile) {
        this.shopMobile = mobile;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public List<TagBaseData> getTags() {
        return tags;
    }

    public void setTags(List<TagBaseData> tags) {
        this.tags = tags;
    }

    public List<String> getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(List<String> businessLicense) {
        this.businessLicense = businessLicense;
    }
}
