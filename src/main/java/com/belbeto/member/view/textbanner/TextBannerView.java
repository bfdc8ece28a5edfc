/*
 * Cycles through single-line text rows and shows one at a time. Every 3000 ms the next row slides
 * up from below over 500 ms while the current one slides up and out. setDatas rebuilds the rows
 * and leaves cycling stopped, so callers must call startViewAnimator afterwards; stopViewAnimator
 * pauses the cycle.
 */
package com.belbeto.member.view.textbanner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One-line ticker: shows the items (as their {@code toString()}) one after another, each sliding up
 * out of view.
 */
public class TextBannerView<T> extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The offsets are fractions of the row's own height: a row comes in from one height below
        // to rest, and goes out from rest to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public void setDatas(List<T> datas) {
        // Stopping first keeps the flipper from advancing while its children are replaced. A null
        // list leaves it empty.
        stopFlipping();
        removeAllViews();
        if (datas == null) return;
        for (T item : datas) {
            TextView tv = new TextView(getContext());
            // String.valueOf writes "null" for a null item instead of failing.
            tv.setText(String.valueOf(item));
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#333333"));
            // Each row fills the flipper, so only one line is visible at a time.
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void startViewAnimator() {
        // With zero or one row there is nothing to cycle, so flipping is not started.
        if (getChildCount() > 1) startFlipping();
    }

    public void stopViewAnimator() {
        stopFlipping();
    }
}
