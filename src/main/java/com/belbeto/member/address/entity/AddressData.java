/*
 * Holds one address record that is filled by Gson, passed between Android components as a
 * Parcelable, and used as a multi-type list entry whose itemType picks among title, in-range,
 * out-of-range, empty and pick-up rows. Each constructor fills only the fields one kind of row
 * needs; a title row carries just a title and a type. writeToParcel and the Parcel constructor
 * must stay in the same field order, and itemType, title, deliveryScopeFlag and shopDistance are
 * not parcelled, so they return to defaults after transfer. Equality and hashing use id alone.
 */
package com.belbeto.member.address.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AddressData implements Parcelable, MultiItemEntity {
    public static final int TYPE_TITLE = 0;//区划标题item
    public static final int TYPE_ENABLE = 1;//配送范围内地址可选item
    public static final int TYPE_DISABLE = 2;//配送范围外地址不可选item
    public static final int TYPE_EMPTY = 3;//没有搜索地址item
    public static final int TYPE_PICK_UP = 4;//上门自提item
    /**
     * 定义item类型
     */
    private int itemType;


    public void setId(String id) {
        this.id = id;
    }

    public String getPostalCode() {
        return postalCode;
    }


    private String title;//区划标题item title

    /**
     * No setter exists, so this is filled only by Gson from a payload field of the same name.
     */
    private int deliveryScopeFlag;//配送范围标志
    private double shopDistance;//配送范围外距离

    /**
     * itemType starts at 0, which equals TYPE_TITLE, until a constructor or this setter changes
     * it.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Gson accepts either "id" or "addressId" from the payload for this field.
     */
    @SerializedName(value = "id", alternate = "addressId")
    private String id;//地址id
    /**
     * The coordinates are boxed so they can be null; the double getters and writeToParcel unbox
     * them and throw NullPointerException when they are null.
     */
    private Double addressLat; //纬度
    private Double addressLng; //经度
    private String userName; //联系人名称
    private String phoneNumber; //联系人电话
    private String provinceName; //省份
    private String cityName; //城市名称
    private String countyName;  //区县
    private String detailInfo;  //详细地址
    private String locationAddress; //位置信息
    private String locationAddressDetail; //位置信息详细（站点信息）
    private String adCode; //行政区域编码
    private int isDefault; //是否开启默认地址
    private int sex; //性别
    private int addressType; //地址类型
    private String postalCode;

    public AddressData() {
    }

    /**
     * Builds a city-only record holding just the name and its region code.
     */
    public AddressData(String cityName, String adCode) {
        this.cityName = cityName;
        this.adCode = adCode;
    }

    public AddressData(String id) {
        this.id = id;

    }

    /**
     * Builds a list entry that carries only a title and a row type, with every address field left
     * empty.
     */
    public AddressData(String title, int type) {
        this.itemType = type;
        this.title = title;

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one order must be
     * made in the other.
     */
    protected AddressData(Parcel in) {
        adCode = in.readString();
        postalCode = in.readString();
        id = in.readString();
        addressLat = in.readDouble();
        addressLng = in.readDouble();
        userName = in.readString();
        phoneNumber = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        countyName = in.readString();
        detailInfo = in.readString();
        locationAddress = in.readString();
        locationAddressDetail = in.readString();
        isDefault = in.readInt();
        sex = in.readInt();
        addressType = in.readInt();
    }

    /**
     * The address argument goes to locationAddress and the detailInfo argument goes to
     * locationAddressDetail; the detailInfo field itself stays null.
     */
    public AddressData(double lat, double lng, String provinceName, String cityName, String countyName, String address, String detailInfo, String adCode) {
        this.addressLat = lat;
        this.addressLng = lng;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.countyName = countyName;
        this.locationAddress = address;
        this.locationAddressDetail = detailInfo;
        this.adCode = adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    /**
     * Falls back to postalCode when adCode is null or empty; getPureAdCode returns the stored
     * value without this fallback.
     */
    public String getAdCode() {
        return TextUtils.isEmpty(adCode) ? postalCode : adCode;
    }

    public String getPureAdCode() {
        return adCode;
    }


    public String getTitle() {
        return title;
    }

    public int getDeliveryScopeFlag() {
        return deliveryScopeFlag;
    }


    public double getShopDistance() {
        return shopDistance;
    }

    public void setShopDistance(double shopDistance) {
        this.shopDistance = shopDistance;
    }


    public String getId() {
        return id;
    }

    public double getAddressLat() {
        return addressLat;
    }

    public double getAddressLng() {
        return addressLng;
    }

    /**
     * Joins a country prefix with province, city and county, e.g. "P", "C", "D" gives "中国,P,C,D";
     * a null part appears as "null".
     */
    public String getCPCC() {
        return "中国," + getProvinceName() + "," + getCityName() + "," + getCountyName();
    }

    public String getProvinceName() {
        return provinceName;
    }


    /**
     * Drops one trailing "市", e.g. "杭州市" gives "杭州"; throws when cityName is null.
     */
    public String getCityNameShort() {
        return cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }


    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Only an 11-character number is masked, keeping the first 3 and last 4, e.g. "12345678901"
     * gives "123****8901"; any other length, or an empty value, gives the "无手机号" placeholder.
     */
    public String getPhoneNumberS() {
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11)
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
        else
            return "无手机号";
    }

    public void setAddressLat(Double addressLat) {
        this.addressLat = addressLat;
    }

    public void setAddressLng(Double addressLng) {
        this.addressLng = addressLng;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLocationAddressDetail() {
        return locationAddressDetail;
    }

    public void setLocationAddressDetail(String locationAddressDetail) {
        this.locationAddressDetail = locationAddressDetail;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getSex() {
        return sex;
    }

    public int getAddressType() {

        return addressType;
    }

    public static final Creator<AddressData> CREATOR = new Creator<AddressData>() {
        @Override
        public AddressData createFromParcel(Parcel in) {
            return new AddressData(in);
        }

        @Override
        public AddressData[] newArray(int size) {
            return new AddressData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adCode);
        dest.writeString(postalCode);
        dest.writeString(id);
        // Both coordinates must be set here, because unboxing a null Double throws before the
        // parcel is finished.
        dest.writeDouble(addressLat);
        dest.writeDouble(addressLng);
        dest.writeString(userName);
        dest.writeString(phoneNumber);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(countyName);
        dest.writeString(detailInfo);
        dest.writeString(locationAddress);
        dest.writeString(locationAddressDetail);
        dest.writeInt(isDefault);
        dest.writeInt(sex);
        dest.writeInt(addressType);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared instead of instanceof, so a subclass instance never equals an
        // AddressData; two records with null ids count as equal.
        if (o == null || getClass() != o.getClass()) return false;
        AddressData that = (AddressData) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {

        // Hashes only id to stay consistent with equals.
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "AddressData{" +
                "itemType=" + itemType +
                ", title='" + title + '\'' +
                ", deliveryScopeFlag=" + deliveryScopeFlag +
                ", shopDistance=" + shopDistance +
                ", id='" + id + '\'' +
                ", addressLat=" + addressLat +
                ", addressLng=" + addressLng +
                ", userName='" + userName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyName='" + countyName + '\'' +
                ", detailInfo='" + detailInfo + '\'' +
                ", locationAddress='" + locationAddress + '\'' +
                ", locationAddressDetail='" + locationAddressDetail + '\'' +
                ", adCode='" + adCode + '\'' +
                ", isDefault=" + isDefault +
                ", sex=" + sex +
                ", addressType=" + addressType +
                ", postalCode='" + postalCode + '\'' +
                '}';
    }
}
