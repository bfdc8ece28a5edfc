/*
 * Works out its height from the largest of the two bar heights and the text height. onDraw moves
 * the origin to the left padding and the vertical centre, then draws there. The percentage text
 * moves with progress; when the text would pass the right edge it is pinned there and the
 * unreached bar is dropped. onMeasure sets mRealWidth, the width inside horizontal padding, and
 * onDraw depends on it.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar drawn by hand: the reached part, the percentage text, then the unreached
 * part. Subclasses reuse its paint, bar heights and colours.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mTextColor = Color.parseColor("#FC00D1");
    protected int mTextSize = sp2px(10);
    protected int mTextOffset = dp2px(10);
    protected int mReachedProgressBarHeight = dp2px(2);
    protected int mReachedBarColor = Color.parseColor("#FC00D1");
    protected int mUnReachedBarColor = Color.parseColor("#D3D6DA");
    protected int mUnReachedProgressBarHeight = dp2px(2);
    protected int mRealWidth;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The text height comes from the paint's font metrics, so changing the text size changes
        // the measured height.
        int textHeight = (int) (mPaint.descent() - mPaint.ascent());
        int expect = getPaddingTop() + getPaddingBottom()
                + Math.max(Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight), textHeight);
        setMeasuredDimension(width, resolveSize(expect, heightMeasureSpec));
        mRealWidth = width - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getHeight() / 2f);
        // Guards against max 0; otherwise progress divided by max, so 30 of 100 gives 0.3.
        float radio = getMax() == 0 ? 0 : getProgress() * 1.0f / getMax();
        String text = getProgress() + "%";
        float textWidth = mPaint.measureText(text);
        float progressX = radio * mRealWidth;
        // With mRealWidth 300, ratio 0.95 and text 30 wide, 285 + 30 > 300, so the text is placed
        // at 270 and no unreached part is drawn.
        boolean noNeedUnreached = progressX + textWidth > mRealWidth;
        if (noNeedUnreached) progressX = mRealWidth - textWidth;
        // The reached line stops half the text offset before the text. It is skipped when that end
        // is at or left of 0.
        float endX = progressX - mTextOffset / 2f;
        if (endX > 0) {
            mPaint.setColor(mReachedBarColor);
            mPaint.setStrokeWidth(mReachedProgressBarHeight);
            canvas.drawLine(0, 0, endX, 0, mPaint);
        }
        mPaint.setColor(mTextColor);
        // A baseline at minus half of (descent + ascent) centres the glyphs vertically on the
        // translated centre line.
        canvas.drawText(text, progressX, -(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        if (!noNeedUnreached) {
            mPaint.setColor(mUnReachedBarColor);
            mPaint.setStrokeWidth(mUnReachedProgressBarHeight);
            // The unreached bar starts half the offset past the end of the text and runs to
            // mRealWidth.
            canvas.drawLine(progressX + mTextOffset / 2f + textWidth, 0, mRealWidth, 0, mPaint);
        }
        canvas.restore();
    }

    protected int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }

    protected int sp2px(int spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getResources().getDisplayMetrics());
    }
}
