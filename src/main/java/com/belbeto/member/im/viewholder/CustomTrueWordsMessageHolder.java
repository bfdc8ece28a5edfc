/*
 * Renders a chat bubble that carries a question-and-answer prompt. The bubble background and
 * corner rounding depend on whether the current user sent the message. The question comes from the
 * custom message's ext data, and the bubble shows either the answer text or a confirm button.
 * layoutViews runs the base layout, clears the content frame background, then hands off to
 * layoutVariableViews. Taps on the confirm button go to the shared item click listener along with
 * the adapter position and message.
 */
package com.belbeto.member.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.ExtBean;
import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.bean.IMTrueWordsCustomMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RBaseHelper;
import com.tencent.qcloud.tuicore.component.gatherimage.UserIconView;

public class CustomTrueWordsMessageHolder extends CustomBaseHolder {

    private RTextView tvAnswer;
    public UserIconView leftUserIcon;
    public UserIconView rightUserIcon;

    private TextView tvQuestion;
    private final RTextView tvConfirm;
    private RConstraintLayout clBg;


    public CustomTrueWordsMessageHolder(View itemView) {
        super(itemView);
        tvAnswer = (RTextView) itemView.findViewById(R.id.tvAnswer);
        tvQuestion = (TextView) itemView.findViewById(R.id.tvQuestion);
        tvConfirm = (RTextView) itemView.findViewById(R.id.tvConfirm);
        leftUserIcon = (UserIconView) itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = (UserIconView) itemView.findViewById(R.id.right_user_icon_view);
        clBg = (RConstraintLayout) itemView.findViewById(R.id.clBg);
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        // Removes whatever background the base layout gave the content frame, so only clBg's
        // drawable forms the visible bubble.
        msgContentFrame.setBackground(null);
        layoutVariableViews(msg, position);
    }

    public void layoutVariableViews(TUIMessageBean msg, final int position) {
        // The listener is reattached on every bind so it captures this row's position and message;
        // a recycled holder would otherwise report the previous row.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCustomTrueWordsClick(view, position, msg);
                }
            }
        });
        RBaseHelper helper = clBg.getHelper();

        // Own messages use the right-side drawable with the second corner radius at 0, while other
        // users' messages use the left-side drawable with the first corner at 0; the remaining
        // corners are 12dp.
        if (msg.isSelf()) {
            helper.setBackgroundDrawableNormal(itemView.getResources().getDrawable(R.drawable.icon_im_custom_true_words_right_bg));
            helper.setCornerRadius(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        } else {
            helper.setBackgroundDrawableNormal(itemView.getResources().getDrawable(R.drawable.icon_im_custom_true_words_left_bg));
            helper.setCornerRadius(0, SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12));

        }
        // The question is cleared before the early returns below, so a recycled row whose new
        // message lacks data shows no leftover question.
        tvQuestion.setText("");

        IMTrueWordsCustomMessageBean instance = (IMTrueWordsCustomMessageBean) msg;
        if (instance == null) {
            return;
        }
        IMCustomMessageBean imCustomMessageBean = instance.getIMCustomMessageBean();

        if (imCustomMessageBean == null) {
            return;
        }
        ExtBean extBean = imCustomMessageBean.getExtBean();
        if (extBean == null || TextUtils.isEmpty(extBean.question)) {
            return;
        }
        String question = extBean.question;
        String answer = extBean.answer;
        // Only businessID "words" gets its question filled in; any other id returns here with the
        // question empty and answer/confirm visibility untouched.
        if (!"words".equals(imCustomMessageBean.businessID)) {
            return;
        }


        tvQuestion.setText(question);

        // A null or empty answer means the question is still open, so the confirm button takes the
        // answer's place; once an answer exists the button is hidden and the answer shown.
        if (TextUtils.isEmpty(answer)) {
            tvAnswer.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswer.setText(answer);
        }
    }

    //对应的布局文件

    @Override
    public int getVariableLayout() {
        return R.layout.layout_custom_true_words;
    }

}
