package com.belbeto.member.kidsparty.utils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * 计划直播间的监听接口类
 * 这里定义了聊天室的所需要监听的回调
 */
public interface ChatRoomImListener {

    // 获取群组内的历史消息成功
    void getGroupHistoryMessageList_onSuccess(List<V2TIMMessage> v2TIMMessages);

    // 获取群组内的历史消息失败
    void getGroupHistoryMessageList_onError(int code, String desc);

    // 消息发送进度
    void sendMessage_onProgress(int progress);

    // 发送消息成功
    void sendMessage_onSuccess(V2TIMMessage message);

    // 发送消息失败
    void sendMessage_onError(int code, String desc);

    // 消息发送进度
    void sendImageMessage_onProgress(int progress);

    // 发送消息成功
    void sendImageMessage_onSuccess(V2TIMMessage message);

    // 发送消息失败
    void sendImageMessage_onError(int code, String desc);

    // 新消息通知
    void onRecvNewMessage(V2TIMMessage msg);

    //接收到REST API下发的自定义（custom）通知
    public void onReceiveRESTCustomData(String groupID, byte[] customData);

    // 获取会话列表 - 成功
    void getConversationList_onSuccess(List<V2TIMConversation> list);

    // 获取会话列表 - 失败
    void getConversationList_onError(int code, String desc);

}
