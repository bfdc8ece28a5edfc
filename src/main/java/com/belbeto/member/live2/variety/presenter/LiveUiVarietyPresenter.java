/*
 * Viewer-side presenter for a variety live room that follows or unfollows the anchor and announces
 * a new follow to the room's IM group. follow picks the create or cancel endpoint by its flag, and
 * on success both branches update the view, set the focus flag on liveBean.convertUser() and show
 * a toast. Only a successful follow then calls sendFollow, which builds a type 107 system message
 * from the viewer's IM user, turns it into JSON and sends it as group text through the Tencent IM
 * SDK.
 */
package com.belbeto.member.live2.variety.presenter;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.room.presenter.LiveUiBasePresenter;
import com.belbeto.member.live2.streaming.bean.LiveImMsg;
import com.belbeto.member.live2.streaming.bean.LiveImUser;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.live2.variety.contract.LiveUiVarietyContract;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CopyPropertiesUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

public class LiveUiVarietyPresenter extends LiveUiBasePresenter<LiveUiVarietyContract.IView> implements LiveUiVarietyContract.IPresenter {

    public LiveUiVarietyPresenter(Context context, Lifecycle lifecycle) {
        super(context, lifecycle);
        // Assigns the inherited handler, bound to the constructing thread's looper, so construct
        // this on a thread that has one.
        handler = new Handler();
    }

    /**
     * 关注或取消关注
     */

    @Override
    public void follow(boolean isFollow) {
        // Both branches read the stream and anchor ids from the inherited liveBean, so it has to
        // be set before follow is called.
        if (isFollow) {
            LiveHttpService.getInstance().createFollow(liveBean.getStreamId(), liveBean.getAnchorVipId())
                    .compose(RxTransformerUtils.observableTransformer())
                    .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                        @Override
                        public void onSuccess(ObjectEty<Boolean> ety) {
                            getView().followSuc(isFollow);
                            liveBean.convertUser().setFocus(isFollow);
                            // isFollow is always true in this branch, so the ternary always shows
                            // the follow message.
                            CustomToast.showToast(mContext, isFollow ? "关注成功" : "取消关注成功");
                            if (isFollow) {
                                sendFollow();
                            }
                        }
                    });
        } else {
            LiveHttpService.getInstance().cancelFollow(liveBean.getStreamId(), liveBean.getAnchorVipId())
                    .compose(RxTransformerUtils.observableTransformer())
                    .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                        @Override
                        public void onSuccess(ObjectEty<Boolean> ety) {
                            getView().followSuc(isFollow);
                            liveBean.convertUser().setFocus(isFollow);
                            // isFollow is always false in this branch, so the ternary always shows
                            // the unfollow message and no group message is sent.
                            CustomToast.showToast(mContext, isFollow ? "关注成功" : "取消关注成功");
                        }
                    });
        }

    }

    private void sendFollow() {
        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        LiveImUser imUser = liveBean.getImUser();
        // Without an IM user there is no name to announce, so the follow is not broadcast even
        // though the follow request has already succeeded.
        if (imUser == null) {
            return;
        }
        // 107: follow notification
        liveSystemMsgBean.setType(107);
        LiveImMsg liveImMsg = new LiveImMsg();
        // getNickName below reads whatever this copy puts into liveImMsg; if the copied nickname
        // is Ann, the text becomes "Ann关注了主播".
        CopyPropertiesUtils.copyProperties(imUser, liveImMsg);
        liveImMsg.setText(liveImMsg.getNickName() + "关注了主播");
        liveSystemMsgBean.setNotifyContent(liveImMsg);

        String json = GsonUtils.toJson(liveSystemMsgBean);
        // The JSON goes out as ordinary group text at normal priority to the group id held in
        // liveBean.
        V2TIMManager.getInstance().sendGroupTextMessage(json, liveBean.getGroupId(), V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LiveLogUtils.show("关注了主播发送成功：" + json);
                // The same JSON is posted on im_send_own only after a successful send, so local
                // subscribers get exactly what went to the group, while a send error is ignored.
                LiveEventBus.get("im_send_own").post(json);
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

}
