/*
 * Drives the overlay of a variety-type live room. It binds anchor info, online and popularity
 * counts, follow state, announcement and feature buttons to the shared liveBean, and opens the
 * matching popup or screen when a control is tapped. initView must run first, because it looks up
 * every view the later methods write to and registers the click ids that onClick dispatches.
 * setStatus then refreshes everything from liveBean, and it runs again from normalLoad and
 * onViewInter. IM messages and event-bus posts update both the views and liveBean, so later
 * refreshes and popups see the new values, and anything not handled here falls through to the base
 * fragment.
 */
package com.belbeto.member.live2.variety.view;

import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.game.view.GameHomeActivity;
import com.belbeto.member.live2.room.pop.LiveBroadcastInfoPopup;
import com.belbeto.member.live2.room.pop.LiveInteractionZipPop;
import com.belbeto.member.live2.room.pop.LiveNoticePop;
import com.belbeto.member.live2.room.pop.LiveSendImPop;
import com.belbeto.member.live2.room.view.LiveUiBaseFragment;
import com.belbeto.member.live2.streaming.bean.LiveAdminMsg;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveImNoticeMsg;
import com.belbeto.member.live2.streaming.bean.LiveOnlineBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemContent;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.pop.LiveMorePop;
import com.belbeto.member.live2.streaming.pop.LiveOnlinePop;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.variety.bean.LiveActNotifyBean;
import com.belbeto.member.live2.variety.bean.LiveVariety;
import com.belbeto.member.live2.variety.contract.LiveUiVarietyContract;
import com.belbeto.member.live2.variety.popu.match.LiveVarietyMatchPop;
import com.belbeto.member.live2.variety.popu.match.LiveVarietyMatchResultPop;
import com.belbeto.member.live2.variety.popu.project.ServiceListPop;
import com.belbeto.member.live2.variety.popu.redPacket.LiveRedPacketRecordPopup;
import com.belbeto.member.live2.variety.popu.shaker.LiveDiceShakerPop;
import com.belbeto.member.live2.variety.presenter.LiveUiVarietyPresenter;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.HalloStatusBar;

/**
 * INFO 直播UI - 综艺
 */
public class LiveUiVarietyFragment extends LiveUiBaseFragment<LiveUiVarietyContract.IPresenter> implements LiveUiVarietyContract.IView {

    private ImageView ivHead;
    private TextView tvOnline;
    private TextView tvPopularityNum;
    private TextView tvName;
    private TextView tvNotice;
    private View tvBroadcastInfo;
    private View layoutFollow;
    private View layoutFansGroup;
    private View layoutInteraction;
    private ObjectAnimator aminShowBubble;
    /**
     * Status-bar inset returned by HalloStatusBar in portrait. It stays 0 in landscape, where the
     * padding is cleared instead, and it is subtracted from the posted video height in the
     * ui_frame_height observer.
     */
    private int top;
    /**
     * Latest online count cached by setCount and passed to the online list popup when tv_online is
     * tapped.
     */
    private int onlineNum;
    /**
     * Resized in portrait only, to follow the video frame height received on ui_frame_height.
     */
    private View layoutFrameHeight;
    private View layoutFullScree;
    private View layoutBottom;
    private LottieAnimationView ivGame;
    private View ivProject;
    private View ivRedPacket;
    /**
     * Puts the room into the arguments under the key "data" as a Serializable, so it is kept with
     * the fragment's arguments when the fragment is recreated.
     */
    public static LiveUiVarietyFragment getInstance(LiveBean liveBean) {
        LiveUiVarietyFragment newLiveUiVarietyFragment = new LiveUiVarietyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",liveBean);
        newLiveUiVarietyFragment.setArguments(bundle);
        return newLiveUiVarietyFragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_ui_variety;
    }

