/*
 * Shows a paged list of strings where one row at a time carries the check icon. The checked row is
 * the one whose adapter position matches selectPosition. A tap stores the tapped position and
 * calls notifyDataSetChanged so every row re-evaluates its icon.
 */
package com.belbeto.member.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class StringListAdapter extends LoadMoreAdapter<String> implements OnItemClickListener {
    private int selectPosition = 0;

    public StringListAdapter(int pageSize) {
        super(R.layout.item_string_list, pageSize);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.tvTime, s);
        // With selectPosition at its default 0, the first string is checked until the user taps
        // another row.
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
