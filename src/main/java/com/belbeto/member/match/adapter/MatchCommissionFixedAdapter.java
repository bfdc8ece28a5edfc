/*
 * Shows a list of commission amounts, one Integer per row as plain text. The adapter starts with
 * no data until a list is supplied.
 */
package com.belbeto.member.match.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

/**
 * 竞技佣金
 */
public class MatchCommissionFixedAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public MatchCommissionFixedAdapter() {
        super(R.layout.item_match_commission_fixed, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        TextView textView=holder.getView(R.id.tv_content);
        // String.valueOf is needed because passing the Integer directly would unbox to
        // setText(int), which reads the number as a string resource id.
        textView.setText(String.valueOf(item));
    }


}
