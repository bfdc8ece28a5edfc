/*
 * Shows one card per variety-show member in a ViewFlipper that rotates every five seconds, using
 * slide animations loaded in init. setData must be called with the owner whose lifecycle drives
 * the presenter and the event observer. It rebuilds every card from the bean's member list and
 * restarts flipping, but keeps flipping stopped when only one member exists. Cards let the viewer
 * follow a member or open the multiplayer popup. An act_notify event of type 3 re-syncs the follow
 * button of the card whose member matches the event's id.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.bean.LiveActNotifyBean;
import com.belbeto.member.live2.variety.bean.LiveVariety;
import com.belbeto.member.live2.variety.bean.MemberList;
import com.belbeto.member.live2.variety.popu.multiplay.LiveMultiplayerPop;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class MultiplayerViewFlipper extends ViewFlipper {
    private Context mContext;
    /**
     * Both duration fields are read only in init; while this stays false, the durations defined in
     * the animation resources apply.
     */
    private boolean isSetAnimDuration = false;
    private int interval = 5000;
    private int animDuration = 500;
    private LiveVarietyMatchPresenter presenter;
    private Lifecycle lifecycle;
    /**
     * Reused across setData calls; it is cleared and refilled each time rather than replaced.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Holds the last list passed to setData. The act_notify observer reads it, so it must stay in
     * the same order as the child views.
     */
    private List<MemberList> shownMembers;

    public MultiplayerViewFlipper(Context context) {
        this(context, null);
    }

    public MultiplayerViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        setAutoStart(true);
        setFlipInterval(interval);
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.free_vf_in);
        if (isSetAnimDuration) in.setDuration(animDuration);
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.free_vf_out);
        if (isSetAnimDuration) out.setDuration(animDuration);
        setOutAnimation(out);
    }

    public void setData(LiveBean liveBean, LifecycleOwner lifecycleOwner) {
        // Stored before the null checks, so the presenter and the card click handlers use this
        // owner's lifecycle even when no cards are built.
        this.lifecycle = lifecycleOwner.getLifecycle();
        if (liveBean == null) return;
        LiveVariety varietyShowVO = liveBean.getVarietyShowVO();
        if (varietyShowVO == null) return;

        List<MemberList> memberList = varietyShowVO.getMemberList();
        if (memberList == null) return;
        if (memberList.isEmpty()) return;
        shownMembers = memberList;

        // The presenter and the observer are created once per view and reused by later calls, so
        // the observer is never registered twice.
        if (presenter == null) {
            presenter = new LiveVarietyMatchPresenter(getContext(), lifecycle, null);
            LiveEventBus.get("act_notify", LiveActNotifyBean.class).observe(lifecycleOwner, liveActNotifyBean -> {
                if (liveActNotifyBean.getType() == 3) {
                    String vipId = (String) liveActNotifyBean.getValue();
                    List<MemberList> memberList1 = shownMembers;
                    for (int i = 0; i < memberList1.size(); i++) {
                        MemberList memberList2 = memberList1.get(i);
                        if (TextUtils.equals(memberList2.getVipId(), vipId)) {
                            // Child index i matches list index i because setViews adds one view
                            // per member in list order. The button is shown again only when that
                            // member is not followed.
                            getChildAt(i).findViewById(R.id.btn_focus).setVisibility(memberList2.isFollow() ? GONE : VISIBLE);
                        }
                    }
                }
            });
        }
        // Flipping is stopped before the children are replaced; setViews restarts it once the new
        // cards are added.
        stop();
        views.clear();
        for (MemberList member : memberList) {
            views.add(createView(member, liveBean));
        }
        setViews(views);
        // A single card has nothing to flip to, so the restart done by setViews is undone here.
        // For example, one member gives one child and a still view.
        if (memberList.size() == 1) stop();
    }

    /**
     * A null or empty list leaves the current children and the flipping state unchanged.
     */
    private void setViews(List<View> views) {
        if (views != null && views.size() != 0) {
            removeAllViews();
            for (int i = 0; i < views.size(); i++) {
                addView(views.get(i));
            }
            startFlipping();
        }
    }

    private void stop() {
        stopFlipping();
    }

    public void clearViews() {
        stop();
        removeAllViews();
    }

    private View createView(MemberList member, LiveBean liveBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_player, this, false);
        TextView tv_role = view.findViewById(R.id.tv_role);
        TextView tv_name = view.findViewById(R.id.tv_name);
        RTextView btn_focus = view.findViewById(R.id.btn_focus);
        LiveAvatarFrame avatarFrame = view.findViewById(R.id.layout_avatar_frame);
        tv_role.setText(member.getRoleTypeStr());
        tv_name.setText(member.getNickname(5));
        avatarFrame.load(member.getAvatar(), member.getExtraAvatar());
        // No follow button appears for a member already followed, or for the member whose vipId
        // equals the cached user id.
        if (member.isFollow() || TextUtils.equals(member.getVipId(), CacheHelp.instance().getUserId())) {
            btn_focus.setVisibility(View.GONE);
        }
        btn_focus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow state is captured at click time and the request asks for its
                // opposite. Only the success callback flips the member's flag and hides the
                // button.
                boolean follow = member.isFollow();
                presenter.follow(!follow, "", member.getVipId(), new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int type, Object obj) {
                        member.setFollow(!follow);
                        btn_focus.setVisibility(View.GONE);
                    }
                });
            }
        });

        view.setOnClickListener(v -> {
            if (liveBean == null) return;
            if (liveBean.getVarietyShowVO() == null) return;
            // Opens the popup with the bean captured when this card was built and the lifecycle
            // stored by the latest setData call.
            LiveMultiplayerPop.show(mContext, lifecycle, liveBean);
        });
        return view;
    }
}
