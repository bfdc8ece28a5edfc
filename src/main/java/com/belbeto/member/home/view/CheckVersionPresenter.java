/*
 * Sends version-check, logout, registration-id and copy-writing requests and hands the results to
 * a CheckVersionContract listener. Each method builds an Rx call from HttpService or
 * PlayHttpService and applies RxTransformerUtils.observableTransformer(). It then subscribes a
 * BaseObserver tied to mLifecycle, whose success and error hooks forward to the listener. Results
 * that share onRemoteDataCallBack are told apart by an integer code.
 */
package com.belbeto.member.home.view;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.belbeto.member.base.bean.NewVersionInfo;
import com.belbeto.member.base.bean.VersionDto;
import com.belbeto.member.home.view.contract.CheckVersionContract;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class CheckVersionPresenter extends BasePresenter {

    /**
     * The same listener passed to the superclass, kept here with its contract type so the contract
     * callbacks can be called directly.
     */
    private CheckVersionContract mListener;

    public CheckVersionPresenter(Context context, Lifecycle lifecycle, CheckVersionContract listener) {
        super(context, lifecycle, listener);
        this.mListener = listener;
    }

    /**
     * Reports the server's version data on success. A failure that has a server reply passes that
     * reply's message, and any other error passes an empty message.
     */
    public void getVersionInfo(VersionDto versionDto) {
        HttpService.getInstance().checkVersion(versionDto).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<NewVersionInfo>>(mLifecycle) {
            @Override
            public void onSuccess(ObjectEty<NewVersionInfo> newVersionInfoObjectEty) {
                mListener.onRemoteCheckVersionSuccess(newVersionInfoObjectEty.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteCheckVersionFail("");
            }

            @Override
            public void onFailing(ObjectEty<NewVersionInfo> objectEty) {
                mListener.onRemoteCheckVersionFail(objectEty.getMessage());
            }
        });
    }

    /**
     * The result arrives through onRemoteDataCallBack with code 1: the response entity on success,
     * or null on error, so the receiver must accept null.
     */
    public void logout() {
        HttpService.getInstance().logout().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
            @Override
            public void onSuccess(BaseResponseEntity baseResponseEntity) {
                mListener.onRemoteDataCallBack(1, baseResponseEntity);
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(1, null);
            }
        });
    }

    /**
     * Posts a JSON body of the form {"registrationId": id}. The reply is ignored, and errors get
     * only the observer's default handling.
     */
    public void saveRegistrationInfo(String registrationId){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("registrationId",registrationId);
        HttpService.getInstance().saveRegistrationInfo(jsonObject).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
            @Override
            public void onSuccess(BaseResponseEntity baseResponseEntity) {

            }
        });
    }

    public void playCopyWriting(String copyWriting) {
        // Unlike the other observers, this one also receives mContext. The reply is sent with code
        // 222, and no error path here reaches the listener.
        PlayHttpService.getInstance().playCopyWriting(copyWriting).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {

            @Override
            public void onSuccess(ObjectEty<String> objectEty) {
                mListener.onRemoteDataCallBack(222, objectEty);

            }
         });

    }
}
