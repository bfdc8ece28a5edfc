/*
 * Keeps the chat's messages in a list the adapter owns and binds each one to a holder made by the
 * holder factory. The view type comes from the chat service's registry, keyed by message class.
 * Binding gives the click listener to each base holder and lays out the common parts, then lays
 * out the content-specific parts for content holders.
 */
package com.belbeto.member.im.tuichat.ui.view.message;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.im.tuichat.TUIChatService;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TextMessageBean;
import com.belbeto.member.im.tuichat.ui.interfaces.ICommonMessageAdapter;
import com.belbeto.member.im.tuichat.ui.interfaces.OnItemClickListener;
import com.belbeto.member.im.tuichat.ui.view.message.viewholder.MessageBaseHolder;
import com.belbeto.member.im.tuichat.ui.view.message.viewholder.MessageContentHolder;
import com.belbeto.member.im.tuichat.ui.view.message.viewholder.MessageViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a chat, oldest first; each message kind gets its holder from the factory.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ICommonMessageAdapter {
    private final List<TUIMessageBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Refreshes every row so holders that are already bound pick up the new listener.
        notifyDataSetChanged();
    }

    public List<TUIMessageBean> getData() {
        // Returns the live list. Changes made through it show up only after a notify call.
        return data;
    }

    public void setData(List<TUIMessageBean> messages) {
        data.clear();
        // Copies the given messages, so later changes to the caller's list do not touch the rows.
        // A null list throws.
        data.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public TUIMessageBean getItem(int position) {
        // Out-of-range positions give null instead of throwing, unlike the bind path, which
        // indexes directly.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = TUIChatService.getInstance().getViewType(data.get(position).getClass());
        // Classes with no registered positive type fall back to the text message type.
        return type > 0 ? type : TUIChatService.getInstance().getViewType(TextMessageBean.class);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageViewHolderFactory.getInstance(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MessageBaseHolder)) return;
        MessageBaseHolder baseHolder = (MessageBaseHolder) holder;
        TUIMessageBean message = data.get(position);
        // Set on every bind, because recycled holders may have been bound before the listener
        // changed.
        baseHolder.setOnItemClickListener(onItemClickListener);
        baseHolder.layoutViews(message, position);
        if (baseHolder instanceof MessageContentHolder) {
            ((MessageContentHolder) baseHolder).layoutVariableViews(message, position);
        }
    }
}
