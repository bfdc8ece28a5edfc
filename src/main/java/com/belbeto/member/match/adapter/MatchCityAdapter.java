/*
 * Binds city filter rows. Each row shows the area's label and marks the label view selected when
 * the area's isSelected flag is set, so the layout's selected-state styling applies.
 */
package com.belbeto.member.match.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class MatchCityAdapter extends LoadMoreAdapter<FilterAreaBean> {
    public MatchCityAdapter() {
        super(R.layout.item_match_city, 10);
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterAreaBean item) {
        holder.setText(R.id.tvContent, item.label);
        holder.getView(R.id.tvContent).setSelected(item.isSelected);
    }
}
