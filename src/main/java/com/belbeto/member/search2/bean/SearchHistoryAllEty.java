package com.belbeto.member.search2.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** The "all history" row. */
public class SearchHistoryAllEty implements MultiItemEntity {
    @Override
    public int getItemType() {
        return -1005;
    }
}
