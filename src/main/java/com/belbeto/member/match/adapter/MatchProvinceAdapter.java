/*
 * Binds the province column of an area picker. Each bind finds the selected row by scanning the
 * data and paints that row white. The rows directly above and below it get an 8dp rounded right
 * corner on the side facing it.
 */
package com.belbeto.member.match.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.tool.ScreenUtils;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.helper.RBaseHelper;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class MatchProvinceAdapter extends LoadMoreAdapter<FilterAreaBean> {
    public MatchProvinceAdapter() {
        super(R.layout.item_match_province, 10);
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterAreaBean item) {
        holder.setText(R.id.tvContent, item.label);
        holder.getView(R.id.tvContent).setSelected(item.isSelected);
        RConstraintLayout rConstraintLayout = holder.getView(R.id.layout);
        RBaseHelper helper = rConstraintLayout.getHelper();
        int choosePosition = getChoosePosition();
        // Background and both corners are reset on every bind, because recycled holders keep the
        // styling of the row they showed before.
        helper.setBackgroundColorNormal(Color.parseColor("#F5F5F5"));
        helper.setCornerRadiusBottomRight(ScreenUtils.dp2px(getContext(), 0));
        helper.setCornerRadiusTopRight(ScreenUtils.dp2px(getContext(), 0));
        // The row just below the selected one gets a rounded top-right corner, and the row just
        // above gets a rounded bottom-right corner. With nothing selected the result is -1, which
        // equals position 0 minus 1, so row 0 gets the top-right rounding.
        if (choosePosition == holder.getBindingAdapterPosition()) {
            helper.setBackgroundColorNormal(Color.parseColor("#ffffff"));

        } else if (choosePosition == holder.getBindingAdapterPosition() - 1) {
            helper.setCornerRadiusTopRight(ScreenUtils.dp2px(getContext(), 8));

        } else if (choosePosition == holder.getBindingAdapterPosition() + 1) {
            helper.setCornerRadiusBottomRight(ScreenUtils.dp2px(getContext(), 8));

        }
    }

    /**
     * Returns the index of the first selected item, or -1 when none is selected. The scan runs
     * again on every row bind.
     */
    private int getChoosePosition() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected) return i;
        }
        return -1;
    }
}
