/*
 * Shows a full-screen prompt asking one player to pick truth or dare, with four looping Lottie
 * animations and, in some entry modes, a countdown label. show() builds the popup through XPopup
 * with outside taps and back presses ignored. It therefore closes only through the close button,
 * through a choice when clickDismiss is set, or through an outside dismiss() call. onCreate binds
 * the views, starts the animations and uses the from value to decide whether the countdown and
 * close button appear. onClick reports the choice through the PopCallback, and onDismiss stops the
 * timer and the animations.
 */
package com.belbeto.member.game.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.belbeto.member.R;
import com.belbeto.member.base.Constants;
import com.belbeto.member.game.module.TruthOrDareBean;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ClickTimeUtil;
import com.vallevan.baselib.http.utils.NetworkUtils;

/**
 * 真心话/大冒险 选择弹框
 */
public class TruthOrDareChoosePopup extends FullScreenPopupView implements View.OnClickListener {
    /**
     * Receives 0 for truth and 1 for dare from onClick; it can be replaced through setCallback
     * after construction.
     */
    private PopCallback<Integer> callback;
    private boolean clickDismiss;
    /**
     * Entry mode, compared in onCreate with the Constants DARE_GAME_FROM_* values to choose which
     * controls show.
     */
    private int from;
    public TruthOrDareBean mUserBean;
    /**
     * Countdown length in seconds. onCreate reads it only once, so it has to be assigned before
     * the popup is shown; it is multiplied by 1000 as an int and passed on as milliseconds.
     */
    public int countDownSeconds;

    private LottieAnimationView mLottieView;
    private LottieAnimationView titleLottie;
    private LottieAnimationView truthLottie;
    private LottieAnimationView dareLottie;

    private ImageView ivTypeTruth;
    private ImageView ivTypeDare;
    private ImageView ivClose;
    private TextView tvCountTime;

    public TextView tvTitle;
    private CountDownTimer countDownTimer;

    public TruthOrDareChoosePopup(@NonNull Context context, PopCallback<Integer> callback, int from, TruthOrDareBean userBean, boolean clickDismiss) {
        super(context);
        this.callback = callback;
        this.from = from;
        this.mUserBean = userBean;
        this.clickDismiss = clickDismiss;
    }

    /**
     * Builds and shows a popup in one call; isDestroyOnDismiss lets XPopup discard it after it
     * closes, so each showing needs a new instance.
     */
    public static void show(Context context, TruthOrDareBean userBean, int from, boolean clickDismiss, PopCallback<Integer> callback) {
        TruthOrDareChoosePopup helpListPopup = new TruthOrDareChoosePopup(context, callback, from, userBean, clickDismiss);
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .asCustom(helpListPopup).show();
    }

    public void setCallback(PopCallback<Integer> callback) {
        this.callback = callback;
    }

    /**
     * Stops whatever the view is playing before loading the new asset, so a repeated call restarts
     * cleanly. Every call in onCreate passes LottieDrawable.INFINITE, so these loops keep running
     * until onDismiss cancels them.
     */
    private void play(LottieAnimationView lottieView, String name, int repeatCount) {
        lottieView.cancelAnimation();
        lottieView.setAnimation(name);
        lottieView.setRepeatCount(repeatCount);
        lottieView.playAnimation();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tvTitle);
        // Fills the prompt with the selected player's item name.
        tvTitle.setText(String.format("请 %s 选择惩罚", mUserBean.getItemName()));

        mLottieView = findViewById(R.id.loading_lottie);
        titleLottie = findViewById(R.id.titleLottie);
        dareLottie = findViewById(R.id.dareLottie);
        truthLottie = findViewById(R.id.truthLottie);

        tvCountTime = findViewById(R.id.tvCountTime);
        ivClose = findViewById(R.id.ivClose);
        ivTypeTruth = findViewById(R.id.ivTypeTruth);
        ivTypeDare = findViewById(R.id.ivTypeDare);

        ivClose.setOnClickListener(this);
        ivTypeTruth.setOnClickListener(this);
        ivTypeDare.setOnClickListener(this);

        play(mLottieView, "anim_punishment.json", LottieDrawable.INFINITE);
        play(titleLottie, "anim_title_punishment.json", LottieDrawable.INFINITE);
        play(truthLottie, "anim_select_truth.json", LottieDrawable.INFINITE);
        play(dareLottie, "anim_select_dare.json", LottieDrawable.INFINITE);

        // Main mode hides both the countdown and the close button. A guest sees the countdown
        // without a close button only when the chosen player's item id equals the logged-in user
        // id. Control mode and every other case show both controls and start the countdown.
        if (from == Constants.DARE_GAME_FROM_MAIN) {
            tvCountTime.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
        } else if (from == Constants.DARE_GAME_FROM_GUEST
                && mUserBean != null
                && TextUtils.equals(mUserBean.getItemId(), CacheHelp.instance().getUserId())) {
            //选择玩家是当前用户时 显示倒计时、隐藏关闭按钮
            tvCountTime.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
            startTimeDown(countDownSeconds * 1000);
        } else if (from == Constants.DARE_GAME_FROM_CONTROL) {
            tvCountTime.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            startTimeDown(countDownSeconds * 1000);

        } else {
            tvCountTime.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            startTimeDown(countDownSeconds * 1000);
        }

    }

    /**
     * Ticks once a second. The field is assigned before start() so that onTick and onDismiss can
     * reach the running timer.
     */
    private void startTimeDown(long timeMill) {
        countDownTimer = new CountDownTimer(timeMill, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Cancels the timer and clears the field when no time remains, leaving the label
                // at 0s.
                if (millisUntilFinished <= 0) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    tvCountTime.setText("0s 后自动选择");
                } else {
                    // Integer division truncates, e.g. 9,800 ms left shows "9s".
                    tvCountTime.setText((millisUntilFinished) / 1000 + "s 后自动选择");
                }
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }


    /**
     * Runs when the popup closes. The timer is null in main mode or when it was already cleared,
     * and the Lottie views are null if onCreate never ran, hence the checks. Removing listeners
     * and cancelling the infinite loops stops them from running after the view is gone.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mLottieView != null) {
            mLottieView.removeAllAnimatorListeners();
            mLottieView.cancelAnimation();
        }

        if (titleLottie != null) {
            titleLottie.removeAllAnimatorListeners();
            titleLottie.cancelAnimation();
        }

        if (truthLottie != null) {
            truthLottie.removeAllAnimatorListeners();
            truthLottie.cancelAnimation();
        }

        if (dareLottie != null) {
            dareLottie.removeAllAnimatorListeners();
            dareLottie.cancelAnimation();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_choose_truth_or_dare;
    }

    @Override
    protected int getPopupWidth() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getPopupHeight() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that ClickTimeUtil treats as too close to the previous one, so a double tap
        // cannot report two choices.
        if (ClickTimeUtil.fastClick()) {
            return;
        }
        if (v.getId() == R.id.ivClose) {
            dismiss();
        } else if (v.getId() == R.id.ivTypeDare) {
            // Dare reports 1. The popup stays open unless clickDismiss was set, which leaves
            // closing to the caller.
            callback.callback(1);
            if (clickDismiss) {
                dismiss();
            }
        } else if (v.getId() == R.id.ivTypeTruth) {
            // Truth reports 0, with the same clickDismiss rule.
            callback.callback(0);
            if (clickDismiss) {
                dismiss();
            }
        }
    }

    /**
     * True unless NetworkUtils reports no network type.
     */
    private boolean checkNetWorkEnable() {
        return NetworkUtils.NetworkType.NETWORK_NO != NetworkUtils.getNetworkType(getContext());
    }

}
