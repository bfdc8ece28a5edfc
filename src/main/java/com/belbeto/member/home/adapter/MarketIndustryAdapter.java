/*
 * Draws the industry tabs of the market view. The selected tab gets a visible indicator, selected
 * text state and fake bold text, and unselected tabs have all three cleared.
 */
package com.belbeto.member.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.MarketBean;

public class MarketIndustryAdapter extends BaseQuickAdapter<MarketBean, BaseViewHolder> {
    public MarketIndustryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MarketBean item) {
        View v = holder.getView(R.id.industry_indicator);
        TextView text = holder.getView(R.id.industry_title);
        // Each bind sets all three states in both directions, so a recycled row never keeps a
        // previous selection.
        boolean selected = item.isSelected();
        v.setVisibility(selected ? View.VISIBLE : View.GONE);
        text.setSelected(selected);
        text.getPaint().setFakeBoldText(selected);
        text.setText(item.getIndustryName());
    }

}
