package com.belbeto.member.pinplay.view.pager;

/**
 * Switches for the paged grid: whether it logs its paging.
 */
public class PagerConfig {
    static final String TAG = "PagerGrid";
    private static boolean showLog = false;

    public static boolean isShowLog() {
        return showLog;
    }

    public static void setShowLog(boolean showLog) {
        PagerConfig.showLog = showLog;
    }
}
