package com.belbeto.member.kidsparty.view;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.widget.act.KidsPartyActivityIconLinearLayout;

public interface KidsPartyActIconImpl extends LifecycleOwner {
    /**
     * Interface fields are implicitly static final, so this one slot is shared by every
     * implementer. The most recent initActIcon call decides which view all of them use.
     */
    View[] layoutActivityIcon = new View[1];

    /**
     * Must run before setActIcon. Until then getIconView returns null.
     */
    default void initActIcon(View view) {
        layoutActivityIcon[0] = view.findViewById(R.id.layout_activity_icon);
    }

    default KidsPartyActivityIconLinearLayout getIconView() {
        return (KidsPartyActivityIconLinearLayout) layoutActivityIcon[0];
    }

    default void setActIcon(KidsPartyChatRoomBean event) {
        if (event == null) return;
        setVote(event);
        startLottery(event);
        setSolitaire(event);
    }

    default void setSolitaire(KidsPartyChatRoomBean event) {
        if (!TextUtils.isEmpty(event.chainActId)) {
            getIconView().addSolitaire(event);
        } else {
            getIconView().removeSolitaire();
        }
    }

    /**
     * A null or non-numeric countdown parses as 0 and is treated as an ended lottery.
     */
    default void startLottery(KidsPartyChatRoomBean event) {
        long countDown = 0L;
        try {
            countDown = Long.parseLong(event.lotteryActCountdown);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (countDown <= 0) {
            endLottery(event);
            return;
        }
        getIconView().addLottery(event, getLifecycle(), countDown);
    }

    default void endLottery(KidsPartyChatRoomBean event) {
        // Clearing the countdown on the bean keeps a later setActIcon with the same bean from
        // adding the lottery icon again.
        event.lotteryActCountdown = null;
        getIconView().removeLottery();
        LiveEventBus.get("kids_partyLOTTERY_END").post(true);
    }

    default void setVote(KidsPartyChatRoomBean event) {
        if (!TextUtils.isEmpty(event.voteActId)) {
            getIconView().addVote(event, getLifecycle());
        } else {
            getIconView().removeVote();
        }
    }
}
