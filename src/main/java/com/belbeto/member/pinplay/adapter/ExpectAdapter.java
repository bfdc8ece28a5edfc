/*
 * Shows expectation tags: each ExpectBean shows its cateName with an orange stroke and orange text
 * when isChecked, and a grey fill with gray9 text otherwise.
 */
package com.belbeto.member.pinplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.ExpectBean;

public class ExpectAdapter extends BaseQuickAdapter<ExpectBean, BaseViewHolder> {
    public boolean isCreate = true;
    public ExpectAdapter() {
        super(R.layout.item_expect_play);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExpectBean item) {
        // Both states set the background and the text colour, so recycled tags never mix styles.
        if (item.isChecked) {
            holder.setBackgroundResource(R.id.tvExpect, R.drawable.shape_stoke_ee7521_4dp);
            holder.setTextColorRes(R.id.tvExpect, R.color.color_ee7521);
        } else {
            holder.setBackgroundResource(R.id.tvExpect, R.drawable.shape_pure_f5f7fa_4dp);
            holder.setTextColorRes(R.id.tvExpect, R.color.gray9);
        }
        holder.setText(R.id.tvExpect, item.cateName);
    }
}
