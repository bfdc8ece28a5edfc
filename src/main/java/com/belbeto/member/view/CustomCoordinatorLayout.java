/*
 * Reports each touch-down to one optional listener before normal dispatch; each setter call
 * replaces the listener, and passing null turns the report off.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * @Description 自定义CoordinatorLayout监听按下事件
 */
public class CustomCoordinatorLayout extends CoordinatorLayout {
    private OnInterceptTouchListener mListener;

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        this.mListener = listener;
    }

    public CustomCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public CustomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calls the listener on ACTION_DOWN before any child sees the event, whether or not a child
     * later consumes it; the return value always comes from the base dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            mListener.onIntercept();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnInterceptTouchListener {
        void onIntercept();
    }
}
