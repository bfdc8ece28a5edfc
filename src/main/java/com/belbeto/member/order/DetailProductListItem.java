/*
 * Gson-mapped product line of an order, holding the SKU's name, picture, ids, quantity, spec,
 * properties and several prices. Prices are kept as long amounts in hundredths, and each price
 * getter turns one into a display string: a positive value is divided by 100 to two places with
 * trailing zeros stripped, and zero or a negative value gives "0".
 */
package com.belbeto.member.order;

import com.google.gson.annotations.SerializedName;
import com.belbeto.member.store.bean.ProductSpecGroup;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

/**
 * 商品详情
 */
public class DetailProductListItem {
    @SerializedName("skuName")
    private String skuName;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("productId")
    private String productId;
    @SerializedName("skuNumber")
    private int skuNumber;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("skuNo")
    private String skuNo;
    @SerializedName("shopSkuId")
    private String shopSkuId;
    @SerializedName("skuType")
    private int skuType;
    @SerializedName("retailPrice")
    private long retailPrice;
    @SerializedName("spec")
    private String spec;
    private long actualPrice;
    private List<ProductSpecGroup> propertyList;
    private String properties;
    @SerializedName("typePrice")
    private long typePrice;

    public String getTypePrice() {
        // For example, typePrice 1250 becomes 1250 / 100.0 = 12.50 before trailing zeros are
        // stripped, while 0 or -5 returns "0" without dividing.
        return typePrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(typePrice, 100.0, 2)) : "0";
    }

    /**
     * Takes an int, which is widened to the long field, so values set here cannot exceed the int
     * range.
     */
    public void setTypePrice(int typePrice) {
        this.typePrice = typePrice;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductId() {
        return productId;
    }

    public int getSkuNumber() {
        return skuNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public String getShopSkuId() {
        return shopSkuId;
    }

    public int getSkuType() {
        return skuType;
    }

    public String getRetailPrice() {
        return retailPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(retailPrice, 100.0, 2)) : "0";
    }

    /**
     * Same hundredths-to-string rule as the other price getters, applied to actualPrice.
     */
    public String getActualPrice() {
        return actualPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(actualPrice, 100.0, 2)) : "0";
    }

    public String getSpec() {
        return spec;
    }

    public List<ProductSpecGroup> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<ProductSpecGroup> propertyList) {
        this.propertyList = propertyList;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }
}
