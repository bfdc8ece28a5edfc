/*
 * Loads cook-related data from LiveHttpService and hands each result to an IPresenterListener as
 * an int code plus a payload. Every request composes RxTransformerUtils.observableTransformer onto
 * the service observable. A BaseObserver bound to the inherited lifecycle then calls either
 * onSuccess or onAllError. getUser, getTaskData and getLiveData report ICallBack codes to the
 * listener given at construction. The moment and invite methods take their own listener and use
 * literal codes.
 */
package com.belbeto.member.live2.cook.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.live2.beautifultime.bean.LiveMomentAgreeBean;
import com.belbeto.member.live2.cook.bean.LiveMomentBean;
import com.belbeto.member.live2.cook.bean.MomentInviteDetailBean;
import com.belbeto.member.live2.cook.bean.WomanCookBean;
import com.belbeto.member.live2.cook.bean.WomanCookLiveBean;
import com.belbeto.member.live2.cook.bean.WomanCookTaskBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class WomanCookPresenter extends BasePresenter {


    /**
     * Serves only as a holder of int constants, whose fields are implicitly public static final.
     * DATA_TASK and ERROR_TASK reuse -1 and -2 from DATA_USER and ERROR_USER. A listener that
     * handles both calls must therefore tell them apart by payload or by which request it made.
     */
    public @interface ICallBack {

        int DATA_USER = -1;
        int ERROR_USER = -2;

        int DATA_TASK = -1;
        int ERROR_TASK = -2;

        /**
         * These equal the literal -3 and -4 used by the moment and invite methods below.
         */
        int DATA_LIVE = -3;
        int ERROR_LIVE = -4;
    }

    public WomanCookPresenter(Context context, Lifecycle lifecycle, IPresenterListener listenter) {
        super(context, lifecycle, listenter);
    }

    /**
     * Fetches the sign-up cook home data for vipId. A non-null response sends its inner data with
     * DATA_USER; a null response or any error sends null with ERROR_USER.
     */
    public void getUser(String vipId) {
        LiveHttpService.getInstance().getSignUpCookHome(vipId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<WomanCookBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<WomanCookBean> data) {
                if (data != null)
                    mListener.onRemoteDataCallBack(ICallBack.DATA_USER, data.getData());
                else
                    mListener.onRemoteDataCallBack(ICallBack.ERROR_USER, null);
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                // super.onAllError runs first, so BaseObserver's own error handling happens before
                // the listener receives ERROR_USER.
                mListener.onRemoteDataCallBack(ICallBack.ERROR_USER, null);
            }
        });
    }


    public void getTaskData(String themeType, int pageNo, int pageSize) {
        // Uses the cached play address and falls back to CacheHelp.createDefaultAddress. If that
        // also returns null, both coordinates stay 0.
        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
        if (playRealAddress == null) {
            playRealAddress = CacheHelp.instance().createDefaultAddress();
        }
        double lat = 0, lng = 0;
        if (playRealAddress != null) {
            lat = playRealAddress.getAddressLat();
            lng = playRealAddress.getAddressLng();
        }
        // The service takes longitude before latitude. BaseObserver gets the context only for page
        // 1; later pages pass null.
        LiveHttpService.getInstance().getCookTask(themeType, lng, lat, pageNo, pageSize).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<WomanCookTaskBean>>>(mLifecycle, pageNo == 1 ? mContext : null) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<WomanCookTaskBean>> data) {
                        if (data != null)
                            mListener.onRemoteDataCallBack(ICallBack.DATA_TASK, data.getData());
                        else
                            mListener.onRemoteDataCallBack(ICallBack.ERROR_TASK, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.ERROR_TASK, null);
                    }
                });
    }

    /**
     * Pages through the cook's live broadcasts for vipId and reports DATA_LIVE with the page or
     * ERROR_LIVE with null. As in getTaskData, the context reaches BaseObserver only when pageNo
     * is 1.
     */
    public void getLiveData(String vipId, int pageNo, int pageSize) {
        LiveHttpService.getInstance().getLiveCookBroadcast(vipId, pageNo, pageSize).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<WomanCookLiveBean>>>(mLifecycle, pageNo == 1 ? mContext : null) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<WomanCookLiveBean>> data) {
                        if (data != null)
                            mListener.onRemoteDataCallBack(ICallBack.DATA_LIVE, data.getData());
                        else
                            mListener.onRemoteDataCallBack(ICallBack.ERROR_LIVE, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.ERROR_LIVE, null);
                    }
                });
    }


    /**
     * The mListener parameter shadows the inherited field, so results go to the caller's listener:
     * -3 with the detail on success, -4 with null on any error.
     */
    public void momentInviteDetail(String momentInviteId,  IPresenterListener mListener) {
        LiveHttpService.getInstance().momentInviteDetail(momentInviteId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<MomentInviteDetailBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<MomentInviteDetailBean> data) {
                mListener.onRemoteDataCallBack(-3, data.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(-4, null);
            }
        });
    }




    /**
     * Loads a page of LiveMomentBean for the given request and reports to the supplied listener:
     * -3 with the page on success, -4 with null on error.
     */
    public void vipMomentList(Object request,IPresenterListener mListener) {
        LiveHttpService.getInstance().vipMomentList(request).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<LiveMomentBean>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<LiveMomentBean>> data) {
                mListener.onRemoteDataCallBack(-3, data.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(-4, null);
            }
        });
    }



    /**
     * Success and error both report code -3, so the listener can tell them apart only by the
     * payload, which is null after an error.
     */
    public void inviteReject(Object request,IPresenterListener mListener) {
        LiveHttpService.getInstance().inviteReject(request).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> data) {
                mListener.onRemoteDataCallBack(-3, data.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(-3, null);
            }
        });
    }



    /**
     * Reports like inviteReject: -3 either way, with the LiveMomentAgreeBean on success and null
     * on error.
     */
    public void inviteAgree(Object request,IPresenterListener mListener) {
        LiveHttpService.getInstance().inviteAgree(request).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveMomentAgreeBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<LiveMomentAgreeBean> data) {
                mListener.onRemoteDataCallBack(-3, data.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(-3, null);
            }
        });
    }



}
