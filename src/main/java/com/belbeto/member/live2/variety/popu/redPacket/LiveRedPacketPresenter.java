/*
 * Wraps the red-packet network calls for one live stream and reports their results to an
 * IPresenterListener through onRemoteDataCallBack, tagged with the ICallBack codes. Each request
 * goes through LiveHttpService, the RxTransformerUtils transformer and a BaseObserver bound to the
 * lifecycle and context that BasePresenter holds. Robbing a type-3 packet can first send the wish
 * content as an IM message, and the rob request is made only once that send succeeds. After a
 * successful type-3 rob, the stream's packet list is fetched again and stored on the shared
 * LiveBean. The bean must be set, through the constructor or setLiveBean, before the IM send or
 * the list refresh can work.
 */
package com.belbeto.member.live2.variety.popu.redPacket;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveGiveRedPacketRequest;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketDetailBean;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketRecordBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveRedPacketPresenter extends BasePresenter {

    /**
     * Shared stream bean, read for the IM send and the stream id and written by
     * redReceivePacketList, so any other holder of the same object sees the stored list.
     */
    private LiveBean liveBean;

    /**
     * Codes passed as the first argument of onRemoteDataCallBack so one listener can tell the
     * three results apart; they are all negative.
     */
    public @interface ICallBack {
        int GIVE_SUC = -1;
        int ROB_SUC = -2;
        int LIST = -3;
    }

    public LiveRedPacketPresenter(Context mContext, Lifecycle mLifecycle, LiveBean liveBean, IPresenterListener mListener) {
        super(mContext, mLifecycle, mListener);
        setLiveBean(liveBean);
    }

    public void setLiveBean(LiveBean liveBean) {
        this.liveBean = liveBean;
    }


    /**
     * On success, forwards ety.getData() under GIVE_SUC; failures go through the custom onFailing
     * below.
     */
    public void giveRedPacket(LiveGiveRedPacketRequest request) {
        LiveHttpService.getInstance()
                .giveRedPacket(request)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        // With no listener, the result is dropped silently.
                        if (mListener != null) mListener.onRemoteDataCallBack(ICallBack.GIVE_SUC, ety.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty ety) {
                        // Code 1000123 opens the recharge dialog in place of the default failure
                        // handling; every other code falls through to BaseObserver.onFailing.
                        if (ety.getCode() == 1000123) {
                            LiveRechargeUtils.showRechargeDialog(mContext);
                        } else {
                            super.onFailing(ety);
                        }
                    }

                });
    }

    /**
     * 抢红包操作
     *
     * @param packetType 3 口令红包：先发送口令消息再抢
     */
    public void robRedPacket(String redPacketId, int packetType,String wishContent,boolean canRob) {
        // The wish content is sent first only when canRob is true and packetType is 3, and the rob
        // runs inside the send's success callback, so no rob is made if the send never succeeds.
        // Every other case robs directly, for example packetType 3 with canRob false.
        if (canRob && packetType==3){
            LiveCommonUtils.sendIm(wishContent, liveBean, new OnSuccessListener() {
                @Override
                public void onSuccess(Object obj) {
                    robRedPacket(redPacketId, packetType);
                }

            });
        }else {
            robRedPacket(redPacketId, packetType);
        }
    }

    /**
     * 抢红包请求
     */
    public void robRedPacket(String redPacketId, int packetType) {
        LiveHttpService.getInstance()
                .robRedPacket(redPacketId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveRedPacketDetailBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveRedPacketDetailBean> ety) {
                        // The type-3 list refresh sits inside this check, so it is skipped too
                        // when there is no listener.
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.ROB_SUC, ety.getData());
                            if (packetType == 3) {
                                // Stores the refreshed list on liveBean instead of sending a LIST
                                // callback.
                                redReceivePacketList();
                            }
                        }
                    }
                });
    }

    /**
     * 获取直播的红包列表
     */
    public void redPacketList(String streamId) {
        // Asks for the list with second argument 0, while redReceivePacketList calls the same
        // endpoint with 1.
        LiveHttpService.getInstance()
                .redPacketList(streamId, 0)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveRedPacketRecordBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LiveRedPacketRecordBean> ety) {
                        // Null data produces no callback, so a caller waiting for LIST, such as
                        // the record popup's show, gets nothing.
                        if (mListener != null  && ety.getData() != null) {
                            mListener.onRemoteDataCallBack(ICallBack.LIST, ety.getData());
                        }
                    }

                });
    }

    /**
     * 获取直播的红包列表并保存到 liveBean
     */
    public void redReceivePacketList() {
        // Each of these guards returns without a request: a null bean, showRedPacket other than 1,
        // or an empty stream id.
        if (liveBean == null) {
            return;
        }
        if (liveBean.getShowRedPacket() != 1) {
            return;
        }
        if (TextUtils.isEmpty(liveBean.getStreamId())) {
            return;
        }

        LiveHttpService.getInstance()
                .redPacketList(liveBean.getStreamId(), 1)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveRedPacketRecordBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LiveRedPacketRecordBean> ety) {
                        // Null data leaves the bean's previous list in place; no listener is
                        // called.
                        if (ety.getData() != null) {
                            liveBean.setListRedPacket(ety.getData());
                        }
                    }
                });

    }
}
