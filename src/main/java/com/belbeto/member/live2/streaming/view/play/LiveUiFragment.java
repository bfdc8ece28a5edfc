/*
 * Drives the room overlay: the anchor header, online and popularity counts, the follow and
 * fans-group buttons, the notice entry, the goods entry and a fading goods bubble. setStatus
 * rebuilds all of it from liveBean on normal load and on onViewInter. IM messages update liveBean
 * fields and individual views incrementally. Clicks open popups, and follow requests go through
 * the presenter. Both followSuc and the "ui_follow" event end in setFollow. Bubble state lives in
 * bubbleGoodId and one shared animator.
 */
package com.belbeto.member.live2.streaming.view.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.live2.room.pop.LiveInteractionPop;
import com.belbeto.member.live2.room.pop.LiveNoticePop;
import com.belbeto.member.live2.room.pop.LiveRoomGoodsPop;
import com.belbeto.member.live2.room.pop.LiveSendImPop;
import com.belbeto.member.live2.room.view.LiveUiBaseFragment;
import com.belbeto.member.live2.streaming.bean.LiveAdminMsg;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveBubbleGoodsBean;
import com.belbeto.member.live2.streaming.bean.LiveImNoticeMsg;
import com.belbeto.member.live2.streaming.bean.LiveOnlineBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemContent;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.contract.LiveUiContract;
import com.belbeto.member.live2.streaming.pop.LiveGoodsPop;
import com.belbeto.member.live2.streaming.pop.LiveMorePop;
import com.belbeto.member.live2.streaming.pop.LiveOnlinePop;
import com.belbeto.member.live2.streaming.pop.LivePreviewGoodsPop;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.streaming.presenter.LiveUiPresenter;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.HalloStatusBar;

public class LiveUiFragment extends LiveUiBaseFragment<LiveUiContract.IPresenter> implements LiveUiContract.IView {
    private ImageView ivHead, ivBubbleImage;
    private TextView tvName, tvBubbleName, tvBubbleSymbol, tvOnline, tvPopularityNum, tvBubblePrice, tvBubblePrice2, tvNotice, tvBubbleExplain;
    private View layoutBottom, layoutInteraction, layoutBubble, layoutFollow, layoutFansGroup, ivGoods;
    /**
     * Last online count received; it is passed to the online popup when that count is tapped.
     */
    private int onlineNum;
    /**
     * Product id of the bubble currently shown, or null after hideBubble. It is handed to the
     * goods popup when the bubble is tapped.
     */
    private String bubbleGoodId;
    /**
     * Single alpha animator shared by showBubble and hideBubble. Each cancels the previous one
     * before replacing it.
     */
    private ObjectAnimator aminShowBubble;

    public static LiveUiFragment getInstance(LiveBean liveBean) {
        LiveUiFragment nineGridFragment = new LiveUiFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", liveBean);
        nineGridFragment.setArguments(bundle);
        return nineGridFragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_ui;
    }

