// Stand-in for XPopup: soft keyboard show/hide through InputMethodManager and a keyboard height listener.
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

public class KeyboardUtils {
    private static final Map<View, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new HashMap<>();

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleSoftInput(Context context) {
        imm(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /** Reports the keyboard height (the part of the window the keyboard covers) whenever it changes. */
    public static void registerSoftInputChangedListener(Window window, View owner, OnSoftInputChangedListener listener) {
        View decor = window.getDecorView();
        int[] last = {0};
        ViewTreeObserver.OnGlobalLayoutListener l = () -> {
            Rect r = new Rect();
            decor.getWindowVisibleDisplayFrame(r);
            int height = Math.max(0, decor.getHeight() - r.bottom);
            if (height < decor.getHeight() / 5) height = 0; // bars and insets are not a keyboard
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        };
        removeLayoutChangeListener(window, owner);
        LISTENERS.put(owner, l);
        decor.getViewTreeObserver().addOnGlobalLayoutListener(l);
    }

    public static void removeLayoutChangeListener(Window window, View owner) {
        ViewTreeObserver.OnGlobalLayoutListener l = LISTENERS.remove(owner);
        if (l != null && window != null) window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(l);
    }
}
