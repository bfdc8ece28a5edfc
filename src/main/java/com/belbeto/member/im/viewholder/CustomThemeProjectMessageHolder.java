/*
 * Renders a "themeProject" activity card with a cover image, title, event time and sign-up
 * deadline. layoutViews keeps the content frame visible without a bubble, fills the card through
 * layoutVariableViews and passes clicks on the card background to the item click listener.
 */
package com.belbeto.member.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.im.bean.ExtBean;
import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.bean.IMThemeProjectCustomMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.ruffian.library.widget.RConstraintLayout;
import com.tencent.qcloud.tuicore.component.gatherimage.UserIconView;
import com.vallevan.baselib.tools.GlideUtil;

//话题活动的消息
public class CustomThemeProjectMessageHolder extends CustomBaseHolder {
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Card background that receives the click listener.
     */
    private RConstraintLayout clBg;
    public UserIconView leftUserIcon;
    public UserIconView rightUserIcon;

    public CustomThemeProjectMessageHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);//聊天消息对方的头像
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);//聊天消息自己的头像
        ivCover = itemView.findViewById(R.id.ivCover);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvStartTime = itemView.findViewById(R.id.tvStartTime);
        tvEndTime = itemView.findViewById(R.id.tvEndTime);
        clBg = itemView.findViewById(R.id.clBg);
    }

    @Override
    public void layoutViews(final TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);
        msgContentFrame.setVisibility(View.VISIBLE);
        msgContentFrame.setBackground(null);
        layoutVariableViews(msg, position);
        // Set on every bind so the listener holds the current msg and position; with a null
        // listener, clicks do nothing.
        clBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener == null) return;
                onItemClickListener.onCustomThemeProject(view, position, msg);
            }
        });

    }

    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // msg must be an IMThemeProjectCustomMessageBean or the cast throws; a missing payload, a
        // businessID other than "themeProject" or a null ext bean returns without touching the
        // card views.
        IMThemeProjectCustomMessageBean imThemeProjectCustomMessageBean = (IMThemeProjectCustomMessageBean) msg;
        IMCustomMessageBean imCustomMessageBean = imThemeProjectCustomMessageBean.getIMCustomMessageBean();
        if (imCustomMessageBean == null) {
            return;
        }
        if (!"themeProject".equals(imCustomMessageBean.businessID)) {
            return;
        }
        ExtBean extBeans = imCustomMessageBean.getExtBean();
        if (extBeans == null) {
            return;
        }
        //封面图片
        if (TextUtils.isEmpty(extBeans.imageUrl)) {
            if (extBeans.actType == 1) {
                ivCover.setImageResource(R.drawable.icon_city_love);
            } else {
                ivCover.setImageResource(R.drawable.icon_hot_cook);
            }
        } else {
            GlideUtil.loadRounded(itemView.getContext(), ivCover, extBeans.imageUrl, 4);
        }
        //活动标题
        tvTitle.setText(extBeans.title);
        //活动开始时间
        tvStartTime.setText(String.format("%s：%s", "活动举办时间", extBeans.startTime));
        //报名截止时间
        tvEndTime.setText(String.format("%s：%s", "报名截止时间", extBeans.endTime));

    }

    @Override
    public int getVariableLayout() {
        return R.layout.layout_custom_theme_project;
    }
}
