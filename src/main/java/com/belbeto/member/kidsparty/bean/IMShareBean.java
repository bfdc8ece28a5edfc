/*
 * Share-target entry that wraps a Tencent IM V2TIMConversation with an optional display nickname
 * and avatar, plus an isMore flag. Each constructor sets only the fields it takes, and the rest
 * stay null or false.
 */
package com.belbeto.member.kidsparty.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;

public class IMShareBean implements Serializable {
    private String nickname;
    private String avater;
    public V2TIMConversation v2TIMConversation;

    /**
     * A plain flag; no constructor sets it, so it starts false.
     */
    public boolean isMore;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public IMShareBean(V2TIMConversation v2TIMConversation) {
        this.v2TIMConversation = v2TIMConversation;
    }

    public IMShareBean() {

    }

    public IMShareBean(V2TIMConversation v2TIMConversation, String nickname) {
        this.v2TIMConversation = v2TIMConversation;
        this.nickname = nickname;
    }


    public IMShareBean(V2TIMConversation v2TIMConversation, String nickname, String avater) {
        this.v2TIMConversation = v2TIMConversation;
        this.nickname = nickname;
        this.avater = avater;
    }

    public String getAvater() {
        return avater;
    }
}
