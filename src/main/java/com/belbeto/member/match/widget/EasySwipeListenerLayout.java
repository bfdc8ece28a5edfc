package com.belbeto.member.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.guanaj.easyswipemenulibrary.State;

/**
 * A swipe-menu row that tells a listener when its menu state changes: the row scrolled left shows
 * the right menu (RIGHTOPEN), scrolled right the left menu (LEFTOPEN), at rest it is CLOSE.
 */
public class EasySwipeListenerLayout extends EasySwipeMenuLayout {
    private ScrollListener scrollListener;
    private State state = State.CLOSE;

    public interface ScrollListener {
        void onStateChanged(State state);
    }

    public EasySwipeListenerLayout(Context context) {
        super(context);
    }

    public EasySwipeListenerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        State now = l > 0 ? State.RIGHTOPEN : l < 0 ? State.LEFTOPEN : State.CLOSE;
        if (now != state) {
            state = now;
            if (scrollListener != null) scrollListener.onStateChanged(now);
        }
    }
}
