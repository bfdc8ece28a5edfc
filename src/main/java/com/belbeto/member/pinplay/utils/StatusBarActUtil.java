/*
 * Calls HalloStatusBar's activity adapter and status colour setup on an activity, and its top
 * adapter on the root view when isTop is true; the one-argument form passes true for both flags.
 */
package com.belbeto.member.pinplay.utils;

import android.app.Activity;

import com.vallevan.baselib.tools.HalloStatusBar;
import com.vallevan.baselib.tools.ViewTools;

public class StatusBarActUtil {

    public static void setStatusBar(Activity activity) {
        setStatusBar(activity, true, true);
    }

    public static void setStatusBar(Activity activity, boolean isDark, boolean isTop) {
        HalloStatusBar.INSTANCE.setActivityAdapter(activity);
        HalloStatusBar.INSTANCE.setStatusColor(activity, isDark);
        if (isTop) {
            HalloStatusBar.INSTANCE.setTopAdapter(activity.getResources(), ViewTools.getRootView(activity));
        }
    }
}
