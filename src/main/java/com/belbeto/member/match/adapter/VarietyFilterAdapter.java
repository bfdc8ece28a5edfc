/*
 * Renders a list of VarietyFilterBean options as single TextViews whose background and text
 * colours follow each item's isSelected flag, and shows a fixed all-sessions label for an item
 * with no content.
 */
package com.belbeto.member.match.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.VarietyFilterBean;

import java.util.List;

public class VarietyFilterAdapter extends BaseQuickAdapter<VarietyFilterBean, BaseViewHolder> {

    public VarietyFilterAdapter(List<VarietyFilterBean> list) {
        super(R.layout.item_variety_filter,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VarietyFilterBean item) {
        TextView title = helper.getView(R.id.tvContent);
        // Both colours are set in each branch because rows are reused, so a row that was once
        // selected must be reset to the plain colours.
        if (item.isSelected) {
            title.setBackgroundColor(getContext().getResources().getColor(R.color.color_fbfbfb));
            title.setTextColor(getContext().getResources().getColor(R.color.color_ee7521));
        } else {
            title.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            title.setTextColor(getContext().getResources().getColor(R.color.color_cc2e3238));
        }
        // Null and empty content are handled alike by TextUtils.isEmpty, and both get the fixed
        // label.
        if (TextUtils.isEmpty(item.content)) {
            title.setText("全部场次");
        } else {
            title.setText(item.content);
        }
    }

}
