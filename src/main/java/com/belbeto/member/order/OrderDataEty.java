/*
 * Outer wrapper whose data field holds one page of orders, read through getData.
 */
package com.belbeto.member.order;

public class OrderDataEty {
    private OrderEty data;

    public OrderEty getData() {
        return data;
    }
}
