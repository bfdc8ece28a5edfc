// Stand-in for AMap location SDK (AMapLocation): a successful fix built from LocationSetting.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    private final String province;
    private final String city;
    private final String district;
    private final String adCode;
    private final String cityCode;

    AMapLocation(String[] p) {
        super("gps");
        setLatitude(Double.parseDouble(p[0]));
        setLongitude(Double.parseDouble(p[1]));
        setTime(System.currentTimeMillis());
        province = p[2];
        city = p[3];
        district = p[4];
        adCode = p[5];
        cityCode = p[6];
    }

    /**
     * Always success in this stub; the SDK's AMapLocation reports a non-zero code when a fix
     * fails.
     */
    public int getErrorCode() {
        return LOCATION_SUCCESS;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getPoiName() {
        return district;
    }

    public String getAddress() {
        return province + city + district;
    }
}
