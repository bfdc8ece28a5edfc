/*
 * Converts digit strings to Chinese numeral text. regexCnNumString splits its input into the text
 * before the number, the digits and dots, and the text after. It spells the integer part through
 * PositiveIntegerToHanStr using the HanDigiStr and HanDiviStr tables, spells any fractional digits
 * one by one through the dotMoney map, and joins the three parts back together.
 */
package com.belbeto.member.tool;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyUtils {
    private static Map<String, String> dotMoney = new HashMap<>();

    static {
        dotMoney.put("0", "零");
        dotMoney.put("1", "一");
        dotMoney.put("2", "二");
        dotMoney.put("3", "三");
        dotMoney.put("4", "四");
        dotMoney.put("5", "五");
        dotMoney.put("6", "六");
        dotMoney.put("7", "七");
        dotMoney.put("8", "八");
        dotMoney.put("9", "九");
    }

    /**
     * It is tested against one character at a time, so it matches a single digit or dot.
     */
    public static final String numRegx = "^[0-9\\.]+$";

    static String[] HanDigiStr = new String[]{"零", "一", "二", "三", "四",
            "五", "六", "七", "八", "九"};
    /**
     * Index i is a digit's place counted from the right, so index 0 is empty, 4 is 万 and 8 is 亿;
     * inputs are capped at 15 digits, so indexes past 14 are never read.
     */
    static String[] HanDiviStr = new String[]{"", "拾", "佰", "仟", "万",

            "拾", "佰", "仟", "亿", "拾", "佰", "仟",

            "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟",

            "万", "拾", "佰", "仟"};

    /**
     * @function 正整数的 数字 转 汉字
     */
    public static String PositiveIntegerToHanStr(String NumStr) { // 输入字符串必须正整数，只允许前面补空格，不能补0

        String RMBStr = "";
        boolean lastzero = false;
        boolean hasvalue = false; // 亿、万进位前有数值标记

        int len, n;
        len = NumStr.length();

        if (len > 15) return "数值过大!";

        // i counts places from the right while charAt(len - i - 1) walks the string left to right.
        // For "1001": the first digit gives 一仟, the two zeros set lastzero, then the final 1 adds
        // 零 and 一, giving 一仟零一.
        for (int i = len - 1; i >= 0; i--) {

            if (NumStr.charAt(len - i - 1) == ' ')
                continue;

            n = NumStr.charAt(len - i - 1) - '0';

            if (n < 0 || n > 9)
                return "输入含非数字字符!";

            if (n != 0) {
                if (lastzero)
                    RMBStr += HanDigiStr[0]; // 若干零后若跟非零值，只显示一个零

                {
                    RMBStr += HanDigiStr[n];

                }
                RMBStr += HanDiviStr[i]; // 非零值后加进位，个位为空
                hasvalue = true; // 置万进位前有值标记

            } else {
                // hasvalue keeps 万 out when the four places below 亿 are all zero: "100000000"
                // writes 一亿, resets hasvalue at i = 8, and skips 万 at i = 4.
                if ((i % 8) == 0 || ((i % 8) == 4 && hasvalue)) // 亿万之间必须有非零值方显示万
                    RMBStr += HanDiviStr[i]; // “亿”或“万”
            }
            if (i % 8 == 0)
                hasvalue = false; // 万进位前有值标记逢亿复位
            // A zero at a 万 or 亿 boundary, or in the units place, does not set lastzero, so no 零
            // is carried across that boundary.
            lastzero = (n == 0) && (i % 4 != 0);
        }

        return RMBStr;
    }

    public static String regexCnNumString(String str) {
        //判断空
        if (str.isEmpty()) return "";
        //正则 匹配数字和小数点
        Pattern numPattern = Pattern.compile(numRegx);

        StringBuilder preString = new StringBuilder();//数字前的文字
        StringBuilder suffix = new StringBuilder();//数字后的文字
        StringBuilder moneyString = new StringBuilder();
        //是否已出现过数字
        boolean startSuffix = false;
        // Every digit or dot joins the number wherever it appears, and every other character after
        // the first digit or dot goes to the suffix: "a1b2c" gives the number "12" and the suffix
        // "bc".
        for (int i = 0; i < str.length(); i++) {
            char indexChar = str.charAt(i);
            Matcher isNum = numPattern.matcher(indexChar + "");
            if (isNum.find()) {
                //是数字
                startSuffix = true;
                moneyString.append(indexChar);
            } else {
                if (startSuffix) {
                    suffix.append(indexChar);
                } else {
                    preString.append(indexChar);
                }
            }
        }
        //判断是否有小数
        if (str.contains(".")) {
            //有小数 取小数点之前的数
            String[] split = moneyString.toString().split("\\.", -1);
            // A zero integer part converts to "", so it is spoken as "零": "0.5" gives "零点五".
            String intNum = PositiveIntegerToHanStr(split[0]);
            StringBuilder smallNumber = new StringBuilder(intNum.isEmpty() ? "零" : intNum);
            smallNumber.append("点");
            String endNum = split[1];
            for (int i = 0; i < endNum.length(); i++) {
                smallNumber.append(dotMoney.get(endNum.charAt(i) + ""));
            }
            moneyString = smallNumber;
        } else {
            //去掉 num 前面的0
            String fuckString = moneyString.toString();
            // Leading zeros are stripped because PositiveIntegerToHanStr would print "007" as
            // "零七". An all-zero string stays as it is and converts to "", so it is spoken as "零".
            if (fuckString.startsWith("0")) {
                int removeNumIndex = 0;
                for (int i = 0; i < fuckString.length(); i++) {
                    if (fuckString.charAt(i) != '0') {
                        removeNumIndex = i;
                        break;
                    }
                }
                fuckString = fuckString.substring(removeNumIndex, fuckString.length());
            }
            String intNum = PositiveIntegerToHanStr(fuckString);
            moneyString = new StringBuilder(intNum.isEmpty() && !fuckString.isEmpty() ? "零" : intNum);
        }

        return preString.append(moneyString).append(suffix).toString();
    }
}
