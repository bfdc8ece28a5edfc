package com.belbeto.member.im.tuichat.bean;

/** Payload shown by an offline push of a chat message (chatType 1 one-to-one, 2 group; sender is the peer or the group id). */
public class OfflineMessageBean {
    public int version;
    public int chatType;
    public int action;
    public String sender;
    public String nickname;
    public String faceUrl;
    public String content;
    public long sendTime;

    public OfflineMessageBean() {
        version = 1;
        action = 1;
    }
}
