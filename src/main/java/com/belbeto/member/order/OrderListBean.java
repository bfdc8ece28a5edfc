/*
 * Holds one order as parsed from JSON through Gson field names, and serves as a multi-type list
 * item whose view type is the order type. Most getters return raw fields. The rest turn them into
 * display text: they cut timestamps to minute precision, shorten long names with an ellipsis, turn
 * an integer price into a decimal string, group a write-off code with spaces, and build HTML
 * delivery-time snippets relative to a caller-supplied system time. A few map combinations of
 * order, picking and delivery status codes to fixed labels.
 */
package com.belbeto.member.order;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Because it implements MultiItemEntity, a multi-type adapter asks getItemType for the view type,
 * which is orderType; the ORDER_TYPE constants near the end give its known values.
 */
public class OrderListBean implements MultiItemEntity {
    private int mergePayFlag;
    private String mainOrderId;
    private long liveBroadcastId;
    private int totalShopNumber;
    private String id;
    private String vipId;
    private String tid;
    private String sid;
    private String shopName;
    private String shopAddress;
    private double shopLat;
    private double shopLng;
    /**
     * Each SerializedName here repeats the field's own name, so it changes nothing; Gson maps the
     * unannotated fields by their names in the same way.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("orderSn")
    private String orderSn;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("payTime")
    private String payTime;
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("deliveryStatus")
    private int deliveryStatus;
    @SerializedName("getOrderTime")
    private String getOrderTime;
    @SerializedName("totalSkuNumber")
    private int totalSkuNumber;
    @SerializedName("actualPrice")
    private int actualPrice;
    @SerializedName("pickingStatus")
    private int pickingStatus;
    private int couponFee;
    private String redPacketPrice;
    private double orderAddressLat;
    private double orderAddressLng;

    /**
     * The systemTime field is only stored and returned here; the two time-formatting methods take
     * the current time as a parameter instead of reading this field.
     */
    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    private String systemTime;

    public long getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public int getTotalShopNumber() {
        return totalShopNumber;
    }

    public int getMergePayFlag() {
        return mergePayFlag;
    }

