/*
 * Shows a popup where the viewer spends a gift to boost either one member or a two-person team in
 * an assistance ranking. The mode is fixed once, in the constructor: it depends on whether the
 * first entry's selected member id is 0. find() binds the views, builds the gift grid with a blank
 * item at the front, routes gift taps to the presenter and then renders through setData().
 * updateData() swaps in fresh ranking data, finds the matching entry on a pool thread and posts
 * setData() back to the main thread. The presenter's reply marks the free card as used, plays the
 * arrow animation and posts "live_assistance_list"; the destroy flag blocks any later renders.
 */
package com.belbeto.member.live2.room.pop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.blankj.utilcode.util.ToastUtils;
import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveAssistanceGiftAdapter;
import com.belbeto.member.live2.room.bean.AssistanceVipList;
import com.belbeto.member.live2.room.bean.PlayGiftList;
import com.belbeto.member.live2.room.presenter.LiveAssistacePresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.pop.LiveShareAssistancePopup;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.live2.variety.bean.ListAssistanceVipBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.tool.ThreadPoolManager;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class LiveAssistanceDoPop extends FitPop implements IPresenterListener, View.OnClickListener {
    LiveAssistanceGiftAdapter adapter;
    ImageView ivAvatar2, ivAvatar1, ivAvatar;
    TextView tvCaff, tvDiffValue, tvAssistanceValue, tvName1, tvName2, tvNoCp, tvNo, tvName, tvDiff;
    View layoutDiff, vNameLine;
    RecyclerView rvCaff;
    boolean single, destroy;
    AssistanceVipList group;
    ListAssistanceVipBean assistanceVipBean;
    long anchorId, liveBroadcastId;
    View ivArrow1, ivArrow2, ivArrow3;
    Handler handler = new Handler(Looper.getMainLooper());
    AnimatorSet upAnimatorSet;
    LiveAssistacePresenter presenter;
    LiveBean liveBean;

    public LiveAssistanceDoPop(Context context, LiveBean liveBean, ListAssistanceVipBean bean, AssistanceVipList group) {
        super(context, null);
        this.group = group;
        // Requires assistanceVipList to have at least one entry, because get(0) throws on an empty
        // list.
        this.single = bean.assistanceVipList.get(0).getSelectedMemberId() == 0;
        // Both ids must be numeric strings, otherwise Long.parseLong throws and the popup is never
        // built.
        anchorId = Long.parseLong(liveBean.getAnchorId());
        liveBroadcastId = Long.parseLong(liveBean.getStreamId());
        this.assistanceVipBean = bean;
        this.liveBean = liveBean;
    }

    public static LiveAssistanceDoPop show(Context context, LiveBean liveBean, ListAssistanceVipBean bean, AssistanceVipList group) {
        LiveAssistanceDoPop pop = new LiveAssistanceDoPop(context, liveBean, bean, group);
        // isDestroyOnDismiss(true) has XPopup destroy the popup after it is dismissed, which is
        // where destroy() below stops the animation and clears the handler.
        pop.show(new XPopup.Builder(context).hasShadowBg(true).isDestroyOnDismiss(true));
        return pop;
    }

    @Override
    public void find(View view) {
        super.find(view);
        TextViewUtils.setStrokeWidth(0.8f, findViewById(R.id.tv_title));
        tvAssistanceValue = findViewById(R.id.tv_assistance_value);
        tvDiffValue = findViewById(R.id.tv_diff_value);
        tvDiff = findViewById(R.id.tv_diff);
        tvNo = findViewById(R.id.tv_no);
        tvNoCp = findViewById(R.id.tv_no_cp);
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
        layoutDiff = findViewById(R.id.layout_diff);
        ivAvatar1.setOnClickListener(this);
        ivAvatar2.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_help).setOnClickListener(this);
        // The gifts are laid out four to a row.
        rvCaff.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new LiveAssistanceGiftAdapter();
        // The inflated empty view is added as a footer, with its top padding raised to 20dp, to
        // leave space below the last row of gifts.
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.head_empty_view, null);
        view1.setPadding(view1.getPaddingLeft(), ScreenUtils.dp2px(getContext(), 20), view1.getPaddingRight(), view1.getPaddingBottom());
        adapter.setFooterView(view1);
        rvCaff.setAdapter(adapter);
        // The presenter is tied to this popup's lifecycle and reports its results to
        // onRemoteDataCallBack.
        presenter = new LiveAssistacePresenter(getContext(), getLifecycle(), this);
        // Tapping an item with id 0 does nothing once adapter.isUse() is true; otherwise the
        // tapped position becomes the selected gift.
        adapter.setOnItemClickListener((adapter, view2, position) -> {
            PlayGiftList giftList = this.adapter.getData().get(position);
            boolean b = this.adapter.isUse();
            if (b && giftList.getId() == 0) {
                return;
            }
            this.adapter.select(position);
        });
        adapter.setOnItemChildClickListener((adapter, view2, position) -> {
            PlayGiftList giftList = this.adapter.getData().get(position);
            if (R.id.tv_assistance == view2.getId()) { //位助力
                boolean b = this.adapter.isUse();
                if (b && giftList.getId() == 0) {
                    //使用福卡 禁止发送
                    return;
                }
                // In single mode, no team id string is sent and the member id fills both the
                // member slot and the target slot. In team mode, member 0 is sent, the team id
                // goes in as a string (or null when it is 0), and the team id is also the target.
                // The unit price and a count of 1 go with the gift id in both cases.
                long assistanceId = assistanceVipBean.assistanceId;
                if (single) {
                    //个人
                    presenter.assistance(assistanceId, liveBroadcastId, anchorId, null, group.getMemberId(), Long.parseLong(CacheHelp.instance().getUserId()), group.getMemberId(), giftList.getId(), giftList.getKfbUnitPrice(), 1);
                } else {
                    //组队
                    presenter.assistance(assistanceId, liveBroadcastId, anchorId, group.getTeamId() == 0 ? null : String.valueOf(group.getTeamId()), 0, Long.parseLong(CacheHelp.instance().getUserId()), group.getTeamId(), giftList.getId(), giftList.getKfbUnitPrice(), 1);
                }
            }
        });
        // The recharge button is wrapped against repeated taps, so fast taps do not stack recharge
        // dialogs.
        AppUtils.preventRepeatedClick(findViewById(R.id.iv_recharge), v -> showRechargeDialog());
        // The observer is registered with this popup as lifecycle owner, so LiveEventBus stops
        // delivering to it when that lifecycle ends.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(this, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean liveSystemMsgBean) {
                if (liveSystemMsgBean == null) return;
                int type = liveSystemMsgBean.getType();
                //这些消息类型到达时关闭弹窗
                if (type == 5
                        || type == 6
                        || type == 11
                ) {
                    dismiss();
                }
            }
        });
        setData();
    }

    //展示助力数据
    private void setData() {
        // Needed because updateData() can post a render that arrives after the popup is destroyed.
        if (destroy) return;
        if (assistanceVipBean == null) return;
        // A freeAssistanceFlag of 1 marks the free card as already used before the list is shown.
        if (assistanceVipBean.freeAssistanceFlag == 1) {
            //已经使用过福卡
            adapter.setUsed();
        }
        // The gift list is built only while the adapter is empty, so later renders keep the
        // current items and selection. A blank PlayGiftList goes in at index 0; with three gifts
        // from the server, the grid holds four items.
        if (CollectionUtil.isEmptyOrNull(adapter.getData())) {
            List<PlayGiftList> playGiftLists = Lists.newArrayList();
            playGiftLists.addAll(assistanceVipBean.playGiftList);
            playGiftLists.add(0, new PlayGiftList());
            adapter.setList(playGiftLists);
        }
        // All name views are reset first, so a re-render after updateData() never keeps names from
        // the previous data.
        tvName1.setVisibility(View.GONE);
        tvName2.setVisibility(View.GONE);
        tvName.setVisibility(View.GONE);
        vNameLine.setVisibility(View.VISIBLE);
        // Team mode shows both avatars and name cards; the divider between the names is hidden if
        // either name card is empty.
        if (!single) {
            //组队
            GlideUtil.loadCircle(getContext(), ivAvatar1, group.getMemberAvatar());
            GlideUtil.loadCircle(getContext(), ivAvatar2, group.getSelectedMemberAvatar());
            findViewById(R.id.ll_guest).setVisibility(View.GONE);
            findViewById(R.id.ll_cp).setVisibility(View.VISIBLE);
            tvNoCp.setText("No." + group.getRanking());
            if (!TextUtils.isEmpty(group.getNameCard())) {
                tvName1.setVisibility(View.VISIBLE);
                tvName1.setText(group.getNameCard());
            } else {
                vNameLine.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(group.getSelectedNameCard())) {
                tvName2.setVisibility(View.VISIBLE);
                tvName2.setText(group.getSelectedNameCard());
            } else {
                vNameLine.setVisibility(View.GONE);
            }
        } else {
            //个人
            vNameLine.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(group.getNameCard())) {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(group.getNameCard());
            }
            findViewById(R.id.ll_guest).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_cp).setVisibility(View.GONE);
            GlideUtil.loadCircle(getContext(), ivAvatar, group.getMemberAvatar());
            tvNo.setText("No." + group.getRanking());

        }
        tvAssistanceValue.setText(String.valueOf(group.getBoostValue()));
        tvDiffValue.setText(String.valueOf(group.getDiffValue()));
        // A ranking of 1 switches the label to the gap to the next place, because there is no
        // place above.
        tvDiff.setText(group.getRanking() == 1 ? "下一名距您仅差" : "离上一名仅差");
        tvCaff.setText("我的咖妃：" + assistanceVipBean.kfb);
        // The gap row is shown only when the list has more than one entry; with a single entry
        // there is nothing to compare against.
        layoutDiff.setVisibility(assistanceVipBean == null || CollectionUtil.getSize(assistanceVipBean.assistanceVipList) <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Data for a different assistanceId is ignored. A matching bean replaces the stored one at
     * once, before the lookup below runs.
     */
    public void updateData(ListAssistanceVipBean assistanceVipBean) {
        if (destroy) return;
        if (assistanceVipBean == null) return;
        if (assistanceVipBean.assistanceId != this.assistanceVipBean.assistanceId) return;
        this.assistanceVipBean = assistanceVipBean;
        // The matching entry is looked up off the main thread, by member id in single mode or by
        // team id in team mode, and the first match replaces group. If nothing matches, group
        // stays as it was. The view work is then posted to the main-looper handler.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtil.isEmptyOrNull(assistanceVipBean.assistanceVipList))
                    return;
                for (AssistanceVipList vipList : assistanceVipBean.assistanceVipList) {
                    if (single && vipList.getMemberId() == group.getMemberId()) {
                        group = vipList;
                        break;
                    } else if (!single && vipList.getTeamId() == group.getTeamId()) {
                        group = vipList;
                        break;
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int requestId, Object data) {
        // Only replies with request id 5 are handled here. An ObjectEty with code 1000123 opens
        // the recharge dialog instead of reporting success.
        if (requestId == 5) {
            if (data instanceof ObjectEty && ((ObjectEty) data).getCode() == 1000123) {
                //需要支付
                showRechargeDialog();
            }
            //助力成功
            if (data instanceof Integer) {
                // An Integer reply of 0 also marks the free card as used. Any Integer reply shows
                // the success toast and the arrows, and posts null on "live_assistance_list" so
                // its listeners reload.
                if (((Integer) data).intValue() == 0) adapter.setUsed();
                ToastUtils.showShort("助力成功");
                startArrowMove();
                LiveEventBus.get("live_assistance_list").post(null);
            }
        }
    }

    public void showRechargeDialog() {
        LiveRechargeUtils.showRechargeDialog(getContext());
    }

    @Override
    public void onClick(View v) {
        // The first team avatar and the single avatar both open the profile for vipId; the second
        // team avatar opens the profile for selectedVipId.
        switch (v.getId()) {
            case R.id.iv_guest1_avatar: //cp1
            case R.id.iv_guest_avatar:  //个人
                LiveUserInfoPop.show(getContext(), liveBean, group.getVipId(), true);
                break;
            case R.id.iv_guest2_avatar: //cp2
                LiveUserInfoPop.show(getContext(), liveBean, group.getSelectedVipId(), true);
                break;
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.iv_help:
                LiveShareAssistancePopup.show(getContext(), liveBean, assistanceVipBean, group);
                break;
        }
    }

    /**
     * 助力成功后的箭头上移动画
     */
    private void startArrowMove() {
        // Any set that is still running is cancelled and a new one is built, so repeated successes
        // restart the animation rather than layering it.
        findViewById(R.id.layout_arrow).setVisibility(View.VISIBLE);
        if (upAnimatorSet == null) upAnimatorSet = new AnimatorSet();
        if (upAnimatorSet != null) {
            upAnimatorSet.cancel();
            upAnimatorSet.removeAllListeners();
        }
        upAnimatorSet = new AnimatorSet();
        // Each arrow slides up by twice its own height from its current offset, over 3000 ms, and
        // all three arrows move together. For example, an arrow 20px tall at offset 0 moves from 0
        // to -40.
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(ivArrow1, "translationY",
                ivArrow1.getTranslationY(), ivArrow1.getTranslationY() - ivArrow1.getHeight() * 2);
        rightAnimator.setDuration(3000);
        rightAnimator.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator rightAnimator2 = ObjectAnimator.ofFloat(ivArrow2, "translationY",
                ivArrow2.getTranslationY(), ivArrow2.getTranslationY() - ivArrow2.getHeight() * 2);
        rightAnimator2.setDuration(3000);
        ObjectAnimator rightAnimator3 = ObjectAnimator.ofFloat(ivArrow3, "translationY",
                ivArrow3.getTranslationY(), ivArrow3.getTranslationY() - ivArrow3.getHeight() * 2);
        rightAnimator3.setDuration(3000);
        upAnimatorSet
                .play(rightAnimator)
                .with(rightAnimator2)
                .with(rightAnimator3);
        // When the set ends, the offsets are reset: arrow 1 to 0, arrow 2 to arrow 1's height and
        // arrow 3 to twice its own height, ready for the next run.
        upAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivArrow1.setTranslationY(0);
                ivArrow2.setTranslationY(ivArrow1.getHeight());
                ivArrow3.setTranslationY(ivArrow3.getHeight() * 2);
            }
        });
        upAnimatorSet.start();
    }

    @Override
    public int getPopupHeight() {
        // The popup is 40% of the screen height; a 2000px screen gives 800px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.4);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Setting the flag makes any setData() or updateData() that arrives later return at once;
        // cancelling the animation and clearing the handler drop pending visual work.
        destroy = true;
        if (upAnimatorSet != null) {
            upAnimatorSet.cancel();
            upAnimatorSet.removeAllListeners();
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLandscapeLayoutId() {
        // The same layout is used in landscape and portrait.
        return R.layout.pop_live_assistancing;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_assistancing;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }
}
