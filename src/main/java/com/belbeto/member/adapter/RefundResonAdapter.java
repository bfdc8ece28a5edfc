/*
 * Single-choice list of refund reasons: each row shows its string, and the check icon shows only
 * on the row whose position equals selectPosition. Tapping a row stores that position and rebinds
 * the whole list so the old check disappears. The caller reads getSelectPosition to learn the
 * chosen reason.
 */
package com.belbeto.member.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class RefundResonAdapter extends LoadMoreAdapter<String> implements OnItemClickListener {
    /**
     * Defaults to 0, so the first reason is checked before any tap.
     */
    private int selectPosition = 0;

    public RefundResonAdapter(int pageSize) {
        super(R.layout.item_string_list, pageSize);
        setOnItemClickListener(this);
    }


    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.tvTime, s);
        if (holder.getAdapterPosition() == selectPosition) {
            holder.setGone(R.id.ivCheck, false);
        } else {
            holder.setGone(R.id.ivCheck, true);
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        setSelectPosition(position);
        notifyDataSetChanged();
    }
}