    public String getMainOrderId() {
        return mainOrderId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    private String distance;

    /**
     * A null or empty sid gives 0; any non-numeric text makes Long.parseLong throw
     * NumberFormatException, so the server value must be digits.
     */
    public long getSid() {
        if (TextUtils.isEmpty(sid))
            return 0;
        return Long.parseLong(sid);
    }

    /**
     * Same rule as getSid: empty gives 0, non-numeric text throws.
     */
    public long getTid() {
        if (TextUtils.isEmpty(tid))
            return 0;
        return Long.parseLong(tid);
    }

    public double getOrderAddressLat() {
        return orderAddressLat;
    }

    public double getOrderAddressLng() {
        return orderAddressLng;
    }

    public double getShopLat() {
        return shopLat;
    }

    public double getShopLng() {
        return shopLng;
    }

    @SerializedName("expectDeliveryTime")

    private String expectDeliveryTime;
    private String deliveryNo;
    @SerializedName("deliveryTime")
    private String deliveryTime;
    @SerializedName("deliveryTimeOut")
    private boolean deliveryTimeOut;
    @SerializedName("detailProductList")
    private List<DetailProductListItem> detailProductList;
    private String reserveTelephone;
    private String shopHeadLogo;
    private String shopShort;
    private int freeOrderPrice;
    private int orderType;
    private String writeOffCode;
    private String countdownTime;
    private String refundTime;
    private String orderCancelTime;
    private String orderCompleteTime;
    private String writeOffEffectTime;
    private String writeOffExpiresTime;
    private String lifeCircleInfoId;
    private String writeOffAddress;
    private String refundTimeDescrip;
    private String writeOffQrcode;
    private int useRedPacketPrice;

    public String getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(String countdownTime) {
        this.countdownTime = countdownTime;
    }

    /**
     * Null or empty is returned as it is. Text longer than 6 characters keeps its first 6 plus
     * "...", so a 10-character status comes back as 9 characters.
     */
    public String getOrderFlowStatus() {
        if (TextUtils.isEmpty(orderFlowStatus)) {
            return orderFlowStatus;
        } else {
            if (orderFlowStatus.length() > 6)
                return orderFlowStatus.substring(0, 6) + "...";
            return orderFlowStatus;
        }
    }

    public String getOrderFlowContent() {
        return orderFlowContent;
    }

    public String getShopHeadLogo() {
        return shopHeadLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getRefundTimeDescrip() {
        return refundTimeDescrip;
    }

    public String getId() {
        return id;
    }

    /**
     * Same shortening as the flow status but at 8 characters; for example, a 12-character short
     * name becomes 8 characters plus "...".
     */
    public String getShopShort() {
        if (TextUtils.isEmpty(shopShort)) {
            return shopShort;
        } else {
            if (shopShort.length() > 8)
                return shopShort.substring(0, 8) + "...";
            return shopShort;
        }
    }

    /**
     * Unlike the completion and cancel getters, an empty value becomes "" rather than staying
     * null. Anything longer than 16 characters is cut to 16, so "yyyy-MM-dd HH:mm:ss" becomes
     * "yyyy-MM-dd HH:mm".
     */
    public String getRefundTime() {
        if (TextUtils.isEmpty(refundTime)) {
            return "";
        } else {
            if (refundTime.length() > 16)
                return refundTime.substring(0, 16);
            return refundTime;
        }
    }

    /**
     * Only a value of exactly 19 characters (the full seconds form) is cut to 16. Null or empty
     * comes back unchanged, and values of any other length pass through untouched. The cancel,
     * write-off expiry and write-off effect getters follow the same rule.
     */
    public String getOrderCompleteTime() {
        if (TextUtils.isEmpty(orderCompleteTime)) {
            return orderCompleteTime;
        } else {
            if (orderCompleteTime.length() == 19)
                return orderCompleteTime.substring(0, 16);
            return orderCompleteTime;
        }
    }

    public String getOrderCancelTime() {
        if (TextUtils.isEmpty(orderCancelTime)) {
            return orderCancelTime;
        } else {
            if (orderCancelTime.length() == 19)
                return orderCancelTime.substring(0, 16);
            return orderCancelTime;
        }
    }

    public String getWriteOffExpiresTime() {
        if (TextUtils.isEmpty(writeOffExpiresTime)) {
            return writeOffExpiresTime;
        } else {
            if (writeOffExpiresTime.length() == 19)
                return writeOffExpiresTime.substring(0, 16);
            return writeOffExpiresTime;
        }
    }

    public String getLifeCircleInfoId() {
        return lifeCircleInfoId;
    }

    /**
     * Inserts a space after every fourth original character and never adds one at the end. The
     * first insert goes at index 4. After that, each step moves 4 plus one more through ++i, which
     * covers the space just added, giving positions 4, 9, 14, 19. For example, "ABCDEFGHIJKL"
     * becomes "ABCD EFGH IJKL". At i=13 the length is 14, so the i+1 check skips the trailing
     * space. Codes of 4 or fewer characters are returned as they are.
     */
    public String getWriteOffCode() {
        if (TextUtils.isEmpty(writeOffCode))
            return writeOffCode;
        StringBuilder writeOffCodeBulider = new StringBuilder();
        writeOffCodeBulider.append(writeOffCode);
        for (int i = 4; i < writeOffCodeBulider.length(); i += 4) {
            if (i == 4)
                writeOffCodeBulider.insert(i, ' ');
            else if (i + 1 < writeOffCodeBulider.length())
                writeOffCodeBulider.insert(++i, ' ');
        }
        return writeOffCodeBulider.toString();
    }

    public String getWriteOffQrcode() {
        return writeOffQrcode;
    }

    public String getWriteOffAddress() {
        return writeOffAddress;
    }

    public String getWriteOffEffectTime() {
        if (TextUtils.isEmpty(writeOffEffectTime)) {
            return writeOffEffectTime;
        } else {
            if (writeOffEffectTime.length() == 19)
                return writeOffEffectTime.substring(0, 16);
            return writeOffEffectTime;
        }
    }

    private int planType;
    private String orderFlowStatus;
    private String orderFlowContent;

    public int getPlanType() {
        return planType;
    }

    public int getCouponFee() {
        return couponFee;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public int getFreeOrderPrice() {
        return freeOrderPrice;
    }

    public void setFreeOrderPrice(int freeOrderPrice) {
        this.freeOrderPrice = freeOrderPrice;
    }

    public String getRedPacketPrice() {
        return redPacketPrice;
    }

    public void setRedPacketPrice(String redPacketPrice) {
        this.redPacketPrice = redPacketPrice;
    }

    public int getUseRedPacketPrice() {
        return useRedPacketPrice;
    }

    public void setUseRedPacketPrice(int useRedPacketPrice) {
        this.useRedPacketPrice = useRedPacketPrice;
    }

    public void setCouponFee(int couponFee) {
        this.couponFee = couponFee;
    }

    public boolean isDeliveryTimeOut() {
        return deliveryTimeOut;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * The three slicing getters all return "" for an empty time. They slice only when the value is
     * longer than 16 characters, so a value that is already 16 characters comes back whole.
     */
    public String getDeliveryTime_yyMMdd_HHmm() {
        if (TextUtils.isEmpty(deliveryTime)) {
            return "";
        } else {
            if (deliveryTime.length() > 16)
                return deliveryTime.substring(0, 16);
            return deliveryTime;
        }
    }

    public String getDeliveryTime_yyMMdd() {
        if (TextUtils.isEmpty(deliveryTime)) {
            return "";
        } else {
            if (deliveryTime.length() > 10)
                return deliveryTime.substring(0, 10);
            return deliveryTime;
        }
    }

    /**
     * Characters 11 to 16 of "yyyy-MM-dd HH:mm:ss" are the "HH:mm" part.
     */
    public String getDeliveryTime_HHmm() {
        if (TextUtils.isEmpty(deliveryTime)) {
            return "";
        } else {
            if (deliveryTime.length() > 16)
                return deliveryTime.substring(11, 16);
            return deliveryTime;
        }
    }

    /**
     * Both times go through DateUtils.getTimestamp, so systemTime must be in a form it parses. The
     * branches marked today and tomorrow test isToday4Num with day offsets 0 and 1; anything else
     * uses characters 5 to 16, "MM-dd HH:mm". The result is an HTML fragment with a green font
     * tag. orderType 0 gets the delivery wording, 1 the pickup wording, and any other type,
     * including ORDER_TYPE_LIFE, gets the bare time text with no markup.
     */
    public String getDeliveryTime_HHmm(String systemTime) {
        if (TextUtils.isEmpty(deliveryTime)) {
            return "";
        } else {
            if (deliveryTime.length() > 16) {
                DateUtils dateUtils = DateUtils.getInstance();
                long mTime = dateUtils.getTimestamp(deliveryTime);
                long nowTime= dateUtils.getTimestamp(systemTime);
                if (dateUtils.isToday4Num(mTime, 0,nowTime)) {
                    //今天
                    String todayTime = deliveryTime.substring(11, 16);
                    // Only the wording of the later-day delivery case differs between branches;
                    // the today and tomorrow branches share the same two templates.
                    switch (orderType) {
                        case 0://配送
                            return String.format("预计 <font color='#01BA6E'>%s</font> 送达", todayTime);
                        case 1://自提
                            return String.format("自提时间 <font color='#01BA6E'>%s</font>", todayTime);
                        default:
                            return todayTime;
                    }
                } else if (dateUtils.isToday4Num(mTime,1,nowTime)) {
                    //明天
                    String todayTime = "明天" + deliveryTime.substring(11, 16);
                    switch (orderType) {
                        case 0://配送
                            return String.format("预计 <font color='#01BA6E'>%s</font> 送达", todayTime);
                        case 1://自提
                            return String.format("自提时间 <font color='#01BA6E'>%s</font>", todayTime);
                        default:
                            return todayTime;
                    }
                } else {
                    //时间大于明天
                    String todayTime = deliveryTime.substring(5, 16);
                    switch (orderType) {
                        case 0://配送
                            return String.format("<font color='#01BA6E'>%s</font> 送达", todayTime);
                        case 1://自提
                            return String.format("自提时间 <font color='#01BA6E'>%s</font>", todayTime);
                        default:
                            return todayTime;
                    }
                }
            }
            return deliveryTime;
        }
    }

    /**
     * Repeats getDeliveryTime_HHmm(String) but reads expectDeliveryTime, so a change to the
     * wording or the branch rules must be made in both methods.
     */
    public String getVarietyDeliveryTime_HHmm(String systemTime) {
        if (TextUtils.isEmpty(expectDeliveryTime)) {
            return "";
        } else {
            if (expectDeliveryTime.length() > 16) {
                DateUtils dateUtils = DateUtils.getInstance();
                long mTime = dateUtils.getTimestamp(expectDeliveryTime);
                long nowTime= dateUtils.getTimestamp(systemTime);
                if (dateUtils.isToday4Num(mTime, 0,nowTime)) {
                    //今天
                    String todayTime = expectDeliveryTime.substring(11, 16);
                    switch (orderType) {
                        case 0://配送
                            return String.format("预计 <font color='#01BA6E'>%s</font> 送达", todayTime);
                        case 1://自提
                            return String.format("自提时间 <font color='#01BA6E'>%s</font>", todayTime);
                        default:
                            return todayTime;
                    }
                } else if (dateUtils.isToday4Num(mTime,1,nowTime)) {
                    //明天
                    String todayTime = "明天" + expectDeliveryTime.substring(11, 16);
                    switch (orderType) {
                        case 0://配送
                            return String.format("预计 <font color='#01BA6E'>%s</font> 送达", todayTime);
                        case 1://自提
                            return String.format("自提时间 <font color='#01BA6E'>%s</font>", todayTime);
                        default:
                            return todayTime;
                    }
                } else {
                    //时间大于明天
                    String todayTime = expectDeliveryTime.substring(5, 16);
                    switch (orderType) {
                        case 0://配送
                            return String.format("<font color='#01BA6E'>%s</font> 送达", todayTime);
                        case 1://自提
                            return String.format("自提时间 <font color='#01BA6E'>%s</font>", todayTime);
                        default:
                            return todayTime;
                    }
                }
            }

            return expectDeliveryTime;
        }
    }


    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    /**
     * actualPrice is an integer number of hundredths. A positive value is divided by 100 to two
     * decimals and then passed through DecimalUtils.stripTrailingZeros; for example, 1250 is
     * divided to 12.50 before stripping. Zero or a negative value returns "0" without calling the
     * helpers.
     */
    public String getActualPrice() {
        if (actualPrice > 0)
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(actualPrice, 100.0, 2));
        return "0";
    }

    public int getActualPriceInt() {
        return actualPrice;
    }

    /**
     * Each label needs an exact triple of order, picking and delivery status; any other
     * combination returns "", so callers get an empty label rather than null.
     */
    public String getMapInfo() {
        String info = "";
        if (orderStatus == 101 && pickingStatus == 201 && deliveryStatus == 301) {//配送
            info = "等待商家备货";
        } else if (orderStatus == 101 && pickingStatus == 208 && deliveryStatus == 301) {//配送
            info = "等待骑士接单";
        } else if (orderStatus == 102 && pickingStatus == 202 && deliveryStatus == 302) {//配送
            info = "距商家";
        } else if (orderStatus == 103 && pickingStatus == 203 && deliveryStatus == 303) {//配送
            info = "距您";
        }
        return info;
    }

    /**
     * Pickup labels use a separate set of triples. The second one needs order status 111, which
     * getMapInfo never checks.
     */
    public String getPickupMapInfo() {
        String info = "";
        if (orderStatus == 101 && pickingStatus == 201 && deliveryStatus == 301) {//提货
            info = "商家已接单，准备中";
        } else if (orderStatus == 111 && pickingStatus == 203 && deliveryStatus == 301) {//提货
            info = "商品已准备好";
        }
        return info;
    }

    public String getPayTime() {
        if (TextUtils.isEmpty(payTime)) {
            return "";
        } else {
            if (payTime.length() > 16)
                return payTime.substring(0, 16);
            return payTime;
        }
    }

    public String getVipId() {
        return vipId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPickingStatus() {
        return pickingStatus;
    }

    /**
     * The field is a String, but it is returned as Object, so callers must cast or call toString.
     */
    public Object getGetOrderTime() {
        return getOrderTime;
    }

    public int getTotalSkuNumber() {
        return totalSkuNumber;
    }

    public String getCreateTime() {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        } else {
            if (createTime.length() > 16)
                return createTime.substring(0, 16);
            return createTime;
        }
    }

    /**
     * Returns the raw creation time, uncut, for callers that need the seconds, for example to
     * parse it.
     */
    public String getCreateTime2() {
        return createTime;
    }

    /**
     * When the list is absent, a new empty list is returned each time and not stored, so anything
     * added to it does not reach this bean.
     */
    public List<DetailProductListItem> getDetailProductList() {
        if (detailProductList == null)
            return new ArrayList<>();
        return detailProductList;
    }

    /**
     * Pads the stored list in place with blank items up to 4 entries. Later calls to either list
     * getter see the padding, and a second call adds nothing because the size is already 4. Lists
     * of 4 or more are returned unchanged. A null list gives a fresh empty list that is not
     * padded.
     */
    public List<DetailProductListItem> getDetailProductList2() {
        if (detailProductList == null)
            return new ArrayList<>();
        if (detailProductList.size() < 4) {
            int size = 4 - detailProductList.size();
            for (int i = 0; i < size; i++) {
                DetailProductListItem item = new DetailProductListItem();
                detailProductList.add(item);
            }
        }
        return detailProductList;
    }

    public String getShopId() {
        return shopId;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    /**
     * Cut to 16 characters only when longer; null or empty is returned as it is, not as "".
     */
    public String getExpectDeliveryTime() {
        if (TextUtils.isEmpty(expectDeliveryTime)) {
            return expectDeliveryTime;
        } else {
            if (expectDeliveryTime.length() > 16)
                return expectDeliveryTime.substring(0, 16);
            return expectDeliveryTime;
        }
    }

    public int getOrderType() {
        return orderType;
    }

    public String getReserveTelephone() {
        return reserveTelephone;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    /**
     * These values match the orderType cases in the time-formatting switches (0 delivery, 1
     * pickup), and they double as view types through getItemType.
     */
    public final static int ORDER_TYPE_DELIVERY = 0;
    public final static int ORDER_TYPE_SELF_FETCH = 1;
    public final static int ORDER_TYPE_LIFE = 2;

    @Override
    public int getItemType() {
        return orderType;
    }

    /**
     * Returns the same label whatever the status fields hold.
     */
    public String getVarietyMapInfo() {
        return "商品已准备好";
    }
}
