// Stand-in for MagicIndicator: a filled rounded block behind the current tab's text, padded around it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

public class WrapPagerIndicator extends BaseIndicator {
    private int verticalPadding, horizontalPadding, fillColor;
    private float roundRadius = -1; // -1: half the block's height

    public WrapPagerIndicator(Context context) {
        super(context);
        verticalPadding = dp(6);
        horizontalPadding = dp(10);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasPositions()) return;
        paint.setColor(fillColor);
        RectF r = new RectF(lerp(current().contentLeft, next().contentLeft) - horizontalPadding,
                lerp(current().contentTop, next().contentTop) - verticalPadding,
                lerp(current().contentRight, next().contentRight) + horizontalPadding,
                lerp(current().contentBottom, next().contentBottom) + verticalPadding);
        float radius = roundRadius < 0 ? r.height() / 2 : roundRadius;
        canvas.drawRoundRect(r, radius, radius, paint);
    }
}
