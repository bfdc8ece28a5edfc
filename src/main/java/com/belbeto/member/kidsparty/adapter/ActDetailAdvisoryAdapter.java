/*
 * Shows each ask-list entry as its question with the answer under it, and hides the answer block
 * when the answer text is empty.
 */
package com.belbeto.member.kidsparty.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ActAskListBean;

public class ActDetailAdvisoryAdapter extends BaseQuickAdapter<ActAskListBean.ListDTO, BaseViewHolder> {
    public ActDetailAdvisoryAdapter() {
        super(R.layout.item_act_detail_advisory);
    }

    @Override protected void convert(BaseViewHolder holder, ActAskListBean.ListDTO item) {
        holder.setText(R.id.tv_ask,item.getContent());
        holder.setText(R.id.tv_answer,item.getAnswer());
        // Both branches set visibility, so a recycled row that hid the block for an unanswered
        // item shows it again for an answered one.
        if (item.getAnswer().isEmpty()){
            holder.setGone(R.id.ll_answer,true);
        }else{
            holder.setVisible(R.id.ll_answer,true);
        }
    }
}
