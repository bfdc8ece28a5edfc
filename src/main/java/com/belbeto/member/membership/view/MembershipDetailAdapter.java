/*
 * Binds each growth record into an item_membership_detail row: a fixed name label, its creation
 * time, and its amount prefixed with '+'.
 */
package com.belbeto.member.membership.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.membership.bean.MemberListDetailData;

public class MembershipDetailAdapter extends BaseQuickAdapter<MemberListDetailData.Data, BaseViewHolder> {


    public MembershipDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListDetailData.Data item) {
        // Every row gets the same fixed name text whatever the item holds.
        helper.setText(R.id.tvName, "购买");
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_amount, "+" + item.getAmount());
    }


}
