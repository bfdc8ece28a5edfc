/*
 * Draws a horizontal connector: a filled circle at each end and a dashed line between them. Every
 * size and colour can come from XML attributes or from setters. The dash is a rounded rectangle
 * stamped along the line, rebuilt from the line settings until a custom PathEffect is set.
 * onMeasure computes the width and height that onDraw then uses as its geometry.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belbeto.member.R;

public class CircleLineView extends View {
    private Paint paint;
    private int radius = 15, height, width;
    private int circleColor = 0xff000000, lineColor = 0xffff0000;
    private int lineWidth = 10, lineDashWidth = 20, lineHeight = 4, linePadding = 0;
    private PathEffect pathEffect;
    /**
     * Set to false by setPathEffect, after which the line-size setters no longer rebuild the dash
     * and the custom effect stays.
     */
    private boolean defaultPathEffect = true;

    public CircleLineView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleLineView);
            // Styleable values are read by raw index, so these positions must match the attribute
            // order in R.styleable.CircleLineView. The XML defaults (radius 10, white colours,
            // height 2) differ from the field initialisers used when no attrs are given.
            radius = (int) array.getDimension(0, 10);
            circleColor = array.getColor(1, 0xffffffff);
            lineColor = array.getColor(2, 0xffffffff);
            lineWidth = (int) array.getDimension(6, 10);
            lineDashWidth = (int) array.getDimension(3, 20);
            lineHeight = (int) array.getDimension(4, 2);
            linePadding = (int) array.getDimension(5, 0);
            array.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        setPathDashPathEffect();
    }

    private void setPathDashPathEffect() {
        if (defaultPathEffect) {
            Path path = new Path();
            path.moveTo(0, 0);
            RectF rectF = new RectF(0, 0, lineWidth, lineHeight);
            path.addRoundRect(rectF, lineHeight, lineHeight, Path.Direction.CW);
            // Each dash is a lineWidth by lineHeight rounded rectangle, advanced lineDashWidth
            // along the line. With the defaults that is a 10 by 4 piece every 20px. MORPH bends
            // the stamp to follow the path.
            pathEffect = new PathDashPathEffect(path, lineDashWidth, 0, PathDashPathEffect.Style.MORPH);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height fits the taller of a full circle and the line. For example, radius 15 and
        // lineHeight 4 with no padding give max(30, 4) = 30.
        height = Math.max(radius * 2, lineHeight) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            // Without an exact width, only the two half circles and the line padding are covered,
            // so the dashed span has no length.
            width = radius * 2 + getPaddingStart() + getPaddingEnd() + linePadding * 2;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius > 0) {//绘画圆
            paint.setStyle(Paint.Style.FILL);
            // The path effect is cleared so the dash does not apply to the circles.
            paint.setPathEffect(null);
            paint.setColor(circleColor);
            // Circle centres sit on the padding edges, at x = paddingStart and x = width -
            // paddingEnd, so half of each circle extends into the padding.
            canvas.drawCircle(getPaddingStart(), radius + getPaddingTop(), radius, paint);
            canvas.drawCircle(width - getPaddingEnd(), radius + getPaddingTop(), radius, paint);
        }
        if (lineHeight > 0) {//绘画线条
            paint.setColor(lineColor);
            paint.setPathEffect(pathEffect);
            // The line is drawn at half the height and starts one diameter plus linePadding in
            // from each edge. With width 200, radius 15 and no padding, it runs from 30 to 170 at
            // y = 15.
            canvas.drawLine(getPaddingStart() + radius * 2 + linePadding, height >> 1, width - getPaddingEnd() - radius * 2 - linePadding, height >> 1, paint);
        }
    }

    /**
     * Setters store their values without invalidating the view; changes show on the next layout or
     * draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setColor(int color) {
        setCircleColor(color);
        setLineColor(color);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        setPathDashPathEffect();
    }

    public void setLineDashWidth(int lineDashWidth) {
        this.lineDashWidth = lineDashWidth;
        setPathDashPathEffect();
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        setPathDashPathEffect();
    }


    public void setLinePadding(int linePadding) {
        this.linePadding = linePadding;
    }


    public void setPathEffect(PathEffect pathEffect) {
        this.pathEffect = pathEffect;
        defaultPathEffect = false;
    }

}