    @Override
    public LiveUiContract.IPresenter createPresenter() {
        // Presenter bound to this fragment's lifecycle; it serves follow requests.
        return new LiveUiPresenter(getContext(), getLifecycle());
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), view);
        ivHead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tvName);
        layoutBubble = view.findViewById(R.id.layout_bubble);
        tvBubbleName = view.findViewById(R.id.tv_bubble_name);
        tvBubbleSymbol = view.findViewById(R.id.tv_bubble_symbol);
        tvBubblePrice = view.findViewById(R.id.tv_bubble_price);
        tvBubblePrice2 = view.findViewById(R.id.tv_bubble_price2);
        tvBubbleExplain = view.findViewById(R.id.tv_explain);
        ivBubbleImage = view.findViewById(R.id.iv_bubble_image);
        tvPopularityNum = view.findViewById(R.id.tv_popularity);
        tvOnline = view.findViewById(R.id.tv_online);
        tvNotice = view.findViewById(R.id.tv_notice);
        layoutBottom = view.findViewById(R.id.layout_bottom);
        layoutFollow = view.findViewById(R.id.layout_follow);
        layoutFansGroup = view.findViewById(R.id.layout_fans_group);
        layoutInteraction = view.findViewById(R.id.iv_interaction);
        ivGoods = view.findViewById(R.id.iv_goods);
        // Each registered id is dispatched to onClick. An id not matched there falls through to
        // the superclass.
        addOnClickListener(R.id.layout_head, R.id.iv_close, R.id.tv_online, R.id.tv_notice, R.id.iv_more,
                R.id.iv_goods, R.id.iv_gift, R.id.layout_bubble, R.id.iv_interaction, R.id.tv_send_im,
                R.id.layout_follow,
                R.id.layout_fans_group);
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        setStatus();
    }

    /**
     * Statuses -1 and 0 hide the interaction button and show goods only when the preview-product
     * flag is 1. Statuses 1 and 2 show interaction and show goods only for live type 2. Any other
     * status leaves both views unchanged. The header, counts, follow state, notice entry and
     * bubble are refreshed in every case.
     */
    @Override
    public void setStatus() {
        super.setStatus();
        if (liveBean == null) return;
        int liveStatus = liveBean.getLiveStatus();
        switch (liveStatus) {
            case -1: //未开播
            case 0:
                layoutInteraction.setVisibility(View.GONE);
                ivGoods.setVisibility(liveBean.convertUser().getIsHavePreviewProduct() == 1 ? View.VISIBLE : View.GONE);
                break;
            case 1: //直播中
            case 2:
                layoutInteraction.setVisibility(View.VISIBLE);
                ivGoods.setVisibility(liveBean.getLiveType() == 2 ? View.VISIBLE : View.GONE);
                break;
        }
        GlideUtil.load(getContext(), ivHead, UrlUtil.getConverImageUrl(liveBean.getAnchorAvatar()));
        // The nickname is cut by getLimitText with a limit of 5.
        tvName.setText(LiveCommonUtils.getLimitText(liveBean.getAnchorNickName(), 5));
        setCount(liveBean.getOnlineMemberNum(), liveBean.getPopularityValue());
        setFollow(liveBean.convertUser().isFocus());
        // The notice entry appears when either the announcement text or the picture is non-empty.
        tvNotice.setVisibility(TextUtils.isEmpty(liveBean.getAnnouncement()) && TextUtils.isEmpty(liveBean.getAnnouncementPic()) ? View.GONE : View.VISIBLE);
        // The bubble mirrors the bean's introduced product; with none, it fades out.
        if (liveBean.getIntroduceProduct() == null) {
            hideBubble();
        } else {
            showBubble(liveBean.getIntroduceProduct());
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Boolean follow events from elsewhere update the same buttons as followSuc.
        eventObserve("ui_follow", Boolean.class, b -> setFollow(b));
    }

    /**
     * Branches on the bean's own type field, while the superclass receives msgType. Type 1
     * refreshes both counts and the viewer avatar. Type 3 refreshes only popularity and leaves
     * onlineNum as it was. Missing content returns without delegating.
     */
    @Override
    public void onImSystemMsg(int msgType, LiveSystemMsgBean bean) {
        LiveSystemContent content;
        switch (bean.getType()) {
            case 1: //进入房间
                content = bean.getNotifyContent(LiveSystemContent.class);
                if (content == null) return;
                setCount(content.getOnlineMemberNum(), content.getPopularityValue());
                setViewerHead(content.getVipAvatar());
                break;
            case 3: //人气消息
                content = bean.getNotifyContent(LiveSystemContent.class);
                if (content == null) return;
                if (liveBean != null) liveBean.setPopularityValue(content.getPopularityValue());
                setCountPopularity(content.getPopularityValue());
                break;
            default:
                super.onImSystemMsg(msgType, bean);
                break;
        }
    }

    /**
     * Notices are written into liveBean first, so the simulated tap that follows opens the popup
     * with the new text and picture.
     */
    @Override
    public void onImMsg(int msgType, LiveSystemMsgBean bean) {
        LiveAdminMsg content;
        switch (msgType) {
            case 100: //公告消息
                LiveImNoticeMsg msg = bean.getNotifyContent(LiveImNoticeMsg.class);
                if (msg == null) return;
                liveBean.setAnnouncement(msg.getAnnouncement());
                liveBean.setAnnouncementPic(msg.getAnnouncementPic());
                tvNotice.setVisibility(TextUtils.isEmpty(liveBean.getAnnouncement()) && TextUtils.isEmpty(liveBean.getAnnouncementPic()) ? View.GONE : View.VISIBLE);
                tvNotice.performClick();
                break;
            case 103: //商品讲解
            case 104: //商品推送
                // Both types share the bubble; showBubble ignores missing content.
                showBubble(bean.getNotifyContent(LiveBubbleGoodsBean.class));
                break;
            case 105: //关闭商品
                hideBubble();
                break;
            case 109: //设置权限
                content = bean.getNotifyContent(LiveAdminMsg.class);
                // Only when the message targets this viewer's vip id: admin flag 1 sets user type
                // 2, and any other flag sets 1.
                if (TextUtils.equals(liveBean.getVipId(), content.getUserId())) {
                    liveBean.setUserType(content.getAdminFlag() == 1 ? 2 : 1); //管理员
                }
                break;
            default:
                super.onImMsg(msgType, bean);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Most branches open a popup fed from liveBean. Follow goes through the presenter, and the
        // fans-group entry only shows a toast.
        switch (view.getId()) {
            case R.id.layout_head: //用户详情
                LiveOnlineBean onlineBean = new LiveOnlineBean();
                onlineBean.setAvatar(liveBean.getAnchorAvatar());
                onlineBean.setNickname(liveBean.getAnchorNickName());
                onlineBean.setVipId(liveBean.getAnchorVipId());
                LiveUserInfoPop.show(getContext(), liveBean, onlineBean);
                break;
            case R.id.iv_close: //关闭
                getActivity().finish();
                break;
            case R.id.tv_online: //在线
                LiveOnlinePop.show(getContext(), onlineNum, liveBean);
                break;
            case R.id.tv_notice: //公告
                LiveNoticePop.show(getContext(), liveBean.getAnnouncement(), liveBean.getAnnouncementPic());
                break;
            case R.id.iv_more: //更多
                LiveMorePop.show(this, liveBean);
                break;
            case R.id.iv_goods: //商品
                // Status -1 opens the preview goods list. Otherwise isControl picks the room goods
                // popup or the plain goods popup. Here the plain popup gets no product id, while a
                // bubble tap passes bubbleGoodId.
                if (liveBean.getLiveStatus() == -1) {
                    LivePreviewGoodsPop.show(getContext(), liveBean);
                } else {
                    if (liveBean.isControl()) {
                        LiveRoomGoodsPop.show(getContext(), liveBean);
                    } else {
                        LiveGoodsPop.show(this, null, liveBean);
                    }
                }
                break;
            case R.id.layout_bubble: //讲解气泡
                if (liveBean.isControl()) {
                    LiveRoomGoodsPop.show(getContext(), liveBean);
                } else {
                    LiveGoodsPop.show(this, bubbleGoodId, liveBean);
                }
                break;
            case R.id.iv_interaction: //互动
                LiveInteractionPop.show(mContext, liveBean);
                break;
            case R.id.tv_send_im:
                LiveSendImPop.show(getContext(), liveBean);
                break;
            case R.id.layout_follow://关注
                // Requests the opposite of the current focus state. The buttons change only when
                // the presenter reports back through followSuc.
                getPresenter().follow(!liveBean.convertUser().isFocus());
                break;
            case R.id.layout_fans_group: //粉丝团
                CustomToast.showToast(getContext(), "暂未开放敬请期待");
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Stores the online count for the popup and writes both values back into liveBean, then
     * delegates the popularity text. The null checks let it run before views are bound or without
     * a bean.
     */
    @Override
    public void setCount(int onlineNum, int popularityNum) {
        this.onlineNum = onlineNum;
        if (tvOnline != null) {
            tvOnline.setText(LiveCommonUtils.countFormat(onlineNum));
        }
        if (liveBean != null) {
            liveBean.setOnlineMemberNum(onlineNum);
            liveBean.setPopularityValue(popularityNum);
        }
        setCountPopularity(popularityNum);
    }

    @Override
    public void setCountPopularity(int count) {
        if (tvPopularityNum != null) {
            // The count is shortened by countFormat and then inserted into the popularity string
            // resource.
            tvPopularityNum.setText(String.format(NjApplication.getAppContext().getResources().getString(R.string.live_popularity_num), LiveCommonUtils.countFormat(count)));
        }
    }

    @Override
    public void followSuc(boolean isFollow) {
        setFollow(isFollow);
    }

    /**
     * Writes focus into the bean, then keeps the follow and fans-group buttons mutually exclusive.
     * When the viewer follows, or is the anchor (equal vip ids), follow is hidden and fans group
     * is shown. For example, a non-follower with a different id sees follow and not fans group.
     */
    private void setFollow(boolean isFollow) {
        liveBean.convertUser().setFocus(isFollow);
        layoutFollow.setVisibility(isFollow || TextUtils.equals(liveBean.getVipId(), liveBean.getAnchorVipId()) ? View.GONE : View.VISIBLE);
        layoutFansGroup.setVisibility(isFollow || TextUtils.equals(liveBean.getVipId(), liveBean.getAnchorVipId()) ? View.VISIBLE : View.GONE);
    }

    /**
     * 商品气泡
     */
    public void showBubble(LiveBubbleGoodsBean bubbleBaen) {
        // Fills the bubble and sets a right margin of 130 on the IM list. This is the margin
        // hideBubble resets to 0.
        if (bubbleBaen == null) return;
        liveIMFragment.setMarginRight(130);
        layoutBubble.setVisibility(View.VISIBLE);
        bubbleGoodId = bubbleBaen.getLiveBroadcastProductId();
        TextViewUtils.setStrokeWidth(0.8f, tvBubbleName, tvBubbleSymbol);
        GlideUtil.load(getContext(), ivBubbleImage, UrlUtil.getConverImageUrl(bubbleBaen.getPicUrl()));
        tvBubbleExplain.setVisibility(bubbleBaen.isIntroduceFlag() ? View.VISIBLE : View.GONE);
        tvBubbleName.setText(bubbleBaen.getSkuName());
        tvBubblePrice.setText(BigDecimalUtil.getInstance().showPrice(bubbleBaen.getLivePrice()));
        tvBubblePrice2.setText("¥" + BigDecimalUtil.getInstance().showPrice(bubbleBaen.getRetailPrice()));
        tvBubblePrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Listeners are removed before cancelling, so an interrupted fade-out cannot set the
        // bubble to GONE after it has been re-shown. At full alpha the fade is skipped. Otherwise
        // it fades from the current alpha to 1 over 800 ms. For example, at alpha 0.4 it ends at
        // 1.
        try {
            if (aminShowBubble != null) aminShowBubble.removeAllListeners();
            if (aminShowBubble != null) aminShowBubble.cancel();
            if (layoutBubble.getAlpha() == 1) return; //正在展示
            aminShowBubble = ObjectAnimator.ofFloat(layoutBubble, "alpha", layoutBubble.getAlpha(), 1);
            aminShowBubble.setDuration(800);
            aminShowBubble.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the product id and margin, then fades from the current alpha to 0 over 800 ms and
     * sets GONE at the end. Cancelling first lets an earlier fade-out's end listener run. If alpha
     * is already 0, it returns and visibility is left as is.
     */
    public void hideBubble() {
        bubbleGoodId = null;
        liveIMFragment.setMarginRight(0);
        try {
            if (aminShowBubble != null) aminShowBubble.cancel();
            if (layoutBubble.getAlpha() == 0) return; //正在隐藏
            if (aminShowBubble != null) aminShowBubble.removeAllListeners();
            aminShowBubble = ObjectAnimator.ofFloat(layoutBubble, "alpha", layoutBubble.getAlpha(), 0);
            aminShowBubble.setDuration(800);
            aminShowBubble.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    layoutBubble.setVisibility(View.GONE);
                }
            });
            aminShowBubble.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewInter() {
        super.onViewInter();
        // Re-applies the full state from liveBean each time the view is entered.
        setStatus();
    }

    @Override
    public void removeListener() {
        super.removeListener();
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
        // Stops any bubble fade on leave. A fade-out that still has its listener will hide the
        // bubble on cancel.
        if (aminShowBubble != null) aminShowBubble.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
