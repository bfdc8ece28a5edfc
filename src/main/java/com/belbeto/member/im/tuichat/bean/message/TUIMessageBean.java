package com.belbeto.member.im.tuichat.bean.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

/**
 * One chat message as the chat screens see it: the IM message plus what the list shows about its
 * sender. {@link #getId()} is the chat it belongs to (the peer's IM id, or the group id when
 * {@link #isGroup()}); {@code extra} is the short text used for previews and offline pushes.
 * Subclasses read their own payload in {@link #onProcessMessage(V2TIMMessage)}.
 */
public abstract class TUIMessageBean implements Serializable {
    private V2TIMMessage v2TIMMessage;
    private String id;
    private boolean group;
    private String extra;

    /** Fills the common fields from the IM message, then lets the subclass read its payload. */
    public void setCommonAttribute(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
        if (v2TIMMessage == null) return;
        group = !TextUtils.isEmpty(v2TIMMessage.getGroupID());
        id = group ? v2TIMMessage.getGroupID() : v2TIMMessage.getUserID();
        onProcessMessage(v2TIMMessage);
    }

    public abstract String onGetDisplayString();

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public void setV2TIMMessage(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The IM message id. */
    public String getMsgId() {
        return v2TIMMessage == null ? null : v2TIMMessage.getMsgID();
    }

    /** The IM element type (1 text, 2 custom, ...). */
    public int getMsgType() {
        return v2TIMMessage == null ? 0 : v2TIMMessage.getElemType();
    }

    /** IM send status: 1 sending, 2 sent, 3 failed. */
    public int getStatus() {
        return v2TIMMessage == null ? 0 : v2TIMMessage.getStatus();
    }

    /** Seconds since the epoch. */
    public long getMessageTime() {
        return v2TIMMessage == null ? 0 : v2TIMMessage.getTimestamp();
    }

    public String getSender() {
        if (v2TIMMessage == null) return null;
        String sender = v2TIMMessage.getSender();
        return TextUtils.isEmpty(sender) ? V2TIMManager.getInstance().getLoginUser() : sender;
    }

    public boolean isSelf() {
        if (v2TIMMessage == null) return true;
        return v2TIMMessage.isSelf();
    }

    public String getNickName() {
        return v2TIMMessage == null ? null : v2TIMMessage.getNickName();
    }

    public String getNameCard() {
        return v2TIMMessage == null ? null : v2TIMMessage.getNameCard();
    }

    public String getFriendRemark() {
        return v2TIMMessage == null ? null : v2TIMMessage.getFriendRemark();
    }

    public String getFaceUrl() {
        return v2TIMMessage == null ? null : v2TIMMessage.getFaceUrl();
    }

    public String getGroupId() {
        return v2TIMMessage == null ? null : v2TIMMessage.getGroupID();
    }
}
