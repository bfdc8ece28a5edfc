/*
 * Makes the two network calls for the collected-shops screen and reports results to the listener
 * by code. queryCollectedShopList sends the page number, a fixed size of 15, the cached user id
 * and the cached address's coordinates. Both its result and its failures are reported as 2300.
 * collectedShop sends a shop id and a type and reports only success, as 2400. On failure it calls
 * only the base error handling, and the listener hears nothing.
 */
package com.belbeto.member.store;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.home.module.ShopBaseData;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

/**
 * @Explain 我的收藏的presenter
 */
public class MyCollectionOfStorePresenter extends BasePresenter {
    /**
     * The lifecycle is handed to each BaseObserver, and the listener receives every result code.
     */
    public MyCollectionOfStorePresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener mListener) {
        super(mContext, mLifecycle, mListener);
    }

    public void queryCollectedShopList(int pageNum) {
        // The query needs the cached coordinates. Without an address it returns before any
        // request, and the listener gets 2300 with an empty page.
        AddressData addressData = CacheHelp.instance().getAddress();
        if (null == addressData) {
            mListener.onRemoteDataCallBack(2300, new CommonPage<ShopBaseData>());
            return;
        }
        // Page size is fixed at 15 whatever the adapter holds.
        HttpService.getInstance().queryCollectedShopList(null, pageNum, 15, CacheHelp.instance().getUserId()
                , addressData.getAddressLat(), addressData.getAddressLng())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<ShopBaseData>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<ShopBaseData>> data) {
                        // The page object from the response is forwarded as-is under code 2300.
                        mListener.onRemoteDataCallBack(2300, data.getData());
                    }

                    //api error
                    @Override
                    protected void onAllError() {
                        // Failures also reach the listener as 2300 with an empty page.
                        super.onAllError();
                        mListener.onRemoteDataCallBack(2300, new CommonPage<ShopBaseData>());
                    }
                });
    }

    /**
     * type is forwarded unchanged to the request; the screen that uses this passes 2.
     */
    public void collectedShop(String shopId, Integer type) {
        HttpService.getInstance().collectedShop(shopId, type)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<String> data) {
                        // The string payload is passed along, but the activity ignores it for 2400
                        // and only reloads.
                        mListener.onRemoteDataCallBack(2400, data.getData());
                    }

                    //api error
                    @Override
                    protected void onAllError() {
                        // Only base error handling runs, so no callback reaches the listener and
                        // the list is not reloaded.
                        super.onAllError();
                    }
                });
    }
}
