package com.belbeto.member.group;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount field a money value: digits with at most one point and two decimals, and no
 * leading point.
 */
public class CurrencyInputFilter implements InputFilter {
    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        if (!result.matches("\\d+(\\.\\d{0," + DECIMALS + "})?")) return "";
        return null;
    }
}
