/*
 * Holds the unread count for one message category, with its latest preview text and time.
 */
package com.belbeto.member.pinplay.bean;

public class MsgUnReadBean {
    public int msgType;
    public int msgSubType;
    public int unreadCount;
    public String lastNewMsg;
    public String lastTime;

    public MsgUnReadBean() {
    }

    public MsgUnReadBean(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Returns a display string capped at "99+": 99 gives "99" and 100 gives "99+".
     */
    public String getUnreadCount() {
        return unreadCount > 99 ? "99+" : unreadCount + "";
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
