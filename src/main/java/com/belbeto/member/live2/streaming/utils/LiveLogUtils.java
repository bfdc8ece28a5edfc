/*
 * Debug logging through LogUtils.d, under the fixed tag myLive unless the caller supplies a tag.
 */
package com.belbeto.member.live2.streaming.utils;

import com.belbeto.member.tool.LogUtils;

public class LiveLogUtils {

    public static void show(String info) {
        LogUtils.d("myLive", info);
    }

    public static void show(String tag, String info) {
        LogUtils.d(tag, info);
    }

}
