/*
 * Footer variant with its own layout. After the base class binds the state views, convert applies
 * an optional background colour and optional top and bottom padding. For each of the three, 0
 * means keep what the item view already has, and left and right padding are always left as they
 * are.
 */
package com.vallevan.baselib.tools;

import android.view.View;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallevan.baselib.R;

import org.jetbrains.annotations.NotNull;

public class CustomLoadMoreView2 extends CustomLoadMoreView {
    private int bgColor;
    private int paddingBottom;
    private int paddingTop;
    public CustomLoadMoreView2(int bgColor,int paddingTop,int paddingBottom){
        this.bgColor = bgColor;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }
    /**
     * Leaves all three values at 0, so only the layout differs from the parent.
     */
    public CustomLoadMoreView2(){
    }
    public int getLayoutId() {
        return R.layout.recycler_load_more2;
    }

    public void convert(@NotNull final BaseViewHolder holder, int position, @NotNull LoadMoreStatus loadMoreStatus) {
        super.convert(holder, position, loadMoreStatus);
        // 0 is read as no colour given, so the layout's background stays.
        if (bgColor != 0) {
            holder.itemView.setBackgroundColor(bgColor);
        }

        View view = holder.itemView;
        int paddingLeft = holder.itemView.getPaddingLeft();

        // e.g. paddingTop 0 keeps the view's current top and 24 sets 24 px; since the current
        // padding is reread on each bind, rebinding gives the same result.
        int paddingTop = this.paddingTop == 0 ? holder.itemView.getPaddingTop() : this.paddingTop;
        int paddingRight = holder.itemView.getPaddingRight();
        int paddingBottom = this.paddingBottom == 0 ? holder.itemView.getPaddingBottom() : this.paddingBottom;
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
