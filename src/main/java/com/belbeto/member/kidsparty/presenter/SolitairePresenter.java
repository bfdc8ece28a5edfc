/*
 * Sends the solitaire, check-in/out and gift requests of a kids-party activity through
 * KidPartyHttpService and PlayHttpService, and forwards each result to a listener under a bare
 * integer code. The codes repeat across calls: 1 for create, history, detail and gift success; 3
 * for stop and check-in detail; 4 for every check call and the gift list; 5 for the wallet. A
 * listener must therefore know which request it made. The check methods take their own listener;
 * checkInOutDetail falls back to mListener when it is null, while the others call it directly. No
 * state is kept between calls.
 */
package com.belbeto.member.kidsparty.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.kidsparty.bean.KidJoinCheckBean;
import com.belbeto.member.kidsparty.bean.KidOrganizerCheckBean;
import com.belbeto.member.kidsparty.bean.KidSolitaireJoinBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.KidPartyHttpService;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.ArrayList;
import java.util.List;

public class SolitairePresenter extends BasePresenter {

    public SolitairePresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener mPresenterListener) {
        super(mContext, mLifecycle, mPresenterListener);
    }

    /**
     * The body is passed to the service as given; on success its data goes out under code 1.
     */
    public void createSolitaire(Object body) {
        KidPartyHttpService.getInstance().createSolitaire(body).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<BaseResponseEntity>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<BaseResponseEntity> objectEty) {
                        mListener.onRemoteDataCallBack(1, objectEty.getData());
                    }
                });
    }

    /**
     * History and detail both report under code 1, so one listener cannot tell their results apart
     * by code alone.
     */
    public void solitaireHistory(String actId) {
        KidPartyHttpService.getInstance().solitaireHistory(actId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<KidSolitaireJoinBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<KidSolitaireJoinBean> objectEty) {
                        mListener.onRemoteDataCallBack(1, objectEty.getData());
                    }
                });
    }

    public void solitaireDetail(String actId) {
        KidPartyHttpService.getInstance().solitaireDetail(actId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidSolitaireJoinBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<KidSolitaireJoinBean> objectEty) {
                        mListener.onRemoteDataCallBack(1, objectEty.getData());
                    }
                });
    }

    /**
     * Success reports code 2 with the literal "success". Failure runs the base handling and then
     * reports code 2 with null, so the listener tells the two outcomes apart by whether the data
     * is null.
     */
    public void solitaireJoin(Object body) {
        KidPartyHttpService.getInstance().solitaireJoin(body).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity objectEty) {
                        mListener.onRemoteDataCallBack(2, "success");
                    }

                    @Override
                    public void onFailing(BaseResponseEntity objectEty) {
                        super.onFailing(objectEty);
                        mListener.onRemoteDataCallBack(2, null);
                    }
                });
    }

    /**
     * Only success is forwarded, as code 3 with null data; failures get just the base handling.
     */
    public void solitaireStop(String actId) {
        KidPartyHttpService.getInstance().solitaireStop(actId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity objectEty) {
                        mListener.onRemoteDataCallBack(3, null);
                    }
                });
    }

    /**
     * Builds the JSON body from the activity id and the given coordinates. The result goes to
     * presenterListener when one is supplied, otherwise to mListener.
     */
    public void checkInOutDetail(String actId, double poiLatitude, double poiLongitude, IPresenterListener presenterListener) {
        JSONObject object = new JSONObject();
        object.put("actId", actId);
        object.put("latitude", poiLatitude);
        object.put("longitude", poiLongitude);
        KidPartyHttpService.getInstance().checkInOutDetail(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidJoinCheckBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<KidJoinCheckBean> objectEty) {
                        if (presenterListener != null)
                            presenterListener.onRemoteDataCallBack(3, objectEty.getData());
                        else
                            mListener.onRemoteDataCallBack(3, objectEty.getData());
                    }
                });
    }

    /**
     * i is sent unchanged as signType along with the coordinates. presenterListener must be
     * non-null, because onSuccess calls it with no fallback.
     */
    public void checkInOut(String actId, double poiLatitude, double poiLongitude, int i, IPresenterListener presenterListener) {
        JSONObject object = new JSONObject();
        object.put("actId", actId);
        object.put("latitude", poiLatitude);
        object.put("longitude", poiLongitude);
        object.put("signType", i);
        KidPartyHttpService.getInstance().checkInOut(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {
                        presenterListener.onRemoteDataCallBack(4, null);
                    }
                });
    }

    /**
     * i is sent unchanged with the activity and vip ids; the returned check data goes to
     * presenterListener under code 4.
     */
    public void organizerCheckDetail(String actId, String vipId, int i, IPresenterListener presenterListener) {
        KidPartyHttpService.getInstance().organizerCheckDetail(actId, vipId, i).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidOrganizerCheckBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<KidOrganizerCheckBean> baseResponseEntity) {
                        presenterListener.onRemoteDataCallBack(4, baseResponseEntity.getData());
                    }
                });
    }

    /**
     * The single vipId is wrapped in a one-element list under vipIds. Success reports code 4 with
     * null data to presenterListener, which must be non-null.
     */
    public void organizerCheck(String actId, String vipId, int i, IPresenterListener presenterListener) {
        List<String> integerList = new ArrayList<>();
        integerList.add(vipId);
        JSONObject object = new JSONObject();
        object.put("actId", actId);
        object.put("signType", i);
        object.put("vipIds", integerList);
        KidPartyHttpService.getInstance().organizerCheck(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {
                        presenterListener.onRemoteDataCallBack(4, null);
                    }
                });
    }

    /**
     * source is sent as signSource and type as signType; the returned check data goes to
     * presenterListener under code 4.
     */
    public void checkQrcode(String actId, int source, int type, IPresenterListener presenterListener) {
        JSONObject object = new JSONObject();
        object.put("actId", actId);
        object.put("signType", type);
        object.put("signSource", source);
        KidPartyHttpService.getInstance().checkQrcode(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidOrganizerCheckBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<KidOrganizerCheckBean> baseResponseEntity) {
                        presenterListener.onRemoteDataCallBack(4, baseResponseEntity.getData());
                    }
                });
    }

    /**
     * 獲取禮物列表
     */
    public void getPlayVipGifts() {
        // Always asks for the first page of up to 100 gifts of type 1.
        JSONObject object = new JSONObject();
        object.put("type", 1);
        object.put("pageNum", 1);
        object.put("pageSize", 100);
        PlayHttpService.getInstance().getPlayVipGifts(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<GiftBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<GiftBean>> giftBeanListEty) {
                        mListener.onRemoteDataCallBack(4, giftBeanListEty.getData());
                    }

                    // Any error reports code 4 with null data and skips the base error handling.
                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(4, null);
                    }
                });
    }

    /**
     * 獲取錢包
     */
    public void getPlayVipWallet() {
        // The only observer here built with the context as well as the lifecycle; the wallet data
        // goes out under code 5.
        PlayHttpService.getInstance().getPlayVipWallet().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<VipWalletBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<VipWalletBean> vipWalletBeanObjectEty) {
                        mListener.onRemoteDataCallBack(5, vipWalletBeanObjectEty.getData());
                    }
                });
    }

    /**
     * 赠送礼物
     */
    public void giftReward(String bizId, String giftId, String vipId) {
        // The gift id is sent as playGiftId and the receiving vip as toVipId.
        JSONObject object = new JSONObject();
        object.put("bizId", bizId);
        object.put("playGiftId", giftId);
        object.put("toVipId", vipId);
        PlayHttpService.getInstance().giftReward(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity objectEty) {
                        mListener.onRemoteDataCallBack(1, null);
                    }

                    @Override
                    public void onFailing(BaseResponseEntity objectEty) {
                        // Code 1000123 is forwarded as the result code itself and skips the base
                        // handling. Any other failure reports 1000124 and then runs the base
                        // handling.
                        if (objectEty.getCode() == 1000123) {
                            mListener.onRemoteDataCallBack(1000123, null);
                        } else {
                            mListener.onRemoteDataCallBack(1000124, null);
                            super.onFailing(objectEty);
                        }
                    }
                });
    }
}
