/*
 * Shows a centered dialog with one text and a single button that closes it. initViews looks up the
 * text view and setData fills it, so setData works only after initViews has run.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belbeto.member.R;

public class LifeCommonDialog extends BaseDialog implements View.OnClickListener {

    private TextView textView;
    private OnDialogClickListener listener;

    public LifeCommonDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        textView = findViewById(R.id.content);
        findViewById(R.id.btn).setOnClickListener(this);
    }

    public void setData(String content) {
        textView.setText(content);
    }

    @Override
    public void initData() {
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // btn is the only view given a click handler here, and it just closes the dialog.
        if (v.getId() == R.id.btn) {
            dismiss();
        }
    }

    public void addOnListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_live_common;
    }

    public interface OnDialogClickListener {
        void exit();
    }
}
