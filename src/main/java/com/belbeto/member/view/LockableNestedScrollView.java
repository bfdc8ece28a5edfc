/*
 * Puts NestedScrollView's own touch handling behind a flag: when the flag is off, the view neither
 * intercepts nor consumes touches, so its children still get them.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView whose user scrolling can be switched off (content shown under a lock).
 */
public class LockableNestedScrollView extends NestedScrollView {
    private boolean scrollingEnabled = true;

    public LockableNestedScrollView(Context context) {
        super(context);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so the parent handler is not called at all while scrolling is off. The
        // false result leaves the event for children here, or for the views above in onTouchEvent.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
