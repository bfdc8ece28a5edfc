/*
 * Binds each application record to one row: apply time, nickname, fee prefixed with the yuan sign,
 * and status remark, each written straight into its text view.
 */
package com.belbeto.member.kidsparty.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ApplyRecordBean;

public class ApplyRecordListAdapter extends BaseQuickAdapter<ApplyRecordBean.ApplyRecordListDTO, BaseViewHolder> {
    public ApplyRecordListAdapter() {
        super(R.layout.item_apply_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ApplyRecordBean.ApplyRecordListDTO item) {
        baseViewHolder.setText(R.id.tv_time,item.getApplyTime());
        baseViewHolder.setText(R.id.tv_name,item.getNickName());
        // The fee is joined to the currency sign as a string, so its display format is whatever
        // getApplyFee returns.
        baseViewHolder.setText(R.id.tv_amount,"¥"+item.getApplyFee());
        baseViewHolder.setText(R.id.tv_status,item.getStatusRemark());
    }
}
