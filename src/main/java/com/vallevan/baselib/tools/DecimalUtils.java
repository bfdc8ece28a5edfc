/*
 * Does decimal arithmetic through BigDecimal and renders amounts as text. The arithmetic helpers
 * convert each double through its decimal string form, compute, and then round or truncate to a
 * scale before returning a double. The amount* formatters treat their input as cents: they divide
 * by 100 to two places with div, then pass the result to calculateProfit, stripTrailingZeros or
 * String.valueOf for display. All members are static, and the constructor is private.
 */
package com.vallevan.baselib.tools;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 保留两位小数
 */

public class DecimalUtils {
    /**
     * "#0.00" keeps at least one integer digit and exactly two decimals, so 3.1 gives "3.10".
     * DecimalFormat's default rounding is HALF_EVEN, and decimalFormat00 uses the same pattern.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    // 默认除法精度
    private static final int DEF_DIV_SCALE = 10;
    private static DecimalFormat decimalFormat00 = new DecimalFormat("#0.00");

    public static String format(double doubleValue) {
        return decimalFormat.format(doubleValue);
    }

    private DecimalUtils() {
    }

    /**
     * 两个Double数相加
     *
     * @param v1
     * @param v2
     * @return Double
     */
    public static double add(double v1, double v2) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 + 0.2 returns 0.3 instead of
        // 0.30000000000000004.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);

