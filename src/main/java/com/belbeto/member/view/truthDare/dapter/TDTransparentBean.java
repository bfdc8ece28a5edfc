/*
 * Data for a blank cell of a given width and height in a multi-type list. getItemType returns the
 * adapter's transparent type, so the list picks the matching cell layout. The size cannot change
 * after construction.
 */
package com.belbeto.member.view.truthDare.dapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** An empty, see-through cell of the truth-or-dare board. */
public class TDTransparentBean implements MultiItemEntity {
    private int width;
    private int height;

    public TDTransparentBean(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Drawn by TruthOrDareTransparentProvider. */
    @Override
    public int getItemType() {
        return BaseTruthOrDareAdapter.TYPE_TRANSPARENT;
    }
}
