/*
 * Lays out and draws an image inside text so that its vertical middle sits at the middle of the
 * font's ascent-to-descent band. getSize reserves the width and, when it is given metrics, widens
 * the line so a tall image is not clipped. draw then shifts the canvas to the same centre line.
 * Both methods read the drawable's bounds, so those must be set before the span is measured.
 */
package com.belbeto.member.view.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan drawn vertically centred on the text line (the drawable's bounds give its size).
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drHeight = rect.bottom - rect.top;
            // centerY is measured from the baseline, where ascent is negative. Example: ascent -30
            // and descent 10 give fontHeight 40 and centerY -10, so a 60px image needs ascent -40
            // and descent 20.
            int centerY = pfm.ascent + fontHeight / 2;
            // min and max only ever grow the line, so an image shorter than the font leaves the
            // font's own metrics in place.
            fm.ascent = Math.min(pfm.ascent, centerY - drHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The width is bounds.right, which equals the image width only while the bounds start at
        // left 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline and (descent + ascent) / 2 is the font's middle relative to it.
        // Subtracting half of bounds.bottom puts the image's middle there, assuming its top is 0.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().bottom / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
