/*
 * Mutable carrier for a lottery draw: the activity, shop, lottery and source order IDs, plus the
 * paid amount as a double, each with a plain getter and setter.
 */
package com.belbeto.member.cart.module;

public class DrawLotteryDto {

    private String actId;
    private String shopId;
    private String lotteryID;
    private String sourceOrderId;
    private double autualPayMoney; //实际支付金额

    /**
     * The amount is a double, so it is subject to binary floating-point rounding, unlike the long
     * amounts used by the merge requests.
     */
    public double getAutualPayMoney() {
        return autualPayMoney;
    }

    public void setAutualPayMoney(double autualPayMoney) {
        this.autualPayMoney = autualPayMoney;
    }

    public String getSourceOrderId() {
        return sourceOrderId;
    }

    public void setSourceOrderId(String sourceOrderId) {
        this.sourceOrderId = sourceOrderId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getLotteryID() {
        return lotteryID;
    }

    public void setLotteryID(String lotteryID) {
        this.lotteryID = lotteryID;
    }
}
