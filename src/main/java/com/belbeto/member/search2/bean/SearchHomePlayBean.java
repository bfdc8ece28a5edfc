package com.belbeto.member.search2.bean;

import com.belbeto.member.pinplay.bean.HomePlayBean;

/** A pin-play card in search results with the margins and colour of its grid cell. */
public class SearchHomePlayBean extends HomePlayBean {
    public int left;
    public int right;
    public int top;
    public int bottom;
    public int colorNormal;

    public SearchHomePlayBean() {
        super((String) null);
    }
}
