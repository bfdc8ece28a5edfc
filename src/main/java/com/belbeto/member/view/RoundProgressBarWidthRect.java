/*
 * Circular progress bar that uses the colors, stroke heights and paint of
 * HorizontalProgressBarWithNumber. It measures itself as a square fitted around a circle of
 * mRadius. It then draws a full track circle, a filled rounded square in the center, and a
 * progress arc running clockwise from the top. onMeasure recomputes mRadius and mMaxPaintWidth,
 * and onDraw depends on both, so drawing uses the measured values.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.belbeto.member.R;

/**
 * 圆形的ProgressBar
 */
public class RoundProgressBarWidthRect extends HorizontalProgressBarWithNumber {

    /**
     * 圆弧的半径
     */
    private int mRadius = dp2px(30);

    /**
     * 画笔的最大宽度
     */
    private int mMaxPaintWidth;

    public RoundProgressBarWidthRect(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthRect(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The progress stroke is drawn 2.5 times as thick as the track stroke; for example, a 4px
        // track gives a 10px progress stroke.
        mReachedProgressBarHeight = (int) (mUnReachedProgressBarHeight * 2.5f);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarWidthNumber);
        // The radius attribute, if set, overrides the 30dp default, though onMeasure may still
        // shrink it.
        mRadius = (int) ta.getDimension(R.styleable.RoundProgressBarWidthNumber_radius, mRadius);

        ta.recycle();
        mPaint.setStyle(Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Cap.ROUND);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMaxPaintWidth = Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight);
        // The desired size is the diameter plus the widest stroke plus horizontal padding. Taking
        // the smaller of the two resolved sizes makes the view square, and the radius is then
        // recomputed to fit. Example: radius 30, stroke 10 and no padding give 70; if the parent
        // allows only 50 in height, the view becomes 50x50 and the radius becomes 20.
        int expect = mRadius * 2 + mMaxPaintWidth + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(expect, widthMeasureSpec);
        int height = resolveSize(expect, heightMeasureSpec);
        int realWidth = Math.min(width, height);
        mRadius = (realWidth - getPaddingLeft() - getPaddingRight() - mMaxPaintWidth) / 2;
        setMeasuredDimension(realWidth, realWidth);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        String text = getProgress() + "%";
        float textWidth = mPaint.measureText(text);
        float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;

        canvas.save();

        // Shifting by the padding plus half the stroke keeps the outer half of the stroke inside
        // the view.
        canvas.translate(getPaddingLeft() + mMaxPaintWidth / 2, getPaddingTop() + mMaxPaintWidth / 2);
        mPaint.setStyle(Style.STROKE);
        mPaint.setColor(mUnReachedBarColor);
        mPaint.setStrokeWidth(mUnReachedProgressBarHeight);
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_eaebeb));
        mPaint.setStyle(Style.FILL);
        // The rounded square runs from 2/3 to 4/3 of the radius on each axis, so it has side 2r/3
        // and is centered on the circle.
        canvas.drawRoundRect(new RectF(mRadius * 2 / 3, mRadius * 2 / 3, mRadius * 4 / 3, mRadius * 4 / 3), dp2px(5), dp2px(5), mPaint);

        mPaint.setStyle(Style.STROKE);
        mPaint.setColor(mReachedBarColor);
        mPaint.setStrokeWidth(mReachedProgressBarHeight);

        // 270 degrees is the top of the circle, and a positive sweep goes clockwise. Progress 25
        // of max 100 sweeps 90 degrees, ending at the right.
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;
        canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2), 270, sweepAngle, false, mPaint);
        canvas.restore();
    }
}
