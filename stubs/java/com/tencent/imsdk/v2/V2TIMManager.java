// Stand-in for Tencent IM SDK (V2TIM): an in-process IM service. Login/logout answer at once; groups,
// members, conversations and messages live in memory; sends succeed and land in their conversation;
// membership changes add group-tips messages and reach the group listeners; deliverMessage and
// deliverGroupCustomData are the entry points for what other parties or the server send (tests, the
// backend stand-in). Callbacks and events run on the main looper.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    public static final int V2TIM_PRIORITY_NORMAL = V2TIMMessage.V2TIM_PRIORITY_NORMAL;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private String loginUser;
    private long msgSeq;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
    final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    static final class Group {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();
        final Map<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    /**
     * userSig is not checked here; the SDK verifies it with the service and fails on a bad one.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            fail(callback, "userID is empty");
            return;
        }
        loginUser = userID;
        ok(callback);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        ok(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Never LOGINING here, since login completes at once.
     */
    public int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    /** Server time in seconds. */
    public long getServerTime() {
        // Device clock, unlike the SDK, which corrects its time by the server's.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * No join approval here; the SDK may require it, depending on the group's settings.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (groupID == null || groupID.isEmpty()) {
            fail(callback, "groupID is empty");
            return;
        }
        V2TIMGroupMemberFullInfo me = new V2TIMGroupMemberFullInfo(self());
        Group group = group(groupID);
        if (!group.members.containsKey(me.userID)) {
            group.members.put(me.userID, me);
            tips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN, Collections.singletonList(me));
            notifyGroup(l -> l.onMemberEnter(groupID, Collections.singletonList(me)));
        }
        ok(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        if (group(groupID).members.remove(self()) != null) {
            tips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_QUIT, Collections.emptyList());
        }
        ok(callback);
    }

    /**
     * No owner check here; in the SDK most groups can be dismissed only by their owner.
     */
    public void dismissGroup(String groupID, V2TIMCallback callback) {
        groups.remove(groupID);
        conversations.remove(V2TIMConversation.key(V2TIMConversation.V2TIM_GROUP, groupID));
        ok(callback);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) {
            groupListeners.add(listener);
        }
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    /**
     * priority is ignored here, and the message counts as sent at once without reaching any
     * server.
     */
    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = MESSAGE_MANAGER.createTextMessage(text);
        return MESSAGE_MANAGER.send(msg, null, groupID, false, callback);
    }

    /** Stand-in entry: a message from another party (sender) arrives, in groupID's conversation or, if null, sender's C2C one. */
    public void deliverMessage(V2TIMMessage msg, String sender, String groupID) {
        msg.sender = sender;
        store(msg, groupID == null ? V2TIMConversation.V2TIM_C2C : V2TIMConversation.V2TIM_GROUP, groupID == null ? sender : groupID);
        post(() -> {
            for (V2TIMAdvancedMsgListener l : MESSAGE_MANAGER.listeners) {
                l.onRecvNewMessage(msg);
            }
        });
    }

    /** Stand-in entry: the server pushes custom data to a group. */
    public void deliverGroupCustomData(String groupID, byte[] data) {
        notifyGroup(l -> l.onReceiveRESTCustomData(groupID, data));
    }

    // ---- shared by the stand-in's managers ----

    String self() {
        return loginUser == null ? "" : loginUser;
    }

    Group group(String groupID) {
        Group g = groups.get(groupID);
        if (g == null) {
            g = new Group();
            g.info.groupID = groupID;
            groups.put(groupID, g);
        }
        g.info.memberCount = g.members.size();
        return g;
    }

    /** Files a sent or received message in its conversation; others' messages count as unread. */
    V2TIMConversation store(V2TIMMessage msg, int type, String id) {
        msg.msgID = "msg-" + (++msgSeq);
        msg.timestamp = getServerTime();
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        msg.groupID = type == V2TIMConversation.V2TIM_GROUP ? id : null;
        msg.userID = type == V2TIMConversation.V2TIM_C2C ? id : null;
        String key = V2TIMConversation.key(type, id);
        V2TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new V2TIMConversation(type, id);
            conversations.put(key, c);
        }
        c.messages.add(msg);
        if (!msg.excludedFromLastMessage) {
            c.lastMessage = msg;
        }
        if (!msg.isSelf() && !msg.excludedFromUnreadCount) {
            c.unreadCount++;
        }
        return c;
    }

    /** A group-tips message about members, by the current user, filed in the group and handed to the message listeners. */
    void tips(String groupID, int type, List<? extends V2TIMGroupMemberInfo> members) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS;
        msg.groupTipsElem = new V2TIMGroupTipsElem(type, new V2TIMGroupMemberInfo(self()), Collections.unmodifiableList(members));
        msg.excludedFromUnreadCount = true;
        deliverMessage(msg, self(), groupID);
    }

    interface GroupEvent {
        void fire(V2TIMGroupListener l);
    }

    void notifyGroup(GroupEvent event) {
        post(() -> {
            for (V2TIMGroupListener l : groupListeners) {
                event.fire(l);
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void ok(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    /**
     * Every failure carries this one code here; the SDK reports a distinct code for each cause.
     */
    static void fail(V2TIMCallback callback, String desc) {
        if (callback != null) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, desc));
        }
    }

    static <T> void ok(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(V2TIMValueCallback<?> callback, String desc) {
        if (callback != null) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, desc));
        }
    }
}
