package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {


    /**
     * This constructor does not install the scroller, so mScroller stays null here and the abort
     * below is skipped.
     */
    public CustomBehavior() {
        super();
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }

    private OverScroller mScroller;

    // Replaces the base behavior's private scroller so its fling can be aborted here
    private void getParentScroller(Context context) {
        if (mScroller != null) {
            return;
        }
        mScroller = new OverScroller(context);

        try {
            // The field is looked up three levels up the class chain. On any failure the exception
            // is dropped and the base fling is no longer stopped through mScroller.
            Field mField = getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
            mField.setAccessible(true);
            mField.set(CustomBehavior.this,mScroller);
        }catch (Exception e) {
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        // Stops a running fling of the app bar as soon as a new nested scroll arrives.
        if(mScroller !=null && mScroller.computeScrollOffset()){
            mScroller.abortAnimation();
        }
        // A non-touch (fling) nested scroll is stopped once the app bar offset is back at 0.
        if(type==ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset()==0){
            ViewCompat.stopNestedScroll(target,type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }
}
