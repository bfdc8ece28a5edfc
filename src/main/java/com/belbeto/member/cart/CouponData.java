/*
 * Parcelable holder for a coupon summary: a vip id and three integer counters. `writeToParcel` and
 * the `Parcel` constructor must keep the same field order, a string then three ints, or the values
 * read back shift into the wrong fields.
 */
package com.belbeto.member.cart;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponData implements Parcelable {
	
	private String vipId;
	private int couponType;
	private int couponTypeNumber;
	private int couponUsedTotal;
	
	/**
	 * Reads the fields in exactly the order `writeToParcel` writes them.
	 */
	protected CouponData(Parcel in) {
		vipId = in.readString();
		couponType = in.readInt();
		couponTypeNumber = in.readInt();
		couponUsedTotal = in.readInt();
	}
	
	public static final Creator<CouponData> CREATOR = new Creator<CouponData>() {
		@Override
		public CouponData createFromParcel(Parcel in) {
			return new CouponData(in);
		}
		
		@Override
		public CouponData[] newArray(int size) {
			return new CouponData[size];
		}
	};
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(vipId);
		parcel.writeInt(couponType);
		parcel.writeInt(couponTypeNumber);
		parcel.writeInt(couponUsedTotal);
	}
}
