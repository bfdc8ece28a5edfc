/*
 * Fetches statistics for one live broadcast on the workbench screen: its detail, its deal products
 * and its orders. Each call hits LiveHttpService and hands the response data to the
 * IPresenterListener through onRemoteDataCallBack with a fixed tag: 13 for detail, 16 for deal
 * products and 15 for orders. The listener must branch on that tag to tell the results apart.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.live2.room.bean.LiveDealOrderBean;
import com.belbeto.member.live2.room.bean.LiveDealProductBean;
import com.belbeto.member.live2.room.bean.LiveDetailBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveWorkbenchStatisticsPresenter extends BasePresenter implements DefaultLifecycleObserver {
    /**
     * Keeps its own reference to the lifecycle passed in; requests are bound through mLifecycle
     * from BasePresenter.
     */
    private Lifecycle lifecycle;

    public LiveWorkbenchStatisticsPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
        this.lifecycle = lifecycle;
    }

    /**
     * 获取直播详情
     */
    public void liveGetLiveDetail(String liveId) {
        LiveHttpService.getInstance().liveGetLiveDetail(liveId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveDetailBean>>(mLifecycle,mContext) {
            @Override
            public void onSuccess(ObjectEty<LiveDetailBean> liveDetailBeanObjectEty) {
                // Only the data is forwarded, so the response code does not reach the listener.
                mListener.onRemoteDataCallBack(13, liveDetailBeanObjectEty.getData());
            }
        });
    }

    /**
     * 获取成交商品
     */
    public void liveGetDealProduct(int from,int number,String liveId) {
        // from is sent as pageNum and number as pageSize; for example, liveGetDealProduct(2, 10,
        // id) sends pageNum 2, pageSize 10 and broadcastId id.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("pageNum",from);
        jsonObject.addProperty("pageSize",number);
        jsonObject.addProperty("broadcastId",liveId);
        LiveHttpService.getInstance().liveGetDealProduct(jsonObject).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<PaginationData<LiveDealProductBean>>>(mLifecycle,mContext) {
            @Override
            public void onSuccess(ObjectEty<PaginationData<LiveDealProductBean>> productBeanObjectEty) {
                mListener.onRemoteDataCallBack(16, productBeanObjectEty.getData());
            }
        });
    }

    /**
     * 获取订单
     */
    public void liveGetOrder(int from,int number,String liveId) {
        // Orders use the same paging body as deal products and differ only in endpoint and
        // callback tag 15.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("pageNum",from);
        jsonObject.addProperty("pageSize",number);
        jsonObject.addProperty("broadcastId",liveId);
        LiveHttpService.getInstance().liveGetOrder(jsonObject).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<PaginationData<LiveDealOrderBean>>>(mLifecycle,mContext) {
            @Override
            public void onSuccess(ObjectEty<PaginationData<LiveDealOrderBean>> dealOrderBeanObjectEty) {
                mListener.onRemoteDataCallBack(15, dealOrderBeanObjectEty.getData());
            }
        });
    }


}
