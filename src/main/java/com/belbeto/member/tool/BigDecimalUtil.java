package com.belbeto.member.tool;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money and count formatting with BigDecimal. Prices arrive in cents (fen) and are shown in yuan.
 */
public class BigDecimalUtil {
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final BigDecimal TEN_THOUSAND_YUAN = new BigDecimal(10000);
    private static final BigDecimalUtil INSTANCE = new BigDecimalUtil();

    private BigDecimalUtil() {
    }

    public static BigDecimalUtil getInstance() {
        return INSTANCE;
    }

    private static BigDecimal yuan(BigDecimal cents) {
        return cents.divide(HUNDRED, 2, RoundingMode.HALF_UP);
    }

    private static BigDecimal decimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String stripZeros(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    /** Cents as yuan with two decimals: 1230 gives "12.30". */
    public String showPrice(long cents) {
        return yuan(BigDecimal.valueOf(cents)).toPlainString();
    }

    public String showPrice(double cents) {
        return yuan(BigDecimal.valueOf(cents)).toPlainString();
    }

    public String showPrice(String cents) {
        return yuan(decimal(cents)).toPlainString();
    }

    /** Cents as yuan without trailing zeros: 1230 gives "12.3", 1200 gives "12". */
    public String showPriceStZeros(long cents) {
        return stripZeros(yuan(BigDecimal.valueOf(cents)));
    }

    public String showPriceStZeros(double cents) {
        return stripZeros(yuan(BigDecimal.valueOf(cents)));
    }

    public String showPriceStZeros(String cents) {
        return stripZeros(yuan(decimal(cents)));
    }

    /** As showPriceStZeros. */
    public String showPrice2(long cents) {
        return showPriceStZeros(cents);
    }

    public String showPrice2(String cents) {
        return showPriceStZeros(cents);
    }

    /** As showPriceStZeros. */
    public String showPrice3(long cents) {
        return showPriceStZeros(cents);
    }

    public String showPrice3(String cents) {
        return showPriceStZeros(cents);
    }

    /** As showPriceStZeros, for play prices. */
    public String showPricePlay(long cents) {
        return showPriceStZeros(cents);
    }

    public String showPricePlay(String cents) {
        return showPriceStZeros(cents);
    }

    /** Yuan without trailing zeros; from 10,000 yuan on in 万 with two decimals rounded down. */
    public String showMaxPriceStZeros(long cents) {
        BigDecimal yuan = yuan(BigDecimal.valueOf(cents));
        if (yuan.compareTo(TEN_THOUSAND_YUAN) >= 0) {
            return stripZeros(yuan.divide(TEN_THOUSAND_YUAN, 2, RoundingMode.DOWN)) + "万";
        }
        return stripZeros(yuan);
    }

    /** a / b rounded down to scale decimals: ("15999", "10000", 1) gives "1.5". */
    public String divStringDown(String a, String b, int scale) {
        return decimal(a).divide(decimal(b), scale, RoundingMode.DOWN).toPlainString();
    }

    /** As divStringDown without trailing zeros: ("15000", "10000", 2) gives "1.5". */
    public String divStringDown2(String a, String b, int scale) {
        return stripZeros(decimal(a).divide(decimal(b), scale, RoundingMode.DOWN));
    }

    /** a * b as a whole number (rounded half up): ("3", "1250") gives "3750". */
    public String multiplyGetInt(String a, String b) {
        return decimal(a).multiply(decimal(b)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
