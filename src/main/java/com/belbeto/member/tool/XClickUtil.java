/*
 * Filters rapid repeated clicks with one process-wide record of the last accepted click's time and
 * view id.
 */
package com.belbeto.member.tool;

/**
 * 防快速点击
 *
 */
public final class XClickUtil {

    /**
     * 最后一次点击的时间
     */
    private static long mLastClickTime;
    /**
     * 最后一次点击的控件ID
     */
    private static long mLastClickViewId;

    /**
     * 是否快速双击
     *
     * @param viewId       View的id
     * @param intervalTime 最小间隔时间
     * @return true是快速双击状态，false不是双击状态
     */
    public static boolean isFastDoubleClick(long viewId, long intervalTime) {
        long currentTime = System.currentTimeMillis();
        // Only the same id within intervalTime of the last accepted click is a repeat, and a
        // rejected click leaves the record unchanged. With intervalTime 500: id 7 at 1000 passes,
        // id 7 at 1300 is rejected, id 7 at 1600 passes since 600 is not below 500.
        if (Math.abs(currentTime - mLastClickTime) < intervalTime && viewId == mLastClickViewId) {
            return true;
        }
        mLastClickTime = currentTime;
        mLastClickViewId = viewId;
        return false;
    }

}
