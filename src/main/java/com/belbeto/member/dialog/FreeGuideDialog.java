/*
 * Full-screen dialog that invites a draw and can show how many draw chances are left. bindView
 * wires a guarded close view that calls onCancel and a guarded image button that calls onDraw, and
 * each then dismisses. It also fills the count line and starts an endless pulse on the button. The
 * count comes from the newInstance arguments, and onDestroyView cancels the pulse.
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

import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.tool.AppUtils;

public class FreeGuideDialog extends com.vallevan.baselib.tools.BaseDialog {

    private String mDate;
    private int lotteryNum;
    private AnimatorSet animatorSet;
    private OnFreeGuideClickistener mListener;

    public static FreeGuideDialog newInstance(String date, int lotteryNum) {
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("lotteryNum", lotteryNum);
        FreeGuideDialog dd = new FreeGuideDialog();
        dd.setArguments(bundle);
        return dd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mDate = arguments.getString("date");
        // Defaults to 0 when the key is missing, and 0 hides the count line.
        lotteryNum = arguments.getInt("lotteryNum",0);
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
        return R.layout.dialog_free_guide;
    }

    @Override
    public void bindView(View v) {

        ImageView btn = v.findViewById(R.id.btn);
        AppUtils.preventRepeatedClick(v.findViewById(R.id.btn_close), v1 -> {
            if(mListener != null){
                mListener.onCancel();
            }
            dismiss();
        });
        AppUtils.preventRepeatedClick(btn, v1 -> {
            if(mListener != null){
                mListener.onDraw();
            }
            dismiss();
        });
        // Runs on the inflated view so it can find the count text inside it.
        updateLotteryView(v);

        animatorSet = new AnimatorSet();
        // The pulse grows to 120 percent and back on both axes. The shared 1000 ms duration makes
        // each cycle last one second.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(btn, "scaleX", new float[] {1.0f, 1.2f, 1.0f});
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(btn, "scaleY", new float[] {1.0f, 1.2f, 1.0f});
        objectAnimator1.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator2.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.start();
    }

    private  void updateLotteryView(View view){
        TextView tvLotteryNum = view.findViewById(R.id.tvLotteryNum);
        // A count of 0 or less hides the line. A positive count, for example 3, builds a
        // three-part span with the number in the highlight color between the fixed text parts.
        tvLotteryNum.setVisibility(lotteryNum > 0?View.VISIBLE:View.GONE);
        if(lotteryNum <= 0){
            tvLotteryNum.setVisibility(View.GONE);
        }else{
            tvLotteryNum.setVisibility(View.VISIBLE);
            SpanUtils.with(tvLotteryNum)
                    .append("您有").append(lotteryNum+"")
                    .setForegroundColor(getResources().getColor(R.color.color_fff200))
                    .append("次抽奖机会").create();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endlessly repeating pulse once the view is torn down.
        animatorSet.cancel();
    }

    public OnFreeGuideClickistener getListener() {
        return mListener;
    }

    /**
     * The listener is read at click time, so it can be set after the dialog is shown.
     */
    public void setListener(OnFreeGuideClickistener listener) {
        mListener = listener;
    }


    public interface OnFreeGuideClickistener{
        void onDraw();
        void onCancel();
    }
}
