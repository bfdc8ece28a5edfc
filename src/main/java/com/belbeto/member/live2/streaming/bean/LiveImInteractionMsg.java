package com.belbeto.member.live2.streaming.bean;

/** Activity notice shown in the chat list: who interacted with whom, and with what. */
public class LiveImInteractionMsg {
    private String nickname;
    private String interactedNickname;
    private String name;

    public String getNickname() {
        return nickname;
    }

    public String getInteractedNickname() {
        return interactedNickname;
    }

    public String getName() {
        return name;
    }
}
