/*
 * Runs a two-person masked chat screen. On start it registers IM group listeners and requests the
 * match detail. Each detail that arrives is pushed into a LiveData shared with the middle view,
 * whose observer redraws both players, restarts the remaining-time countdown and joins the IM
 * group. Custom group messages for the current group are parsed and, by type, either refresh the
 * detail or show a dialog that closes the screen. Leaving by the quit icon goes through a confirm
 * dialog that sends a quit request; a later callback finishes the activity.
 */
package com.belbeto.member.game.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.GsonBuilder;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.dialog.PinPlayPersonInfoDialog;
import com.belbeto.member.game.interfce.IMaskMidViewListener;
import com.belbeto.member.game.module.GameMatchDetailBean;
import com.belbeto.member.game.module.MaskIMCustomBean;
import com.belbeto.member.game.presenter.GamePresenter;
import com.belbeto.member.game.widget.MaskPubBottomView;
import com.belbeto.member.game.widget.MaskPubMidView;
import com.belbeto.member.kidsparty.utils.ChatRoomHelper;
import com.belbeto.member.kidsparty.utils.DefaultChatRoomImListener;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.CacheHelp;
import com.ruffian.library.widget.RTextView;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class MaskPubFingerActivity extends StatusBarAct implements IPresenterListener {

    /**
     * Starts the screen with an empty extras bundle; no arguments are read, since the match detail
     * is requested through GamePresenter in initData.
     */
    public static void toActivity(Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MaskPubFingerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private ChatRoomHelper chatRoomHelper;
    /**
     * Receives IM callbacks once addIMListener registers it; it reads liveData at call time, so
     * messages that arrive before the first detail is loaded are dropped by the null check below.
     */
    DefaultChatRoomImListener defaultChatRoomImListener = new DefaultChatRoomImListener() {
        @Override
        public void onReceiveRESTCustomData(String groupID, byte[] customData){
            super.onReceiveRESTCustomData(groupID, customData);
            GameMatchDetailBean value = liveData.getValue();
            // Only messages for the current match's group are handled; an empty or different
            // groupID is ignored.
            if (!TextUtils.isEmpty(groupID) && value != null && value.groupId.equals(groupID)) {
                String json = new String(customData);
                LogUtil.e("mask", "蒙面酒馆接收到的自定义消息`=" + json);
                if (TextUtils.isEmpty(json)) return;
                try {
                    // Any parse failure or runtime error in the branches below is caught and only
                    // printed, so a malformed message is skipped without closing the screen.
                    LiveSystemMsgBean msgBean = (new GsonBuilder()).setPrettyPrinting().create().fromJson(json, LiveSystemMsgBean.class);
                    MaskIMCustomBean messageBean = msgBean.getNotifyContent(MaskIMCustomBean.class);
                    int notifyType = msgBean.getType();
                    // Types not listed here have no effect.
                    switch (notifyType) {
                        case 1103:
                            DialogHelper.showCommonDialog(new WeakReference<Context>(MaskPubFingerActivity.this), "温馨提示", "聊天时间已经结束会话窗口即将关闭", "知道了",()->{
                                finish();
                            });
                            break;
                        case 1105:
                            if (value == null) return;
                            String msgFinger;
                            // The text depends on whether the current user is the inviter
                            // (inviteVipId); both texts close the screen once the dialog is
                            // acknowledged.
                            if(CacheHelp.instance().getUserId().equals(value.inviteVipId)){
                                // 邀约人
                                msgFinger = "对方拒绝猜拳聊天窗口即将关闭";
                            }else {
                                msgFinger = "聊天时间已经结束会话窗口即将关闭";
                            }
                            DialogHelper.showCommonDialog(new WeakReference<Context>(MaskPubFingerActivity.this), "温馨提示", msgFinger, "知道了",()->{
                                finish();
                            });
                            break;
                        case 1104:
                        case 1110:
                        case 1111:
                        case 1112:
                            // Only actions performed by another user (operateVipId differs from
                            // the logged-in id) make the middle view fetch the detail again.
                            if (!CacheHelp.instance().getUserId().equals(messageBean.operateVipId)) {
                                //  不是自己的操作在去拿一次详情
                                midVeiw.getMatchSuccessChatDetail();
                            }
                            break;
                        case 1106:
                        case 1113:
                            // 再次猜拳请求
                            if (!CacheHelp.instance().getUserId().equals(messageBean.operateVipId)) {
                                //  不是自己的操作在去拿一次详情
                                midVeiw.setLoadAnimFinger(true);
                                midVeiw.getMatchSuccessChatDetail2();
                            }
                            break;
                        case 1107:
                            //  对方拒绝猜拳
                            if (!CacheHelp.instance().getUserId().equals(messageBean.operateVipId)) {
                                showCommonDialog("温馨提示", "对方拒绝猜拳聊天窗口即将关闭", "知道了", new ICommonCenterListener() {
                                    @Override
                                    public void onCenterClick() {
                                        LogUtil.e("zhy", "MaskPubFingerActivity----finish=222222222222");
                                        finish();
                                    }
                                });
                            }

                            break;
                        case 1108:
                            // Unlike the other refresh types, this one fetches the detail again
                            // whoever sent it, including the current user.
                            getMatchSuccessChatDetail();
                            break;
                        case 1109:
                            // 离开会话
                            midVeiw.stopTimeCount();
                            if (!CacheHelp.instance().getUserId().equals(messageBean.operateVipId)) {
                                showCommonDialog("温馨提示", "对方已经离开聊天窗口即将关闭", "知道了", new ICommonCenterListener() {
                                    @Override
                                    public void onCenterClick() {
                                        finish();
                                    }
                                });
                            }
                            break;
                        case 1114:
                        case 1116:
                            if (!CacheHelp.instance().getUserId().equals(messageBean.operateVipId)) {
                                //  不是自己的操作在去拿一次详情
                                getMatchSuccessChatDetail();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getGroupHistoryMessageList_onSuccess(List<V2TIMMessage> v2TIMMessageList){
        }
    };

    private RTextView tvTime;
    private MaskPubMidView midVeiw;
    private MaskPubBottomView bottomView;
    private CountDownTimer cdt;
    private GamePresenter gamePresenter;
    private PlayPresenter playPresenter;
    private MutableLiveData<GameMatchDetailBean> liveData;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTime = (RTextView) findViewById(R.id.tvTime);
        midVeiw = (MaskPubMidView) findViewById(R.id.midVeiw);
        bottomView = (MaskPubBottomView) findViewById(R.id.bottomView);
        addOnClickListener(R.id.ivBack, R.id.ivQuict, R.id.ivAvater);
        midVeiw.setListener(new IMaskMidViewListener() {
            @Override
            public void onVsResult(GameMatchDetailBean detailBean){
            }
        });
        // The same LiveData is handed to midVeiw, so this activity and the middle view read one
        // shared detail; observing with this lifecycle delivers values only while the activity is
        // at least started.
        liveData = new MutableLiveData<>();
        liveData.observe(this, this::updateTopView);
        midVeiw.setLiveData(liveData);

    }

    @Override
    protected void initData() {
        super.initData();
        // gamePresenter must exist before getMatchSuccessChatDetail and the quit confirm button
        // run; the wrapper below silently skips the request while it is null.
        gamePresenter = new GamePresenter(this, getLifecycle(), this);
        playPresenter = new PlayPresenter(this, getLifecycle(), this);
        // Registered before the detail request so that chatRoomHelper exists when updateTopView
        // later calls imLoad.
        addIMListener();
        getMatchSuccessChatDetail();
    }

    private void getMatchSuccessChatDetail() {
        if (gamePresenter != null) {
            gamePresenter.getMatchSuccessChatDetail();
        }
    }

    private void addIMListener() {
        chatRoomHelper = new ChatRoomHelper(this);
        chatRoomHelper.setDefaultChatRoomImListener(defaultChatRoomImListener);
        chatRoomHelper.addGroupListener();
        chatRoomHelper.addV2TIMAdvancedMsgListener();
    }

    @Override
    public void onBackPressed() {
        // The system back key skips the confirm dialog and closes the screen directly.
        quictFinger(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivQuict:
                quictFinger(true);
                break;
            case R.id.ivAvater:
                // Ignored until the first detail has loaded.
                if (liveData.getValue()==null) return;
                PinPlayPersonInfoDialog.newInstance(liveData.getValue().currentVipInfo.vipId, false).show(getSupportFragmentManager());
                break;

            case R.id.ivBack:
                quictFinger(false);
                break;
        }
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mask_pub_finger;
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object object) {
        // Code 10 carries the match detail: null closes the screen, otherwise the value goes into
        // liveData, which triggers updateTopView, and into the middle view.
        switch (requestCode) {
            case 10:
                if (object==null) {
                    finish();
                    return;
                }
                GameMatchDetailBean detailBean = (GameMatchDetailBean) object;
                liveData.setValue(detailBean);
                midVeiw.updateFingerView(detailBean);
                break;
            // Code 14 finishes the screen; the comment marks it as the quit result.
            case 14:
                // 退出猜拳
                LogUtil.e("zhy", "MaskPubFingerActivity----finish=3333333333");
                finish();
                break;
        }
    }

    /**
     * Runs on every new detail value, not only the first, so each fetch redraws both players,
     * restarts the timer and calls imLoad again.
     */
    private void updateTopView(GameMatchDetailBean detailBean) {
        bottomView.updateView(detailBean);
        GameMatchDetailBean.VipInfoBean vipInfo = detailBean.matchedVipInfo;
        GameMatchDetailBean.VipInfoBean currentVipInfo = detailBean.currentVipInfo;
        // Cancels the previous timer before starting a new one, so at most one countdown writes to
        // tvTime.
        stopTimeCount();
        startTimeCount(detailBean);
        setText(R.id.tvJoinScore, detailBean.matchedVipScore);
        // Gender 0 selects one name label and placeholder drawable, any other value the other; the
        // matched user's own avatar and nickname are not used here.
        if (vipInfo.gender == 0) {
            setText(R.id.tvJoinName, "小姐姐");
            GlideUtil.load(this, (ImageView) getView(R.id.ivJoinAvater), R.drawable.icon_mask_gender_male);
        } else {
            setText(R.id.tvJoinName, "小哥哥");
            GlideUtil.load(this, (ImageView) getView(R.id.ivJoinAvater), R.drawable.icon_mask_gender_female);
        }

        GlideUtil.load(this, (ImageView) getView(R.id.ivAvater), currentVipInfo.avatar);
        setText(R.id.tvScore, detailBean.currentVipScore);
        setText(R.id.tvName, currentVipInfo.nickname);
        imLoad(detailBean);
    }

    /**
     * Guards the one-time history load in imLoad; nothing resets it, so it stays true for the life
     * of the activity.
     */
    private boolean imIsLoad;//im是否正常加载

    private void imLoad(GameMatchDetailBean value) {
        if (!TextUtils.isEmpty(value.groupId) && CacheHelp.instance().isLogin()) {
            // Joins the group on every detail update whenever the group id is non-empty and the
            // user is logged in; on failure a toast appears only for codes 10015 and 10010, and
            // other codes are ignored.
            playPresenter.joinGroup(true, value.groupId, "", new IPlayListener.IJoinGroup() {
                @Override
                public void onFail(int code, String msg){
                    //群已解散时提示
                    if (code == 10015 || code == 10010) {
                        CustomToast.showToast(MaskPubFingerActivity.this, "群聊已解散");
                    }
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        // The history is requested once per activity, on the first detail, passing 1000 and null;
        // later updates skip it.
        if (imIsLoad) return;
        imIsLoad = true;
        chatRoomHelper.getGroupHistoryMessageList(liveData.getValue().groupId, 1000, null); //获取消息列表;
    }


    private void startTimeCount(GameMatchDetailBean detail) {
        long countTime = detail.chatRemainTime;
        // Runs for chatRemainTime seconds plus 300 ms, ticking each second; for example 60 gives
        // 60300 ms, with ticks near 60300, 59300 and so on. onFinish is empty, so the screen does
        // not close when the time runs out.
        cdt = new CountDownTimer(countTime * 1000 + 300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(String.format("剩余时间 %s", DateUtils.secToTime(millisUntilFinished)));
            }

            @Override
            public void onFinish() {}
        };

        cdt.start();
    }

    /**
     * isShow is false for the back key and the back icon, which finish at once; the quit icon
     * passes true and asks for confirmation, but it also finishes at once while no detail is
     * loaded, since there is no matchTeamId to quit.
     */
    private void quictFinger(boolean isShow) {
        if (liveData.getValue() == null || !isShow) {
            LogUtil.e("zhy", "MaskPubFingerActivity----finish=55555555555555");
            finish();
            return;
        }
        showCommonDialog("", "是否确定退出聊天", "取消", "退出", new ICommonListener() {
            @Override
            public void onRightClick() {
                // Sends the quit request for the current match team; the screen is not finished
                // here.
                gamePresenter.gameMatchTeamQuitChat(liveData.getValue().matchTeamId);
            }

            @Override
            public void onLeftClick(){
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancels the countdown so its onTick stops writing to tvTime after the activity is
        // destroyed.
        stopTimeCount();
        super.onDestroy();
    }

    private void stopTimeCount() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;

        }

    }
}
