/*
 * Shows the number given to newInstance and passes it to AppUtils.callPhone when the call button
 * is tapped. The number travels in the fragment arguments, and bindView reads it into phone before
 * any click can use it.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.tool.AppUtils;
import com.vallevan.baselib.tools.BaseDialog;

/**
 * Bottom sheet showing a phone number: "call" opens the dialer with it, "cancel" closes.
 */
public class CallDialog extends BaseDialog implements View.OnClickListener {
    private String phone;

    /**
     * The number lives in the arguments Bundle rather than a field, so it survives when the system
     * recreates the fragment.
     */
    public static CallDialog newInstance(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        CallDialog dialog = new CallDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_call;
    }

    @Override
    public void bindView(View v) {
        // Without arguments, phone is null; null is then both shown and passed on when calling.
        phone = getArguments() == null ? null : getArguments().getString("phone");
        ((TextView) v.findViewById(R.id.tv_phone)).setText(phone);
        v.findViewById(R.id.tv_call).setOnClickListener(this);
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_call) {
            AppUtils.callPhone(getContext(), phone);
        }
        // Both buttons close the dialog; only the call button dials first.
        dismiss();
    }

    /**
     * Tapping outside or pressing back also closes it without calling.
     */
    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    /**
     * Full width with content height, together with the bottom gravity below, makes the sheet span
     * the bottom edge.
     */
    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return 0;
    }
}
