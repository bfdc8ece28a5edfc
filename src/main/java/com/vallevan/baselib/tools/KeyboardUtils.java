/*
 * Shows and hides the soft keyboard through the input method service, and measures its height as
 * the gap between the decor view's bottom and the window's visible display frame. Height watchers
 * are global layout listeners on the decor view, kept in a static map by window and key view so
 * that registering again with the same key replaces the old listener and removal can detach it.
 * The map holds each window, key and listener until they are removed.
 */
package com.vallevan.baselib.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Soft keyboard: show, hide, and watch its height on a window.
 */
public class KeyboardUtils {
    /** Layout listeners per window and key view, so they can be removed again. */
    private static final Map<Window, Map<View, ViewTreeObserver.OnGlobalLayoutListener>> LISTENERS = new HashMap<>();

    public interface OnSoftInputChangedListener {
        /** height: the keyboard height in px, 0 when it is hidden. */
        void onSoftInputChanged(int height);
    }

    protected KeyboardUtils() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The view is made focusable and focused before the request, since the keyboard is shown
        // for the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public static void hideSoftInput(Window window) {
        if (window == null) {
            return;
        }
        View view = window.getCurrentFocus();
        // Without a focused view, the decor view supplies a window token of the same window.
        hideSoftInput(view != null ? view : window.getDecorView());
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            hideSoftInput(activity.getWindow());
        }
    }

    public static void toggleSoftInput(Context context) {
        // Toggling hides a shown keyboard and shows a hidden one, so the caller must know the
        // current state.
        imm(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void toggleSoftInput() {
        // When AppContextUtils gives no context, nothing happens.
        Context context = com.vallevan.baselib.http.utils.AppContextUtils.getContext();
        if (context != null) {
            toggleSoftInput(context);
        }
    }

    /**
     * Hides the keyboard by toggling, for when no focused view is at hand.
     */
    public static void hideSoftInputByToggle(Activity activity) {
        // Toggles only when a keyboard height is measured, so the toggle never opens a hidden
        // keyboard.
        if (activity != null && getSoftInputHeight(activity.getWindow()) > 0) {
            toggleSoftInput(activity);
        }
    }

    /**
     * Calls the listener whenever the keyboard height on the window changes. key identifies the
     * registration for removeLayoutChangeListener.
     */
    public static void registerSoftInputChangedListener(Window window, View key, OnSoftInputChangedListener listener) {
        // Removing first keeps at most one listener per window and key.
        removeLayoutChangeListener(window, key);
        // The one-element array lets the lambda keep the last height; starting from the current
        // height means the listener is called only on a later change, not for the state at
        // registration.
        final int[] last = {getSoftInputHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            int height = getSoftInputHeight(window);
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        };
        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        Map<View, ViewTreeObserver.OnGlobalLayoutListener> map = LISTENERS.get(window);
        if (map == null) {
            map = new HashMap<>();
            LISTENERS.put(window, map);
        }
        map.put(key, layoutListener);
    }

    public static void removeLayoutChangeListener(Window window, View key) {
        Map<View, ViewTreeObserver.OnGlobalLayoutListener> map = LISTENERS.get(window);
        if (map == null) {
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = map.remove(key);
        if (layoutListener != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // No entry is kept for a window without listeners.
        if (map.isEmpty()) {
            LISTENERS.remove(window);
        }
    }

    /**
     * The part of the window hidden at the bottom (the keyboard), ignoring a navigation bar sized
     * gap.
     */
    private static int getSoftInputHeight(Window window) {
        View decor = window.getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int hidden = decor.getBottom() - visible.bottom;
        int navBarId = decor.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navBar = navBarId > 0 ? decor.getResources().getDimensionPixelSize(navBarId) : 0;
        // A gap no larger than the navigation bar height counts as 0, so a bottom navigation bar
        // is not taken for a keyboard; with a 126 px bar, a gap of 126 gives 0 and 800 gives 800.
        // Without that dimen, navBar is 0 and only a zero gap counts as hidden.
        return Math.abs(hidden) <= navBar ? 0 : hidden;
    }
}
