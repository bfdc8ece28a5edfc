/*
 * Pairs a numeric result code with a message, both package-private.
 */
package com.belbeto.member.cart.bean;

public class SettleRespBean {

    int code;
    String msg;

    public SettleRespBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
