/*
 * Shows complaint reasons as a checkbox list: each ComplainResonBean shows its reportContent and a
 * checked or unchecked icon from isChoose. The selection lives in the beans, so callers flip
 * isChoose and notify the adapter to redraw.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.ComplainResonBean;

import java.util.List;

public class ComplaintResonAdapter extends BaseQuickAdapter<ComplainResonBean, BaseViewHolder> {

    public ComplaintResonAdapter(int layoutResId, @Nullable List<ComplainResonBean> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ComplainResonBean item) {
    // Both branches set an icon, so a recycled row never keeps another row's check mark.
    if(item.isChoose){
        holder.setImageResource(R.id.ivCheck,R.drawable.ic_cb_checked);
    }else{
        holder.setImageResource(R.id.ivCheck,R.drawable.ic_cb_unchecked);
    }
    holder.setText(R.id.tvDesc,item.reportContent);
    }
}
