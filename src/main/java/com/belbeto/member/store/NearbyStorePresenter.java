/*
 * Fetches the two shop lists used by the nearby-shops screen and reports each result to the
 * listener with its own code: 2100 for the nearby page and 2200 for the frequently visited page.
 * Requests are tied to the given lifecycle through BaseObserver and run through the shared Rx
 * transformer. Failures only run the base error handling, so the listener gets no callback for
 * them.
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

public class NearbyStorePresenter extends BasePresenter {
    public NearbyStorePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void queryNearbyShopList(int sortType, int pageIndex) {

        // Location comes from the cached address; its latitude, longitude and CPCC value are sent
        // with the user id, so results depend on the address saved in the cache.
        AddressData addressData = CacheHelp.instance().getAddress();
        // Requests 15 shops per page, the same page size NearbyStoreAdapter is built with.
        HttpService.getInstance().queryNearbyShopList(null, addressData.getAddressLat(), addressData.getAddressLng(),
                pageIndex, 15, CacheHelp.instance().getUserId(), addressData.getCPCC(), sortType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<ShopBaseData>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<ShopBaseData>> data) {
                        // Only the page inside the response wrapper is passed on; the activity
                        // casts it to CommonPage.
                        mListener.onRemoteDataCallBack(2100, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();

                    }
                });
    }

    public void queryFrequencyVisitShopList(int shopModel, int pageIndex) {
        // This list uses 10 shops per page and sends the user id from the cache.
        HttpService.getInstance().queryFrequencyVisitShopList(null,
                pageIndex, 10, CacheHelp.instance().getUserId(), shopModel)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<ShopBaseData>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<ShopBaseData>> data) {
                        mListener.onRemoteDataCallBack(2200, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();

                    }
                });
    }
}
