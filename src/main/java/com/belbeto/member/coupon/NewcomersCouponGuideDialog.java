/*
 * Shows a full-screen, centred dialog whose main image button pulses continuously. That button
 * dismisses the dialog and forwards the click to the listener from addOnClickListener; the close
 * button only dismisses. The animator set built in bindView is resumed in onResume, paused in
 * onStop and cancelled in onDestroyView.
 */
package com.belbeto.member.coupon;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;

/**
 * 新人优惠券领取引导
 */
public class NewcomersCouponGuideDialog extends BaseDialog {
    private View.OnClickListener listener;
    private AnimatorSet animatorSet;

    public static NewcomersCouponGuideDialog newInstance() {
        Bundle args = new Bundle();
        NewcomersCouponGuideDialog fragment = new NewcomersCouponGuideDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_newcomers_coupon_guide;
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
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getFragmentTag() {
        return "coupon_guide";
    }

    @Override
    public void bindView(View v) {
        ImageView btn = v.findViewById(R.id.btn);
        btn.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onClick(view);
            }
        });

        v.findViewById(R.id.btn_close).setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });
        //创建动画
        animatorSet = new AnimatorSet();
        //创建对象动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(btn, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(btn, "scaleY", 1.0f, 1.2f, 1.0f);
        // Each axis goes 1.0 → 1.2 → 1.0 and repeats without end.
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        // The set's duration is applied to both children, so each pulse takes 1000 ms. Playing
        // them with() keeps the two axes in step.
        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);


        //开始动画
        animatorSet.start();
    }

    public void addOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onResume() {
        super.onResume();
        // animatorSet is assigned only in bindView, so these lifecycle callbacks throw a
        // NullPointerException if they run before it.
        animatorSet.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing while stopped halts the endless animation off screen. onResume continues it from
        // the paused point.
        animatorSet.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling ends the endless animators so they stop driving a button whose view is gone.
        animatorSet.cancel();
    }
}
