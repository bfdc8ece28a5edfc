/*
 * Draws a section heading in search results, with padding, text size and title taken from the bean
 * and a fixed 0.8 stroke added to the text.
 */
package com.belbeto.member.search2.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.search2.bean.SearchTitleEty;
import com.belbeto.member.tool.TextViewUtils;

public class SearchTitleProvider extends BaseItemProvider<SearchTitleEty> {
    @Override
    public void convert(BaseViewHolder helper, SearchTitleEty bean) {
        // Padding is set on the whole row, so each title bean controls its own spacing.
        helper.itemView.setPadding(bean.getPaddingLeft(), bean.getPaddingTop(), bean.getPaddingRight(), bean.getPaddingBottom());
        TextView textView = (TextView) helper.getView(R.id.tv_title);
        TextViewUtils.setStrokeWidth(0.8f, textView);
        // The single-argument setTextSize treats the bean value as scaled pixels (sp).
        textView.setTextSize(bean.getTextSize());
        textView.setText(bean.getTitle());
    }

    @Override
    public int getItemViewType() {
        return SearchAdapter.TYPE_TITLE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_title;
    }
}
