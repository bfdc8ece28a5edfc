/*
 * Reports the device's connectivity. getNetWrokState asks ConnectivityManager for the active
 * network and returns a Wi-Fi, no-network or mobile-generation code, with getMobileNetType mapping
 * the telephony network type to 2G, 3G or 4G. The managers and the last NetworkInfo are kept in
 * public static fields, so isNetConnected reflects only the most recent getNetWrokState call and
 * is false before the first one. getNetType turns the same codes into display strings, and isWifi
 * scans every network on its own.
 */
package com.belbeto.member.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

public class NetUtils {

    /**
     * NETWORK_WIFI is 1 while 2G, 3G and 4G are 2, 3 and 4, so every code getNetWrokState returns
     * is distinct.
     */
    private static final int NETWORK_MOBILE = 0; //移动网络
    private static final int NETWORK_WIFI = 1; //WIFI网络
    private static final int NETWORK_NONE = -1; //没有网络

    public final static int NETWORK_UNKNOW = -2;
    public final static int NETWORK_2G = 2;
    public final static int NETWORK_3G = 3;
    public final static int NETWORK_4G = 4;

    public static ConnectivityManager mConnectivityManager;
    public static NetworkInfo mNetworkInfo;
    public static TelephonyManager mTelephonyManager;

    /**
     * 获取当前的网络状态 NETWORK_WIFI,NETWORK_NONE,NETWORK_2G/3G/4G,NETWORK_UNKNOW
     */
    public static int getNetWrokState(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
            if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return getMobileNetType(context);
            }

        } else {
            return NETWORK_NONE;
        }
        // Connected networks that are neither Wi-Fi nor mobile end up here and are reported as
        // NETWORK_NONE, so getNetType shows them as OTHER.
        return NETWORK_NONE;
    }

    /**
     * 判断是否是wifi连接
     */
    public static boolean isWifi(Context context) {
        boolean isWiFi = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        /* 取得所有网络类型信息 */
        Network[] networks = cm.getAllNetworks();
        /* 通过循环将网络信息逐个取出来 */
        for (Network network : networks) {
            NetworkInfo networkInfo = cm.getNetworkInfo(network);//获取每个网络连接的信息
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) { //判断是否是WIFI
                // OR-ing keeps the flag true once any Wi-Fi network reports connected, whatever
                // the networks after it report.
                isWiFi |= networkInfo.isConnected();
            }
        }
        return isWiFi;
    }

    /**
     * 获取当期网络连接 2G 3G 4G WIFi OTHER
     */
    public static String getNetType(Context context) {
        int status = getNetWrokState(context);
        switch (status) {
            case NetUtils.NETWORK_WIFI:
                return "WIFI";
            case NetUtils.NETWORK_2G:
                return "2G";
            case NetUtils.NETWORK_3G:
                return "3G";
            case NetUtils.NETWORK_4G:
                return "4G";
            // NETWORK_NONE and NETWORK_UNKNOW both fall through to OTHER.
            default:
                return "OTHER";
        }
    }


    /**
     * 网络是否连接
     */
    public static final boolean isNetConnected() {
        return null != mNetworkInfo && mNetworkInfo.isConnected();
    }


    /**
     * 获取移动网络的类型 2/3/4G
     */
    public static int getMobileNetType(Context context) {
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE the network type is not queried and the result is
        // NETWORK_UNKNOW, which getNetType shows as OTHER.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return NETWORK_UNKNOW;
        }
        return getNetworkClass(mTelephonyManager.getNetworkType());
    }

    /**
     * Maps a TelephonyManager network-type constant to this class's generation codes by grouping
     * radio technologies in the switch.
     */
    private final static int getNetworkClass(int netWorkType) {

        switch (netWorkType) {
            //2G
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;

            //3G
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;

            case TelephonyManager.NETWORK_TYPE_LTE:         //4G
                return NETWORK_4G;
        }
        // Types not listed, such as NETWORK_TYPE_NR or NETWORK_TYPE_UNKNOWN, return
        // NETWORK_UNKNOW.
        return NETWORK_UNKNOW;
    }
}
