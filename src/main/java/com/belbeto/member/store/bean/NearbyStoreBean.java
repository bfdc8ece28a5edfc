/*
 * Describes one store in a nearby-store list as Gson deserializes it. Each annotated field takes
 * the JSON key given in its annotation. deliveryWay has no annotation, so Gson matches it by field
 * name. Apart from plain accessors, only getDeliveryFeeStr derives a value, turning the stored fee
 * into display text.
 */
package com.belbeto.member.store.bean;

import com.google.gson.annotations.SerializedName;
import com.belbeto.member.home.module.TagBaseData;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;

public class NearbyStoreBean implements Serializable {

    @SerializedName("shopLogo")
    private String shopLogo;
    @SerializedName("id")
    private String id;
    @SerializedName("shopStatus")
    private int shopStatus;
    @SerializedName("shopShort")
    private String shopShort;
    @SerializedName("openTime")
    private String openTime;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a map, list,
     * string or Double. Callers must check its type before use.
     */
    @SerializedName("rest")
    private Object rest;
    @SerializedName("sumNum")
    private int sumNum;//月售
    @SerializedName("deliveryFee")
    private int deliveryFee;//起送费
    @SerializedName("collectedId")
    private String collectedId;
    @SerializedName("isNewShop")
    private boolean isNewShop;
    @SerializedName("tags")
    private List<TagBaseData> tags;
    /**
     * Has a getter but no setter here, so its value comes in during deserialization.
     */
    private int deliveryWay;//1：平台配送 2：商家配送；3：均可（商家配送消耗运力）

    public int getDeliveryWay() {
        return deliveryWay;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(int deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    /**
     * Returns empty text for a fee of zero or less. Otherwise it passes the fee to
     * DecimalUtils.div with 100.0 and scale 2 and strips trailing zeros, so a quotient of 3.50
     * reads 3.5.
     */
    public String getDeliveryFeeStr() {
        if(deliveryFee > 0)
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(deliveryFee,100.0,2));
        return "";
    }

    public boolean isNewShop() {
        return isNewShop;
    }

    public void setNewShop(boolean newShop) {
        isNewShop = newShop;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    public Object getRest() {
        return rest;
    }

    public void setRest(Object rest) {
        this.rest = rest;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopShort() {
        return shopShort;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    public int getSumNum() {
        return sumNum;
    }

    public void setSumNum(int sumNum) {
        this.sumNum = sumNum;
    }

    /**
     * Returns the held list itself, so a caller's changes show up in this bean. It is null when
     * the JSON has no tags key.
     */
    public List<TagBaseData> getTags() {
        return tags;
    }

    public void setTags(List<TagBaseData> tags) {
        this.tags = tags;
    }

    public String getCollectedId() {
        return collectedId;
    }

    public void setCollectedId(String collectedId) {
        this.collectedId = collectedId;
    }

}
