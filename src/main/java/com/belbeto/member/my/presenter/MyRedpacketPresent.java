/*
 * Fetches the user's red packets and coupons and reports each result to the listener with its own
 * code. Errors are reported too, with a null payload, so the screen hears back whether a request
 * succeeds or fails.
 */
package com.belbeto.member.my.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.my.entity.CouponsEty;
import com.belbeto.member.my.entity.MyRedpacketDto;
import com.belbeto.member.my.entity.MyRedpacketEty;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class MyRedpacketPresent extends  BasePresenter {

    public MyRedpacketPresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * isShowDialog decides whether the observer receives the presenter's context or null;
     * everything else is the same. Success reports code 1 with the full wrapper, and an error runs
     * the base handling first and then reports -1 with null.
     */
    public void getMyRedpacket(MyRedpacketDto myRedpacketDto, boolean isShowDialog) {
       HttpService.getInstance().getMyRedpacket(myRedpacketDto)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MyRedpacketEty>>(this.mLifecycle,isShowDialog?mContext:null) {
                    @Override
                    public void onSuccess(ObjectEty<MyRedpacketEty> entity) {
                        mListener.onRemoteDataCallBack(1, entity);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(-1, null);
                    }
                });
    }

    /**
     * The observer gets no context here. Success reports code 2, and errors also report 2 but with
     * null. Because super.onAllError is not called, the base error handling is skipped, unlike in
     * getMyRedpacket.
     */
    public void queryUserCoupon(Object params) {
        HttpService.getInstance().queryUserCoupon(params)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CouponsEty>>(this.mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CouponsEty> entity) {
                        mListener.onRemoteDataCallBack(2, entity);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(2, null);
                    }
                });
    }
}
