/*
 * Sends each of its static log calls to the IMLog method of the same level, with the tag first
 * passed through mixTag.
 */
package com.belbeto.member.im.utils;

import com.tencent.imsdk.common.IMLog;

public class DemoLog extends IMLog {

    private static final String PRE = "TUIKitDemo-";
    /**
     * The tag "Chat" becomes "TUIKitDemo-Chat"; a null tag becomes "TUIKitDemo-null" through
     * string concatenation.
     */
    private static String mixTag(String tag) {
        return PRE + tag;
    }

    public static void v(String tag, String msg) {
        IMLog.v(mixTag(tag), msg);
    }

    public static void d(String tag, String msg) {
        IMLog.d(mixTag(tag), msg);
    }

    public static void i(String tag, String msg) {
        IMLog.i(mixTag(tag), msg);
    }

    public static void w(String tag, String msg) {
        IMLog.w(mixTag(tag), msg);
    }

    public static void e(String tag, String msg) {
        IMLog.e(mixTag(tag), msg);
    }

}
