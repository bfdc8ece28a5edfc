// Stand-in for MagicIndicator: shared part of the indicators; keeps the tab positions and the page
// position/offset and redraws when they change.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

abstract class BaseIndicator extends View implements IPagerIndicator {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected List<PositionData> positions;
    protected int position;
    protected float offset;

    BaseIndicator(Context context) {
        super(context);
    }

    protected int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Value between the current tab's and the next tab's, by the scroll offset. */
    protected float lerp(float current, float next) {
        return current + (next - current) * offset;
    }

    /**
     * An index past the last tab falls back to the last tab's data here, so next() equals
     * current() on the last page; the library's LinePagerIndicator builds an imagined position
     * beyond the ends instead.
     */
    protected PositionData current() {
        return positions.get(Math.min(position, positions.size() - 1));
    }

    protected PositionData next() {
        return positions.get(Math.min(position + 1, positions.size() - 1));
    }

    protected boolean hasPositions() {
        return positions != null && !positions.isEmpty();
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
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        invalidate();
    }
}
