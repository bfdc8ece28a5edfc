/*
 * Each listener passed to setOnClickListener goes through NoDoubleClickImageView.once, sharing
 * that class's interval while each wrapped listener keeps its own last-click time; a null listener
 * passes through as null.
 */
package com.vallevan.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose click listener ignores a second click within NoDoubleClickImageView.MIN_INTERVAL.
 */
public class NoDoubleClickTextView extends AppCompatTextView {

    public NoDoubleClickTextView(Context context) {
        super(context);
    }

    public NoDoubleClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDoubleClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(NoDoubleClickImageView.once(l));
    }
}
