/*
 * Holds one bulletin line as a title, a number and a type code, all settable. num is a long, so
 * totals above the int range still fit.
 */
package com.belbeto.member.live2.room.bean;

/** One line of the anchor's scrolling numbers bulletin (type 0 coins, 1 popularity). */
public class LiveScrollInfoBean {
    private String title;
    private long num;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
