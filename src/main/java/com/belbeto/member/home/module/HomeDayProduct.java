/*
 * Carries a timed product activity: a show flag, a list of time slots and the goods list. Each
 * nested Data slot stores its times as strings. Its getters cut the time part out of full
 * date-time strings and compute the remaining span until the slot ends, while getActivityEndTime
 * and getCurrentTime return the raw strings.
 */
package com.belbeto.member.home.module;

import android.text.TextUtils;

import com.vallevan.baselib.tools.DateUtils;

import java.util.List;

public class HomeDayProduct {
    private boolean activityShow;
    private List<Data> activityTimeList;
    private List<ProductBaseData> activityGoods;

    public List<Data> getActivityTimeList() {
        return activityTimeList;
    }

    public boolean isActivityShow() {
        return activityShow;
    }

    public List<ProductBaseData> getActivityGoods() {
        return activityGoods;
    }

    public static class Data {
        private String activityEndTime;
        private String activityTime;
        private String activityStartTime;
        private String currentTime;
        private boolean progress;


        public String getActivityTime() {
            if (!TextUtils.isEmpty(activityTime)) {
                // Splits on single spaces and returns the second token, which is the time part
                // when the value holds a date and a time separated by one space. An empty or null
                // value gives "".
                String[] split = activityTime.split(" ");
                return split[1];
            }
            return "";
        }

        public boolean isProgress() {
            return progress;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public String getActivityStartTime() {
            if (!TextUtils.isEmpty(activityStartTime)) {
                String[] split = activityStartTime.split(" ");
                return split[1];
            }
            return "";
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public long getTimeMillis() {
            // Returns the end timestamp minus the current timestamp as parsed by DateUtils, so a
            // slot already past its end yields a negative value. It returns 0 if either string is
            // empty.
            if (!TextUtils.isEmpty(currentTime) && !TextUtils.isEmpty(activityEndTime)) {
                long timestamp = DateUtils.getInstance().getTimestamp(activityEndTime);
                long timestamp1 = DateUtils.getInstance().getTimestamp(currentTime);
                return timestamp - timestamp1;
            }
            return 0;
        }
    }


}
