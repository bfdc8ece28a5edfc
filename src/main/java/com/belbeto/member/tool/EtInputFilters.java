package com.belbeto.member.tool;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Number input filter: an edit is refused when the resulting text is not a number, has more
 * decimals than allowed or exceeds the maximum. The minimum is not enforced while typing (a value
 * grows digit by digit); callers check it on submit.
 */
public class EtInputFilters implements InputFilter {
    /** Type that refuses a leading 0, for values that must be positive. */
    public static final int TYPE_POSITIVE = 1;

    private final int type;
    private BigDecimal max;
    private int decimals;

    /**
     * @param type TYPE_POSITIVE (1) refuses a leading 0; 0 allows zero values.
     */
    public EtInputFilters(int type) {
        this.type = type;
    }

    /**
     * @param min      lowest valid value (checked by the caller on submit)
     * @param max      highest value that can be typed
     * @param decimals allowed digits after the point; 0 allows whole numbers only
     */
    public EtInputFilters setMaxNum(double min, double max, int decimals) {
        this.max = BigDecimal.valueOf(max);
        this.decimals = decimals;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        int point = result.indexOf('.');
        if (point >= 0 && (decimals == 0 || result.length() - point - 1 > decimals || point == 0)) {
            return "";
        }
        if (type == TYPE_POSITIVE && result.startsWith("0")) {
            return "";
        }
        if (result.length() > 1 && result.startsWith("0") && point != 1) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(result.endsWith(".") ? result + "0" : result);
            return max != null && value.compareTo(max) > 0 ? "" : null;
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
