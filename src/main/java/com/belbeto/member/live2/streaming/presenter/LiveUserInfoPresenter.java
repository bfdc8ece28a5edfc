/*
 * Backs a member info card in a live room. It loads the online card for a viewed member and
 * follows or unfollows that member. Every result goes to the IPresenterListener as an integer code
 * rather than a separate callback: the card load answers -100 with the data or -101 with null, and
 * both follow calls answer -102 with the new follow state. When the member is the room's anchor,
 * the stream id goes with the request and success is also posted on "ui_follow". A follow in that
 * case additionally sends a group IM notice.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveImMsg;
import com.belbeto.member.live2.streaming.bean.LiveImUser;
import com.belbeto.member.live2.streaming.bean.LiveOnlineCard;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CopyPropertiesUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveUserInfoPresenter extends BasePresenter {

    public LiveUserInfoPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Listeners tell results apart only by code: -100 carries ety.getData() as returned, and -101
     * (from onAllError) carries null. A listener must therefore check the code before casting the
     * payload.
     */
    public void getData(String streamId, String focusedVipId) {
        LiveHttpService.getInstance().getOnlineCard(streamId, focusedVipId)
                .compose(RxTransformerUtils.<ObjectEty<LiveOnlineCard>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveOnlineCard>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveOnlineCard> ety) {
                        mListener.onRemoteDataCallBack(-100, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(-101, null);
                    }
                });
    }

    public void follow(LiveBean liveBean, String focusedVipId) {
        // isRoom is true only when focusedVipId equals the anchor's id; TextUtils.equals also
        // counts two nulls as equal. In that case the stream id is sent, otherwise null is sent.
        // Example: for anchor A in stream S, focusing A sends (S, A), while focusing member B
        // sends (null, B).
        boolean isRoom =TextUtils.equals(liveBean.getAnchorVipId(),focusedVipId);
        LiveHttpService.getInstance().createFollow(isRoom?liveBean.getStreamId():null, focusedVipId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Boolean> booleanObjectEty) {
                mListener.onRemoteDataCallBack(-102, true);
                // The anchor comparison is evaluated again rather than read from isRoom. Only for
                // the anchor is the room UI told through ui_follow and the IM notice sent.
                if(TextUtils.equals(liveBean.getAnchorVipId(),focusedVipId)){
                    LiveEventBus.get("ui_follow").post(true);
                    sendFollow(liveBean);
                }
            }
        });
    }

    public void cancelFollow(LiveBean liveBean, String focusedVipId) {
        boolean isRoom =TextUtils.equals(liveBean.getAnchorVipId(),focusedVipId);
        LiveHttpService.getInstance().cancelFollow(isRoom?liveBean.getStreamId():null, focusedVipId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Boolean> booleanObjectEty) {
                // Unfollow reports false under -102 and notifies ui_follow for the anchor, but
                // sends no IM message.
                mListener.onRemoteDataCallBack(-102, false);
                if(TextUtils.equals(liveBean.getAnchorVipId(),focusedVipId)){
                    LiveEventBus.get("ui_follow").post(false);
                }
            }
        });
    }

    /**
     * Follows the same notice path as the room presenter's sendFollow. It skips everything when
     * there is no IM user; otherwise it sends a type 107 system message with the copied profile
     * and nickname-based text. On success it logs the JSON and echoes it on im_send_own.
     */
    private void sendFollow(LiveBean liveBean) {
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
                LiveEventBus.get("im_send_own").post(json);
            }

            @Override
            public void onError(int i, String s) {
            }
        });

    }
}
