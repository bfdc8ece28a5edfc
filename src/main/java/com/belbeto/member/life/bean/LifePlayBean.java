/*
 * Wraps one search result that may hold an activity group, an image entry or a live entry, each
 * with a plain getter and setter. Nothing here keeps the three in step, so any of them may be null
 * and callers must check the one they need.
 */
package com.belbeto.member.life.bean;

import com.belbeto.member.search2.bean.SearchEty;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.search2.bean.SearchLiveEty;

import java.io.Serializable;

public class LifePlayBean extends SearchEty implements Serializable {

    private LifeActivityBean searchAct;
    private SearchImgEty searchImg;
    private SearchLiveEty searchLive;

    public LifeActivityBean getSearchAct() {
        return searchAct;
    }

    public void setSearchAct(LifeActivityBean searchAct) {
        this.searchAct = searchAct;
    }

    public SearchImgEty getSearchImg() {
        return searchImg;
    }

    public void setSearchImg(SearchImgEty searchImg) {
        this.searchImg = searchImg;
    }

    public SearchLiveEty getSearchLive() {
        return searchLive;
    }

    public void setSearchLive(SearchLiveEty searchLive) {
        this.searchLive = searchLive;
    }
}
