/*
 * Setter-only history row holding id, title, count and time. The time is kept as text and never
 * parsed here.
 */
package com.belbeto.member.live2.room.bean;

/** One row of the lottery history. */
public class LiveLuckDrawListBean {
    private String id;
    private String title;
    private int count;
    private String time;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
