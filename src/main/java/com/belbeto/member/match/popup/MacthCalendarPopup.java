/*
 * Shows a bottom-sheet picker in which the user chooses a day from today to the end of the month
 * two months ahead, then a start time and an end time, and passes the collected MatchLiveTimeBean
 * to the caller's listener. A tap on a calendar day writes the date into the bean and clears any
 * times already chosen. The start and end labels open MatchTimeSelectPopup with the same bean, and
 * it reports back through onSureLiveTime. Confirming checks the date, then the start time, then
 * the end time before handing the bean on and dismissing. When asked, today is preselected in
 * onCreate before the calendar is set up, so the calendar can scroll to it.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.utils.CalendarFilterUtil;
import com.belbeto.member.match.entity.MatchLiveTimeBean;
import com.belbeto.member.match.widget.MatchMonthView;
import com.belbeto.member.match.widget.MatchWeekView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class MacthCalendarPopup extends BottomPopupView implements CalendarView.OnMonthChangeListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarSelectListener, View.OnClickListener, MatchTimeSelectPopup.LiveTimeSelectPopupListener {

    private CalendarView calendarView;
    private TextView tvCalendar, tvCancel, tvSelectTime;
    private RTextView tvSure, tvStartTime, tvEndTime;

    private LiveCalendarPopupListener listener;

    private String newCalendar;
    /**
     * Selected day in epoch milliseconds. Zero or less means nothing is preselected:
     * scrollToCalendar then clears the selection and the header shows the current month.
     */
    private long calendarMil;
    /**
     * A new empty map is created for each setup and installed on the CalendarFilterUtil singleton,
     * so no entries carry over from another calendar.
     */
    private LinkedTreeMap<String, Double> countByDayMap;
    /**
     * Holds the chosen date and times. It is replaced by the instance that MatchTimeSelectPopup
     * returns.
     */
    private MatchLiveTimeBean matchLiveTimeBean;
    //是否默认选中当前日期
    private boolean defultSelectCurrentTime;

    /**
     * Shows the popup with a shadow background, destroys it on dismiss and keeps it from moving up
     * for the keyboard. Each call therefore builds a fresh instance.
     */
    public static void show(Context context, boolean defultSelectCurrentTime, LiveCalendarPopupListener l) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(new MacthCalendarPopup(context, defultSelectCurrentTime, l))
                .show();
    }

    public MacthCalendarPopup(Context context, boolean defultSelectCurrentTime, LiveCalendarPopupListener l) {
        super(context);
        listener = l;
        this.defultSelectCurrentTime = defultSelectCurrentTime;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A new bean on each creation means no date or times leak in from an earlier popup.
        matchLiveTimeBean = new MatchLiveTimeBean();
        findViewById(R.id.ivLeft).setOnClickListener(v -> {
            calendarView.scrollToPre();
        });
        findViewById(R.id.ivRight).setOnClickListener(v -> {
            calendarView.scrollToNext();
        });
        calendarView = findViewById(R.id.calendarView);
        tvCalendar = findViewById(R.id.tvCalendar);
        tvSelectTime = findViewById(R.id.tvSelectTime);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        // The bean's date fields are filled here as well as the label, so the time buttons and
        // confirm accept the preselected day without a tap. calendarMil must be set before
        // initCalendarView, which reads it.
        if (defultSelectCurrentTime) {
            calendarMil = System.currentTimeMillis();
            tvSelectTime.setText(DateUtils.getInstance().formatInstance(calendarMil, "yyyy-MM-dd"));
            matchLiveTimeBean.newCalendar = calendarMil;
            matchLiveTimeBean.newCalendarStr = DateUtils.getInstance().formatInstance(calendarMil, "yyyy-MM-dd");
        }
        initCalendarView();
    }

    private void initCalendarView() {
        //初始化Map集合
        CalendarFilterUtil.getInstance().setCalendarMap(null);
        countByDayMap = new LinkedTreeMap<>();
        CalendarFilterUtil.getInstance().setMap(countByDayMap);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setMonthView(MatchMonthView.class);
        calendarView.setWeekView(MatchWeekView.class);

        Calendar calendar = Calendar.getInstance();
        int startY = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based and the calendar library takes 1-based months, hence the +1.
        int startM = calendar.get(Calendar.MONTH) + 1;
        int startD = calendar.get(Calendar.DAY_OF_MONTH);
        CalendarFilterUtil.getInstance().setStartMil(calendar.getTimeInMillis());
        Calendar c = Calendar.getInstance();
        // The range ends on the last day of the month two months ahead. From 15 November, the add
        // gives 15 January and the actual-maximum step gives 31 January.
        c.add(Calendar.MONTH, 2);//当前月份+2
        int endY = c.get(Calendar.YEAR);
        int endM = c.get(Calendar.MONTH) + 1;
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        int endD = c.get(Calendar.DAY_OF_MONTH);

        calendarView.setRange(startY, startM, startD, endY, endM, endD);
        scrollToCalendar();
        // The header shows the preselected month if there is one, otherwise the current month.
        tvCalendar.setText(DateUtils.getInstance().formatInstance(calendarMil <= 0 ? Calendar.getInstance().getTimeInMillis() : calendarMil, "yyyy年MM月"));
    }

    private void scrollToCalendar() {
        // Without a preselected day, any selection is cleared instead of scrolled to.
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
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        tvCalendar.setText(String.format("%s年%s月", year, month));
    }

    @Override
    public void onYearChange(int year) {
        // A year change reports only the year, so the month is read back from the calendar view.
        tvCalendar.setText(String.format("%s年%s月", year, calendarView.getCurMonth()));
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Selections not made by a tap (isClick false) are ignored, so the bean changes only on a
        // user choice.
        if (!isClick) {
            return;
        }
        tvSelectTime.setText(DateUtils.getInstance().formatInstance(calendar.getTimeInMillis(), "yyyy-MM-dd"));
        matchLiveTimeBean.newCalendar = calendar.getTimeInMillis();
        matchLiveTimeBean.newCalendarStr = DateUtils.getInstance().formatInstance(calendar.getTimeInMillis(), "yyyy-MM-dd");
        // A new day invalidates the times picked for the old one, so both labels and the bean's
        // times are cleared.
        resetStartAndEndTime();
    }

    private void resetStartAndEndTime() {
        tvStartTime.setText("");
        tvEndTime.setText("");
        matchLiveTimeBean.resetAllTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvSure:
                // The checks run in the order date, start, end, and the first one missing stops
                // confirmation with a toast. A value of -1 for the hours counts as not chosen.
                if (TextUtils.isEmpty(matchLiveTimeBean.newCalendarStr)) {
                    CustomToast.showToast(getContext(), "请先选择日期");
                    return;
                }
                if (matchLiveTimeBean.getStartTimeHours() == -1) {
                    CustomToast.showToast(getContext(), "请选择开始时间");
                    return;
                }
                if (matchLiveTimeBean.getEndTimeHours() == -1) {
                    CustomToast.showToast(getContext(), "请选择结束时间");
                    return;
                }
                listener.onSureLiveTime(matchLiveTimeBean);
                dismiss();
                break;
            case R.id.tvStartTime:
                if (TextUtils.isEmpty(matchLiveTimeBean.newCalendarStr)) {
                    CustomToast.showToast(getContext(), "请先选择日期");
                    return;
                }
                // Type 0 marks a start-time pick and type 1 an end-time pick. onSureLiveTime reads
                // the same value to choose which label to update.
                matchLiveTimeBean.setType(0);
                MatchTimeSelectPopup.show(getContext(), matchLiveTimeBean, this);
                break;
            case R.id.tvEndTime:
                if (TextUtils.isEmpty(matchLiveTimeBean.newCalendarStr)) {
                    CustomToast.showToast(getContext(), "请先选择日期");
                    return;
                }
                matchLiveTimeBean.setType(1);
                MatchTimeSelectPopup.show(getContext(), matchLiveTimeBean, this);
                break;
        }
    }


    @Override
    public void onSureLiveTime(MatchLiveTimeBean matchLiveTimeBean) {
        // The returned bean becomes the held one, so later picks and the final confirm use its
        // values.
        this.matchLiveTimeBean = matchLiveTimeBean;
        if (matchLiveTimeBean.getType() == 0) {
            tvStartTime.setText(matchLiveTimeBean.getStartTimeStr());
        } else {
            tvEndTime.setText(matchLiveTimeBean.getendTimeStr());
        }
    }

    /**
     * Receives the bean only after the date, start and end have all passed the confirm checks.
     */
    public interface LiveCalendarPopupListener {
        void onSureLiveTime(MatchLiveTimeBean matchLiveTimeBean);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_match_time;
    }
}
