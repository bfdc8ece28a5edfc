/*
 * Shows a centered dialog with five radio choices for a cancellation reason and reports the chosen
 * number through OnCheckCancelReasonListener. bindView maps the checked radio to a value from 1 to
 * 5 in mCheckType. Confirm passes that value to the listener and cancel closes the dialog; neither
 * the back key nor outside taps close it.
 */
package com.belbeto.member.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.belbeto.member.R;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.view.XRadioGroup;

public class KidPartyCancelReasonDialog extends com.vallevan.baselib.tools.BaseDialog {

    /**
     * Stays 0 until a radio is checked, so confirming with nothing selected reports 0; an
     * unmatched id keeps the previous value.
     */
    int mCheckType;
    private OnCheckCancelReasonListener mListener;
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_kidparty_cancel_reason;
    }

    @Override
    public void bindView(View v) {
        XRadioGroup radioGroup = v.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup xRadioGroup, int i) {
                if (i == R.id.rb1) {
                    mCheckType = 1;
                } else if (i == R.id.rb2) {
                    mCheckType = 2;
                } else if (i == R.id.rb3) {
                    mCheckType = 3;
                } else if (i == R.id.rb4) {
                    mCheckType = 4;
                } else if (i == R.id.rb5) {
                    mCheckType = 5;
                }
            }
        });
        // Confirm only notifies the listener and does not dismiss, so closing after a confirmed
        // reason is up to the listener.
        AppUtils.preventRepeatedClick(v.findViewById(R.id.tv_confirm), v1 -> mListener.onCheck(mCheckType));
        AppUtils.preventRepeatedClick(v.findViewById(R.id.tv_cancel), v1 -> dismiss());
    }

    /**
     * Must be set before confirm is tapped, because the confirm click calls the listener directly.
     */
    public void setListener(OnCheckCancelReasonListener listener) {
        mListener = listener;
    }

    @Override
    public float getPercent() {
        return .85f;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        // Together with getCancelOutside, this means only the cancel button or code can close the
        // dialog.
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getAnimations() {
        return 0;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public interface OnCheckCancelReasonListener {
        void onCheck(int i);
    }

}
