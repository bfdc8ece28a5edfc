/*
 * Connects the user to the live room's IM group when the view comes in, and leaves the group when
 * the view goes away. On entry it logs in to IM if needed, builds the user's IM profile on
 * liveBean, joins the group and then announces the entry with a system message. Failed logins and
 * joins retry every second through a main-thread handler. On leave it cancels pending retries and
 * quits the group. The joined flag on liveBean keeps a join from running twice.
 */
package com.belbeto.member.live2.variety.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.live2.streaming.bean.LiveImMsg;
import com.belbeto.member.live2.streaming.bean.LiveImUser;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.presenter.LiveBaseLoopPresenter;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.belbeto.member.tool.CopyPropertiesUtils;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.userinfo.bean.UserInfoCommonBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class LiveDanmakuPresenter extends LiveBaseLoopPresenter {
    /**
     * This main-looper handler only schedules the one-second retries. Clearing it in onViewLeave
     * is what ends a retry loop.
     */
    private Handler mHandler;

    public LiveDanmakuPresenter(Context context, Lifecycle lifecycle) {
        super(context, lifecycle);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onViewInter() {
        super.onViewInter();
        // Runs after the base class's own entry step, because init reads groupId and liveBean,
        // which come from the base class.
        init();
    }


    public void init() {
        UserInfoCommonBean userBean = UserInfoHelp.instance().get();
        // With no group id there is nothing to join, so the IM login is skipped and no retries
        // start.
        if (!TextUtils.isEmpty(groupId)) {
            imLogin(userBean.getImUserId(), userBean.getUserSig());
        }
    }

    //开始登录im
    private void imLogin(final String userId, final String userSIg) {
        // 3: IM is logged out, log in first
        if (V2TIMManager.getInstance().getLoginStatus() == 3) {
            IMHelper.login(userId, userSIg, new TUICallback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    // A failed login retries every second with no attempt limit. This repeats
                    // until it succeeds or the view leaves.
                    if (viewTrend == 2)
                        return;
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Each retry re-enters imLogin, so it checks the login status
                                // again and takes the direct path if IM has logged in meanwhile.
                                imLogin(userId, userSIg);
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onSuccess() {
                    // The profile is built before the join because sendVipEnter, which runs after
                    // a successful join, returns early when liveBean has no IM user.
                    getImUser(userId);
                    joinGroup();
                }
            });
        } else {
            getImUser(userId);
            joinGroup();
        }
    }

    //获取直播间im用户缓存
    private void getImUser(String userId) {
        LiveImUser imUser = new LiveImUser();
        // The stored id is the original user id converted back from the IM id. The nickname is the
        // anchor's name when this user is the anchor, and the user name otherwise.
        imUser.setUserId(UserIdConverUtil.getOriginUserId(userId));
        imUser.setNickName(liveBean.isAnchor() ? liveBean.getAnchorNickName() : liveBean.getUserName());
        imUser.setLevelId(liveBean.getLevelId());
        imUser.setCurrentDressImage(liveBean.getCurrentDressImage());
        imUser.setUserType(liveBean.getUserType());
        liveBean.setImUser(imUser);
    }

    //加入群配置
    private void joinGroup() {
        // Returning here once the group is joined keeps retries and repeated init calls from
        // joining twice.
        if (liveBean.isJoinGroup())
            return;
        V2TIMManager.getInstance().joinGroup(groupId, "进入直播间", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LiveLogUtils.show("加入群聊成功" + groupId);
                liveBean.setJoinGroup(true);
                LiveEventBus.get("live_im_join_group").post(true);
                sendVipEnter();
            }

            @Override
            public void onError(int i, String s) {
                LiveLogUtils.show("加入失败：" + s);
                // Error 10010 ends the retries and posts view status 5 instead. Any other error
                // retries in one second unless the view has left.
                if (i == 10010) {
                    LiveViewStatusUtils.post(5);
                    return;
                }
                if (viewTrend == 2)
                    return;
                if (mHandler != null) {
                    if (viewTrend == 2)
                        return;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            joinGroup();
                        }
                    }, 1000);
                }
            }
        });
    }

    private void sendVipEnter() {
        // Only users for whom liveBean.isLevel() holds get an entry announcement. Nothing is sent
        // for other users, or when no IM user was built.
        if (!liveBean.isLevel()) {
            return;
        }
        LiveSystemMsgBean systemMsgBean = new LiveSystemMsgBean();
        LiveImUser imUser = liveBean.getImUser();
        if (imUser == null)
            return;
        systemMsgBean.setType(106);
        LiveImMsg imMsgBean = new LiveImMsg();
        // The message copies the IM user's matching properties and then sets its own text. It is
        // wrapped as type 106 and sent as a JSON text message to liveBean's group id.
        CopyPropertiesUtils.copyProperties(imUser, imMsgBean);
        imMsgBean.setText("加入了直播间");
        systemMsgBean.setNotifyContent(imMsgBean);
        final String msg = GsonUtils.toJson(systemMsgBean);
        V2TIMManager.getInstance().sendGroupTextMessage(msg, liveBean.getGroupId(), 2,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        LiveLogUtils.show("加入了直播间发送成功：" + msg);
                        // On success the same JSON string is posted to the im_send_own event.
                        LiveEventBus.get("im_send_own").post(msg);
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
        // Pending login or join retries are dropped first, so none fires after the view has left.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        LiveLogUtils.show("myLive群聊", "退出群聊开始");
        // The group is not quit when it was never joined, when the room is switching to landscape,
        // or for user type 3. In those cases the joined flag stays as it is.
        if (liveBean == null || !liveBean.isJoinGroup() || liveBean.isSwitchLandscape() || liveBean.getUserType() == 3)
            return;
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Clearing the flag lets a later joinGroup call join again.
                liveBean.setJoinGroup(false);
                LiveLogUtils.show("myLive群聊", "退出群聊成功" + groupId);
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }
}
