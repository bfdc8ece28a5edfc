package com.vallevan.baselib.tools;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * Works around Android 8.0, where a translucent or floating activity with a fixed orientation
 * fails to start.
 */
public class ActivityCore {

    private ActivityCore() {
    }

    /**
     * True when the activity's theme is translucent, floating or swipe-to-dismiss.
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating,
                android.R.attr.windowSwipeToDismiss});
        try {
            return ta.getBoolean(0, false) || ta.getBoolean(1, false) || ta.getBoolean(2, false);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Clears the manifest's fixed orientation on the activity's info, so starting it succeeds.
     * Returns whether that worked.
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
