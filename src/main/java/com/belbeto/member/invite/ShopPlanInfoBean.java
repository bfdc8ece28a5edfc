/*
 * Holds shop invite plan figures. Only the coupon price is reshaped, through DecimalUtils.div with
 * 100 and scale 2 followed by stripping trailing zeros; the counts and the award amount are
 * returned raw.
 */
package com.belbeto.member.invite;

import com.vallevan.baselib.tools.DecimalUtils;

public class ShopPlanInfoBean {
    private long inviteAwardAmount;
    private int numberOfShopOpened;
    private long couponPrice;
    private int inviteShopNumber;

    public String getCouponPrice() {
        return DecimalUtils.stripTrailingZeros(DecimalUtils.div(couponPrice,(double)100,2));
    }

    public int getInviteShopNumber() {
        return inviteShopNumber;
    }

    public int getNumberOfShopOpened() {
        return numberOfShopOpened;
    }

    public long getInviteAwardAmount() {
        return inviteAwardAmount;
    }
}
