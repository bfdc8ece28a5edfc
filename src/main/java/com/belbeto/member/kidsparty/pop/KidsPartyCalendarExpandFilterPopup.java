/*
 * A drop-down calendar for filtering by a single day within a range from today to the last day of
 * the month two months ahead. calendarMil holds the chosen day in milliseconds, and 0 or a
 * negative value means no day is chosen. onCreate sets the range, moves to the chosen day and
 * writes the header, and the month and year listeners keep that header current. The arrows page
 * through months. Tapping a day reports it and closes the popup, and tapping the day already
 * chosen reports 0 to clear it.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.utils.CalendarFilterUtil;
import com.belbeto.member.kidsparty.widget.KidsPartyMonthView;
import com.belbeto.member.kidsparty.widget.KidsPartyWeekView;
import com.vallevan.baselib.tools.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class KidsPartyCalendarExpandFilterPopup extends PartShadowPopupView implements CalendarView.OnYearChangeListener, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    private CalendarView calendarView;
    private TextView tvCalendar;
    private ImageView ivLeft;
    private ImageView ivRight;
    private KidsPartyCalendarExpandFilterPopupListener listener;
    /**
     * A value of 0 or below means no day is selected; a tap on the selected day resets it to 0.
     */
    private long calendarMil;

    public KidsPartyCalendarExpandFilterPopup(@NonNull Context context, long calendarMil, KidsPartyCalendarExpandFilterPopupListener listener) {
        super(context);
        this.listener = listener;
        this.calendarMil = calendarMil;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvCalendar = findViewById(R.id.tvCalendar);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        calendarView = findViewById(R.id.calendarView);
        findViewById(R.id.ivLeft).setOnClickListener(view -> {
            calendarView.scrollToPre();
        });
        findViewById(R.id.ivRight).setOnClickListener(view -> {
            calendarView.scrollToNext();
        });
        findViewById(R.id.viewClick).setOnClickListener(view -> {

            dismiss();
            if (listener != null) {
                listener.onDismiss();
            }

        });
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setMonthView(KidsPartyMonthView.class);
        calendarView.setWeekView(KidsPartyWeekView.class);
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        // Stores the current time as the start in the shared CalendarFilterUtil instance.
        CalendarFilterUtil.getInstance().setStartMil(calendar.getTimeInMillis());

        // selectable range: today until the end of the month two months ahead
        calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 2);
        int y2 = calendar.get(Calendar.YEAR);
        int m2 = calendar.get(Calendar.MONTH) + 1;
        // The end is moved to the last day of that month; for example, on 15 November, adding 2
        // months gives January of the next year, and the range ends on 31 January.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        int d2 = calendar.get(Calendar.DAY_OF_MONTH);
        calendarView.setRange(y, m, d, y2, m2, d2);
        scrollToCalendar();

        // The header shows the month of the chosen day, or the current month when none is chosen.
        tvCalendar.setText(DateUtils.getInstance().formatInstance(calendarMil <= 0 ? Calendar.getInstance().getTimeInMillis() : calendarMil, "yyyy年MM月"));
    }

    private void scrollToCalendar() {
        // With no day chosen, any single selection is cleared and the view stays where it is.
        if (calendarMil <= 0) {
            calendarView.clearSingleSelect();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(calendarMil));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendarView.scrollToCalendar(year, month, day);
    }

    @Override
    public void onYearChange(int year) {
        // The month is taken from the view, because this callback only supplies the year.
        tvCalendar.setText(String.format("%s年%s月", year, calendarView.getCurMonth()));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_filter_calendar_kidsparty;
    }

    /**
     * Days outside the range are ignored.
     */
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Selection events that do not come from a tap are ignored, so moving the view to a date
        // does not trigger a report or a dismiss.
        if (!isClick) {
            return;
        }
        String targetDateStr = DateUtils.getInstance().formatInstance(calendar.getTimeInMillis(), "yyyy-MM-dd");
        // Days are compared as yyyy-MM-dd strings, so the time of day does not matter.
        String selectDateStr = DateUtils.getInstance().formatInstance(calendarMil, "yyyy-MM-dd");
        // tapping the already selected day clears the selection
        if (selectDateStr.equals(targetDateStr)) {
            calendarMil = 0;
            calendarView.clearSingleSelect();
            if (listener != null) {
                listener.onClick(calendarMil);
            }
        } else {
            if (listener != null) {
                listener.onClick(calendar.getTimeInMillis());
            }
        }
        // The popup closes after any tap on a day, whether it selected that day or cleared the
        // selection.
        dismiss();
    }

    @Override
    public void onMonthChange(int year, int month) {
        tvCalendar.setText(String.format("%s年%s月", year, month));
    }

    public interface KidsPartyCalendarExpandFilterPopupListener {
        void onClick(long calendarMil);

        void onDismiss();
    }
}
