/*
 * Gives empty bodies for every ChatRoomImListener callback and for the group-event callbacks that
 * ChatRoomHelper forwards, so a caller can subclass it and override only the events it needs.
 * ChatRoomHelper stores one instance and calls these methods from its SDK callbacks; any method
 * left as is just ignores the event.
 */
package com.belbeto.member.kidsparty.utils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public class DefaultChatRoomImListener implements ChatRoomImListener {
    @Override
    public void getGroupHistoryMessageList_onSuccess(List<V2TIMMessage> v2TIMMessages) {

    }

    @Override
    public void getGroupHistoryMessageList_onError(int code, String desc) {

    }

    @Override
    public void sendMessage_onProgress(int progress) {

    }

    @Override
    public void sendMessage_onSuccess(V2TIMMessage message) {

    }

    @Override
    public void sendMessage_onError(int code, String desc) {

    }

    @Override
    public void sendImageMessage_onProgress(int progress) {

    }

    @Override
    public void sendImageMessage_onSuccess(V2TIMMessage message) {

    }

    @Override
    public void sendImageMessage_onError(int code, String desc) {

    }

    /**
     * Called for each new message from ChatRoomHelper's advanced message listener, once
     * addV2TIMAdvancedMsgListener has run.
     */
    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {

    }

    @Override
    public void onReceiveRESTCustomData(String groupID, byte[] customData) {

    }

    public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {

    }

    public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {

    }

    public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {

    }

    public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> v2TIMGroupChangeInfoList) {

    }

    public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {

    }

    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {

    }

    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {

    }

    @Override
    public void getConversationList_onSuccess(List<V2TIMConversation> list) {

    }

    @Override
    public void getConversationList_onError(int code, String desc) {

    }
}
