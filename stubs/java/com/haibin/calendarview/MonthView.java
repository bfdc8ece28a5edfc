// Stand-in for CalendarView: the month grid; draws each day through the project's hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), mItemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (host == null) return;
        prepare(getWidth());
        List<Calendar> days = host.monthDays();
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            int x = (i % 7) * mItemWidth, y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean selected = day.equals(host.selected);
            if (selected) onDrawSelected(canvas, day, x, y, false);
            onDrawText(canvas, day, x, y, false, selected);
        }
    }
}
