/*
 * A frame view holding one ConversationListLayout that fills it. loadConversation asks the IM
 * conversation manager for a single page, maps each V2TIMConversation to a ConversationInfo with
 * toInfo, and hands the whole list to the list view, replacing its rows. A tap goes through
 * IMJumpUtil, as a group chat by group id or as a one-to-one chat by the converted user id.
 */
package com.belbeto.member.im.conversation.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.im.conversation.bean.ConversationInfo;
import com.belbeto.member.im.tuichat.util.TUIChatLog;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's conversations from IM in a list; tapping one opens its chat.
 */
public class ConversationLayout extends FrameLayout {
    /**
     * loadConversation asks for only one page, starting at 0, so at most 100 conversations reach
     * the list.
     */
    private static final int PAGE_SIZE = 100;
    private final ConversationListLayout conversationList;

    public ConversationLayout(Context context) {
        super(context);
        conversationList = new ConversationListLayout(context);
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        conversationList.setOnItemClickListener(info -> {
            if (info.isGroup()) {
                IMJumpUtil.jumpGroup(getContext(), info.getId(), info.getTitle());
            } else {
                // The stored IM user id goes through UserIdConverUtil.getOriginUserId before
                // jumpC2C, whose id parameter is the vip id.
                IMJumpUtil.jumpC2C(getContext(), UserIdConverUtil.getOriginUserId(info.getId()), info.getTitle());
            }
        });
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /** Loads (or reloads) the conversations into the list. */
    public void loadConversation() {
        V2TIMManager.getConversationManager().getConversationList(0, PAGE_SIZE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<ConversationInfo> infos = new ArrayList<>();
                // A null result or a null list still produces an empty list, so the view is
                // cleared.
                if (result != null && result.getConversationList() != null) {
                    for (V2TIMConversation conversation : result.getConversationList()) {
                        infos.add(toInfo(conversation));
                    }
                }
                conversationList.setDataSource(infos);
            }

            @Override
            public void onError(int code, String desc) {
                // On error the list keeps its previous rows, and the failure is only logged.
                TUIChatLog.e("ConversationLayout", "conversations failed: " + code + " " + desc);
            }
        });
    }

    private static ConversationInfo toInfo(V2TIMConversation conversation) {
        ConversationInfo info = new ConversationInfo();
        boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setConversationId(conversation.getConversationID());
        info.setGroup(group);
        info.setId(group ? conversation.getGroupID() : conversation.getUserID());
        info.setTitle(conversation.getShowName());
        info.setIconUrl(conversation.getFaceUrl());
        info.setUnRead(conversation.getUnreadCount());
        // Without a last message, the time stays 0 and there is no text. A text element takes
        // precedence over a custom one. A message with neither gets a time but no text.
        if (conversation.getLastMessage() != null) {
            info.setLastMessageTime(conversation.getLastMessage().getTimestamp());
            if (conversation.getLastMessage().getTextElem() != null) {
                info.setLastMessage(conversation.getLastMessage().getTextElem().getText());
            } else if (conversation.getLastMessage().getCustomElem() != null) {
                info.setLastMessage(conversation.getLastMessage().getCustomElem().getDescription());
            }
        }
        return info;
    }
}
