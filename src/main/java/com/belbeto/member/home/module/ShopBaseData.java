/*
 * Holds a shop's summary fields as parsed by Gson and formats some of them for display. Fee
 * amounts are cents divided by 100, distance is shown with an "m" or "km" suffix, and sign times
 * are parsed and reformatted through DateUtils.
 */
package com.belbeto.member.home.module;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class ShopBaseData {
    private boolean isNewShop;
    /**
     * Boxed so that a missing value stays null. getIntroduceFlag is true only for 1, and false for
     * null or any other value.
     */
    private Integer isBroadcast;
    private String anchorId;
    private long broadcastId;
    /**
     * Read from JSON key "id" or "shopId".
     */
    @SerializedName(value = "id", alternate = "shopId")
    private String shopId;
    private String shopShort;
    private String shopHeadLogo;
    private long deliveryFee;//配送费金额
    private long salesNumber;
    private long sumNum;
    private int deliveryWay;
    private long distance;
    private List<TagBaseData> tags;
    private String openTime;
    private int shopStatus;
    private String beyondDeliveryMsg;
    private String signBegin;
    private String signEnd;

    public String getAnchorId() {
        return anchorId;
    }

    public boolean getIntroduceFlag() {
        if (isBroadcast == null) return false;
        return isBroadcast == 1;
    }

    public long getBroadcastId() {
        return broadcastId;
    }

    /**
     * Parses signEnd with DateUtils.getTimestamp and formats the result as "yyyy-MM-dd HH:mm". A
     * null or empty value returns fixed error text instead. getSignBegin works the same way.
     */
    public String getSignEnd() {
        if (TextUtils.isEmpty(signEnd)) return "时间有误";
        long timestamp = DateUtils.getInstance().getTimestamp(signEnd);
        String format = DateUtils.getInstance().format(timestamp, "yyyy-MM-dd HH:mm");
        return format;
    }

    public String getSignBegin() {
        if (TextUtils.isEmpty(signBegin)) return "时间有误";
        long timestamp = DateUtils.getInstance().getTimestamp(signBegin);
        String format = DateUtils.getInstance().format(timestamp, "yyyy-MM-dd HH:mm");
        return format;
    }

    public String getBeyondDeliveryMsg() {
        return beyondDeliveryMsg;
    }

    /**
     * Zero or below gives "0m". 1000 and above is divided by 1000 to two decimals and given "km".
     * Anything in between is shown as is, e.g. 850 gives "850m".
     */
    public String getDistance() {
        if (distance <= 0) return "0m";
        if (distance >= 1000) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(distance, 1000, 2)) + "km";
        }
        return distance + "m";
    }

    public int getDeliveryWay() {
        return deliveryWay;
    }

    public long getSumNum() {
        return sumNum;
    }

    public long getSalesNumber() {
        return salesNumber;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public String getOpenTime() {
        return openTime;
    }

    public boolean isNewShop() {
        return isNewShop;
    }

    public List<TagBaseData> getTags() {
        return tags;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopShort() {
        return shopShort;
    }

    public String getShopLogo() {
        return shopHeadLogo;
    }


    public long getDeliveryFee() {
        return deliveryFee;
    }

    /**
     * When totalNum is positive, the sales part comes first and is joined to the fee part by " |
     * ". Otherwise only the fee part is returned. A zero fee gives the free-delivery text, and a
     * positive fee gives "¥" plus the fee divided by 100. A negative fee adds no fee part, so with
     * no sales the result is empty.
     */
    public String getSalesNumberList(long totalNum) {
        return totalNum > 0 && deliveryFee == 0 ? "总销量" + totalNum + " | 免配送费" :
                (totalNum > 0 && deliveryFee > 0) ? "总销量" + totalNum + " | 配送费¥" + DecimalUtils.stripTrailingZeros(DecimalUtils.div(deliveryFee, 100, 2)) :
                        ((totalNum > 0) ? "总销量" + totalNum :
                                (deliveryFee == 0 ? "免配送费" :
                                        (deliveryFee > 0 ? "配送费¥" + DecimalUtils.stripTrailingZeros(DecimalUtils.div(deliveryFee, 100, 2)) : "")));
    }
}
