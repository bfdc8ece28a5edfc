/*
 * Shows a bottom popup that lists the members of the current variety show from the LiveBean, with
 * a follow toggle and an avatar that opens a profile popup. Rows come straight from liveBean's
 * member list. Tapping follow calls the presenter. When the presenter calls back, the code flips
 * the member's flag, redraws the row and posts a type 3 "act_notify" event carrying the vipId. The
 * same popup observes that channel and redraws every row whose vipId matches, so a follow change
 * made in another view also shows here.
 */
package com.belbeto.member.live2.variety.popu.multiplay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.variety.bean.LiveActNotifyBean;
import com.belbeto.member.live2.variety.bean.MemberList;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class LiveMultiplayerPop extends FitPop {
    LiveVarietyMatchPresenter presenter;
    RecyclerView rvRank;
    /**
     * Supplies both the member list shown in the popup and the room context passed on to the user
     * info popup.
     */
    LiveBean liveBean;

    public LiveMultiplayerPop(Context context, Lifecycle lifecycle, LiveBean liveBean) {
        super(context, lifecycle);
        this.liveBean = liveBean;
    }

    public static void show(Context context, Lifecycle lifecycle, LiveBean liveBean) {
        new LiveMultiplayerPop(context, lifecycle, liveBean).show(true);
    }

    @Override
    public void find(View view) {
        super.find(view);
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        rvRank = findViewById(R.id.recycler);
        rvRank.setLayoutManager(new LinearLayoutManager(getContext()));
        Adapter adapter = new Adapter(R.layout.item_live_multi_play);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The item is read by adapter position, so the click and the callback below act on
                // that same row object.
                MemberList item = adapter.getItem(position);
                if (R.id.btn_focus == view.getId()) {
                    // The old state is captured once, so the request and the callback use the same
                    // toggled value; for a followed member (true), follow(false, ...) is sent and
                    // the flag becomes false.
                    boolean follow = item.isFollow();
                    presenter.follow(!follow, "", item.getVipId(), new IPresenterListener() {
                        @Override
                        public void onRemoteDataCallBack(int code, Object data) {
                            item.setFollow(!follow);
                            adapter.notifyItemChanged(position);
                            // Type 3 with the vipId tells observers of "act_notify" that this
                            // member's follow state changed; this popup's own observer below also
                            // receives it and redraws the row again.
                            LiveEventBus.get("act_notify").post(new LiveActNotifyBean(3,item.getVipId()));
                        }
                    });
                }else if(R.id.layout_avatar_frame==view.getId()){
                    // Tapping the avatar frame opens the member's profile popup for the same room.
                    LiveUserInfoPop.create(getContext(),liveBean,item.getVipId(),true).show();
                }
            }
        });
        rvRank.setAdapter(adapter);

        // The adapter is filled from liveBean's list, which the event observer below also walks by
        // index.
        adapter.setList(liveBean.getVarietyShowVO().getMemberList());
        // The observer is bound to popupView as its lifecycle owner, so events only reach it while
        // that view's lifecycle is active.
        LiveEventBus.get("act_notify", LiveActNotifyBean.class).observe(popupView, bean -> {
            if(bean.getType()==3) {
                String vipId = (String) bean.getValue();
                List<MemberList> list = liveBean.getVarietyShowVO().getMemberList();
                // Matches by vipId against liveBean's list and uses that index as the adapter
                // position, so it relies on the rows keeping the list's order; every matching
                // index is redrawn.
                for (int i = 0; i < list.size(); i++) {
                    MemberList info = list.get(i);
                    if (TextUtils.equals(info.getVipId(), vipId)) {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        });
    }

    @Override
    public int getPopupHeight() {
        // Takes 51% of the screen height, truncated, so a 2000 px screen gives 1020 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.51);
    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape and portrait use the same layout.
        return R.layout.pop_live_multi_player;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_multi_player;
    }

    /**
     * Registering the two child ids here is what routes their taps to the listener set in find.
     */
    public static class Adapter extends BaseQuickAdapter<MemberList, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);
            addChildClickViewIds(R.id.btn_focus, R.id.layout_avatar_frame);
        }

        @Override
        protected void convert(BaseViewHolder helper, MemberList bean) {
            helper.setImageResource(R.id.ic_role,bean.getRoleTypeImage());
            helper.setText(R.id.tv_name, bean.getNickname(8));
            LiveAvatarFrame frame = helper.getView(R.id.layout_avatar_frame);
            frame.load(bean.getAvatar(), bean.getExtraAvatar());
            // The tag icon is hidden when livingFlag is 1 and shown for any other value.
            helper.setGone(R.id.ic_tag, bean.getLivingFlag() == 1);
            RTextView textView = helper.getView(R.id.btn_focus);
            // The follow button is hidden on the viewer's own row, found by comparing the vipId
            // with the cached user id.
            helper.setGone(R.id.btn_focus, TextUtils.equals(bean.getVipId(), CacheHelp.instance().getUserId()));
            // The label and the selected state both come from isFollow, so the button's look and
            // its text stay in step.
            textView.setText(bean.isFollow() ? "已关注" : "关注");
            textView.setSelected(bean.isFollow());

        }
    }
}
