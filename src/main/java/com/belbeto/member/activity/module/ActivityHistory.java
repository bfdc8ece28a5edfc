/*
 * Holds one participation record and formats it for display through its getters: the nickname
 * comes back masked, the draw date is cut to its first space-separated part, and the stored amount
 * in cents is turned into a decimal string.
 */
package com.belbeto.member.activity.module;

import android.text.TextUtils;

import com.vallevan.baselib.tools.DecimalUtils;

public class ActivityHistory {
    private String nickname;
    private String avatar;
    private String lotteryDate;
    //单位分
    private long redPacketPrice;

    /**
     * Keeps the first and last characters with one star between them, so "Alice" gives "A*e" and
     * "ab" gives "a*b". A single character gets a trailing star, so "x" gives "x*". A null or
     * empty nickname gives "**".
     */
    public String getNickname() {
        String userName = "**";
        if (!TextUtils.isEmpty(nickname) && nickname.length() >= 2) {
            userName = nickname.substring(0,1) + "*" + nickname.substring(nickname.length() - 1);
            return userName;
        }
        if (!TextUtils.isEmpty(nickname) && nickname.length() == 1) {
            userName = nickname +"*";
            return userName;
        }
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the text before the first space, so a "day time" value yields just "day". A null or
     * empty value is returned unchanged.
     */
    public String getLotteryDate() {
        if (!TextUtils.isEmpty(lotteryDate)){
            return lotteryDate.split(" ")[0];
        }
        return lotteryDate;
    }

    /**
     * Divides the cents by 100 to two places, then strips trailing zeros, so 1250 becomes 12.50
     * and then 12.5. Zero or negative amounts give "0".
     */
    public String getRedPacketPrice() {
        return redPacketPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(redPacketPrice, 100.0,2)):"0";
    }
}
