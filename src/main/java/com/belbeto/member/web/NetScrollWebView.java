/*
 * Tencent X5 WebView that a ConsecutiveScroller layout can treat as one of its scrolling children
 * through the IConsecutiveScroller interface. Both interface methods report the view returned by
 * getView() rather than this object, so the layout scrolls that inner view.
 */
package com.belbeto.member.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.donkingliang.consecutivescroller.IConsecutiveScroller;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetScrollWebView extends WebView implements IConsecutiveScroller {
    public NetScrollWebView(Context context) {
        super(context);
    }

    public NetScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NetScrollWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> jsInterfaceMap, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, jsInterfaceMap, privateBrowsing);
    }

    @Override
    public View getCurrentScrollerView() {
        return getView();
    }

    @Override
    public List<View> getScrolledViews() {
        // Builds a new one-element list on each call, so callers never share or change a stored
        // list.
        List<View> views = new ArrayList<>();
        views.add(getView());
        return views;
    }

}
