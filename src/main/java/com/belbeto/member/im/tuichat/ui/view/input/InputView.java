/*
 * Builds the chat input panel in code as a vertical stack: a hidden reply preview bar, a row with
 * the mention-aware text box, a more toggle and a send button, a muted notice, and the hidden
 * action panel. setChatInfo fills the action panel and stores the conversation that every group
 * check reads. Sending reads the text box and chooses a message kind from the reply preview, the
 * conversation type and the mentions. It hands the message to the MessageHandler, then clears the
 * box and the preview. Taps on the action panel go to the custom-message sender, and the panel's
 * touch events drive voice recording.
 */
package com.belbeto.member.im.tuichat.ui.view.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.bean.IMTrueWordsCustomMessageBean;
import com.belbeto.member.im.tuichat.bean.ChatInfo;
import com.belbeto.member.im.tuichat.bean.InputMoreActionUnit;
import com.belbeto.member.im.tuichat.bean.ReplyPreviewBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.component.AudioPlayer;
import com.belbeto.member.im.tuichat.component.face.FaceManager;
import com.belbeto.member.im.tuichat.ui.interfaces.ICustomMessgae;
import com.belbeto.member.im.tuichat.ui.view.input.inputmore.InputMoreLayout;
import com.belbeto.member.im.tuichat.util.ChatMessageBuilder;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's input area: a reply preview bar, the text box with a "more" toggle and a send button,
 * and the action panel (hold-to-talk voice, truth-or-dare, dice, invite). Typed text goes out as a
 * text message (with mentions in groups); an answer to a truth question goes out as its reply card.
 */
public class InputView extends LinearLayout {

    /** Told when the user taps into the input area. */
    public interface ChatInputHandler {
        void onInputAreaClick();
    }

    /** Where the input's messages go. */
    public interface MessageHandler {
        void sendMessage(TUIMessageBean messageBean);

        void sendReplyMessage(TUIMessageBean messageBean);
    }

    /**
     * Ids for the voice and toggle units built in setChatInfo. Neither carries a custom type, so
     * tapping either sends no custom message.
     */
    private static final int MORE_VOICE = 0;
    private static final int MORE_TOGGLE = 4;
    private final LinearLayout replyBar;
    private final TextView replyText;
    private final TIMMentionEditText textInput;
    private final TextView sendButton;
    private InputMoreLayout moreLayout;
    private final TextView mutedTip;
    private ChatInfo chatInfo;
    /**
     * Set by showReplyPreview and read by send to choose between a plain message and a reply card.
     * It is cleared after each send.
     */
    private ReplyPreviewBean replyPreview;
    private MessageHandler messageHandler;
    private ICustomMessgae customMessage;
    private ChatInputHandler chatInputHandler;
    /**
     * Set by setSocialsIsEachFollow and false until then, so a one-to-one chat refuses voice by
     * default.
     */
    private boolean eachFollow;

    public InputView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F6F6F6"));
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(8 * density);

