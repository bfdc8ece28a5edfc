/*
 * Chat screen that puts a one-to-one chat fragment into chat_container once initChat receives the
 * ChatInfo. initData does nothing here.
 */
package com.belbeto.member.im.conversation.ui.page;

import android.os.Bundle;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.ChatInfo;
import com.belbeto.member.im.tuichat.presenter.C2CChatPresenter;

/**
 * Host of a one-to-one chat.
 */
public class C2CChatActivity extends IMBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_chat;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initChat(ChatInfo chatInfo) {
        TUIC2CChatFragment fragment = new TUIC2CChatFragment();
        C2CChatPresenter presenter = new C2CChatPresenter();
        presenter.setChatInfo(chatInfo);
        fragment.setPresenter(presenter);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        fragment.setArguments(bundle);
        // replace keeps a single chat fragment in the container. commitAllowingStateLoss lets the
        // commit go through even after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, fragment).commitAllowingStateLoss();
    }
}
