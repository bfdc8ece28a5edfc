/*
 * Shows a lost-draw screen whose artwork, count text and two action buttons depend on the three
 * arguments. bindView picks one of four layouts from isShareLottery, failSize and lotteryNum. It
 * records in leftBtClickType and rightBtClickType what the cancel and share buttons will do. The
 * click handlers then read those flags to decide whether to dismiss and which
 * OnFreeCancelCheckListener method to call. The share button pulses until the view is destroyed.
 */
package com.belbeto.member.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.tool.AppUtils;
import com.vallevan.baselib.tools.BaseDialog;

public class FreeResultFailDialog extends BaseDialog {
    private boolean isShareLottery;
    private int lotteryNum;
    private OnFreeCancelCheckListener mListener;
    private int rightBtClickType = 0;//0 分享  1 继续抽奖
    private int leftBtClickType = 0;//0 放弃抽奖  1 仅关闭
    private AnimatorSet animatorSet;
    /**
     * -1 stands for a missing value; any value other than 0, including -1, leads to the lotteryNum
     * check in bindView.
     */
    private int failSize = -1;

    /**
     * Packs the three values into the arguments under their own names, which onCreate reads back.
     */
    public static FreeResultFailDialog newInstance(boolean isShareLottery, int lotteryNum, int failSize) {
        Bundle args = new Bundle();
        args.putBoolean("isShareLottery", isShareLottery);
        args.putInt("lotteryNum", lotteryNum);
        args.putInt("failSize", failSize);
        FreeResultFailDialog fragment = new FreeResultFailDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        isShareLottery = bundle.getBoolean("isShareLottery");
        lotteryNum = bundle.getInt("lotteryNum");
        failSize = bundle.getInt("failSize", -1);
    }

    @Override
    public void bindView(View view) {
        ImageView shareIv = view.findViewById(R.id.iv_share);
        ImageView closeBtn = view.findViewById(R.id.btn_close);
        ImageView cancelCheckIv = view.findViewById(R.id.iv_cancel);
        ImageView bg = view.findViewById(R.id.bg);
        TextView tvLotteryNum = view.findViewById(R.id.tvLotteryNum);
        // In share mode the count text is hidden and the cancel button only closes; the share
        // button keeps type 0, so it calls onShare.
        if (isShareLottery) {
            shareIv.setImageResource(R.drawable.img_free_result_share);
            tvLotteryNum.setVisibility(View.GONE);
            bg.setImageResource(R.drawable.ic_share_lottery_fail_end);
            cancelCheckIv.setImageResource(R.drawable.ic_share_fail_next_lottery);
            leftBtClickType = 1;
        } else {
            // A failSize of 0 keeps both buttons at type 0: share calls onShare and cancel reports
            // abandon, with the remaining count shown.
            if (failSize == 0) {
                bg.setImageResource(R.drawable.img_free_result_fail_share_bg);
                shareIv.setImageResource(R.drawable.img_free_result_share);
                tvLotteryNum.setVisibility(View.VISIBLE);
            } else {
                // Example: failSize 2 and lotteryNum 3 take the else branch, turning the right
                // button into continue and showing the count 3; lotteryNum 0 instead hides the
                // count and makes the cancel button close only.
                if (lotteryNum <= 0) {
                    bg.setImageResource(R.drawable.ic_share_lottery_fail_end);
                    tvLotteryNum.setVisibility(View.GONE);
                    shareIv.setImageResource(R.drawable.img_free_result_share);
                    cancelCheckIv.setImageResource(R.drawable.ic_share_fail_next_lottery);
                    leftBtClickType = 1;
                } else {
                    rightBtClickType = 1;
                    bg.setImageResource(R.drawable.img_free_result_fail_share_more_bg);
                    shareIv.setImageResource(R.drawable.ic_contiune_lottery);
                    tvLotteryNum.setVisibility(View.VISIBLE);
                }
            }

            // The count text is built in every non-share case, including when lotteryNum is 0 and
            // the view is hidden; the number is coloured with color_fff200 between two fixed text
            // pieces.
            SpanUtils.with(tvLotteryNum)
                    .append("您有")
                    .append(lotteryNum + "")
                    .setForegroundColor(getResources().getColor(R.color.color_fff200))
                    .append("次抽奖机会")
                    .create();
        }
        // Closes without any callback, whatever the click types are.
        closeBtn.setOnClickListener(v -> {
            dismiss();
        });
        // Dismisses first, then reports abandon only when leftBtClickType is 0. mListener is only
        // called when one has been set.
        cancelCheckIv.setOnClickListener(v -> {
            dismiss();
            if (leftBtClickType == 0 && mListener != null) {
                mListener.onAbandonFree();
            }
        });
        // preventRepeatedClick wraps the handler; in share mode the dialog stays open while
        // onShare runs, but continue dismisses first and then calls onContinueLottery.
        AppUtils.preventRepeatedClick(shareIv, v -> {
            if (rightBtClickType == 0) {
                if (mListener != null) {
                    mListener.onShare();
                }
            } else {
                dismiss();
                if (mListener != null) {
                    mListener.onContinueLottery();
                }
            }
        });

        animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(shareIv, "scaleX", 1f, 1.2f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(shareIv, "scaleY", 1f, 1.2f, 1.0f);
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
        return R.layout.dialog_free_result_fail;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    public OnFreeCancelCheckListener getListener() {
        return mListener;
    }

    public void setListener(OnFreeCancelCheckListener listener) {
        mListener = listener;
    }

    public interface OnFreeCancelCheckListener {
        void onAbandonFree();

        void onShare();

        void onContinueLottery();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pulse repeats without end, so it has to be cancelled here together with the view.
        animatorSet.cancel();
    }
}
