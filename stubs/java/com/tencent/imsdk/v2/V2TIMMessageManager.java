// Stand-in for Tencent IM SDK (V2TIM): builds messages, sends them into the in-memory conversations of
// V2TIMManager (always successful) and answers history and read state from there.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        msg.textElem = new V2TIMTextElem(text);
        return msg;
    }

    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        V2TIMMessage msg = createTextMessage(text);
        msg.groupAtUserList = atUserList;
        return msg;
    }

    /**
     * The extension argument is dropped, unlike the SDK, whose custom element keeps it next to the
     * data and description.
     */
    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        msg.customElem = new V2TIMCustomElem();
        msg.customElem.setData(data);
        msg.customElem.description = description;
        return msg;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
        msg.imageElem = new V2TIMImageElem(imagePath);
        return msg;
    }

    /** A voice message; the stand-in keeps no sound element, as nothing reads the file back. */
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_SOUND;
        return msg;
    }

    public V2TIMMessage createAtSignedGroupMessage(V2TIMMessage message, List<String> atUserList) {
        message.groupAtUserList = atUserList;
        return message;
    }

    /**
     * Priority and offlinePushInfo are ignored, and onProgress is never called, unlike the SDK,
     * which reports upload progress for media messages.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        return send(message, receiver, groupID, onlineUserOnly, callback);
    }

    String send(V2TIMMessage msg, String receiver, String groupID, boolean onlineUserOnly, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager m = V2TIMManager.getInstance();
        boolean group = groupID != null && !groupID.isEmpty();
        if (msg == null || !group && (receiver == null || receiver.isEmpty())) {
            V2TIMManager.fail(callback, "no message or no receiver");
            return null;
        }
        msg.sender = m.self();
        V2TIMConversation c = m.store(msg, group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, group ? groupID : receiver);
        if (onlineUserOnly) {
            // Online-only messages are not kept in the history.
            c.messages.remove(msg);
        }
        V2TIMManager.ok(callback, msg);
        return msg.msgID;
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.key(V2TIMConversation.V2TIM_GROUP, groupID), count, lastMsg, callback);
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.key(V2TIMConversation.V2TIM_C2C, userID), count, lastMsg, callback);
    }

    /** Messages older than lastMsg (all when null), newest first. */
    private void history(String key, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMConversation c = V2TIMManager.getInstance().conversations.get(key);
        List<V2TIMMessage> all = c == null ? new ArrayList<>() : c.messages;
        int end = lastMsg == null ? all.size() : Math.max(all.indexOf(lastMsg), 0);
        List<V2TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) {
            page.add(all.get(i));
        }
        V2TIMManager.ok(callback, page);
    }

    /** The stand-in keeps messages in memory, so a change made to the message object is already saved. */
    public void modifyMessage(V2TIMMessage msg, V2TIMCompleteCallback<V2TIMMessage> callback) {
        if (callback != null) {
            V2TIMManager.post(() -> callback.onComplete(0, "", msg));
        }
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        for (V2TIMMessage msg : messages) {
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED;
            for (V2TIMConversation c : V2TIMManager.getInstance().conversations.values()) {
                c.messages.remove(msg);
            }
        }
        V2TIMManager.ok(callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead(V2TIMConversation.key(V2TIMConversation.V2TIM_C2C, userID), callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead(V2TIMConversation.key(V2TIMConversation.V2TIM_GROUP, groupID), callback);
    }

    private void markRead(String key, V2TIMCallback callback) {
        V2TIMConversation c = V2TIMManager.getInstance().conversations.get(key);
        if (c != null) {
            c.unreadCount = 0;
        }
        V2TIMManager.ok(callback);
    }

    public void markAllMessageAsRead(V2TIMCallback callback) {
        for (V2TIMConversation c : V2TIMManager.getInstance().conversations.values()) {
            c.unreadCount = 0;
        }
        V2TIMManager.ok(callback);
    }

    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        V2TIMManager.getInstance().group(groupID).info.recvOpt = opt;
        V2TIMManager.ok(callback);
    }
}
