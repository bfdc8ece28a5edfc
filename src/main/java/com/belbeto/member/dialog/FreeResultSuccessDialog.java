/*
 * Shows a won-draw screen with the prize amount and the remaining draw count, and offers abandon,
 * close and share-or-continue buttons. onCreate reads price and lotteryNum from the arguments.
 * bindView formats the price, chooses the right button's mode from lotteryNum and wires all three
 * buttons through preventRepeatedClick. The right button pulses until onDestroyView cancels the
 * animation.
 */
package com.belbeto.member.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.vallevan.baselib.tools.BaseDialog;

public class FreeResultSuccessDialog extends BaseDialog {
    /**
     * Raw prize amount as passed to newInstance; its display form comes from
     * BigDecimalUtil.showPrice.
     */
    private int rpPrice;
    private OnFreeResultSuccessListener mListener;
    private int lotteryNum;
    private int rightBtClickType = 0;//0 分享  1 继续抽奖
    private AnimatorSet animatorSet;


    public static FreeResultSuccessDialog newInstance(int price, int lotteryNum) {
        Bundle args = new Bundle();
        args.putInt("price", price);
        args.putInt("lotteryNum", lotteryNum);
        FreeResultSuccessDialog fragment = new FreeResultSuccessDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        rpPrice = bundle.getInt("price");
        lotteryNum = bundle.getInt("lotteryNum");
    }

    @Override
    public void bindView(View view) {
        ImageView shareIv = view.findViewById(R.id.iv_share);
        ImageView closeBtn = view.findViewById(R.id.btn_close);
        ImageView cancelCheckIv = view.findViewById(R.id.iv_cancel);
        TextView price = view.findViewById(R.id.tv_lottery_price);
        TextView tvLotteryNum = view.findViewById(R.id.tvLotteryNum);
        // The formatted price is inserted into the choose_rp_price string, which is then parsed as
        // HTML, so markup in that resource styles the amount.
        price.setText(Html.fromHtml(getContext().getString(R.string.choose_rp_price, BigDecimalUtil.getInstance().showPrice(rpPrice))));
        // Any count above 0 turns the right button into continue; 0 or a negative count keeps it
        // as share.
        if (lotteryNum <= 0) {
            shareIv.setImageResource(R.drawable.img_free_result_share);
        } else {
            rightBtClickType = 1;
            shareIv.setImageResource(R.drawable.ic_contiune_lottery);
        }
        // The count text is shown in every case, so a count of 0 is displayed as zero chances.
        tvLotteryNum.setVisibility(View.VISIBLE);

        SpanUtils.with(tvLotteryNum)
                .append("您有")
                .append(lotteryNum + "")
                .setForegroundColor(getResources().getColor(R.color.color_fff200))
                .append("次抽奖机会")
                .create();

        // mListener is called without a null check in these three handlers, so setListener must
        // run before the user can tap them; abandon reports before dismissing, the reverse of the
        // order continue uses.
        AppUtils.preventRepeatedClick(cancelCheckIv, v -> {
            mListener.onAbandon();
            dismiss();
        });
        AppUtils.preventRepeatedClick(closeBtn, v -> {
            dismiss();
        });
        // Share leaves the dialog open; continue closes it and then calls onContinueLottery.
        AppUtils.preventRepeatedClick(shareIv, v -> {
            if (rightBtClickType == 0) {
                mListener.onShare();
            } else {
                dismiss();
                mListener.onContinueLottery();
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
        return R.layout.dialog_free_result_success;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    public OnFreeResultSuccessListener getListener() {
        return mListener;
    }

    public void setListener(OnFreeResultSuccessListener listener) {
        mListener = listener;
    }

    public interface OnFreeResultSuccessListener {
        void onAbandon();

        void onShare();

        void onContinueLottery();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animatorSet.cancel();
    }
}
