/*
 * Fills the whole view with a vertical five-stop linear gradient. `onSizeChanged` creates the
 * rectangle and builds the shader, and `onDraw` paints that rectangle. `setColors` swaps the first
 * two stops and rebuilds the shader, so it needs `mRectF`, which exists only after the first size
 * change.
 */
package com.belbeto.member.membership.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class LinearGradientView extends View {

    private RectF mRectF;
    private Paint mPaint;
    /**
     * Per-instance stops; `setColors` overwrites indices 0 and 1, and indices 2 to 4 stay fixed.
     */
    int[] colors = new int[]{Color.parseColor("#3C364C"), Color.parseColor("#202030"),Color.parseColor("#45475F"),
            Color.parseColor("#252839"),Color.parseColor("#252839")};
    public LinearGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    public LinearGradientView(Context context) {
        this(context, null);
    }

    public LinearGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }


    private void initRect() {
        // Fractions of the height: for a 1000 px view the colours sit at 0, 200, 300, 500 and 1000
        // px. The last two stops are equal, so the bottom half is a solid colour.
        float[] positions = {0.0f, 0.2f, 0.3f, 0.5f, 1.0f};
        LinearGradient mLinearGradient = new LinearGradient(
                0F,0F, 0F, mRectF.bottom,
                colors, positions,
                Shader.TileMode.CLAMP
        );
        mPaint.setShader(mLinearGradient);
    }

    public void setColors(String firstColor,String endColor){
        colors[0]=Color.parseColor(firstColor);
        colors[1]=Color.parseColor(endColor);
        initRect();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilding on every resize keeps the gradient spanning the current height.
        mRectF = new RectF(0, 0, w, h);
        initRect();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mRectF, mPaint);
    }
}
