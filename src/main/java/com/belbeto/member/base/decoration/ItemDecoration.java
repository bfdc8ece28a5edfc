/*
 * Sets only the bottom offset; subclasses reuse space and isLast to put the same gap on another
 * side.
 */
package com.belbeto.member.base.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list spacing: a gap of the given dp below every item but the last.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    protected final int space;

    public ItemDecoration(int spaceDp) {
        // Converts dp to px once, using the system density; for example, 3 dp at density 2.75 is
        // 8.25, which rounds to 8 px.
        this.space = Math.round(spaceDp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!isLast(view, parent, state)) {
            outRect.bottom = space;
        }
    }

    protected static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares against the adapter's item count rather than the visible children, so only the
        // true last item loses its gap. A view with no adapter position (-1) counts as not last.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
