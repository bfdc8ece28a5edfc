/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it becomes mainly horizontal, so a
 * horizontally scrolling child keeps it, while mainly vertical gestures still go to the
 * pull-to-refresh handling. A down event records the start point and clears the flag. Each move
 * compares the horizontal and vertical distances from that point, and up or cancel clear the flag.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * A fixed 50 raw pixels, not scaled by screen density.
     */
    private int mTouchSlop;
    private float startY;
    private float startX;
    //   记录viewPager 是否拖拽的标记
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = 50;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指按下的位置
                startY = ev.getY();
                startX = ev.getX();
                // 初始化标记
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果viewPager 正在拖拽中，那么不拦截它的事情，直接return false；
                if (mIsVpDragger) {
                    return false;
                }
                // 获取当前手指位置
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 如果X轴位移大于Y轴位移，那么将事件交给viewPager处理。
                if (distanceX >mTouchSlop && distanceX > distanceY) {
                    // Once set, the flag makes every later move in this gesture return false until
                    // the next down, up or cancel.
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 初始化标记
                mIsVpDragger = false;
                break;
        }
        // 如果是Y轴位移大于X轴，事件交给swipeRefreshLayout处理。
        return super.onInterceptTouchEvent(ev);
    }
}
