/*
 * Wraps the login screen's network calls: each request goes through the shared Rx transformer and
 * a BaseObserver built from the presenter's lifecycle and context. Results reach the listener as
 * request codes: 1 for a sent verification code, 2 for a login success and 4001 for a blocked
 * account. The IM signature request reports to its own callback instead. Other failures get
 * BaseObserver's default handling.
 */
package com.belbeto.member.login;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.login.bean.UserInfoEty;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LoginPresent extends BasePresenter {

    public LoginPresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * 获取登录验证码
     * @param mobile
     * @param type
     */
    public void getVc(String mobile, String type) {
        // Only success is forwarded, as code 1 with the reply's string data.
        HttpService.getInstance().getVc(mobile, type)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> ety) {
                        mListener.onRemoteDataCallBack(1, ety);
                    }
                });
    }

    /**
     * 手机号登录
     * @param obj
     */
    public void login(Object obj) {
        HttpService.getInstance().login(obj)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<UserInfoEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<UserInfoEty> ety) {
                        mListener.onRemoteDataCallBack(2, ety);
                    }

                    @Override
                    public void onFailing(ObjectEty<UserInfoEty> ety) {
                        // A 4001 reply is handed to the listener instead of the default failure
                        // handling; any other code falls through to it.
                        if(ety.getCode() == 4001){
                            mListener.onRemoteDataCallBack(4001, ety);
                        }else {
                            super.onFailing(ety);
                        }
                    }
                });
    }

    /**
     * 获取IM 用户id用户密钥key
     */
    public void imUsersMe(IPlayListener.IImUsersMe imUsersMe) {
        PlayHttpService.getInstance().imUsersMe()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext){

                    @Override
                    public void onSuccess(ObjectEty<String> stringObjectEty) {
                        imUsersMe.onSuccess(stringObjectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        // Base error handling runs first, then the callback's onFail; a success
                        // hands the data string to onSuccess.
                        super.onAllError();
                        imUsersMe.onFail();
                    }
                });
    }

}
