/*
 * Formats straight-line distances as metres below 1000 and as kilometres with up to two decimals
 * from 1000 up, trailing zeros stripped. The coordinate overloads measure from a cached address
 * with AMapUtils.calculateLineDistance. They return an empty string when location permission is
 * not granted or no address is cached. The string overload formats a distance already given in
 * metres.
 */
package com.belbeto.member.pinplay.utils;

import android.Manifest;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.PermissionUtils;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DecimalUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MapUtil {

    //获取距离
    public static String getDistance(double lat, double lng) {

        if(!PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)){
            return "";
        }

        // getDistance and convertDistance2 measure from the cached play address, while
        // convertDistance(double, double) uses the real play address.
        AddressData playAddress = CacheHelp.instance().getPlayAddress();
        if (playAddress == null) return "";
        double v = AMapUtils.calculateLineDistance(new LatLng(playAddress.getAddressLat(), playAddress.getAddressLng()), new LatLng(lat, lng));
        if (v >= 1000) {
            return "距您" + DecimalUtils.stripTrailing00(DecimalUtils.div(v, 1000, 2)) + "km";
        } else {
            // Below 1000 the metres are truncated, so 999.9 shows as 999m.
            return "距您" + ((int) v) + "m";
        }
    }

    public static String convertDistance(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return "";
        }
        BigDecimal distanceD = new BigDecimal(distance);
        BigDecimal diff = distanceD.subtract(new BigDecimal(1000));
        // Only values strictly above 1000 switch to km, so "1000" gives 1000m; "2345" divides
        // exactly to 2.345, and HALF_DOWN rounds the tie down to 2.34, giving 2.34km.
        if (diff.doubleValue() > 0) {
            return distanceD.divide(new BigDecimal(1000)).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString() + "km";
        } else {
            // intValue truncates the fraction, e.g. "999.6" gives 999m.
            return distanceD.intValue() + "m";
        }
    }

    public static String convertDistance(double lat, double lng) {
        if(!PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)){
            return "";
        }

        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
        if (playRealAddress == null) return "";
        double v = AMapUtils.calculateLineDistance(new LatLng(playRealAddress.getAddressLat(), playRealAddress.getAddressLng()), new LatLng(lat, lng));
        if (v >= 1000) {
            // Rounds half up to two places, e.g. 1534.7 gives 1.53km, and 1500 gives 1.5km once
            // trailing zeros are stripped.
            return "距你" + BigDecimal.valueOf(v).divide(BigDecimal.valueOf(1000), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "km";
        } else {
            return "距你" + ((int) v) + "m";
        }
    }

    public static String convertDistance2(double lat, double lng) {

        if(!PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)){
            return "";
        }

        AddressData playAddress = CacheHelp.instance().getPlayAddress();
        if(playAddress == null){
            return "";
        }
        double v = AMapUtils.calculateLineDistance(new LatLng(playAddress.getAddressLat(), playAddress.getAddressLng()), new LatLng(lat, lng));
        if (v >= 1000) {
            // Same figures as convertDistance(double, double) but with no prefix, e.g. 2000 gives
            // 2km.
            return BigDecimal.valueOf(v).divide(BigDecimal.valueOf(1000), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "km";
        } else {
            return (int) v + "m";
        }
    }
}
