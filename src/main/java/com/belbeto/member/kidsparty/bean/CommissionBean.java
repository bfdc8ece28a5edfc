package com.belbeto.member.kidsparty.bean;

/**
 * Commission rates (percent) the platform and the shop take from an activity.
 */
public class CommissionBean {
    private double platCommission;
    private double shopCommission;

    public double getPlatCommission() {
        return platCommission;
    }

    public double getShopCommission() {
        return shopCommission;
    }
}
