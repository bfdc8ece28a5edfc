/*
 * Carries a group leader's profile (ids, avatar, names, mobile) and income figures for display,
 * with plain getters and setters. Amounts are whole numbers, and only the withdrawable balance
 * gets a formatted form, which divides it by 100 to two places.
 */
package com.belbeto.member.group.bean;

import com.vallevan.baselib.tools.DecimalUtils;

/**
 * 团长 我的 ，信息展示
 */
public class GroupLeader {

    private String vipId;
    private String avatar;
    private String username;
    private String nickname;
    private String mobile;
    /**
     * Kept raw like the other int amounts; only balance has a formatted getter.
     */
    private int totalAmount;
    private int estimatedAmount;//	预计收入
    private int withdrawningAmount; //提现中
    private long balance; //可提现余额
    private int totalOrderIncomeNum;

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getEstimatedAmount() {
        return estimatedAmount;
    }

    public void setEstimatedAmount(int estimatedAmount) {
        this.estimatedAmount = estimatedAmount;
    }

    public int getWithdrawningAmount() {
        return withdrawningAmount;
    }

    public void setWithdrawningAmount(int withdrawningAmount) {
        this.withdrawningAmount = withdrawningAmount;
    }

    public long getBalance() {
        return balance;
    }

    /**
     * Divides balance by 100 at two decimal places through DecimalUtils.div, then applies the
     * pattern "0.00" so whole amounts keep two decimals, e.g. 12345 gives "123.45" and 500 gives
     * "5.00".
     */
    public String getFormatBalance() {
        return DecimalUtils.format("0.00", DecimalUtils.div(balance, 100.0, 2));
    }

    /**
     * Accepts an int, which widens to the long field without change.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getTotalOrderIncomeNum() {
        return totalOrderIncomeNum;
    }

    public void setTotalOrderIncomeNum(int totalOrderIncomeNum) {
        this.totalOrderIncomeNum = totalOrderIncomeNum;
    }
}
