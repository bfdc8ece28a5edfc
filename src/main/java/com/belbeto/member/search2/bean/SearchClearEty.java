/*
 * Carries no data; the search adapter picks its layout from TYPE_HISTORY_CLEAR alone.
 */
package com.belbeto.member.search2.bean;

import com.belbeto.member.search2.adapter.SearchAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** The "clear history" row. */
public class SearchClearEty implements MultiItemEntity {
    @Override
    public int getItemType() {
        return SearchAdapter.TYPE_HISTORY_CLEAR;
    }
}
