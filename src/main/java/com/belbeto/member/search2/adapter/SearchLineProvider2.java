/*
 * Draws a thin divider row between search results, with an optional line colour and horizontal
 * insets from the bean.
 */
package com.belbeto.member.search2.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.search2.bean.SearchLineEty2;

public class SearchLineProvider2 extends BaseItemProvider<SearchLineEty2> {
    @Override
    public void convert(BaseViewHolder helper, SearchLineEty2 bean) {
        if (bean.getColor() != 0) {
            // The colour is applied only when it is nonzero.
            helper.setBackgroundColor(R.id.v_line, bean.getColor());
        }
        // Only left and right padding come from the bean; the current top and bottom padding are
        // kept.
        helper.getView(R.id.layout).setPadding(bean.getLeftPadding(), helper.getView(R.id.layout).getPaddingTop(), bean.getRightPadding(), helper.getView(R.id.layout).getPaddingBottom());
    }

    @Override
    public int getItemViewType() {
        return SearchAdapter.TYPE_LINE2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_line2;
    }
}
