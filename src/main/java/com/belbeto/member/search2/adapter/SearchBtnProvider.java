/*
 * Shows a button row with the item's name and a top padding taken from the item. A click publishes
 * the item's type on the LiveEventBus channel "home_searchbtn_type".
 */
package com.belbeto.member.search2.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.search2.bean.SearchBtnEty;
import com.belbeto.member.tool.ScreenUtils;

public class SearchBtnProvider extends BaseItemProvider<SearchBtnEty> {
    @Override
    public void convert(BaseViewHolder helper, SearchBtnEty item) {
        helper.setText(R.id.tv_name, item.getName());
        // A negative topPadding selects the default of 14 dp. Zero or more is used as given in
        // pixels, so 0 removes the top padding. The other three sides keep their current padding.
        helper.itemView.setPadding(helper.itemView.getPaddingLeft(), item.getTopPadding() >= 0 ? item.getTopPadding() : ScreenUtils.dp2px(getContext(), 14),
                helper.itemView.getPaddingRight(), helper.itemView.getPaddingBottom());
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, SearchBtnEty data, int position) {
        super.onClick(helper, view, data, position);
        int fType = data.getType();
        // Any observer of "home_searchbtn_type" receives the int from getType.
        LiveEventBus.get("home_searchbtn_type").post(fType);
    }

    @Override
    public int getItemViewType() {
        return SearchAdapter.TYPE_BTN;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_btn;
    }
}
