/*
 * Anchor-side live room overlay for variety shows. It fills the header, online count, network tip,
 * notice button and a scrolling bulletin of two stats from the inherited liveBean, and opens a
 * popup for each button tap. normalLoad calls setStatus to fill the views. IM system messages then
 * route new numbers through setCount, which writes them back into liveBean and into the bulletin
 * items matched by type. The back key and the close button share one path: a confirmation dialog,
 * then presenter endPlay, then onEndSuc opens the statistics screen and finishes the activity.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.adapter.LiveScrollInfoViewAdapter;
import com.belbeto.member.live2.room.bean.LiveScrollInfoBean;
import com.belbeto.member.live2.room.pop.LiveBroadcastInfoPopup;
import com.belbeto.member.live2.room.pop.LiveInteractionZipPop;
import com.belbeto.member.live2.room.pop.LiveNoticePop;
import com.belbeto.member.live2.room.view.LiveUiBaseFragment;
import com.belbeto.member.live2.room.view.LiveWorkbenchStatisticsActivity;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveImNoticeMsg;
import com.belbeto.member.live2.streaming.bean.LiveSystemContent;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.pop.LiveMorePop;
import com.belbeto.member.live2.streaming.pop.LiveOnlinePop;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.variety.bean.LiveActNotifyBean;
import com.belbeto.member.live2.variety.bean.LiveVariety;
import com.belbeto.member.live2.variety.contract.LiveUiAnchorVarietyContract;
import com.belbeto.member.live2.variety.popu.match.LiveVarietyMatchPop;
import com.belbeto.member.live2.variety.popu.match.LiveVarietyMatchResultPop;
import com.belbeto.member.live2.variety.popu.project.ServiceListPop;
import com.belbeto.member.live2.variety.popu.redPacket.LiveRedPacketRecordPopup;
import com.belbeto.member.live2.variety.presenter.LiveUiAnchorVarietyPresenter;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.bulletin.BulletinView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Anchor overlay inflated from the landscape layout; the portrait subclass reuses all of this
 * logic with a different layout.
 */
public class LiveUiAnchorLandscapeVarietyFragment extends LiveUiBaseFragment<LiveUiAnchorVarietyContract.IPresenter> implements LiveUiAnchorVarietyContract.IView {
    private View layoutIm;
    private ImageView ivHead;
    private TextView tvOnline, tvNetTips, tvNotice;
    private View layoutBottom, ivClose;
    /**
     * Last online count passed to setCount, kept so the online popup can show it without reading
     * liveBean.
     */
    private int onlineNum;

    //轮询
    private BulletinView layoutBulletin;
    /**
     * Holds the two bulletin items built in initBulletinView; it stays null until initView runs,
     * so count updates arriving earlier only reach tvOnline and liveBean.
     */
    private LiveScrollInfoViewAdapter scrollInfoViewAdapter;

    private RecyclerView rvViewer;
    private View tvBroadcastInfo;
    private View layoutActivity, ivRedPacket;

    /**
     * The LiveBean goes into the arguments bundle under "data", so the framework restores it when
     * it recreates the fragment.
     */
    public static LiveUiAnchorLandscapeVarietyFragment getInstance(LiveBean liveBean) {
        LiveUiAnchorLandscapeVarietyFragment fragment = new LiveUiAnchorLandscapeVarietyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", liveBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LiveUiAnchorVarietyContract.IPresenter createPresenter() {
        return new LiveUiAnchorVarietyPresenter(getContext(), getLifecycle());
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_ui_anchor_variety_landscape;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback is enabled from the start and registered with this fragment as lifecycle
        // owner, so it is removed with the fragment. While the fragment is active, back shows the
        // end-live dialog instead of leaving.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Zeroes the root padding after the base setup; the portrait subclass applies its
        // status-bar adjustment after this call.
        view.setPadding(0, 0, 0, 0);
        layoutIm = view.findViewById(R.id.layout_im);
        ivHead = view.findViewById(R.id.iv_head);
        tvOnline = view.findViewById(R.id.tv_online);
        tvNotice = view.findViewById(R.id.tv_notice);
        tvNetTips = view.findViewById(R.id.tv_net_tips);
        layoutBottom = view.findViewById(R.id.layout_bottom);
        ivClose = view.findViewById(R.id.iv_close);
        layoutBulletin = view.findViewById(R.id.layout_bulletin);
        rvViewer = view.findViewById(R.id.rv_viewer);
        tvBroadcastInfo = view.findViewById(R.id.tv_broadcast_info);
        layoutActivity = view.findViewById(R.id.layout_activity);
        ivRedPacket = view.findViewById(R.id.iv_red_packet);
        addOnClickListener(R.id.layout_head, R.id.iv_close, R.id.tv_online, R.id.tv_notice, R.id.iv_more, R.id.layout_bubble, R.id.iv_interaction, R.id.iv_gift, R.id.layout_fans_group, R.id.tv_send_im, R.id.tv_broadcast_info, R.id.iv_project, R.id.iv_red_packet);
        // Runs inside initView and calls liveBean.convertAnchor() without a null check, so
        // liveBean must already be set here, unlike setStatus, which tolerates null.
        initBulletinView();
    }

