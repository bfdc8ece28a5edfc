/*
 * Serializable coupon choice result: usable and unusable coupon lists, the chosen relation id, a
 * default-selection flag, the usable count and an int discount amount.
 */
package com.belbeto.member.pinplay.bean;

import com.belbeto.member.my.entity.CouponsBean;

import java.io.Serializable;
import java.util.List;

public class CouponChooseVOBean implements Serializable {
    public List<CouponsBean> canUseList;
    public List<CouponsBean> notUseList;
    public String couponRelaId;
    public int couponAvailableFlag;//1 选中优惠券默认返回 0 不选优惠券默认返回
    public int availableNum;//可用的优惠券数量
    public int discountAmount;

}
