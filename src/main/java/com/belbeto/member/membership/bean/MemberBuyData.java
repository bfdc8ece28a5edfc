/*
 * Holds one membership purchase option: the recharge amount limit, the growth value granted, a
 * level name and a pay amount. Only the pay amount has a setter, so it is the only value a caller
 * can change.
 */
package com.belbeto.member.membership.bean;

public class MemberBuyData {
    private long rechargeAmountLimit;// 限制充值金额 单位分 0.00
    private long growthValue;// 赠送成长值
    private long payAmount;//充值金额

    public long getRechargeAmountLimit() {
        return rechargeAmountLimit;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public long getGrowthValue() {
        return growthValue;
    }

    public long getPayAmount() {
        return payAmount;
    }

    private String levelName;

    public String getLevelName() {
        return levelName;
    }

}
