/*
 * Formats doubles as plain decimal strings cut down to two fraction digits, and finds a substring
 * by scanning every start position.
 */
package com.belbeto.member.tool;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class JieQuNumber {
    /**
     * 截取数字
     */
    public static String calculateProfit(double content) {
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        // A grouping size of 0 suppresses thousands separators.
        format.setGroupingSize(0);
        // FLOOR rounds toward negative infinity: 3.4567 gives "3.45" and -3.451 gives "-3.46".
        format.setRoundingMode(RoundingMode.FLOOR);//设置舍入模式
        String result = format.format(content); //format 返回的是字符串
        return result;
    }

    public static String calculateProfit(double content, int digits) {
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        // For example, 5.1 with digits 2 gives "5.10". Because the minimum is set after the
        // maximum, a digits value above 2 raises the maximum as well.
        format.setMinimumFractionDigits(digits);//小数点后不足digits位，补0
        format.setGroupingSize(0);
        format.setRoundingMode(RoundingMode.FLOOR);//设置舍入模式
        String result = format.format(content); //format 返回的是字符串
        return result;
    }


    /**
     * Returns the first match or -1: "abd" in "abcabd" gives 3, an empty small gives 0, and a
     * small longer than big gives -1.
     */
    public static int firstIndexOf(String big, String small) {
        for (int firstIndex = 0; firstIndex <= big.length() - small.length(); firstIndex++) {
            int flag = 0;
            for (int secondIndex = 0; secondIndex < small.length(); secondIndex++) {
                if (big.charAt(firstIndex + secondIndex) != small.charAt(secondIndex)) {
                    break;
                }
                flag++;
            }
            if (flag == small.length()) {
                return firstIndex;
            }
        }
        return -1;
    }
}
