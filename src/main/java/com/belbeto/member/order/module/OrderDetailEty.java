/*
 * Holds the full order-detail response: a list of per-shop DetailOrderShopBean records, one nested
 * DetailOrder, and order-level fields for the shop, customer, delivery person, coordinates and
 * payment. Most members are plain getters. A few shape values for display: gender becomes a title,
 * the open-end time is cut to five characters, the delivery person's name and the phone number are
 * masked, and the string ids sid and tid become longs. systemTime, payMethod, redPacketPrice,
 * cancelOrderRemark, deliveryTimeOut and shopShort are the only fields with setters.
 */
package com.belbeto.member.order.module;

import android.text.TextUtils;

import com.belbeto.member.live.LifeProductDetailData;

import java.util.List;

public class OrderDetailEty {

    /**
     * One entry per shop, each with its own products, address and delivery time.
     */
    private List<DetailOrderShopBean> shopOrderDetailVoList;

    private String couponPackageName;
    //输入优惠券使用的备注
    private String useRemark;
    private int useRedPacketPrice;//订单中红包使用总金额
    private long couponPackagePrice;//订单中优惠券支付总金额
    //支付方式
    private String payMethod;
    //扫码经纬度
    private double orderAddressLng;
    private double orderAddressLat;
    //新订单流程描述
    private String orderFlowDetailContent;
    private String orderFlowContent;
    //新订单流程状态码（用来判断订单状态）
    private String orderFlowStatus;
    //店铺经纬度
    private double shopLat;
    private double shopLng;
    private String systemTime;
    private int planType;//1-走菜品计划，2-走购买专区计划
    private List<LifeProductDetailData.Data> templateList;


    private String openEndTime;
    private String vipAvatar;

    /**
     * Amount in cents, as the field comment notes; it is returned without conversion.
     */
    public long getPlatCouponFee() {
        return platCouponFee;
    }

    private long platCouponFee;//平台优惠券金额 单位：分


    public List<DetailOrderShopBean> getShopOrderDetailVoList() {
        return shopOrderDetailVoList;
    }

    /**
     * A value longer than five characters is cut to its first five; null, empty, or five
     * characters or fewer come back unchanged.
     */
    public String getOpenEndTime() {
        if (!TextUtils.isEmpty(openEndTime) && openEndTime.length() > 5) return openEndTime.substring(0, 5);
        return openEndTime;
    }

    /**
     * 0 maps to (女士), 1 to (先生), and anything else to an empty string. An unset field keeps Java's
     * default 0 and so also shows (女士).
     */
    public String getGender() {
        if (gender == 0) return "(女士)";
        if (gender == 1) return "(先生)";
        return "";
    }

    //女：0   男：1
    private int gender;
    private String tid;
    private String sid;
    private String shopHeadLogo;

    /**
     * Null or empty gives 0; otherwise Long.parseLong runs, and it throws NumberFormatException
     * for non-numeric or out-of-range text.
     */
    public long getSid() {
        return TextUtils.isEmpty(sid) ? 0 : Long.parseLong(sid);
    }

    /**
     * Same parsing rule as getSid.
     */
    public long getTid() {
        return TextUtils.isEmpty(tid) ? 0 : Long.parseLong(tid);
    }

    public String getShopHeadLogo() {
        return shopHeadLogo;
    }

    public String getVipAvatar() {
        return vipAvatar;
    }

    public double getOrderAddressLat() {
        return orderAddressLat;
    }

    public double getOrderAddressLng() {
        return orderAddressLng;
    }

    public String getOrderFlowStatus() {
        return orderFlowStatus;
    }

    public String getOrderFlowDetailContent() {
        return orderFlowDetailContent;
    }

    public String getOrderFlowContent() {
        return orderFlowContent;
    }

    public double getShopLat() {
        return shopLat;
    }

    public double getShopLng() {
        return shopLng;
    }

    public String getUseRemark() {
        return useRemark;
    }

    public List<LifeProductDetailData.Data> getTemplateList() {
        return templateList;
    }

    public int getPlanType() {
        return planType;
    }


    public long getCouponPackagePrice() {
        return couponPackagePrice;
    }

    public String getCouponPackageName() {
        return couponPackageName;
    }

    private String cancelOrderRemark;//取消订单说明


    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * A String, unlike the int useRedPacketPrice.
     */
    public String getRedPacketPrice() {
        return redPacketPrice;
    }

    public void setRedPacketPrice(String redPacketPrice) {
        this.redPacketPrice = redPacketPrice;
    }

    private String redPacketPrice;//订单总红包金额
    private int logOffFlag;


    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getCancelOrderRemark() {
        return cancelOrderRemark;
    }

    public void setCancelOrderRemark(String cancelOrderRemark) {
        this.cancelOrderRemark = cancelOrderRemark;
    }

    private boolean deliveryTimeOut;//false 当前可配送； true 当前不可配送、订单预定跨天等情况

    public boolean isDeliveryTimeOut() {
        return deliveryTimeOut;
    }

    public void setDeliveryTimeOut(boolean deliveryTimeOut) {
        this.deliveryTimeOut = deliveryTimeOut;
    }

    public String getShopShort() {
        return shopShort;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    private String shopShort;//门店简介

    public int getUseRedPacketPrice() {
        return useRedPacketPrice;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getUserName() {
        return userName;
    }

    public String getDeliveryUsername() {
        return deliveryUsername;
    }

    /**
     * Keeps the first character and adds one asterisk for each remaining character, so a
     * three-character name becomes its first character plus **. A one-character name comes back
     * unmasked, and null or empty is returned as it is.
     */
    public String getDeliveryUsernameS() {
        if (!TextUtils.isEmpty(deliveryUsername)) {
            StringBuilder stringBuilder = new StringBuilder(deliveryUsername.substring(0, 1));
            for (int i = 0; i < deliveryUsername.length() - 1; i++) {
                stringBuilder.append("*");
            }
            return stringBuilder.toString();
        }
        return deliveryUsername;
    }

    public String getShopMobile() {
        return shopMobile;
    }

    public String getShopTel() {
        return shopTel;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Masks characters 3 to 6 of an 11-character number with ****; any other length, null or empty
     * gives 无手机号 (no phone number).
     */
    public String getPhoneNumberS() {
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
        }
        return "无手机号";
    }

    public String getCityName() {
        return cityName;
    }

    public int getTotalSkuNumber() {
        return totalSkuNumber;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public List<OrderProductListItem> getOrderProductList() {
        return orderProductList;
    }

    public DetailOrder getOrder() {
        return order;
    }

    public String getCountyName() {
        return countyName;
    }

    private String deliveryUsername;
    private String shopName;
    private String locationAddress;
    private String cityName;
    private String mobile;
    /**
     * Nested order record whose getters handle the price, time and status formatting for this
     * detail.
     */
    private DetailOrder order;
    private String userName;
    private String shopTel;
    private String shopMobile;
    private int totalSkuNumber;
    private String countyName;
    private String provinceName;
    private String detailInfo;
    private String phoneNumber;
    /**
     * Order-level product list, separate from the per-shop lists inside shopOrderDetailVoList.
     */
    private List<OrderProductListItem> orderProductList;

    public int getLogOffFlag() {
        return logOffFlag;
    }
}