        return b1.add(b2).doubleValue();
    }

    /**
     * 两个Double数相减
     *
     * @param v1
     * @param v2
     * @return Double
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);

        return b1.subtract(b2).doubleValue();
    }

    /**
     * 两个Double数相乘
     *
     * @param v1
     * @param v2
     * @return Double
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);

        return b1.multiply(b2).doubleValue();
    }

    /**
     * 两个Double数相乘
     *
     * @param v1
     * @param v2
     * @return Double
     */
    public static double mul(double v1, double v2, int scale) {
        // 定点计算
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The product is converted back to double and then rounded half-up by round. Example: 1.15
        // × 3 at scale 1 gives 3.5.
        return round(b1.multiply(b2).doubleValue(), scale);
    }

    /**
     * 两个Double数相加
     *
     * @param v1
     * @param v2
     * @return Double
     */
    public static double add(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // 定点计算
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // ROUND_DOWN truncates toward zero instead of rounding. Example: 1.005 + 0.004 at scale 2
        // gives 1.00, returned as 1.0.
        return b1.add(b2).setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 两个Double数相除
     *
     * @param v1
     * @param v2
     * @return Double
     */
    public static double div(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);

        // Uses ten decimal places with half-up rounding. Unlike the scaled overloads below, a zero
        // divisor makes BigDecimal throw ArithmeticException.
        return b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 两个Double数相除
     *
     * @param v1
     * @param v2
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return Double
     */
    public static double div(double v1, double v2, int scale) {
        // A zero on either side returns 0 before dividing, so division by zero gives 0 rather than
        // an exception.
        if (v1 == 0 || v2 == 0) {
            return 0;
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);

        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 两个Double数相除
     *
     * @param v1
     * @param v2
     * @param scale        表示表示需要精确到小数点以后几位。
     * @param roundingMode 保留规则
     * @return Double
     */
    public static double div(double v1, double v2, int scale, int roundingMode) {
        if (v1 == 0 || v2 == 0) {
            return 0;
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);

        // roundingMode takes the BigDecimal ROUND_* int constants.
        return b1.divide(b2, scale, roundingMode).doubleValue();
    }

    /**
     * 提供（相对）精确的四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return Double 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // 定点计算
        BigDecimal b = new BigDecimal(Double.toString(v));
        // Parsing the string form keeps the decimal digits as written. So 2.675 rounds to 2.68
        // even though its binary value lies slightly below 2.675.
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 格式化数字
     */
    static public String format(String type, double time) {
        // type is a DecimalFormat pattern such as "#0.0".
        DecimalFormat df = new DecimalFormat(type);
        return df.format(time);
    }

    /**
     * 去掉多余的0
     *
     * @param number
     * @return
     */
    public static String stripTrailingZeros(double number) {
        // Goes through String.valueOf and then stripTrailingZeros, with toPlainString avoiding
        // exponent form. So 10.0 gives "10" rather than "1E+1", and 10.50 gives "10.5".
        BigDecimal decimal = new BigDecimal(String.valueOf(number));
        return decimal.stripTrailingZeros().toPlainString();
    }

    /**
     * 最多保留两位小数，去掉多余的0
     *
     * @param number
     * @return
     */
    public static String stripTrailing(double number) {
        // Shows up to two decimals and drops trailing zeros: 1.5 gives "1.5", 2.0 gives "2", and
        // 1.234 gives "1.23".
        DecimalFormat decimalFormat = new DecimalFormat("#0.##");
        // format 返回的是字符串
        return decimalFormat.format(number);
    }

    /**
     * 保留两位小数
     *
     * @param number
     * @return
     */
    public static String stripTrailing00(double number) {
        // format 返回的是字符串
        return decimalFormat00.format(number);
    }

    /**
     * 把1000.0632 四舍五入为 10.0
     * 保留两位小数  2
     */
    public static String amountFormat0(double amount) {
        // amount is in cents. Zero gives "". 1000.0632 gives 10.0, because String.valueOf drops
        // trailing zeros after the first decimal.
        if (amount == 0) {
            return "";
        } else {
            return String.valueOf(DecimalUtils.div(amount, 100.0, 2));
        }
    }

    /**
     * 把1000.0632 四舍五入为 10.00
     * 保留两位小数  2
     */
    public static String amountFormat00(double amount) {
        if (amount == 0) {
            return "0.00";
        } else {
            // Input is in cents. 1234 becomes 12.34 and then "12.34"; 1000.0632 becomes 10.0 and
            // then "10.00".
            return calculateProfit(DecimalUtils.div(amount, 100.0, 2));
        }
    }

    /**
     * 把1000.0632 四舍五入为 10.00
     * 保留两位小数  2
     */
    public static String amountFormat00(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        } else {
            // Double.parseDouble throws NumberFormatException for non-numeric text. Otherwise this
            // follows the same steps as amountFormat00(double).
            Double value = Double.parseDouble(amount);
            if (value == 0) {
                return "0.00";
            } else {
                return calculateProfit(DecimalUtils.div(value, 100.0, 2));
            }
        }
    }

    /**
     * 把1000.0632 四舍五入为 10
     */
    public static String amountFormat(double amount) {
        // Zero returns "", but negative amounts are still formatted, e.g. -1050 gives "-10.5".
        // amountFormat2 instead maps zero and negatives to "0".
        if (amount == 0) {
            return "";
        } else {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(amount, 100.0, 2));
        }
    }

    /**
     * 把1000.0632 四舍五入为 10
     */
    public static String amountFormat2(double amount) {
        if (amount <= 0) {
            return "0";
        } else {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(amount, 100.0, 2));
        }
    }

    /**
     * 把110.0632 四舍五入为 1.1
     */
    public static String amountFormatZeros(double amount) {
        if (amount == 0) {
            return "";
        } else {
            // Follows the same steps as amountFormat0, so 110.0632 becomes 1.1 and the string
            // "1.1".
            return String.valueOf(DecimalUtils.div(amount, 100.0, 2));
        }
    }

    /**
     * 保留两位小数，向下取整
     *
     * @param needMoney
     * @return
     */
    public static String calculateProfit(final double needMoney) {
        // Uses the default locale's symbols. FLOOR rounds toward negative infinity, so 12.349
        // gives "12.34" and -1.231 gives "-1.24".
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setGroupingSize(0);
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);

        return decimalFormat.format(needMoney);
    }

    public static String getRoundDownPrice2(int price) {
        if (price == 0) {
            return "0.00";
        }
        // Converts cents to a currency string. Dividing an int by 100 is always exact, and "0.00#"
        // shows at least two decimals, so 1234 gives "12.34" and 5 gives "0.05".
        return new DecimalFormat("0.00#").format(new BigDecimal(price).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public static int changeCityId(int cityCodeInt00) {

        BigDecimal decimal = new BigDecimal(100);
        // Drops the last two digits, rounding toward zero: 110105 gives 110100, and -150 gives
        // -100.
        cityCodeInt00 = new BigDecimal(cityCodeInt00).
                divide(decimal, 0, RoundingMode.DOWN).
                multiply(decimal).intValue();


        return cityCodeInt00;
    }

}
