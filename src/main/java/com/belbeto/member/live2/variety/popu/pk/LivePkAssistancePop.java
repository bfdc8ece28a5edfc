/*
 * Shows a popup where the user spends a gift to back one PK participant, picked by `position` in
 * the `Pkbean` VIP list. That participant is either one guest or a guest paired with a selected
 * member. `find` wires the views, builds the gift grid and presenter, fills them through `setData`
 * and subscribes to the `im_send` bus. A gift's assist button calls `LivePkPresenter.assistance`,
 * and the reply comes back in `onRemoteDataCallBack`, which may refresh the balance text. On
 * dismiss the bus observer is removed and the callback learns whether any gift succeeded while the
 * popup was open.
 */
package com.belbeto.member.live2.variety.popu.pk;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.PlayGiftList;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.pop.LiveShareCustomPopup;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.live2.variety.adapter.LivePkAssistanceGiftAdapter;
import com.belbeto.member.live2.variety.bean.Pkbean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LivePkPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * 助力弹窗
 */
public class LivePkAssistancePop extends FitPop implements IPresenterListener, View.OnClickListener {
    /**
     * Main-thread handler; `destroy` clears all of its pending callbacks and messages.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    LivePkAssistanceGiftAdapter adapter;
    ImageView ivAvatar1;
    ImageView ivAvatar2;
    LivePkPresenter presenter;
    ImageView ivAvatar;
    /**
     * Index into `pkbean.getPkVipList()` for the backed participant; every avatar, name and
     * assistance lookup reuses it, so it must be within the list's bounds.
     */
    int position;
    Pkbean pkbean;
    long pkId;
    RecyclerView rvCaff;
    TextView tvCaff;
    View ivArrow1;
    View ivArrow2;
    View ivArrow3;
    /**
     * Set by `destroy`; once true, `setData` returns without touching views.
     */
    boolean destroy;
    /**
     * If set, `destroy` cancels it and strips its listeners.
     */
    AnimatorSet upAnimatorSet;
    Callback callback;
    long anchorId;
    /**
     * True when the first VIP entry has no selected member. It picks the one-avatar layout and
     * assistance type 1; false picks the pair layout and type 2.
     */
    boolean single;
    LiveBean liveBean;
    /**
     * Keeps the exact instance passed to `observeForever` so `onDismiss` can unregister it.
     */
    Observer observer;
    long liveBroadcastId;
    /**
     * Becomes true after a successful gift reply and is handed to the callback on dismiss; stays
     * false if no gift succeeded.
     */
    boolean isAssistance = false;
    TextView tvName;
    TextView tvName1;
    TextView tvName2;
    View vNameLine;

    public LivePkAssistancePop(Context context, LiveBean liveBean, long liveBroadcastId, int position, long pkId, Pkbean pkbean, Callback callback) {
        super(context, null);
        // Reads element 0 of the VIP list, so an empty list throws here. Example:
        // `selectedMemberId` 0 gives `single` = true.
        single = pkbean.getPkVipList().get(0).getSelectedMemberId() == 0;
        this.anchorId = pkbean.getAnchorId();
        this.liveBroadcastId = liveBroadcastId;
        this.pkbean = pkbean;
        this.position = position;
        this.pkId = pkId;
        this.callback = callback;
        this.liveBean = liveBean;
    }

