/*
 * Submits a refund request for an order and loads an order's refund details through HttpService.
 * Both requests run through the shared Rx transformer and a lifecycle-bound BaseObserver. On
 * success each hands its data to the listener under its own code, 7100 for a submission and 7200
 * for details, so one view can tell the two apart. On failure only BaseObserver's default error
 * handling runs and the listener gets no callback.
 */
package com.belbeto.member.activity.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.activity.bean.ApplyRefundDetailBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class ApplyRefundPresenter extends BasePresenter {
    public ApplyRefundPresenter(Context context, Lifecycle lifecycle, IPresenterListener presenterListener) {
        super(context, lifecycle, presenterListener);
    }


    /**
     * 申请退款
     */
    public void applyRefund(String orderNo, String desc) {
        // The order number, description and a fixed 10 are sent. The untyped ObjectEty means the
        // listener receives whatever data the server returned.
        HttpService.getInstance().applyRefund(orderNo, desc, 10)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        mListener.onRemoteDataCallBack(7100, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * Loads the refund detail for one order; a success delivers an ApplyRefundDetailBean under
     * code 7200.
     */
    public void applyRefundInfo(String orderNo) {
        HttpService.getInstance().applyRefundInfo(orderNo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ApplyRefundDetailBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ApplyRefundDetailBean> ety) {
                        mListener.onRemoteDataCallBack(7200, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


}
