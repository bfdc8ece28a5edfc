/*
 * Turns a zero-based rank position into a one-based label with a matching text color and a bottom
 * drawable.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belbeto.member.R;

public class RankTextView extends androidx.appcompat.widget.AppCompatTextView {
    public RankTextView(Context context) {
        super(context);
    }

    public RankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Positions 0 to 2 each get their own color and bottom background, and every other position
     * shares one style. Passing zeros to setCompoundDrawablesWithIntrinsicBounds clears the left,
     * top and right drawables on each call.
     */
    public void setPosition(int position) {
        switch (position) {
            case 0:
                setText("1");
                setTextColor(Color.parseColor("#FFFF3770"));
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_first_bottom);
                break;
            case 1:
                setText("2");
                setTextColor(Color.parseColor("#FFFDCB4C"));
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_sec_bottom);
                break;
            case 2:
                setText("3");
                setTextColor(Color.parseColor("#FF4BBEFF"));
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_third_bottom);
                break;
            default:
                // Example: position 7 shows "8"; a negative position such as -1 also lands here
                // and shows "0".
                setText((position + 1) + "");
                setTextColor(Color.parseColor("#FFC0C2C3"));
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_index_defaut_bottom);
                break;
        }
    }
}
