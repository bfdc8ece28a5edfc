/*
 * Binds an event-invitation chat card. It casts the message to its kids-party bean, loads the
 * cover image with rounded corners, and fills in the title, start time and venue. Taps on the card
 * go to the item click listener as an ordinary message click. The cast and field reads require the
 * holder to be bound only to messages of that bean type whose custom data is present.
 */
package com.belbeto.member.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;
import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.bean.IMKidsPartyCustomMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.ui.view.message.viewholder.MessageContentHolder;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

public class KidsPartyCustomMessageHolder extends MessageContentHolder {

    private RImageView ivCover;
    private ConstraintLayout clBg;

    private TextView tvtitle, tvTime, tvAddress;


    public KidsPartyCustomMessageHolder(View itemView) {
        super(itemView);
        ivCover = (RImageView) itemView.findViewById(R.id.ivCover);
        tvtitle = (TextView) itemView.findViewById(R.id.tvtitle);
        tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
        clBg = (ConstraintLayout) itemView.findViewById(R.id.clBg);
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, final int position) {
        // Runs the base layoutViews with the same message and position before the card fields are
        // filled.
        super.layoutViews(msg, position);

        IMKidsPartyCustomMessageBean instance = (IMKidsPartyCustomMessageBean) msg;
        IMCustomMessageBean kidsPartyCustomMessageBean = instance.getKidsPartyCustomMessageBean();
        // The stored image URL is converted by UrlUtil.getConverImageUrl, then Glide loads it with
        // a corner radius of 8.
        GlideUtil.loadRounded(itemView.getContext(), ivCover, UrlUtil.getConverImageUrl(kidsPartyCustomMessageBean.imageUrl), 8);
        tvtitle.setText(kidsPartyCustomMessageBean.title);

        // The start time is shown followed by a fixed suffix label.
        tvTime.setText(kidsPartyCustomMessageBean.startTime + " 开始");
        tvAddress.setText(kidsPartyCustomMessageBean.actPlaceAddr);
        // Rebound on each bind so the lambda captures this row's position and message.
        clBg.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageClick(clBg, position, msg);
            }
        });

    }


    @Override
    public int getVariableLayout() {
        return R.layout.layout_im_kidsparty_custom;
    }

}
