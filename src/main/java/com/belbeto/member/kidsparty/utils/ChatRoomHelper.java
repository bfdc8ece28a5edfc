/*
 * Wraps the Tencent IM V2 SDK for one chat-room activity and forwards SDK callbacks to a single
 * DefaultChatRoomImListener. The constructor registers the helper as an observer of the activity
 * lifecycle. addV2TIMAdvancedMsgListener and addGroupListener register SDK listeners and keep them
 * in fields, so onDestroy can remove those same instances. History, send and conversation-list
 * calls are one-shot requests whose results go to the listener's _onSuccess, _onError and
 * _onProgress methods. Every forwarding step checks the listener for null, so events that arrive
 * while no listener is set are dropped.
 */
package com.belbeto.member.kidsparty.utils;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.tools.LogUtil;

import java.util.List;

/**
 * 绑定生命周期的方式
 */
public class ChatRoomHelper implements DefaultLifecycleObserver {

    /**
     * Held so onDestroy can pass the same instance to removeGroupListener; call addGroupListener
     * at most once per helper, since only the instance in this field is removed.
     */
    private V2TIMGroupListener mGroupListener;
    /**
     * Held so onDestroy can pass the same instance to removeAdvancedMsgListener; call
     * addV2TIMAdvancedMsgListener at most once per helper, since only the instance in this field
     * is removed.
     */
    private V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener;
    private AppCompatActivity activity;
    /**
     * Typed as the class rather than ChatRoomImListener because group-event callbacks such as
     * onGrantAdministrator are declared only on DefaultChatRoomImListener.
     */
    private DefaultChatRoomImListener defaultChatRoomImListener;

    /**
     * 绑定生命周期
     *
     * @param activity
     */
    public ChatRoomHelper(AppCompatActivity activity) {
        // Observing the lifecycle is what makes onDestroy run when the activity is destroyed;
        // without it the SDK listeners would stay registered.
        activity.getLifecycle().addObserver(this);
        this.activity = activity;
    }

    /**
     * Callbacks read this field when they fire, so a listener set or replaced later also receives
     * results of requests already in flight.
     */
    public void setDefaultChatRoomImListener(DefaultChatRoomImListener defaultChatRoomImListener) {
        this.defaultChatRoomImListener = defaultChatRoomImListener;
    }

    /**
     * 添加消息监听
     */
    public void addV2TIMAdvancedMsgListener() {
        v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {

            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                // Only the new-message event is forwarded; other advanced-message events keep the
                // SDK's default handling.
                if (defaultChatRoomImListener != null) defaultChatRoomImListener.onRecvNewMessage(msg);
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMAdvancedMsgListener);
    }

    /**
     * 添加群监听接口
     */
    public void addGroupListener() {
        // Each override calls the SDK default first, then forwards the same arguments unchanged to
        // the listener method of the same name.
        mGroupListener = new V2TIMGroupListener() {
            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                super.onReceiveRESTCustomData(groupID, customData);
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.onReceiveRESTCustomData(groupID, customData);
                }
            }

