package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.OverScroller;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * AppBarLayout behaviour whose running fling can be stopped, so a new touch on the content does
 * not fight with a fling of the app bar that is still going.
 */
public class FixedBehavior extends AppBarLayout.Behavior {

    public FixedBehavior() {
    }

    public FixedBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops the header's fling: its scroller lives in the parent behaviour, reached by reflection. */
    public void stopFling() {
        try {
            Field field = FixedBehavior.class.getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
            field.setAccessible(true);
            Object scroller = field.get(this);
            if (scroller instanceof OverScroller) {
                ((OverScroller) scroller).abortAnimation();
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // A material version without the field simply keeps flinging.
        }
    }
}
