/*
 * Gift record that works with both Java serialization and Android Parcelable. The constructors
 * fill different subsets: price only, an isAdd marker, image/name/price, or those plus playGiftId.
 * A parcel round trip carries only id, playGiftId, img, name, kfbUnitPrice, isSelected and num, so
 * every other field comes back at its default.
 */
package com.belbeto.member.pinplay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GiftBean implements Serializable, Parcelable {

    public GiftBean(String kfbUnitPrice) {
        this.kfbUnitPrice = kfbUnitPrice;
    }

    public GiftBean(boolean add) {
        isAdd = add;
    }


    public GiftBean(String giftImg, String giftName, String kfbUnitPrice) {
        this.img = giftImg;
        this.name = giftName;
        this.kfbUnitPrice = kfbUnitPrice;
    }

    /**
     * The giftOrderId argument is stored in playGiftId.
     */
    public GiftBean(String giftOrderId, String giftImg, String giftName, String kfbUnitPrice) {
        this.playGiftId = giftOrderId;
        this.img = giftImg;
        this.name = giftName;
        this.kfbUnitPrice = kfbUnitPrice;
    }

    public String id;

    public String actGiftRelateId;

    public String playGiftId;
    public String img;
    public String name;
    public String kfbUnitPrice;
    public boolean isSelected, isAdd;
    public int num;


    /**
     * 我的礼物墙字段
     */
    public int selectPos;//是否选中标识
    public int totalProgress;//礼物赠送数量总和
    public int progress;//礼物赠送数量 实际 - 已赠送
    public int wishRate;//礼物愿望值
    public int actualNum;
    public int wishNum;//礼物愿望数量

    public String markingPrice;//实际价格 单位为线下时此字段有值

    /**
     * The read order must match writeToParcel exactly: five strings, a byte for isSelected, then
     * num. A new parceled field has to go at the same position in both methods.
     */
    protected GiftBean(Parcel in) {
        id = in.readString();
        playGiftId = in.readString();
        img = in.readString();
        name = in.readString();
        kfbUnitPrice = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        isSelected = in.readByte() != 0;
        num = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances; it hands each Parcel to the
     * protected constructor.
     */
    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel in) {
            return new GiftBean(in);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // actGiftRelateId, isAdd, markingPrice and the gift-wall counters are not written, so
        // parceled copies lose them.
        dest.writeString(id);
        dest.writeString(playGiftId);
        dest.writeString(img);
        dest.writeString(name);
        dest.writeString(kfbUnitPrice);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(num);
    }
}
