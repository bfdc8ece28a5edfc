/*
 * Holds a shop id plus one of three field sets, chosen by constructor: SKU id with spec properties
 * and a check flag, best coupon id with a SKU list, or SKU id with option ids. Fields that a
 * constructor does not set stay null or 0.
 */
package com.belbeto.member.cart.module;

import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.store.bean.ProductSpecGroup;

import java.util.List;

public class MultiCartRqBean {
    private String shopId;
    public String skuId;
    private String optionIds;
    private String shopBestCouponId;
    private int checkFlag;
    private List<ProductSpecGroup> propertyList;
    private List<ProductData> cartSkuList;

    public MultiCartRqBean(String shopId, String skuId, List<ProductSpecGroup> propertyList, int checkFlag) {
        this.shopId = shopId;
        this.skuId = skuId;
        this.checkFlag = checkFlag;
        this.propertyList = propertyList;
    }

    public MultiCartRqBean(String shopId, String shopBestCouponId, List<ProductData> cartSkuList) {
        this.shopId = shopId;
        this.shopBestCouponId = shopBestCouponId;
        this.cartSkuList = cartSkuList;
    }

    /**
     * This form is built by MultiCartBean.getRequestList for each product.
     */
    public MultiCartRqBean(String shopId, String skuId, String optionIds) {
        this.shopId = shopId;
        this.skuId = skuId;
        this.optionIds = optionIds;
    }
}
