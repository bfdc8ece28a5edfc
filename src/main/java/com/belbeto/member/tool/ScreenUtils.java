package com.belbeto.member.tool;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and dp conversion.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    /** Density in dots per inch. */
    public static double getScreenDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** The screen diagonal in inches. */
    public static double getPhysicsScreenSize(Context context) {
        DisplayMetrics dm = realMetrics(context);
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    /** Switches the activity's window into or out of full screen (no status bar). */
    public static void fullScreen(boolean enable, Activity activity) {
        if (enable) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return context.getResources().getDisplayMetrics();
        }
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }
}
