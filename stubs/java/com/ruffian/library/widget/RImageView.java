// Stand-in for RWidgetHelper: ImageView clipped to a circle or to rounded corners, with an optional border.
package com.ruffian.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RImageView extends AppCompatImageView {
    private boolean circle;
    private final float[] corners = new float[4]; // top-left, top-right, bottom-right, bottom-left
    private int borderColor, borderWidth;
    private final Path path = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RImageView(Context context) {
        super(context);
    }

    /**
     * The attrs are passed only to the ImageView, unlike the library, which reads circle, corner
     * and border attributes from XML. Shape and border here come only from the setters.
     */
    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RImageView isCircle(boolean circle) {
        this.circle = circle;
        invalidate();
        return this;
    }

    public void setCorner(float radius) {
        java.util.Arrays.fill(corners, radius);
        invalidate();
    }

    public void setCornerTopLeft(float radius) {
        corners[0] = radius;
        invalidate();
    }

    public void setCornerTopRight(float radius) {
        corners[1] = radius;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        path.reset();
        if (circle) {
            path.addCircle(r.centerX(), r.centerY(), Math.min(r.width(), r.height()) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(r, new float[]{corners[0], corners[0], corners[1], corners[1],
                    corners[2], corners[2], corners[3], corners[3]}, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth * 2f); // half of the stroke lies outside the clip
            canvas.save();
            canvas.clipPath(path);
            canvas.drawPath(path, borderPaint);
            canvas.restore();
        }
    }
}
