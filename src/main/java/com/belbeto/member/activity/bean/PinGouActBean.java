/*
 * Holds one listing parsed by Gson. It carries the activity and sku ids, the shop's name, address,
 * coordinates and distance, sales counts, two prices in cents and a VestBean list. The two prices
 * have no setters and are exposed only as yuan strings through getPinPrice and getretailPrice, so
 * after parsing they can be read but not changed.
 */
package com.belbeto.member.activity.bean;

import com.google.gson.annotations.SerializedName;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;

public class PinGouActBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("shopSkuId")
    private String shopSkuId;
    @SerializedName("actSum")
    private int actSum;
    /**
     * An amount in cents stored as an int; the getter of the same name returns a formatted string,
     * not this number.
     */
    @SerializedName("pinPrice")
    private int pinPrice;
    @SerializedName("soldSkuNum")
    private int soldSkuNum;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("shopShort")
    private String shopShort;
    @SerializedName("shopAddress")
    private String shopAddress;
    private String shopHeadLogo;
    /**
     * Primitive doubles default to 0.0 when their keys are absent, so a shop sent without
     * coordinates reads as 0, 0.
     */
    @SerializedName("shopLat")
    private double shopLat;
    @SerializedName("shopLng")
    private double shopLng;
    @SerializedName("shopDistance")
    private double shopDistance;
    @SerializedName("skuPicUrl")
    private String skuPicUrl;
    @SerializedName("skuName")
    private String skuName;
    @SerializedName("retailPrice")
    private int retailPrice;
    /**
     * Java serialization writes this list too, so the VestBean elements must be serializable.
     */
    @SerializedName("vestList")
    private List<VestBean> vestList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopSkuId() {
        return shopSkuId;
    }

    public void setShopSkuId(String shopSkuId) {
        this.shopSkuId = shopSkuId;
    }

    public int getActSum() {
        return actSum;
    }

    public void setActSum(int actSum) {
        this.actSum = actSum;
    }

    public int getSoldSkuNum() {
        return soldSkuNum;
    }

    public void setSoldSkuNum(int soldSkuNum) {
        this.soldSkuNum = soldSkuNum;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopShort() {
        return shopShort;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopLogo() {
        return shopHeadLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopHeadLogo = shopLogo;
    }

    public double getShopLat() {
        return shopLat;
    }

    public void setShopLat(double shopLat) {
        this.shopLat = shopLat;
    }

    public double getShopLng() {
        return shopLng;
    }

    public void setShopLng(double shopLng) {
        this.shopLng = shopLng;
    }

    public double getShopDistance() {
        return shopDistance;
    }

    public void setShopDistance(double shopDistance) {
        this.shopDistance = shopDistance;
    }

    public String getSkuPicUrl() {
        return skuPicUrl;
    }

    public void setSkuPicUrl(String skuPicUrl) {
        this.skuPicUrl = skuPicUrl;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    // Prices are stored in cents; the strings are in yuan.
    public String getPinPrice() {
        // Example: pinPrice 1990 is divided by 100.0 to get the yuan string. A value of 0 or less
        // returns "0", unlike the empty string used by DaylySpecialBean.ActivityGoodsDTO.
        if (pinPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(pinPrice, 100.0, 2));
        } else {
            return "0";
        }
    }

    public String getretailPrice() {
        // Uses the same conversion for retailPrice, so 2500 cents is divided by 100.0;
        // non-positive values also give "0".
        if (retailPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(retailPrice, 100.0, 2));
        } else {
            return "0";
        }
    }

    public List<VestBean> getVestList() {
        return vestList;
    }

    public void setVestList(List<VestBean> vestList) {
        this.vestList = vestList;
    }
}
