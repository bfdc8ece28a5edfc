/*
 * Left-hand category list adapter that styles the selected row and gives the rows directly above
 * and below it their own backgrounds.
 */
package com.belbeto.member.classify;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

/**
 * @des 分类左侧列表
 */
public class ClassifyLeftAdapter extends BaseQuickAdapter<ClassifyData, BaseViewHolder> {


    /**
     * Adapter positions of the selected row and its two neighbours, where -1 marks a missing
     * neighbour; all start at 0, so the first row counts as selected before any call to
     * setSelectPosition.
     */
    private int selectedPos, topPos, bottomPos;

    public ClassifyLeftAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Neighbours come from pos and the current data size, e.g. with 5 rows pos 0 gives top -1 and
     * bottom 1, and pos 4 gives top 3 and bottom -1; the whole list is refreshed because up to
     * three old and three new rows change look.
     */
    public void setSelectPosition(int pos) {
        selectedPos = pos;
        int size = getData().size() - 1;
        topPos = (pos == 0) ? -1 : pos - 1;
        bottomPos = (pos == size) ? -1 : pos + 1;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, ClassifyData item) {
        View tv = holder.getView(R.id.classify_left_tv);
        holder.setText(R.id.classify_left_tv, item.getCategoryName());
        View vBg = holder.getView(R.id.classify_bg);

        // The selected row returns early; every other branch clears the selected flag and hides
        // the marker image, since a recycled holder may still carry a selected row's state.
        if (selectedPos == holder.getAdapterPosition()) {
            vBg.setBackgroundResource(R.drawable.shape_pure_ffffff);
            holder.setVisible(R.id.classify_left_img, true);
            tv.setSelected(true);
            return;
        }
        tv.setSelected(false);

        if (topPos == holder.getAdapterPosition()) {
            vBg.setBackgroundResource(R.drawable.shape_transparent_10dp_3);
        } else if (bottomPos == holder.getAdapterPosition()) {
            vBg.setBackgroundResource(R.drawable.shape_transparent_10dp_2);
        } else {
            vBg.setBackgroundResource(R.drawable.shape_pure_f5f5f5);
        }
        holder.setVisible(R.id.classify_left_img, false);
    }

}
