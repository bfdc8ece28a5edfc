/*
 * An action entry made of a type code, an icon resource and text. The two constructors take these
 * in different orders, and the two-argument one leaves type at 0.
 */
package com.belbeto.member.pinplay.bean;

public class PlayMoreActionBean {
    public int type;
    public int drawableRes;
    public String msg;

    public PlayMoreActionBean(int drawableRes, String msg) {
        this.drawableRes = drawableRes;
        this.msg = msg;
    }

    public PlayMoreActionBean(int type, String msg, int drawableRes) {
        this.type = type;
        this.msg = msg;
        this.drawableRes = drawableRes;
    }
}
