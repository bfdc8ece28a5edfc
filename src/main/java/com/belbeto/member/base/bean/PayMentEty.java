/*
 * Public-field holder pairing order id and type with payment choices.
 */
package com.belbeto.member.base.bean;

public class PayMentEty {
    public String orderId;
    public int orderType;
    public String payTypeId;
    public String payMethod;
}
