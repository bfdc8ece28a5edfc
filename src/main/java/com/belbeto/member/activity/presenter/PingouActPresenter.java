/*
 * Loads a page of nearby group-buy activities for the home page, using the cached address's
 * coordinates and its getCPCC value as request parameters. The page of PinGouActBean is delivered
 * to the listener under code 3030. Failures run only BaseObserver's default handling.
 */
package com.belbeto.member.activity.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.activity.bean.PinGouActBean;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

/**
 * 拼购活动界面
 */
public class PingouActPresenter extends BasePresenter {
    public PingouActPresenter(Context context, Lifecycle lifecycle, IPresenterListener presenterListener) {
        super(context, lifecycle, presenterListener);
    }

    /**
     * 首页拼购
     */
    public void getNearPingou(int pageNum, int pageSize) {
        // A cached address is required. getAddress() can return null, and then no request is sent.
        AddressData address = CacheHelp.instance().getAddress();
        if (address == null) {
            return;
        }
        // Latitude, longitude and the getCPCC value all come from the same cached address, with
        // the paging values passed between them. The observer is built with only the lifecycle,
        // unlike the other presenters here, which also pass the context.
        HttpService.getInstance().getNearPingou(address.getAddressLat(), address.getAddressLng(), pageNum, pageSize, address.getCPCC())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<PinGouActBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<PinGouActBean>> ety) {
                        mListener.onRemoteDataCallBack(3030, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }
}
