/*
 * Drives the anchor's own in-room overlay: the viewer count, avatar, notice entry, network hint, a
 * rotating pair of session counters and the buttons that open the room's pop-ups. Values arrive
 * three ways: from the LiveBean at setStatus, from IM system and notice messages, and from the
 * "type_ui_net_tips" and "local_system_msg" events observed in initListener. Every count update
 * goes through setCount, which writes the numbers back into liveBean and then patches the counter
 * rows held by scrollInfoViewAdapter, finding each row by its type. Ending the stream takes three
 * steps: the close button or the back key opens a confirm dialog, the presenter ends play, and
 * onEndSuc opens the statistics screen and finishes the activity.
 */
package com.belbeto.member.live2.room.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.adapter.LiveScrollInfoViewAdapter;
import com.belbeto.member.live2.room.bean.LiveScrollInfoBean;
import com.belbeto.member.live2.room.contract.LiveUiAnchorContract;
import com.belbeto.member.live2.room.pop.LiveInteractionPop;
import com.belbeto.member.live2.room.pop.LiveNoticePop;
import com.belbeto.member.live2.room.pop.LiveRoomGoodsPop;
import com.belbeto.member.live2.room.presenter.LiveUiAnchorPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveImNoticeMsg;
import com.belbeto.member.live2.streaming.bean.LiveSystemContent;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.pop.LiveMorePop;
import com.belbeto.member.live2.streaming.pop.LiveOnlinePop;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.bulletin.BulletinView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.util.ArrayList;
import java.util.List;

public class LiveUiAnchorFragment extends LiveUiBaseFragment<LiveUiAnchorContract.IPresenter> implements LiveUiAnchorContract.IView {
    private ImageView ivHead;
    private TextView tvOnline;
    private TextView tvNotice;
    private View layoutBottom;
    private TextView tvNetTips;
    private View ivClose;
    private BulletinView layoutBulletin;
    private View ivGoods;

    /**
     * Last online count given to setCount, kept so the online pop-up opened from tvOnline gets the
     * newest number.
     */
    private int onlineNum;
    /**
     * Created in initBulletinView and null before initView; while it is null, both row updaters
     * return early.
     */
    private LiveScrollInfoViewAdapter scrollInfoViewAdapter;

    /**
     * Stores the room's LiveBean in the arguments under the "data" key, which needs LiveBean to be
     * Serializable for putSerializable.
     */
    public static LiveUiAnchorFragment getInstance(LiveBean bean) {
        LiveUiAnchorFragment liveUiAnchorFragment = new LiveUiAnchorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        liveUiAnchorFragment.setArguments(bundle);
        return liveUiAnchorFragment;
    }

    @Override
    public LiveUiAnchorContract.IPresenter createPresenter() {
        return new LiveUiAnchorPresenter(getContext(),getLifecycle());
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_ui_anchor;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback is enabled from the start and registered with this fragment as owner, so
        // back is caught only while the fragment is at least started, and the callback is dropped
        // when the fragment is destroyed.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back does not leave the room; it goes through onBackPressed to the close button,
                // so the end-live confirmation appears.
                onBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(),view);
        ivHead = view.findViewById(R.id.iv_head);
        tvOnline = view.findViewById(R.id.tv_online);
        tvNotice = view.findViewById(R.id.tv_notice);
        layoutBottom = view.findViewById(R.id.layout_bottom);
        tvNetTips = view.findViewById(R.id.tv_net_tips);
        ivClose = view.findViewById(R.id.iv_close);
        layoutBulletin = view.findViewById(R.id.layout_bulletin);
        ivGoods = view.findViewById(R.id.iv_goods);

        // Each listed id lands in onClick; ids with no case there, such as layout_bubble and
        // iv_gift, fall through to the base class handler.
        addOnClickListener(R.id.layout_head, R.id.iv_close, R.id.tv_online, R.id.tv_notice, R.id.iv_more, R.id.iv_goods, R.id.layout_bubble, R.id.iv_interaction,
                R.id.iv_gift, R.id.layout_fans_group);

