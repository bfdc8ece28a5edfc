/*
 * Models one marquee entry for the rider-invite page: who invited whom and the reward they earned.
 * toString builds the scrolling text, and getFormatCouponPrice turns the stored cents into a yuan
 * string for it.
 */
package com.belbeto.member.invitedelivery;

import java.math.BigDecimal;

public class DeliveryMan {
    private String inviteUserName;
    private String invitedUserName;
    private int couponPrice;//单位：分
    private int awardType;//0优惠券 1现金 2红包

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public String getInviteUserName() {
        return inviteUserName;
    }

    public void setInviteUserName(String inviteUserName) {
        this.inviteUserName = inviteUserName;
    }

    public String getInvitedUserName() {
        return invitedUserName;
    }

    public void setInvitedUserName(String invitedUserName) {
        this.invitedUserName = invitedUserName;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * Converts cents to yuan with two decimals, rounding half up, then drops trailing zeros. For
     * example, 1550 becomes "15.5" and 1000 becomes "10".
     */
    public String getFormatCouponPrice() {
        return BigDecimal.valueOf(couponPrice).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    @Override
    public String toString() {
        String couponName;
        // Only type 1 gets the cash label. Every other value, coupon type 0 included, shows the
        // red-packet label.
        if (awardType == 1) {
            couponName = "现金";
        } else {
            couponName = "红包";
        }

        return String.format("%s邀请%s，获得%s元%s", inviteUserName, invitedUserName, getFormatCouponPrice(), couponName);


    }
}
