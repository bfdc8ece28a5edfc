/*
 * Bottom dialog that lets the user pick only a year and a month from wheels. `show(Date,
 * listener)` stores the listener and starting date, limits the wheels to a range ending at the
 * current time, and positions them on the date. Each wheel change is parsed back into
 * `seletedDate`. Confirming passes that date to the listener and closes the dialog. `show` relies
 * on `wheelTime` having been built in `initViews`.
 */
package com.belbeto.member.membership.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.view.WheelTime;
import com.belbeto.member.R;
import com.belbeto.member.dialog.BaseDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class MembershipTimeDialog extends BaseDialog {

    private LinearLayout llContainer;
    private Date seletedDate;
    private Calendar calendar;
    private WheelTime wheelTime;
    private OnDialogClickListener listener;

    public MembershipTimeDialog(Context context) {
        super(context);
    }

    public MembershipTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_membership_time;
    }

    @Override
    public void initViews() {
        llContainer = findViewById(R.id.ll_timepicker);
        // Only the first two wheel types, year and month, are turned on.
        wheelTime = new WheelTime(llContainer, new boolean[]{true, true, false, false, false, false}, Gravity.CENTER, 18);
        wheelTime.setSelectChangeCallback(() -> {
            try {
                // If parsing fails, the last good value in `seletedDate` is kept.
                seletedDate = WheelTime.dateFormat.parse(wheelTime.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    public void initData() {
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_sure) {
            if (listener != null) {
                // If the wheels were never moved, this is the date given to `show`, which may be
                // null.
                listener.click(seletedDate);
            }
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    public void show(Date date, OnDialogClickListener listener) {
        this.listener = listener;
        this.seletedDate = date;

        calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time.
        if (seletedDate != null) {
            calendar.setTime(seletedDate);
        }
        //时间选择器
        Calendar startData = Calendar.getInstance();
        // `Calendar` months count from 0, so month 1 here is February. The range runs from 1
        // February 2020 up to the current moment.
        startData.set(2020, 1, 1);
        Calendar endData = Calendar.getInstance();
        wheelTime.setRangDate(startData, endData);
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        wheelTime.setLunarMode(false);
        wheelTime.setCyclic(false);
        wheelTime.setLabels("年", "月", "", "", "", "");
        wheelTime.isCenterLabel(false);

        show();
    }


    public interface OnDialogClickListener {
        void click(Date date);
    }

    public void addOnListener(OnDialogClickListener listener) {
        // `show` also sets the listener and replaces whatever was set here.
        this.listener = listener;
    }

}
