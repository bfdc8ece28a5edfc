/*
 * Builds a row of activity icons (lottery, vote and solitaire), with each icon added at most once
 * and removable on its own. Each icon is tagged with a fixed view id (1 lottery, 2 vote, 3
 * solitaire), and that id is how its add method spots a duplicate and how its remove method finds
 * it. The lottery icon counts down and opens one of two popups depending on whether the room bean
 * reports an organization. When its countdown ends, the lottery icon asks this layout to remove
 * it. The vote icon starts the vote screen, and the solitaire icon shows the join popup.
 */
package com.belbeto.member.kidsparty.widget.act;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.pop.KidsPartyLotteryDoPopup;
import com.belbeto.member.kidsparty.pop.KidsPartyLotteryFinishPopup;
import com.belbeto.member.kidsparty.pop.solitaire.KidSolitaireJoinPop;
import com.belbeto.member.kidsparty.view.KidsPartyVoteActivity;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.tools.DpSpUtils;

public class KidsPartyActivityIconLinearLayout extends LinearLayout {

    private Context context;

    public KidsPartyActivityIconLinearLayout(Context context) {
        this(context, null);
    }

    public KidsPartyActivityIconLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KidsPartyActivityIconLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // A drawable 14 dp wide and 1 px tall is drawn only between children, so icons get a 14 dp
        // gap between them but none before the first or after the last.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(ScreenUtils.dp2px(getContext(), 14), 1);
        setDividerDrawable(drawable);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    public void addLottery(KidsPartyChatRoomBean KidsPartyChatRoomBean, Lifecycle lifecycle, long time) {
        // A countdown of zero or less means the lottery is already over, so no icon is added.
        if (time <= 0) return;
        // Id 1 marks the lottery slot, so calling this again while an icon exists does nothing.
        if (findViewById(1) != null) return;
        KidsPartyLotteryView kidsPartyLotteryView = new KidsPartyLotteryView(getContext());
        kidsPartyLotteryView.setData(KidsPartyChatRoomBean, lifecycle);
        kidsPartyLotteryView.setCallback(new KidsPartyLotteryView.Callback() {
            @Override
            public void onClick(String[] timeArray) {
                // Converts the clicked view's hours, minutes and seconds strings into total
                // seconds; for example {"01","02","03"} gives 3600 + 120 + 3 = 3723. The total
                // stays 0 if the minutes or seconds string is empty.
                int time = 0;
                if (!timeArray[1].isEmpty() && !timeArray[2].isEmpty()) {
                    time = Integer.parseInt(timeArray[0]) * 3600 + Integer.parseInt(timeArray[1]) * 60 + Integer.parseInt(timeArray[2]);
                }
                // Organizers get the finish popup and other users get the draw popup; both receive
                // the same activity ids and remaining seconds.
                if (KidsPartyChatRoomBean.isOrganization())
                    KidsPartyLotteryFinishPopup.show(getContext(), KidsPartyChatRoomBean.actId, KidsPartyChatRoomBean.lotteryActId, time);
                else
                    KidsPartyLotteryDoPopup.show(getContext(), KidsPartyChatRoomBean.actId, KidsPartyChatRoomBean.lotteryActId, time);
            }

            @Override
            public void onFinish() {
                removeLottery();
            }
        });
        // The id must be set before the view is added so that later findViewById(1) checks and
        // removeLottery can locate it.
        kidsPartyLotteryView.setId(1);
        addView(kidsPartyLotteryView);
    }

    public void removeLottery() {
        // Finds the view in slot 1; the lottery view also takes itself out of its parent when its
        // countdown ends, and this path is called from that finish callback.
        View view = findViewById(1);
        removeView(view);
    }

    public void addVote(KidsPartyChatRoomBean KidsPartyChatRoomBean, Lifecycle lifecycle) {
        // Id 2 marks the vote slot and blocks a second vote icon.
        if (findViewById(2) != null) return;
        KidsPartyVoteView kidsPartyVoteView = new KidsPartyVoteView(getContext());
        // A view holds one click listener, so this replaces the one the vote view installs in its
        // own init.
        kidsPartyVoteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KidsPartyVoteActivity.start(getContext(), KidsPartyChatRoomBean.actId, KidsPartyChatRoomBean.voteActId);
            }
        });
        kidsPartyVoteView.setId(2);
        addView(kidsPartyVoteView);
    }

    public void removeVote() {
        View view = findViewById(2);
        removeView(view);
    }

    public void addSolitaire(KidsPartyChatRoomBean bean) {
        // Id 3 marks the solitaire slot and blocks a second solitaire icon.
        if (findViewById(3) != null) return;
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.icon_kids_party_icon_solitaire);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon is fixed at 40 dp square whatever the drawable's own size is.
        layoutParams.width = DpSpUtils.dip2px(context, 40);
        layoutParams.height = DpSpUtils.dip2px(context, 40);
        imageView.setLayoutParams(layoutParams);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the chain activity id and organizer flag with a null final argument.
                KidSolitaireJoinPop.show(getContext(), bean.chainActId, bean.isOrganization(), null);
            }
        });
        imageView.setId(3);
        addView(imageView);
    }

    public void removeSolitaire() {
        View view = findViewById(3);
        removeView(view);
    }
}
