/*
 * Loads, searches and changes a live room's administrators over HTTP and, after a change,
 * announces it to the room's chat group. getData and search report to mListener in the same shape
 * under code -100. update reports through its own callback and then calls sendAdmin. sendAdmin
 * posts a JSON system message to the Tencent IM group and re-posts it locally on LiveEventBus.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.room.bean.LiveSearchAdministrator;
import com.belbeto.member.live2.streaming.bean.LiveAdminMsg;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.List;

public class LiveAdministratorPresenter extends BasePresenter {

    public LiveAdministratorPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(String anchorId) {
        LiveHttpService.getInstance().getAdministrator(anchorId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LiveSearchAdministrator>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<LiveSearchAdministrator>> ety) {
                        if (ety != null && ety.getData() != null) {
                            // The Pair's first value is false for the full list, while search
                            // sends true with its results. One handler can therefore tell which
                            // request a list came from.
                            mListener.onRemoteDataCallBack(-100, new Pair<>(false, ety.getData()));
                        }else{
                            mListener.onRemoteDataCallBack(-101,null);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // Any error, after the base handling, reports -101 with null, the same
                        // code as an empty response.
                        mListener.onRemoteDataCallBack(-101,null);
                    }
                });
    }

    public void search(String anchorId, String keywords) {
        LiveHttpService.getInstance().searchAdministrator(anchorId, keywords)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LiveSearchAdministrator>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<LiveSearchAdministrator>> ety) {
                        if (ety != null && ety.getData() != null) {
                            mListener.onRemoteDataCallBack(-100, new Pair<>(true,ety.getData()));
                        }else{
                            mListener.onRemoteDataCallBack(-101,null);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(-101,null);
                    }

                });
    }


    public void update(String anchorId, boolean flag, String vipId, OnSuccessListener<Boolean> successListener) {
        LiveHttpService.getInstance().updateAdministrator(anchorId,flag,vipId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle,mContext){

                    @Override
                    public void onSuccess(ObjectEty ety) {
                        // The change counts as done only when the response carries data; the
                        // caller then gets the flag and the group message goes out. When
                        // successListener is null, no group message is sent either.
                        if (ety != null && ety.getData() != null) {
                            if (successListener != null) {
                                successListener.onSuccess(flag);
                                sendAdmin(anchorId,vipId,flag);
                            }
                        }
                    }

                });
    }

    /**
     * Builds a system message of type 0x6d whose content holds vipId and an admin flag of 1 when
     * flag is true and 0 otherwise. It serializes the message with Gson and sends it as a group
     * text message, using anchorId as the group ID.
     */
    private void sendAdmin(String anchorId, String vipId, boolean flag) {
        LiveSystemMsgBean msgBean = new LiveSystemMsgBean();
        msgBean.setType(0x6d);
        LiveAdminMsg liveAdminMsg = new LiveAdminMsg();
        liveAdminMsg.setUserId(vipId);
        liveAdminMsg.setAdminFlag(flag?1:0);
        msgBean.setNotifyContent(liveAdminMsg);
        String json = GsonUtils.toJson(msgBean);
        V2TIMManager.getInstance().sendGroupTextMessage(json, anchorId, 1, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage msg) {
                LiveLogUtils.show("设置管理员成功："+json);
                // On success the same JSON string is posted on the im_send_own LiveEventBus
                // channel. Send errors are ignored, so nothing is posted locally in that case.
                LiveEventBus.get("im_send_own").post(json);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

}
