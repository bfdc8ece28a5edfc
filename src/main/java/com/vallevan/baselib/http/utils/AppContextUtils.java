package com.vallevan.baselib.http.utils;

import android.content.Context;

/**
 * Holds the application context for library code that has no context of its own.
 */
public class AppContextUtils {
    private static Context sContext;

    private AppContextUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
