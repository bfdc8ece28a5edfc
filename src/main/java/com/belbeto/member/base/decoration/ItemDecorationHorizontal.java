package com.belbeto.member.base.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list spacing: a gap of the given dp right of every item but the last.
 */
public class ItemDecorationHorizontal extends ItemDecoration {

    public ItemDecorationHorizontal(int spaceDp) {
        super(spaceDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!isLast(view, parent, state)) {
            outRect.right = space;
        }
    }
}
