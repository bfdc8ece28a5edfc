/*
 * Presenter for order screens that fetches the order list, cancels an order and loads order
 * details through HttpService. Each request goes through RxTransformerUtils' transformer into a
 * BaseObserver bound to mLifecycle and reports to mListener under a fixed code: 1 list, 2 cancel,
 * 3 detail. List and cancel also report failures under the same code with a null payload, so the
 * listener must null-check the result to tell failure from success. Detail reports success only.
 */
package com.belbeto.member.order;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.base.PaginationData;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.entity.OrderListDto;
import com.belbeto.member.order.module.OrderDetailEty;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class OrderPresent extends BasePresenter {
    public OrderPresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Sends the OrderListDto filter as the request; a success delivers a paginated OrderListBean
     * page inside ObjectEty.
     */
    public void getOrder(OrderListDto o) {
        HttpService.getInstance().getOrderList(o).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PaginationData<OrderListBean>>>(mLifecycle) {

                    @Override
                    public void onSuccess(ObjectEty<PaginationData<OrderListBean>> ety) {
                        mListener.onRemoteDataCallBack(1, ety);
                    }

                    // Calls super first so the base error handling still runs, then passes null
                    // with code 1 so the screen can stop loading.
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(1, null);
                    }
                });
    }

    public void cancelOrder(Object o){
        HttpService.getInstance().cancelOrder(o).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle){

                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        mListener.onRemoteDataCallBack(2,ety);
                    }

                    // Reports failure as null under code 2, matching getOrder's convention.
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(2, null);
                    }
                });
    }

    public void getOrderDetail(String id){
        // Its observer also gets mContext, and without an onAllError override a failed detail load
        // sends nothing to the listener.
        HttpService.getInstance().getOrderDetail(id).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<OrderDetailEty>>(mLifecycle,mContext){

                    @Override
                    public void onSuccess(ObjectEty<OrderDetailEty> ety) {
                        mListener.onRemoteDataCallBack(3,ety);
                    }
                });
    }
}
