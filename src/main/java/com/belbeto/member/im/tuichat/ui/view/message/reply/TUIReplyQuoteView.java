package com.belbeto.member.im.tuichat.ui.view.message.reply;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belbeto.member.im.tuichat.bean.message.reply.TUIReplyQuoteBean;

/**
 * View of a quoted message inside a reply: inflates its layout, then draws the quote bean.
 */
public abstract class TUIReplyQuoteView extends FrameLayout {

    public TUIReplyQuoteView(Context context) {
        super(context);
        if (getLayoutResourceId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutResourceId(), this, true);
        }
    }

    public abstract int getLayoutResourceId();

    public abstract void onDrawReplyQuote(TUIReplyQuoteBean quoteBean);
}
