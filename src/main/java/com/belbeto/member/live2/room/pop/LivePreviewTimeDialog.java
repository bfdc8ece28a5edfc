/*
 * Bottom-sheet picker for a preview start time, limited to the next seven days and checked on save
 * to lie more than ten minutes ahead. The wheel reports each change through a callback that parses
 * its text into seletedDate. The save button passes that date to the listener and closes the
 * dialog.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bigkoo.pickerview.view.WheelTime;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class LivePreviewTimeDialog extends BottomPopupView implements View.OnClickListener {
    private LinearLayout llContainer;
    private WheelTime wheelTime;
    /**
     * Set only by the wheel's change callback; if that callback has not fired, saving is refused
     * with the toast.
     */
    private Date seletedDate;
    private Calendar calendar;
    private OnSuccessListener<Date> listener;
    private boolean isBlack;
    public static void show(Context context, boolean isBlack, OnSuccessListener<Date> listener) {
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .asCustom(new LivePreviewTimeDialog(context, isBlack, listener)).show();
    }

    public LivePreviewTimeDialog(Context context, boolean isBlack, OnSuccessListener<Date> listener) {
        super(context);
        this.listener = listener;
        this.isBlack = isBlack;
    }

    @Override
    protected int getImplLayoutId() {
        return isBlack ? R.layout.pop_live_preview_time : R.layout.pop_live_preview_time2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llContainer = findViewById(R.id.ll_timepicker);
        // Year through minute are shown, and seconds are hidden.
        boolean[] type = new boolean[]{true, true, true, true, true, false};// 显示类型
        wheelTime = new WheelTime(llContainer, type, 17, 18);
        wheelTime.setSelectChangeCallback(() -> {
            try {
                seletedDate = WheelTime.dateFormat.parse(wheelTime.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(this);
        setData();
    }

    private void setData() {
        calendar = Calendar.getInstance();
        if (seletedDate != null) {
            calendar.setTime(seletedDate);
        }
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        // The range runs from now to now plus 604,800,000 ms, which is exactly seven days.
        endCal.setTimeInMillis(startCal.getTimeInMillis() + 7 * 24 * 60 * 60 * 1000L);
        wheelTime.setRangDate(startCal, endCal);
        // Initial position is the current time unless a date was already selected.
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        wheelTime.isCenterLabel(false);
        wheelTime.setCyclic(false);
        wheelTime.setLineSpacingMultiplier(2f);
        wheelTime.setAlphaGradient(true);
        wheelTime.setLabels("年", "月", "日", "时", "分", "秒");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                if (listener != null) {
                    // 600000 ms is ten minutes, and the bound is inclusive: at 14:00:00 a pick of
                    // 14:10 is refused, while 14:11 is accepted. With no listener, the dialog
                    // closes without checking.
                    if (seletedDate == null || seletedDate.getTime() <= System.currentTimeMillis() + 600000) {
                        Toast.makeText(getContext(), "必须大于当前10分钟", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    listener.onSuccess(seletedDate);
                }
                dismiss();
                break;
        }
    }
}
