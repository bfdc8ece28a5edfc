/*
 * Replaces a run of text with a pill-shaped label. The text is measured and drawn with a copy of
 * the line's paint at the span's own text size, padded by radius on each side, over a rounded
 * rectangle in bgColor. getSize and draw use the same copied paint, so the reserved width matches
 * what is drawn. getSize leaves the line metrics untouched, so the label's height is not added to
 * the line.
 */
package com.belbeto.member.view.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Text shown as a small rounded label: its own text size (px) and colour on a rounded background,
 * centred on the line.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    private final int radius;
    private final int textSize;

    public RoundBackgroundColorSpan(int bgColor, int textColor, int radius, int textSize) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.textSize = textSize;
    }

    private Paint labelPaint(Paint paint) {
        // Copying means the size and colour changes never reach the paint that the rest of the
        // line uses.
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 41.6px with radius 6 reserves 42 + 12 = 54px.
        return Math.round(labelPaint(paint).measureText(text, start, end)) + radius * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = labelPaint(paint);
        float width = p.measureText(text, start, end) + radius * 2;
        Paint.FontMetrics lineFm = paint.getFontMetrics();
        Paint.FontMetrics fm = p.getFontMetrics();
        float centerY = y + (lineFm.ascent + lineFm.descent) / 2;
        // The label's height is the label font's ascent-to-descent plus 4px. The corner radius
        // below is half of that, which makes the ends semicircles.
        float height = fm.descent - fm.ascent + 4;
        RectF rect = new RectF(x, centerY - height / 2, x + width, centerY + height / 2);
        p.setColor(bgColor);
        canvas.drawRoundRect(rect, height / 2, height / 2, p);
        p.setColor(textColor);
        // This baseline centres the label font's ascent-to-descent band on centerY, and the text
        // starts radius px in from the left edge of the background.
        canvas.drawText(text, start, end, x + radius, centerY - (fm.ascent + fm.descent) / 2, p);
    }
}
