/*
 * A serializable record of what a chat screen talks to. It holds the chat type and IM id, the
 * peer's vip id and user ids, the chat name and face URL, the current user's nickname, a topChat
 * flag, a draft, a locateMessage and an at-list. It only stores values through plain getters and
 * setters and never checks them or keeps them consistent with each other. GroupInfo extends it
 * with group profile fields.
 */
package com.belbeto.member.im.tuichat.bean;

import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import java.io.Serializable;
import java.util.List;

/** Who and what a chat screen talks to: type (V2TIM C2C or group), IM id, the app's vip id of the peer, names and draft. */
public class ChatInfo implements Serializable {
    /**
     * Stored as given, with no check against the known chat types.
     */
    private int type;
    private String id;
    private String chatVipId;
    private String userId;
    private String originUserId;
    private String chatName;
    private String faceUrl;
    private String currentUserNickName;
    private boolean topChat;
    /**
     * Stays null until a draft is set, so readers must handle a chat that has no draft.
     */
    private DraftInfo draft;
    private TUIMessageBean locateMessage;
    /**
     * Typed as Object, so entries are whatever the caller put in. Serializing this object succeeds
     * only if those entries are serializable too.
     */
    private List<Object> atInfoList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatVipId() {
        return chatVipId;
    }

    public void setChatVipId(String chatVipId) {
        this.chatVipId = chatVipId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOriginUserId() {
        return originUserId;
    }

    public void setOriginUserId(String originUserId) {
        this.originUserId = originUserId;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getCurrentUserNickName() {
        return currentUserNickName;
    }

    public void setCurrentUserNickName(String currentUserNickName) {
        this.currentUserNickName = currentUserNickName;
    }

    public boolean isTopChat() {
        return topChat;
    }

    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }

    public DraftInfo getDraft() {
        return draft;
    }

    public void setDraft(DraftInfo draft) {
        this.draft = draft;
    }

    public TUIMessageBean getLocateMessage() {
        return locateMessage;
    }

    public void setLocateMessage(TUIMessageBean locateMessage) {
        this.locateMessage = locateMessage;
    }

    public List<Object> getAtInfoList() {
        return atInfoList;
    }

    public void setAtInfoList(List<Object> atInfoList) {
        this.atInfoList = atInfoList;
    }
}
