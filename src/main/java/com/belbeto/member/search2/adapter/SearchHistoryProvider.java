/*
 * Shows one history row by putting the entry's content into R.id.tv_content.
 */
package com.belbeto.member.search2.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.search2.bean.SearchHistoryEty;

public class SearchHistoryProvider extends BaseItemProvider<SearchHistoryEty> {
    @Override
    public void convert(BaseViewHolder helper, SearchHistoryEty item) {
        // The text is replaced on every bind, so a reused row never keeps an older entry.
        helper.setText(R.id.tv_content, item.getContent());
    }

    @Override
    public int getItemViewType() {
        return SearchAdapter.TYPE_HISTORY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_history;
    }
}