        // Must run after the views are bound, since it fills layoutBulletin, and before any
        // setCount call can reach the counter rows.
        initBulletinView();
    }

    /**
     * Builds the two rotating counter rows: type 0 holds the session coin amount from the anchor
     * data and type 1 the session popularity. setCountKfbAmount and setCountPopularity find rows
     * only by these type numbers, so each type must appear once and keep its meaning.
     */
    private void initBulletinView() {

        List<LiveScrollInfoBean> arrayListList = new ArrayList<>();

        LiveScrollInfoBean scrollInfoBean=new LiveScrollInfoBean();
        scrollInfoBean.setTitle("本场咖币");
        scrollInfoBean.setNum(liveBean.convertAnchor().getKfbAmount());
        scrollInfoBean.setType(0);

        LiveScrollInfoBean popularityBean=new LiveScrollInfoBean();
        popularityBean.setTitle("本场人气");
        popularityBean.setNum(liveBean.getPopularityValue());
        popularityBean.setType(1);

        arrayListList.add(scrollInfoBean);
        arrayListList.add(popularityBean);

        scrollInfoViewAdapter=new LiveScrollInfoViewAdapter(getContext(),arrayListList);

        layoutBulletin.setAdapter(scrollInfoViewAdapter);

        // Item clicks are received but do nothing.
        layoutBulletin.setOnBulletinItemClickListener(new BulletinView.OnBulletinItemClickListener() {
            @Override
            public void onBulletinItemClick(int position) {
            }
        });

    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // Fills the overlay from liveBean once the normal load path has run.
        setStatus();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Network hint codes: 1 shows the good-network text in green, 3 the poor-network text in
        // red, 0 and 2 hide the hint, and any other value leaves it as it was.
        eventObserve("type_ui_net_tips", Integer.class, integer -> {
            if (integer==null){
                return;
            }
            switch (integer) {
                case 0:
                    tvNetTips.setVisibility(View.GONE);
                    break;
                case 1:
                    tvNetTips.setText("网络良好");
                    tvNetTips.setTextColor(Color.parseColor("#ff00c54b"));
                    tvNetTips.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvNetTips.setVisibility(View.GONE);
                    break;
                case 3:
                    tvNetTips.setText("网络较差");
                    tvNetTips.setTextColor(Color.parseColor("#ffff0000"));
                    tvNetTips.setVisibility(View.VISIBLE);
                    break;
            }
        });
        // Only code 3 acts here, and it is ignored once the fragment is marked destroyed; it
        // redraws the whole overlay from liveBean through setAbnormal.
        eventObserve("local_system_msg", Integer.class, integer -> {
            if (integer==null || isDestroy) return;
            if (integer == 3) {
                setAbnormal();
            }
        });
    }

    @Override
    public void onImSystemMsg(int call, LiveSystemMsgBean msg) {
        new CommonDialog(getContext());
        // Type 1 carries the online count, popularity and coin amount together, plus a viewer
        // avatar; type 3 carries only popularity; type 7 redraws from liveBean. When the content
        // does not parse to LiveSystemContent, the method returns without touching the view, and
        // all other types go to the base class.
        switch (msg.getType()) {
            case 1:
                LiveSystemContent liveSystemContentOnLine = msg.getNotifyContent(LiveSystemContent.class);
                if (liveSystemContentOnLine==null){
                    return;
                }
                //人数
                setCount(liveSystemContentOnLine.getOnlineMemberNum(), liveSystemContentOnLine.getPopularityValue(),
                        liveSystemContentOnLine.getKfbAmount());
                setViewerHead(liveSystemContentOnLine.getVipAvatar());
                break;

            case 7:
                setAbnormal();
                break;

            case 3:
                //人气值
                LiveSystemContent liveSystemContent = msg.getNotifyContent(LiveSystemContent.class);
                if (liveSystemContent==null){
                    return;
                }
                setCountPopularity(liveSystemContent.getPopularityValue());
                break;

            default:
                super.onImSystemMsg(call, msg);
                break;
        }
    }

    //主播公告
    @Override
    public void onImMsg(int callType, LiveSystemMsgBean msg) {
        // Only callType 100 is a notice; its text and picture are written into liveBean first, so
        // a later tap on tvNotice shows the new values.
        switch (callType) {
            case 100:
                //公告信息
                LiveImNoticeMsg imNoticeMsg = msg.getNotifyContent(LiveImNoticeMsg.class);
                if (imNoticeMsg==null){
                    return;
                }
                liveBean.setAnnouncement(imNoticeMsg.getAnnouncement());
                liveBean.setAnnouncementPic(imNoticeMsg.getAnnouncementPic());
                // The notice entry hides only when both text and picture are empty; for example,
                // empty text with a picture set still shows it.
                tvNotice.setVisibility(TextUtils.isEmpty(liveBean.getAnnouncement()) && TextUtils.isEmpty(liveBean.getAnnouncementPic()) ? View.GONE : View.VISIBLE);
                break;

            default:
                super.onImMsg(callType, msg);
                break;
        }
    }

    @Override
    public void setStatus() {
        super.setStatus();
        // super.setStatus runs even when liveBean is null; only this fragment's own views are
        // skipped.
        if (liveBean==null){
            return;
        }
        GlideUtil.load(getContext(), ivHead, UrlUtil.getConverImageUrl(liveBean.getAnchorAvatar()));
        setCount(liveBean.getOnlineMemberNum(), liveBean.getPopularityValue(), liveBean.convertAnchor().getKfbAmount());

        tvNotice.setVisibility(TextUtils.isEmpty(liveBean.getAnnouncement()) && TextUtils.isEmpty(liveBean.getAnnouncementPic()) ? View.GONE : View.VISIBLE);
        // The goods button is shown only for live type 2.
        ivGoods.setVisibility(liveBean.getLiveType() == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_head: {
                LiveUserInfoPop.show(getContext(), liveBean, liveBean.getAnchorVipId());
                break;
            }
            case R.id.iv_close: {
                // Confirmation before ending: only the right button gets a listener, and it ends
                // the stream named by liveBean's stream id through the presenter.
                CommonDialog commonDialog = new CommonDialog(getContext());
                commonDialog.setTitleContent(null, "<br>观众正在赶来的路上，确定结束直播？", Gravity.CENTER);
                commonDialog.setButton("取消", "结束直播");
                commonDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                    @Override
                    public void rightClick() {
                        getPresenter().endPlay(liveBean.getStreamId(), null);
                    }
                });
                commonDialog.show();
                break;
            }
            case R.id.tv_notice:
                LiveNoticePop.show(getContext(), liveBean.getAnnouncement(), liveBean.getAnnouncementPic());
                break;
            case R.id.tv_online:
                // Passes the cached onlineNum from the last setCount rather than reading liveBean.
                LiveOnlinePop.show(getContext(), onlineNum, liveBean);
                break;
            case R.id.iv_more:
                LiveMorePop.show(this, liveBean);
                break;

            case R.id.iv_interaction:
                LiveInteractionPop.show(mContext, liveBean);
                break;

            case R.id.layout_fans_group:
                // The fans group entry only shows a not-yet-open toast.
                CustomToast.showToast(getContext(), "暂未开放敬请期待");
                break;

            case R.id.iv_goods:
                LiveRoomGoodsPop.show(getContext(), liveBean);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onViewInter() {
        super.onViewInter();
    }

    @Override
    public void removeListener() {
        super.removeListener();
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
    }

    /**
     * Abnormal states, from IM type 7 or local code 3, are handled by a full redraw from liveBean,
     * not by a separate abnormal view.
     */
    @Override
    public void setAbnormal() {
        setStatus();
    }

    @Override
    public void setCount(int onlineNum, int popularityValue, long kfbAmount) {
        this.onlineNum = onlineNum;
        if (tvOnline != null) {
            tvOnline.setText(LiveCommonUtils.countFormat(onlineNum));
        }
        if (liveBean!=null) {
            liveBean.setOnlineMemberNum(onlineNum);
            liveBean.setPopularityValue(popularityValue);
        }
        setCountPopularity(popularityValue);
        setCountKfbAmount(kfbAmount);
    }

    @Override
    public void setCountPopularity(int popularityValue) {
        if (scrollInfoViewAdapter==null){
            return;
        }
        int count = scrollInfoViewAdapter.getCount();
        for (int i = 0; i < count; i++) {
            LiveScrollInfoBean data = scrollInfoViewAdapter.getData(i);
            if (data.getType() == 1) {
                data.setNum(popularityValue);
                scrollInfoViewAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void setCountKfbAmount(long kfbAmount) {
        if (scrollInfoViewAdapter==null){
            return;
        }
        int count = scrollInfoViewAdapter.getCount();
        for (int i = 0; i < count; i++) {
            LiveScrollInfoBean data = scrollInfoViewAdapter.getData(i);
            if (data.getType() == 0) {
                data.setNum(kfbAmount);
                scrollInfoViewAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    public void onEndSuc() {
        LiveWorkbenchStatisticsActivity.start(getContext(),streamId);
        getActivity().finish();
    }

    public void onBackPressed() {
        // Reuses the close button's click path, so back and the close icon share one confirmation
        // dialog.
        ivClose.performClick();
    }

}
