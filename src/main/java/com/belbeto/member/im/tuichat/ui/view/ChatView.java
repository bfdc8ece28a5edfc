/*
 * Builds the chat screen in code as a vertical stack: title bar, hidden activity banner, hidden
 * countdown line, a frame holding the message list with two overlays, and the input view. Sends
 * from the input view and from the screen all go through sendMessage to the presenter, which owns
 * loading and the list data. Call order matters: setPresenter binds the list to the presenter, and
 * setChatInfo then loads history, so the presenter must be set first. onDestroy stops the
 * countdown, any voice playback and the presenter's message listener.
 */
package com.belbeto.member.im.tuichat.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.ChatInfo;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.component.AudioPlayer;
import com.belbeto.member.im.tuichat.presenter.ChatPresenter;
import com.belbeto.member.im.tuichat.ui.interfaces.ICustomMessgae;
import com.belbeto.member.im.tuichat.ui.view.input.InputView;
import com.belbeto.member.im.tuichat.ui.view.message.MessageRecyclerView;

import java.util.Locale;

/**
 * A whole chat screen: title bar, optional activity banner and countdown, the message list (with
 * a "new messages" tip and the mask game's "reveal identity" button over it) and the input area.
 * The presenter loads and sends the messages.
 */
public class ChatView extends LinearLayout {

    /** Chat events for the screen; each does nothing unless overridden. */
    public interface ChatViewListener {
        /** A reply card is ready; the screen decides whether it may be sent. */
        default void sendReplyMessage(TUIMessageBean messageBean) {
        }

        /**
         * Called when the activity banner is tapped; the banner only shows after
         * setActivityBannerVisible(true).
         */
        default void onClickActBeanner() {
        }
    }

    private final TitleBarLayout titleBar;
    private final TextView activityBanner;
    private final TextView timeDownText;
    private final MessageRecyclerView messageLayout;
    private final TextView newMessageTip;
    private final ImageView ivOpenIdenty;
    private final InputView inputLayout;
    /**
     * Null until setPresenter is called; sending, deleting and loading are skipped while it is
     * null.
     */
    private ChatPresenter presenter;
    private ChatInfo chatInfo;
    private ChatViewListener listener;
    private CountDownTimer countDownTimer;

    public ChatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(10 * density);

        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        activityBanner = new TextView(context);
        activityBanner.setText("查看本群活动 >");
        activityBanner.setTextColor(Color.parseColor("#EE7521"));
        activityBanner.setBackgroundColor(Color.parseColor("#FFF4EC"));
        activityBanner.setPadding(padding, padding, padding, padding);
        activityBanner.setVisibility(GONE);
        activityBanner.setOnClickListener(v -> {
            if (listener != null) listener.onClickActBeanner();
        });
        addView(activityBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        timeDownText = new TextView(context);
        timeDownText.setGravity(Gravity.CENTER);
        timeDownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeDownText.setTextColor(Color.parseColor("#999999"));
        timeDownText.setPadding(0, padding / 2, 0, padding / 2);
        timeDownText.setVisibility(GONE);
        addView(timeDownText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout listFrame = new FrameLayout(context);
        messageLayout = new MessageRecyclerView(context);
        listFrame.addView(messageLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        newMessageTip = new TextView(context);
        newMessageTip.setText("有新消息");
        newMessageTip.setTextColor(Color.WHITE);
        newMessageTip.setBackgroundColor(Color.parseColor("#99000000"));
        newMessageTip.setPadding(padding, padding / 2, padding, padding / 2);
        newMessageTip.setVisibility(GONE);
        // Tapping the tip jumps to the newest message and hides the tip.
        newMessageTip.setOnClickListener(v -> {
            messageLayout.scrollToEnd();
            hideJumpMessageLayouts();
        });
        listFrame.addView(newMessageTip, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        ivOpenIdenty = new ImageView(context);
        ivOpenIdenty.setImageResource(R.drawable.icon_im_open_identity);
        ivOpenIdenty.setVisibility(GONE);
        FrameLayout.LayoutParams identityParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        identityParams.setMargins(padding, padding, padding, padding * 3);
        listFrame.addView(ivOpenIdenty, identityParams);
        // A height of 0 with weight 1 gives the list frame all the space the bars and the input
        // view leave over.
        addView(listFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Shows the tip after an insert only if the list can still scroll down.
        messageLayout.getMessageAdapter().registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Posted so the check runs after the new row is laid out; if the list already sits
                // at its end by then, the tip stays hidden.
                messageLayout.post(() -> {
                    if (messageLayout.canScrollVertically(1)) newMessageTip.setVisibility(VISIBLE);
                });
            }
        });

        inputLayout = new InputView(context);
        inputLayout.setMessageHandler(new InputView.MessageHandler() {
            @Override
            public void sendMessage(TUIMessageBean messageBean) {
                ChatView.this.sendMessage(messageBean, false);
            }

            @Override
            public void sendReplyMessage(TUIMessageBean messageBean) {
                // With a listener set, the reply goes to the screen and is not sent here, so the
                // screen must send it itself through sendMessage or onSendMsg; without a listener
                // it is sent at once.
                if (listener != null) listener.sendReplyMessage(messageBean);
                else ChatView.this.sendMessage(messageBean, false);
            }
        });
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageRecyclerView getMessageLayout() {
        return messageLayout;
    }

    public InputView getInputLayout() {
        return inputLayout;
    }

    public ImageView getIvOpenIdenty() {
        return ivOpenIdenty;
    }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
        // Binding registers the presenter's message listener and its load-more handler on this
        // list.
        if (presenter != null) presenter.setMessageRecyclerView(messageLayout);
    }

    /** Shows the chat's name and loads its messages (the presenter must already be set). */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        // A null chat clears the field but leaves the title and the list as they were.
        if (chatInfo == null) return;
        titleBar.getMiddleTitle().setText(chatInfo.getChatName());
        inputLayout.setChatInfo(chatInfo);
        // Skipped when no presenter is set yet, and setting the presenter later does not load
        // anything by itself.
        if (presenter != null) presenter.loadMessages();
    }

