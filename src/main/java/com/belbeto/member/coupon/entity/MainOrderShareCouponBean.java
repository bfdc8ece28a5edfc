/*
 * Serializable holder for one coupon share prompt: coupon number, title, share record id and a
 * show flag.
 */
package com.belbeto.member.coupon.entity;

import java.io.Serializable;

public class MainOrderShareCouponBean implements Serializable {
    public String couponNum;
    public String shareTitle;//分享标题
    public String couponShareRecordId;//优惠券赠送记录id
    public boolean canShare;//true显示    分享券
}
