// Stand-in for RWidgetHelper: background helper of RTextView that also sets its text colour and icons.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class RTextViewHelper extends RBaseHelper<TextView> {
    public RTextViewHelper(TextView view) {
        super(view);
    }

    public RTextViewHelper setTextColorNormal(int color) {
        mView.setTextColor(color);
        return this;
    }

    public RTextViewHelper setIconNormalLeft(Drawable icon) {
        return setIcon(0, icon);
    }

    public RTextViewHelper setIconNormalTop(Drawable icon) {
        return setIcon(1, icon);
    }

    public RTextViewHelper setIconNormalRight(Drawable icon) {
        return setIcon(2, icon);
    }

    private RTextViewHelper setIcon(int side, Drawable icon) {
        Drawable[] d = mView.getCompoundDrawablesRelative();
        d[side] = icon;
        mView.setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], d[2], d[3]);
        return this;
    }

    /** Lays the icons out again next to the text. */
    public void drawIconWithText() {
        Drawable[] d = mView.getCompoundDrawablesRelative();
        mView.setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], d[2], d[3]);
    }
}
