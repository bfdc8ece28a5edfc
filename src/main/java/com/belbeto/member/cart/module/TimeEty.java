/*
 * Carries one slot between screens as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the fields in the same order, and Android rebuilds the object through CREATOR.
 */
package com.belbeto.member.cart.module;

import android.os.Parcel;
import android.os.Parcelable;

/** A delivery time slot ("HH:mm:ss" start and end); endDate is the day the slot ends. */
public class TimeEty implements Parcelable {
    private String startTime;
    private String endTime;
    private String endDate;
    private boolean selected;

    public TimeEty() {
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads in exactly the order writeToParcel writes: startTime, endTime, endDate, then selected.
     * A new field must go in the same place in both methods, or later values land in the wrong
     * fields.
     */
    protected TimeEty(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        endDate = in.readString();
        // selected travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(endDate);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares that the object holds no file descriptors.
        return 0;
    }

    public static final Creator<TimeEty> CREATOR = new Creator<TimeEty>() {
        @Override
        public TimeEty createFromParcel(Parcel in) {
            return new TimeEty(in);
        }

        @Override
        public TimeEty[] newArray(int size) {
            return new TimeEty[size];
        }
    };
}
