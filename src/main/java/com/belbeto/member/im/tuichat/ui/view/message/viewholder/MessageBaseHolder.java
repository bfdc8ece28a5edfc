/*
 * Base view holder of chat rows: the constructor finds the shared content frame and time line and
 * inflates the subclass's content layout into the frame, and layoutViews binds one message at one
 * adapter position. The time line needs the adapter from setAdapter, since it compares the message
 * with the item one position earlier. The frame's parent is aligned to the sender's side. Click
 * handlers read onItemClickListener when the tap happens, so a listener set after binding still
 * gets the taps.
 */
package com.belbeto.member.im.tuichat.ui.view.message.viewholder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.ui.interfaces.ICommonMessageAdapter;
import com.belbeto.member.im.tuichat.ui.interfaces.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Base of every chat row. The row's own content layout ({@link #getVariableLayout()}) is inflated
 * into {@code msgContentFrame}; a time line shows above a message sent five minutes or more after
 * the one before it; taps on the content go to the item click listener.
 */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {
    /**
     * Gap in seconds (300) from the message before at which the time line is shown again; message
     * times are compared in seconds.
     */
    private static final long TIME_GAP_SECONDS = 5 * 60;
    protected ICommonMessageAdapter mAdapter;
    public OnItemClickListener onItemClickListener;
    public ViewGroup msgContentFrame;
    protected TextView chatTimeText;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        msgContentFrame = itemView.findViewById(R.id.msg_content_frame);
        chatTimeText = itemView.findViewById(R.id.message_top_time_tv);
        // getVariableLayout runs here, inside the super constructor and before a subclass's own
        // fields are assigned, so overrides must return a constant rather than read fields.
        if (msgContentFrame != null && getVariableLayout() != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
        }
    }

    /** The row's own content layout, inflated into msgContentFrame; 0 for none. */
    public int getVariableLayout() {
        return 0;
    }

    public void setAdapter(ICommonMessageAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void layoutViews(final TUIMessageBean msg, final int position) {
        if (chatTimeText != null) {
            // With no adapter, or at position 0, there is no previous item and the time line
            // shows. Example: previous at 1000 s and this at 1300 s gives 300 ≥ 300, so it shows;
            // at 1299 s it stays hidden.
            TUIMessageBean previous = mAdapter != null && position > 0 ? mAdapter.getItem(position - 1) : null;
            boolean show = msg != null && (previous == null || msg.getMessageTime() - previous.getMessageTime() >= TIME_GAP_SECONDS);
            chatTimeText.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) chatTimeText.setText(formatTime(msg.getMessageTime()));
        }
        if (msgContentFrame == null || msg == null) return;
        if (msgContentFrame.getParent() instanceof LinearLayout) {
            ((LinearLayout) msgContentFrame.getParent()).setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
        }
        msgContentFrame.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onMessageClick(v, position, msg);
        });
        msgContentFrame.setOnLongClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onMessageLongClick(v, position, msg);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    /**
     * Takes seconds since the epoch and multiplies by 1000 for Date. A time from midnight today
     * onward shows only hours and minutes; any earlier time also shows the date.
     */
    private static String formatTime(long seconds) {
        Date date = new Date(seconds * 1000);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayStart = today.getTimeInMillis();
        String pattern = date.getTime() >= dayStart ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
