/*
 * A RecyclerView that can take over vertical scrolling from a parent that scrolls horizontally.
 * When setNestDeal(true) is set, each gesture is sorted by comparing the horizontal and vertical
 * distance moved. Vertical moves disable the horizontal parent through ParentDisableUtils, and the
 * parent is enabled again once the gesture is found to be horizontal or it ends.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.tool.ParentDisableUtils;

public class NestVerticalRecyclerView extends RecyclerView {

    //水平和垂直滚动处理
    private int lastX = -1;
    private int lastY = -1;
    boolean isHorizontal;

    /**
     * False by default, so without setNestDeal(true) touches pass straight through.
     */
    private boolean isNestDeal;

    public NestVerticalRecyclerView(Context context) {
        super(context);
    }

    public NestVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isNestDeal)
            return super.dispatchTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts as not horizontal, from the raw screen position.
                isHorizontal = false;
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) ev.getRawX();
                final int y = (int) ev.getRawY();
                // Deltas are measured from the previous event, because lastX and lastY are updated
                // at the end of each move.
                int dx = Math.abs(x - lastX);
                int dy = Math.abs(y - lastY);
                // Once a move is found to be horizontal, the gesture stays horizontal until the
                // next down event.
                if (isHorizontal) {
                    setDisable(false);
                } else if (dx > dy) {
                    setDisable(false);
                    isHorizontal = true;
                } else {
                    setDisable(true);
                }
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
                setDisable(false);
                break;
            case MotionEvent.ACTION_UP:
                // Up and cancel always enable the parent again, so the next gesture starts
                // unblocked.
                setDisable(false);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置ViewPager和RecyclerView是否可以相应事件
     */
    public void setDisable(boolean disable) {
        // Passes the flag for the direct parent to ParentDisableUtils.setHorizontalParentDisable.
        ParentDisableUtils.setHorizontalParentDisable(getParent(), disable);
    }

    public void setNestDeal(boolean nestDeal) {
        isNestDeal = nestDeal;
    }
}
