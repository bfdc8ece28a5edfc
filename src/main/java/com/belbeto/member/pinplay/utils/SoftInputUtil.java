/*
 * Tracks whether the soft keyboard is shown, and how tall it is, by watching layout changes on a
 * view's root. attachSoftInput reads the navigation and status bar heights once, then registers a
 * listener. On each layout it compares the root height, minus both bars, with the bottom of the
 * visible frame. It notifies only when the shown state flips or the shown height changes. Static
 * helpers read the bar heights and show or hide the keyboard for a view.
 */
package com.belbeto.member.pinplay.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘弹起和隐藏 管理
 * 软键盘只用两个参数，是否显示，显示键盘的高度
 */
public class SoftInputUtil {
    private ISoftInputChanged listener;
    /**
     * Last measured keyboard height; hiding does not reset it.
     */
    private int softInputHeight = 0;
    private boolean softInputHeightChanged = false; //变化了
    private int navigationHeight = 0; //虚拟按键高度
    private int statusBarHeight = 0; //状态条高度
    private boolean isSoftInputShowing = false;
    private View anyView;

    /**
     * Each call adds another listener to the root view; this class keeps no handle to remove it.
     */
    public void attachSoftInput(View anyView, final ISoftInputChanged listener) {
        if (anyView == null || listener == null) {
            return;
        }
        final View rootView = anyView.getRootView();
        if (rootView == null) {
            return;
        }
        // Bar heights are cached here and not measured again on later layouts.
        navigationHeight = getNavigationBarHeight(anyView.getContext());
        statusBarHeight = getStatusBarHeight();
        this.anyView = anyView;
        this.listener = listener;

        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int rootViewHeight = rootView.getHeight();
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // 原理：当前view显示的位置
                // view实际高度 - 导航栏高度 - 状态栏高度 > 显示view的高度 => 软键盘被打开
                // 计算软键盘高度
                // 软键盘高度 = rootView实际高度 - 导航栏高度 - r.bottom(显示最下移动的)

                int heightDifference = 0;
                boolean isSoftShowing = false;
                // Example: root 2400, nav 126, status 63, r.bottom 1400; 2211 > 1400, so the
                // keyboard counts as shown with height 2400 - 126 - 1400 = 874. The status bar is
                // subtracted in the test but not in the height.
                if ((rootViewHeight - navigationHeight - statusBarHeight) > r.bottom) {
                    isSoftShowing = true;
                    int oldHeight = softInputHeight;
                    heightDifference = rootViewHeight - navigationHeight - r.bottom;
                    // Only updated while shown; when hidden, heightDifference stays 0.
                    if (oldHeight != heightDifference) {
                        softInputHeightChanged = true;
                        softInputHeight = heightDifference; //设置键盘高度
                    } else {
                        softInputHeightChanged = false;
                    }
                }
                int[] location = new int[2];
                anyView.getLocationOnScreen(location);
                // Fires when the state flips, or when the height changes while shown; a hide
                // reports height 0.
                if (isSoftInputShowing != isSoftShowing || (isSoftShowing && softInputHeightChanged)) {
                    if (listener != null) {
                        // Positive means that many pixels of anyView sit below the visible area; a
                        // view at top 1300 with height 200 against r.bottom 1400 gives 100.
                        listener.onChanged(isSoftShowing, heightDifference, location[1] + anyView.getHeight() - r.bottom); //anyView底部 与 可见区域底部 的距离
                    }
                    isSoftInputShowing = isSoftShowing;
                }
            }
        });
    }

    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        // If the dimen is absent, getIdentifier returns 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        // Reads system resources, so no context is needed.
        Resources res = Resources.getSystem();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * 显示键盘
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * topTobottom is anyView's bottom minus the visible frame's bottom, as computed in
     * attachSoftInput.
     */
    public interface ISoftInputChanged {
        void onChanged(boolean isSoftKeyboardShow, int KeyboardHeight, int topTobottom);
    }
}
