package com.belbeto.member.search2.bean;

import com.belbeto.member.search2.adapter.SearchAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A "see all" button row; type is the tab it opens, topPadding below 0 means the default. */
public class SearchBtnEty implements MultiItemEntity {
    private String name;
    private int topPadding;
    private int type;

    public SearchBtnEty(String name, int topPadding, int type) {
        this.name = name;
        this.topPadding = topPadding;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return SearchAdapter.TYPE_BTN;
    }
}
