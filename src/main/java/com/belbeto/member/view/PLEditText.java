/*
 * An EditText that stops a parent scroll container from taking over vertical drags while its own
 * text can still scroll. On touch down it blocks interception, on move it blocks only while
 * canVerticalScroll reports scrollable content, and on finger up it releases the parent. The event
 * then always goes on to the normal EditText handling.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

public class PLEditText extends AppCompatEditText {
    public PLEditText(Context context) {
        super(context);
    }

    public PLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击的位置的Y坐标
        float y = event.getY();
        // Other actions, such as cancel, leave the parent's interception state as it is.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //不允许父布局拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //可以垂直滑动时不允许父布局拦截，否则允许
                if (canVerticalScroll(this))
                    getParent().
                            requestDisallowInterceptTouchEvent(true);
                else getParent().
                        requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                //当手指抬起时，允许父布局拦截
                getParent().
                        requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * editText是否可以垂直滑动
     */
    private boolean canVerticalScroll(EditText editText) {
        // 滑动的距离
        int scrollY = editText.getScrollY();
        // 控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        // 控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // 控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // Equal content and visible heights mean there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // Example: content 500 px, visible 300 px, difference 200, so any scrollY from 0 to 198 or
        // above 0 returns true. With content shorter than the view, e.g. difference -100 at
        // scrollY 0, both tests fail and false is returned.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
