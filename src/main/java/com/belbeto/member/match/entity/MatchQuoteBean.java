/*
 * Holds an anchor's quote for an order: price, broadcast start and end text, broadcast hours and
 * weekday codes. It turns the weekday codes into display text and the hours into an int.
 */
package com.belbeto.member.match.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MatchQuoteBean implements Serializable {
    /**
     * "anchorId": "123",
     * "orderId": "1522",
     * "uitPrice": 1000,
     * "broadcastStartTime": "18-00",
     * "broadcastEndTime": "22-00",
     * "broadcastHours": "3",
     * "dayWeek": [
     * "1",
     * "2"
     * ],
     * "enableFlag": 1
     */

    public String id;
    public String anchorId;
    public String orderId;
    public String uitPrice;
    public String broadcastStartTime;
    public String broadcastEndTime;
    public String broadcastHours;
    public List<String> dayWeek;
    public int enableFlag;

    public String getDayWeek() {
        if (dayWeek == null) return "";
        StringBuilder builder = new StringBuilder();
        for (String day : dayWeek) {
            // Each code is followed by "、", so ["1", "2"] builds "周一、周二、", and the trailing
            // separator is cut after the loop.
            builder.append(converDayStr(day)).append("、");
        }
        // 没有日期时无尾部分隔符可去
        if (builder.length() == 0) return "";
        return builder.substring(0, builder.length() - 1).toString();
    }

    public String converDayStr(String day) {
        switch (day) {
            case "1":
                return "周一";
            case "2":
                return "周二";
            case "3":
                return "周三";
            case "4":
                return "周四";
            case "5":
                return "周五";
            case "6":
                return "周六";
            default:
                // Any code other than "1" to "6", such as "7", maps to Sunday.
                return "周日";
        }
    }

    public int getBroadcastHours() {
        if (TextUtils.isEmpty(broadcastHours)) return 0;
        // Empty or null text counts as zero hours; any other text must be a whole number.
        return Integer.parseInt(broadcastHours);
    }
}
