package com.vallevan.baselib.tools;

import android.util.Log;

/**
 * Error-level logging that tolerates null messages.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
