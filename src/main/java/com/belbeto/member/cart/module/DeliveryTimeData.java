/*
 * Delivery-time choices grouped by day: each DeliveryTimeData has a date, a week-date label and a
 * list of Data time slots with begin and end times. Both levels are Parcelable, but only some
 * fields cross a parcel. The outer type writes only date and weekDate, and Data writes only day,
 * beginTime and endTime. As a result, takeTimeList and a slot's date and weekDate come back null
 * after unparcelling.
 */
package com.belbeto.member.cart.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class DeliveryTimeData implements Parcelable {
    public static final Creator<DeliveryTimeData> CREATOR = new Creator<DeliveryTimeData>() {
        @Override
        public DeliveryTimeData createFromParcel(Parcel in) {
            return new DeliveryTimeData(in);
        }

        @Override
        public DeliveryTimeData[] newArray(int size) {
            return new DeliveryTimeData[size];
        }
    };
    private String date;
    private String weekDate;
    private List<Data> takeTimeList;

    public String getDate() {
        return date;
    }

    public String getWeekDate() {
        return weekDate;
    }

    public List<Data> getTakeTimeList() {
        return takeTimeList;
    }

    public static class Data implements Parcelable {
        private String beginTime;
        private String date;
        private String day;
        private String endTime;
        private String weekDate;

        /**
         * Reads in the same order writeToParcel writes: day, beginTime, endTime. Reordering either
         * side swaps the values.
         */
        protected Data(Parcel in) {
            day = in.readString();
            beginTime = in.readString();
            endTime = in.readString();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /**
         * Sets a field that the parcel does not carry, so it can be restored after unparcelling.
         */
        public void setDate(String date) {
            this.date = date;
        }

        public void setWeekDate(String weekDate) {
            this.weekDate = weekDate;
        }

        public String getDate() {
            return date;
        }

        public String getWeekDate() {
            return weekDate;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDay() {
            return day;
        }

        public String getBeginTime() {
            return beginTime;
        }

        /**
         * Falls back to endTime when beginTime is null or empty, then pads a five-character time
         * with seconds, so 09:30 becomes 09:30:00 while 09:30:00 is returned unchanged. When
         * beginTime is empty, endTime must be non-null for length() to succeed.
         */
        public String getBeginTime2() {
            String time = TextUtils.isEmpty(beginTime) ? endTime : beginTime;
            return time.length() == 5 ? time + ":00" : time;
        }

        /**
         * Same fallback as getBeginTime2, but without any padding.
         */
        public String getBeginTime3() {
            return TextUtils.isEmpty(beginTime) ? endTime : beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(day);
            dest.writeString(beginTime);
            dest.writeString(endTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * The order must match writeToParcel below: date, then weekDate.
     */
    protected DeliveryTimeData(Parcel in) {
        date = in.readString();
        weekDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(weekDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
