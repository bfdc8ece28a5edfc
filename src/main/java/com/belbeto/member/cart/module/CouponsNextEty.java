/*
 * Read-only result that pairs a current coupon with a next one, plus a numeric code, two messages
 * and a user-coupon relation ID. There are no setters, so every field keeps its default unless it
 * is filled when the object is created.
 */
package com.belbeto.member.cart.module;

public class CouponsNextEty {

    private CouponsData currentVO;
    private int code;
    private String nextCouponMsg;
    private String vipUserConponRelaId;
    private String whereGoMessage;
    private CouponsData nextCouponVO;

    public CouponsData getNextCouponVO() {
        return nextCouponVO;
    }

    public CouponsData getCurrentVO() {
        return currentVO;
    }

    public String getVipUserConponRelaId() {
        return vipUserConponRelaId;
    }

    public String getWhereGoMessage() {
        return whereGoMessage;
    }

    public String getNextCouponMsg() {
        return nextCouponMsg;
    }

    public int getCode() {
        return code;
    }
}
