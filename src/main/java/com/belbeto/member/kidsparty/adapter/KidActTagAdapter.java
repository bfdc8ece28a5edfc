/*
 * Shows each string as one tag in item_kid_act_tag; KidActCopyAdapter gives each of its rows its
 * own instance in a horizontal list.
 */
package com.belbeto.member.kidsparty.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

public class KidActTagAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public KidActTagAdapter() {
        super(R.layout.item_kid_act_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag,item);
    }
}
