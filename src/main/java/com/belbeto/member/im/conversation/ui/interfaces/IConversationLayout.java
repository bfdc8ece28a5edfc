package com.belbeto.member.im.conversation.ui.interfaces;

import com.belbeto.member.im.conversation.bean.ConversationInfo;
import com.belbeto.member.im.conversation.ui.view.ConversationListLayout;
import com.tencent.qcloud.tuicore.component.interfaces.ILayout;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;

/**
 * Layout contract for the conversation screen, extending ILayout with access to its
 * ConversationListLayout and three actions on one conversation: pinning it with the result
 * reported through an IUIKitCallback, clearing its messages, and deleting it.
 */
public interface IConversationLayout extends ILayout {

    /**
     * 获取会话列表
     */
    ConversationListLayout getConversationList();
    
    /**
     * 设置会话置顶
     */
    void setConversationTop(ConversationInfo conversation, IUIKitCallback<Void> callBack);
    
    /**
     * 清空会话消息
     */
    void clearConversationMessage(ConversationInfo conversation);
    
    /**
     * 删除会话
     */
    void deleteConversation(ConversationInfo conversationInfo);
}
