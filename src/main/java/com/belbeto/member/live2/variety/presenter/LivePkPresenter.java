/*
 * Sends the room's PK-related HTTP requests and hands each successful result to the listener.
 * Every method follows one path: it calls the service, applies the shared transformer, and
 * subscribes with an observer tied to the lifecycle. On success it passes the response data to
 * onRemoteDataCallBack with a code unique to that method, numbered 1 to 11 in declaration order.
 * The listener can tell responses apart only by that code, so the codes must stay distinct. Each
 * method overrides only onSuccess, so no code is sent from here on failure.
 */
package com.belbeto.member.live2.variety.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LivePkHistory;
import com.belbeto.member.live2.variety.bean.CreatePkBean;
import com.belbeto.member.live2.variety.bean.LivePKRankBean;
import com.belbeto.member.live2.variety.bean.PKTotalRank;
import com.belbeto.member.live2.variety.bean.PkActBean;
import com.belbeto.member.live2.variety.bean.PkLaunchInfoBean;
import com.belbeto.member.live2.variety.bean.Pkbean;
import com.belbeto.member.live2.variety.bean.RankConfig;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.List;

public class LivePkPresenter extends BasePresenter {

    public LivePkPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Creates a PK from the given bean, and the Boolean result arrives under code 1.
     */
    public void createPK(CreatePkBean bean) {
        LiveHttpService.getInstance().createPk(bean)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> object) {
                        mListener.onRemoteDataCallBack(1, object.getData());
                    }
                });
    }


    /**
     * Fetches the PK activity by id, and the PkActBean data arrives under code 2.
     */
    public void getPkInfo(String id) {
        LiveHttpService.getInstance().pkActInfo(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PkActBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PkActBean> object) {
                        mListener.onRemoteDataCallBack(2, object.getData());
                    }
                });
    }

    /**
     * Fetches the launch info for the given id, which comes back under code 3.
     */
    public void getPkLaunchInfo(String id) {
        LiveHttpService.getInstance().pkLaunchInfo(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PkLaunchInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PkLaunchInfoBean> object) {
                        mListener.onRemoteDataCallBack(3, object.getData());
                    }
                });
    }

    /**
     * Fetches the history, and the list arrives under code 4 exactly as the response's data holds
     * it, with no copying or filtering here.
     */
    public void getPkHistory(String id) {
        LiveHttpService.getInstance().getPkHistory(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LivePkHistory>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<LivePkHistory>> object) {
                        mListener.onRemoteDataCallBack(4, object.getData());
                    }
                });
    }

    /**
     * Unlike every other request here, this observer is built without the context. The rank list
     * arrives under code 5.
     */
    public void getPkRank(String id) {
        LiveHttpService.getInstance().getPkRank(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LivePKRankBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<LivePKRankBean>> object) {
                        mListener.onRemoteDataCallBack(5, object.getData());
                    }
                });
    }

    /**
     * Sends the new status together with the list of PK ids, and the Boolean result uses code 6.
     */
    public void updatePk(String id, int status, List<Long> pkId) {
        LiveHttpService.getInstance().updatePk(id, status, pkId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> object) {
                        mListener.onRemoteDataCallBack(6, object.getData());
                    }
                });
    }

    /**
     * Asks about PK state for the given broadcast id, and the Pkbean answer uses code 7.
     */
    public void queryInPk(String liveBroadcastId) {
        LiveHttpService.getInstance().queryInPk(liveBroadcastId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Pkbean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Pkbean> object) {
                        mListener.onRemoteDataCallBack(7, object.getData());
                    }
                });
    }

    /**
     * All fifteen arguments go to vipAssistance in the same order. Many share the long type, so
     * swapping two of them still compiles, which means any change must keep both lists aligned.
     * The Integer result uses code 8.
     */
    public void assistance(long id, long vipId, int voucher, String userName, String portrait, long voucherNumber,
                           long beReceiveUserId, String beReceiveUserName, long splitRatio, long linkMicLogId, long liveBroadcastId,
                           long liveReceiveUserId, String liveReceiveUserName, String liveReceiveUserPortrait, int sendGiftNumber) {
        LiveHttpService.getInstance().vipAssistance(id, vipId, voucher, userName, portrait, voucherNumber,
                beReceiveUserId, beReceiveUserName, splitRatio, linkMicLogId, liveBroadcastId, liveReceiveUserId,
                liveReceiveUserName, liveReceiveUserPortrait, sendGiftNumber)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Integer>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Integer> object) {
                        mListener.onRemoteDataCallBack(8, object.getData());
                    }
                });
    }

    /**
     * Ends the PK with this numeric id, unlike the string ids of the earlier calls. The Boolean
     * result uses code 9.
     */
    public void terminalPk(long id) {
        LiveHttpService.getInstance().terminalPk(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> object) {
                        mListener.onRemoteDataCallBack(9, object.getData());
                    }
                });
    }

    /**
     * Fetches the total PK ranking for a numeric id, which arrives under code 10.
     */
    public void getPKTotalRank(long id) {
        LiveHttpService.getInstance().getTotalRank(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PKTotalRank>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PKTotalRank> object) {
                        mListener.onRemoteDataCallBack(10, object.getData());
                    }
                });
    }

    /**
     * This is the only request here that goes through PlayHttpService instead of LiveHttpService.
     * The list of rank configs uses code 11.
     */
    public void queryByLiveBroadcastId(String liveBroadcastId) {
        PlayHttpService.getInstance().queryByLiveBroadcastId(liveBroadcastId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<RankConfig>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<RankConfig>> object) {
                        mListener.onRemoteDataCallBack(11, object.getData());
                    }
                });
    }
}
