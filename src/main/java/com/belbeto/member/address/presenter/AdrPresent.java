/*
 * Sends the address requests and reports each result to the shared listener through
 * onRemoteDataCallBack with an integer tag, so one listener can tell the replies apart. Each
 * public method makes one HttpService call, runs it through
 * RxTransformerUtils.observableTransformer() and subscribes a BaseObserver bound to mLifecycle;
 * only the success path is overridden, except in checkAddressRange. The tags are addAdr 1,
 * getAdrList 2, getAdr 3, delAdr 5, both delivery-address lists 6, and the range check 7 on
 * success or 8 on failure. State comes only from BasePresenter's mContext, mLifecycle and
 * mListener.
 */
package com.belbeto.member.address.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.AddressEty;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class AdrPresent extends BasePresenter {
    public AdrPresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void addAdr(String token, Object obj) {
        HttpService.getInstance().addAdr(token, obj).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AddressData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<AddressData> addrResult) {
                        // Passes only the unwrapped data, unlike tags 2, 3, 5 and 6, which pass
                        // the whole response wrapper, so the listener must cast tag 1 to
                        // AddressData.
                        mListener.onRemoteDataCallBack(1, addrResult.getData());
                    }

                });
    }

    public void getAdrList(int pageNum, int pageSize) {
        // The user id is read from CacheHelp rather than passed in, so the list always belongs to
        // the cached user; only the paging values come from the caller.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("vipId", CacheHelp.instance().getUserId());
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", pageSize);

        HttpService.getInstance().getAdrList(jsonObject).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AddressEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<AddressEty> addrResult) {
                        mListener.onRemoteDataCallBack(2, addrResult);
                    }
                });
    }

    public void getAdr(String id) {
       HttpService.getInstance().getAdr(id).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AddressData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<AddressData> addrResult) {
                        mListener.onRemoteDataCallBack(3, addrResult);
                    }
                });
    }

    public void delAdr(String id) {
       HttpService.getInstance().delAdr(id).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity addrResult) {
                        mListener.onRemoteDataCallBack(5, addrResult);
                    }

                });
    }

    //收货地址列表（商家门店
    public void getDeliveryAddressList(Object object) {
       HttpService.getInstance().getDeliveryAddressList(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<AddressData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<AddressData> ety) {
                        mListener.onRemoteDataCallBack(6, ety);
                    }
                });
    }

    //收货地址列表（商家门店列表
    public void getMergeDeliveryAddressList(Object object) {
       // Reuses tag 6 from getDeliveryAddressList, so a listener getting tag 6 receives a
       // ListEty<AddressData> from either request and cannot tell which one answered.
       HttpService.getInstance().getMergeDeliveryAddressList(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<AddressData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<AddressData> ety) {
                        mListener.onRemoteDataCallBack(6, ety);
                    }
                });
    }

    //判断地址是否在配送范围
    public void checkAddressRange(Object object, AddressData request) {
       // The request argument is never sent; it is echoed back with tag 7 when the call succeeds
       // and tag 8 through onFailing, so the caller learns which address was checked.
       HttpService.getInstance().checkAddressRange(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity addrResult) {
                        mListener.onRemoteDataCallBack(7, request);
                    }

                    @Override
                    public void onFailing(BaseResponseEntity addrResult) {
                        mListener.onRemoteDataCallBack(8, request);
                    }
                });
    }
}
