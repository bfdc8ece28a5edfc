/*
 * Dialog that closes itself after three seconds and shows the seconds left on its cancel view.
 * initData centers the dialog and starts a CountDownTimer with one-second ticks. Both a cancel tap
 * and the timer's finish dismiss the dialog and call the optional exit listener. The tap cancels
 * the timer first, so the finish path cannot report exit a second time.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belbeto.member.R;

import java.text.MessageFormat;

public class CountDownDialog extends BaseDialog implements View.OnClickListener {
    private CountDownTimer cdt;
    private TextView cancel;
    private TextView tv_content;

    public CountDownDialog(Context context) {
        super(context);
    }

    public interface OnDialogClickListener {
        void exit();
    }

    private OnDialogClickListener listener;

    @Override
    public void initViews() {
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        tv_content = findViewById(R.id.content);
    }

    /**
     * Call only after initViews has bound tv_content; before that the field is null.
     */
    public void setContent(String content, int gravity) {
        tv_content.setText(content);
        tv_content.setGravity(gravity);
    }

    @Override
    public void initData() {
        setGravity(Gravity.CENTER);
        start(3000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (cdt != null) {
                    cdt.cancel();
                }
                dismiss();
                if (listener != null) {
                    listener.exit();
                }
                break;
        }
    }


    private void start(long millis) {
        // Any earlier timer is dropped, so only one countdown can dismiss the dialog.
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        cdt = new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: with 2999 ms left the label shows 2 seconds.
                cancel.setText(MessageFormat.format("返回({0}s)", Long.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                dismiss();
                if (listener != null) {
                    listener.exit();
                }
            }
        };
        cdt.start();
    }

    /**
     * A single listener slot; a later call replaces the earlier listener.
     */
    public void addOnListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_count_down;
    }
}
