/*
 * Loads a drawable resource, gives it bounds of its own intrinsic size so the parent span can
 * measure and centre it, and pads it horizontally. The margins widen the width that getSize
 * reports and move the drawing right by marginLeft. Set them before the text is measured, since
 * they only count in layout through getSize.
 */
package com.belbeto.member.view.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A drawable resource shown at its own size, centred on the text line, with optional space on its
 * left and right.
 */
public class CenteredImageSpan extends CenterImageSpan {
    private int marginLeft;
    private int marginRight;

    public CenteredImageSpan(Context context, int drawableRes) {
        super(bounded(ContextCompat.getDrawable(context, drawableRes)));
    }

    private static Drawable bounded(Drawable drawable) {
        // Bounds anchored at (0,0) are what the parent expects when it reads bounds.right as the
        // width and bounds.bottom as the height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: marginLeft 8, a 40px-wide image and marginRight 4 reserve 52px.
        return marginLeft + super.getSize(paint, text, start, end, fm) + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The right margin needs no drawing step; it is only extra width reserved after the image.
        super.draw(canvas, text, start, end, x + marginLeft, top, y, bottom, paint);
    }
}
