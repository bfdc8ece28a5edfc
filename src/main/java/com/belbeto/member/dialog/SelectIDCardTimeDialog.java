/*
 * Lets the user pick the start or end date of a validity period on a year-month-day wheel and
 * reports it through SelectIDCardTimeDialogListener. newInstance packs which end is being picked,
 * the current start and end times and a no-limit flag; bindView reads them, sets the title and
 * builds the wheel. Confirming parses the wheel's time and checks it against the other end. It
 * then dismisses and reports the time in milliseconds plus a yyyy-MM-dd string.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.WheelTime;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class SelectIDCardTimeDialog extends BaseCommonDialog implements View.OnClickListener {
    private LinearLayout llContainer;
    private WheelTime wheelTime;
    private TextView tv_title;
    private int type;//0 开始时间，其他 结束时间
    private boolean isNoLimiteTime;

    /**
     * Times in milliseconds; 0 means that bound is unset, so the matching check is skipped.
     */
    private long startTime, endTime;

    public void setListener(SelectIDCardTimeDialogListener listener) {
        this.listener = listener;
    }

    public static SelectIDCardTimeDialog newInstance(int type, long startTime, long endTime, boolean isNoLimiteTime) {
        Bundle bundle = new Bundle();
        SelectIDCardTimeDialog dialog = new SelectIDCardTimeDialog();
        bundle.putInt("type", type);
        bundle.putLong("startTime", startTime);
        bundle.putLong("endTime", endTime);
        bundle.putBoolean("isNoLimiteTime", isNoLimiteTime);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void bindView(View view) {
        llContainer = view.findViewById(R.id.llContainer);
        tv_title = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);
        // Without arguments the fields keep their defaults, type 0 and both times 0, so no range
        // check applies and the title is left as laid out.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
            startTime = getArguments().getLong("startTime", 0);
            endTime = getArguments().getLong("endTime", 0);
            isNoLimiteTime = getArguments().getBoolean("isNoLimiteTime", false);

            if (type == 0) {
                tv_title.setText("选择效期开始时间");
            } else {
                tv_title.setText("选择效期结束时间");
            }
        }
        initWheelTime();
    }

    private SelectIDCardTimeDialogListener listener;


    private void initWheelTime() {
        // Only the year, month and day wheels are shown.
        wheelTime = new WheelTime(llContainer, new boolean[]{true, true, true, false, false, false}, 17, 18);
        wheelTime.setSelectChangeCallback(() -> {
                }
        );

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar calendar2 = Calendar.getInstance();
        // The selectable range runs from 100 years before today to 100 years after, and the wheel
        // starts on today.
        calendar2.set(year - 100, month, day);
        Calendar calendar3 = Calendar.getInstance();
        calendar3.set(year + 100, month, day);
        wheelTime.setRangDate(calendar2, calendar3);
        wheelTime.setPicker(year, month, day);
        wheelTime.setLunarMode(false);
        wheelTime.setCyclic(false);
        wheelTime.setLabels("年", "月", "日", "时", "分", "秒");
        wheelTime.isCenterLabel(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_idcard_time;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_sure) {

            // The wheel's time string must match yyyy-MM-dd HH:mm:ss for this parse to work.
            Date date = DateUtils.getInstance().parseFormDate(wheelTime.getTime(), "yyyy-MM-dd HH:mm:ss");
            long millis = date.getTime();
            if (type == 0) {//开始时间
                // A start date must be earlier than a set end, so an equal date is rejected; with
                // isNoLimiteTime set, any start passes.
                if (!isNoLimiteTime && endTime != 0 && millis >= endTime) {
                    CustomToast.showToast(getContext(), "开始时间必须小于结束时间");
                    return;
                }
            } else {
                // An end date may equal the start but not come before it; isNoLimiteTime plays no
                // part here.
                if (startTime != 0 && millis < startTime) {
                    CustomToast.showToast(getContext(), "结束时间不能小于开始时间");
                    return;
                }
            }
            // The dialog closes before the listener is called, and the listener is optional.
            dismiss();

            if (listener != null)
                listener.click(date.getTime(), DateUtils.getInstance().formatInstance(date.getTime(), "yyyy-MM-dd"));

        }
    }

    public interface SelectIDCardTimeDialogListener {

        void click(long millis, String now);
    }

}
