/*
 * Bottom dialog for picking a start day and an end day with one shared year-month-day wheel.
 * Tapping the start or end label sets currentType, which decides which date the wheel edits, and
 * moves the wheel to that date. Each wheel change is parsed back into seletedDate or actEndDate
 * and shown as yyyy-MM-dd. show(...) supplies or defaults both dates before the wheel is styled.
 * The confirm button passes both dates to the listener only when the end day is not before the
 * start day.
 */
package com.belbeto.member.lifePlayer.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.view.WheelTime;
import com.blankj.utilcode.util.ToastUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.BaseDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectStartEndTimeDialog extends BaseDialog {

    private TextView tvActStartLabel;
    private TextView tvActStartTime;
    private LinearLayout llStartLabel;
    private TextView tvActEndLabel;
    private TextView tvActEndTime;
    private View startIndicator;
    private View endIndicator;
    private LinearLayout llEndLabel;
    /**
     * 0 edits the start date and 1 the end date; the value is kept between shows, so a reopened
     * dialog stays on the last tab used.
     */
    private int currentType;
    private WheelTime wheelTime;
    private OnDialogClickListener listener;
    private Date seletedDate;
    private Date actEndDate;
    /**
     * Created in initData and reused by setStyle to split a date into wheel fields.
     */
    private Calendar calendar;
    /**
     * Day-only format used both for the labels and for comparing the two dates.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private LinearLayout llContainer;

    public SelectStartEndTimeDialog(@NonNull Context context) {
        super(context);
    }

    public SelectStartEndTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns 0 only when the end day is strictly before the start day. Same-day dates return -1 and pass.
     */
    private int getDiffDate() {
        // The formatted strings are compared as text, which follows date order for this
        // fixed-width pattern. With the same year and month, day "05" sorts before "10", so an end
        // on the 5th and a start on the 10th return 0.
        if (format.format(actEndDate).compareTo(format.format(seletedDate)) < 0) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public void initViews() {
        llContainer = (LinearLayout) findViewById(R.id.ll_timepicker);
        llEndLabel = (LinearLayout) findViewById(R.id.llEndLabel);
        llStartLabel = (LinearLayout) findViewById(R.id.llStartLabel);
        tvActEndLabel = (TextView) findViewById(R.id.tvActEndLabel);
        tvActStartLabel = (TextView) findViewById(R.id.tvActStartLabel);
        tvActEndTime = (TextView) findViewById(R.id.tvActEndTime);
        tvActStartTime = (TextView) findViewById(R.id.tvActStartTime);

        startIndicator = (View) findViewById(R.id.startIndicator);
        endIndicator = (View) findViewById(R.id.endIndicator);
        // The flags turn on only the year, month and day wheels; the hour, minute and second
        // wheels stay hidden.
        wheelTime = new WheelTime(llContainer, new boolean[]{true, true, true, false, false, false}, 17, 18);

        // A wheel change writes to the date of the active tab; on a ParseException the stack trace
        // is printed and the previous date is kept.
        wheelTime.setSelectChangeCallback(() -> {
            try {
                if (currentType == 0) {
                    seletedDate = WheelTime.dateFormat.parse(wheelTime.getTime());
                    tvActStartTime.setText(format.format(seletedDate));
                } else if (currentType == 1) {
                    actEndDate = WheelTime.dateFormat.parse(wheelTime.getTime());
                    tvActEndTime.setText(format.format(actEndDate));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });

        llStartLabel.setOnClickListener(this);
        llEndLabel.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_start_end_time_select;
    }

    @Override
    public void initData() {
        calendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months count from 0, so month 0 is January. The range runs from this fixed day
        // to the current moment, and the wheel starts on today.
        startCalendar.set(2022, 0, 1);
        wheelTime.setRangDate(startCalendar, calendar);
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        wheelTime.setLunarMode(false);
        wheelTime.setCyclic(false);
        // Empty labels leave the wheel columns without unit text.
        wheelTime.setLabels("", "", "", "", "", "");
        wheelTime.isCenterLabel(false);
        setGravity(Gravity.BOTTOM);
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_sure) {
            // Blocks the confirm when the end day is earlier than the start day; the same day
            // passes.
            if (getDiffDate() == 0) {
                ToastUtils.showShort("结束时间不能早于开始时间");
                return;
            }
            // With no listener set, the dialog still closes.
            if (listener != null)
                listener.click(seletedDate, actEndDate);
            dismiss();
        } else if (vId == R.id.btn_cancel) {
            dismiss();
        } else if (vId == R.id.llStartLabel) {
            // Switching tabs also moves the wheel to that tab's date, through setStyle.
            currentType = 0;
            setStyle(0);
        } else if (vId == R.id.llEndLabel) {
            currentType = 1;
            setStyle(1);
        }
    }

    /**
     * @param type 0-开始时间;1-结束时间
     */
    private void setStyle(int type) {
        // Relies on show(...) having set both dates, because the calendar is loaded from the
        // active one.
        if (type == 0) {
            startIndicator.setVisibility(View.VISIBLE);
            endIndicator.setVisibility(View.INVISIBLE);

            tvActStartTime.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
            tvActStartLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
            tvActEndLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2e3238));
            tvActEndTime.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2e3238));
            calendar.setTime(seletedDate);
        } else {
            startIndicator.setVisibility(View.INVISIBLE);
            endIndicator.setVisibility(View.VISIBLE);

            tvActStartTime.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2e3238));
            tvActStartLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2e3238));
            tvActEndLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
            tvActEndTime.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
            calendar.setTime(actEndDate);
        }
        // Hour, minute and second are passed as well, though only the day wheels are shown.
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    public void show(Date startTime, Date endTime, OnDialogClickListener listener) {
        // A missing date defaults to now, so the labels and the wheel always start with a value.
        if (startTime == null)
            startTime = new Date();
        if (endTime == null)
            endTime = new Date();
        this.listener = listener;
        this.seletedDate = startTime;
        this.actEndDate = endTime;
        tvActStartTime.setText(format.format(this.seletedDate));
        tvActEndTime.setText(format.format(this.actEndDate));
        // Restyling here places the wheel on the active tab's date before the dialog appears.
        setStyle(currentType);
        show();
    }

    /**
     * Sets the listener without showing the dialog; a later show(...) replaces it with its own
     * argument.
     */
    public void addOnListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void click(Date startTime, Date endTime);
    }

}
