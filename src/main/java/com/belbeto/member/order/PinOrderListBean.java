/*
 * Holds one group-buy order as parsed by Gson, with a nested list of ordered products. Money
 * fields arrive as integer cents. The String price getters turn them into display amounts by
 * dividing by 100.0 through DecimalUtils, while getActualPriceCent and the nested
 * getActualPriceInt return the raw cents for payment. Other getters turn the pay method code into
 * a label and shorten the pay time for display.
 */
package com.belbeto.member.order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;

public class PinOrderListBean implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("orderSn")
    public String orderSn;
    @SerializedName("createUid")
    private String createUid;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("updateUid")
    private String updateUid;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("payStatus")
    private int payStatus;
    @SerializedName("payTime")
    public String payTime;
    @SerializedName("payMethod")
    private String payMethod;
    /**
     * orderPrice, actualPrice and packingFee hold integer cents; their String getters convert them
     * for display.
     */
    @SerializedName("orderPrice")
    private int orderPrice;
    @SerializedName("actualPrice")
    private int actualPrice;
    @SerializedName("merchantCommission")
    private int merchantCommission;
    @SerializedName("platformCommission")
    private int platformCommission;
    @SerializedName("packingFee")
    private int packingFee;
    @SerializedName("remainGroupNum")
    public int remainGroupNum;
    @SerializedName("remark")
    public String remark;
    @SerializedName("version")
    private int version;
    @SerializedName("vipId")
    private String vipId;
    @SerializedName("shopId")
    public String shopId;
    @SerializedName("shopName")
    public String shopName;
    @SerializedName("shopShort")
    public String shopShort;
    @SerializedName("shopMobile")
    public String shopMobile;
    @SerializedName("shopType")
    private int shopType;
    @SerializedName("provinceId")
    private String provinceId;
    @SerializedName("cityId")
    private String cityId;
    @SerializedName("areaId")
    private String areaId;
    @SerializedName("joinShopId")
    private String joinShopId;
    @SerializedName("address")
    public String address;
    @SerializedName("addressLat")
    public double addressLat;
    @SerializedName("addressLng")
    public double addressLng;
    @SerializedName("deliveryStatus")
    private int deliveryStatus;
    @SerializedName("packingStatus")
    private int packingStatus;
    @SerializedName("deliveryTime")
    public String deliveryTime;
    @SerializedName("deliveryNo")
    public String deliveryNo;
    @SerializedName("operateRole")
    public int operateRole;
    @SerializedName("orderCompleteTime")
    private String orderCompleteTime;
    @SerializedName("applyRefundTime")
    private String applyRefundTime;
    @SerializedName("refundReason")
    private String refundReason;
    @SerializedName("refundType")
    public int refundType;
    @SerializedName("refundTime")
    private String refundTime;
    @SerializedName("cancelTime")
    private String cancelTime;
    @SerializedName("buyType")
    private int buyType;
    @SerializedName("leaderShareId")
    private String leaderShareId;
    @SerializedName("groupLeaderOrderFlag")
    private int groupLeaderOrderFlag;
    @SerializedName("settledMerchantDeliveryFee")
    private int settledMerchantDeliveryFee;
    @SerializedName("pinMainId")
    public String pinMainId;
    @SerializedName("pinActId")
    private String pinActId;
    @SerializedName("pinResult")
    public int pinResult;
    @SerializedName("systemTime")
    public String systemTime;
    @SerializedName("writeOffEffectTime")
    public String writeOffEffectTime;
    //核销码
    @SerializedName("writeOffCode")
    public String writeOffCode = "";
    @SerializedName("writeOffQrcode")
    public String writeOffQrcode;

    /**
     * Has no SerializedName, so Gson matches the JSON key by the field name; pinAvatarList below
     * works the same way.
     */
    public String shopHeadLogo;

    @SerializedName("detailVOList")
    public List<DetailVOListBean> detailVOList;

    @SerializedName("reserveTelephone")
    public String reserveTelephone;
    public List<String> pinAvatarList;
    @SerializedName("timeOutAutoReceiptTime")
    public String timeOutAutoReceiptTime;

    public List<DetailVOListBean> getDetailVOList() {
        return detailVOList;
    }

    public void setDetailVOList(List<DetailVOListBean> detailVOList) {
        this.detailVOList = detailVOList;
    }

    /**
     * One product line of the order. Its JSON orderPrice and actualPrice keys land in
     * innerorderPrice and innerActualPrice, which are read only through the getters.
     */
    public static class DetailVOListBean implements Serializable {

        @SerializedName("id")
        private String id;
        @SerializedName("createUid")
        private String createUid;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("updateUid")
        private String updateUid;
        @SerializedName("updateTime")
        private String updateTime;
        @SerializedName("orderPinId")
        private String orderPinId;
        /**
         * Has no annotation and is matched by its field name.
         */
        public String skuId;
        @SerializedName("skuName")
        public String skuName;
        @SerializedName("orderPrice")
        private int innerorderPrice;
        @SerializedName("actualPrice")
        private int innerActualPrice;
        @SerializedName("retailPrice")
        public int retailPrice;
        @SerializedName("skuDesc")
        private String skuDesc;
        @SerializedName("skuNum")
        public int skuNum;
        @SerializedName("skuJson")
        private String skuJson;
        @SerializedName("pinPrice")
        public int pinPrice;
        @SerializedName("picUrl")
        public String picUrl;
        @SerializedName("pinActId")
        private String pinActId;
        @SerializedName("pinActSkuId")
        private String pinActSkuId;
        @SerializedName("optionList")
        public List<String> optionList;

        /**
         * A value of 0 or less gives "0" without formatting. A positive value is divided by 100.0,
         * with 2 passed to DecimalUtils.div, and then goes through stripTrailingZeros. The three
         * getters below follow the same rule.
         */
        public String getPinPrice() {
            return pinPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(pinPrice, 100.0, 2)) : "0";
        }

        public String getActualPrice() {
            return innerActualPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(innerActualPrice, 100.0, 2)) : "0";
        }

        public String getOrderPrice() {
            return innerorderPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(innerorderPrice, 100.0, 2)) : "0";
        }

        public String getRetailPrice() {
            return retailPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(retailPrice, 100.0, 2)) : "0";
        }

        /**
         * Raw cents without the display conversion, used where a payment amount is needed.
         */
        public int getActualPriceInt() {
            return innerActualPrice;
        }
    }


    /**
     * Null or empty gives "--". Each listed two-digit code maps to a Chinese label, and any
     * unlisted code is returned unchanged; for example, "14" stays "14".
     */
    public String getPayMethod() {
        if (TextUtils.isEmpty(payMethod)) {
            return "--";
        }
        switch (payMethod) {
            case "99":
                return "其他";
            case "01":
                return "工银e支付";
            case "02":
                return "微信支付";
            case "03":
                return "支付宝";
            case "04":
                return "预付卡";
            case "05":
                return "转账";
            case "06":
                return "二维码主扫支付";
            case "07":
                return "POS支付";
            case "08":
                return "e支付有协议小额免密";
            case "09":
                return "微信线下支付";
            case "10":
                return "会员卡小额免密";
            case "11":
                return "支付宝线下支付";
            case "12":
                return "二维码被扫支付";
            case "13":
                return "合作方钱包支付";
            default:
                return payMethod;
        }
    }


    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Null or empty gives "". Strings longer than 16 characters keep only their first 16; shorter
     * ones are returned unchanged.
     */
    public String getPayTime() {
        if (TextUtils.isEmpty(payTime)) return "";
        if (payTime.length() > 16) {
            return payTime.substring(0, 16);
        }
        return payTime;
    }

    /**
     * Uses the same 0-or-less-gives-"0" rule and division by 100.0 as the nested price getters,
     * here for order price, packing fee and actual price.
     */
    public String getOrderPrice() {
        return orderPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(orderPrice, 100.0, 2)) : "0";
    }

    public String getPackingPrice() {
        return packingFee > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(packingFee, 100.0, 2)) : "0";
    }

    public String getActualPrice() {
        return actualPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(actualPrice, 100.0, 2)) : "0";
    }

    /**
     * Raw actualPrice in cents; use it for payment instead of the display string.
     */
    public int getActualPriceCent() {
        return actualPrice;
    }

    public String getPinMainId() {
        return pinMainId;
    }

    public String getPinActId() {
        return pinActId;
    }
}
