/*
 * Gives each staggered-grid cell offsets so that every gap between columns and both outer edges
 * get the same spacing in pixels. The dp value is converted once, in the constructor. When the
 * view or its layout manager is not a staggered grid, half the spacing goes on each side.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps of {@code spacingDp} dp around the cells of a staggered grid (outer edges included).
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public StaggeredDividerItemDecoration(Context context, int spacingDp) {
        this.spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                || !(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
            return;
        }
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // Left and right split the spacing across spans so that neighbouring edges sum to it. With
        // 3 spans and 30 px, column 0 gets 30/10, column 1 gets 20/20 and column 2 gets 10/30.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first spanCount adapter positions get top spacing. Every cell gets spacing
        // below, which makes the gap between rows.
        outRect.top = position < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
