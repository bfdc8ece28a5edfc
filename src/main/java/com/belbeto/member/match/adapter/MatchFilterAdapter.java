/*
 * Binds session filter rows. A selected item's text uses color_ee7521 and the others use
 * color_666666. An item with empty content is labelled 全部场次, so a blank entry stands for the
 * all-sessions option.
 */
package com.belbeto.member.match.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MatchFilterBean;

import java.util.ArrayList;

public class MatchFilterAdapter extends BaseQuickAdapter<MatchFilterBean, BaseViewHolder> {
    public MatchFilterAdapter() {
        super(R.layout.item_match_filter, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchFilterBean item) {
        TextView textView = holder.getView(R.id.tvContent);
        if (item.isSelected) {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_ee7521));
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        }
        textView.setText(TextUtils.isEmpty(item.content) ? "全部场次" : item.content);
    }
}
