/*
 * Shows a cart count badge: counts above 99 read "99+", counts from 1 to 99 show the number, and
 * zero or negative hides the view.
 */
package com.belbeto.member.tool;

import android.view.View;
import android.widget.TextView;

public class CartNumUtil {
    public static void setNumber(TextView tvCartNum, int number) {
        if (number > 0) {
            tvCartNum.setVisibility(View.VISIBLE);
            if (number > 99) {
                tvCartNum.setText("99+");
            } else {
                tvCartNum.setText(String.valueOf(number));
            }

        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }
}
