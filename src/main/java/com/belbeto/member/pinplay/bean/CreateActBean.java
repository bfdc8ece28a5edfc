/*
 * Result of creating an activity: order id and number, pay flag, a long amount and the activity
 * id.
 */
package com.belbeto.member.pinplay.bean;

public class CreateActBean {

    public String orderId;
    public int payFlag;
    public String orderSn;
    public long amount;
    public String actId;
}
