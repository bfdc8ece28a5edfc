/*
 * Declares one public static String constant for other classes to read.
 */
package com.belbeto.member.im.utils;

public class PrivateConstants {
    /**
     * bugly上报appid
     */
    public static final String BUGLY_APPID   = "";
}
