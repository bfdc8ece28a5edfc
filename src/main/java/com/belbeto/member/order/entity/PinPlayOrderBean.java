/*
 * Gson-mapped model of a group-play order, with the combo and activity details nested inside.
 * Money arrives as integer cents. The getters divide it by 100 through DecimalUtils and return "0"
 * for amounts that are zero or negative. Pay method codes, week numbers and split modes are turned
 * into Chinese labels, and an empty pay time or pay method shows "--". The nested
 * PlayComboInfoVOBean and PlayVipActInfoVOBean mirror the playComboInfoVO and playVipActInfoVO
 * JSON objects. The activity's write-off code is returned with a space after every four characters
 * for display.
 */
package com.belbeto.member.order.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;

public class PinPlayOrderBean implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("orderSn")
    private String orderSn;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("actualPrice")
    private int actualPrice;
    /**
     * This field has no SerializedName, so Gson maps it from the JSON key "couponAmount". The
     * value is in cents.
     */
    public long couponAmount;
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("userJoinGroupStatus")
    private int userJoinGroupStatus;
    @SerializedName("remainNum")
    private int remainNum;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("payTime")
    private String payTime;
    @SerializedName("shopLogo")
    private String shopLogo;
    @SerializedName("shopShort")
    private String shopShort;
    @SerializedName("shopTelephone")
    private String shopTelephone;

    @SerializedName("payMethod")
    private String payMethod;
    @SerializedName("playComboInfoVO")
    private PlayComboInfoVOBean playComboInfoVO;
    @SerializedName("playVipActInfoVO")
    private PlayVipActInfoVOBean playVipActInfoVO;
    /**
     * Held in cents; getOrderPrice converts it the same way as actualPrice.
     */
    @SerializedName("orderPrice")
    private int orderPrice;
    @SerializedName("groupLeaderFlag")
    public int groupLeaderFlag;
    @SerializedName("groupAuditStatus")
    public int groupAuditStatus;
    /**
     * These two fields have no annotation either, so Gson matches them by their field names.
     */
    public int useCouponFlag;
    public int playModel;


    /**
     * Unlike the price getters, this has no guard for values of zero or below. Every value goes
     * through DecimalUtils, divided by 100 with 2 as the scale argument.
     */
    public String formatCouponAmount() {
        return DecimalUtils.format(DecimalUtils.div(couponAmount, 100.0, 2));
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopShort() {
        return shopShort;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    public String getShopTelephone() {
        return shopTelephone;
    }

    public void setShopTelephone(String shopTelephone) {
        this.shopTelephone = shopTelephone;
    }

    /**
     * Zero and negative amounts return the literal "0" without calling DecimalUtils. A positive
     * value such as 1999 is divided by 100 to 19.99 and then formatted.
     */
    public String getActualPrice() {
        if (actualPrice > 0) {
            return DecimalUtils.format(DecimalUtils.div(actualPrice, 100.0, 2));
        }
        return "0";
    }

    /**
     * Follows the same rule as getActualPrice, applied to orderPrice.
     */
    public String getOrderPrice() {
        if (orderPrice > 0) {
            return DecimalUtils.format(DecimalUtils.div(orderPrice, 100.0, 2));
        }
        return "0";
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getUserJoinGroupStatus() {
        return userJoinGroupStatus;
    }

    public void setUserJoinGroupStatus(int userJoinGroupStatus) {
        this.userJoinGroupStatus = userJoinGroupStatus;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        // A null or empty pay time shows "--".
        if (TextUtils.isEmpty(payTime)) {
            return "--";
        }
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayMethod() {
        // The empty check runs first because it also covers null, and a switch on a null String
        // throws.
        if (TextUtils.isEmpty(payMethod))
            return "--";
        switch (payMethod) {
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
            case "99":
                return "其他";
            // Unknown codes are shown unchanged; for example, "14" displays as "14".
            default:
                return payMethod;
        }
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public PlayComboInfoVOBean getPlayComboInfoVO() {
        return playComboInfoVO;
    }

    public void setPlayComboInfoVO(PlayComboInfoVOBean playComboInfoVO) {
        this.playComboInfoVO = playComboInfoVO;
    }

    public PlayVipActInfoVOBean getPlayVipActInfoVO() {
        return playVipActInfoVO;
    }

    public void setPlayVipActInfoVO(PlayVipActInfoVOBean playVipActInfoVO) {
        this.playVipActInfoVO = playVipActInfoVO;
    }

    /**
     * Combo details. Both prices are in cents, and their getters use
     * DecimalUtils.stripTrailingZeros rather than DecimalUtils.format, so they can render
     * differently from the order prices.
     */
    public static class PlayComboInfoVOBean implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("comboName")
        private String comboName;
        @SerializedName("url")
        private String url;
        @SerializedName("comboTotalPrice")
        private int comboTotalPrice;
        @SerializedName("pinPrice")
        private int pinPrice;
        @SerializedName("suggestNum")
        private int suggestNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getComboName() {
            return comboName;
        }

        public void setComboName(String comboName) {
            this.comboName = comboName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Cents are divided by 100 at scale 2. A total of zero or below gives "0".
         */
        public String getComboTotalPrice() {
            if (comboTotalPrice > 0) {
                return DecimalUtils.stripTrailingZeros(DecimalUtils.div(comboTotalPrice, 100.0, 2));
            }
            return "0";
        }

        /**
         * Follows the same conversion and "0" rule as getComboTotalPrice, applied to pinPrice.
         */
        public String getPinPrice() {
            if (pinPrice > 0) {
                return DecimalUtils.stripTrailingZeros(DecimalUtils.div(pinPrice, 100.0, 2));
            }
            return "0";
        }

        public int getSuggestNum() {
            return suggestNum;
        }

        public void setSuggestNum(int suggestNum) {
            this.suggestNum = suggestNum;
        }
    }

    public static class PlayVipActInfoVOBean implements Serializable {
        /**
         * actStartWeek : 1~6 周一~周六，其余为周日
         * avgPrice : 单位为分
         * payMethodType : 1 AA   2团长请客  3男A女免  其余为女A男免
         */
        @SerializedName("id")
        private String id;
        @SerializedName("themeName")
        private String themeName;
        @SerializedName("actStatus")
        private int actStatus;
        @SerializedName("actPlaceName")
        private String actPlaceName;
        @SerializedName("actStartDate")
        private String actStartDate;
        @SerializedName("actStartWeek")
        private int actStartWeek;
        @SerializedName("actStartTime")
        private String actStartTime;
        @SerializedName("avgPrice")
        private int avgPrice;
        @SerializedName("payMethodType")
        private int payMethodType;
        @SerializedName("coverType")
        public int coverType;
        @SerializedName("coverUrl")
        public String coverUrl;
        @SerializedName("overType")
        public int overType;
        @SerializedName("orderSn")
        public String orderSn;
        @SerializedName("writeOffCode")
        private String writeOffCode;
        @SerializedName("writeOffQrcode")
        private String writeOffQrcode;
        /**
         * 活动主题分类图标
         */
        @SerializedName("playTypeCateImg")
        public String playTypeCateImg;

        // 核销码每4位插入一个空格
        public String getWriteOffCode() {
            // The first space goes at index 4. Each later group starts one index further right
            // because of the spaces already inserted, which is why the loop adds one to i. The
            // inner bound check stops a trailing space when the length is a multiple of four.
            // Traced: "123456789012" becomes "1234 5678 9012", "12345678" becomes "1234 5678", and
            // a four-character code is left unchanged.
            if (!TextUtils.isEmpty(writeOffCode)) {
                StringBuilder builder = new StringBuilder();
                builder.append(writeOffCode);
                for (int i = 4; i < builder.length(); i += 4) {
                    if (i == 4) {
                        builder.insert(i, ' ');
                    } else {
                        ++i;
                        if (i < builder.length()) {
                            builder.insert(i, ' ');
                        }
                    }
                }
                return builder.toString();
            } else {
                // A null or empty code is returned as it is.
                return writeOffCode;
            }
        }

        public String getWriteOffQrcode() {
            return writeOffQrcode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public int getActStatus() {
            return actStatus;
        }

        public void setActStatus(int actStatus) {
            this.actStatus = actStatus;
        }

        public String getActPlaceName() {
            return actPlaceName;
        }

        public void setActPlaceName(String actPlaceName) {
            this.actPlaceName = actPlaceName;
        }

        public String getActStartDate() {
            return actStartDate;
        }

        public void setActStartDate(String actStartDate) {
            this.actStartDate = actStartDate;
        }

        public String getActStartWeek() {
            // A missing JSON field leaves actStartWeek at 0, which falls past the switch and shows
            // as Sunday.
            switch (actStartWeek) {
                case 1:
                    return "周一";
                case 2:
                    return "周二";
                case 3:
                    return "周三";
                case 4:
                    return "周四";
                case 5:
                    return "周五";
                case 6:
                    return "周六";
            }
            return "周日";
        }

        public void setActStartWeek(int actStartWeek) {
            this.actStartWeek = actStartWeek;
        }

        public String getActStartTime() {
            return actStartTime;
        }

        public void setActStartTime(String actStartTime) {
            this.actStartTime = actStartTime;
        }

        public String getAvgPrice() {
            // avgPrice is cast to double before dividing by 100. A value of zero or below gives
            // "0".
            if (avgPrice > 0) {
                return DecimalUtils.stripTrailingZeros(DecimalUtils.div((double) avgPrice, 100.0, 2));
            }
            return "0";
        }

        public int getPayMethodType() {
            return payMethodType;
        }

        public String getPayMethodTypeStr() {
            // A missing field leaves payMethodType at 0, which takes the final else branch.
            if (payMethodType == 1)
                return "AA";
            else if (payMethodType == 2)
                return "团长请客";
            else if (payMethodType == 3)
                return "男A女免";
            else
                return "女A男免";
        }

        public void setPayMethodType(int payMethodType) {
            this.payMethodType = payMethodType;
        }
    }
}
