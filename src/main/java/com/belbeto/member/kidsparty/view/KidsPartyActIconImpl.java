/*
 * Mixin that lets a lifecycle owner show vote, lottery and solitaire icons in its icon layout,
 * driven by a chat room bean. initActIcon stores the implementer's layout in the shared weak map,
 * and every later call fetches it through getIconView, so initActIcon has to run first. setActIcon
 * updates vote, lottery and solitaire in that order.
 */
package com.belbeto.member.kidsparty.view;

import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.widget.act.KidsPartyActivityIconLinearLayout;

public interface KidsPartyActIconImpl extends LifecycleOwner {
    /**
     * Interface fields are implicitly static final, so this one slot is shared by every
     * implementer. It is no longer used; each implementer's view is kept in actIconViews.
     */
    View[] layoutActivityIcon = new View[1];

    /**
     * Icon view of each implementer, held weakly so neither the implementer nor its view is kept alive.
     */
    Map<KidsPartyActIconImpl, WeakReference<View>> actIconViews = new WeakHashMap<>();

    /**
     * Finds layout_activity_icon inside the given root and files it under this implementer.
     */
    default void initActIcon(View view) {
        actIconViews.put(this, new WeakReference<>(view.findViewById(R.id.layout_activity_icon)));
    }

    /**
     * Returns null if initActIcon never ran for this implementer or the view has been collected.
     */
    default KidsPartyActivityIconLinearLayout getIconView() {
        WeakReference<View> ref = actIconViews.get(this);
        return ref == null ? null : (KidsPartyActivityIconLinearLayout) ref.get();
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
     * A null or non-numeric countdown, like "abc", leaves 0 and is treated as an ended lottery, as
     * is "0"; only a positive value adds the lottery icon tied to this owner's lifecycle.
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

    /**
     * Clears the bean's countdown so it reads as ended, removes the icon, and posts true on the
     * kids_partyLOTTERY_END bus channel.
     */
    default void endLottery(KidsPartyChatRoomBean event) {
        event.lotteryActCountdown = null;
        getIconView().removeLottery();
        LiveEventBus.get("kids_partyLOTTERY_END").post(true);
    }

    /**
     * A non-empty vote id shows the vote icon; null or empty removes it.
     */
    default void setVote(KidsPartyChatRoomBean event) {
        if (!TextUtils.isEmpty(event.voteActId)) {
            getIconView().addVote(event, getLifecycle());
        } else {
            getIconView().removeVote();
        }
    }
}
