/*
 * X5 WebView that, on touch down, stops its ancestors from intercepting the gesture through the
 * inherited ViewGroup requestDisallowInterceptTouchEvent, which passes the request up the parent
 * chain. Only a horizontal edge hit releases them; reaching a vertical edge keeps the gesture
 * here.
 */
package com.belbeto.member.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

public class ScrollWebView2 extends WebView {
    public ScrollWebView2(Context context) {
        super(context);
    }

    public ScrollWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            super.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        // clampedY is ignored, so only a horizontal edge gives the gesture back to the parents.
        if (clampedX) {
            super.requestDisallowInterceptTouchEvent(false);
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }



}
