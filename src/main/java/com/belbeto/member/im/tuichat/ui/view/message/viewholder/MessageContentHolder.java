/*
 * Binds the parts shared by rows with a sender, on top of the base binding. It shows one of the
 * two avatar views by isSelf and hides the other, fills the group sender name and shows the
 * failed-send mark. Each tap handler reports the position and message to onItemClickListener, read
 * at tap time.
 */
package com.belbeto.member.im.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuicore.component.gatherimage.UserIconView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row with a sender: avatar on the sender's side (own messages right), the sender's name in
 * groups and a mark on a failed send. Subclasses fill their content in
 * {@link #layoutVariableViews(TUIMessageBean, int)}.
 */
public abstract class MessageContentHolder extends MessageBaseHolder {
    protected UserIconView leftUserIcon;
    protected UserIconView rightUserIcon;
    protected TextView usernameText;
    protected ImageView statusImage;

    public MessageContentHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        usernameText = itemView.findViewById(R.id.user_name_tv);
        statusImage = itemView.findViewById(R.id.message_status_iv);
    }

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    @Override
    public void layoutViews(final TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);
        if (msg == null) return;
        boolean self = msg.isSelf();
        List<Object> urls = new ArrayList<>();
        // Only a non-empty face URL is added, and an empty list is passed to the icon view as
        // null.
        if (!TextUtils.isEmpty(msg.getFaceUrl())) urls.add(msg.getFaceUrl());
        UserIconView shown = self ? rightUserIcon : leftUserIcon;
        UserIconView hidden = self ? leftUserIcon : rightUserIcon;
        if (hidden != null) hidden.setVisibility(View.GONE);
        if (shown != null) {
            shown.setVisibility(View.VISIBLE);
            shown.setIconUrls(urls.isEmpty() ? null : urls);
            shown.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onUserIconClick(v, position, msg);
            });
            shown.setOnLongClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onUserIconLongClick(v, position, msg);
                return true;
            });
        }
        if (usernameText != null) {
            usernameText.setVisibility(msg.isGroup() && !self ? View.VISIBLE : View.GONE);
            // The name shown is the group name card first, then the nickname, then the sender ID.
            // It is set even while the view is hidden.
            String name = !TextUtils.isEmpty(msg.getNameCard()) ? msg.getNameCard()
                    : !TextUtils.isEmpty(msg.getNickName()) ? msg.getNickName() : msg.getSender();
            usernameText.setText(name);
        }
        if (statusImage != null) {
            // Status 3 is the value treated as failed here. The click listener is set whatever the
            // status, but the mark is visible, and so tappable, only when failed.
            boolean failed = msg.getStatus() == 3;
            statusImage.setVisibility(failed ? View.VISIBLE : View.GONE);
            statusImage.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onSendFailBtnClick(v, position, msg);
            });
        }
    }
}
