/*
 * Text row: its content layout goes into the base frame, and layoutVariableViews puts the
 * message's display text into the body view, with emojis turned into pictures by FaceManager.
 */
package com.belbeto.member.im.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.component.face.FaceManager;

/**
 * A text bubble (emojis drawn as pictures); also used for kinds that have no holder of their own.
 */
public class TextMessageHolder extends MessageContentHolder {
    private TextView msgBodyText;

    public TextMessageHolder(View itemView) {
        super(itemView);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msgBodyText == null || msg == null) return;
        // Only a null display string falls back to the extra text; an empty string is shown as it
        // is.
        String text = msg.onGetDisplayString();
        FaceManager.handlerEmojiText(msgBodyText, text == null ? msg.getExtra() : text, false);
    }
}
