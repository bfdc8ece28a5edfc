/*
 * Sends two requests for a live anchor screen: one fetches anchor info by vipId and one sets a
 * shop's collected state. Each result goes to the IPresenterListener under an integer code, and
 * both chains use the shared Rx transformer and a BaseObserver built from the presenter's
 * lifecycle and context.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.streaming.bean.LiveAnchorInfoBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

public class LiveAnchorPresenter extends BasePresenter {
    public LiveAnchorPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * On success the listener gets ety.getData() under -100, and from onAllError it gets null
     * under -101, so a handler must check the code before using the value.
     */
    public void getData(String vipId) {
        LiveHttpService.getInstance().liveGetLiveAnchor(vipId)
                .compose(RxTransformerUtils.<ObjectEty<LiveAnchorInfoBean>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveAnchorInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveAnchorInfoBean> ety) {
                        mListener.onRemoteDataCallBack(-100, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(-101, null);
                    }
                });
    }

    public void collect(String id, boolean b) {
        // True sends 1 and false sends 2. On success b itself is passed back under -102 and also
        // picks the toast text; with no onAllError override here, a failure sends the listener no
        // code.
        HttpService.getInstance().collectedShop(id, b ? 1 : 2)
                .compose(RxTransformerUtils.<ObjectEty<String>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> ety) {
                        mListener.onRemoteDataCallBack(-102, b);
                        CustomToast.showToast(mContext, b ? "收藏成功" : "取消收藏成功");
                    }
                });
    }
}
