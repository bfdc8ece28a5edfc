/*
 * X5 WebView that keeps an enclosing ScrollView or ViewPager from taking over its gestures. On
 * touch down it searches a few levels up for the nearest such ancestor and asks it to stop
 * intercepting. When a scroll reaches an edge in either direction, it lets that ancestor intercept
 * again, so the outer container can carry on the drag. Both steps share MAX_PARENT_DEPTH as the
 * search limit.
 */
package com.belbeto.member.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class ScrollWebView extends WebView {
    /**
     * With 3 the search checks the direct parent and three more levels, four ancestors in all.
     */
    int MAX_PARENT_DEPTH = 3;
    public ScrollWebView(Context context, boolean privateBrowsing) {
        super(context, privateBrowsing);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle, Map<String, Object> jsInterfaceMap, boolean privateBrowsing) {
        super(context, attrs, defStyle, jsInterfaceMap, privateBrowsing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The first ScrollView or ViewPager found above this view claims no gesture from the
            // touch down onward; with none found, nothing changes.
            ViewParent viewParent = findViewParentIfNeeds(this, MAX_PARENT_DEPTH);

            if (viewParent != null) {
                viewParent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }

    private ViewParent findViewParentIfNeeds(View view, int maxDepth) {
        // Each step up lowers maxDepth by one, so a call with 3 checks at depths 3, 2, 1 and 0 and
        // gives up at -1. It also stops at the first parent that is not a View, such as the top of
        // the view tree.
        if (maxDepth < 0) {
            return null;
        }
        ViewParent parent = view.getParent();
        if (!(parent instanceof View)) {
            return null;
        }
        if (parent instanceof ScrollView
            || parent instanceof ViewPager) {
            return parent;
        } 
        return findViewParentIfNeeds((View) parent, maxDepth - 1);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        // Reaching an edge hands interception back to the ancestor, so further dragging moves the
        // outer container.
        if (clampedX || clampedY) {
            ViewParent viewParent = findViewParentIfNeeds(this, MAX_PARENT_DEPTH);
            if (viewParent != null) {
                viewParent.requestDisallowInterceptTouchEvent(false);
            }
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }



}
