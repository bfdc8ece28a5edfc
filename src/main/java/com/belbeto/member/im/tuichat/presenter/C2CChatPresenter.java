/*
 * Presenter for one-to-one chats: isGroup answers false, so history, read marks and incoming
 * filtering use the user ID.
 */
package com.belbeto.member.im.tuichat.presenter;

import com.belbeto.member.im.tuichat.bean.ChatInfo;

/**
 * Messages of a one-to-one chat.
 */
public class C2CChatPresenter extends ChatPresenter {

    public void setChatInfo(ChatInfo chatInfo) {
        setChatInfoInternal(chatInfo);
    }

    @Override
    protected boolean isGroup() {
        return false;
    }
}
