// Stand-in for RangeSeekBar: a track with two thumbs for a left and right value within [min, max];
// dragging the nearer thumb changes its value (rounded to whole steps) and tells the listener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private float min = 0, max = 100, left = 0, right = 100, minInterval;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        setValue(left, right);
    }

    public void setValue(float leftValue, float rightValue) {
        left = clamp(Math.min(leftValue, rightValue));
        right = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float xOf(float v) {
        float usable = getWidth() - 2 * thumbRadius;
        return thumbRadius + (max == min ? 0 : (v - min) / (max - min) * usable);
    }

    private float valueAt(float x) {
        float usable = Math.max(1, getWidth() - 2 * thumbRadius);
        // Touch positions are rounded to whole numbers here. With a range of 0 to 1, dragging only
        // ever gives 0 or 1, while the library's RangeSeekBar reports fractional values along the
        // track.
        return clamp(Math.round(min + (x - thumbRadius) / usable * (max - min)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize((int) (thumbRadius * 2.5f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(0xFFD7D7D7);
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, paint);
        paint.setColor(0xFFEE7521);
        canvas.drawLine(xOf(left), cy, xOf(right), cy, paint);
        for (float v : new float[]{left, right}) canvas.drawCircle(xOf(v), cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - left) <= Math.abs(value - right);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                // fall through: a tap moves the nearer thumb
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) left = Math.min(value, right - minInterval);
                else right = Math.max(value, left + minInterval);
                left = clamp(left);
                right = clamp(right);
                invalidate();
                if (listener != null) listener.onRangeChanged(this, left, right, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
