// Stand-in for AMap search SDK (RegeocodeAddress): the region names of a point (from LocationSetting).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String[] setting;

    RegeocodeAddress(String[] setting) {
        this.setting = setting;
    }

    public String getProvince() {
        return setting[2];
    }

    public String getCity() {
        return setting[3];
    }

    public String getAdCode() {
        return setting[5];
    }
}
