/*
 * Full-screen dialog with two actions that report to OnFreeCancelCheckListener. The close view
 * calls onCancelFree and the main image button calls onContinueDraw, and each then dismisses the
 * dialog. While the dialog is visible, the main button pulses by scaling up 10 percent and back
 * every second. The pulse repeats until onDestroyView cancels it.
 */
package com.belbeto.member.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belbeto.member.R;
import com.belbeto.member.tool.AppUtils;

public class FreeCancelCheckDialog extends com.vallevan.baselib.tools.BaseDialog {

    private String mDate;
    private AnimatorSet animatorSet;
    private OnFreeCancelCheckListener mListener;

    public static FreeCancelCheckDialog newInstance(String date) {
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        FreeCancelCheckDialog dd = new FreeCancelCheckDialog();
        dd.setArguments(bundle);
        return dd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDate = getArguments().getString("date");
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
    protected int getGravity() {
        return Gravity.CENTER;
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
    public int getLayoutRes() {
        return R.layout.dialog_free_cancel_check;
    }

    @Override
    public void bindView(View v) {

        ImageView btn = v.findViewById(R.id.btn);
        // A plain listener: the cancel callback fires on every tap until dismiss takes effect.
        v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelFree();
                }
                dismiss();
            }
        });
        // The continue action goes through the repeated-click guard in AppUtils.
        AppUtils.preventRepeatedClick(btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onContinueDraw();
                }
                dismiss();
            }
        });

        animatorSet = new AnimatorSet();
        // Each axis goes from 1.0 to 1.1 and back to 1.0. The set's 1000 ms duration applies to
        // both child animators, so one pulse takes a second.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(btn, "scaleX", 1.0f, 1.1f, 1.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(btn, "scaleY", 1.0f, 1.1f, 1.0f);
        // With INFINITE repeats the set never ends on its own; only the cancel in onDestroyView
        // stops it.
        objectAnimator1.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator2.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.start();
    }


    public OnFreeCancelCheckListener getListener() {
        return mListener;
    }

    /**
     * Can be set before or after showing, because the click handlers read mListener at click time.
     */
    public void setListener(OnFreeCancelCheckListener listener) {
        mListener = listener;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // animatorSet is created in bindView, so this code assumes the view was bound.
        animatorSet.cancel();
    }

    public interface OnFreeCancelCheckListener {
        void onContinueDraw();

        void onCancelFree();
    }
}
