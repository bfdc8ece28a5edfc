/*
 * Chat screen for groups. initChat builds a group chat fragment with its presenter and puts it
 * into chat_container.
 */
package com.belbeto.member.im.conversation.ui.page;

import android.os.Bundle;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.ChatInfo;
import com.belbeto.member.im.tuichat.bean.GroupInfo;
import com.belbeto.member.im.tuichat.presenter.GroupChatPresenter;

/**
 * Host of a group chat (party, activity and masked-game groups).
 */
public class GroupChatActivity extends IMBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_chat;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initChat(ChatInfo chatInfo) {
        TUIGroupChatFragment fragment = new TUIGroupChatFragment();
        GroupChatPresenter presenter = new GroupChatPresenter();
        // The cast requires chatInfo to be a GroupInfo. Any other ChatInfo throws
        // ClassCastException here.
        presenter.setGroupInfo((GroupInfo) chatInfo);
        fragment.setPresenter(presenter);
        Bundle bundle = new Bundle();
        // Besides the presenter, the fragment also gets chatInfo as a serializable argument under
        // the key chatInfo.
        bundle.putSerializable("chatInfo", chatInfo);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, fragment).commitAllowingStateLoss();
    }
}
