/*
 * Wraps a coupon packet list and a claimed flag; neither has a setter, so both are filled from
 * outside.
 */
package com.belbeto.member.my.entity;

import java.util.List;

public class CouponsPackageEty {
    /**
     * 是否领取过优惠券 false: 未领取过、true: 领取过
     */
    private boolean show;
    public boolean isShow() {
        return show;
    }
    /**
     * 优惠券
     */
    private List<CouponsBean> couponPacketList;

    public List<CouponsBean> getCouponPacketList() {
        return couponPacketList;
    }
}
