/*
 * Holder for plain notification messages that adds no binding of its own: layoutViews defers to
 * the base holder, and getVariableLayout names the layout resource to use.
 */
package com.belbeto.member.im.viewholder;

import android.view.View;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.ruffian.library.widget.RTextView;

public class CustomNotifyMessageHolder extends CustomBaseHolder {
    private RTextView tvDiceNotify;

    public CustomNotifyMessageHolder(View itemView) {
        super(itemView);
        tvDiceNotify = itemView.findViewById(R.id.tvDiceNotify);
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.layout_custom_notify;
    }
}
