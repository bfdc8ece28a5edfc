/*
 * Binds the history-clear row type to its layout. Nothing is bound per item, so the row shows only
 * what the layout defines.
 */
package com.belbeto.member.search2.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.search2.bean.SearchClearEty;

public class SearchClearProvider extends BaseItemProvider<SearchClearEty> {
    @Override
    public void convert(BaseViewHolder helper, SearchClearEty item) {
    }

    @Override
    public int getItemViewType() {
        return SearchAdapter.TYPE_HISTORY_CLEAR;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_clear;
    }
}
