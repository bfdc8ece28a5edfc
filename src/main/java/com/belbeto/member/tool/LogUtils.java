/*
 * Logging helpers: d discards its input, while e writes to the error log only when
 * CacheHelp.IS_DEBUG is set and skips an empty tag or message.
 */
package com.belbeto.member.tool;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String content) {
    }

    // 超长日志按3072字符分段输出
    public static void e(String tag, String content) {
        if (!CacheHelp.IS_DEBUG) {
            return;
        }
        if (tag == null || tag.length() == 0
                || content == null || content.length() == 0)
            return;
        int end = 3072;
        if (content.length() < end) {
            Log.e(tag, content);
            return;
        }
        int index = 0;
        int length = content.length();
        // Content of exactly 3072 characters or more comes here; 7000 characters print as 0–3072,
        // 3072–6144 and 6144–7000.
        while (length > index) {
            if (length - index > end) {
                Log.e(tag, content.substring(index, index + end));
                index += end;
            } else {
                Log.e(tag, content.substring(index, length));
                index += end;
            }
        }
    }
}
