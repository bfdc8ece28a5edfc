/*
 * Full-screen dialog that shows a date string and a pulsing image button, and returns the fixed
 * fragment tag "free_open". The close view only dismisses. The button dismisses and then forwards
 * its click to the View.OnClickListener given through addOnClickListener. The pulse is paused in
 * onStop, resumed in onResume and cancelled in onDestroyView.
 */
package com.belbeto.member.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeto.member.R;

public class FreeOpenDialog extends com.vallevan.baselib.tools.BaseDialog {

    private String mDate;
    private AnimatorSet animatorSet;
    private View.OnClickListener listener;

    public static FreeOpenDialog newInstance(String date) {
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        FreeOpenDialog dd = new FreeOpenDialog();
        dd.setArguments(bundle);
        return dd;
    }

    @Override
    public String getFragmentTag() {
        return "free_open";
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
        return R.layout.dialog_free_open;
    }

    @Override
    public void bindView(View v) {

        TextView date = v.findViewById(R.id.date);
        ImageView btn = v.findViewById(R.id.btn);
        ImageView btn_close = v.findViewById(R.id.btn_close);
        // Shows the argument string as given, with no formatting; a missing argument gives null
        // text.
        date.setText(mDate);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the dismiss go through even after the host has
                // saved its state.
                dismissAllowingStateLoss();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
               dismissAllowingStateLoss();
               // The listener receives the button view itself, after the dismiss has been
               // requested.
               if(listener != null) listener.onClick(v1);
            }
        });


        animatorSet = new AnimatorSet();
        // Scales from 1.0 to 1.2 and back on both axes, one second per cycle, until the animation
        // is cancelled.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(btn, "scaleX", new float[] {1.0f, 1.2f, 1.0f});
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(btn, "scaleY", new float[] {1.0f, 1.2f, 1.0f});
        objectAnimator1.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator2.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.start();
    }

    public void addOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the pulse that onStop paused. This assumes bindView created animatorSet earlier
        // in the lifecycle.
        animatorSet.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing stops the endless animation from running while the dialog is not visible.
        animatorSet.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling ends the endless repeats once the view is gone.
        animatorSet.cancel();
    }
}