    /**
     * Builds exactly two items: type 0 holds the anchor's amount and type 1 holds popularity.
     * setCountKfbAmount and setCountPopularity find items by these type values, so changing them
     * stops live updates.
     */
    private void initBulletinView() {
        List<LiveScrollInfoBean> list = new ArrayList<>();


        LiveScrollInfoBean bean1 = new LiveScrollInfoBean();
        bean1.setTitle("本场咖币");
        bean1.setNum(liveBean.convertAnchor().getKfbAmount());
        bean1.setType(0);

        LiveScrollInfoBean bean2 = new LiveScrollInfoBean();
        bean2.setTitle("本场人气");
        bean2.setNum(liveBean.getPopularityValue());
        bean2.setType(1);

        list.add(bean1);
        list.add(bean2);

        scrollInfoViewAdapter = new LiveScrollInfoViewAdapter(getContext(), list);
        layoutBulletin.setAdapter(scrollInfoViewAdapter);
        layoutBulletin.setOnBulletinItemClickListener(new BulletinView.OnBulletinItemClickListener() {
            @Override
            public void onBulletinItemClick(int pos) {

            }
        });
    }


    /**
     * Refreshes every view from liveBean once the base load has finished.
     */
    protected void normalLoad() {
        super.normalLoad();
        setStatus();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only type 1 acts. It opens the match pop while the impressed-match countdown is above
        // zero, and the result pop otherwise. Nothing happens when the room has no variety or
        // match data.
        eventObserve("act_notify", LiveActNotifyBean.class, bean -> {
            if(bean.getType() == 1){
                LiveVariety variety = liveBean.getVarietyShowVO();
                if(variety != null && variety.getImpressedMatch() != null){
                    if(variety.getImpressedMatch().getCountDown() > 0){
                        LiveVarietyMatchPop.show(mContext, liveBean);
                    }else{
                        LiveVarietyMatchResultPop.show(mContext,liveBean);
                    }
                }

            }
        });
        // Codes map as follows: 0 and 2 hide the tip, 1 shows a green "good network" text, and 3
        // shows a red "poor network" text. Any other value leaves the view as it is, and null is
        // ignored. The observer is bound to this fragment's lifecycle.
        LiveEventBus.get("type_ui_net_tips", Integer.class).observe(this, integer -> {
            if (integer == null) return;
            switch (integer) {
                case 0://隐藏
                    tvNetTips.setVisibility(View.GONE);
                    break;
                case 1://网络良好
                    tvNetTips.setText("网络良好");
                    tvNetTips.setTextColor(Color.parseColor("#ff00c54b"));
                    tvNetTips.setVisibility(View.VISIBLE);
                    break;
                case 2://隐藏
                    tvNetTips.setVisibility(View.GONE);
                    break;
                case 3://网络较差
                    tvNetTips.setText("网络较差");
                    tvNetTips.setTextColor(Color.parseColor("#ffff0000"));
                    tvNetTips.setVisibility(View.VISIBLE);
                    break;
            }

        });
    }

    @Override
    public void onImSystemMsg(int type, LiveSystemMsgBean liveSystemMsgBean) {
        CommonDialog dialog = new CommonDialog(getContext());
        // Switches on the message bean's own type, not on the type parameter. Type 1 refreshes all
        // three counts and the viewer avatars, while type 3 refreshes only popularity. In both
        // cases missing content drops the message without falling back to super.
        switch (liveSystemMsgBean.getType()) {
            case 1:
                LiveSystemContent content = liveSystemMsgBean.getNotifyContent(LiveSystemContent.class);
                if (content == null) return;
                setCount(content.getOnlineMemberNum(), content.getPopularityValue(), content.getKfbAmount());
                setViewerHead(content.getVipAvatar());
                break;
            case 3:
                LiveSystemContent content1 = liveSystemMsgBean.getNotifyContent(LiveSystemContent.class);
                if (content1 == null) return;
                setCountPopularity(content1.getPopularityValue());
                break;
            default:
                super.onImSystemMsg(type, liveSystemMsgBean);
                break;
        }
    }

    @Override
    public void onImMsg(int type, LiveSystemMsgBean liveSystemMsgBean) {
        // Unlike onImSystemMsg, this switches on the type parameter. For 100, the notice is copied
        // into liveBean so a later tap on tv_notice shows the newest text. The button stays
        // visible while either the text or the picture is non-empty.
        switch (type) {
            case 100://直播间公告
                LiveImNoticeMsg liveImNoticeMsg = liveSystemMsgBean.getNotifyContent(LiveImNoticeMsg.class);
                if (liveImNoticeMsg == null) return;
                liveBean.setAnnouncement(liveImNoticeMsg.getAnnouncement());
                liveBean.setAnnouncementPic(liveImNoticeMsg.getAnnouncementPic());
                tvNotice.setVisibility((TextUtils.isEmpty(liveBean.getAnnouncement()) && TextUtils.isEmpty(liveBean.getAnnouncementPic())) ? View.GONE : View.VISIBLE);
                break;
            default:
                super.onImMsg(type, liveSystemMsgBean);
                break;
        }
    }

