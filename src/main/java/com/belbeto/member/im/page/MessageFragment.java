/*
 * Hosts a ConversationLayout styled by ConversationLayoutSetting and reloads it whenever the
 * fragment resumes and whenever the IM SDK delivers a new message. The message listener is added
 * in initView and removed in onDestroyView, so its lifetime follows the view.
 */
package com.belbeto.member.im.page;

import android.os.Bundle;
import android.view.View;

import com.belbeto.member.im.conversation.setting.ConversationLayoutSetting;
import com.belbeto.member.im.conversation.ui.view.ConversationLayout;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.base.BaseFragment;

/**
 * The message tab: the user's IM conversations, reloaded when the tab shows and when a message
 * arrives.
 */
public class MessageFragment extends BaseFragment {
    private ConversationLayout conversationLayout;

    /**
     * Kept in a field so the same instance can be removed later. It reloads the whole list instead
     * of inserting msg into it.
     */
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            conversationLayout.loadConversation();
        }
    };

    @Override
    protected Object getContentLayout() {
        // Creates the layout and stores it in the field that onResume and the listener use. Both
        // rely on this method having run first.
        conversationLayout = new ConversationLayout(requireContext());
        ConversationLayoutSetting.customizeConversation(conversationLayout);
        return conversationLayout;
    }

    @Override
    protected void initView(View mContentView) {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationLayout.loadConversation();
    }

    @Override
    public void onDestroyView() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        super.onDestroyView();
    }
}
