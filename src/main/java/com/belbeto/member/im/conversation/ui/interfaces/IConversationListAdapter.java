package com.belbeto.member.im.conversation.ui.interfaces;

import com.belbeto.member.im.conversation.bean.ConversationInfo;

import java.util.List;

/**
 * Receives change notices from a provider bound through attachAdapter. Position arguments are list
 * indexes, and getItem reads a conversation back by the same index.
 */
public interface IConversationListAdapter {

    /**
     * 数据源改变
     * @param conversationInfoList 改变后的数据源
     */
    void onDataSourceChanged(List<ConversationInfo> conversationInfoList);

    /**
     * 某条会话改变
     * @param position 改变的会话下标
     */
    void onItemChanged(int position);

    /**
     * 某段位置的会话改变
     * @param positionStart 会话改变的起始位置
     * @param itemCount 会话改变的条数
     */
    void onItemRangeChanged(int positionStart, int itemCount);

    /**
     * 添加了某条会话
     * @param position 添加会话的位置
     */
    void onItemInserted(int position);

    /**
     * 删除了某条会话
     * @param position 被删除会话的位置
     */
    void onItemRemoved(int position);

    /**
     * 会话列表展示态变化
     */
    void onLoadingStateChanged(boolean isEmpty);

    /**
     * 更新UI
     */
    void onViewNeedRefresh();

    /**
     * 获取会话
     * @param position 会话下标
     */
    ConversationInfo getItem(int position);
}
