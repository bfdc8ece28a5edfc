/*
 * Sits between the IM SDK's message manager and a MessageRecyclerView's adapter, and edits the
 * adapter's data list directly. Set the chat info and bind the view first; loadMessages then
 * fetches the newest page, and scrolling up calls loadMoreMessages, which adds older pages in
 * front, anchored at the first row. A registered SDK listener adds incoming messages of this chat
 * and marks the chat read; destroy unregisters that listener and drops the view. Subclasses choose
 * only group or one-to-one through isGroup, which selects the SDK calls and the message filter.
 */
package com.belbeto.member.im.tuichat.presenter;

import android.text.TextUtils;

import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.im.tuichat.bean.ChatInfo;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.ui.view.message.MessageAdapter;
import com.belbeto.member.im.tuichat.ui.view.message.MessageRecyclerView;
import com.belbeto.member.im.tuichat.util.ChatMessageBuilder;
import com.belbeto.member.im.tuichat.util.TUIChatLog;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCompleteCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps one chat's messages: loads its history page by page (newest page first), adds messages
 * that arrive for this chat while it is open, sends, modifies and deletes messages, and marks the
 * chat read.
 */
public abstract class ChatPresenter {
    private static final String TAG = "ChatPresenter";
    /**
     * Also serves as the end-of-history test: a page shorter than this means there are no older
     * messages.
     */
    private static final int PAGE_SIZE = 20;
    protected ChatInfo chatInfo;
    private MessageRecyclerView messageView;
    /**
     * While a history request is in flight, further requests are dropped, not queued.
     */
    private boolean loading;
    /**
     * Set once a short page arrives; only loadMessages clears it.
     */
    private boolean noMore;
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // The SDK listener hears messages of every chat, so those of other chats are filtered
            // out here.
            if (!belongsToChat(msg)) return;
            TUIMessageBean bean = ChatMessageBuilder.buildMessage(msg);
            if (bean == null) return;
            addMessage(bean);
            // The chat is open, so each accepted message marks it read at once.
            markRead();
        }
    };

    protected abstract boolean isGroup();

    protected void setChatInfoInternal(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    /** Binds the message list and starts listening for new messages of this chat. */
    public void setMessageRecyclerView(MessageRecyclerView view) {
        this.messageView = view;
        view.setLoadMoreMessageHandler(this::loadMoreMessages);
        // Removing first keeps a second bind from registering the same listener twice.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    public void destroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        // Later callbacks find no adapter and skip their view updates.
        messageView = null;
    }

    private MessageAdapter adapter() {
        return messageView == null ? null : messageView.getMessageAdapter();
    }

    private boolean belongsToChat(V2TIMMessage msg) {
        if (chatInfo == null || msg == null) return false;
        // Group chats match on the group ID; a one-to-one message must have no group ID and come
        // from the chat's user ID, so that user's group messages do not appear here.
        return isGroup() ? TextUtils.equals(msg.getGroupID(), chatInfo.getId())
                : TextUtils.isEmpty(msg.getGroupID()) && TextUtils.equals(msg.getUserID(), chatInfo.getId());
    }

    /** Loads the newest page of the history. */
    public void loadMessages() {
        // A fresh load resets the end flag, then fetches with no anchor, which means the newest
        // page.
        noMore = false;
        loadHistory(null);
        markRead();
    }

    /** Loads the page before the oldest message shown. */
    public void loadMoreMessages() {
        MessageAdapter adapter = adapter();
        // There is nothing to anchor on when the list is empty, and no request is made once the
        // end has been reached.
        if (adapter == null || adapter.getItemCount() == 0 || noMore) return;
        // The first row is the oldest one shown, so the SDK returns messages older than it.
        loadHistory(adapter.getItem(0).getV2TIMMessage());
    }

    private void loadHistory(V2TIMMessage last) {
        if (chatInfo == null || loading) return;
        loading = true;
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                loading = false;
                // Counts the raw SDK messages, before beans that fail to build are dropped; for
                // example, 13 returned messages set noMore however many of them build.
                if (messages == null || messages.size() < PAGE_SIZE) noMore = true;
                List<TUIMessageBean> page = new ArrayList<>();
                if (messages != null) {
                    for (V2TIMMessage message : messages) {
                        TUIMessageBean bean = ChatMessageBuilder.buildMessage(message);
                        if (bean != null) page.add(bean);
                    }
                }
                // The server gives the newest first; the list shows the oldest first.
                Collections.reverse(page);
                MessageAdapter adapter = adapter();
                // If destroy ran while the request was out, the result is dropped.
                if (adapter == null) return;
                List<TUIMessageBean> all = new ArrayList<>(page);
                // Older pages go in front of what is already shown; a first load replaces the
                // whole list.
                if (last != null) all.addAll(adapter.getData());
                adapter.setData(all);
                // A first load jumps to the newest message; an older page scrolls to its own last
                // row, just above the previously oldest message, so 20 loaded puts row 19 in view.
                if (last == null) messageView.scrollToEnd();
                else messageView.scrollToPosition(Math.max(0, page.size() - 1));
            }

            @Override
            public void onError(int code, String desc) {
                loading = false;
                TUIChatLog.e(TAG, "history failed: " + code + " " + desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), PAGE_SIZE, last, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE_SIZE, last, callback);
        }
    }

    private void addMessage(TUIMessageBean bean) {
        MessageAdapter adapter = adapter();
        if (adapter == null) return;
        // Read before inserting, because the new row can make the list scrollable again.
        boolean atBottom = !messageView.canScrollVertically(1);
        adapter.getData().add(bean);
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        // Own messages and messages arriving while the newest are in view scroll the list down;
        // otherwise the list stays and the chat shows its "new messages" tip.
        if (atBottom || bean.isSelf()) messageView.scrollToEnd();
    }

    private void refresh(TUIMessageBean bean) {
        MessageAdapter adapter = adapter();
        if (adapter == null) return;
        // Finds the row by the bean itself, so a bean that is not in the list redraws nothing.
        int index = adapter.getData().indexOf(bean);
        if (index >= 0) adapter.notifyItemChanged(index);
    }

    /** Sends a message to this chat and shows it at once; its row updates when the send ends. */
    public void sendMessage(TUIMessageBean bean, boolean retry) {
        if (chatInfo == null || bean == null || bean.getV2TIMMessage() == null) return;
        // The target is set from this chat before sending, whatever the bean held before.
        bean.setId(chatInfo.getId());
        bean.setGroup(isGroup());
        // A retry reuses the row already in the list instead of adding another one.
        if (!retry) addMessage(bean);
        IMHelper.sendImMsg(bean, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                // Keeps the message the SDK returns, so the row shows its final state.
                bean.setV2TIMMessage(message);
                refresh(bean);
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e(TAG, "send failed: " + code + " " + desc);
                // The row is redrawn on failure too, so it reflects the failed send.
                refresh(bean);
            }
        });
        if (retry) refresh(bean);
    }

    /** Saves a changed message (its payload was edited in place) and redraws it. */
    public void modifyMessage(TUIMessageBean bean) {
        // The result code is not checked: the row is redrawn after success or failure, and takes
        // the returned message's attributes only when one comes back.
        V2TIMManager.getMessageManager().modifyMessage(bean.getV2TIMMessage(), new V2TIMCompleteCallback<V2TIMMessage>() {
            @Override
            public void onComplete(int code, String desc, V2TIMMessage message) {
                if (message != null) bean.setCommonAttribute(message);
                refresh(bean);
            }
        });
    }

    public void deleteMessage(TUIMessageBean bean) {
        MessageAdapter adapter = adapter();
        if (adapter != null) {
            int index = adapter.getData().indexOf(bean);
            if (index >= 0) {
                // The row is removed locally first; a failed server delete is only logged, and the
                // row does not come back.
                adapter.getData().remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
        // A bean with no SDK message exists only in the list, so removing its row is all that is
        // needed.
        if (bean.getV2TIMMessage() == null) return;
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(bean.getV2TIMMessage()), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e(TAG, "delete failed: " + code + " " + desc);
            }
        });
    }

    private void markRead() {
        if (chatInfo == null) return;
        // Results of the read mark are discarded; a failure leaves the chat's unread state as it
        // was and is not retried.
        V2TIMCallback ignore = new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), ignore);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), ignore);
        }
    }
}
