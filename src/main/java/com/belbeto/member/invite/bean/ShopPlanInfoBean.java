/*
 * Holds shop-invite plan figures. Only the coupon price is converted to display text; the counts
 * and the award amount are returned raw.
 */
package com.belbeto.member.invite.bean;

import com.vallevan.baselib.tools.DecimalUtils;

public class ShopPlanInfoBean {
    private long couponPrice;//优惠券金额
    private int numberOfShopOpened;//开店数
    private int inviteShopNumber; //邀请商户数
    private long inviteAwardAmount; //解冻金额(分)

    /**
     * Trailing zeros are stripped, so this text varies in length, unlike the fixed "0.00" amounts
     * in InviteCodeBean.
     */
    public String getCouponPrice() {
        return DecimalUtils.stripTrailingZeros(DecimalUtils.div(couponPrice,100.0,2));
    }

    public int getInviteShopNumber() {
        return inviteShopNumber;
    }

    public int getNumberOfShopOpened() {
        return numberOfShopOpened;
    }

    /**
     * Returned as the raw long, with no division or formatting.
     */
    public long getInviteAwardAmount() {
        return inviteAwardAmount;
    }
}
