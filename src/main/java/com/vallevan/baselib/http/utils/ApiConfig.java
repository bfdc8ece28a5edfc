package com.vallevan.baselib.http.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide request settings: the envelope codes for success and token expiry, the action of
 * the local "quit app" broadcast, and the headers (token) every request carries. The application
 * sets them at start; the defaults below hold until then.
 */
public class ApiConfig {
    private static int sSucceedCode = 200;
    private static int sInvalidateToken = 401;
    private static String sQuitBroadcastReceiverFilter = "com.vallevan.baselib.QUIT_APP";
    private static Map<String, String> sHeads = new HashMap<>();

    private ApiConfig() {
    }

    public static int getSucceedCode() {
        return sSucceedCode;
    }

    public static void setSucceedCode(int succeedCode) {
        sSucceedCode = succeedCode;
    }

    public static int getInvalidateToken() {
        return sInvalidateToken;
    }

    public static void setInvalidateToken(int invalidateToken) {
        sInvalidateToken = invalidateToken;
    }

    public static String getQuitBroadcastReceiverFilter() {
        return sQuitBroadcastReceiverFilter;
    }

    public static void setQuitBroadcastReceiverFilter(String filter) {
        sQuitBroadcastReceiverFilter = filter;
    }

    public static Map<String, String> getHeads() {
        return sHeads;
    }

    /**
     * Replaces all headers. A null map clears them.
     */
    public static void setHeads(Map<String, String> heads) {
        sHeads = heads != null ? heads : new HashMap<>();
    }

    public static String getToken() {
        return sHeads.get("token");
    }

    /**
     * The API host to use in place of a configured one: the JVM system property member.api.base
     * when it is set (runs and tests point the app at the backend stand-in this way), else the
     * configured host. A trailing "/" is added when missing, as Retrofit needs it.
     */
    public static String host(String configuredHost) {
        String host = System.getProperty("member.api.base");
        if (host == null || host.isEmpty()) {
            return configuredHost;
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
