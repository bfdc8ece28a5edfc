/*
 * Draws a blank spacer row between search sections, with an optional background colour and a
 * height taken from the bean.
 */
package com.belbeto.member.search2.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.search2.bean.SearchLineEty;
import com.belbeto.member.tool.ScreenUtils;

public class SearchLineProvider extends BaseItemProvider<SearchLineEty> {
    @Override
    public void convert(BaseViewHolder helper, SearchLineEty bean) {
        // A colour of 0 keeps the layout's own background.
        if (bean.getColor() != 0) {
            helper.setBackgroundColor(R.id.layout, bean.getColor());
        }
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // A height of 0 falls back to 10 dp converted to pixels; any other value is used as pixels
        // directly.
        layoutParams.height = bean.getHeight() != 0 ? bean.getHeight() : ScreenUtils.dp2px(getContext(), 10);
        helper.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemViewType() {
        return SearchAdapter.TYPE_LINE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_line;
    }
}
