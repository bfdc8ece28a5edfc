/*
 * Formats counts for display: zero and negatives become 0, and values under 10000 print as they
 * are. Larger values are divided by 10000 to one decimal place by BigDecimalUtil, with a w suffix
 * from getCalculateNum and 万 from the other two, e.g. 12345 gives 1.2w.
 */
package com.belbeto.member.pinplay.utils;

import com.belbeto.member.tool.BigDecimalUtil;

public class NumberUtil {

    public static String getCalculateNum(int num) {

        if (num <= 0) {
            return "0";
        }

        if (num >= 10000) {
            return BigDecimalUtil.getInstance().divStringDown(num + "", "10000", 1) + "w";
        }

        return num + "";
    }

    public static String getCalculateUnit(long num) {

        if (num <= 0) {
            return "0";
        }

        if (num >= 10000) {
            return BigDecimalUtil.getInstance().divStringDown(num + "", "10000", 1) + "万";
        }

        return num + "";
    }

    public static String getCalculate万(int num) {

        if (num <= 0) {
            return "0";
        }

        if (num >= 10000) {
            return BigDecimalUtil.getInstance().divStringDown(num + "", "10000", 1) + "万";
        }

        return num + "";
    }

}
