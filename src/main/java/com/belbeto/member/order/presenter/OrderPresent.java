/*
 * Sends order requests to the regular and variety order services and reports each result to one
 * OrderPresenterListener. Every method follows one chain: a request from HttpService or
 * PlayHttpService, composed with RxTransformerUtils.observableTransformer, then a BaseObserver
 * bound to the presenter's lifecycle whose overrides forward data. List requests use dedicated
 * list callbacks and record the response time in serviceTime; the other results go through
 * onRemoteDataCallBack with an integer type code the listener must switch on. Error handling
 * differs per method, so some calls report null on error and some report nothing.
 */
package com.belbeto.member.order.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.base.PaginationData;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.order.OrderListBean;
import com.belbeto.member.order.entity.OrderFlowEntity;
import com.belbeto.member.order.entity.OrderListDto;
import com.belbeto.member.order.module.DetailOrder;
import com.belbeto.member.order.module.OrderDetailEty;
import com.belbeto.member.order.presenter.contract.OrderPresenterListener;
import com.belbeto.member.pinplay.bean.RefreshQrcodeBean;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class OrderPresent extends BasePresenter {
    /**
     * Same listener given to the base class, held with its specific type so
     * onRemoteGetOrderListSuccess and onRemoteGetOrderListFail can be called.
     */
    private OrderPresenterListener mListener;
    /**
     * Public and overwritten by each successful getOrderList or getVarietyOrderList with the
     * response time; it stays null until the first such success and no other request updates it.
     */
    public String serviceTime;

    public OrderPresent(Context context,Lifecycle lifecycle, OrderPresenterListener listener) {
        super(context,lifecycle, listener);
        mListener = listener;
    }
    /******获取订单列表的接口方法********/
    public void getOrderList(OrderListDto dto){
        // The time is stored before the listener is told, so a listener reading serviceTime inside
        // its callback sees the new value; on any error the base handler runs and the listener
        // gets an empty message.
        HttpService.getInstance().getOrderList(dto)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PaginationData<OrderListBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PaginationData<OrderListBean>> ety) {
                        serviceTime = ety.getTime();
                        mListener.onRemoteGetOrderListSuccess(ety.getData());
                    }
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteGetOrderListFail("");
                    }
                });
    }


    public void getVarietyOrderList(OrderListDto dto) {
        // Mirror of getOrderList sent to PlayHttpService; both share serviceTime and the same
        // callbacks, so the callback alone does not show which service answered.
        PlayHttpService.getInstance().getVarietyOrderList(dto)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PaginationData<OrderListBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PaginationData<OrderListBean>> ety) {
                        serviceTime = ety.getTime();
                        mListener.onRemoteGetOrderListSuccess(ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteGetOrderListFail("");
                    }
                });

    }


    /******获取订单列表的接口方法********/
    public void getOfflineOrderList(OrderListDto dto){
        // Reports the page under type code 1; with no error override only the base observer reacts
        // to a failure, and the listener hears nothing.
        HttpService.getInstance().getOfflineOrderList(dto)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PaginationData<OrderListBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PaginationData<OrderListBean>> ety) {
                        mListener.onRemoteDataCallBack(1,ety.getData());
                    }
                });
    }

    public void cancelOrder(Object o){
        // Type 2 carries the response on success and null on any error, so the listener can treat
        // null as failure.
        HttpService.getInstance().cancelOrder(o)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        mListener.onRemoteDataCallBack(2,entity);
                    }

                    @Override
                    public void onFailing(BaseResponseEntity entity) {
                        // Code 5101 goes to the listener as type 4 with the server message as
                        // payload and bypasses the base failure handling; any other code goes to
                        // the base handler.
                        if (entity.getCode() == 5101){
                            mListener.onRemoteDataCallBack(4,entity.getMessage());
                        }else {
                            super.onFailing(entity);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(2,null);
                    }
                });
    }

    /**
     * Same callback contract as cancelOrder, including the 5101 case, but the request carries only
     * the order id.
     */
    public void cancelWaitPayMainOrder(String orderId){
        HttpService.getInstance().cancelWaitPayMainOrder(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        mListener.onRemoteDataCallBack(2,entity);
                    }

                    @Override
                    public void onFailing(BaseResponseEntity entity) {
                        if (entity.getCode() == 5101){
                            mListener.onRemoteDataCallBack(4,entity.getMessage());
                        }else {
                            super.onFailing(entity);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(2,null);
                    }
                });
    }

    public void deleteOrder(Object o){
        // Type 3 is also used by the detail requests below, so a listener serving both must tell
        // them apart by payload type; on error the payload is null.
        HttpService.getInstance().deleteOrder(o)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        mListener.onRemoteDataCallBack(3,entity);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(3,null);
                    }
                });
    }

    public void selfFetchOrder(String orderId){
        HttpService.getInstance().fetchOrder(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        // The server message is replaced with the order id so the listener,
                        // receiving type 5, knows which order was fetched; errors report type 5
                        // with null.
                        entity.setMessage(orderId);
                        mListener.onRemoteDataCallBack(5,entity);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(5,null);
                    }
                });
    }

    public void fetchVarietyOrder(String orderId) {
        // Sends the constant "1" as second argument and otherwise follows selfFetchOrder,
        // including the message overwrite.
        PlayHttpService.getInstance().fetchVarietyOrder(orderId, "1")
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        entity.setMessage(orderId);
                        mListener.onRemoteDataCallBack(5, entity);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(5, null);
                    }
                });

    }

    public void getOrderDetail(String orderId){
        // Success and error both use type 3, with the whole ObjectEty or null as payload; this
        // onAllError does not call the base handler.
        HttpService.getInstance().getOrderDetail(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<OrderDetailEty>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<OrderDetailEty> ety) {
                        mListener.onRemoteDataCallBack(3,ety);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(3,null);
                    }
                });
    }

    public void getMainOrderDetail(String orderId,int currentAddressType){
        HttpService.getInstance().getMainOrderDetail(orderId,currentAddressType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<OrderDetailEty>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<OrderDetailEty> ety) {
                        mListener.onRemoteDataCallBack(3,ety);
                    }

                    @Override
                    public void onFailing(ObjectEty<OrderDetailEty> ety) {
                        // Code 5020004 is reported with its own value as the type code and a null
                        // payload, instead of the base failure handling.
                        if (ety.getCode()==5020004){
                            mListener.onRemoteDataCallBack(5020004,null);
                        }else {
                            super.onFailing(ety);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(3,null);
                    }
                });
    }


    public void getVarityOrderDetail(String orderId) {
        // Same flow as getMainOrderDetail against PlayHttpService, including the 5020004 branch.
        PlayHttpService.getInstance().getVarityOrderDetail(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<OrderDetailEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<OrderDetailEty> ety) {
                        mListener.onRemoteDataCallBack(3, ety);
                    }

                    @Override
                    public void onFailing(ObjectEty<OrderDetailEty> ety) {
                        if (ety.getCode()==5020004){
                            mListener.onRemoteDataCallBack(5020004,null);
                        }else {
                            super.onFailing(ety);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(3, null);
                    }
                });
    }

    public void getOfflineOrderDetail(String orderId){
        // Delivers an ObjectEty of DetailOrder under type 3, not the OrderDetailEty of the other
        // detail calls; failures are left to the base observer.
        HttpService.getInstance().getOfflineOrderDetail(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DetailOrder>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<DetailOrder> ety) {
                        mListener.onRemoteDataCallBack(3,ety);
                    }
                });
    }

    public void refreshQRCode(String orderId){
        // Type 101 here carries the whole ObjectEty of DetailOrder, while refreshVarietyQrcode
        // uses 101 for an unwrapped RefreshQrcodeBean, so the payload class depends on the caller.
        HttpService.getInstance().refreshQRCode(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DetailOrder>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<DetailOrder> ety) {
                        mListener.onRemoteDataCallBack(101,ety);
                    }
                });
    }

    public void getOrderTrace(String orderId){
        HttpService.getInstance().getOrderTrace(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<OrderFlowEntity>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<OrderFlowEntity> ety) {
                        // Only the unwrapped list is passed, under type 102.
                        mListener.onRemoteDataCallBack(102,ety.getData());
                    }
                });
    }

    public void refreshVarietyQrcode(String orderId) {
        PlayHttpService.getInstance().refreshVarietyQrcode(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<RefreshQrcodeBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<RefreshQrcodeBean> ety) {
                        mListener.onRemoteDataCallBack(101,ety.getData());
                    }
                });
    }
}
