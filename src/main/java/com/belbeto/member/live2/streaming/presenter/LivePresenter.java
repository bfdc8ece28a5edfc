/*
 * Fetches a live room's detail, merges it into the caller's LiveBean and reports the merged bean
 * to the listener. It then fires events to reload the room's goods and data. The request's
 * Disposable is kept, so leaving the view cancels a request still in flight. getIntroduce
 * separately looks up the room record for streamId and hands back only its cover.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.room.bean.LiveBroadcast;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveVipDetailBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CopyPropertiesUtils;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class LivePresenter extends LiveBaseLoopPresenter {
    private Disposable mDisposableData;

    public LivePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(LiveBean bean) {
        if (bean == null) {//当传递一条ID过去，此时bean可能为空
            // With no bean there is nothing to request, so only view status 8 is posted and the
            // listener is not called.
            LiveViewStatusUtils.post(8);
            return;
        }
        // Status 10000 skips the network and reports the given bean as is with -100.
        if (10000 == bean.getLiveStatus()) {
            mListener.onRemoteDataCallBack(-100, bean);
            return;
        }
        LiveHttpService.getInstance().getVipBroadcastDetail(bean.getAnchorId()).map(new Function<ObjectEty<LiveVipDetailBean>, ObjectEty<LiveVipDetailBean>>() {
            @Override
            public ObjectEty<LiveVipDetailBean> apply(ObjectEty<LiveVipDetailBean> data) throws Exception {
                if (data != null && data.getData() != null) {
                    LiveVipDetailBean vipDetail = data.getData();
                    if (bean.getLiveStatus() == 3)
                        bean.setShopCart(null);//购物车不需要显示数据
                    // Order matters here. The detail first takes extra values from the bean, and
                    // only then is the detail copied onto the bean. The bean, not the server
                    // object, is what the view receives.
                    vipDetail.copyExtraProperties(bean);
                    CopyPropertiesUtils.copyProperties2(vipDetail, bean);
                    getView().setData(bean);
                    // When the caller's bean is itself a LiveVipDetailBean, the emitted payload is
                    // swapped for that same merged instance.
                    if (bean instanceof LiveVipDetailBean) {
                        data.setData((LiveVipDetailBean) bean);
                    }
                }
                return data;
            }
        }).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveVipDetailBean>>(mLifecycle, mContext) {

            @Override
            public void onSubscribe(Disposable d) {
                mDisposableData = d;
            }

            @Override
            public void onSuccess(ObjectEty<LiveVipDetailBean> data) {
                // A null response reports -101. A response with null data still reports -100, with
                // a null payload.
                if (data != null) {
                    mListener.onRemoteDataCallBack(-100, data.getData());
                    LiveEventBus.get("type_goods_room_reload").post(null);//重新获取直播间商品
                } else {
                    mListener.onRemoteDataCallBack(-101, null);
                }

                LiveEventBus.get("live_data_renew").post(null);
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                // Errors report -101, the same code as a null response.
                mListener.onRemoteDataCallBack(-101, null);
            }
        });
    }

    public void getIntroduce(OnSuccessListener<String> listener) {
        // A callback happens only when the response has data and a listener was given, and it
        // carries just the cover string.
        LiveHttpService.getInstance().getRoomVo(streamId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveBroadcast>>(mLifecycle, null) {
            @Override
            public void onSuccess(ObjectEty<LiveBroadcast> data) {
                if (data != null) {
                    if (data.getData() != null && listener != null)
                        listener.onSuccess(data.getData().getCover());
                }
            }
        });
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
        // Cancels the detail request only while it is still running, so no result reaches the
        // listener after the view leaves.
        if (mDisposableData != null && !mDisposableData.isDisposed())
            mDisposableData.dispose();
    }
}
