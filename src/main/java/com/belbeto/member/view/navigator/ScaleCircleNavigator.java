/*
 * Lays out circleCount dots in a centred row, each slot maxRadius * 2 wide with circleSpacing
 * between slots, and measures itself to that row plus padding. Pager events store the page and the
 * scroll fraction, then redraw. onDraw gives the current dot a weight of 1 - offset and the next
 * dot a weight of offset, turning each into a radius between minRadius and maxRadius. A dot takes
 * the selected colour once its weight passes one half. Taps are matched to a slot by x alone.
 */
package com.belbeto.member.view.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: the current page's dot is drawn larger and in the selected
 * colour, sizes blending while the pager scrolls. Tapping a dot reports its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    /**
     * Radii and spacing are in pixels; the constructor sets them to 3, 4 and 8 dp.
     */
    private int minRadius;
    private int maxRadius;
    private int circleSpacing;
    /**
     * Colour ints in ARGB with full alpha.
     */
    private int normalCircleColor = 0xFFCCCCCC;
    private int selectedCircleColor = 0xFF666666;
    /**
     * Page index and fraction from the last pager event; position + 1 is the dot being approached.
     */
    private int position;
    private float offset;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = Math.round(3 * density);
        maxRadius = Math.round(4 * density);
        circleSpacing = Math.round(8 * density);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        // A new count changes the measured width, so layout is requested.
        requestLayout();
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    private float centerX(int i) {
        // Row width: 5 dots with radius 12 px and spacing 24 px give 120 + 96 = 216 px. The row
        // starts at (width - 216) / 2, and dot i's centre is maxRadius plus i steps of 48 px from
        // there.
        float total = circleCount * maxRadius * 2 + Math.max(circleCount - 1, 0) * circleSpacing;
        return (getWidth() - total) / 2 + maxRadius + i * (maxRadius * 2 + circleSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same row width as centerX, plus padding; resolveSize caps it under AT_MOST and takes the
        // parent's size under EXACTLY.
        int width = circleCount * maxRadius * 2 + Math.max(circleCount - 1, 0) * circleSpacing + getPaddingLeft() + getPaddingRight();
        int height = maxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            // Position 2 with offset 0.3 gives dot 2 weight 0.7 (a radius of minRadius + 0.7 of
            // the range, in the selected colour) and dot 3 weight 0.3; every other dot stays at
            // minRadius in the normal colour.
            float weight = i == position ? 1 - offset : i == position + 1 ? offset : 0;
            paint.setColor(weight > 0.5f ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(centerX(i), cy, minRadius + (maxRadius - minRadius) * weight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null) {
            for (int i = 0; i < circleCount; i++) {
                // The hit zone reaches half a slot step either side of each centre, so any x
                // inside the row falls on a dot; the first match wins.
                if (Math.abs(event.getX() - centerX(i)) <= maxRadius + circleSpacing / 2f) {
                    circleClickListener.onClick(i);
                    break;
                }
            }
        }
        // Consuming the down when a listener is set is what lets the later ACTION_UP reach this
        // view.
        return circleClickListener != null || super.onTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // A selection moves the full weight onto the new dot.
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Remeasures and redraws.
        requestLayout();
        invalidate();
    }
}
