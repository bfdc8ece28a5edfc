/*
 * Holds one order's detail record as private fields and turns several of them into display text.
 * Amount fields are kept in cents (分) and exposed twice: as the raw number, and as a yuan string
 * produced through DecimalUtils. Timestamp strings are trimmed by length, the write-off code is
 * grouped in fours, and the reservation phone is masked. The two delivery-time formatters compare
 * a stored time with a server time passed in by the caller, but first consult isFinish, so
 * orderStatus decides which branch runs. Only systemTime and payMethod have setters; every other
 * field has only a getter here.
 */
package com.belbeto.member.order.module;

import android.text.TextUtils;

import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class DetailOrder {
    //订单类型
    private int orderType;
    //支付方式
    private String payMethod;
    //优惠券优惠总金额（分）
    private int couponFee;
    //积分优惠金额（分）
    private int integralMoney;
    private String deliveryTime;
    //预约达到时间
    private String expectDeliveryTime;
    private String shippingId;
    private int isGetOrder;
    private String orderSn;
    //实际金额（分）
    private int actualPrice;
    private String cancelTime;//用户取消订单时间
    private String payTime;
    private String getOrderTime;
    private int packingFee;
    //优惠券id（使用）
    private String couponId;
    //标记配送点抢单的状态  0 未抢单 1 骑冰人员 2 跑腿人员
    private int pickingStatus;
    //客户指定的跑腿人员id
    private String deliveryId;
    private String shippingName;
    @Deprecated
    private String payName;
    /**
     * Read as cents: getProductPrice divides it by 100 and getProductPriceCent returns it
     * unchanged. It is a long, while most other amounts are int.
     */
    private long productPrice;
    private String shopId;
    //0:待抢单,1:已抢单,2(3):配送中;4:已配送;5:订单异常,7:未完成配送单被取消,8:状态被清空,9:派单中
    private int deliveryStatus;
    //是否保密手机号  0:否 1:是
    private boolean isMobileProtection;
    private String orderCancelTime;
    private String payId;
    /**
     * isFinish checks this against five fixed codes, and the result switches both delivery-time
     * formatters to the substring(5, 16) form.
     */
    private int orderStatus;
    private String id;
    private String mobile;
    //备注
    private String postscript;
    private String username;
    private String vipId;
    private String freightCouponId;
    private int freightFee;
    private String updateTime;
    private int isDeliveryDelete;
    private int integral;
    private String deliveryNo;
    private String vipAddressId;
    private int orderPrice;
    private int freightPrice;
    private int payStatus;
    private String orderCompleteTime;
    private String createTime;
    private String refundTime;
    private String refundTimeDescrip;

    //券码请求接口相关参数
    private String writeOffCode;//核销码
    /**
     * getWriteOffEffectTime trims this to 16 characters when it is exactly 19 long, while
     * writeOffExpiresTime is returned untrimmed.
     */
    private String writeOffEffectTime;//核销时间
    private String writeOffExpiresTime;//券码过期时间
    private String reserveTelephone;//预约电话
    private String writeOffAddress;//有效分店
    private String writeOffQrcode;
    private String lifeCircleInfoId;//模板ID


    private String shopAddress;
    private int freightActualPrice;
    private long couponPackagePrice;
    private long liveBroadcastId;
    private long useCouponPrice;
    private String mainOrderId;
    /**
     * Stored server time. The delivery-time formatters take their own systemTime argument and do
     * not read this field.
     */
    private String systemTime;

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public long getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public long getUseCouponPrice() {
        return useCouponPrice;
    }

    public String getMainOrderId() {
        return mainOrderId;
    }

    public long getCouponPackagePrice() {
        return couponPackagePrice;
    }

    public String getCouponPackageName() {
        return couponPackageName;
    }

    private String couponPackageName;

    public String getHeadMobile() {
        return headMobile;
    }

    private String headMobile;

    public String getShopShort() {
        return shopShort;
    }

    private String shopShort;

    /**
     * Backed by detailProductList, not by a field named orderProductList as in the sibling
     * classes.
     */
    public List<OrderProductListItem> getOrderProductList() {
        return detailProductList;
    }

    private List<OrderProductListItem> detailProductList;

    public String getRefundTime() {
        return refundTime;
    }

    public String getRefundTimeDescrip() {
        return refundTimeDescrip;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    /**
     * A value of exactly 19 characters is cut to its first 16; any other length, empty or null is
     * returned unchanged.
     */
    public String getWriteOffTime() {
        if (!TextUtils.isEmpty(writeOffTime) && writeOffTime.length() == 19) {
            return writeOffTime.substring(0, 16);
        }
        return writeOffTime;
    }

    /**
     * Same 19-to-16 trim as getWriteOffTime.
     */
    public String getWriteOffEffectTime() {
        if (!TextUtils.isEmpty(writeOffEffectTime) && writeOffEffectTime.length() == 19) {
            return writeOffEffectTime.substring(0, 16);
        }
        return writeOffEffectTime;
    }

    public String getWriteOffAddress() {
        return writeOffAddress;
    }

    public String getLifeCircleInfoId() {
        return lifeCircleInfoId;
    }

    /**
     * Inserts a space after every fourth code character, with no trailing space. Trace for a
     * 12-character code: at i=4 a space goes in (length 13); the next pass moves i from 8 to 9 and
     * inserts there (length 14); the pass after moves 13 to 14, which equals the length, so
     * nothing is added. Result: three groups of four.
     */
    public String getWriteOffCode() {
        if (!TextUtils.isEmpty(writeOffCode)) {
            // 每4位插入一个空格分组显示
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(writeOffCode);
            for (int i = 4; i < stringBuilder.length(); i += 4) {
                if (i == 4) stringBuilder.insert(i, ' ');
                else {
                    // Each later group starts one position further on because of the spaces
                    // already added, hence the increment before inserting.
                    i++;
                    if (i < stringBuilder.length()) stringBuilder.insert(i, ' ');
                }
            }
            return stringBuilder.toString();
        }
        return writeOffCode;
    }

    public String getWriteOffQrcode() {
        return writeOffQrcode;
    }

    public String getWriteOffExpiresTime() {
        return writeOffExpiresTime;
    }

    private String writeOffTime;

    public String getReserveTelephone() {
        // Only an exact 11-character value is masked: characters 3 to 6 become four asterisks, so
        // 12345678901 shows as 123****8901. Any other length, empty or null gives "--".
        if (!TextUtils.isEmpty(reserveTelephone) && reserveTelephone.length() == 11) {
            return reserveTelephone.substring(0, 3) + "****" + reserveTelephone.substring(7);
        }
        return "--";
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public int getOrderType() {
        return orderType;
    }


    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public int getCouponFee() {
        return couponFee;
    }

    public int getIntegralMoney() {
        return integralMoney;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * Returns "***" when deliveryTime is empty or shorter than 16, since every later substring
     * reads up to index 16. For a status accepted by isFinish it returns characters 5–15 without
     * any date comparison. Otherwise DateUtils turns both strings into timestamps and checks them
     * with isToday4Num at offsets 0 and 1. A true result at 0 yields characters 11–15, a true
     * result at 1 the same prefixed with 明天 (tomorrow), and neither gives the 5–15 form. The
     * systemTime argument is used, not the field.
     */
    public String getDeliveryTime_HHmm(String systemTime) {
        if (TextUtils.isEmpty(deliveryTime)) {
            return "***";
        }
        if (deliveryTime.length() < 16) {
            return "***";
        }
        if (isFinish()) {
            return deliveryTime.substring(5, 16);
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

    /**
     * Same steps as getDeliveryTime_HHmm, applied to expectDeliveryTime.
     */
    public String getVarietyDeliveryTime_HHmm(String systemTime) {
        if (TextUtils.isEmpty(expectDeliveryTime)) {
            return "***";
        }
        if (expectDeliveryTime.length() < 16) {
            return "***";
        }
        if (isFinish()) {
            return expectDeliveryTime.substring(5, 16);
        }
        long ordertimes = DateUtils.getInstance().getTimestamp(expectDeliveryTime);
        long nowTimes = DateUtils.getInstance().getTimestamp(systemTime);
        boolean isToday = DateUtils.getInstance().isToday4Num(ordertimes, 0, nowTimes);
        boolean isTomorrow = DateUtils.getInstance().isToday4Num(ordertimes, 1, nowTimes);
        if (isToday) {
            return expectDeliveryTime.substring(11, 16);
        } else if (isTomorrow) return "明天" + expectDeliveryTime.substring(11, 16);
        return expectDeliveryTime.substring(5, 16);
    }

    /**
     * True for exactly five orderStatus codes; every other value, including the default 0, gives
     * false.
     */
    public boolean isFinish() {
        if (orderStatus == 108 || orderStatus == 106 ||
                orderStatus == 114 || orderStatus == 105
                || orderStatus == 107) {
            return true;
        }
        return false;
    }

    public int getIsGetOrder() {
        return isGetOrder;
    }

    public String getOrderSn() {
        return orderSn;
    }

    /**
     * A positive cent value is divided by 100.0 to two places before trailing zeros are stripped,
     * so 1250 gives 12.50 before stripTrailingZeros. Zero and negative values both give "0".
     */
    public String getActualPrice() {
        if (actualPrice > 0) return DecimalUtils.stripTrailingZeros(DecimalUtils.div(actualPrice, 100.0, 2));
        return "0";
    }

    public int getActualPriceCent() {
        return actualPrice;
    }

    /**
     * Returns the same raw cent value as getActualPriceCent.
     */
    public int getActualPriceInt() {
        return actualPrice;
    }

    public String getPayTime() {
        return payTime;
    }


    /**
     * Null or empty gives 暂无备注 (no remark). Otherwise every occurrence of the 备注： label is
     * removed, not only a leading one.
     */
    public String getPostscript() {
        if (TextUtils.isEmpty(postscript)) {
            return "暂无备注";
        }
        return postscript.replace("备注：", "");
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPickingStatus() {
        return pickingStatus;
    }

    public String getCouponId() {
        return couponId;
    }


    public String getDeliveryId() {
        return deliveryId;
    }

    /**
     * Same 19-to-16 trim as the write-off times.
     */
    public String getOrderCompleteTime() {
        if (!TextUtils.isEmpty(orderCompleteTime) && orderCompleteTime.length() == 19) {
            return orderCompleteTime.substring(0, 16);
        }
        return orderCompleteTime;
    }

    public String getShippingId() {
        return shippingId;
    }

    public String getGetOrderTime() {
        return getOrderTime;
    }

    /**
     * Same cents-to-yuan conversion as getActualPrice; a zero or negative fee gives "0".
     */
    public String getPackingFee() {
        if (packingFee > 0) return DecimalUtils.stripTrailingZeros(DecimalUtils.div(packingFee, 100.0, 2));
        return "0";
    }

    public int getPackingFeeCent() {
        return packingFee;
    }

    public int getIntegral() {
        return integral;
    }

    public int getFreightActualPrice() {
        return freightActualPrice;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public String getId() {
        return id;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Same conversion as getPackingFee.
     */
    public String getFreightPrice() {
        if (freightPrice > 0) return DecimalUtils.stripTrailingZeros(DecimalUtils.div(freightPrice, 100.0, 2));
        return "0";
    }

    public int getFreightPriceCent() {
        return freightPrice;
    }

    public String getPayName() {
        return payName;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getFreightCouponId() {
        return freightCouponId;
    }

    public String getVipId() {
        return vipId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVipAddressId() {
        return vipAddressId;
    }

    public String getOrderCancelTime() {
        return orderCancelTime;
    }

    public int getIsDeliveryDelete() {
        return isDeliveryDelete;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFreightFee() {
        return freightFee;
    }

    public boolean isIsMobileProtection() {
        return isMobileProtection;
    }

    public String getPayId() {
        return payId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    /**
     * Same conversion, applied to a long value.
     */
    public String getProductPrice() {
        if (productPrice > 0) return DecimalUtils.stripTrailingZeros(DecimalUtils.div(productPrice, 100.0, 2));
        return "0";
    }

    public long getProductPriceCent() {
        return productPrice;
    }

    public String getUsername() {
        return username;
    }

    public String getExpectDeliveryTime() {
        return expectDeliveryTime;
    }
}
