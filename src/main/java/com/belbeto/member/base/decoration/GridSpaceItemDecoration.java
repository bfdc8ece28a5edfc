package com.belbeto.member.base.decoration;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

/**
 * Even grid spacing in px for spanCount columns; includeEdge also pads the outer edges. The
 * picture selector library already does exactly this, so this class only names it for the app.
 */
public class GridSpaceItemDecoration extends GridSpacingItemDecoration {

    public GridSpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
