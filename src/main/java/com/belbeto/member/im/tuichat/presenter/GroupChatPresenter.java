/*
 * Presenter for group chats: isGroup answers true, so history, read marks and message filtering
 * use the group ID.
 */
package com.belbeto.member.im.tuichat.presenter;

import com.belbeto.member.im.tuichat.bean.GroupInfo;

/**
 * Messages of a group chat.
 */
public class GroupChatPresenter extends ChatPresenter {

    public void setGroupInfo(GroupInfo groupInfo) {
        setChatInfoInternal(groupInfo);
    }

    @Override
    protected boolean isGroup() {
        return true;
    }
}