    public void setiCustomMessgae(ICustomMessgae customMessgae) {
        inputLayout.setCustomMessage(customMessgae);
    }

    public void setListener(ChatViewListener listener) {
        this.listener = listener;
    }

    public void sendMessage(TUIMessageBean messageBean, boolean retry) {
        if (presenter != null && messageBean != null) presenter.sendMessage(messageBean, retry);
    }

    /** Sends a message built by the screen (game cards...). */
    public void onSendMsg(TUIMessageBean messageBean, boolean retry) {
        sendMessage(messageBean, retry);
    }

    public void deleteMessage(TUIMessageBean messageBean) {
        if (presenter != null && messageBean != null) presenter.deleteMessage(messageBean);
    }

    /** Hides the "new messages" tip. */
    public void hideJumpMessageLayouts() {
        newMessageTip.setVisibility(GONE);
    }

    public void setActivityBannerVisible(boolean visible) {
        activityBanner.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A muted member sees a notice instead of the text box. */
    public void showOrHideMuteView(boolean mute) {
        inputLayout.setMuted(mute);
    }

    /** Counts down the time left before the chat closes (ms); null or 0 hides the countdown. */
    public void updateTimeDown(Long leftMillis) {
        // The previous timer is cancelled first, so only one timer ever writes the line.
        if (countDownTimer != null) countDownTimer.cancel();
        if (leftMillis == null || leftMillis <= 0) {
            timeDownText.setVisibility(GONE);
            return;
        }
        timeDownText.setVisibility(VISIBLE);
        countDownTimer = new CountDownTimer(leftMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, rounded down.
                long seconds = millisUntilFinished / 1000;
                // Hours are not capped at 24: 3,725,000 ms gives 3,725 s and shows 01:02:05, while
                // 90,000,000 ms shows 25:00:00.
                timeDownText.setText(String.format(Locale.CHINA, "群聊将在 %02d:%02d:%02d 后关闭",
                        seconds / 3600, seconds / 60 % 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // After the time runs out, the line stays visible with this text.
                timeDownText.setText("群聊已关闭");
            }
        }.start();
    }

    public String getDraftText() {
        return inputLayout.getDraftText();
    }

    public void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        // Stops any voice clip, whichever chat started it, because the player is one static
        // instance.
        AudioPlayer.getInstance().stopPlay();
        // Removes the SDK listener, so a closed screen stops receiving messages.
        if (presenter != null) presenter.destroy();
    }
}
