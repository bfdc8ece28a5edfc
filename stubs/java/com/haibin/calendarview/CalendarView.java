// Stand-in for CalendarView: shows one month in the project's MonthView, pages months within the range
// (scrollToPre/Next/Calendar), keeps the selected day and tells the listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends FrameLayout {
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private OnMonthChangeListener monthListener;
    private OnYearChangeListener yearListener;
    private OnCalendarSelectListener selectListener;
    private MonthView monthView;
    private int curYear, curMonth;
    private int minKey = 19000101, maxKey = 20991231;
    Calendar selected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
    }

    public void setMonthView(Class<? extends MonthView> cls) {
        try {
            monthView = cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        monthView.host = this;
        removeAllViews();
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setWeekView(Class<? extends WeekView> cls) {
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = minYear * 10000 + minMonth * 100 + minDay;
        maxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        showMonth(Math.max(minYear * 100 + minMonth, Math.min(curYear * 100 + curMonth, maxYear * 100 + maxMonth)));
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void scrollToPre() {
        showMonth(curMonth == 1 ? (curYear - 1) * 100 + 12 : curYear * 100 + curMonth - 1);
    }

    public void scrollToNext() {
        showMonth(curMonth == 12 ? (curYear + 1) * 100 + 1 : curYear * 100 + curMonth + 1);
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar day1 = new Calendar(year, month, day, true);
        if (!inRange(day1)) return;
        showMonth(year * 100 + month);
        select(day1, false);
    }

    public void clearSingleSelect() {
        selected = null;
        invalidateMonth();
    }

    private boolean inRange(Calendar day) {
        return day.key() >= minKey && day.key() <= maxKey;
    }

    /** Shows month yyyymm if it overlaps the range, telling the month/year listeners of a change. */
    private void showMonth(int yyyymm) {
        int year = yyyymm / 100, month = yyyymm % 100;
        if (yyyymm < minKey / 100 || yyyymm > maxKey / 100) return;
        boolean yearChanged = year != curYear, changed = yearChanged || month != curMonth;
        curYear = year;
        curMonth = month;
        invalidateMonth();
        if (changed && monthListener != null) monthListener.onMonthChange(year, month);
        if (yearChanged && yearListener != null) yearListener.onYearChange(year);
    }

    private void invalidateMonth() {
        if (monthView != null) monthView.invalidate();
    }

    /** The 42 days of the grid: the shown month, padded with the days around it, weeks from Sunday. */
    List<Calendar> monthDays() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(curYear, curMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        List<Calendar> days = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            days.add(Calendar.of(c, c.get(java.util.Calendar.MONTH) + 1 == curMonth));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    Calendar dayAt(BaseView view, int row, int col) {
        if (row < 0 || row > 5 || col < 0 || col > 6) return null;
        return monthDays().get(row * 7 + col);
    }

    void onDayClick(Calendar day) {
        if (!inRange(day)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(day);
            return;
        }
        select(day, true);
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        invalidateMonth();
        if (selectListener != null) selectListener.onCalendarSelect(day, isClick);
    }
}
