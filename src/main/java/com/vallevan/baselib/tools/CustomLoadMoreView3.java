/*
 * Footer variant with its own layout. After the base class binds the state views, convert applies
 * an optional background colour and optional top and bottom padding. For each of the three, 0
 * means keep the item view's current value, and left and right padding are left unchanged.
 */
package com.vallevan.baselib.tools;

import android.view.View;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallevan.baselib.R;

import org.jetbrains.annotations.NotNull;

public class CustomLoadMoreView3 extends CustomLoadMoreView {
    private int bgColor;
    private int paddingBottom;
    private int paddingTop;

    public CustomLoadMoreView3(int bgColor, int paddingTop, int paddingBottom) {
        this.bgColor = bgColor;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    /**
     * Leaves colour and padding at 0, so only the layout differs from the parent.
     */
    public CustomLoadMoreView3() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_load_more3;
    }

    public void convert(@NotNull BaseViewHolder holder, int position, @NotNull LoadMoreStatus loadMoreStatus) {
        super.convert(holder, position, loadMoreStatus);
        // 0 means no colour was given, so the layout's background stays.
        if (bgColor != 0) {
            holder.itemView.setBackgroundColor(bgColor);
        }
        View view = holder.itemView;
        int left = holder.itemView.getPaddingLeft();
        // e.g. paddingBottom 0 keeps the view's current bottom and 16 sets 16 px; the value is in
        // pixels because setPadding takes pixels.
        int top = paddingTop == 0 ? holder.itemView.getPaddingTop() : paddingTop;
        int right = holder.itemView.getPaddingRight();
        int bottom = paddingBottom == 0 ? holder.itemView.getPaddingBottom() : paddingBottom;
        view.setPadding(left, top, right, bottom);
    }
}
