/*
 * Draws each day of a month calendar as a day number with an activity count beneath it, such as
 * "3场". Counts come from the shared CalendarFilterUtil map, keyed by the day formatted as
 * yyyy-MM-dd. onPreviewHook builds the paints and radius that the draw callbacks use. The selected
 * day gets a filled circle behind white text, and no scheme marks are drawn.
 */
package com.belbeto.member.kidsparty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.gson.internal.LinkedTreeMap;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.MonthView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.utils.CalendarFilterUtil;
import com.vallevan.baselib.tools.DateUtils;

public class KidsPartyMonthView extends MonthView {
    private Paint changPaint;
    private Paint changPaintSelected;
    private int mRadius;
    /**
     * Fetched from the CalendarFilterUtil singleton once at construction; each draw reads whatever
     * this same map object holds at that moment.
     */
    private final LinkedTreeMap<String, Double> map;

    public KidsPartyMonthView(Context context) {
        super(context);
        map = CalendarFilterUtil.getInstance().getMap();
    }

    @Override
    protected void onPreviewHook() {
        // Fixed 20dp radius for the selected-day circle, whatever the cell size.
        mRadius = CalendarUtil.dipToPx(getContext(), 20);
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSelectTextPaint.setColor(getContext().getResources().getColor(R.color.white));
        mSelectedPaint.setColor(getContext().getResources().getColor(R.color.color_ee7521));
        initChangPaint();
        initChangPaintSelected();
    }

    private void initChangPaint() {
        changPaint = new Paint();
        changPaint.setAntiAlias(true);
        changPaint.setStyle(Paint.Style.FILL);
        changPaint.setTextAlign(Paint.Align.CENTER);
        // Opaque grey for counts under unselected days; the selected day's count uses the white
        // paint built next.
        changPaint.setColor(0xFF999999);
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
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    /**
     * 绘制选中日期
     *
     * @return true 则绘制onDrawSchme
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // Returning false tells the library to skip onDrawScheme for this day, as the hook's doc
        // comment states.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine + y;
        final int cx = x + mItemWidth / 2;
        Integer num = null;
        String string = null;
        // Lookup needs an exact yyyy-MM-dd string match; a missing key leaves num null, so an
        // empty string is drawn. A stored 2.0 or 2.9 both show as "2场", because intValue
        // truncates.
        String format = DateUtils.getInstance().formatInstance(calendar.getTimeInMillis(), "yyyy-MM-dd");
        Double aDouble = map.get(format);
        if (aDouble != null) {
            num = aDouble.intValue();
        }
        if (isSelected) {
            string = String.valueOf(calendar.getDay());
            // The day number sits 26px above the text baseline and the count 26px below it, giving
            // two stacked lines.
            canvas.drawText(string, cx, baselineY - 26, mSelectTextPaint);
            if (map != null) {
                canvas.drawText(num != null ? (num + "场") : "", cx, baselineY + 26, changPaintSelected);
            }
        } else {
            // An unselected day gets the current-month colour only if it is in the shown month and
            // later than the filter's start time; earlier days and days of neighbouring months get
            // the other-month colour.
            boolean bool = calendar.getTimeInMillis() > CalendarFilterUtil.getInstance().getStartMil();
            canvas.drawText(String.valueOf(calendar.getDay())
                    , cx, baselineY - 26,
                    calendar.isCurrentMonth() && bool ? mCurMonthTextPaint : mOtherMonthTextPaint);

            canvas.drawText(num != null ? (num + "场") : "", cx, baselineY + 26, changPaint);
        }

    }
}
