// Stand-in for MagicIndicator: a line along the bottom with a triangle pointing up at the current tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

public class TriangularPagerIndicator extends BaseIndicator {
    private int lineHeight, lineColor, triangleWidth, triangleHeight;
    private final Path path = new Path();

    public TriangularPagerIndicator(Context context) {
        super(context);
        lineHeight = dp(3);
        triangleWidth = dp(14);
        triangleHeight = dp(8);
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setTriangleWidth(int triangleWidth) {
        this.triangleWidth = triangleWidth;
    }

    public void setTriangleHeight(int triangleHeight) {
        this.triangleHeight = triangleHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasPositions()) return;
        paint.setColor(lineColor);
        int base = getHeight() - lineHeight;
        canvas.drawRect(0, base, getWidth(), getHeight(), paint);
        float center = lerp((current().left + current().right) / 2f, (next().left + next().right) / 2f);
        path.reset();
        path.moveTo(center - triangleWidth / 2f, base);
        path.lineTo(center, base - triangleHeight);
        path.lineTo(center + triangleWidth / 2f, base);
        path.close();
        canvas.drawPath(path, paint);
    }
}
