package com.belbeto.member.tool;

import android.text.TextUtils;

/**
 * Masks personal data for display.
 */
public class DesensitizedUtil {

    private DesensitizedUtil() {
    }

    /**
     * Keeps the first 3 and last 4 digits: "13800138000" gives "138****8000". Shorter or empty
     * values come back unchanged.
     */
    public static String desensitizedPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
