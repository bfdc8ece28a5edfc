/*
 * Full-screen centered dialog that asks for a birth date and hands it to a listener. bindView
 * wires two tappable views and builds a date picker. Tapping the date view shows the picker. A
 * selection is formatted, stored in selectDate, shown on screen, and unlocks the confirm view.
 * Confirming dismisses the dialog and then passes the stored date to
 * CompleteInfoDialogListener.onSure. The remote-data callback has no body.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belbeto.member.R;
import com.belbeto.member.my.dialog.PickerDialogUtils;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CompleteInfoDialog extends com.vallevan.baselib.tools.BaseDialog implements View.OnClickListener, IPresenterListener {

    private NoDoubleClickTextView tvSelectDate, tvSure;
    private CompleteInfoDialogListener completeInfoDialogListener;
    private FrameLayout parentView;
    private TimePickerView pvBirthTime;

    /**
     * Formatted picker result; null until onTimeSelect runs for the first time.
     */
    private String selectDate;

    /**
     * Set this before the confirm tap to receive the date; with no listener the tap only
     * dismisses.
     */
    public void setCompleteInfoDialogListener(CompleteInfoDialogListener completeInfoDialogListener) {
        this.completeInfoDialogListener = completeInfoDialogListener;
    }

    public static CompleteInfoDialog newInstance() {
        Bundle bundle = new Bundle();
        CompleteInfoDialog dd = new CompleteInfoDialog();
        dd.setArguments(bundle);
        return dd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getAnimations() {
        return 0;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public float getPercent() {
        return 1;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public void bindView(View v) {
        tvSelectDate = v.findViewById(R.id.tvSelectDate);
        tvSelectDate.setOnClickListener(this);
        tvSure = v.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);
        parentView = v.findViewById(R.id.parentView);
        // The picker is built once per view binding, and parentView is passed to the helper along
        // with the selection callback.
        pvBirthTime = new PickerDialogUtils().initBirthDayTimePicker(parentView, getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTime(date);
                selectDate = time;
                tvSelectDate.setText(time);
                // The selected-text color replaces the layout's initial styling once a date
                // exists.
                tvSelectDate.setTextColor(getResources().getColor(R.color.color_2e3238));
                // Confirmation is enabled only here, after selectDate has been assigned, so the
                // confirm tap is tied to a real pick.
                tvSure.setEnabled(true);
            }
        });
    }

    /**
     * Uses a new formatter on each call, so no formatter instance is shared between calls. The
     * output is zero-padded: a 4-digit year, then a 2-digit month and a 2-digit day, separated by
     * dashes.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_complete_info;
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object response) {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tvSelectDate) {
            // showDialog skips a null picker, which can only happen before bindView has run.
            showDialog(pvBirthTime);
        } else if (viewId == R.id.tvSure) {
            // The dialog is dismissed before the listener is called, so the callback runs while
            // the dialog is already closing.
            dismiss();
            if (completeInfoDialogListener != null) {
                completeInfoDialogListener.onSure(selectDate);
            }
        }
    }

    private void showDialog(TimePickerView pvTime) {
        if (pvTime != null) {
            pvTime.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface CompleteInfoDialogListener {

        void onSure(String date);

        void onClose();
    }
}
