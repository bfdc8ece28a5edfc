/*
 * Holds one address, both as a list row and as a value passed between screens. It is Parcelable,
 * so it can go into an Intent extra, and a MultiItemEntity that reports the itemType set by the
 * title constructor or setItemType, with the TYPE_ constants as the named values. Equality and
 * hash depend only on addressId, so the one-argument constructor builds a key equal to any full
 * record with that id. getAdCode falls back to postalCode and getPhoneNumberS masks the phone
 * number.
 */
package com.belbeto.member.address;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

public class AddressData implements Parcelable, MultiItemEntity {
    private String postalCode;
    private int deliveryScopeFlag;
    private double shopDistance;//距离店铺距离
    private String adCode;
    private String id;
    private String addressId;
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ENABLE = 1;//有效
    public static final int TYPE_DISABLE = 2;//无效
    public static final int TYPE_EMPTY = 3;//无

    private double addressLat;//纬度
    private double addressLng;//经度
    private String userName;
    private String phoneNumber;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String detailInfo;
    private String locationAddress;//POI
    private String locationAddressDetail;//详细地址
    private int isDefault;
    private int sex;
    private int itemType;
    private int addressType;
    private String title;

    public String getPostalCode() {
        return postalCode;
    }

    public AddressData(String addressId) {
        this.addressId = addressId;
    }

    public AddressData(String title, int itemType) {
        this.itemType = itemType;
        this.title = title;
    }

    /**
     * Builds an address from a located point with no id, user or phone; those stay null, and
     * isDefault, sex and addressType stay 0.
     */
    public AddressData(double addressLat, double addressLng, String provinceName, String cityName, String countyName, String locationAddress, String locationAddressDetail, String adCode) {
        this.addressLat = addressLat;
        this.addressLng = addressLng;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.countyName = countyName;
        this.locationAddress = locationAddress;
        this.locationAddressDetail = locationAddressDetail;
        this.adCode = adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdCode() {
        // A null or empty adCode falls back to postalCode, which may itself be null.
        if (TextUtils.isEmpty(adCode))
            return postalCode;
        return adCode;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId;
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

    public void setItemType(int itemType) {
        this.itemType = itemType;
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
     * Reads the 17 values in exactly the order writeToParcel writes them; deliveryScopeFlag,
     * shopDistance, itemType and title are not parcelled, so a copy read back has 0, 0.0, 0 and
     * null for them.
     */
    protected AddressData(Parcel in) {
        adCode = in.readString();
        postalCode = in.readString();
        id = in.readString();
        addressId = in.readString();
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

    public String getCPCC() {
        // String concatenation turns a missing name into "null"; province A, city B and county C
        // give "中国,A,B,C".
        return "中国," + getProvinceName() + "," + getCityName() + "," + getCountyName();
    }

    public String getProvinceName() {
        return provinceName;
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

    public String getPhoneNumberS() {
        // Only an 11-character number is masked, keeping the first 3 characters and those from
        // index 7, so "12345678901" becomes "123****8901"; any other length, null or empty gives
        // the fixed placeholder text.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11)
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
        return "无手机号";
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getLocationAddressDetail() {
        return locationAddressDetail;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types here must match the Parcel constructor exactly; a new field has to be
        // written and read at the same position in both.
        dest.writeString(adCode);
        dest.writeString(postalCode);
        dest.writeString(id);
        dest.writeString(addressId);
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
        // getClass is used rather than instanceof, so a subclass instance never equals an
        // AddressData; two null addressIds compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        AddressData address = (AddressData) o;
        return Objects.equals(addressId, address.addressId);
    }

    @Override
    public int hashCode() {
        // Hashes only addressId, consistent with equals, so hash-based collections match on id
        // alone.
        return Objects.hash(addressId);
    }
}