        replyBar = new LinearLayout(context);
        replyBar.setGravity(Gravity.CENTER_VERTICAL);
        replyBar.setPadding(padding, padding / 2, padding, padding / 2);
        replyBar.setVisibility(GONE);
        replyText = new TextView(context);
        replyText.setTextColor(Color.parseColor("#888888"));
        replyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        replyText.setMaxLines(2);
        replyBar.addView(replyText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView replyClose = new TextView(context);
        replyClose.setText("×");
        replyClose.setPadding(padding, 0, padding, 0);
        replyClose.setOnClickListener(v -> showReplyPreview(null));
        replyBar.addView(replyClose);
        addView(replyBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        textInput = new TIMMentionEditText(context);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(4 * density);
        textInput.setBackground(box);
        textInput.setPadding(padding, padding, padding, padding);
        textInput.setMaxLines(4);
        textInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        textInput.setOnTouchListener((v, event) -> {
            // On finger up the action panel collapses and the handler is told. Returning false
            // lets the text box still handle the touch, so focus and the keyboard work as usual.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                moreLayout.setVisibility(GONE);
                if (chatInputHandler != null) chatInputHandler.onInputAreaClick();
            }
            return false;
        });
        row.addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView moreButton = new ImageView(context);
        moreButton.setImageResource(R.drawable.icon_im_input_more);
        moreButton.setPadding(padding, 0, padding, 0);
        moreButton.setOnClickListener(v -> {
            // A disabled box means the user is muted, so the panel stays shut.
            if (!textInput.isEnabled()) return;
            moreLayout.setVisibility(moreLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        row.addView(moreButton);
        sendButton = new TextView(context);
        sendButton.setText("发送");
        sendButton.setTextColor(Color.WHITE);
        GradientDrawable sendBg = new GradientDrawable();
        sendBg.setColor(Color.parseColor("#EE7521"));
        sendBg.setCornerRadius(4 * density);
        sendButton.setBackground(sendBg);
        sendButton.setPadding(padding * 2, padding, padding * 2, padding);
        sendButton.setOnClickListener(v -> send());
        row.addView(sendButton);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mutedTip = new TextView(context);
        mutedTip.setText("你已被禁言");
        mutedTip.setGravity(Gravity.CENTER);
        mutedTip.setTextColor(Color.parseColor("#999999"));
        mutedTip.setPadding(padding, padding * 2, padding, padding * 2);
        mutedTip.setVisibility(GONE);
        addView(mutedTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        moreLayout = new InputMoreLayout(context);
        moreLayout.setVisibility(GONE);
        moreLayout.setListener(new InputMoreLayout.InputMoreLayoutListener() {
            @Override
            public void OnItemClickListener(InputMoreActionUnit actionUnit) {
                // A message is sent only for units with a custom type, and only once a custom
                // sender is set. The voice and toggle units do nothing here.
                if (!TextUtils.isEmpty(actionUnit.getCustomType()) && customMessage != null) {
                    customMessage.sendImCustomMsg(actionUnit.getCustomType());
                }
            }

            @Override
            public boolean canOpertion() {
                // Returns true for group chats or for users who follow each other. Otherwise it
                // shows a toast and returns false.
                if (isGroupChat() || eachFollow) return true;
                CustomToast.showToast(getContext(), "互相关注后才可以发送语音");
                return false;
            }

            @Override
            public void onTouch(MotionEvent event) {
                onVoiceTouch(event);
            }
        });
        addView(moreLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        List<InputMoreActionUnit> units = new ArrayList<>();
        units.add(new InputMoreActionUnit(0, MORE_VOICE, R.drawable.icon_im_action_voice, R.string.im_action_voice, null));
        units.add(new InputMoreActionUnit(0, MORE_TOGGLE, R.drawable.icon_im_action_more, R.string.im_action_more, null));
        units.add(new InputMoreActionUnit(1, 1, R.drawable.icon_im_action_words, R.string.im_action_words, "words"));
        units.add(new InputMoreActionUnit(1, 2, R.drawable.icon_im_action_risk, R.string.im_action_risk, "risk"));
        units.add(new InputMoreActionUnit(1, 3, R.drawable.icon_im_action_dice, R.string.im_action_dice, "dice"));
        // With no chat info isGroupChat reports false, so the invite unit is added in that case
        // too.
        if (!isGroupChat()) {
            units.add(new InputMoreActionUnit(1, 5, R.drawable.icon_im_action_yue, R.string.im_action_yue, "yue"));
        }
        moreLayout.init(units);
        // Restores a saved draft only when it is non-empty. Otherwise the current text is left as
        // it is.
        if (chatInfo != null && chatInfo.getDraft() != null && !TextUtils.isEmpty(chatInfo.getDraft().getDraftText())) {
            FaceManager.handlerEmojiText(textInput, chatInfo.getDraft().getDraftText(), false);
        }
    }

    private boolean isGroupChat() {
        // Null chat info counts as a one-to-one chat.
        return chatInfo != null && chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setCustomMessage(ICustomMessgae customMessage) {
        this.customMessage = customMessage;
    }

    public void setChatInputHandler(ChatInputHandler handler) {
        this.chatInputHandler = handler;
    }

    /** Whether the two users follow each other; one-to-one voice messages need it. */
    public void setSocialsIsEachFollow(boolean eachFollow) {
        this.eachFollow = eachFollow;
    }

    /** A muted member can't type. */
    public void setMuted(boolean muted) {
        mutedTip.setVisibility(muted ? VISIBLE : GONE);
        // Disabling the box also blocks the more toggle, which checks isEnabled.
        textInput.setEnabled(!muted);
        sendButton.setEnabled(!muted);
        // An open panel is closed on muting, but unmuting does not reopen it.
        if (muted) moreLayout.setVisibility(GONE);
    }

    /** Shows (or, with null, hides) the message being answered above the text box. */
    public void showReplyPreview(ReplyPreviewBean bean) {
        // Stored even when null, so the next send falls back to a plain message.
        replyPreview = bean;
        if (bean == null) {
            replyBar.setVisibility(GONE);
            return;
        }
        replyText.setText(bean.getMessageSender() + "：" + bean.getMessageAbstract());
        replyBar.setVisibility(VISIBLE);
        // Focus moves to the box so the user can type the answer at once.
        textInput.requestFocus();
    }

    /** Inserts a mention of a member at the cursor. */
    public void addInputText(String nickname, String id) {
        if (TextUtils.isEmpty(id)) return;
        // Falls back to the id when there is no nickname: id "42" with no nickname inserts "@42 ".
        // The trailing space is part of the key the text box matches when deleting.
        String mention = "@" + (TextUtils.isEmpty(nickname) ? id : nickname) + " ";
        java.util.Map<String, String> map = new java.util.HashMap<>();
        map.put(mention, id);
        textInput.setMentionMap(map);
        // getSelectionStart gives -1 when the box has no cursor, and clamping to 0 inserts at the
        // start instead.
        int cursor = Math.max(0, textInput.getSelectionStart());
        textInput.getText().insert(cursor, mention);
        textInput.setSelection(cursor + mention.length());
        textInput.requestFocus();
    }

    public String getDraftText() {
        return textInput.getText() == null ? "" : textInput.getText().toString();
    }

    private void send() {
        // Trimming comes before the empty check, so input of only whitespace sends nothing. While
        // no handler is set nothing is sent either, and the box keeps its text.
        String text = FaceManager.emojiJudge(getDraftText().trim());
        if (TextUtils.isEmpty(text) || messageHandler == null) return;
        // A reply to a truth question becomes a custom reply card that carries both the answer and
        // the question. Any other reply is sent as an ordinary message, with no link to the quoted
        // one.
        if (replyPreview != null && replyPreview.getOriginalMessageBean() instanceof IMTrueWordsCustomMessageBean) {
            IMTrueWordsCustomMessageBean question = (IMTrueWordsCustomMessageBean) replyPreview.getOriginalMessageBean();
            IMCustomMessageBean custom = question.getIMCustomMessageBean();
            // The question comes from the original message's ext data, or from the preview's
            // abstract when that data is missing.
            String questionText = custom != null && custom.getExtBean() != null ? custom.getExtBean().question : replyPreview.getMessageAbstract();
            TUIMessageBean reply = ChatMessageBuilder.buildCustomMessage(
                    IMCustomMessageBean.createCustomWordsReplyJson(text, questionText), text, text.getBytes());
            reply.setExtra(text);
            messageHandler.sendReplyMessage(reply);
        } else {
            // Mentions count only in groups. A one-to-one chat sends plain text even if the box
            // still holds mention keys.
            List<String> mentions = textInput.getMentionIdList();
            TUIMessageBean message = isGroupChat() && !mentions.isEmpty()
                    ? ChatMessageBuilder.buildTextAtMessage(mentions, text)
                    : ChatMessageBuilder.buildTextMessage(text);
            messageHandler.sendMessage(message);
        }
        // Reached only after a message was handed over. The early return above keeps the text when
        // nothing was sent.
        textInput.setText("");
        showReplyPreview(null);
    }

    /**
     * Hold to talk. Pressing starts a recording capped at 60 000 ms, releasing stops it and sends
     * it if it is long enough, and a cancel stops it without sending.
     */
    private void onVoiceTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AudioPlayer.getInstance().startRecord(success -> {
                }, 60 * 1000);
                break;
            case MotionEvent.ACTION_UP:
                AudioPlayer.getInstance().stopRecord();
                int duration = AudioPlayer.getInstance().getRealDuration();
                // Recordings under one second are dropped with a toast. The duration is measured
                // in ms but sent in whole seconds, so 2 500 ms goes out as 2.
                if (duration < 1000) {
                    CustomToast.showToast(getContext(), "说话时间太短");
                } else if (messageHandler != null) {
                    messageHandler.sendMessage(ChatMessageBuilder.buildMessage(V2TIMManager.getMessageManager()
                            .createSoundMessage(AudioPlayer.getInstance().getPath(), duration / 1000)));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture stops recording without sending anything.
                AudioPlayer.getInstance().stopRecord();
                break;
        }
    }
}
