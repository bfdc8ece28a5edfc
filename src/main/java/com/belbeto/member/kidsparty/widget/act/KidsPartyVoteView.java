/*
 * Shows the vote icon from an inflated layout, with a click hook that reports through its
 * callback. The owning layout replaces that click listener with its own when it adds the icon.
 */
package com.belbeto.member.kidsparty.widget.act;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;

public class KidsPartyVoteView extends FrameLayout {

    public KidsPartyVoteView(Context context) {
        super(context);
        init();
    }

    public KidsPartyVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KidsPartyVoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    KidsPartyChatRoomBean KidsPartyChatRoomBean;
    Callback callback;

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_icon_kids_party_vote, this, true);
        // setOnClickListener on this view overrides this listener, after which callback is no
        // longer reached from clicks.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    interface Callback {
        void onClick();
    }

}
