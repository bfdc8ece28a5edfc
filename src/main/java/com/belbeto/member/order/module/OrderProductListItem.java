/*
 * Holds one product line of an order and turns its stored integer prices into display strings.
 * Identifiers, counts and the spec list are returned as stored. Each price has two renderings: a
 * two-decimal form built through DecimalUtils.div by 100 and JieQuNumber.calculateProfit, and a
 * variety form passed raw to BigDecimalUtil.showPriceStZeros. Only typePrice and propertyList have
 * setters here.
 */
package com.belbeto.member.order.module;

import com.belbeto.member.store.bean.ProductSpecGroup;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.JieQuNumber;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class OrderProductListItem {
    private String productId;
    private String picUrl;
    private String skuName;
    private String orderId;
    private int skuNumber;
    private String skuNo;
    private String shopSkuId;
    private int skuType;
    private int retailNumber;
    /**
     * Prices are integers; the string getters divide them by 100 to two places, so a stored 1999
     * becomes 19.99 before formatting.
     */
    private int retailPrice;
    private String spec;
    private int typePrice;
    private long actualPrice;
    private long retailTotalPrice;
    private long typeTotalPrice;
    private int typeNumber;
    private List<ProductSpecGroup> propertyList;
    private String shopId;

    public int getTypeNumber() {
        return typeNumber;
    }

    public int getRetailNumber() {
        return retailNumber;
    }

    public long getRetailTotalPrice() {
        return retailTotalPrice;
    }

    public long getTypeTotalPrice() {
        return typeTotalPrice;
    }

    public String getTypeTotalVarietyPrice() {
        return BigDecimalUtil.getInstance().showPriceStZeros(typeTotalPrice);
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Zero and negative values skip the division and return the literal "0.00"; positive values go
     * through DecimalUtils.div and then calculateProfit with 2.
     */
    public String getTypePrice() {
        if (typePrice > 0)
            return JieQuNumber.calculateProfit(DecimalUtils.div(typePrice, 100.00d, 2), 2);
        return "0.00";
    }

    /**
     * Unlike getTypePrice, the raw integer goes straight to showPriceStZeros with no check for
     * zero or negative values.
     */
    public String getTypeVarietyPrice() {
        return BigDecimalUtil.getInstance().showPriceStZeros(typePrice);
    }

    /**
     * Non-positive amounts give "0", not the "0.00" of the other price getters; positive ones are
     * divided by 100 and have trailing zeros stripped.
     */
    public String getActualPrice() {
        if (actualPrice > 0) {
            double d = DecimalUtils.div(actualPrice, 100.00d, 2);
            return DecimalUtils.stripTrailingZeros(d);
        }
        return "0";
    }

    /**
     * True for both null and empty, so callers can test this before iterating getPropertyList,
     * which may return null.
     */
    public boolean isEmptyPropertyList() {
        return propertyList == null || propertyList.isEmpty();
    }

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

    /**
     * Same rule as getTypePrice, applied to retailPrice.
     */
    public String getRetailPrice() {
        if (retailPrice > 0)
            return JieQuNumber.calculateProfit(DecimalUtils.div(retailPrice, 100.00d, 2), 2);
        return "0.00";
    }

    public String getRetailVarietyPrice() {
        return BigDecimalUtil.getInstance().showPriceStZeros(retailPrice);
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

}
