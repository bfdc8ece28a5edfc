/*
 * Carries no data; the search adapter picks its layout from TYPE_HISTORY_ALL alone.
 */
package com.belbeto.member.search2.bean;

import com.belbeto.member.search2.adapter.SearchAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** The "all history" row. */
public class SearchHistoryAllEty implements MultiItemEntity {
    @Override
    public int getItemType() {
        return SearchAdapter.TYPE_HISTORY_ALL;
    }
}
