package com.belbeto.member.pinplay.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a decimal input to integerDigits digits before the point and decimalDigits after it;
 * an edit that would break the limit is refused.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final String pattern;

    public DecimalDigitsInputFilter(int integerDigits, int decimalDigits) {
        pattern = "\\d{0," + integerDigits + "}(\\.\\d{0," + decimalDigits + "})?";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return result.matches(pattern) ? null : "";
    }
}
