/*
 * Sends Pingou order requests through HttpService and reports each result to the inherited
 * mListener via onRemoteDataCallBack, each request with its own type code. Each method composes
 * the request with RxTransformerUtils.observableTransformer and subscribes a lifecycle-bound
 * BaseObserver. Only getPinGouOrderDetail reports errors to the listener, as a null payload; the
 * other onAllError overrides just call the base handler, and some methods have none.
 */
package com.belbeto.member.order.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.PinOrderListBean;
import com.belbeto.member.order.PinOrderStatusBean;
import com.belbeto.member.order.module.OrderCodeStatus;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class PingouOrderPresent extends BasePresenter {

    public PingouOrderPresent(Context context,Lifecycle lifecycle, IPresenterListener listener) {
        super(context,lifecycle,listener);
        // Assigns the inherited mListener field after the base constructor, which also received
        // the listener.
        mListener = listener;
    }


    public void getPinGouPageList(String[] statusArray,int page, int pageSize) {
        // Pages arrive under type 6000 as the unwrapped CommonPage; statusArray, page and pageSize
        // are forwarded unchanged.
        HttpService.getInstance().getPinGouPageList(statusArray, page, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<PinOrderListBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<PinOrderListBean>> ety) {
                        mListener.onRemoteDataCallBack(6000, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    public void getPinGouOrderDetail(String orderId) {
        // The only request here that reports failure: type 6100 with null on any error, otherwise
        // the unwrapped PinOrderListBean.
        HttpService.getInstance().getPinGouOrderDetail(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PinOrderListBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PinOrderListBean> ety) {
                        mListener.onRemoteDataCallBack(6100, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(6100, null);
                    }
                });
    }

    public void pingouOrderDelete(String orderId){
        // Delete reports 6555 and cancel below reports 6550, each with the raw ObjectEty's data; a
        // failure sends no callback.
        HttpService.getInstance().pingouOrderDelete(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        mListener.onRemoteDataCallBack(6555, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    public void pingouOrderCancel(String orderId){
        HttpService.getInstance().pingouOrderCancel(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        mListener.onRemoteDataCallBack(6550, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    public void updateOrderDeliveryTime(String orderId, String deliveryTime){
        // Type 6200 on success; deliveryTime is passed on as given, with no format check here.
        HttpService.getInstance().updateOrderDeliveryTime(orderId,deliveryTime)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        mListener.onRemoteDataCallBack(6200, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * One status request serves two callers: isShareAndDeliveryAgain only picks the type code,
     * 6400 when true and 6300 when false, and is not sent to the server.
     */
    public void getPinOrderMainStatus(String orderId,boolean isShareAndDeliveryAgain){
        HttpService.getInstance().getPinOrderMainStatus(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PinOrderStatusBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PinOrderStatusBean> ety) {
                        int callBackType = isShareAndDeliveryAgain?6400:6300;
                        mListener.onRemoteDataCallBack(callBackType,ety.getData());
                    }
                });
    }

    /******刷新拼购二维码的接口方法********/
    public void refreshPinGouQRCode(String pinOrderId){
        // Passes the whole ObjectEty, not its data, under type 1068.
        HttpService.getInstance().refreshPinGouQRCode(pinOrderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<OrderCodeStatus>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<OrderCodeStatus> ety) {
                        //拼购列表刷新二维码
                        mListener.onRemoteDataCallBack(1068,ety);
                    }
                });
    }

    /******刷新拼购详细的二维码的接口方法********/
    public void refreshPinGouQRCodeInDetail(String pinOrderId) {
        // Same request as refreshPinGouQRCode; only the type code 1069 differs, so the listener
        // can route the result apart from the list refresh.
        HttpService.getInstance().refreshPinGouQRCode(pinOrderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<OrderCodeStatus>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<OrderCodeStatus> ety) {
                        //拼购详细刷新二维码
                        mListener.onRemoteDataCallBack(1069,ety);
                    }
                });
    }
}
