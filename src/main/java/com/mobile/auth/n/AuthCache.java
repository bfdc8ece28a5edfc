/*
 * Keeps two process-wide caches keyed by string, one of b values and one of a values. Both are
 * static ConcurrentHashMaps, so any thread can read and update them without extra locking.
 */
package com.mobile.auth.n;

import com.cmic.sso.sdk.a;
import com.mobile.auth.g.b;

import java.util.concurrent.ConcurrentHashMap;

public class AuthCache {

    private static ConcurrentHashMap<String, b> authMap = new ConcurrentHashMap<>(16);

    private static ConcurrentHashMap<String, a> sdkMap= new ConcurrentHashMap<>();

    /**
     * A null key or value is silently ignored here. In putAuth, ConcurrentHashMap throws
     * NullPointerException on either.
     */
    public static void putSdk(String str, a sdk) {
        if (str != null && sdk != null) {
            sdkMap.put(str, sdk);
        }
    }

    public static void putAuth(String str, b auth) {
        authMap.put(str, auth);
    }

    public static boolean isAuthEmpty() {
        return authMap.isEmpty();
    }

    public static boolean isAuthMissing(String str) {
        return !authMap.containsKey(str);
    }

    public static void removeAuth(String str) {
        authMap.remove(str);
    }

    public static b getAuth(String str) {
        return authMap.get(str);
    }

    /**
     * A null key returns a new a(0) instead of doing a map lookup. An unknown non-null key returns
     * null.
     */
    public static a getSdk(String str) {
        if (str != null) {
            return sdkMap.get(str);
        }
        return new a(0);
    }
}
