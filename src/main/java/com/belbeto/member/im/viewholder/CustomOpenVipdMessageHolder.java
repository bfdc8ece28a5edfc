/*
 * Shows the private-chat notice that only one text message may be sent before the other side
 * replies, followed by a clickable "become a member" link. layoutViews hides both avatars and the
 * bubble background, then layoutVariableViews builds the spanned tip text, whose link click is
 * passed to the item click listener.
 */
package com.belbeto.member.im.viewholder;

import android.view.View;

import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.ruffian.library.widget.RTextView;
import com.tencent.qcloud.tuicore.component.gatherimage.UserIconView;

//私聊阶段开通会员消息
public class CustomOpenVipdMessageHolder extends CustomBaseHolder {
    private RTextView tvTip;
    /**
     * Avatar views looked up from this holder's own layout; layoutViews sets both to GONE on every
     * bind.
     */
    public UserIconView rightUserIcon;
    public UserIconView leftUserIcon;

    public CustomOpenVipdMessageHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);//聊天消息对方的头像
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);//聊天消息自己的头像
        tvTip = itemView.findViewById(R.id.tvTip);
    }

    @Override
    public void layoutViews(final TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);
        rightUserIcon.setVisibility(View.GONE);
        leftUserIcon.setVisibility(View.GONE);
        msgContentFrame.setBackground(null);
        layoutVariableViews(msg, position);
    }

    private void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // SpanUtils applies each style call to the segment appended just before it: the sentence
        // is grey, while " 成为会员" is orange, bold and clickable with no underline (the false
        // argument).
        SpanUtils.with(tvTip)
                .append("对方未回复前，您只能发送一条文字消息，成为会员不受限制")
                .setForegroundColor(itemView.getResources().getColor(R.color.color_666666))
                .append(" 成为会员")
                .setClickSpan(itemView.getResources().getColor(R.color.color_ee7521), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            // The whole item view, this bind's position and msg are passed on.
                            onItemClickListener.onCustomOpenVip(itemView, position, msg);
                        }
                    }
                })
                .setBold()
                .setForegroundColor(itemView.getResources().getColor(R.color.color_ee7521))
                .create();
    }

    @Override
    public int getVariableLayout() {
        return R.layout.layout_custom_open_vip_im;
    }
}