    @Override
    public LiveUiVarietyContract.IPresenter createPresenter() {
        // The presenter gets this fragment's lifecycle along with the context.
        return new LiveUiVarietyPresenter(getContext(),getLifecycle());
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // In landscape the root padding is cleared so the overlay reaches the screen edges. In
        // portrait the top is shifted below the status bar and the inset is kept in top.
        if(isLandscape()){
            view.setPadding(0,0,0,0);
        }else{
            top = HalloStatusBar.INSTANCE.setTopAdapterAndReturn(getResources(), view);
        }
        ivHead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tvName);
        tvPopularityNum = view.findViewById(R.id.tv_popularity);
        tvOnline = view.findViewById(R.id.tv_online);
        tvNotice= view.findViewById(R.id.tv_notice);
        layoutBottom = view.findViewById(R.id.layout_bottom);
        layoutFollow = view.findViewById(R.id.layout_follow);
        layoutFansGroup= view.findViewById(R.id.layout_fans_group);
        layoutFrameHeight= view.findViewById(R.id.layout_frame_height);
        layoutFullScree= view.findViewById(R.id.layout_full_scree);
        layoutInteraction = view.findViewById(R.id.iv_interaction);
        tvBroadcastInfo = view.findViewById(R.id.tv_broadcast_info);
        ivProject = view.findViewById(R.id.iv_project);
        ivRedPacket = view.findViewById(R.id.iv_red_packet);
        ivGame = view.findViewById(R.id.iv_game);