    /**
     * Builds with a shadow background and destroy-on-dismiss, and returns the popup so the caller
     * can hold a reference.
     */
    public static LivePkAssistancePop show(Context context, LiveBean liveBean, long liveBroadcastId, int position, long pkId, Pkbean pkbean, Callback callback) {
        LivePkAssistancePop pop = new LivePkAssistancePop(context, liveBean, liveBroadcastId, position, pkId, pkbean, callback);
        pop.show(new XPopup.Builder(context).hasShadowBg(true).isDestroyOnDismiss(true));
        return pop;
    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        TextViewUtils.setStrokeWidth(0.8f, findViewById(R.id.tv_title));
        ivAvatar1 = findViewById(R.id.iv_guest1_avatar);
        ivAvatar2 = findViewById(R.id.iv_guest2_avatar);
        ivAvatar = findViewById(R.id.iv_guest_avatar);
        tvName2 = findViewById(R.id.tv_name2);
        tvName1 = findViewById(R.id.tv_name1);
        vNameLine = findViewById(R.id.v_name_line);
        tvName = findViewById(R.id.tv_name);
        rvCaff = findViewById(R.id.rv_caff);
        tvCaff = findViewById(R.id.tv_caff);
        ivArrow1 = findViewById(R.id.iv_arrow_1);
        ivArrow2 = findViewById(R.id.iv_arrow_2);
        ivArrow3 = findViewById(R.id.iv_arrow_3);
        ivAvatar1.setOnClickListener(this);
        ivAvatar2.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_help).setOnClickListener(this);
        // Four gift columns per row.
        rvCaff.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new LivePkAssistanceGiftAdapter();
        // An empty header layout given 20dp of top padding is attached as the footer, adding space
        // below the last gift row.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_empty_view, null);
        headerView.setPadding(headerView.getPaddingLeft(), ScreenUtils.dp2px(getContext(), 20), headerView.getPaddingRight(), headerView.getPaddingBottom());
        adapter.setFooterView(headerView);
        rvCaff.setAdapter(adapter);
        // Created after the views exist; its replies arrive in `onRemoteDataCallBack` of this
        // popup.
        presenter = new LivePkPresenter(getContext(), getLifecycle(), this);
        // Tapping a gift only moves the adapter's selection; spending happens solely through the
        // `tv_assistance` child view.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> adapter.select(i));
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            PlayGiftList data = adapter.getData().get(i);
            if (R.id.tv_assistance == view.getId()) {
                // Single mode passes the participant's member id in the seventh argument with type
                // 1. Pair mode passes the team id there with type 2. Both parse the cached user id
                // with `Long.parseLong`, which throws on a non-numeric id.
                if (single) {
                    presenter.assistance(anchorId, pkId, data.getKfbUnitPrice(),
                            null, null, Long.parseLong(CacheHelp.instance().getUserId()),
                            pkbean.getPkVipList().get(position).getMemberId(),
                            null, pkId, liveBroadcastId,
                            pkbean.getPkVipList().get(position).getMemberId(), data.getId(),
                            null, String.valueOf(pkbean.getPkVipList().get(position).getTeamId() == 0 ? null : pkbean.getPkVipList().get(position).getTeamId()), 1);

                } else {
                    presenter.assistance(anchorId, pkId, data.getKfbUnitPrice(),
                            null, null, Long.parseLong(CacheHelp.instance().getUserId()),
                            pkbean.getPkVipList().get(position).getTeamId(),
                            null, pkId, liveBroadcastId, pkbean.getPkVipList().get(position).getMemberId(),
                            data.getId(), null, String.valueOf(pkbean.getPkVipList().get(position).getTeamId() == 0 ? null : pkbean.getPkVipList().get(position).getTeamId()), 2);
                }
            }
        });

        // Recharge opens through the repeated-click guard, so rapid taps don't stack dialogs.
        AppUtils.preventRepeatedClick(findViewById(R.id.iv_recharge), new AppUtils.HClickListener() {
            @Override
            public void onMyClick(View child) {
                showRechargeDialog();
            }
        });
        // Must follow adapter creation, because `setData` fills the adapter.
        setData();
        // `observeForever` is not bound to a lifecycle, so it stays registered until `onDismiss`
        // removes it. Null messages are ignored, and types 5, 6 and 11 close the popup.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observeForever(observer = new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean msg) {
                if (msg == null) {
                    return;
                }
                int msgType = msg.getType();
                if (msgType == 5 || msgType == 6 || msgType == 11) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Fills the gift list only while the adapter is empty, so a repeat call keeps the current list
     * and selection. It also marks free assistance as used and switches between the single and
     * pair layouts.
     */
    private void setData() {
        if (destroy) {
            return;
        }
        if (pkbean != null) {
            // Flag value 1 marks the free assistance as used in the adapter before any data is
            // set.
            if (pkbean.getFreeAssistanceFlag() == 1) {
                adapter.setUsed();
            }
            if (CollectionUtil.isEmptyOrNull(adapter.getData())) {
                // Copies into a fresh list, so adapter edits do not change the bean's own list.
                List<PlayGiftList> datas = Lists.newArrayList();
                datas.addAll(pkbean.getPlayGiftList());
                adapter.setNewInstance(datas);
            }
            // Pair layout shows both avatars and both names and hides the single-guest views. Each
            // name prefers the name card and falls back to the nickname when the card is empty.
            if (!single) {
                GlideUtil.loadCircle(getContext(), ivAvatar1, pkbean.getPkVipList().get(position).getMemberAvatar());
                GlideUtil.loadCircle(getContext(), ivAvatar2, pkbean.getPkVipList().get(position).getSelectedMemberAvatar());
                findViewById(R.id.ll_guest).setVisibility(View.GONE);
                findViewById(R.id.ll_cp).setVisibility(View.VISIBLE);
                tvName1.setText(TextUtils.isEmpty(pkbean.getPkVipList().get(position).getNameCard()) ? pkbean.getPkVipList().get(position).getMemberNickname() :
                        pkbean.getPkVipList().get(position).getNameCard());
                tvName2.setText(TextUtils.isEmpty(pkbean.getPkVipList().get(position).getSelectedNameCard()) ? pkbean.getPkVipList().get(position).getSelectedMemberNickname() :
                        pkbean.getPkVipList().get(position).getSelectedNameCard());
                tvName.setVisibility(View.GONE);
                tvName1.setVisibility(View.VISIBLE);
                tvName2.setVisibility(View.VISIBLE);
                vNameLine.setVisibility(View.VISIBLE);
            } else {
                tvName.setText(TextUtils.isEmpty(pkbean.getPkVipList().get(position).getNameCard()) ? pkbean.getPkVipList().get(position).getMemberNickname() :
                        pkbean.getPkVipList().get(position).getNameCard());
                findViewById(R.id.ll_guest).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_cp).setVisibility(View.GONE);
                tvName1.setVisibility(View.GONE);
                tvName2.setVisibility(View.GONE);
                vNameLine.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                GlideUtil.loadCircle(getContext(), ivAvatar, pkbean.getPkVipList().get(position).getMemberAvatar());
            }
            // Initial balance comes from the bean; a type-7 reply later overwrites it.
            tvCaff.setText("我的咖妃：" + pkbean.getKfb());
        }
    }

    @Override
    public void onRemoteDataCallBack(int what, Object object) {
        if (what == 8) {
            if (object instanceof ObjectEty) {
                if (((ObjectEty) object).getCode() == 1000123) {
                    showRechargeDialog();
                }
            } else {
                presenter.queryInPk(String.valueOf(pkId));
                isAssistance = true;
                ToastUtils.showShort("送礼成功");
            }

        }
        if (what == 7) {
            Pkbean bean = (Pkbean) object;
            tvCaff.setText("我的咖妃：" + bean.getKfb());
        }
    }

    public void showRechargeDialog() {
        LiveRechargeUtils.showRechargeDialog(getContext());
    }

    @Override
    public int getPopupHeight() {
        // Fixed 400dp popup height.
        return SizeUtils.dp2px(400);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.iv_guest1_avatar:
            case R.id.iv_guest_avatar:
                // The paired first avatar and the single avatar open the participant's profile by
                // `vipId`; the second avatar uses the selected member's `vipId`.
                LiveUserInfoPop.show(getContext(), liveBean, String.valueOf(pkbean.getPkVipList().get(position).getVipId()), true);
                break;
            case R.id.iv_guest2_avatar:
                LiveUserInfoPop.show(getContext(), liveBean, String.valueOf(pkbean.getPkVipList().get(position).getSelectedVipId()), true);
                break;
            case R.id.iv_help:
                // Opens the share popup for this anchor and broadcast, then closes this popup.
                LiveShareCustomPopup.show(getContext(), String.valueOf(anchorId), String.valueOf(liveBroadcastId));
                dismiss();
                break;
        }
    }

    @Override
    public void destroy() {
        // Setting the flag makes later `setData` calls no-ops; the animator and handler are then
        // stopped.
        super.destroy();
        destroy = true;
        if (upAnimatorSet != null) {
            upAnimatorSet.cancel();
            upAnimatorSet.removeAllListeners();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Paired with observeForever in find. Removed here because the portrait popup never
        // forwards destroy().
        if (observer != null) {
            LiveEventBus.get("im_send", LiveSystemMsgBean.class).removeObserver(observer);
            observer = null;
        }
        // Runs on every dismiss, reporting whether any gift succeeded.
        if (callback != null) {
            callback.onCallback(isAssistance);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_pk_assistance;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape reuses the portrait layout.
        return R.layout.pop_live_pk_assistance;
    }
}
