/*
 * Draws its text with a line through it, in a color taken from the custom textColor attribute or
 * from a default grey.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belbeto.member.R;

public class LineTextView extends AppCompatTextView {


    private int mTextColor = 0xFF9EA0A4;

    public LineTextView(Context context) {
        this(context, null);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without the attribute, the initial field value is kept as the default.
        TypedArray normal = context.obtainStyledAttributes(attrs, R.styleable.LineTextView);
        mTextColor = normal.getColor(R.styleable.LineTextView_textColor, mTextColor);
        normal.recycle();

        setTextColor(mTextColor);
        // setPaintFlags replaces every paint flag, leaving only strike-through and anti-aliasing.
        setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }


}
