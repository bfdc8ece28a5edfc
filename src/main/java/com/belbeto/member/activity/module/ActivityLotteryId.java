/*
 * Carries the lottery id returned after a wheel draw, exposed read-only and possibly null.
 */
package com.belbeto.member.activity.module;

/**
 * 功能描述: 转盘返回信息
 */
public class ActivityLotteryId {

    private String lotteryId;

    public String getLotteryId() {
        return lotteryId;
    }

}
