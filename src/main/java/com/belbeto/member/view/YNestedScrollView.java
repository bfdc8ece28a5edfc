/*
 * Overrides the scroll-position hook so that a single registered callback receives the new and old
 * offsets after NestedScrollView has handled the change. With a null callback, nothing is
 * reported.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports each scroll position change to a callback.
 */
public class YNestedScrollView extends NestedScrollView {

    public interface Callback {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private Callback callbacks;

    public YNestedScrollView(Context context) {
        super(context);
    }

    public YNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callback callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Offsets are in pixels; t minus oldt gives the direction and distance of the last
        // vertical step.
        if (callbacks != null) callbacks.onScrollChanged(l, t, oldl, oldt);
    }
}
