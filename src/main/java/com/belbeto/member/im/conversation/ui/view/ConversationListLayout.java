/*
 * Shows a vertical list of conversation rows built in code. Each row has an avatar loaded by Glide
 * with rounded corners, a title, a last-message preview, a time and an unread badge. The rows read
 * from one internal list, which setDataSource replaces in full. Every styling setter stores its
 * value and then calls refresh, which rebinds all rows so that rows already on screen pick up the
 * new size. A tap hands the row's bound ConversationInfo to whichever listener is set when the tap
 * happens.
 */
package com.belbeto.member.im.conversation.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.im.conversation.bean.ConversationInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The list of conversations: avatar, name, last message, time and unread count per row. Text
 * sizes (sp), avatar corner radius (dp) and the unread badge can be styled.
 */
public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(ConversationInfo conversationInfo);
    }

    /**
     * The adapter's own list of row references. setDataSource copies the caller's entries into it,
     * so later changes to the caller's list are not shown until setDataSource is called again.
     */
    private final List<ConversationInfo> data = new ArrayList<>();
    /**
     * Text sizes are in sp and are applied in onBindViewHolder. dateTextSize also sets the size of
     * the unread badge text.
     */
    private int topTextSize = 16;
    private int bottomTextSize = 12;
    private int dateTextSize = 10;
    /**
     * Corner radius in dp, turned into pixels with the screen density at bind time.
     */
    private int avatarRadius = 5;
    /**
     * When true, the badge stays hidden even when the unread count is above zero.
     */
    private boolean unreadDotDisabled;
    private OnItemClickListener onItemClickListener;

    public ConversationListLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ConversationAdapter());
    }

    public void setItemTopTextSize(int size) {
        topTextSize = size;
        refresh();
    }

    public void setItemBottomTextSize(int size) {
        bottomTextSize = size;
        refresh();
    }

    public void setItemDateTextSize(int size) {
        dateTextSize = size;
        refresh();
    }

    public void setItemAvatarRadius(int radius) {
        avatarRadius = radius;
        refresh();
    }

    public void disableItemUnreadDot(boolean disable) {
        unreadDotDisabled = disable;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * A null list only clears the rows and then rebinds.
     */
    public void setDataSource(List<ConversationInfo> conversations) {
        data.clear();
        if (conversations != null) data.addAll(conversations);
        refresh();
    }

    /**
     * Rebinds every row. Data changes and style changes both need this, because sizes and
     * visibility are set only in onBindViewHolder.
     */
    private void refresh() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    /**
     * Keeps direct references to the child views, because the rows are built in code and their
     * views have no ids to look up.
     */
    private static class RowHolder extends ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView message;
        final TextView time;
        final TextView unread;

        RowHolder(LinearLayout row, ImageView avatar, TextView title, TextView message, TextView time, TextView unread) {
            super(row);
            this.avatar = avatar;
            this.title = title;
            this.message = message;
            this.time = time;
            this.unread = unread;
        }
    }

    private class ConversationAdapter extends Adapter<RowHolder> {
        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            // Sizes are given in dp and multiplied by density. At density 3, for example, the 12
            // dp padding becomes 36 px and the 48 dp avatar (below) becomes 144 px.
            int padding = Math.round(12 * density);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ImageView avatar = new ImageView(context);
            int size = Math.round(48 * density);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, padding, 0);
            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor("#333333"));
            title.setSingleLine();
            TextView message = new TextView(context);
            message.setTextColor(Color.parseColor("#999999"));
            message.setSingleLine();
            message.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(title);
            texts.addView(message);
            // Width 0 with weight 1 lets the text column take whatever space the avatar and side
            // column leave. A long message is then cut with an ellipsis instead of pushing the
            // time off the row.
            row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            TextView time = new TextView(context);
            time.setTextColor(Color.parseColor("#BBBBBB"));
            TextView unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setGravity(Gravity.CENTER);
            // A minimum width of 18 dp together with the 9 dp corner radius rounds the badge ends,
            // so a short count looks like a dot and a longer one like a pill.
            unread.setMinWidth(Math.round(18 * density));
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.parseColor("#F54A45"));
            dot.setCornerRadius(9 * density);
            unread.setBackground(dot);
            side.addView(time);
            side.addView(unread);
            row.addView(side);
            return new RowHolder(row, avatar, title, message, time, unread);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            ConversationInfo info = data.get(position);
            // Sizes are set on every bind rather than at creation, so a style setter followed by
            // refresh also reaches rows that already exist.
            float density = holder.itemView.getResources().getDisplayMetrics().density;
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, topTextSize);
            holder.message.setTextSize(TypedValue.COMPLEX_UNIT_SP, bottomTextSize);
            holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, dateTextSize);
            holder.unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, dateTextSize);
            holder.title.setText(info.getTitle());
            holder.message.setText(info.getLastMessage());
            // A time of 0 or less leaves the field blank. Any other value is read as seconds,
            // multiplied by 1000 for Date and shown as month-day hour:minute.
            holder.time.setText(info.getLastMessageTime() > 0
                    ? new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(info.getLastMessageTime() * 1000)) : "");
            // Visibility is set in both cases because holders are recycled: a row that showed a
            // badge must hide it when it is rebound to a conversation with nothing unread.
            boolean showUnread = !unreadDotDisabled && info.getUnRead() > 0;
            holder.unread.setVisibility(showUnread ? VISIBLE : GONE);
            // Counts above 99 are capped, so 150 shows "99+" and 7 shows "7". The text is set even
            // when the badge is hidden.
            holder.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
            // Math.max keeps the radius at 1 px or more, because Glide's RoundedCorners rejects a
            // radius of 0 or less. For example, 5 dp at density 2 gives 10 px, and an avatarRadius
            // of 0 gives 1 px.
            Glide.with(holder.avatar).load(info.getIconUrl())
                    .transform(new RoundedCorners(Math.max(1, Math.round(avatarRadius * density)))).into(holder.avatar);
            // A new click listener is made on each bind and captures this row's info. The outer
            // listener field is read at click time, so it may be set after the rows are bound.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(info);
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
