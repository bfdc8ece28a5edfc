/*
 * Draws the month grid of the calendar library so that only some dates can be picked: a date
 * counts when its weekday is in a shared list and it falls after a shared start time, both read
 * from the CalendarFilterUtil singleton. onPreviewHook sets the radius and paint colours before
 * any cell is drawn. onDrawText then greys any date that fails either check, and onClick forwards
 * a tap to the base class only when the tapped date passes both checks. The weekday list is read
 * once, when the view is built, so later changes to it on the singleton are not seen by this view.
 */
package com.belbeto.member.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.MonthView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.utils.CalendarFilterUtil;

import java.util.List;

/**
 * 赛事的月视图，主要做了上课的星期过滤
 */
public class MatchMonthView extends MonthView {

    private Paint changPaint;
    private Paint changPaintSelected;

    private int mRadius;
    /**
     * Holds weekday numbers as strings; isCotainDay looks up "1" to "7", with weekday 0 stored as
     * "7".
     */
    private List<String> dayWeek = CalendarFilterUtil.getInstance().getCalendarMap();

    public MatchMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // The selection circle is 20dp in radius, whatever the cell size.
        mRadius = CalendarUtil.dipToPx(getContext(), 20);
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSelectTextPaint.setColor(getContext().getResources().getColor(R.color.white));
        mSelectedPaint.setColor(getContext().getResources().getColor(R.color.color_ee7521));

        initChangPaint();
        initChangPaintSelected();
    }

    /**
     * 初始化画笔
     */
    private void initChangPaint() {
        changPaint = new Paint();
        changPaint.setAntiAlias(true);
        changPaint.setStyle(Paint.Style.FILL);
        changPaint.setTextAlign(Paint.Align.CENTER);
        changPaint.setColor(0xff999999);
        changPaint.setTextSize(CalendarUtil.dipToPx(getContext(), 10));
    }

    private void initChangPaintSelected() {
        changPaintSelected = new Paint();
        changPaintSelected.setAntiAlias(true);
        changPaintSelected.setStyle(Paint.Style.FILL);
        changPaintSelected.setTextAlign(Paint.Align.CENTER);
        changPaintSelected.setColor(getContext().getResources().getColor(R.color.white));
        changPaintSelected.setTextSize(CalendarUtil.dipToPx(getContext(), 10));
    }

    @Override
    protected void onLoopStart(int startX, int startY) {
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is measured within one cell, so the cell's top y is added to place the
        // text in its row.
        final float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else {
            boolean cotainDay = isCotainDay(calendar);
            // The comparison is strict, so a date whose millis equal the start time is greyed as
            // well.
            boolean isMax = calendar.getTimeInMillis() > CalendarFilterUtil.getInstance().getStartMil();//不晚于起始时间的日期置灰
            // Only a current-month date that is after the start and has an allowed weekday gets
            // the normal text paint. For example, an allowed Monday before the start, or any date
            // from an adjacent month, is drawn with mOtherMonthTextPaint.
            Paint paint = calendar.isCurrentMonth() ? (isMax ? (cotainDay ? mCurMonthTextPaint : mOtherMonthTextPaint) : mOtherMonthTextPaint) :
                    mOtherMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    paint);
        }
    }

    /**
     * Returns false for an empty list, so every unselected date is greyed and every tap is
     * dropped. Weekday 0 becomes 7 before the lookup: a Sunday looks up "7", and a Wednesday (3)
     * looks up "3".
     */
    public boolean isCotainDay(Calendar calendar) {
        if (dayWeek.isEmpty()) {
            return false;
        }
        boolean take = false;
        int week = calendar.getWeek();
        if (week == 0) {
            week = 7;
        }
        String extraStr = "" + week;
        take = dayWeek.contains(extraStr);

        return take;
    }

    /**
     * 只有属于可选星期的日期才响应点击
     * @param v
     */
    @Override
    public void onClick(View v) {
        Calendar index = getIndex();
        if (index == null) {
            return;
        }
        // Unlike onDrawText, there is no isCurrentMonth check here, so an allowed date from an
        // adjacent month that is after the start still reaches the base click handling.
        boolean cotainDay = isCotainDay(index);
        // Only a date after the start time whose weekday is allowed passes through, matching the
        // dates not greyed by the start time.
        if (cotainDay && index.getTimeInMillis() > CalendarFilterUtil.getInstance().getStartMil())
            super.onClick(v);
    }
}
