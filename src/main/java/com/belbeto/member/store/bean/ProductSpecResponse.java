/*
 * Purchase details for one SKU: prices kept as integer amounts, stock and per-member purchase
 * limits, and nested attribute groups for spec selection. It also carries public, mutable state
 * that callers set directly, such as the cart quantity, buy mode and product type. The price
 * getters choose which amount to show, and getFormatPrice turns an amount into display text.
 */
package com.belbeto.member.store.bean;

import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;

public class ProductSpecResponse implements Serializable{
    /**
     * skuId : 36251577175297
     * skuName : Pmaja1101005
     * activityPrice : 5
     * retailPrice : 12
     * stockNumber(复用):     * 0 或者  购买数量大于库存
     * vipCanBuyNumber(复用): 0 或者  今日已抢完或购买数量超过用户抢购数
     * 这两个值是复用的,不能同时存在大于0的情况,只会返回一个值  小于0表示
     */
    private String skuId;//      : 36251577175297,
    private String skuName;//    : Pmaja1101005,
    private String picUrl;
    private long activityPrice;// : 5,活动价
    private long retailPrice;//   : 12, 零售价
    private Integer vipCanBuyNumber;//可购买的数量  为空时返回-1,小于0标识已抢完
    public int cartSkuNumber; //保存购物车对应的商品数量
    public int buyType=1; //1表示列表普通购买,2表示单独购买,3表示购物车购买
    public boolean isRecommoned; //是否是推荐的活动商品
    public int productType = 0; // 1 秒杀 2拼团
    public String shopSkuId;
    public int stockNumber; //库存总量 (shopInfo中的number)
    private List<ProductSpecGroup> propertyList; //属性
    /**
     * Plain int that is separate from vipCanBuyNumber; neither accessor pair reads or writes the
     * other field.
     */
    private int vipCanBuyNum;
    public int getVipCanBuyNum() {
        return vipCanBuyNum;
    }

    public void setVipCanBuyNum(int vipCanBuyNum) {
        this.vipCanBuyNum = vipCanBuyNum;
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

    public String getPicUrl() {
        // Returns the stored path after it has passed through UrlUtil.getConverImageUrl, not the
        // raw value given to setPicUrl.
        return UrlUtil.getConverImageUrl(picUrl);
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public List<ProductSpecGroup> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<ProductSpecGroup> propertyList) {
        this.propertyList = propertyList;
    }

    /**
     * The null check is needed because unboxing a null Integer into int would throw
     * NullPointerException.
     */
    public int getVipCanBuyNumber() {
        return vipCanBuyNumber==null?-1:vipCanBuyNumber;
    }

    public void setVipCanBuyNumber(Integer vipCanBuyNumber) {
        this.vipCanBuyNumber = vipCanBuyNumber;
    }

    public long getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(long retailPrice) {
        this.retailPrice = retailPrice;
    }

    /**
     * True only for a strictly positive activity price, which matches the case where
     * getActivityPrice returns activityPrice instead of retailPrice.
     */
    public boolean hasActivityPrice(){
        return activityPrice>0;
    }

    public void setActivityPrice(long activityPrice) {
        this.activityPrice = activityPrice;
    }

    /**
     * Falls back to the retail price when no positive activity price is set. For example,
     * activityPrice 0 and retailPrice 1200 returns 1200, while activityPrice 500 returns 500.
     */
    public long getActivityPrice(){
        return activityPrice<=0? retailPrice:activityPrice;
    }

    /**
     * Formats any amount passed in, not this object's own fields. Zero or negative input returns
     * "0" without dividing; for 1250, the quotient is 12.5 before trailing zeros are stripped.
     */
    public String getFormatPrice(long price){
        if (price>0)
           return DecimalUtils.stripTrailingZeros(DecimalUtils.div(price, 100.0, 2));
        return "0";
    }

    public int getCartSkuNumber() {
        return cartSkuNumber;
    }

    public void setCartSkuNumber(int cartSkuNumber) {
        this.cartSkuNumber = cartSkuNumber;
    }
}
