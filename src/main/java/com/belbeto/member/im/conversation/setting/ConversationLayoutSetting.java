/*
 * Applies fixed item styling to the conversation list held by a ConversationLayout: text sizes 16,
 * 12 and 10 for the top, bottom and date text, an avatar corner radius of 5, and unread dots left
 * on.
 */
package com.belbeto.member.im.conversation.setting;

import com.belbeto.member.im.conversation.ui.view.ConversationLayout;
import com.belbeto.member.im.conversation.ui.view.ConversationListLayout;

/**
 * 会话列表个性化设置
 */
public class ConversationLayoutSetting {

    /**
     * 自定配置会话列表样式
     */
    public static void customizeConversation(ConversationLayout layout) {
        // Every setting below goes to the list object returned here, not to the outer layout.
        ConversationListLayout conversationListLayout = layout.getConversationList();
        // 会话列表Item上方文字大小
        conversationListLayout.setItemTopTextSize(16);
        // 会话列表Item下方文字大小
        conversationListLayout.setItemBottomTextSize(12);
        // 会话列表Item日期文字大小
        conversationListLayout.setItemDateTextSize(10);
        // 会话列表Item头像圆角大小
        conversationListLayout.setItemAvatarRadius(5);
        // 设置会话消息展示未读消息红点
        conversationListLayout.disableItemUnreadDot(false);
    }


}
