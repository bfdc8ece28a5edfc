/*
 * Represents one red packet with its face value, validity dates, owning shop and location, plus
 * two UI flags, canSelect and selected. It implements Parcelable so it can travel in Android
 * Intents or Bundles; writeToParcel and the Parcel constructor must keep the same field order, and
 * CREATOR rebuilds instances. The price is an int, and three getters turn it into display strings
 * through DecimalUtils with a divisor of 100.0, each with its own fallback for non-positive
 * values. compareTo orders packets from highest price to lowest.
 */
package com.belbeto.member.my.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallevan.baselib.tools.DecimalUtils;

public class MyRedpacketBean implements Parcelable, Comparable<MyRedpacketBean> {

    private String id; // 编号
    private String actId; //拆包红包的id
    private String redPacketName;   //红包名称
    private int redPacketPrice;   //红包面额
    private String startDate; // 生效时间
    private String endDate;//失效时间
    private String shopName; //店铺名称
    private String shopId; //店铺Id
    private String shopShort;
    private double shopLng; //经度
    private double shopLat;    //纬度
    private String shopAddress; //店铺地址
    private String province;
    private String city;
    private String area;
    private String shopLogo;
    private boolean  canSelect;
    private boolean  selected;
    /**
     * Reads fields in exactly the order writeToParcel writes them: four strings, the price, more
     * shop strings, two doubles, the place strings and two flag bytes. Any added or reordered
     * field must change both methods, or later reads pick up the wrong values.
     */
    protected MyRedpacketBean(Parcel in) {
        id = in.readString();
        redPacketName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        actId = in.readString();
        redPacketPrice = in.readInt();
        shopName = in.readString();
        shopId = in.readString();
        shopShort = in.readString();
        shopLng = in.readDouble();
        shopLat = in.readDouble();
        shopAddress = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        shopLogo = in.readString();
        canSelect=in.readByte() != 0;
        selected=in.readByte() != 0;

    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    /**
     * Required by Parcelable; Android calls createFromParcel when unpacking, and it delegates to
     * the Parcel constructor.
     */
    public static final Creator<MyRedpacketBean> CREATOR = new Creator<MyRedpacketBean>() {
        @Override
        public MyRedpacketBean createFromParcel(Parcel in) {
            return new MyRedpacketBean(in);
        }

        @Override
        public MyRedpacketBean[] newArray(int size) {
            return new MyRedpacketBean[size];
        }
    };

    public void setRedPacketName(String redPacketName) {
        this.redPacketName = redPacketName;
    }

    public String getRedPacketName() {
        return redPacketName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActId() {
        return actId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    public String getShopShort() {
        return shopShort;
    }

    public void setShopLng(double shopLng) {
        this.shopLng = shopLng;
    }

    public double getShopLng() {
        return shopLng;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopLat(double shopLat) {
        this.shopLat = shopLat;
    }

    public double getShopLat() {
        return shopLat;
    }

    public void setRedPacketPrice(int redPacketPrice) {
        this.redPacketPrice = redPacketPrice;
    }

    public int getRedPacketPrice() {
        return redPacketPrice;
    }

    public String getRedPacketPriceFormat() {
        // Non-positive prices skip DecimalUtils and return 0; positive ones go to DecimalUtils.div
        // with 100.0 and 2, and trailing zeros are then stripped from the result.
        if(redPacketPrice > 0){
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(redPacketPrice,100.0,2));
        }
        return "0";
    }


    public String getShowRedPacketPrice() {
        // Same conversion as getRedPacketPriceFormat; only the fallback for zero or negative
        // prices differs, 0.00 here instead of 0.
        if(redPacketPrice > 0){
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(redPacketPrice,100.0,2));
        }
        return "0.00";
    }


    /**
     * 满减金额：红包面额加一分，以元显示
     */
    public String getShowFullMinusPrice() {
        // Passes the price plus one to the same division, so 500 becomes 501; zero or negative
        // prices return the fixed fallback 0.01.
        if(redPacketPrice > 0){
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(redPacketPrice+1,100.0,2));
        }
        return "0.01";
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * No-arg constructor for code that creates an empty bean and fills it later through setters or
     * reflection.
     */
    public MyRedpacketBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(redPacketName);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeString(actId);
        parcel.writeInt(redPacketPrice);
        parcel.writeString(shopName);
        parcel.writeString(shopId);
        parcel.writeString(shopShort);
        parcel.writeDouble(shopLng);
        parcel.writeDouble(shopLat);
        parcel.writeString(shopAddress);
        parcel.writeString(province);
        parcel.writeString(city);
        parcel.writeString(area);
        parcel.writeString(shopLogo);
        parcel.writeByte((byte) (canSelect ? 1 : 0));
        parcel.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int compareTo(MyRedpacketBean redPacketBean) {
        return redPacketBean.getRedPacketPrice() - this.getRedPacketPrice();
    }
}
