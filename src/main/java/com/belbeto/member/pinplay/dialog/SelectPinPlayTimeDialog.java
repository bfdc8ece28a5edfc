/*
 * Shows a bottom-aligned dialog where the user picks a date, hour and minute on a wheel, with
 * minutes in 5-minute steps, inside a given range. initViews builds the wheel and initData sets
 * its defaults. showPin then stores the min, max and selected dates and calls setPinData, which
 * widens the end to the last second of its day, drops seconds from the start and the selection,
 * and positions the wheel before show. On confirm, the wheel text is parsed; a time less than 5
 * minutes ahead of now is refused with a toast, otherwise the dialog closes and the listener gets
 * the Date and its "yyyy-MM-dd HH:mm" text.
 */
package com.belbeto.member.pinplay.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.dialog.BaseDialog;
import com.belbeto.member.view.MyWheelTime;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectPinPlayTimeDialog extends BaseDialog {
    /**
     * Current time, used only to seed the wheel in initData; onClick declares its own local
     * Calendar with the same name.
     */
    private Calendar calendar;
    private NoDoubleClickImageView btn_cancel;
    private NoDoubleClickTextView mBtnSure;

    private NoDoubleClickTextView tvTitle;
    private TextView tvStartTimeTip;
    private OnDialogClickListener listener;
    private LinearLayout llContainer;
    private MyWheelTime wheelTime;
    private Date startDateTime;
    private Date endDate;
    private Date seletedDate;

    public SelectPinPlayTimeDialog(Context context) {
        super(context);
    }

    public SelectPinPlayTimeDialog(Context context, int themeResId) {
        super(context, themeResId);

    }



    @Override
    public void initViews() {

        mBtnSure = findViewById(R.id.btn_sure);
        tvTitle = findViewById(R.id.tvTitle);
        tvStartTimeTip = findViewById(R.id.tvStartTimeTip);
        btn_cancel = findViewById(R.id.btn_cancel);
        llContainer = findViewById(R.id.ll_timepicker);

        // The six flags pair with the six labels set in initData; only the last position, seconds,
        // is false.
        wheelTime = new MyWheelTime(llContainer, new boolean[]{true, true, true, true, true, false}, 17, 18);


        // Both buttons route to this dialog's onClick, which switches on the view id.
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);


    }

    @Override
    public void initData() {
        calendar = Calendar.getInstance();
        wheelTime.setCustomMin(true);
        //分钟自定义
        List<Integer> minuteList = Arrays.asList(0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55);
        wheelTime.setCustomMinList(minuteList);
        // Start and end are the same instant here, so the range is empty until showPin replaces it
        // in setPinData.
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
                    // The wheel text is parsed without seconds; if parsing throws, the catch below
                    // only prints it and the dialog stays open.
                    Date date = DateUtils.getInstance().parseFormDate(wheelTime.getTime(), "yyyy-MM-dd HH:mm");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                    calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                    calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                    long selectTime = calendar.getTime().getTime();
                    //开始日期选的必须比当前时间多5分钟
                    long now = System.currentTimeMillis();
                    // The gap must be at least 300000 ms: with now at 10:00:30, picking 10:05
                    // leaves 4m30s and is refused, while 10:10 passes.
                    if (selectTime - now < 5 * 60 * 1000) {
                        CustomToast.showToast(getContext(), "选择的时间要在未来5分钟之后哦");
                        return;
                    }
                    String time = DateUtils.getInstance().formatInstance(selectTime, "yyyy-MM-dd HH:mm");
                    // The dialog closes before the listener runs, so the callback may safely open
                    // another dialog.
                    dismiss();
                    if (this.listener != null) {
                        listener.click(calendar.getTime(), time);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


        }
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_select_time_pin_play;
    }

    /**
     * All three dates must be non-null, since setPinData reads each through Calendar.setTime; the
     * wheel is set up before show so it opens already positioned.
     */
    public void showPin(Date minDate, Date maxDate, Date selectDate, OnDialogClickListener listener) {
        this.listener = listener;
        this.startDateTime = minDate;
        this.endDate = maxDate;
        this.seletedDate = selectDate;
        setPinData();
        show();


    }

    private void setPinData() {

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(this.endDate);
        // Moves the end to 23:59:59 of its own day, so a maxDate of 14:20 still lets the whole day
        // be picked.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH),
                23, 59, 59);

        Calendar startDate = Calendar.getInstance();
        startDate.setTime(this.startDateTime);
        // The start keeps its hour and minute but its seconds are set to 0, so it lines up with
        // the minute wheel.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH),
                startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE), 0);

        //选择的日期
        Calendar selectStartDate = Calendar.getInstance();
        selectStartDate.setTime(this.seletedDate);
        // The initial selection is trimmed to the minute in the same way, so the second argument
        // passed below is always 0.
        selectStartDate.set(selectStartDate.get(Calendar.YEAR), selectStartDate.get(Calendar.MONTH), selectStartDate.get(Calendar.DAY_OF_MONTH),
                selectStartDate.get(Calendar.HOUR_OF_DAY), selectStartDate.get(Calendar.MINUTE), 0);

        tvTitle.setText("活动开始时间");
        tvStartTimeTip.setText("会在活动开始5分钟前自动结束报名");

        wheelTime.setRangDate(startDate, endDate);
        wheelTime.setLineSpacingMultiplier(2.0f);
        wheelTime.setPicker(selectStartDate.get(Calendar.YEAR), selectStartDate.get(Calendar.MONTH),
                selectStartDate.get(Calendar.DAY_OF_MONTH), selectStartDate.get(Calendar.HOUR_OF_DAY), selectStartDate.get(Calendar.MINUTE), selectStartDate.get(Calendar.SECOND));
    }


/**
 * Sets the callback without showing; a later showPin call overwrites it.
 */
public void addOnListener(OnDialogClickListener listener){
    this.listener = listener;
}

    /**
     * Receives the chosen instant and the same instant formatted as "yyyy-MM-dd HH:mm".
     */
    public interface OnDialogClickListener {
        void click(Date date, String time);

    }
}
