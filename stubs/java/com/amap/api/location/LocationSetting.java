// Stand-in for the AMap SDKs (not part of their API): the device position they report, read from the JVM
// system property member.location = "lat,lng[,province,city,district,adCode,cityCode]"; missing parts
// default to the Xiamen city centre.
package com.amap.api.location;

public final class LocationSetting {
    private static final String[] DEFAULT = {"24.494062", "118.195225", "福建省", "厦门市", "思明区", "350203", "0592"};

    private LocationSetting() {
    }

    /** The setting's parts, defaults filled in: lat, lng, province, city, district, adCode, cityCode. */
    public static String[] parts() {
        String[] v = DEFAULT.clone();
        String[] given = System.getProperty("member.location", "").split(",");
        for (int i = 0; i < Math.min(given.length, v.length); i++) {
            if (!given[i].trim().isEmpty()) {
                v[i] = given[i].trim();
            }
        }
        return v;
    }

    public static AMapLocation current() {
        return new AMapLocation(parts());
    }
}
