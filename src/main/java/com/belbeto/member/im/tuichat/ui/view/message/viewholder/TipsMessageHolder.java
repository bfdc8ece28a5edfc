/*
 * Tip row without avatar, name or failed mark, since it extends the base holder directly. After
 * the base binding (time line and frame taps), it sets the message's display string as the tip
 * text.
 */
package com.belbeto.member.im.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;

/**
 * A grey centred line for group events.
 */
public class TipsMessageHolder extends MessageBaseHolder {
    private TextView tipsText;

    public TipsMessageHolder(View itemView) {
        super(itemView);
        tipsText = itemView.findViewById(R.id.chat_tips_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_tips;
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        if (tipsText != null && msg != null) tipsText.setText(msg.onGetDisplayString());
    }
}
