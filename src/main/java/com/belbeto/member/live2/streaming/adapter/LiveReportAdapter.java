/*
 * Shows report reasons as a plain list, without paging. Each name's selected state mirrors the
 * bean's select flag.
 */
package com.belbeto.member.live2.streaming.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveReportBean;

public class LiveReportAdapter extends BaseQuickAdapter<LiveReportBean, BaseViewHolder> {

    public LiveReportAdapter() {
        super(R.layout.item_live_report);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveReportBean bean) {
        holder.setText(R.id.tvName,bean.getName());
        // Setting the view's selected state lets the layout's selector drawables show which
        // reasons are chosen.
        holder.getView(R.id.tvName).setSelected(bean.isSelect());
    }
}