    @Override
    public void setStatus() {
        super.setStatus();
        // The base status is still applied when liveBean is null; only the anchor-specific views
        // are skipped.
        if (liveBean == null) {
            return;
        }
        GlideUtil.load(getContext(), ivHead, UrlUtil.getConverImageUrl(liveBean.getAnchorAvatar()));
        setCount(liveBean.getOnlineMemberNum(), liveBean.getPopularityValue(), liveBean.convertAnchor().getKfbAmount());
        tvNotice.setVisibility((TextUtils.isEmpty(liveBean.getAnnouncement()) && TextUtils.isEmpty(liveBean.getAnnouncementPic())) ? View.GONE : View.VISIBLE);
        // The broadcast-info button appears only when a stream id exists, and the red-packet
        // button appears only when showRedPacket equals 1.
        tvBroadcastInfo.setVisibility(TextUtils.isEmpty(liveBean.getStreamId()) ? View.GONE : View.VISIBLE);
        ivRedPacket.setVisibility(liveBean.getShowRedPacket() == 1 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The right button ("end live") asks the presenter to end the stream identified by
                // liveBean's stream id; onEndSuc is the view callback that reacts to the end.
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitleContent(null, "<br>观众正在赶来的路上，确定结束直播？", 17);
                dialog.setButton("取消", "结束直播");
                dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                    @Override
                    public void rightClick() {
                        getPresenter().endPlay(liveBean.getStreamId(), null);
                    }
                });
                dialog.show();
                break;
            case R.id.iv_interaction:
                LiveInteractionZipPop.show(mContext, liveBean, mLifecycle);
                break;
            case R.id.iv_more:
                LiveMorePop.show(this, liveBean);
                break;
            case R.id.tv_broadcast_info:
                LiveBroadcastInfoPopup.show(getContext(), getLifecycle(), liveBean);
                break;
            case R.id.layout_head://用户信息
                LiveUserInfoPop.show(getContext(), liveBean, liveBean.getAnchorVipId());
                break;
            case R.id.tv_online://在线人
                LiveOnlinePop.show(mContext, onlineNum, liveBean);
                break;
            case R.id.tv_notice:
                LiveNoticePop.show(getContext(), liveBean.getAnnouncement(), liveBean.getAnnouncementPic());
                break;
            case R.id.layout_fans_group:
                CustomToast.showToast(getContext(), "暂未开放敬请期待");
                break;
            case R.id.iv_project:
                ServiceListPop.show(mContext, liveBean, 2, getChildFragmentManager());
                break;
            case R.id.iv_red_packet:
                LiveRedPacketRecordPopup.show(getContext(), liveBean);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void setCount(int onlineNum, int popularityValue, long kfbAmount) {
        this.onlineNum = onlineNum;
        if (tvOnline != null) {
            tvOnline.setText(LiveCommonUtils.countFormat(onlineNum));
        }
        if (liveBean != null) {
            liveBean.setOnlineMemberNum(onlineNum);
            liveBean.setPopularityValue(popularityValue);
        }
        setCountPopularity(popularityValue);
        setCountKfbAmount(kfbAmount);
    }

    @Override
    public void setCountPopularity(int popularityValue) {
        if (scrollInfoViewAdapter == null) return;
        for (int i = 0; i < scrollInfoViewAdapter.getCount(); i++) {
            LiveScrollInfoBean bean = scrollInfoViewAdapter.getData(i);
            if (bean.getType() == 1) {
                bean.setNum(popularityValue);
                scrollInfoViewAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void setCountKfbAmount(long kfbAmount) {
        // Same scan as setCountPopularity, but for the type 0 item.
        if (scrollInfoViewAdapter == null) return;
        for (int i = 0; i < scrollInfoViewAdapter.getCount(); i++) {
            LiveScrollInfoBean bean = scrollInfoViewAdapter.getData(i);
            if (bean.getType() == 0) {
                bean.setNum(kfbAmount);
                scrollInfoViewAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onEndSuc() {
        // Uses the inherited streamId field, not liveBean's stream id, to open the statistics
        // screen, then closes the host activity.
        LiveWorkbenchStatisticsActivity.start(getContext(), streamId);
        getActivity().finish();
    }

    /**
     * Simulates a tap on the close button so back and close show the same dialog; ivClose must
     * already be bound by initView.
     */
    public void onBackPressed() {
        ivClose.performClick();
    }
}
