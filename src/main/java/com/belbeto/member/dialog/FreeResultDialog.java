/*
 * Shows a result screen whose label counts down with a shared timer and whose main button pulses
 * without end. bindView registers the dialog with the FreeCountDownHelp singleton, which then
 * pushes time parts to onCountDownTime; onDestroyView unregisters it. The main button forwards its
 * click to the listener set through addOnClickListener, and the close button only dismisses. The
 * pulse started in bindView is paused in onStop, resumed in onResume and cancelled along with the
 * view.
 */
package com.belbeto.member.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.belbeto.member.view.FreeCountDownHelp;
import com.vallevan.baselib.tools.BaseDialog;

public class FreeResultDialog extends BaseDialog implements FreeCountDownHelp.IonCountDownTimeListener {

    private TextView mDateTv;
    /**
     * Single click listener for the main button; each addOnClickListener call replaces it, and
     * while it is null the button does nothing.
     */
    private OnClickListener listener;
    private AnimatorSet animatorSet;

    public static FreeResultDialog newInstance() {
        Bundle args = new Bundle();
        FreeResultDialog fragment = new FreeResultDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void bindView(View view) {
        FreeCountDownHelp.instance().addOnCountDownTimeListener(this);
        mDateTv = view.findViewById(R.id.date);
        ImageView closeBtn = view.findViewById(R.id.btn_close);
        ImageView btn = view.findViewById(R.id.btn);
        btn.setOnClickListener(v -> {
            if (null != listener) {
                listener.onClick(v);
            }
        });
        closeBtn.setOnClickListener(v -> dismissAllowingStateLoss());

        // Both scale animators run together, taking the button from 1 to 1.2 and back to 1 over
        // the set's 1000 ms, repeating forever.
        animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(btn, "scaleX", 1f, 1.2f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(btn, "scaleY", 1f, 1.2f, 1.0f);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }


    @Override
    protected int getGravity() {
        return Gravity.CENTER;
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
        return R.style.DialogAnimations;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_free_result;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        return "free_result";
    }

    public void addOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming only has an effect after onStop has paused the set; on the first resume the set
        // is already running from bindView.
        animatorSet.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        animatorSet.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the endless pulse so it does not keep animating a destroyed view, and leaves the
        // shared countdown, which bindView joined.
        animatorSet.cancel();
        FreeCountDownHelp.instance().removeOnCountDownTimeListener(this);
    }

    @Override
    public void onCountDownTime(boolean isComplete, String[] split) {
        // Uses only the first three parts of split, so the helper must pass at least three;
        // isComplete is not checked, so a completed callback still formats split the same way.
        mDateTv.setText(String.format("%s:%s:%s 后结束", split[0], split[1], split[2]));
    }
}
