/*
 * Setter-only holder for one prize's id, image URL, title and price, all filled in by callers and
 * not read back through this class.
 */
package com.belbeto.member.live2.room.bean;

/** Detail of a lottery prize. */
public class LiveLuckDrawDetailBean {
    private String id;
    private String url;
    private String title;
    private int price;

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
