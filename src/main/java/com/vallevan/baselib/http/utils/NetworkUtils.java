/*
 * Reports whether the device is connected and over which kind of network, using the active network
 * from ConnectivityManager. A null context, a missing service and no active network all count as
 * not connected. The no-argument isConnected uses the context held by AppContextUtils, so it
 * returns false until init has run.
 */
package com.vallevan.baselib.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state from ConnectivityManager.
 */
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI, NETWORK_MOBILE, NETWORK_ETHERNET, NETWORK_OTHER, NETWORK_NO
    }

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        return isConnected(AppContextUtils.getContext());
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is still connecting, or is disconnecting, is reported as
        // NETWORK_NO.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            default:
                // Any other transport, such as Bluetooth or VPN, falls to NETWORK_OTHER.
                return NetworkType.NETWORK_OTHER;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no service or no active network, callers receive null and treat it as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
