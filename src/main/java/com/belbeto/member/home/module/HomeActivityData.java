/*
 * Describes one home entry image with its bannerType and implements Parcelable so it can travel in
 * an Intent or Bundle. writeToParcel and the protected constructor handle the same two fields in
 * the same order, and CREATOR connects them for the Android framework.
 */
package com.belbeto.member.home.module;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeActivityData implements Parcelable {
    /**
     * 轮播图片
     */
    private String imageUrl;
    /**
     * 图片类型 optional int32 bannerType = 2; // 入口类型 banner/open/activity/category/intoself  1：banner | 2：固定栏：开屏 open | 3,活动 | 4：全品分类 | 5：附近好店
     */
    private int bannerType;

    /**
     * Reads imageUrl and then bannerType to mirror writeToParcel. Changing the order on only one
     * side would misassign the values.
     */
    protected HomeActivityData(Parcel in) {
        imageUrl = in.readString();
        bannerType = in.readInt();
    }

    /**
     * Leaves imageUrl null, and such an instance still equals any other instance with the same
     * bannerType.
     */
    public HomeActivityData(int bannerType){
        this.bannerType = bannerType;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public int getBannerType() {
        return bannerType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeActivityData)) return false;
        HomeActivityData that = (HomeActivityData) o;
        // Equality looks only at bannerType, so two entries with different images but the same
        // type compare equal in List.contains or indexOf.
        return bannerType == that.bannerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeInt(bannerType);
    }


    public static final Creator<HomeActivityData> CREATOR = new Creator<HomeActivityData>() {
        @Override
        public HomeActivityData createFromParcel(Parcel in) {
            return new HomeActivityData(in);
        }

        @Override
        public HomeActivityData[] newArray(int size) {
            return new HomeActivityData[size];
        }
    };
}
