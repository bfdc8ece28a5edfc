// Stand-in for Tencent IM SDK (V2TIM): a one-to-one or group conversation kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final int type;
    final String id;
    final List<V2TIMMessage> messages = new ArrayList<>();
    V2TIMMessage lastMessage;
    int unreadCount;

    V2TIMConversation(int type, String id) {
        this.type = type;
        this.id = id;
    }

    static String key(int type, String id) {
        return (type == V2TIM_C2C ? "c2c_" : "group_") + id;
    }

    public String getConversationID() {
        return key(type, id);
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? id : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? id : null;
    }

    /**
     * C2C names fall back to the ID here; the SDK first tries the friend remark and nickname.
     */
    public String getShowName() {
        if (type == V2TIM_GROUP) {
            V2TIMGroupInfo info = V2TIMManager.getInstance().group(id).info;
            if (info.groupName != null && !info.groupName.isEmpty()) {
                return info.groupName;
            }
        }
        return id;
    }

    /**
     * Empty for C2C here; the SDK gives the other user's avatar.
     */
    public String getFaceUrl() {
        return type == V2TIM_GROUP ? V2TIMManager.getInstance().group(id).info.faceUrl : "";
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
