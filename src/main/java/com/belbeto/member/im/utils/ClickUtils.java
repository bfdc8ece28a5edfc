/*
 * Debounces clicks per integer id: isFastClick compares the current time with the last time stored
 * for that id in a shared static map, then stores the current time, and clear empties the map so
 * every id starts fresh.
 */
package com.belbeto.member.im.utils;

import java.util.HashMap;

public class ClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    private static HashMap<Integer,Long>sLastClickTimeMap=new HashMap<>();
    public static boolean isFastClick(int id){

        long currentTime=System.currentTimeMillis();
        long lastClickTime=getLastClickTime(id);
        // Clicks at 10000 and 11500 ms differ by 1500, which is under 2000, so the result is true;
        // the stored time updates even on a fast click.
        boolean isFastClick=(currentTime-lastClickTime)<MIN_CLICK_DELAY_TIME;
        sLastClickTimeMap.put(id,currentTime);
        return isFastClick;
    }

    public static void clear() {
        sLastClickTimeMap.clear();
    }

    private static Long getLastClickTime(int hasCode) {
        Long lastClickTime=sLastClickTimeMap.get(hasCode);
        if (lastClickTime==null){
            lastClickTime = 0l;
        }
        return lastClickTime;
    }
}
