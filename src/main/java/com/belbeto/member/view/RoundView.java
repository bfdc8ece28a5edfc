/*
 * Fills its area with a single color (R.color.main) as a rectangle whose bottom edge curves
 * downward. The rectangle stops 20dp above the bottom of the view. The lower half of a full-width
 * ellipse, 40dp tall, hangs from that edge, so the lowest point of the curve touches the bottom of
 * the view.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.DpSpUtils;

public class RoundView extends View{
    private Paint mPaint;
    private int color;
    private RectF mRecF;
    private RectF mRecF2;
    private int offset;

    public RoundView(Context context) {
        this(context,null);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = ContextCompat.getColor(context, R.color.main);
        offset = DpSpUtils.dip2px(context,20);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint and both rectangles are built once, on the first draw, from the measured size,
        // so a later size change keeps the first shapes.
        if(mPaint == null){
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(color);
            mRecF = new RectF(0,0,width,height - offset);
            mRecF2 = new RectF(0,mRecF.bottom-offset,width, mRecF.bottom+offset);
        }
        canvas.drawRect(mRecF,mPaint);
        // Sweeping from 0 to 180 degrees clockwise traces the lower half of the ellipse. With
        // useCenter false and a fill paint, the area between the arc and its chord is filled.
        canvas.drawArc(mRecF2,0,180,false,mPaint);
    }
}
