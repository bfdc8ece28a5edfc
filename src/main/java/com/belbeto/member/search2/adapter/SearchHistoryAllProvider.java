/*
 * Binds the "all history" row type to its layout and sets no data per item.
 */
package com.belbeto.member.search2.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.search2.bean.SearchHistoryAllEty;

public class SearchHistoryAllProvider extends BaseItemProvider<SearchHistoryAllEty> {
    /**
     * Left empty: the row shows only what its layout defines.
     */
    @Override
    public void convert(BaseViewHolder helper, SearchHistoryAllEty item) {
    }

    @Override
    public int getItemViewType() {
        return SearchAdapter.TYPE_HISTORY_ALL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_histroy_all;
    }
}
