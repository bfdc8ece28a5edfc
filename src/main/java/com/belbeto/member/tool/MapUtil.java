/*
 * Starts driving-route navigation in an installed Gaode, Baidu or Tencent map app. The toCC and
 * toPlay entry points take the start point from an address cached by CacheHelp. If no address is
 * cached, they show a toast and stop; otherwise they pass the start and end coordinates to the
 * matching open method. Each open method checks that its package is installed through
 * isInstallPackage, builds that app's URI with the coordinates and names appended as text, and
 * launches a VIEW intent bound to that package. Only the Baidu path converts coordinates, through
 * gaoDeToBaidu, before building its URI.
 */
package com.belbeto.member.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.NjApplication;
import com.vallevan.baselib.tools.CustomToast;

public class MapUtil {
    /**
     * Each constant is the package name probed by isInstallPackage; the open methods repeat the
     * same literals in setPackage, so both places must change together.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";//高德
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";//百度
    public static final String PN_TENCENT_MAP = "com.tencent.map";//腾讯

    /**
     * 高德地图
     */
    public static void toCCGaodeNavigation(Context mContext, double endLat, double endLon, String endPoi) {
        // The start point comes from CacheHelp's regular address; the toPlay variants read
        // getPlayAddress instead and otherwise follow the same steps. Only the cached latitude and
        // longitude are used, and the start name is the fixed label below in all six entry points.
        AddressData addressData = CacheHelp.instance().getAddress();
        if (addressData == null) {
            CustomToast.show(mContext, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        double slat = addressData.getAddressLat();
        double slon = addressData.getAddressLng();
        String sname = "我的位置";
        openGaoDeNavi(mContext, slat, slon, sname, endLat, endLon, endPoi);
    }

    /**
     * 百度地图
     */
    public static void toCCBaiduNavigation(Context mContext, double endLat, double endLon, String endPoi) {
        AddressData addressData = CacheHelp.instance().getAddress();
        if (addressData == null) {
            CustomToast.show(mContext, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        double slat = addressData.getAddressLat();
        double slon = addressData.getAddressLng();
        String sname = "我的位置";
        openBaiDuNavi(mContext, slat, slon, sname, endLat, endLon, endPoi);
    }

    /**
     * 腾讯地图
     */
    public static void toCCTengXunNavigation(Context mContext, double endLat, double endLon, String endPoi) {
        AddressData addressData = CacheHelp.instance().getAddress();
        if (addressData == null) {
            CustomToast.show(mContext, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        double slat = addressData.getAddressLat();
        double slon = addressData.getAddressLng();
        String sname = "我的位置";

        openTencentMap(mContext, slat, slon, sname, endLat, endLon, endPoi);
    }

    /**
     * 高德地图
     */
    public static void toPlayGaodeNavigation(Context mContext, double endLat, double endLon, String endPoi) {
        AddressData addressData = CacheHelp.instance().getPlayAddress();
        if (addressData == null) {
            CustomToast.show(mContext, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        double slat = addressData.getAddressLat();
        double slon = addressData.getAddressLng();
        String sname = "我的位置";
        openGaoDeNavi(mContext, slat, slon, sname, endLat, endLon, endPoi);
    }

    /**
     * 百度地图
     */
    public static void toPlayBaiduNavigation(Context mContext, String endLat, String endLon, String endPoi) {
        AddressData addressData = CacheHelp.instance().getPlayAddress();
        if (addressData == null) {
            CustomToast.show(mContext, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        double slat = addressData.getAddressLat();
        double slon = addressData.getAddressLng();
        String sname = "我的位置";

        // Parsing runs before openBaiDuNavi checks for the app, so text such as "abc" throws
        // NumberFormatException and null throws NullPointerException even when Baidu Map is not
        // installed.
        double endLat1 = Double.parseDouble(endLat);
        double endLon1 = Double.parseDouble(endLon);
        openBaiDuNavi(mContext, slat, slon, sname, endLat1, endLon1, endPoi);
    }

    /**
     * 腾讯地图
     */
    public static void toPlayTengXunNavigation(Context mContext, String endLat, String endLon, String endPoi) {
        AddressData addressData = CacheHelp.instance().getPlayAddress();
        if (addressData == null) {
            CustomToast.show(mContext, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        double slat = addressData.getAddressLat();
        double slon = addressData.getAddressLng();
        String sname = "我的位置";

        // This is the same parsing as the Baidu variant: malformed or null text throws here,
        // before the Tencent install check runs.
        double endLat1 = Double.parseDouble(endLat);
        double endLon1 = Double.parseDouble(endLon);
        openTencentMap(mContext, slat, slon, sname, endLat1, endLon1, endPoi);
    }

    /**
     * 唤起高德地图导航
     */
    public static void openGaoDeNavi(Context mContext, double slat, double slon, String sname, double endLat, double endLon, String endPoi) {
        // The check comes first because the intent is bound to this package with setPackage;
        // starting it without the app would throw ActivityNotFoundException instead of showing the
        // toast.
        if (!isGdMapInstalled()) {
            CustomToast.show(mContext, "请先安装高德地图", 2);
            return;
        }

        String dname = endPoi;
        // String concatenation would write a null name as the text "null" into the URI, so null
        // and empty both become an empty dname.
        if (TextUtils.isEmpty(endPoi)) {
            dname = "";
        }

        Intent openLocation = new Intent();
        openLocation.setPackage("com.autonavi.minimap");
        openLocation.setAction("android.intent.action.VIEW");
        openLocation.addCategory("android.intent.category.DEFAULT");
        // Values are appended as plain text through Double.toString, so a start latitude of 30.5
        // becomes slat=30.5 and dname is the text chosen above.
        openLocation.setData(Uri.parse("amapuri://route/plan/?sid=&slat=" + slat + "&slon=" + slon + "&sname=" + sname + "&did=&dlat=" + endLat + "&dlon=" + endLon + "&dname=" + dname + "&dev=0&t=2"));
        mContext.startActivity(openLocation);
    }


    // 判断应用程序是否已经安装
    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    /**
     * Asks PackageManager; the map packages are listed under <queries> in the manifest so that
     * they are visible to it.
     */
    private static boolean isInstallPackage(String packageName) {
        return AppUtils.isAppInstalled(NjApplication.getAppContext(), packageName);
    }


    /**
     * Shifts the input by fixed offsets and turns the result into a polar radius z and angle
     * theta, each nudged by small sine and cosine terms. It then returns z times cos(theta) in
     * slot 0 and z times sin(theta) in slot 1. It mirrors gaoDeToBaidu with the signs of the
     * corrections and offsets reversed.
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    /**
     * Treats the input as Gaode coordinates. It adds small sine and cosine corrections to the
     * radius and angle, then adds fixed offsets back, giving latitude in slot 0 and longitude in
     * slot 1. Being private, it is called only by openBaiDuNavi, so both of that method's points
     * are taken to be in the Gaode frame.
     */
    private static double[] gaoDeToBaidu(double gd_lat, double gd_lon) {
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.sin(theta) + 0.006;
        bd_lat_lon[1] = z * Math.cos(theta) + 0.0065;
        return bd_lat_lon;
    }


    /**
     * 打开腾讯地图
     *
     * @param context Context
     * @param olat    起点纬度
     * @param olon    起点经度
     * @param oname   起点名称
     * @param dlat    终点纬度
     * @param dlon    终点经度
     * @param dname   终点名称
     */
    public static void openTencentMap(Context context, double olat, double olon, String oname, double dlat, double dlon, String dname) {
        if (!isTencentMapInstalled()) {
            CustomToast.show(context, "请先安装腾讯地图", 2);
            return;
        }

        StringBuilder url = new StringBuilder();
        url.append("qqmap://map/routeplan?type=drive&policy=0&referer=YOUR_APP_REFERER");
        // A start latitude of exactly 0 counts as no start point: from and fromcoord are left out
        // and the URI carries only the destination.
        if (olat != 0) {
            url.append("&from=").append(oname).append("&fromcoord=").append(olat).append(",").append(olon);
        }
        // The destination is always appended; a null dname goes in as the text "null" because
        // StringBuilder.append writes it that way.
        url.append("&to=").append(dname).append("&tocoord=").append(dlat).append(",").append(dlon);

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage("com.tencent.map");
        intent.setData(Uri.parse(url.toString()));
        context.startActivity(intent);
    }

    /**
     * 打开百度地图
     *
     * @param context Context
     * @param olat    起点纬度
     * @param olon    起点经度
     * @param oname   起点名称
     * @param dlat    终点纬度
     * @param dlon    终点经度
     * @param dname   终点名称
     */
    public static void openBaiDuNavi(Context context, double olat, double olon, String oname, double dlat, double dlon, String dname) {
        if (!isBaiduMapInstalled()) {
            CustomToast.show(context, "请先安装百度地图", 2);
            return;
        }

        // The destination is converted first and copied into bdlat and bdlon, because bd_lat_lon
        // is reassigned to the origin's result below.
        double[] bd_lat_lon = gaoDeToBaidu(dlat, dlon);
        double bdlat = bd_lat_lon[0];
        double bdlon = bd_lat_lon[1];

        StringBuilder url = new StringBuilder();
        url.append("baidumap://map/direction?mode=driving&");
        // The same zero-latitude rule as the Tencent path applies: with olat 0 no origin part is
        // written and Baidu receives only the destination.
        if (olat != 0) {
            bd_lat_lon = gaoDeToBaidu(olat, olon);
            double bda = bd_lat_lon[0];
            double bdo = bd_lat_lon[1];
            url.append("origin=").append("latlng:").append(bda).append(",").append(bdo).append("|name:").append(oname);
        }
        url.append("&destination=").append("latlng:").append(bdlat).append(",").append(bdlon).append("|name:").append(dname);

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(url.toString()));
        context.startActivity(intent);
    }


}
