/*
 * Setter-only record of a drawn lottery: the same prize fields as the detail bean, but with a
 * numeric id and the winners attached.
 */
package com.belbeto.member.live2.room.bean;

import java.util.List;

/** A finished lottery with its winners. */
public class LiveLuckDrawHistoryDetailBean {
    private long id;
    private String url;
    private String title;
    private int price;
    /**
     * Winners of this draw, stored exactly as passed to setList.
     */
    private List<LiveWinnerListBean> list;

    public void setId(long id) {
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

    public void setList(List<LiveWinnerListBean> list) {
        this.list = list;
    }
}
