/*
 * Draws a one-week calendar row: the selected day gets a filled circle, days with a scheme get a
 * circle outline, and every day's number is drawn on the shared text baseline. onPreviewHook
 * derives the circle radius from the cell size.
 */
package com.belbeto.member.kidsparty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class KidsPartyWeekView extends WeekView {

    /**
     * 选中日期背景圆的半径
     */
    private int mRadius;

    public KidsPartyWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer arithmetic that divides before multiplying, so the remainder is dropped: a 100px
        // by 90px cell gives 90 / 5 * 2 = 36, and a smaller side of 99 gives 19 * 2 = 38.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Makes onDrawScheme draw an outline rather than a filled disc.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 绘制选中的日期
     *
     * @param canvas     canvas
     * @param calendar   日历日历calendar
     * @param x          日历Card x起点坐标
     * @param isSelected 是否选中
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean isSelected) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        //如果返回true 则继续绘制下面的 onDrawScheme
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine;
        final int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Today keeps the current-day paint; any other day with a scheme uses the scheme text
            // paint, in or out of the shown month.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);

        } else {
            // Days from neighbouring months also use the current-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }
}
