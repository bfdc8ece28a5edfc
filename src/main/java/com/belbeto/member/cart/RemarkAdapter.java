package com.belbeto.member.cart;

import com.belbeto.member.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Quick remarks for an order; tapping one fills the remark box.
 */
public class RemarkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RemarkAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_remark, item);
    }
}
