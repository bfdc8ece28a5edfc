/*
 * Carries the order-submission payload for one shop. The constructor fixes the core values: mart,
 * shop, remark, delivery and expected delivery time, and line items. Setters add optional details
 * such as packing fee, group-buy id, coupons, red packet, activity, order type, address and
 * reserve phone. Apart from getShopId the class has no getters, so its values are read by whatever
 * turns the object into a request body. Several fields start with non-null defaults ("0" coupon
 * ids, empty red packet and activity ids, source and client type 2), and these go out unchanged
 * unless a setter replaces them.
 */
package com.belbeto.member.cart.module;

import com.belbeto.member.store.bean.ProductSpecGroup;

import java.util.List;

public class OrderRq {

    private String martId;
    private String shopId;
    private String remark;
    private String deliveryTime;
    private String expectDeliveryTime;
    /**
     * Line items are kept as the list the caller passed, not copied, so later changes to that list
     * show up in this request.
     */
    private List<DataBean> specList;
    private long packingFee;//打包费
    private String pinMainId;
    private int buyType;//?	购买类型:1 普通(包含拼团购买)	2拼团参团
    /**
     * Defaults to "0" rather than null, so an order with no member coupon still carries a value;
     * vipFreightCouponId below has the same default and has no setter in this class.
     */
    private String vipCouponId = "0";
    private String vipFreightCouponId = "0";
    private String couponPackageName;//套餐名
    private String couponPlanId;//套餐id
    private boolean usePacketCoupon;//是否使用红包
    private boolean show;
    private String redPacketId = "";
    private String actId = ""; //0直接下单   1 参与店铺集赞  2 参与平台集赞
    private int orderType;//	否		订单类型 1店内配送单,2异地代购单(类似于外卖) 就是是否外卖
    /**
     * Nothing in this class assigns scoreExchange or isMobileProtection, so both remain false
     * after construction.
     */
    private boolean scoreExchange;
    private String vipAddressId;
    private String reserveTelephone;
    private boolean isMobileProtection;
    /**
     * Neither orderSource nor clientType has a setter, so nothing in this class changes them from
     * 2.
     */
    private int orderSource=2; //订单来源 默认2
    private int clientType=2;//是	int	客户端类型：2-安卓,1-IOS

    public String getShopId() {
        return shopId;
    }

    /**
     * Sets only the six core fields; every optional field keeps its initial value until its setter
     * is called.
     */
    public OrderRq(String martId, String shopId, String remark, String deliveryTime, String expectDeliveryTime,
                   List<DataBean> specList) {
        this.martId = martId;
        this.shopId = shopId;
        this.remark = remark;
        this.deliveryTime = deliveryTime;
        this.expectDeliveryTime = expectDeliveryTime;
        this.specList = specList;
    }

    public void setPackingFee(long packingFee) {
        this.packingFee = packingFee;
    }

    public void setPinMainId(String pinMainId) {
        this.pinMainId = pinMainId;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public void setUsePacketCoupon(boolean usePacketCoupon) {
        this.usePacketCoupon = usePacketCoupon;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setCouponPlanId(String couponPlanId) {
        this.couponPlanId = couponPlanId;
    }

    public void setCouponPackageName(String couponPackageName) {
        this.couponPackageName = couponPackageName;
    }

    public void setVipCouponId(String vipCouponId) {
        this.vipCouponId = vipCouponId;
    }

    public void setVipAddressId(String vipAddressId) {
        this.vipAddressId = vipAddressId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
    public void setReserveTelephone(String s){
        reserveTelephone=s;
    }

    /**
     * One line item whose seven values are set once through the constructor, in the order
     * shopSkuId, number, skuType, buyPrice, propertyList, discountNumber, discountPrice; it has no
     * accessors.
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
        private String shopSkuId;//	是
        private int number;//是int		1
        private int skuType;//	是	int	限时购的商品传入1,秒杀1 限时购 2普通商品 3会员商品
        private long buyPrice;
        private List<ProductSpecGroup> propertyList;
        private int discountNumber;
        private long discountPrice;
    }
}
