/*
 * Holds one shop's details and turns some raw fields into display text: logo paths become full
 * URLs, opening times are cut to five characters, distance is shown in m or km, and the short name
 * can be truncated. Because it is Parcelable, writeToParcel and the Parcel constructor must handle
 * the same fields in the same order for CREATOR to rebuild it. Equality and hashing use only id.
 */
package com.belbeto.member.home.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.Objects;

public class ShopData implements Parcelable {
    private String id;
    private String shopName;
    private String shopShort;
    private String shopAddress;
    private String openStartTime;
    private String openEndTime;
    private String shopLogo;
    private String martId;
    private String martName;
    private String martLogo;
    private double distance;
    private int shopStatus;
    private int serviceRange;
    private int shopType;

    private double shopLat;
    private double shopLng;
    private String provinceName;
    private String cityName;
    private String areaName;


    public ShopData() {

    }

    /**
     * Fills only location, address, logo and short name. Every other field keeps null or 0, so
     * getShopName returns null and getDistance returns "0.0m".
     */
    public ShopData(String id, String shopShort, String shopAddress, double shopLat, double shopLng, String provinceName, String cityName, String areaName, String shopLogo) {
        this.id = id;
        this.shopShort = shopShort;
        this.shopAddress = shopAddress;
        this.shopLat = shopLat;
        this.shopLng = shopLng;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.areaName = areaName;
        this.shopLogo = shopLogo;
    }

    public double getShopLat() {
        return shopLat;
    }

    public double getShopLng() {
        return shopLng;
    }

    public int getShopType() {
        return shopType;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getMartId() {
        return martId;

    }

    public String getMartName() {
        return martName;
    }

    public String getMartLogo() {
        // Same rule as getShopLogo: null gives "", a value containing "http" anywhere is returned
        // as is, and any other value is appended to the OSS domain from CacheHelp.
        if (martLogo == null) return "";
        if (martLogo.contains("http")) return martLogo;
        return CacheHelp.instance().getOssDomain() + martLogo;
    }

    public String getShopShort() {
        return shopShort;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * Truncates shopShort, not shopName, so len 4 and "ABCDEFG" give "ABCD...", which is len + 3
     * characters. A null or empty short name gives "", and a negative len makes substring throw.
     */
    public String getShopNameMaxLength(int len) {
        if (TextUtils.isEmpty(shopShort)) return "";
        if (shopShort.length() > len) {
            return shopShort.substring(0, len) + "...";
        }

        return shopShort;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    /**
     * Keeps at most the first five characters, so "09:30:00" becomes "09:30", and null or empty
     * gives "". getOpenEndTime follows the same rule.
     */
    public String getOpenStartTime() {
        if (!TextUtils.isEmpty(openStartTime)) {
            if (openStartTime.length() > 5) {
                return openStartTime.substring(0, 5);
            }
            return openStartTime;
        } else {
            return "";
        }
    }

    public String getOpenEndTime() {
        if (!TextUtils.isEmpty(openEndTime)) {
            if (openEndTime.length() > 5) {
                return openEndTime.substring(0, 5);
            }
            return openEndTime;
        } else {
            return "";
        }
    }

    /**
     * A value containing "http" is returned as a full URL. Any other value is prefixed with
     * CacheHelp.instance().getOssDomain(). A shop without a logo gives "".
     */
    public String getShopLogo() {
        if (shopLogo == null) return "";
        if (shopLogo.contains("http")) return shopLogo;
        return CacheHelp.instance().getOssDomain() + shopLogo;
    }

    public String getDistance() {

        // The test is strictly greater than 1000, so exactly 1000 takes the metre branch and
        // prints "1000.0m", because a double joined to a String keeps its decimal part. Larger
        // values go to DecimalUtils.div with 1000 and scale 2 before "km" is added.
        if (distance > 1000) {
            return DecimalUtils.div(distance, (double) 1000, 2) + "km";
        } else {
            return distance + "m";
        }
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public int getServiceRange() {
        return serviceRange;
    }

    /**
     * The write order here must match the read order in the Parcel constructor. Adding, removing
     * or reordering a field on one side only shifts every later value when the object is rebuilt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.shopName);
        dest.writeString(this.shopShort);
        dest.writeString(this.shopAddress);
        dest.writeString(this.openStartTime);
        dest.writeString(this.openEndTime);
        dest.writeString(this.shopLogo);
        dest.writeString(this.martId);
        dest.writeString(this.martName);
        dest.writeString(this.martLogo);
        dest.writeDouble(this.distance);
        dest.writeInt(this.shopStatus);
        dest.writeInt(this.serviceRange);
        dest.writeInt(this.shopType);
        dest.writeDouble(this.shopLat);
        dest.writeDouble(this.shopLng);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.areaName);
    }


    protected ShopData(Parcel in) {
        this.id = in.readString();
        this.shopName = in.readString();
        this.shopShort = in.readString();
        this.shopAddress = in.readString();
        this.openStartTime = in.readString();
        this.openEndTime = in.readString();
        this.shopLogo = in.readString();
        this.martId = in.readString();
        this.martName = in.readString();
        this.martLogo = in.readString();
        this.distance = in.readDouble();
        this.shopStatus = in.readInt();
        this.serviceRange = in.readInt();
        this.shopType = in.readInt();
        this.shopLat = in.readDouble();
        this.shopLng = in.readDouble();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.areaName = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected Parcel
     * constructor, and calls newArray to size typed arrays.
     */
    public static final Creator<ShopData> CREATOR = new Creator<ShopData>() {
        @Override
        public ShopData createFromParcel(Parcel source) {
            return new ShopData(source);
        }

        @Override
        public ShopData[] newArray(int size) {
            return new ShopData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only id is compared, so two shops with null ids are equal, as are shops that share an id but
     * differ in any other field. hashCode hashes the same single field to stay consistent with
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShopData)) return false;
        ShopData shopData = (ShopData) o;
        return Objects.equals(id, shopData.id);
    }

    @Override
    public int hashCode() {

        return Objects.hash(id);
    }
}
