/*
 * Plain holder of the activity, lottery, order and shop IDs for one lottery.
 */
package com.belbeto.member.cart.bean;

public class MultiShopLotteryBean {

    public String actId;
    public String lotteryId;
    public String orderId;
    public String shopId;
}
