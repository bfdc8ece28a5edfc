/*
 * Response entity exposing orderPayStatus, which reads -1 until a value is assigned.
 */
package com.belbeto.member.cart.module;

import com.vallevan.baselib.http.net.revert.BaseResponseEntity;

public class PayResultEty extends BaseResponseEntity {
    private int orderPayStatus=-1;

    public int getOrderPayStatus() {
        return orderPayStatus;
    }
}
