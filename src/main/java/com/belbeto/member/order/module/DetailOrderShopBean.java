/*
 * Holds one shop's part of an order detail: contact data, address, coordinates and product list
 * for that shop, each behind a plain getter. Two getters add display logic. The remark falls back
 * to 暂无备注 (no remark) when empty, and getDeliveryTime_HHmm renders deliveryTime relative to a
 * server time passed in by the caller.
 */
package com.belbeto.member.order.module;

import android.text.TextUtils;

import com.vallevan.baselib.tools.DateUtils;

import java.util.List;

public class DetailOrderShopBean {
    private String countyName;
    private String deliveryTime;
    private String expectDeliveryTime;
    private String orderId;
    private List<OrderProductListItem> orderProductList;
    private String postscript;
    private String shopName;
    private String detailInfo;
    private String shopShort;
    private String userName;
    private String shopMobile;
    private String shopTel;

    public double getShopLat() {
        return shopLat;
    }

    public double getShopLng() {
        return shopLng;
    }

    private String reserveTelephone;
    private String phoneNumber;
    private String cityName;
    private String shopHeadLogo;
    private String shopAddress;
    private String locationAddress;
    private String provinceName;
    /**
     * Shop coordinates as doubles; both read as 0.0 when never set.
     */
    private double shopLat;
    private double shopLng;

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Unlike DetailOrder.getPostscript, a non-empty remark is returned unchanged, with no label
     * stripped.
     */
    public String getPostscript() {
        if (TextUtils.isEmpty(postscript)) {
            return "暂无备注";
        }
        return postscript;
    }

    public String getShopName() {
        return shopName;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getShopShort() {
        return shopShort;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    /**
     * Follows the DetailOrder formatter but has no order-status check, so only the DateUtils
     * comparison decides the result. Offset 0 gives characters 11–15, offset 1 gives the same
     * after 明天, and otherwise characters 5–15 are returned. Empty, or shorter than 16, gives
     * "***".
     */
    public String getDeliveryTime_HHmm(String systemTime) {
        if (TextUtils.isEmpty(deliveryTime)) {
            return "***";
        }
        if (deliveryTime.length() < 16) {
            return "***";
        }
        long ordertimes = DateUtils.getInstance().getTimestamp(deliveryTime);
        long nowTimes = DateUtils.getInstance().getTimestamp(systemTime);
        boolean isToday = DateUtils.getInstance().isToday4Num(ordertimes, 0, nowTimes);
        boolean isTomorrow = DateUtils.getInstance().isToday4Num(ordertimes, 1, nowTimes);
        if (isToday) {
            return deliveryTime.substring(11, 16);
        } else if (isTomorrow) return "明天" + deliveryTime.substring(11, 16);
        return deliveryTime.substring(5, 16);
    }

    public String getUserName() {
        return userName;
    }

    public String getShopMobile() {
        return shopMobile;
    }

    public String getShopTel() {
        return shopTel;
    }

    public String getReserveTelephone() {
        return reserveTelephone;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getTotalSkuNumber() {
        return totalSkuNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public String getShopHeadLogo() {
        return shopHeadLogo;
    }

    /**
     * Returned as it is; it is not computed from orderProductList.
     */
    private int totalSkuNumber;

    public String getProvinceName() {
        return provinceName;
    }

    public List<OrderProductListItem> getOrderProductList() {
        return orderProductList;
    }

    public String getExpectDeliveryTime() {
        return expectDeliveryTime;
    }

    public String getCountyName() {
        return countyName;
    }

}
