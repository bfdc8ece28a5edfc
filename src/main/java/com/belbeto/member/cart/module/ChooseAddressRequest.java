/*
 * Carries a list of shop IDs between Android components as a Parcelable.
 */
package com.belbeto.member.cart.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChooseAddressRequest implements Parcelable {
    List<String> shopIdList;

    public ChooseAddressRequest(List<String> shopIdList) {
        this.shopIdList = shopIdList;
    }

    /**
     * Rebuilds the list from a parcel by reading exactly the single string list that writeToParcel
     * writes, so the two must change together.
     */
    protected ChooseAddressRequest(Parcel in) {
        shopIdList = in.createStringArrayList();
    }

    /**
     * Lets Android recreate single instances and arrays of this type when unparcelling.
     */
    public static final Creator<ChooseAddressRequest> CREATOR = new Creator<ChooseAddressRequest>() {
        @Override
        public ChooseAddressRequest createFromParcel(Parcel in) {
            return new ChooseAddressRequest(in);
        }

        @Override
        public ChooseAddressRequest[] newArray(int size) {
            return new ChooseAddressRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(shopIdList);
    }
}