            @Override
            public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onGrantAdministrator(groupID, opUser, memberList);
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.onGrantAdministrator(groupID, opUser, memberList);
                }
            }

            @Override
            public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onRevokeAdministrator(groupID, opUser, memberList);
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.onRevokeAdministrator(groupID, opUser, memberList);
                }
            }

            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                super.onGroupInfoChanged(groupID, changeInfos);
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.onGroupInfoChanged(groupID, changeInfos);
                }
            }

            @Override
            public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> v2TIMGroupChangeInfoList) {
                super.onMemberInfoChanged(groupID, v2TIMGroupChangeInfoList);
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.onMemberInfoChanged(groupID, v2TIMGroupChangeInfoList);
                }
            }

            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberKicked(groupID, opUser, memberList);
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.onMemberKicked(groupID, opUser, memberList);
                }
            }

            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberEnter(groupID, memberList);
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.onMemberEnter(groupID, memberList);
                }
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                super.onMemberLeave(groupID, member);
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.onMemberLeave(groupID, member);
                }
            }
        };
        V2TIMManager.getInstance().addGroupListener(mGroupListener);
    }

    /**
     * 获取群历史聊天
     */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg) {
        // count and lastMsg go straight to the SDK; the result list goes to
        // getGroupHistoryMessageList_onSuccess, and failures carry the SDK code and description.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupID, count, lastMsg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.getGroupHistoryMessageList_onSuccess(v2TIMMessages);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.getGroupHistoryMessageList_onError(code, desc);
                }
            }
        });
    }

    /**
     * 发送普通聊天消息
     *
     * @param msgText
     */
    public void sendGroupMessage(String msgText, String groupID, String path) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(msgText);
        //创建离线推送通知
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        // Passing false keeps offline push enabled for this message.
        v2TIMOfflinePushInfo.disablePush(false); //控制接收哪条消息时不需要离线推送通知

        // Sent to the group with no single receiver, at normal priority and not limited to online
        // users; progress, success and failure go to the sendMessage_ callbacks.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, groupID, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.sendMessage_onProgress(progress);
                }
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.sendMessage_onSuccess(message);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.sendMessage_onError(i, s);
                }
            }
        });

    }

    /**
     * 发送@聊天消息
     *
     * @param msgText
     */
    public void sendGroupAtMessage(String msgText, String groupID, List<String> toIds) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(msgText);
        //创建离线推送通知
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.disablePush(false); //控制接收哪条消息时不需要离线推送通知

        // The at-signed message built from the text message and toIds replaces the variable, so
        // the wrapped message is the one sent.
        v2TIMMessage = V2TIMManager.getMessageManager().createAtSignedGroupMessage(v2TIMMessage, toIds);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, groupID, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.sendMessage_onProgress(progress);
                }
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.sendMessage_onSuccess(message);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.sendMessage_onError(i, s);
                }
            }
        });
    }

    /**
     * 发送图片聊天消息
     *
     * @param path
     */
    public void sendImageMessage(String path, String groupID, String ossPath) {
        LogUtil.e("chatroomim", "发送图片开始");
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        // The OSS path travels in the message's cloud custom data as JSON under the key ossPath,
        // so receivers can read it alongside the image.
        JSONObject customData = new JSONObject();
        customData.put("ossPath", ossPath);
        v2TIMMessage.setCloudCustomData(customData.toJSONString());
        //创建离线推送通知
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.disablePush(false); //控制接收哪条消息时不需要离线推送通知

        // Image sends report through the sendImageMessage_ callbacks, keeping their progress and
        // results apart from text messages.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, "", groupID, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.sendImageMessage_onProgress(progress);
                }
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                LogUtil.e("chatroomim", "发送图片成功");
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.sendImageMessage_onSuccess(message);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("chatroomim", "发送图片失败");
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.sendImageMessage_onError(code, desc);
                }
            }
        });

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Dropping the activity reference keeps the helper from holding the destroyed activity;
        // the null checks skip a listener that was never added.
        activity = null;
        if (v2TIMAdvancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener);
        }
        if (mGroupListener != null) {
            V2TIMManager.getInstance().removeGroupListener(mGroupListener);
        }
    }

    /**
     * 获取会话列表
     */
    public void getConversationList() {
        // Starting at sequence 0 with count Integer.MAX_VALUE asks for all conversations in one
        // page; nextSeq and isFinished are only logged, not used for paging.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                Log.i("imsdk", "success nextSeq:" + v2TIMConversationResult.getNextSeq() + ", isFinish:" + v2TIMConversationResult.isFinished());
                //分析每个会话的内容
                List<V2TIMConversation> list = v2TIMConversationResult.getConversationList();
                // Each conversation name is logged before the whole list is passed unchanged to
                // the listener.
                for (V2TIMConversation conversation : list) {
                    Log.i("imsdk", "success showName:" + conversation.getShowName());
                }
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.getConversationList_onSuccess(list);
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("imsdk", "failure, code:" + code + ", desc:" + desc);
                if (defaultChatRoomImListener != null) {
                    defaultChatRoomImListener.getConversationList_onError(code, desc);
                }
            }
        });
    }
}