        // Only these ids reach onClick. A case added to the switch in onClick but not listed here
        // is never triggered.
        addOnClickListener(R.id.layout_head,R.id.iv_close,R.id.tv_online,
                R.id.tv_notice,R.id.iv_more,R.id.iv_gift,R.id.iv_interaction,R.id.tv_send_im,
                R.id.layout_follow,R.id.layout_full_scree,
                R.id.layout_fans_group,R.id.tv_broadcast_info,
                R.id.iv_project,R.id.iv_game,R.id.iv_red_packet);

    }


    @Override
    protected void normalLoad() {
        super.normalLoad();
        // Binds the views once the base load has finished.
        setStatus();
    }

    @Override
    public void setStatus() {
        super.setStatus();
        // Without room data nothing is bound, and the views keep their layout defaults.
        if(liveBean == null)return;
        // Status -1 or 0 hides the interaction and project buttons, and 1 or 2 shows them. Any
        // other status leaves their visibility as it was.
        if(liveBean.getLiveStatus() == -1 || liveBean.getLiveStatus() == 0){
            layoutInteraction.setVisibility(View.GONE);
            ivProject.setVisibility(View.GONE);
        }else if(liveBean.getLiveStatus() == 1 || liveBean.getLiveStatus() == 2){
            layoutInteraction.setVisibility(View.VISIBLE);
            ivProject.setVisibility(View.VISIBLE);
        }
        GlideUtil.load(getContext(), ivHead, UrlUtil.getConverImageUrl(liveBean.getAnchorAvatar()));
        // The anchor name is shortened by getLimitText with a limit of 5.
        tvName.setText(LiveCommonUtils.getLimitText(liveBean.getAnchorNickName(),5));

        // setCount writes these same values back into liveBean, so here it only refreshes the
        // texts and the cached online count.
        setCount(liveBean.getOnlineMemberNum(),liveBean.getPopularityValue());
        setFollow(liveBean.convertUser().isFocus());
        // The announcement button is hidden only when both the text and the picture are empty;
        // either one alone is enough to show it.
        tvNotice.setVisibility(TextUtils.isEmpty(liveBean.getAnnouncement()) && TextUtils.isEmpty(liveBean.getAnnouncementPic()) ? View.GONE : View.VISIBLE);
        tvBroadcastInfo.setVisibility(TextUtils.isEmpty(liveBean.getStreamId())?View.GONE:View.VISIBLE);
        // A non-zero video height is posted on ui_frame_height, and this fragment's own observer
        // in initListener uses it to size layoutFrameHeight. A height of 0 is skipped.
        if(liveBean.getVideoHeight() != 0){
            LiveEventBus.get("ui_frame_height").post(liveBean.getVideoHeight());
        }
        if(liveBean.isShowShakerDice()){
            // The flag is cleared before the popup opens, so later setStatus calls from normalLoad
            // or onViewInter do not open the dice popup again.
            liveBean.setShowShakerDice(false);
            LiveDiceShakerPop.show(mContext,mLifecycle,liveBean);
        }
        // The red packet entry shows only when getShowRedPacket() is exactly 1.
        ivRedPacket.setVisibility(liveBean.getShowRedPacket() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only type 1 is handled. The match countdown pop is shown while countDown is above 0,
        // otherwise the result pop. Nothing is shown while getImpressedMatch() is null.
        eventObserve("act_notify", LiveActNotifyBean.class, bean -> {
            if(bean.getType() == 1){
                LiveVariety varietyShowVO = liveBean.getVarietyShowVO();
                if(varietyShowVO != null && varietyShowVO.getImpressedMatch() != null){
                    //显示匹配倒计时
                    if(varietyShowVO.getImpressedMatch().getCountDown() > 0){
                        LiveVarietyMatchPop.show(mContext,liveBean);
                    }else{
                        //显示匹配结果
                        LiveVarietyMatchResultPop.show(mContext,liveBean);
                    }
                }
            }
        });

        // Portrait only: the frame area height is the posted height minus the status-bar inset.
        // For example, 720 posted with top 60 gives 660, placed at a vertical bias of 0.3, and the
        // full-screen button is made visible. Posts that arrive in landscape are ignored.
        eventObserve("ui_frame_height", Integer.class,integer -> {
            if(integer != null && layoutFrameHeight != null && !isLandscape()){
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutFrameHeight.getLayoutParams();
                layoutParams.height = (integer - top);
                layoutParams.verticalBias = 0.3f;
                layoutFrameHeight.setLayoutParams(layoutParams);
                layoutFullScree.setVisibility(View.VISIBLE);
            }
        });
        // Keeps the follow and fans-group buttons in step whenever a follow state is posted on
        // ui_follow.
        eventObserve("ui_follow", Boolean.class,aBoolean -> {
            setFollow(aBoolean);
        });
    }

    @Override
    public void onImSystemMsg(int id, LiveSystemMsgBean bean) {
        // Dispatches on the message type. Types 1 and 3 are handled here, and every other type
        // goes to the base fragment.
        switch (bean.getType()) {
            //001-普通消息
            case 1:
                // Type 1 carries both counts and a viewer avatar. A payload that fails to parse is
                // ignored.
                LiveSystemContent systemContent2 = bean.getNotifyContent(LiveSystemContent.class);
                if (systemContent2 == null) {
                    break;
                }
                setCount(systemContent2.getOnlineMemberNum(),systemContent2.getPopularityValue());
                setViewerHead(systemContent2.getVipAvatar());
                break;
                //人气更新
            case 3:
                // Type 3 updates only the popularity text. Unlike setCount, it does not touch the
                // cached online count or liveBean.
                LiveSystemContent systemContent = bean.getNotifyContent(LiveSystemContent.class);
                if (systemContent == null) {
                    break;
                }
                setCountPopularity(systemContent.getPopularityValue());
                break;
            default:
                super.onImSystemMsg(id,bean);
                break;
        }
    }



    @Override
    public void onImMsg(int id, LiveSystemMsgBean bean) {
        // Dispatches on the message id, not on the bean's type.
        switch (id){
            //通知消息
            case 100:
                LiveImNoticeMsg liveImNoticeMsg = bean.getNotifyContent(LiveImNoticeMsg.class);
                if (liveImNoticeMsg == null) return;
                // The new announcement is saved into liveBean first, so the notice popup opened by
                // performClick through onClick shows the new text and picture straight away.
                liveBean.setAnnouncement(liveImNoticeMsg.getAnnouncement());
                liveBean.setAnnouncementPic(liveImNoticeMsg.getAnnouncementPic());
                tvNotice.setVisibility(TextUtils.isEmpty(liveBean.getAnnouncement()) && TextUtils.isEmpty(liveBean.getAnnouncementPic()) ? View.GONE : View.VISIBLE);
                tvNotice.performClick();
                break;
            //更新管理员状态
            case 109:
                LiveAdminMsg liveAdminMsg = bean.getNotifyContent(LiveAdminMsg.class);
                // Applies only when the admin change concerns the current viewer. An admin flag of
                // 1 sets user type 2, and any other flag sets 1.
                if(TextUtils.equals(liveBean.getVipId(),liveAdminMsg.getUserId())){
                    liveBean.setUserType(liveAdminMsg.getAdminFlag() == 1 ? 2 : 1);
                }
                break;
            default:
                super.onImMsg(id, bean);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_head:{
                // Builds a LiveOnlineBean from the anchor's fields so the shared user info popup
                // can be opened for the anchor.
                LiveOnlineBean onlineBean = new LiveOnlineBean();
                onlineBean.setAvatar(liveBean.getAnchorAvatar());
                onlineBean.setNickname(liveBean.getAnchorNickName());
                onlineBean.setVipId(liveBean.getAnchorVipId());
                LiveUserInfoPop.show(getContext(),liveBean,onlineBean);
            }
            break;
            case R.id.iv_close:
                getActivity().finish();
                break;
            case R.id.tv_online:
                LiveOnlinePop.show(getContext(),onlineNum,liveBean);
                break;
            case R.id.tv_notice:
                LiveNoticePop.show(getContext(),liveBean.getAnnouncement(),liveBean.getAnnouncementPic());
                break;
            case R.id.iv_more:
                LiveMorePop.show(this,liveBean);
                break;
            case R.id.tv_send_im:
                LiveSendImPop.show(getContext(),liveBean);
                break;
            case R.id.layout_follow:{
                // Asks for the opposite of the current follow state. The views are not changed
                // here; they change when followSuc is called.
                getPresenter().follow(!liveBean.convertUser().isFocus());
            }
                break;
            case R.id.layout_fans_group:{
                // The fans group feature is not open yet, so tapping it only shows a toast.
                CustomToast.showToast(getContext(),"暂未开放敬请期待");
            }
            break;
            case R.id.tv_broadcast_info:
                LiveBroadcastInfoPopup.show(getContext(),getLifecycle(),liveBean);
                break;
            case R.id.layout_full_scree:
                // This only switches to landscape. Nothing here requests portrait again.
                if(getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.iv_interaction:
                LiveInteractionZipPop.show(mContext,liveBean,mLifecycle);
                break;
            case R.id.iv_project:
                ServiceListPop.show(mContext,liveBean,2,getChildFragmentManager());
                break;
            case R.id.iv_game:
                GameHomeActivity.toActivity(getContext());
                break;
            case R.id.iv_red_packet:
                LiveRedPacketRecordPopup.show(getContext(),liveBean);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void setCount(int onlineCount, int popularityCount) {
        // The online count is cached even before the views exist. liveBean gets both values so
        // that a later setStatus shows them again.
        this.onlineNum = onlineCount;
        if(tvOnline != null){
            tvOnline.setText(LiveCommonUtils.countFormat(onlineCount));
        }
        if(liveBean != null){
            liveBean.setOnlineMemberNum(onlineCount);
            liveBean.setPopularityValue(popularityCount);
        }
        setCountPopularity(popularityCount);
    }
    //人气
    @Override
    public void setCountPopularity(int popularityCount){
        if(tvPopularityNum != null){
            tvPopularityNum.setText(String.format(NjApplication.getAppContext().getResources().getString(R.string.live_popularity_num),LiveCommonUtils.countFormat(popularityCount)));
        }
    }
    @Override
    public void followSuc(boolean isSuc) {
        // The flag received here is applied as the new follow state.
        setFollow(isSuc);
    }
    /**
     * Stores the state on liveBean's user first. The follow button shows only when the viewer is
     * not following and is not the anchor. The fans group button shows when the viewer is
     * following or is the anchor; for example, a viewer who follows another anchor sees the fans
     * group button and no follow button.
     */
    private void setFollow(boolean isFollow){
        liveBean.convertUser().setFocus(isFollow);
        layoutFollow.setVisibility(isFollow ? View.GONE : TextUtils.equals(liveBean.getVipId(),liveBean.getAnchorVipId()) ? View.GONE : View.VISIBLE);
        layoutFansGroup.setVisibility(!isFollow && !TextUtils.equals(liveBean.getVipId(),liveBean.getAnchorVipId()) ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onViewInter() {
        super.onViewInter();
        // Re-entering the view rebinds from liveBean, which IM messages may have changed while the
        // view was away.
        setStatus();
    }

    @Override
    public void removeListener() {
        super.removeListener();
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
        // Stops the bubble animator, if one exists, when the view is left.
        if(aminShowBubble != null){
            aminShowBubble.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
