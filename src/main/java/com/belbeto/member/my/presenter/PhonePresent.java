/*
 * Wraps three mobile-number requests: asking for a vc for a mobile, checking a mobile together
 * with a vc, and replacing pastMobile with a new mobile. Each reports to the constructor's
 * listener with its own code (1, 2 or 3) and the whole response object. The class keeps no state
 * of its own, and none of the observers override error handling, so only successes reach the
 * listener.
 */
package com.belbeto.member.my.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class PhonePresent extends BasePresenter {

    public PhonePresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getVc(String mobile, String vc) {
        HttpService.getInstance().getVc(mobile, vc).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> response) {
                        // Passes the ObjectEty<String> wrapper rather than its data, so the
                        // listener unwraps it.
                        mListener.onRemoteDataCallBack(1, response);
                    }
                });
    }

    public void checkMobile(String mobile, String vc) {
        HttpService.getInstance().checkMobile(mobile, vc).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity response) {
                        mListener.onRemoteDataCallBack(2, response);
                    }
                });
    }

    public void updateVipMobile(String pastMobile ,String mobile, String vc) {
        HttpService.getInstance().updateVipMobile(pastMobile,mobile, vc).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity response) {
                        mListener.onRemoteDataCallBack(3, response);
                    }
                });
    }

}
