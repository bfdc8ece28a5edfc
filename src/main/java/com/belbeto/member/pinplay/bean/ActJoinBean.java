/*
 * Plain result of joining an activity: order id and number, pay flag and activity id.
 */
package com.belbeto.member.pinplay.bean;

public class ActJoinBean {
    public String orderId;
    public int payFlag;
    public String orderSn;
    public String actId;
}
