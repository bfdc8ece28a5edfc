/*
 * Single-layout adapter for ExpectBean chips: each row shows the bean's cateName in tvExpect,
 * styled by whether the bean is checked.
 */
package com.belbeto.member.life.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.ExpectBean;

import org.jetbrains.annotations.NotNull;

public class LifeExpectAdapter extends BaseQuickAdapter<ExpectBean, BaseViewHolder> {

    public boolean isCreate = true;
    public LifeExpectAdapter() {
        super(R.layout.item_expect_play);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull ExpectBean item) {
        if (item.isChecked) {
            helper.setBackgroundResource(R.id.tvExpect, R.drawable.shape_1aee7521_stoke_4dp);
            helper.setTextColorRes(R.id.tvExpect, R.color.color_ee7521);
        } else {
            helper.setBackgroundResource(R.id.tvExpect, R.drawable.shape_f5f7fa_stoke_4dp);
            helper.setTextColorRes(R.id.tvExpect, R.color.color_999999);
        }

        helper.setText(R.id.tvExpect, item.cateName);
    }
}
