/*
 * Draws one dashed line through the centre of the view: horizontal when orientation is 0, vertical
 * otherwise. Dash length, gap, stroke width, colour and orientation come from the DividerView
 * styleable when attrs are given. init sets them all once on a single Paint, and onDraw only
 * chooses the direction.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.belbeto.member.R;

/**
 * 虚线
 */
public class DividerView extends View {
    private Paint mPaint;
    private int orientation;

    public DividerView(Context context) {
        this(context,null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int dashLength=5;
        int dashGap=5;
        int strokeWidth=3;
        int dashColor= Color.WHITE;

        // Reads by raw index into R.styleable.DividerView, so each index must match that array's
        // order. Without attrs the defaults are a 5 px dash, 5 px gap, 3 px stroke, white colour
        // and horizontal orientation.
        if(attrs!=null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
            try {
                dashLength = typedArray.getDimensionPixelSize(0, 5);//虚线的长度
                dashGap = typedArray.getDimensionPixelSize(1, 5);//虚线的间隔值
                strokeWidth =  typedArray.getDimensionPixelSize(2, 3);
                dashColor =  typedArray.getColor(3, Color.WHITE);
                orientation =  typedArray.getInt(4, 0);
            } finally {
                // Recycling in finally returns the TypedArray even if a lookup throws.
                typedArray.recycle();
            }
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setColor(dashColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        // The dash pattern is fixed at construction. setColor is the only way to restyle the line
        // afterwards.
        PathEffect effects = new DashPathEffect(new float[]{dashLength,dashGap},0);
        mPaint.setPathEffect(effects);//虚线
    }

    @Override
    protected void onDraw(Canvas canvas) {
       if(orientation==0){
           // Example: height 10 gives y 5, so the stroke is centred across the view's height.
           float VY = getHeight() * 0.5f;
           canvas.drawLine(0, VY, getWidth(), VY, mPaint);
       }else{
           float VX = getWidth() * 0.5f;
           canvas.drawLine(VX, 0, VX, getHeight(), mPaint);
       }
    }

    /**
     * Changes only the paint colour, then redraws.
     */
    public void setColor(int color){
        mPaint.setColor(color);
        invalidate();
    }
}
