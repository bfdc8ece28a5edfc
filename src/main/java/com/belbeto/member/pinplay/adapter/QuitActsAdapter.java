/*
 * Lists ComplainResonBean reasons by writing each reportContent into tvMsg. The layout and initial
 * list are supplied by the caller, and the layout needs a tvMsg view.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.ComplainResonBean;

import java.util.List;

public class QuitActsAdapter extends BaseQuickAdapter<ComplainResonBean, BaseViewHolder> {
    public QuitActsAdapter(int layoutResId, @Nullable List<ComplainResonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplainResonBean item) {
        helper.setText(R.id.tvMsg,item.reportContent);
    }
}
