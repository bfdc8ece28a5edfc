/*
 * Lets the user pick a date and time in ten-minute steps, within a range bounded by an end date
 * and a start moment. A WheelTime inside the container shows the year, month, day and hour wheels,
 * and a separate WheelView carries the minutes. showPin stores the bounds and the listener, sets
 * the title, range and default selection through setPinData, then shows the dialog. Every scroll
 * of the time wheels re-runs setReMinute to trim the minute slots. On confirm, the wheel time and
 * the selected minute are combined into one Date and handed to the listener.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.view.WheelTime;
import com.contrarywind.view.WheelView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.BaseDialog;
import com.vallevan.baselib.tools.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SelectSiteEventTimeDialog extends BaseDialog {
    private WheelView mWheelviewMin;
    private TextView tvTitle;
    private WheelTime wheelTime;
    private Calendar calendar;
    private LinearLayout llContainer;
    /**
     * Only endDate shapes the wheel range; startDate is read just to fill the start* fields below.
     */
    private Date startDate, endDate;
    /**
     * 1:报名截止时间 default
     * 2:活动开始时间
     */
    private int currentType =1;
    /**
     * Fields of startDate, filled at the end of setPinData and compared in setReMinute to decide
     * when the minute list must be cut.
     */
    private int startYear, startMonth, startDay, startHour, startMinute;
    private OnDialogClickListener listener;

    public SelectSiteEventTimeDialog(final Context context) {
        super(context);
    }

    public SelectSiteEventTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initViews() {
        mWheelviewMin = findViewById(R.id.minDiv);
        tvTitle = findViewById(R.id.tv_title);
        llContainer = findViewById(R.id.ll_timepicker);
        // The flags turn on the year, month, day and hour wheels and leave the minute and second
        // wheels off, because minutes come from mWheelviewMin instead.
        wheelTime = new WheelTime(llContainer, new boolean[]{true, true, true, true, false, false}, 17, 18);
        // Fires on each change of the time wheels, so the minute options follow the chosen hour.
        wheelTime.setSelectChangeCallback(() -> {//滚动监听
            setReMinute(wheelTime.getTime());
        });
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        setHourAndMinueData();
    }

    private int getMinInteger() {
        // Reads the selected slot string, such as "30", and parses it to the int 30; this relies
        // on every adapter item being a numeric String.
        return Integer.parseInt((String) mWheelviewMin.getAdapter().getItem(mWheelviewMin.getCurrentItem()));
    }

    private void setHourAndMinueData() {
        List<String> minList = new ArrayList<>();
        minList.add("00");
        minList.add("10");
        minList.add("20");
        minList.add("30");
        minList.add("40");
        minList.add("50");
        // Starts with all six slots on "00"; setReMinute later swaps in a shorter list when
        // startDate's hour is chosen.
        mWheelviewMin.setAdapter(new ArrayWheelAdapter<String>(minList));
        mWheelviewMin.setCurrentItem(0);
        mWheelviewMin.setLabel("分");
        mWheelviewMin.isCenterLabel(false);
        mWheelviewMin.setCyclic(false);
    }

    /**
     * Inside startDate's exact hour, only ten-minute slots strictly after startMinute are listed.
     * For example, startMinute 23 gives startMin 2 and the slots "30","40","50", and startMinute
     * 20 gives the same three. From 50 to 59 only "50" is kept. Any other hour gets all six slots.
     */
    private void setReMinute(String time) {
        try {
            // A parse failure is caught below and leaves the current minute list as it was.
            Date date = WheelTime.dateFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            //记录当前分钟
            int item = mWheelviewMin.getCurrentItem();
            // This Calendar and the one that filled the start* fields both use the default time
            // zone, so the fields are compared in the same zone.
            if (year == startYear && month == startMonth && day == startDay && hour == startHour) {
                List<String> minList = new ArrayList<>();
                if (startMinute >= 50) {
                    minList.add("50");
                } else {
                    int startMin = startMinute / 10;
                    for (int i = startMin + 1; i < 6; i++) {
                        minList.add(i + "0");
                    }
                }
                mWheelviewMin.setAdapter(new ArrayWheelAdapter<String>(minList));
            } else {
                List<String> minList = new ArrayList<>();
                minList.add("00");
                minList.add("10");
                minList.add("20");
                minList.add("30");
                minList.add("40");
                minList.add("50");
                mWheelviewMin.setAdapter(new ArrayWheelAdapter<String>(minList));
            }
            // Clamps the remembered index to the new list size, so shrinking from six slots to
            // three turns index 4 into min(4, 2) = 2, the last slot, instead of pointing past the
            // end.
            mWheelviewMin.setCurrentItem(Math.min(item, mWheelviewMin.getItemsCount()-1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initData() {
        // A GMT+8 calendar gives a placeholder range of one instant and selects today; setPinData
        // replaces both the range and the selection when showPin runs.
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        wheelTime.setRangDate(calendar, calendar);
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        wheelTime.setLunarMode(false);
        wheelTime.setCyclic(false);
        wheelTime.setLabels("年", "月", "日", "时", "分", "秒");
        wheelTime.isCenterLabel(false);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                try {
                    // The wheels supply the date and the hour; the minute is then overwritten with
                    // the slot from mWheelviewMin via getMinInteger.
                    Date parse = DateUtils.getInstance().parseFormDate(wheelTime.getTime(), "yyyy-MM-dd HH:mm");
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(parse);
                    cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                    cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                    cal.set(Calendar.DAY_OF_MONTH,cal.get(Calendar.DAY_OF_MONTH));
                    cal.set(Calendar.HOUR_OF_DAY,cal.get(Calendar.HOUR_OF_DAY));
                    cal.set(Calendar.MINUTE,getMinInteger());
                    //设置年，月，日
                    if (listener != null) {
                        listener.click(cal.getTime());
                    }
                    // Dismisses only after a Date was built; any exception is printed, no callback
                    // fires and the dialog stays open.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
    /**
     * All three fields must be assigned before setPinData reads them, and tvTitle and wheelTime
     * must already be bound by initViews.
     */
    public void showPin(Date startDate, Date endDate,int currentType, OnDialogClickListener listener) {
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.currentType =currentType;
        setPinData();
        show();
    }

    /**
     * 设置选择范围
     */
    private void setPinData() {
        //结束时间的判断
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        // The upper bound is the last ten-minute slot of endDate's day, 23:50:00, so every hour of
        // that day can be reached.
        end.set(end.get(Calendar.YEAR),end.get(Calendar.MONTH),end.get(Calendar.DAY_OF_MONTH),23,50,0);
        //开始时间判断
        Calendar startCal = Calendar.getInstance();
        // The lower bound is the first day of the current month at the current hour and minute;
        // for example, on the 17th at 14:05 the range opens on the 1st at 14:05.
        startCal.set(startCal.get(Calendar.YEAR),startCal.get(Calendar.MONTH),1,startCal.get(Calendar.HOUR_OF_DAY),startCal.get(Calendar.MINUTE));
        if(currentType ==1){
            tvTitle.setText("报名截止时间");
        }else{
            tvTitle.setText("活动开始时间");
        }
        wheelTime.setRangDate(startCal, end);
        calendar = Calendar.getInstance();
        // The default selection is two days ahead for type 1 and five days ahead for any other
        // type, keeping the current time of day.
        if(currentType ==1) {
            calendar.add(Calendar.DAY_OF_YEAR,2);
        }else{
            calendar.add(Calendar.DAY_OF_YEAR,5);
        }
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        if(mWheelviewMin!=null) {
            // The minute index is the current minute divided by ten, so 37 gives index 3, which is
            // "30" in the full list; it indexes whatever list the minute wheel holds at that
            // moment.
            mWheelviewMin.setCurrentItem(calendar.get(Calendar.MINUTE) / 10);
        }
        // Captures startDate's fields for setReMinute only after the range and the default
        // selection are set.
        startCal.setTime(startDate);
        startYear = startCal.get(Calendar.YEAR);
        startMonth = startCal.get(Calendar.MONTH);
        startDay = startCal.get(Calendar.DAY_OF_MONTH);
        startHour = startCal.get(Calendar.HOUR_OF_DAY);
        startMinute = startCal.get(Calendar.MINUTE);
    }


    /**
     * Sets the same listener field that showPin also overwrites, so whichever call runs last wins.
     */
    public void addOnListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_select_time_site_event;
    }

    public interface OnDialogClickListener {
        void click(Date date);
    }
}
