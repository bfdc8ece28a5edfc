// Stand-in for XPopup: screen size, dp conversion, rounded background and keyboard lift helpers.
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class XPopupUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Solid drawable with the given corner radii (top-left, top-right, bottom-right, bottom-left). */
    public static GradientDrawable createDrawable(int color, float tl, float tr, float br, float bl) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return d;
    }

    /** Lifts the popup's content by the keyboard height (0 puts it back). */
    public static void moveUpToKeyboard(int keyboardHeight, BasePopupView popup) {
        View content = popup.getPopupImplView();
        if (content != null) content.setTranslationY(-keyboardHeight);
    }
}
