package com.vallevan.baselib.tools;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Mainland China mobile number check.
 */
public class PhoneFormatCheckUtils {
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneFormatCheckUtils() {
    }

    /**
     * 11 digits starting with 13 to 19. Spaces are ignored, so "138 0013 8000" passes.
     */
    public static boolean isPhoneLegal(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return CHINA_MOBILE.matcher(phone.replace(" ", "")).matches();
    }
}
