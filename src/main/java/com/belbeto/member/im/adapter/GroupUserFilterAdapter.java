/*
 * Shows filter options as selectable text chips, with each chip's selected state taken from its
 * MatchFilterBean.
 */
package com.belbeto.member.im.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MatchFilterBean;

import java.util.ArrayList;

public class GroupUserFilterAdapter extends BaseQuickAdapter<MatchFilterBean, BaseViewHolder> {

    public GroupUserFilterAdapter() {
        // Starts with an empty mutable list, so callers add or set the options later.
        super(R.layout.item_filter_group_user, new ArrayList<MatchFilterBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchFilterBean text) {
        TextView tvContent = helper.getView(R.id.tvContent);
        // The selected flag drives the view's selected state, which the item layout can style;
        // null or empty content shows as an empty string.
        tvContent.setSelected(text.isSelected);
        tvContent.setText(TextUtils.isEmpty(text.content) ? "" : text.content);
    }
}
