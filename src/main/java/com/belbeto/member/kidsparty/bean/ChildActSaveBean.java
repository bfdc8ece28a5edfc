package com.belbeto.member.kidsparty.bean;

/**
 * Result of saving a child's sign-up: the registration id and the order to pay.
 */
public class ChildActSaveBean {
    private long id;
    private String orderId;

    public long getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }
}
