package com.vallevan.baselib.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose click listener ignores a second click within MIN_INTERVAL.
 */
public class NoDoubleClickImageView extends AppCompatImageView {
    static final long MIN_INTERVAL = 800;

    public NoDoubleClickImageView(Context context) {
        super(context);
    }

    public NoDoubleClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDoubleClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(once(l));
    }

    /**
     * Wraps l so that clicks closer together than MIN_INTERVAL reach it once.
     */
    static View.OnClickListener once(View.OnClickListener l) {
        if (l == null) {
            return null;
        }
        return new View.OnClickListener() {
            // Starts one interval back, so the first click always passes.
            private long last = -MIN_INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last >= MIN_INTERVAL) {
                    last = now;
                    l.onClick(v);
                }
            }
        };
    }
}
