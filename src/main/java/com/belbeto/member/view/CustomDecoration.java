/*
 * Reserves a gap after every item except the last in getItemOffsets, then paints into that gap in
 * onDraw using the same thickness, so the drawing fits the gap. Orientation decides whether the
 * gap lies below each item (vertical) or to its right (horizontal). Within each gap, the inset
 * strip is painted first with a plain paint, and the drawable covers the rest of the line's
 * length.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List divider drawn from a drawable (its intrinsic size is the line thickness). The line starts
 * {@code inset} px in from the leading edge; that inset strip is painted with {@code insetColor}.
 * No divider follows the last item.
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final Paint insetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int orientation;
    private final int inset;

    public CustomDecoration(Context context, int orientation, int drawableRes, int insetColorRes, int inset) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.orientation = orientation;
        this.inset = inset;
        insetPaint.setColor(ContextCompat.getColor(context, insetColorRes));
    }

    /**
     * Uses the drawable's intrinsic height for vertical lists and its width for horizontal ones,
     * with at least 1 px because a drawable with no intrinsic size reports -1. A missing drawable
     * gives 0, so no gap is reserved.
     */
    private int thickness() {
        if (divider == null) return 0;
        int size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return Math.max(size, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // No gap for the last position, or for NO_POSITION such as an item being removed. With 5
        // items, positions 0..3 get the gap and 4 does not.
        if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, thickness());
        } else {
            outRect.set(0, 0, thickness(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter, last is 0, so the position check below skips every child.
        int last = adapter == null ? 0 : adapter.getItemCount() - 1;
        int size = thickness();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= last) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Adds the bottom margin and the child's translation so the line follows items
                // while they animate.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                // The strip covers the first inset pixels after the left padding, and the drawable
                // starts where the strip ends.
                if (inset > 0) c.drawRect(left, top, left + inset, top + size, insetPaint);
                divider.setBounds(left + inset, top, right, top + size);
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                // Horizontal case: the strip runs down from the top padding, and the drawable
                // fills the rest down to the bottom padding.
                if (inset > 0) c.drawRect(left, top, left + size, top + inset, insetPaint);
                divider.setBounds(left, top + inset, left + size, bottom);
            }
            divider.draw(c);
        }
    }
}
