/*
 * Wraps a RecyclerView with a vertical linear layout stacked from the end and its own
 * MessageAdapter. Item clicks pass through to the adapter. When scrolling settles at the top, the
 * load-more handler is called. scrollToEnd jumps to the newest row, and a new pop-up menu is built
 * on each call for an anchor view.
 */
package com.belbeto.member.im.tuichat.ui.view.message;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.component.popmenu.ChatCustomPopMenu;
import com.belbeto.member.im.tuichat.component.popmenu.ChatPopMenuAction;
import com.belbeto.member.im.tuichat.ui.interfaces.OnItemClickListener;

import java.util.List;

/**
 * The message list of a chat. Scrolling to the top asks for older messages.
 */
public class MessageRecyclerView extends RecyclerView {

    public interface OnLoadMoreHandler {
        void loadMore();
    }

    private final MessageAdapter messageAdapter = new MessageAdapter();
    private OnLoadMoreHandler loadMoreHandler;

    public MessageRecyclerView(Context context) {
        super(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short list pinned to the bottom, where the newest message
        // sits.
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        setAdapter(messageAdapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only once scrolling has stopped and the list cannot move further up. It
                // fires again each time the user settles at the top.
                if (newState == SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1) && loadMoreHandler != null) {
                    loadMoreHandler.loadMore();
                }
            }
        });
    }

    public MessageAdapter getMessageAdapter() {
        return messageAdapter;
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        messageAdapter.setOnItemClickListener(listener);
    }

    public void scrollToEnd() {
        // An empty list is skipped, since position -1 would be invalid.
        if (messageAdapter.getItemCount() > 0) scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /** Shows the message's pop-up menu over the tapped view. */
    public void showItemCustomPopMenu(TUIMessageBean messageBean, List<ChatPopMenuAction> actions, View anchor,
                                      ChatCustomPopMenu.OnItemPopupClickListener listener) {
        // Missing actions or a missing anchor shows nothing. Otherwise a new menu is created and
        // shown on each call.
        if (actions == null || actions.isEmpty() || anchor == null) return;
        new ChatCustomPopMenu(getContext(), actions, listener).show(anchor);
    }
}
