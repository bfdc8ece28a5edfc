/*
 * A serializable, mutable holder for an order's shareable-coupon data, with defaults so it can be
 * built empty and filled in later.
 */
package com.belbeto.member.coupon.entity

import java.io.Serializable

/**
 * 订单关联优惠券
 * */
class OrderShareCouponBean : Serializable {
    var couponNum = 0 // 优惠券数量
    var shareTitle: String = ""
    var couponShareRecordId: String = ""   // 优惠券分享记录
    var orderId: String = ""
    var canShare = false
}
