/*
 * A RecyclerView that takes no touches at all.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 判读点击事件 控制item 里面的子view点击是不响应点击事件
 */
public class DispatchTouchRecyclerView extends RecyclerView {

    public DispatchTouchRecyclerView(Context context) {
        this(context,null);
    }

    public DispatchTouchRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DispatchTouchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Returns false without calling super. The list and its item views never receive the touch,
     * finger scrolling does not happen, and the gesture goes back to the parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
