/*
 * Binds dice-game chat messages in a recycled list row. The message's type picks one of four
 * views: a rule card with an accept button, an acceptance notice, a result line, or a dice roll.
 * layoutViews lets the base holder bind first, then layoutVariableViews hides every dice view
 * before the chosen branch shows its own, because the row may have shown another dice message
 * before. A roll either plays a shaking Lottie animation that ends on the face for dicePoint or
 * shows that face at once. The needAnim flag is cleared after each bind, so only the first bind
 * animates.
 */
package com.belbeto.member.im.viewholder;

import android.animation.Animator;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belbeto.member.R;
import com.belbeto.member.game.adapter.DiceRuleAdapter;
import com.belbeto.member.game.module.DiceGameRuleBean;
import com.belbeto.member.im.bean.ExtBean;
import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.bean.IMDiceCustomMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.tool.CacheHelp;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class CustomDiceMessageHolder extends CustomBaseHolder {

    private RTextView tvDiceNotify;
    private ConstraintLayout clDiceRule;

    private RTextView tvReceiveStatus;
    private RTextView tvConfirm;
    private TextView tvQuestion;
    private LottieAnimationView leftLottie, rightLottie;

    /**
     * Delayed reveal of the result text for animated results, kept as one field so a later bind
     * can remove a pending post before it fires on a reused row.
     */
    private final Runnable showReceiveStatus = () -> tvReceiveStatus.setVisibility(View.VISIBLE);

    private RecyclerView recyclerView;

    public CustomDiceMessageHolder(View itemView) {
        super(itemView);
        tvDiceNotify = itemView.findViewById(R.id.tvDiceNotify);
        clDiceRule = itemView.findViewById(R.id.clDiceRule);

        tvReceiveStatus = itemView.findViewById(R.id.tvReceiveStatus);
        tvConfirm = itemView.findViewById(R.id.tvConfirm);
        tvQuestion = itemView.findViewById(R.id.tvQuestion);

        leftLottie = itemView.findViewById(R.id.leftLottie);
        rightLottie = itemView.findViewById(R.id.rightLottie);

        recyclerView = itemView.findViewById(R.id.recyclerView);

    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        layoutVariableViews(msg, position);
    }

    /**
     * Returns without touching any view except the content background when the wrapped custom bean
     * is missing or its businessID is not "dice".
     */
    public void layoutVariableViews(TUIMessageBean msg, int position) {

        msgContentFrame.setBackground(null);
        IMDiceCustomMessageBean diceCustomMessageBean = (IMDiceCustomMessageBean) msg;
        IMCustomMessageBean customMessageBean = diceCustomMessageBean.getIMCustomMessageBean();
        if (customMessageBean == null) {
            return;
        }

        if (!"dice".equals(customMessageBean.businessID)) {
            return;
        }

        // Every branch-specific view is turned off first and each branch below turns on only what
        // it needs, so nothing from a previous binding of this recycled row stays visible.
        leftLottie.setVisibility(View.GONE);
        rightLottie.setVisibility(View.GONE);
        clDiceRule.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);

        rightUserIcon.setVisibility(View.INVISIBLE);
        leftUserIcon.setVisibility(View.INVISIBLE);

        tvDiceNotify.setVisibility(View.GONE);
        // Cancels a result reveal still queued from an earlier binding; otherwise it could show
        // status text 1.5 s later over a different message.
        tvReceiveStatus.removeCallbacks(showReceiveStatus);
        tvReceiveStatus.setVisibility(View.GONE);
        msgContentFrame.setBackground(null);
        // The accept branch may hide the whole content frame, so the frame is made visible again
        // on every bind.
        msgContentFrame.setVisibility(View.VISIBLE);

        final int V_GONE = 0;
        final int V_VISIBLE = 1;
        // V_GONE makes the method return before the avatar step, which leaves both user icons
        // INVISIBLE as set above. V_VISIBLE lets the sender side's avatar be shown.
        int visibleDesc = V_VISIBLE;// 0:不显示头像

        String type = customMessageBean.type;
        if ("gameRule".equals(type)) {
            // 骰子规则
            visibleDesc = V_VISIBLE;
            layoutRuleViews(msg, position, customMessageBean);

        } else if ("accept".equals(type)) {
            // 接受邀请
            if (CacheHelp.instance().getUserId().equals(customMessageBean.actVipId)) {
                ExtBean extBean = customMessageBean.getExtBean();
                tvDiceNotify.setText(extBean.content);
                tvDiceNotify.setVisibility(View.VISIBLE);
            } else {
                msgContentFrame.setVisibility(View.GONE);
            }
            visibleDesc = V_GONE;
            hideallDress();

        } else if ("result".equals(type)) {
            // 结果
            ExtBean extBean = customMessageBean.getExtBean();
            tvReceiveStatus.setText(extBean.content);
            // With animation the text keeps its space but stays hidden for 1500 ms, until the
            // posted runnable makes it visible.
            if (customMessageBean.needAnim) {
                tvReceiveStatus.setVisibility(View.INVISIBLE);
                tvReceiveStatus.postDelayed(showReceiveStatus, 1500);

            } else {
                tvReceiveStatus.setVisibility(View.VISIBLE);
            }
            visibleDesc = V_GONE;
            hideallDress();
        } else {
            // 掷骰子
            if (msg.isSelf()) {
                rightLottie.setVisibility(View.VISIBLE);
                if (customMessageBean.needAnim) {
                    startFingerAnim(rightLottie, customMessageBean);
                } else {
                    int diceResultRes = getDiceResultRes(customMessageBean);
                    rightLottie.setImageResource(diceResultRes);
                }
            } else {
                leftLottie.setVisibility(View.VISIBLE);
                if (customMessageBean.needAnim) {
                    startFingerAnim(leftLottie, customMessageBean);
                } else {
                    int diceResultRes = getDiceResultRes(customMessageBean);
                    leftLottie.setImageResource(diceResultRes);
                }
            }
            visibleDesc = V_VISIBLE;
        }

        // Cleared after the first bind, so scrolling the row away and back shows the final face or
        // result directly instead of replaying the shake or the delay.
        customMessageBean.needAnim = false;

        if (visibleDesc == V_GONE) {
            return;
        }
        // An empty face URL clears the icons on both sides, but they stay INVISIBLE, so their
        // space is kept.
        if (!TextUtils.isEmpty(msg.getFaceUrl())) {
            List<Object> urlList = new ArrayList<Object>();
            urlList.add(msg.getFaceUrl());
            if (msg.isSelf()) {
                rightUserIcon.setIconUrls(urlList);
                rightUserIcon.setVisibility(View.VISIBLE);
            } else {
                leftUserIcon.setIconUrls(urlList);
                leftUserIcon.setVisibility(View.VISIBLE);
            }
        } else {
            rightUserIcon.setIconUrls(null);
            leftUserIcon.setIconUrls(null);
        }
    }

    /**
     * Builds the invitation card. The inviter (actVipId equal to the current user) sees a "waiting
     * for the other side to accept" note; anyone else sees a confirm button. With no ExtBean
     * nothing is shown. With no ruleList the button or note still appears, but the rule panel
     * stays hidden.
     */
    private void layoutRuleViews(TUIMessageBean msg, final int position, IMCustomMessageBean customMessageBean) {
        ExtBean extBean = customMessageBean.getExtBean();
        if (extBean == null) {
            return;
        }

        showAvaterDress(msg);


        String actVipId = customMessageBean.actVipId;

        if (CacheHelp.instance().getUserId().equals(actVipId)) {
            tvReceiveStatus.setVisibility(View.VISIBLE);
            tvReceiveStatus.setText("等待对方接受");
        } else {
            tvConfirm.setVisibility(View.VISIBLE);


            // A diceAcceptFlag of 0 gives the enabled "accept invitation" button with a
            // left-to-right gradient. Any other value gives a disabled grey "accepted" button.
            if (extBean.diceAcceptFlag == 0) {
                tvConfirm.setText("接受邀请");
                tvConfirm.setEnabled(true);
                tvConfirm.getHelper()
                        .setBackgroundColorNormalArray(itemView.getResources().getIntArray(R.array.gradient_im_deice_invite_bg))
                        .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            } else {
                tvConfirm.setText("已接受");
                tvConfirm.setEnabled(false);
                tvConfirm.getHelper().setBackgroundColorNormal(itemView.getResources().getColor(R.color.color_e5e5e5));

            }
            // The click is forwarded with this bind's position and message. Because the button is
            // disabled once accepted, only the pending state reacts to taps.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onCustomDiceAcceptClick(v, position, msg);
                }
            });
        }


        if (extBean.ruleList == null) {
            return;
        }

        clDiceRule.setVisibility(View.VISIBLE);

        // The row can be reused for either side, so the constraint pointing the other way is UNSET
        // before the panel is anchored beside the sender's Lottie view and level with it.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clDiceRule.getLayoutParams();
        if (msg.isSelf()) {
            layoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToLeft = R.id.rightLottie;
            layoutParams.topToTop = R.id.rightLottie;
            clDiceRule.setLayoutParams(layoutParams);
            clDiceRule.setBackgroundResource(R.drawable.icom_im_dice_rule_self_bg);
        } else {
            layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftToRight = R.id.leftLottie;
            layoutParams.topToTop = R.id.leftLottie;
            clDiceRule.setLayoutParams(layoutParams);
            clDiceRule.setBackgroundResource(R.drawable.icom_im_dice_rule_anwser_bg);
        }

        final List<DiceGameRuleBean> ruleList = extBean.ruleList;

        // A new layout manager and adapter are created on every bind, so nothing from a previous
        // rule list carries over.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        DiceRuleAdapter diceRuleAdapter = new DiceRuleAdapter();
        recyclerView.setAdapter(diceRuleAdapter);

        diceRuleAdapter.setNewInstance(ruleList);
    }


    /**
     * Plays the shake animation and, when it ends, swaps in the static face for the bean's
     * dicePoint. That face is worked out once, before playback starts.
     */
    private void startFingerAnim(LottieAnimationView animationView, IMCustomMessageBean customMessageBean) {
        final int diceResultRes = getDiceResultRes(customMessageBean);
        animationView.setAnimation("anim/dice/shaker_dice.json");
        animationView.playAnimation();
        // Listeners from an earlier binding are dropped, so an old animation's end cannot set
        // another message's face on this reused view.
        animationView.removeAllAnimatorListeners();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationView.setImageResource(diceResultRes);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Maps dicePoint to a face drawable: for example 4 gives ic_dice_4. A missing ExtBean, or any
     * value outside 1 to 6 such as 0, gives the plain ic_dice image.
     */
    public int getDiceResultRes(IMCustomMessageBean customMessageBean) {
        ExtBean extBean = customMessageBean.getExtBean();

        if (extBean == null) {
            return R.drawable.ic_dice;
        }

        //dicePoint 1~6
        switch (extBean.dicePoint) {
            case 1:
                return R.drawable.ic_dice_1;
            case 2:
                return R.drawable.ic_dice_2;
            case 3:
                return R.drawable.ic_dice_3;
            case 4:
                return R.drawable.ic_dice_4;
            case 5:
                return R.drawable.ic_dice_5;
            case 6:
                return R.drawable.ic_dice_6;
            default:
                return R.drawable.ic_dice;
        }

    }

    /**
     * Stops any running shake on both sides. Each view is null-checked first.
     */
    public void clearLottieViewAnim() {
        if (leftLottie != null) {
            leftLottie.cancelAnimation();
        }
        if (rightLottie != null) {
            rightLottie.cancelAnimation();
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.layout_custom_dice;
    }
}
