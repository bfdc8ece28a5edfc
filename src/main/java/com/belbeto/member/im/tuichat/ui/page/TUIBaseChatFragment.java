/*
 * The fragment's whole view is a ChatView built in code, and its title bar is kept for subclasses.
 * Subclasses supply the presenter and the chat info and do their wiring in initView, which is
 * empty here and is not called by this class. onDestroyView tears the chat view down before the
 * fragment releases its views.
 */
package com.belbeto.member.im.tuichat.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belbeto.member.im.tuichat.bean.ChatInfo;
import com.belbeto.member.im.tuichat.presenter.ChatPresenter;
import com.belbeto.member.im.tuichat.ui.view.ChatView;
import com.belbeto.member.im.tuichat.ui.view.TitleBarLayout;

/**
 * Base of the chat screens: builds the chat view; subclasses wire it to their chat in initView.
 */
public abstract class TUIBaseChatFragment extends Fragment {
    protected View baseView;
    protected ChatView chatView;
    protected TitleBarLayout titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chatView = new ChatView(inflater.getContext());
        titleBar = chatView.getTitleBar();
        baseView = chatView;
        return baseView;
    }

    protected void initView() {
    }

    public abstract ChatPresenter getPresenter();

    public abstract ChatInfo getChatInfo();

    @Override
    public void onDestroyView() {
        // Stops the countdown, any voice playback and the presenter's message listener before the
        // view goes away.
        if (chatView != null) chatView.onDestroy();
        super.onDestroyView();
    }
}
