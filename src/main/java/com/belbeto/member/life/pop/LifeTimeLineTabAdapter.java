/*
 * Binds each tab bean's title into a list row and turns on clicks for the row's up button, but
 * hides that button on the first row.
 */
package com.belbeto.member.life.pop;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.life.bean.LifeTimeLineTabBean;

public class LifeTimeLineTabAdapter extends BaseQuickAdapter<LifeTimeLineTabBean, BaseViewHolder> {
    public LifeTimeLineTabAdapter(int layoutId) {
        super(layoutId);
        // Registers the up button so that its clicks reach the adapter's item-child click
        // listener.
        addChildClickViewIds(R.id.btn_up);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LifeTimeLineTabBean model) {
        holder.setText(R.id.tv_title, model.getTitle());
        // The first row has no row above it, so its up button is hidden. Rows are rebound after a
        // move, which recalculates this.
        holder.setGone(R.id.btn_up, holder.getBindingAdapterPosition() == 0);
    }
}
