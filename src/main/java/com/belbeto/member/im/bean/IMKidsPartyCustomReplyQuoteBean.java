/*
 * Ties kids-party reply quotes to KidsPartyReplayQuoteView through getReplyQuoteViewClass.
 * onProcessReplyQuoteBean keeps nothing from the quoted message.
 */
package com.belbeto.member.im.bean;

import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.belbeto.member.im.tuichat.ui.view.message.reply.TUIReplyQuoteView;

/**
 * 亲子活动回复消息
 */

public class IMKidsPartyCustomReplyQuoteBean extends TUIReplyQuoteBean {

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {

    }

    @Override
    public Class<? extends TUIReplyQuoteView> getReplyQuoteViewClass() {
        return KidsPartyReplayQuoteView.class;
    }

}
