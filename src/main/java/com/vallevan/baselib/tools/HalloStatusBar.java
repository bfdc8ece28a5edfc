package com.vallevan.baselib.tools;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar: the layout is drawn under a transparent status bar, the icons are dark
 * or light, and top views are pushed down by the status bar height.
 */
public class HalloStatusBar {
    public static final HalloStatusBar INSTANCE = new HalloStatusBar();

    private HalloStatusBar() {
    }

    /**
     * Lets the activity's layout extend under a transparent status bar.
     */
    public void setActivityAdapter(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * isDark: dark status bar icons (for light backgrounds); false gives light icons.
     */
    public void setStatusColor(Activity activity, boolean isDark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = isDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Adds the status bar height to the view's top padding.
     */
    public void setTopAdapter(Resources res, View view) {
        setTopAdapterAndReturn(res, view);
    }

    /**
     * As setTopAdapter; returns the status bar height in px.
     */
    public int setTopAdapterAndReturn(Resources res, View view) {
        int top = StatusBar.getStatusBarHeight(res);
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + top,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        return top;
    }
}
