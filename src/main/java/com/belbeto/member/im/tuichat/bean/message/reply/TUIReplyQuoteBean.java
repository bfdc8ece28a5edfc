package com.belbeto.member.im.tuichat.bean.message.reply;

import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.ui.view.message.reply.TUIReplyQuoteView;

import java.io.Serializable;

/**
 * The quoted part of a reply: built from the quoted message, drawn by its quote view class.
 */
public abstract class TUIReplyQuoteBean implements Serializable {
    private TUIMessageBean messageBean;

    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        this.messageBean = messageBean;
    }

    public TUIMessageBean getMessageBean() {
        return messageBean;
    }

    public abstract Class<? extends TUIReplyQuoteView> getReplyQuoteViewClass();
}
