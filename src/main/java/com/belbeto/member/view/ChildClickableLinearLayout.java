/*
 * Lets a LinearLayout take over all touch events so its children stop responding to taps, switched
 * at runtime by setChildClickable.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ChildClickableLinearLayout extends LinearLayout {
    public ChildClickableLinearLayout(Context context) {
        super(context);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    private boolean childClickable = true;
    //true 自己消费，子view点击无效
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

      // Returning true intercepts the gesture, so events go to this layout's own onTouchEvent and
      // children get a cancel or nothing. The default true passes touches through as normal.
      return !childClickable;
    }

    public void setChildClickable(boolean childClickable) {
        this.childClickable = childClickable;
    }
}
