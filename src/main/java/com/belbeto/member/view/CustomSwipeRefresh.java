/*
 * A SwipeRefreshLayout that leaves sideways drags to its children instead of treating them as
 * pull-to-refresh. On touch-down it records the start point. On each move, once horizontal travel
 * exceeds both the touch slop and the vertical travel, it sets a flag that turns off interception
 * until the gesture ends. In all other cases the base class decides.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belbeto.member.R;

public class CustomSwipeRefresh extends SwipeRefreshLayout {
    private float startX, startY;
    private int mTouchSlop;
    //记录viewPager是否拖拽的标记
    private boolean mIsVpDragger;

    int start = 200;
    int end = 500;

    /**
     * Keeps the last start and end offsets (default 200 and 500) and applies them to the spinner
     * without scaling.
     */
    public void setProgressOffset(int start, int end) {
        this.start = start;
        this.end = end;
        setProgressViewOffset(false, start, end);
    }

    public CustomSwipeRefresh(Context context) {
        this(context, null);
    }

    public CustomSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(getResources().getColor(R.color.main));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:

                //如果viewpage正在拖拽中，那么不拦截它的事件，直接return false；
                if (mIsVpDragger) {
                    return false;
                }
                float endY = ev.getY();
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(endY - startY);
                // if distanceX > mTouchSlop && distanceX > distanceY if为true说明是左右滑动
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag is cleared on UP and CANCEL, as well as on DOWN, so each new gesture
                // can start a refresh again.
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);

    }
}
