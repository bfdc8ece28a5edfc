/*
 * Shows skill categories as selectable chips, copying each item's `isSelected` flag into the text
 * view's selected state so the layout's selector styling can reflect it.
 */
package com.belbeto.member.match.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidActType;

public class MatchSkillAdapter extends BaseQuickAdapter<KidActType, BaseViewHolder> {
    public MatchSkillAdapter() {
        // The adapter starts with no data, and items are supplied later.
        super(R.layout.item_match_skill, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, KidActType item) {
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setSelected(item.isSelected);
        tvContent.setText(item.cateName);
    }
}
