/*
 * A Parcelable label/value pair whose two fields travel through a Parcel as strings. CREATOR
 * rebuilds instances through the Parcel constructor.
 */
package com.belbeto.member.pinplay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WelfareKfBean implements Parcelable {
    /**
     * Reads label then value, the same order writeToParcel writes them. Changing either order on
     * its own swaps the two fields after unparceling.
     */
    protected WelfareKfBean(Parcel in) {
        label = in.readString();
        value = in.readString();
    }

    public String label;
    public String value;

    public static final Creator<WelfareKfBean> CREATOR = new Creator<WelfareKfBean>() {
        @Override
        public WelfareKfBean createFromParcel(Parcel in) {
            return new WelfareKfBean(in);
        }

        @Override
        public WelfareKfBean[] newArray(int size) {
            return new WelfareKfBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
    }
}
