/*
 * Builds JSON request bodies from the cached address, sends them through HttpService, and passes
 * each successful response to the listener with a fixed flag from 1 to 5. Every subscription is
 * bound to mLifecycle through BaseObserver. The four location-based methods read province and city
 * from CacheHelp and return without sending anything when no address is cached. In that case the
 * listener is never called. The commission query needs no address. The listener tells results
 * apart only by the flag, so these numbers must stay in step with the listener's dispatch code.
 */
package com.belbeto.member.live;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LifePresent extends BasePresenter {
    public LifePresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Sends flag 1 with only province and city. With no cached address there is no request and no
     * callback, so a caller waiting for a response will not get one.
     */
    public void getActiveLifeShopList() {
        AddressData data = CacheHelp.instance().getAddress();
        if (data == null) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("provinceName", data.getProvinceName());
        object.addProperty("cityName", data.getCityName());
        HttpService.getInstance().getActiveLifeShopList(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LifeShopEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<LifeShopEty> result) {
                        // Only onSuccess is overridden, so any failure is handled by BaseObserver
                        // alone and the listener hears nothing.
                        mListener.onRemoteDataCallBack(1, result);
                    }
                });
    }

    /**
     * Sends flag 2. pageNum and pageSize are forwarded unchanged, so the caller owns the paging
     * state.
     */
    public void getActiveLifeHotSku(int pageNum, int pageSize) {
        AddressData data = CacheHelp.instance().getAddress();
        if (data == null) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("provinceName", data.getProvinceName());
        object.addProperty("cityName", data.getCityName());
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        HttpService.getInstance().getActiveLifeHotSku(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ProductBaseEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ProductBaseEty> result) {
                        mListener.onRemoteDataCallBack(2, result);
                    }
                });
    }

    /**
     * Sends flag 3. activityType is added next to the location to narrow the category list.
     */
    public void getActiveLifeCategory(int activityType) {
        AddressData data = CacheHelp.instance().getAddress();
        if (data == null) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("provinceName", data.getProvinceName());
        object.addProperty("cityName", data.getCityName());
        object.addProperty("activityType", activityType);
        HttpService.getInstance().getActiveLifeCategory(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LifeCategoryEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<LifeCategoryEty> result) {
                        mListener.onRemoteDataCallBack(3, result);
                    }
                });
    }

    /**
     * Sends flag 4. pageSize is fixed at 10, so callers only move pageNum. categoryId is sent as a
     * string property.
     */
    public void getActiveLifeSku(int activityType, String categoryId, int pageNum) {
        AddressData data = CacheHelp.instance().getAddress();
        if (data == null) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("provinceName", data.getProvinceName());
        object.addProperty("cityName", data.getCityName());
        object.addProperty("activityType", activityType);
        object.addProperty("categoryId", categoryId);
        object.addProperty("pageSize", 10);
        object.addProperty("pageNum", pageNum);
        HttpService.getInstance().getActiveLifeSku(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ProductBaseEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ProductBaseEty> result) {
                        mListener.onRemoteDataCallBack(4, result);
                    }
                });
    }

    //查看邀请商家佣金
    public void getInviteMerchantsCommission() {
        // Sends flag 5. It runs whether or not an address is cached, because the request carries
        // no body.
        HttpService.getInstance().getInviteMerchantsCommission()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Long>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Long> result) {
                        mListener.onRemoteDataCallBack(5, result);
                    }
                });
    }
}
