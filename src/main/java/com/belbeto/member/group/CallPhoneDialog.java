/*
 * A bottom dialog that shows a number and, on tv_call, passes it to AppUtils.callPhone. setPhone
 * must run before a call, because phone is null until then.
 */
package com.belbeto.member.group;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.dialog.BaseDialog;
import com.belbeto.member.tool.AppUtils;

/**
 * Bottom dialog offering to call customer service at the number set.
 */
public class CallPhoneDialog extends BaseDialog {
    private String phone;

    public CallPhoneDialog(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_call;
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_call).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public CallPhoneDialog setPhone(String phone) {
        this.phone = phone;
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog, and only tv_call dials first.
        if (v.getId() == R.id.tv_call) AppUtils.callPhone(getContext(), phone);
        dismiss();
    }
}
