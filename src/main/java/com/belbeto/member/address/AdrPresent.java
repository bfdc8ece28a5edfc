/*
 * Sends the address requests through HttpService, each on the shared RxTransformerUtils
 * transformer, and reports a reply to mListener.onRemoteDataCallBack with a type code that names
 * the call: 1 add, 2 page list, 3 single address, 5 delete, 6 delivery list, 7 and 8 range check.
 * The listener must switch on these codes and cast data to the matching type, as ActUsAddress does
 * for 2. Observers are bound to mLifecycle; only checkAddressRange overrides onFailing, so the
 * other calls reach the listener only on success.
 */
package com.belbeto.member.address;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.AddressEty;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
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

    public AdrPresent(Context context, Lifecycle lifecycle, IPresenterListener mListener) {
        super(context, lifecycle, mListener);
    }

    /**
     * operate and obj go to HttpService unchanged, and the whole response is passed on as type 1.
     */
    public void addAdr(String operate, Object obj) {
        HttpService.getInstance().addAdr(operate, obj)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponse) {
                        mListener.onRemoteDataCallBack(1, baseResponse);
                    }
                });
    }

    public void getAdrList(int pageNum, int pageSize) {
        // The request body holds vipId from the cached user id plus the paging values; page 1 with
        // size 10 sends pageNum 1 and pageSize 10.
        JsonObject j = new JsonObject();
        j.addProperty("vipId", CacheHelp.instance().getUserId());
        j.addProperty("pageNum", pageNum);
        j.addProperty("pageSize", pageSize);
        HttpService.getInstance().getAdrList(j)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AddressEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<AddressEty> ety) {
                        mListener.onRemoteDataCallBack(2, ety);
                    }
                });
    }

    public void getAdr(String adrId) {
        HttpService.getInstance().getAdr(adrId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AddressData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<AddressData> ety) {
                        // The reply carries a single AddressData wrapped in ObjectEty.
                        mListener.onRemoteDataCallBack(3, ety);
                    }
                });
    }

    public void delAdr(String adrId) {
        HttpService.getInstance().delAdr(adrId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponse) {
                        mListener.onRemoteDataCallBack(5, baseResponse);
                    }
                });
    }

    public void getDeliveryAddressList(Object listData) {
        HttpService.getInstance().getDeliveryAddressList(listData)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<AddressData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<AddressData> ety) {
                        // The reply is a ListEty of AddressData, reported as type 6.
                        mListener.onRemoteDataCallBack(6, ety);
                    }
                });
    }

    /**
     * bean is not sent; it is handed back unchanged as data so the caller can tell which item the
     * answer belongs to, as type 7 on success and type 8 when onFailing runs.
     */
    public void checkAddressRange(Object obj, Object bean) {
        HttpService.getInstance().checkAddressRange(obj)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponse) {
                        mListener.onRemoteDataCallBack(7, bean);
                    }

                    @Override
                    public void onFailing(BaseResponseEntity baseResponse) {
                        mListener.onRemoteDataCallBack(8, bean);
                    }
                });
    }
}
