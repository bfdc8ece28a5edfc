/*
 * Serializable summary of one notice category with no setters or constructor, so its values come
 * from outside and are read only through the getters.
 */
package com.belbeto.member.activity.bean;

import java.io.Serializable;

/** Unread count and latest message of one notice category. */
public class CountUnReadBean implements Serializable {
    private int msgType;
    private String lastTime;
    private String lastNewMsg;
    /**
     * Stays 0 when the source gives no count.
     */
    private int unreadCount;

    public int getMsgType() {
        return msgType;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getLastNewMsg() {
        return lastNewMsg;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
