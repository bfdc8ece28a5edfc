/*
 * Request for a settlement quote carrying the shop, member id, chosen line items and address, plus
 * a flag for showing prompts and the user's location. The two constructors differ only in
 * showToast, which the four-argument form leaves false. locationLat and locationLng stay 0.0 until
 * their setters are called.
 */
package com.belbeto.member.cart.module;

import com.belbeto.member.store.bean.ProductSpecGroup;

import java.util.List;

public class SettlementRq {
    private String shopId;
    private String vipId;
    private List<DataBean> productSpecificationList;
    private String vipAddressId;
    private boolean showToast;//是否显示提示

    public SettlementRq(String shopId, String vipId, List<DataBean> productSpecificationList, boolean showToast, String vipAddressId) {
        this.shopId = shopId;
        this.vipId = vipId;
        this.productSpecificationList = productSpecificationList;
        this.showToast = showToast;
        this.vipAddressId = vipAddressId;
    }

    /**
     * Leaves showToast false, so isShowToast reports false for requests built this way.
     */
    public SettlementRq(String shopId, String vipId, List<DataBean> productSpecificationList, String vipAddressId) {
        this.shopId = shopId;
        this.vipId = vipId;
        this.productSpecificationList = productSpecificationList;
        this.vipAddressId = vipAddressId;
    }

    private double locationLat;
    private double locationLng;

    public void setLocationLat(double locationLat) {
        this.locationLat = locationLat;
    }

    public void setLocationLng(double locationLng) {
        this.locationLng = locationLng;
    }

    public String getShopId() {
        return shopId;
    }

    public boolean isShowToast() {
        return showToast;
    }

    /**
     * Line item with the same seven values as OrderRq.DataBean, set once through the constructor;
     * it has no accessors.
     */
    public static class DataBean {

        public DataBean(String shopSkuId, int number, int skuType, long buyPrice, List<ProductSpecGroup> propertyList, int discountNumber, long discountPrice) {
            this.shopSkuId = shopSkuId;
            this.number = number;
            this.skuType = skuType;
            this.buyPrice = buyPrice;
            this.propertyList = propertyList;
            this.discountNumber = discountNumber;
            this.discountPrice = discountPrice;
        }

        /**
         * shopSkuId : aeflcad
         * number : 1
         * skuType : 2
         * buyPrice : 1
         * <p>
         * discountNumber：1 int 买一赠一或者买二送一等活动购买数量
         * discountPrice：0 int 买一赠一或者买二送一等活动赠送价格
         */

        private String shopSkuId;
        private int number;
        private int skuType;
        private long buyPrice;
        private List<ProductSpecGroup> propertyList;
        private int discountNumber;
        private long discountPrice;
    }
}
