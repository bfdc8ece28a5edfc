/*
 * Binds an introduction-card chat message: a rounded cover image, a city title and a tag line
 * built from age, height and job. Taps on the welcome text and on the card background go to two
 * different callbacks of the shared item listener, each checked for null first. Cover, title and
 * tag are cleared before the bean is read. A missing custom bean or ExtBean therefore leaves an
 * empty card rather than another message's data.
 */
package com.belbeto.member.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.ExtBean;
import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.bean.IMIntroduceCardCustomMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class CustomIntroduceCardMessageHolder extends CustomBaseHolder {

    public RImageView ivCover;
    public TextView tvTitle;
    public TextView tvTag;
    public TextView tvWelcomeSelf;
    private RConstraintLayout clBg;
    private RTextView tvWelcome;

    public CustomIntroduceCardMessageHolder(View itemView) {
        super(itemView);
        ivCover = itemView.findViewById(R.id.ivCover);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvTag = itemView.findViewById(R.id.tvTag);
        tvWelcome = itemView.findViewById(R.id.tvWelcome);
        tvWelcomeSelf = itemView.findViewById(R.id.tvWelcomeSelf);
        clBg = itemView.findViewById(R.id.clBg);
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        msgContentFrame.setVisibility(View.VISIBLE);
        msgContentFrame.setBackground(null);
        layoutVariableViews(msg, position);
    }

    public void layoutVariableViews(TUIMessageBean msg, final int position) {
        // The sender sees tvWelcomeSelf and the receiver sees tvWelcome. Only tvWelcome gets a
        // click handler.
        if (msg.isSelf()) {
            tvWelcome.setVisibility(View.GONE);
            tvWelcomeSelf.setVisibility(View.VISIBLE);
        } else {
            tvWelcome.setVisibility(View.VISIBLE);
            tvWelcomeSelf.setVisibility(View.GONE);
        }

        // Both listeners capture this bind's position and message and are set again on every bind,
        // so a reused row never reports a stale item.
        tvWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCustomIntroduce(view, position, msg);
                }
            }
        });

        clBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onItemClickListener != null) {
                    onItemClickListener.onCustomShowInfoCardDialog(view, position, msg);
                }
            }
        });

        IMIntroduceCardCustomMessageBean introduceCardCustomMessageBean =
                (IMIntroduceCardCustomMessageBean) msg;
        if (introduceCardCustomMessageBean == null) {
            return;
        }

        IMCustomMessageBean customMessageBean = introduceCardCustomMessageBean.getIMCustomMessageBean();
        ivCover.setImageDrawable(null);
        tvTitle.setText("");
        tvTag.setText("");
        if (customMessageBean == null) {
            return;
        }
        ExtBean extBean = customMessageBean.getExtBean();

        // Returning here leaves cover, title and tag cleared.
        if (extBean == null) {
            return;
        }

        // Loads extBean.avatar into the cover through the project's Glide helper with a rounding
        // value of 6.
        GlideUtil.loadRounded(itemView.getContext(), ivCover, extBean.avatar, 6);
        tvTitle.setText(extBean.getCity());
        updateAppTag(extBean);
    }

    /**
     * Joins the non-empty parts with a "  |  " separator. For example, age "25", height "0" and
     * jobs "teacher" give "25岁  |  teacher". The StringBuilder mirrors the spans only to tell
     * whether a separator is needed.
     */
    private void updateAppTag(ExtBean extBean) {
        //年龄|身高|工作
        if (TextUtils.isEmpty(extBean.age) && TextUtils.isEmpty(extBean.height) && TextUtils.isEmpty(extBean.jobs)) {
            tvTag.setText("");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();


        SpanUtils spanUtils = SpanUtils.with(tvTag);


        if (!TextUtils.isEmpty(extBean.age) && !extBean.age.equals("0")) {
            stringBuilder.append(extBean.age + "岁");
            spanUtils.append(extBean.age + "岁");
        }
        if (!TextUtils.isEmpty(extBean.height) && !extBean.height.equals("0")) {
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append("  |  ");
                spanUtils.append("  |  ");
                // The size and colour setters style the separator just appended, so only the
                // separators come out 10dp and grey.
                spanUtils.setFontSize(SizeUtils.dp2px(10));
                spanUtils.setForegroundColor(itemView.getContext().getResources().getColor(R.color.color_cccccc));
            }
            stringBuilder.append(extBean.height + "cm");
            spanUtils.append(extBean.height + "cm");

        }

        if (!TextUtils.isEmpty(extBean.jobs)) {

            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append("  |  ");
                spanUtils.append("  |  ");
                spanUtils.setFontSize(SizeUtils.dp2px(10));
                spanUtils.setForegroundColor(itemView.getContext().getResources().getColor(R.color.color_cccccc));
            }

            stringBuilder.append(extBean.jobs);
            spanUtils.append(extBean.jobs);
        }
        // create() writes the built spans into tvTag, replacing its text.
        spanUtils.create();

    }

    @Override
    public int getVariableLayout() {
        return R.layout.layout_custom_introduce_card;
    }
}
