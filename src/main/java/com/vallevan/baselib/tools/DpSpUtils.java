package com.vallevan.baselib.tools;

import android.content.Context;

/**
 * dp to px, rounded to the nearest pixel.
 */
public class DpSpUtils {

    private DpSpUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
