package com.belbeto.member.search2.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** The "clear history" row. */
public class SearchClearEty implements MultiItemEntity {
    @Override
    public int getItemType() {
        return -1004;
    }
}
