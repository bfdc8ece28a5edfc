/*
 * Serializable payment-success payload: a countdown, avatar, remaining head-count and amount, plus
 * the chosen combo and coupon choice.
 */
package com.belbeto.member.pinplay.bean;

import java.io.Serializable;

/**
 * 描    述：支付成功
 */
public class SceneConfirmBean implements Serializable {
    public long countdown;

    /**
     * 头像
     */
    public String avatar;

    /**
     * 剩余人数
     */
    public int remainNum;

    public String amount;

    public MenuBean playCombo;

    public CouponChooseVOBean couponChooseVO;
}
