/*
 * Reply-quote view for kids-party cards. It supplies layout_kidsparty_replay_quote as its layout
 * id, and onDrawReplyQuote binds no data from the quoted bean.
 */
package com.belbeto.member.im.bean;

import android.content.Context;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.belbeto.member.im.tuichat.ui.view.message.reply.TUIReplyQuoteView;

/**
 * 亲子活动卡片回复
 */
public class KidsPartyReplayQuoteView extends TUIReplyQuoteView {


    public KidsPartyReplayQuoteView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.layout_kidsparty_replay_quote;
    }


    /**
     * Left empty, so the view shows only what its layout holds.
     */
    @Override
    public void onDrawReplyQuote(TUIReplyQuoteBean messageBean) {
    }
}
