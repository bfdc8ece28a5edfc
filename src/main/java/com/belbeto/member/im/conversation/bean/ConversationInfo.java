/*
 * A mutable row model for the conversation list. ConversationLayout.toInfo fills it from one IM
 * conversation through these setters.
 */
package com.belbeto.member.im.conversation.bean;

import java.io.Serializable;

/** One row of the conversation list. */
public class ConversationInfo implements Serializable {
    private String conversationId;
    /**
     * toInfo sets id to the group id for a group and to the IM user id for a one-to-one chat.
     * group tells which of the two id holds.
     */
    private String id;
    private boolean group;
    private String title;
    private String iconUrl;
    /**
     * lastMessage stays null and lastMessageTime stays 0 when the conversation has no last
     * message. lastMessage also stays null when that message has neither a text element nor a
     * custom element.
     */
    private String lastMessage;
    private long lastMessageTime;
    private int unRead;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
