package com.belbeto.member.im.conversation.ui.interfaces;

import com.belbeto.member.im.conversation.bean.ConversationInfo;

import java.util.List;

/**
 * Holds the conversation list and reports changes to the attached adapter. Add, update and delete
 * each take a whole list and return a single boolean.
 */
public interface IConversationProvider {

    /**
     * 获取会话数据
     * @return List<ConversationInfo>
     */
    List<ConversationInfo> getDataSource();

    /**
     * 绑定会话适配器
     * @param adapter 会话适配器
     */
    void attachAdapter(IConversationListAdapter adapter);

    /**
     * 删除会话
     * @param conversationInfo 待删除的会话
     * @return true：删除会话成功；false：删除会话失败
     */
    boolean deleteConversations(List<ConversationInfo> conversationInfo);

    /**
     * 添加会话
     * @param conversationInfo 待添加的会话
     * @return true：添加会话成功；false：添加会话失败
     */
    boolean addConversations(List<ConversationInfo> conversationInfo);

    /**
     * 更新会话
     * @param conversationInfo 待更新的会话
     * @return true：更新会话成功；false：更新会话失败
     */
    boolean updateConversations(List<ConversationInfo> conversationInfo);
}
