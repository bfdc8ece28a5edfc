/*
 * Draws one week row of the calendar library. A selected date gets a circle behind it, a date with
 * a scheme gets an outlined ring, and the day number's paint depends on whether the date is
 * selected, has a scheme, or is today. This view applies no weekday or start-time filter.
 */
package com.belbeto.member.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.gson.internal.LinkedTreeMap;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.belbeto.member.kidsparty.utils.CalendarFilterUtil;

public class MatchWeekView extends WeekView {
    private int mRadius;
    private final LinkedTreeMap<String, Double> map = CalendarFilterUtil.getInstance().getMap();

    public MatchWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // The division happens before the multiplication, so a 100x80 cell gives 80 / 5 = 16, then
        // 16 * 2 = 32.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // With the stroke style, onDrawScheme draws a ring rather than a filled disc.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // A week view is a single row, so the circle's y is half the cell height with no row
        // offset.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            // Today uses the current-day paint. Every other date with a scheme uses the scheme
            // text paint, whichever month it is in.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);

        } else {
            // Dates without a scheme use the current-month paint even when they belong to another
            // month.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }
}
