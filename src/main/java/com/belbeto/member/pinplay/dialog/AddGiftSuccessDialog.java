/*
 * Shows a full-screen dialog anchored to the bottom, whose headline image depends on the count
 * passed to newInstance, and closes itself after five seconds unless the confirm button closes it
 * first. The count travels through the fragment arguments into bindView. bindView picks the image
 * and starts the countdown, and the countdown rewrites the confirm button's label once per second.
 * stopTimeCount runs on confirm and again in onDestroy, so no timer callback is left running once
 * the dialog is gone.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class AddGiftSuccessDialog extends BaseDialog implements View.OnClickListener {
    private NoDoubleClickTextView tvConfirm;
    private ImageView ivText;
    private int successNum;
    private CountDownTimer cdt;

    /**
     * The count is kept in the arguments bundle rather than only a field, so it is restored if the
     * fragment is recreated.
     */
    public static AddGiftSuccessDialog newInstance(int successNum) {
        Bundle bundle = new Bundle();
        bundle.putInt("successNum", successNum);
        AddGiftSuccessDialog dialog = new AddGiftSuccessDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_add_gift_success;
    }



    @Override
    public void bindView(View v) {
        // Without arguments there is no count to show, so the dialog closes at once and skips view
        // setup and the timer.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        successNum = getArguments().getInt("successNum", 0);
        tvConfirm = v.findViewById(R.id.tvConfirm);
        ivText = v.findViewById(R.id.ivText);
        // Only 1 and 2 have their own image; 0, 3 and every other value fall through to the third
        // image, including a missing key, which getInt defaults to 0.
        if (successNum == 1) {
            ivText.setImageResource(R.drawable.ic_text_add_gift_first);
        } else if (successNum == 2) {
            ivText.setImageResource(R.drawable.ic_text_add_gift_second);
        } else {
            ivText.setImageResource(R.drawable.ic_text_add_gift_third);
        }
        startTime();
        tvConfirm.setOnClickListener(view -> {
            stopTimeCount();
            dismiss();
        });

    }

    /**
     * Cancels any previous timer first, so calling this twice never leaves two timers writing to
     * the button.
     */
    public void startTime(){
        if (cdt != null){
            cdt.cancel();
        }
        // Runs for 5000 ms and ticks every 1000 ms; integer division floors the remaining time in
        // the label, so 3999 ms shows as 3.
        cdt = new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvConfirm.setText(String.format("加的越多 应约越快(%s)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The timer can finish after the host has saved its state (app in background).
                dismissAllowingStateLoss();
            }
        };
        cdt.start();
    }

    /**
     * Nulling the field after cancelling lets this run more than once, from the confirm click and
     * again from onDestroy, without acting on a finished timer.
     */
    public void stopTimeCount() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }

    @Override
    public void onDestroy() {
        stopTimeCount();
        super.onDestroy();
    }

    @Override
    protected int getWidth() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * Outside taps and the back key are both ignored, so only the confirm button or the timer
     * closes the dialog.
     */
    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public void onClick(View v) {

    }

}
