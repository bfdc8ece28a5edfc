/*
 * Describes an anchor's offer: intro, service region, play type codes and names, and a list of
 * MealListBean packages. Each package stores raw price, hours and weekday codes and builds display
 * text on read. The price is divided by 100 and an hour count of one is hidden. Weekday codes
 * become Chinese day names joined by a separator, and exactly seven or zero codes show as every
 * day.
 */
package com.belbeto.member.match.entity;

import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;

public class AnchorMealInfoBean implements Serializable {

   private String anchorId;
    private String intro;
    private String serviceRegionId;
    private String serviceRegionName;
    private List<String> playTypes;
    private List<String> playTypeNames;
    private List<MealListBean> mealList;

    public List<String> getPlayTypes() {
        return playTypes;
    }

    public void setPlayTypes(List<String> playTypes) {
        this.playTypes = playTypes;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getServiceRegionId() {
        return serviceRegionId;
    }

    public void setServiceRegionId(String serviceRegionId) {
        this.serviceRegionId = serviceRegionId;
    }

    public String getServiceRegionName() {
        return serviceRegionName;
    }

    public void setServiceRegionName(String serviceRegionName) {
        this.serviceRegionName = serviceRegionName;
    }

    public List<MealListBean> getMealList() {
        return mealList;
    }

    public void setMealList(List<MealListBean> mealList) {
        this.mealList = mealList;
    }

    public List<String> getPlayTypeNames() {
        return playTypeNames;
    }

    public void setPlayTypeNames(List<String> playTypeNames) {
        this.playTypeNames = playTypeNames;
    }

    /**
     * Serializable package entry. getDayWeekStr and getDayWeekStr2 share the checkWeek mapping and
     * differ only in their separator.
     */
    public static class MealListBean implements Serializable {

        private String anchorId;
        private String broadcastEndTime;
        private int broadcastHours;
        private String broadcastStartTime;
        private String createTime;
        private int enableFlag;
        private String id;
        /**
         * Raw price. getUitPrice divides it by 100 before display.
         */
        private long uitPrice;
        private List<String> dayWeek;
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public String getBroadcastEndTime() {
            return broadcastEndTime;
        }

        public void setBroadcastEndTime(String broadcastEndTime) {
            this.broadcastEndTime = broadcastEndTime;
        }

        public int getBroadcastHours() {
            return broadcastHours;
        }

        /**
         * Returns an empty string only when the count is 1. Any other value, 0 included, is
         * returned as its decimal text, so 3 gives "3".
         */
        public String getBroadcastHoursStr() {
            return broadcastHours == 1 ? "" : broadcastHours + "";
        }

        public void setBroadcastHours(int broadcastHours) {
            this.broadcastHours = broadcastHours;
        }

        public String getBroadcastStartTime() {
            return broadcastStartTime;
        }

        public void setBroadcastStartTime(String broadcastStartTime) {
            this.broadcastStartTime = broadcastStartTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getEnableFlag() {
            return enableFlag;
        }

        public void setEnableFlag(int enableFlag) {
            this.enableFlag = enableFlag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Divides by 100.0 at two places through DecimalUtils.div, then hands the result to
         * DecimalUtils.stripTrailingZeros. So 1500 passes on 15.0 and 1999 passes on 19.99.
         */
        public String getUitPrice() {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(uitPrice, 100.0, 2));
        }

        public void setUitPrice(long uitPrice) {
            this.uitPrice = uitPrice;
        }

        public List<String> getDayWeek() {
            return dayWeek;
        }

        /**
         * Exactly seven entries give "每天" whatever the codes are. Otherwise each code is mapped in
         * list order and joined with "、". An empty list also gives "每天". A null list throws.
         */
        public String getDayWeekStr() {
            String weekName = "";
            if (dayWeek.size() == 7 || dayWeek.isEmpty()) {
                weekName = "每天";
            } else {
                for (int i = 0; i < dayWeek.size(); i++) {
                    weekName += checkWeek(dayWeek.get(i)) + "、";
                }
                // Removes the trailing "、": for ["2", "5"] the loop builds "周二、周五、" and this
                // leaves "周二、周五".
                weekName = weekName.substring(0, weekName.length() - 1);
            }
            return weekName;
        }

        /**
         * Same rule as getDayWeekStr but with "/" as the separator, so ["6", "7"] gives "周六/周日".
         * Seven or zero codes give "每天", and a null list throws.
         */
        public String getDayWeekStr2() {
            String weekName = "";
            if (dayWeek.size() == 7 || dayWeek.isEmpty()) {
                weekName = "每天";
            } else {
                for (int i = 0; i < dayWeek.size(); i++) {
                    weekName += checkWeek(dayWeek.get(i)) + "/";
                }
                weekName = weekName.substring(0, weekName.length() - 1);
            }
            return weekName;
        }

        public void setDayWeek(List<String> dayWeek) {
            this.dayWeek = dayWeek;
        }

        /**
         * Maps "2" through "7" to 周二 through 周日. Every other string, "1" and unknown codes alike,
         * falls to the default 周一. A null code throws NullPointerException, because a switch on a
         * String dereferences it.
         */
        private String checkWeek(String week) {
            switch (week) {
                case "2":
                    return "周二";
                case "3":
                    return "周三";
                case "4":
                    return "周四";
                case "5":
                    return "周五";
                case "6":
                    return "周六";
                case "7":
                    return "周日";
                default:
                    return "周一";
            }
        }
    }
}
