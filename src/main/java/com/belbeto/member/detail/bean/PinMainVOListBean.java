/*
 * Carries one open group order: who started it, its amounts, its member counts and its remaining
 * time. It implements Parcelable so it can travel inside a Bundle to the dialogs. The Parcel
 * constructor and writeToParcel must read and write the fields in exactly the same order and with
 * matching types. Any field added to one must be added at the same position in the other, or every
 * later value is read into the wrong field.
 */
package com.belbeto.member.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PinMainVOListBean implements Parcelable {
    public String id;//拼单主id
    public String orderSn;
    public String shopId;
    public int shopType;
    public String endTime;//拼单结束时间
    /**
     * JoinPinConfirmDialog passes this value directly as the CountDownTimer duration in
     * milliseconds.
     */
    public long endCountdownTime;//拼单结束剩余时间(毫秒)
    public String startTime;//拼单开始时间
    public String orderStatus;//拼单状态
    public String shopShort;
    public String pinVipId;
    /**
     * JoinPinConfirmDialog calls length() on this, so it must be non-null when that dialog is
     * shown.
     */
    public String pinVipNickName;
    public String pinVipAvatar;
    public String pinActId;
    public int totalActualPrice;
    public int totalOrderPrice;
    public int totalPackingFee;
    public int actualGroupNum;//所需人数
    public int preGroupNum;
    /**
     * JoinPinConfirmDialog shows this value as the highlighted count of open places.
     */
    public int remainGroupNum;
    public int groupSuccessNum;//已参与人数
    public int pinResult;
    public String pinResultTime;
    public int shopStatus;

    /**
     * The only constructor declared takes a Parcel, and CREATOR calls it.
     */
    protected PinMainVOListBean(Parcel in) {
        id = in.readString();
        orderSn = in.readString();
        shopId = in.readString();
        shopType = in.readInt();
        endTime = in.readString();
        // The only long in the layout, read with readLong to match the writeLong in writeToParcel.
        endCountdownTime = in.readLong();
        startTime = in.readString();
        orderStatus = in.readString();
        shopShort = in.readString();
        pinVipId = in.readString();
        pinVipNickName = in.readString();
        pinVipAvatar = in.readString();
        pinActId = in.readString();
        totalActualPrice = in.readInt();
        totalOrderPrice = in.readInt();
        totalPackingFee = in.readInt();
        actualGroupNum = in.readInt();
        preGroupNum = in.readInt();
        remainGroupNum = in.readInt();
        groupSuccessNum = in.readInt();
        pinResult = in.readInt();
        pinResultTime = in.readString();
        shopStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the constructor reads: strings with writeString, ints with
        // writeInt, and the countdown with writeLong.
        dest.writeString(id);
        dest.writeString(orderSn);
        dest.writeString(shopId);
        dest.writeInt(shopType);
        dest.writeString(endTime);
        dest.writeLong(endCountdownTime);
        dest.writeString(startTime);
        dest.writeString(orderStatus);
        dest.writeString(shopShort);
        dest.writeString(pinVipId);
        dest.writeString(pinVipNickName);
        dest.writeString(pinVipAvatar);
        dest.writeString(pinActId);
        dest.writeInt(totalActualPrice);
        dest.writeInt(totalOrderPrice);
        dest.writeInt(totalPackingFee);
        dest.writeInt(actualGroupNum);
        dest.writeInt(preGroupNum);
        dest.writeInt(remainGroupNum);
        dest.writeInt(groupSuccessNum);
        dest.writeInt(pinResult);
        dest.writeString(pinResultTime);
        dest.writeInt(shopStatus);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances, for example when the dialogs
     * call getParcelable or getParcelableArrayList on their arguments.
     */
    public static final Creator<PinMainVOListBean> CREATOR = new Creator<PinMainVOListBean>() {
        @Override
        public PinMainVOListBean createFromParcel(Parcel in) {
            return new PinMainVOListBean(in);
        }

        @Override
        public PinMainVOListBean[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new PinMainVOListBean[size];
        }
    };
}
