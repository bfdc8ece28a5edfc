/*
 * Displays a "risk" custom message as question text inside a rounded background that mirrors
 * between the local user and the other side. layoutViews clears the default bubble background and
 * calls layoutVariableViews. That method styles the background first and only then checks the
 * payload, so the bubble shape is right even when no text is shown.
 */
package com.belbeto.member.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.ExtBean;
import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.bean.IMRiskCustomMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.helper.RBaseHelper;
import com.tencent.qcloud.tuicore.component.gatherimage.UserIconView;

public class CustomRiskMessageHolder extends CustomBaseHolder {
    private TextView tvQuestion;
    public UserIconView rightUserIcon;
    public UserIconView leftUserIcon;
    /**
     * Rounded container whose background drawable and corner radii are switched per sender.
     */
    private RConstraintLayout clBg;

    public CustomRiskMessageHolder(View itemView) {
        super(itemView);
        tvQuestion = itemView.findViewById(R.id.tvQuestion);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);//聊天消息对方的头像
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);//聊天消息自己的头像
        clBg = itemView.findViewById(R.id.clBg);
    }

    @Override
    public void layoutViews(final TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);
        msgContentFrame.setBackground(null);
        layoutVariableViews(msg, position);
    }

    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        RBaseHelper helper = clBg.getHelper();
        if (msg.isSelf()) {
            helper.setBackgroundDrawableNormal(itemView.getResources().getDrawable(R.drawable.icon_im_custom_risk_right_bg));
            // The local user's bubble passes 0 as the second corner radius and the other side's as
            // the first, with 12dp converted to pixels for the rest, so the two sides get mirrored
            // shapes.
            helper.setCornerRadius(SizeUtils.dp2px(12), 0f, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        } else {
            helper.setBackgroundDrawableNormal(itemView.getResources().getDrawable(R.drawable.icon_im_custom_risk_left_bg));
            helper.setCornerRadius(0f, SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        }
        // Clearing before the checks keeps a reused holder from showing an earlier question when
        // any check below returns.
        tvQuestion.setText("");
        IMRiskCustomMessageBean imRiskCustomMessageBean = (IMRiskCustomMessageBean) msg;
        // A non-null msg of another type makes the cast throw rather than reach this check.
        if (imRiskCustomMessageBean == null) return;
        IMCustomMessageBean imCustomMessageBean = imRiskCustomMessageBean.getIMCustomMessageBean();
        if (imCustomMessageBean == null) return;
        if (!"risk".equals(imCustomMessageBean.businessID)) return;
        ExtBean extBeans = imCustomMessageBean.getExtBean();
        if (extBeans == null) return;
        //问题的内容
        if (!TextUtils.isEmpty(extBeans.risk)) {
            tvQuestion.setText(extBeans.risk);
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.layout_custom_risk;
    }
}
