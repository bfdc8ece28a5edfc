/*
 * Holds today's lottery status for the user; the getter returns the raw int without checking it is
 * 0 or 1.
 */
package com.belbeto.member.activity.module;

/**
 * 功能描述: 用户状态
 */
public class ActivityUserStatus {
    /**
     * 1:用户今日已参加 0:用户今日可参加
     */
    private int userLotteryStatus;
    public int getUserLotteryStatus() {
        return userLotteryStatus;
    }
}
