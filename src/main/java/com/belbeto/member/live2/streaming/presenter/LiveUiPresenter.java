/*
 * Handles following and unfollowing the current room's anchor for the live UI. Each choice calls
 * the matching HTTP endpoint with the stream id and anchor id from the inherited liveBean. Only on
 * success does it update the view, set the focus flag on liveBean's user and show a toast. A
 * successful follow also sends a group IM notice built from the viewer's IM profile, then re-posts
 * the same JSON locally on the "im_send_own" event. Teardown clears the inherited handler.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.room.presenter.LiveUiBasePresenter;
import com.belbeto.member.live2.streaming.bean.LiveImMsg;
import com.belbeto.member.live2.streaming.bean.LiveImUser;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.contract.LiveUiContract;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CopyPropertiesUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

public class LiveUiPresenter extends LiveUiBasePresenter<LiveUiContract.IView> implements LiveUiContract.IPresenter {

    public LiveUiPresenter(Context context, Lifecycle lifecycle) {
        super(context, lifecycle);
    }

    @Override
    public void follow(boolean isFollow) {
        if (isFollow) {//关注
            LiveHttpService.getInstance().createFollow(liveBean.getStreamId(), liveBean.getAnchorVipId()).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                @Override
                public void onSuccess(ObjectEty<Boolean> booleanObjectEty) {
                    getView().followSuc(isFollow);
                    liveBean.convertUser().setFocus(isFollow);
                    CustomToast.showToast(mContext, isFollow ? "关注成功" : "取消关注成功");
                    if (isFollow) {
                        sendFollow();
                    }
                }
            });
        } else {//取消关注
            LiveHttpService.getInstance().cancelFollow(liveBean.getStreamId(), liveBean.getAnchorVipId()).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                @Override
                public void onSuccess(ObjectEty<Boolean> booleanObjectEty) {
                    getView().followSuc(isFollow);
                    liveBean.convertUser().setFocus(isFollow);
                    CustomToast.showToast(mContext, isFollow ? "关注成功" : "取消关注成功");
                }
            });
        }
    }

    /**
     * Returns before building anything when liveBean has no IM user. Otherwise it copies that
     * user's properties into a LiveImMsg and sets its text to the nickname plus a fixed suffix. It
     * wraps that as a system message of type 107, serializes it with Gson and sends it as group
     * text to liveBean's group id.
     */
    private void sendFollow() {
        LiveSystemMsgBean livePayMsgBean = new LiveSystemMsgBean();
        LiveImUser liveImUser = liveBean.getImUser();
        if (null == liveImUser) {
            return;
        }
        livePayMsgBean.setType(107);
        LiveImMsg notifyContent = new LiveImMsg();
        CopyPropertiesUtils.copyProperties(liveImUser, notifyContent);
        notifyContent.setText(notifyContent.getNickName() + "关注了主播");
        livePayMsgBean.setNotifyContent(notifyContent);
        String json = GsonUtils.toJson(livePayMsgBean);
        V2TIMManager.getInstance().sendGroupTextMessage(json, liveBean.getGroupId(), 2, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LiveLogUtils.show("关注了主播发送成功：" + json);
                // This runs only after the IM send succeeds. onError is empty, so a failed notice
                // produces no log and no local echo.
                LiveEventBus.get("im_send_own").post(json);
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Runs after base teardown and drops every pending callback and message on the inherited
        // handler, so nothing queued there runs once the owner is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
