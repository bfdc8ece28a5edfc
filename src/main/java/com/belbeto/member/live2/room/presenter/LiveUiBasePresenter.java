/*
 * Shared base for live room presenters that keeps the room's LiveBean in step with the server
 * detail endpoints. It also owns a red packet presenter that works on the same bean. setData
 * passes the bean to both this presenter and the red packet presenter, and onViewInter then loads
 * the received red packet list. getData refreshes the bean from the anchor or viewer detail
 * endpoint and pushes it back to the view. A public Handler is available to subclasses, and
 * onDestroy clears all its pending work.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.room.bean.LiveAnchorDetailBean;
import com.belbeto.member.live2.room.contract.LiveUiBaseContract;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveVipDetailBean;
import com.belbeto.member.live2.streaming.presenter.LiveBaseLoopPresenter;
import com.belbeto.member.live2.variety.popu.redPacket.LiveRedPacketPresenter;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CopyPropertiesUtils;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.functions.Function;

public abstract class LiveUiBasePresenter<T extends LiveUiBaseContract.IView> extends LiveBaseLoopPresenter<T> implements LiveUiBaseContract.IPresenter {
    /**
     * new Handler() binds to the Looper of the constructing thread, so tasks posted to it run on
     * that thread.
     */
    public Handler handler = new Handler();
    private LiveRedPacketPresenter redPacketPresenter;

    public LiveUiBasePresenter(Context context, Lifecycle lifecycle) {
        super(context, lifecycle);
        // The red packet presenter receives liveBean as it stands at construction; setData later
        // hands it the current bean.
        redPacketPresenter = new LiveRedPacketPresenter(context, lifecycle, liveBean, null);
    }


    @Override
    public void setData(LiveBean bean) {
        super.setData(bean);
        redPacketPresenter.setLiveBean(bean);
    }

    @Override
    public void onViewInter() {
        // The base setup runs first, then the red packet list is requested.
        super.onViewInter();
        redReceivePacketList();
    }

    @Override
    public void getData() {
        // The anchor flag picks the endpoint: anchors read the anchor broadcast detail and
        // everyone else the viewer detail, both keyed by anchor id.
        if (liveBean.isAnchor()) {
            LiveHttpService.getInstance().getAnchorBroadcastDetail(liveBean.getAnchorId())
                    .map(new Function<ObjectEty<LiveAnchorDetailBean>, ObjectEty<LiveBean>>() {
                        @Override
                        public ObjectEty<LiveBean> apply(ObjectEty<LiveAnchorDetailBean> anchorDetailBeanObjectEty) throws Exception {
                            // The detail response is rewrapped as ObjectEty<LiveBean> carrying the
                            // same code, so the observer sees a LiveBean result whichever endpoint
                            // was used.
                            ObjectEty<LiveBean> objectEty = new ObjectEty<>();
                            objectEty.setCode(anchorDetailBeanObjectEty.getCode());
                            if (anchorDetailBeanObjectEty != null && anchorDetailBeanObjectEty.getData() != null) {
                                LiveAnchorDetailBean data = anchorDetailBeanObjectEty.getData();
                                // The fetched detail takes the bean's current push URL before it
                                // is copied into liveBean.
                                data.setPushUrl(liveBean.convertAnchor().getPushUrl());
                                data.copyExtraProperties(liveBean);
                                CopyPropertiesUtils.copyProperties2(data, liveBean);
                                // The same liveBean instance is returned as data, so the view
                                // receives the shared object updated in place rather than a new
                                // bean.
                                objectEty.setData(liveBean);
                            } else {
                                // With no detail data the wrapper's data stays null, so onSuccess
                                // below skips the view update.
                                objectEty.setData(anchorDetailBeanObjectEty.getData());
                            }
                            return objectEty;
                        }
                    })
                    .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveBean>>(mLifecycle,null) {
                @Override
                public void onSuccess(ObjectEty<LiveBean> objectObjectEty) {
                    if (objectObjectEty != null && objectObjectEty.getData() != null) {
                        getView().setData(objectObjectEty.getData());
                        getView().setStatus();
                    }
                    // live_data_renew is posted with a null payload after every successful
                    // response, even when no data arrived, so listeners only learn that a refresh
                    // finished.
                    LiveEventBus.get("live_data_renew").post(null);
                }
            });
        } else {
            LiveHttpService.getInstance().getVipBroadcastDetail(liveBean.getAnchorId()).compose(RxTransformerUtils.observableTransformer())
                    .map(new Function<ObjectEty<LiveVipDetailBean>, ObjectEty<LiveBean>>() {
                        @Override
                        public ObjectEty<LiveBean> apply(ObjectEty<LiveVipDetailBean> liveVipDetailBeanObjectEty) throws Exception {
                            ObjectEty<LiveBean> objectEty = new ObjectEty<>();
                            objectEty.setCode(liveVipDetailBeanObjectEty.getCode());
                            if (liveVipDetailBeanObjectEty != null && liveVipDetailBeanObjectEty.getData() != null) {
                                LiveVipDetailBean data = liveVipDetailBeanObjectEty.getData();
                                // The viewer branch copies the detail the same way but does not
                                // set the push URL from the bean beforehand.
                                data.copyExtraProperties(liveBean);
                                CopyPropertiesUtils.copyProperties2(data, liveBean);
                                objectEty.setData(liveBean);
                            } else {
                                objectEty.setData(liveVipDetailBeanObjectEty.getData());
                            }
                            return objectEty;
                        }
                    }).subscribe(new BaseObserver<ObjectEty<LiveBean>>(mLifecycle,null) {
                @Override
                public void onSuccess(ObjectEty<LiveBean> objectObjectEty) {
                    if (objectObjectEty != null && objectObjectEty.getData() != null) {
                        getView().setData(objectObjectEty.getData());
                        getView().setStatus();
                    }
                    LiveEventBus.get("live_data_renew").post(null);
                }
            });
        }
    }

    //红包列表
    @Override
    public void redReceivePacketList() {
        // Delegates to the red packet presenter, which works on the bean passed in the last
        // setData.
        redPacketPresenter.redReceivePacketList();
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // A null token removes every pending callback and message on the handler, so nothing
        // posted by subclasses runs after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
