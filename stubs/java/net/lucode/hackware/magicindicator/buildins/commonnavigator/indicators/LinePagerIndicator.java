// Stand-in for MagicIndicator: a line under the current tab, as wide as the tab (MODE_MATCH_EDGE), its
// text (MODE_WRAP_CONTENT) or lineWidth (MODE_EXACTLY), following the page scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends BaseIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight, lineWidth, roundRadius, yOffset;
    private List<Integer> colors;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = dp(3);
        lineWidth = dp(10);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    private float left(PositionData p) {
        if (mode == MODE_WRAP_CONTENT) return p.contentLeft;
        if (mode == MODE_EXACTLY) return p.left + (p.width() - lineWidth) / 2;
        return p.left;
    }

    private float right(PositionData p) {
        if (mode == MODE_WRAP_CONTENT) return p.contentRight;
        if (mode == MODE_EXACTLY) return p.left + (p.width() + lineWidth) / 2;
        return p.right;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasPositions()) return;
        // The colour is taken per position and never blended; the library's LinePagerIndicator
        // mixes the current and next colours by the scroll offset.
        paint.setColor(colors == null || colors.isEmpty() ? 0xFF000000 : colors.get(position % colors.size()));
        float bottom = getHeight() - yOffset;
        // Both edges move linearly with the offset here; the library lets them follow separate
        // start and end interpolators.
        RectF r = new RectF(lerp(left(current()), left(next())), bottom - lineHeight, lerp(right(current()), right(next())), bottom);
        canvas.drawRoundRect(r, roundRadius, roundRadius, paint);
    }
}
