/*
 * setAdapter rebuilds the flipper's children from the adapter, one view per index, and starts
 * ViewFlipper's timed flipping only when there are at least two. Each flip runs the slide
 * animations built once in the constructor, so the next item rises from below while the current
 * one leaves upward. Click handlers are wired to each child with the index it was created at.
 */
package com.belbeto.member.view.bulletin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Rolling bulletin: shows the adapter's item views one at a time, each sliding up out of view
 * every few seconds. A tap reports the index shown.
 */
public class BulletinView extends ViewFlipper {

    public interface OnBulletinItemClickListener {
        void onBulletinItemClick(int position);
    }

    /**
     * Milliseconds between flips, and the length of each slide below.
     */
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;
    private OnBulletinItemClickListener listener;

    public BulletinView(Context context) {
        this(context, null);
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Fractions are of the child's own height: 1 to 0 enters from one full height below, and 0
        // to -1 exits one full height upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public void setAdapter(BulletinAdapter<?> adapter) {
        // Stopping and clearing first means the adapter can be replaced at any time; a null
        // adapter leaves the view empty.
        stopFlipping();
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.onCreateView(i);
            // Copied to a final local so that each click lambda captures its own index.
            final int index = i;
            view.setOnClickListener(v -> {
                // The listener is read at click time, so setting it after the adapter still works.
                if (listener != null) listener.onBulletinItemClick(index);
            });
            addView(view);
        }
        if (getChildCount() > 1) startFlipping();
    }

    public void setOnBulletinItemClickListener(OnBulletinItemClickListener listener) {
        this.listener = listener;
    }
}
