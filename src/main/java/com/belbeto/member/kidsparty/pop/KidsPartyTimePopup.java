/*
 * Date-time wheel popup that lets the user pick a Date within a millisecond range and returns it
 * through OnSuccessListener. find builds a WheelTime inside the layout container, and setData then
 * applies the range and the initial position. selectedDate is updated on every wheel change and
 * read again on save, so the listener gets the wheel's current value. The same layout serves both
 * orientations; in landscape its corner radii are zeroed, and the popup height is 36% of the
 * screen.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.WheelTime;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.ruffian.library.widget.RLinearLayout;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class KidsPartyTimePopup extends FitPop implements View.OnClickListener {
    private WheelTime wheelTime;
    private Calendar calendar;
    private LinearLayout llContainer;
    //是否显示年月日时分秒
    private boolean[] type = {true, true, true, true, true, false};
    private TextView tvTitle;
    private OnSuccessListener<Date> listener;
    private String title;
    /**
     * Range bounds in epoch milliseconds, turned into Calendars in setData.
     */
    private long startMillis, endMillis;
    /**
     * Initial selection (null means now), then the latest wheel value.
     */
    private Date selectedDate;

    public static void show(Context context, String title, long startMillis, long endMillis, Date selectedDate, OnSuccessListener<Date> onListener) {
        KidsPartyTimePopup timePopup = new KidsPartyTimePopup(context, title, startMillis, endMillis, selectedDate, onListener);
        timePopup.show(true, true);
    }

    public static void show(Context context, String title, long startMillis, long endMillis, Date selectedDate, boolean[] type, OnSuccessListener<Date> onListener) {
        KidsPartyTimePopup timePopup = new KidsPartyTimePopup(context, title, startMillis, endMillis, selectedDate, type, onListener);
        timePopup.show(true, true);
    }

    public KidsPartyTimePopup(Context context, String title, long startMillis, long endMillis, Date selectedDate, OnSuccessListener<Date> listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.selectedDate = selectedDate;
    }

    /**
     * Same as the other constructor but replaces the column flags; the array is read in the same
     * six-column order.
     */
    public KidsPartyTimePopup(Context context, String title, long startMillis, long endMillis, Date selectedDate, boolean[] type, OnSuccessListener<Date> listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.selectedDate = selectedDate;
        this.type = type;
    }

    @Override
    public void find(View view) {
        super.find(view);

        // In landscape the container's four corner radii are set to 0.
        if (isLandscape()) {
            RLinearLayout constraintLayout = findViewById(R.id.constraintLayout);
            constraintLayout.getHelper().setCornerRadius(0, 0, 0, 0);
        }

        llContainer = findViewById(R.id.ll_timepicker);
        // The wheel is built inside ll_timepicker with centred text at size 16 and the chosen
        // columns.
        wheelTime = new WheelTime(llContainer, type, Gravity.CENTER, 16);
        // Keeps selectedDate in step with scrolling; a parse failure leaves the previous value.
        wheelTime.setSelectChangeCallback(() -> {
            try {
                selectedDate = WheelTime.dateFormat.parse(wheelTime.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });

        tvTitle = findViewById(R.id.tv_title);

        findViewById(R.id.tv_save).setOnClickListener(this);
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Must run after wheelTime is created, since setData configures it.
        setData();
    }

    private void setData() {
        // Starts from now and is replaced by selectedDate when one was given.
        calendar = Calendar.getInstance();
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startMillis);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endMillis);
        // The range is applied before the initial position is set.
        wheelTime.setRangDate(startCalendar, endCalendar);
        //默认选中的时间
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)
        );//初始化时间
        wheelTime.isCenterLabel(false);            //是否只显示中间选中项的label文字，false则每项item全部都带有label
        wheelTime.setCyclic(false);              //是否循环滚动
        wheelTime.setLineSpacingMultiplier(2f);
        wheelTime.setAlphaGradient(true);
        wheelTime.setLabels("年", "月", "日", "时", "分", "秒");

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_save) {
            // The date the wheel shows is read on save; if parsing fails, the last known value is used.
            try {
                selectedDate = WheelTime.dateFormat.parse(wheelTime.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The listener is optional; it may receive null if no date was given and the wheel
            // text could not be parsed.
            if (listener != null) listener.onSuccess(selectedDate);
            dismiss();
        }
        if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public int getPopupHeight() {
        // Example: a screen 2000 px high gives a popup 720 px high.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.36);
    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape uses the same layout as portrait; find handles the landscape difference.
        return R.layout.pop_kids_party_time;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_kids_party_time;
    }

}
