/*
 * Debounces clicks app-wide through one static timestamp: a call within 1000 ms after the last
 * accepted click returns true and does not move the timestamp.
 */
package com.belbeto.member.tool;

public class ClickTimeUtil {
    private static long lastClickTime;

    public static boolean fastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {// 1000 ms 内的重复点击视为快速点击
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
