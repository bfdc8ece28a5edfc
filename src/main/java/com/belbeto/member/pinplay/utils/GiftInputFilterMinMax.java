/*
 * Limits an EditText's numeric input to a range that is inclusive at both ends and accepts the
 * bounds in either order, with at most two decimal places. Returning null from filter keeps the
 * typed text, and returning an empty string drops it.
 */
package com.belbeto.member.pinplay.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class GiftInputFilterMinMax implements InputFilter {
    private float min, max;

    public GiftInputFilterMinMax(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public GiftInputFilterMinMax(String min, String max) {
        this.min = Float.valueOf(min);
        this.max = Float.valueOf(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // A dot typed into an empty field becomes 0., skipping the range check.
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            // Once the dot is followed by two characters, further input after the dot is refused,
            // which caps input at two decimal places.
            if (dest.toString().contains(".") && dstart > dest.toString().indexOf(".")) {
                int index = dest.toString().indexOf(".");
                String subString = dest.toString().substring(index);
                if (subString.length() == 3) {
                    return "";
                }
            }

            // Parses the text as it would read after the edit, e.g. with range 0 to 100, typing 1
            // after 10 gives 101 and is refused. A parse error, such as an edit that empties the
            // field, falls into the catch and returns an empty string. For a deletion that still
            // lets the edit through, since the deleted range is replaced by nothing.
            float input = Float.valueOf(dest.toString().substring(0, dstart)
                    + source.subSequence(start, end) + dest.toString().substring(dend));
            if (isInRange(min, max, input)) {
                return null;
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    private boolean isInRange(float a, float b, float c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
