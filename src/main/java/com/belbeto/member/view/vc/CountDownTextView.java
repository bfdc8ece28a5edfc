/*
 * A "get code" button. A click first validates the linked phone field, then disables the button,
 * shows a 60-second countdown and notifies the registered listener. addClickListener must be
 * called before any click, since onClick reads edtPhone without a null check. When the timer
 * finishes, the text changes to the retry label and the view is enabled again; destroy cancels a
 * running timer.
 */
package com.belbeto.member.view.vc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallevan.baselib.tools.CustomToast;

public class CountDownTextView extends AppCompatTextView implements View.OnClickListener {
    private Context context;
    private ClickListener listener;
    private PhoneEditText edtPhone;
    private CountDownTimer cdt;

    /**
     * True from the start of a countdown until onFinish runs; cancelling through destroy leaves it
     * true.
     */
    public boolean countDownIng;

    public CountDownTextView(Context context) {
        this(context, null);
    }


    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        // getPhoneText returns "" after its own toast when the number is empty or illegal, so only
        // a valid space-free number passes, e.g. the 11 digits from "138 0013 8000".
        if (edtPhone.getPhoneText().length() != 11) {
            CustomToast.show(context, "手机格式不正确", 2);
            return;
        }
        setEnabled(false);
        countdownTime();
        if (listener != null) listener.click();
    }


    private void countdownTime() {
        countDownIng = true;
        cdt = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {
                // onTick receives the milliseconds left, and integer division truncates them, so
                // 59999 ms shows "59s".
                setText(l / 1000 + "s");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                countDownIng = false;
                setText("重新获取");
                setEnabled(true);
            }
        };
        cdt.start();
    }


    public void addClickListener(ClickListener listener, PhoneEditText edtPhone) {
        this.listener = listener;
        this.edtPhone = edtPhone;
    }

    public interface ClickListener {
        void click();
    }

    public void destroy() {
        if (cdt != null) cdt.cancel();
    }
}
