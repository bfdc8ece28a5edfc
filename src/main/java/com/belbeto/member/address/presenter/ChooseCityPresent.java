/*
 * Loads the city list and fetches or deletes a single address, reporting through two channels: the
 * generic listener from BasePresenter with numeric tags (1, 3 and 5), and, for the city list, the
 * typed ChooseCityContract callbacks as well. getAdr and delAdr use the same calls and tags as the
 * same-named methods in AdrPresent.
 */
package com.belbeto.member.address.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.IndexBean;
import com.belbeto.member.address.presenter.contract.ChooseCityContract;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.ArrayList;

/**
 * desc : 城市选中
 */
public class ChooseCityPresent extends BasePresenter {
    /**
     * Same object as mListener, kept under its contract type so the city-list callbacks can be
     * called without a cast.
     */
    private ChooseCityContract chooseCityContract;

    public ChooseCityPresent(Context context, Lifecycle lifecycle, ChooseCityContract listener) {
        super(context, lifecycle, listener);
        this.chooseCityContract = listener;
    }

    /**
     * 获取城市列表
     */
    public void getCityList() {
       HttpService.getInstance().getCityList()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ArrayList<IndexBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ArrayList<IndexBean>> ety) {
                        // The generic tag-1 callback runs first, before and regardless of the null
                        // check; after it, exactly one of the contract's success or fail methods
                        // runs.
                        mListener.onRemoteDataCallBack(1, ety);
                        if (ety == null || ety.getData() == null) {
                            chooseCityContract.onRemoteGetCityListFail("数据为空");
                            return;
                        }
                        chooseCityContract.onRemoteGetCityListSuccess(ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        // Calls super first to keep the base error handling, then reports failure
                        // through the contract so the view hears about network errors too, not
                        // only empty data.
                        super.onAllError();
                        chooseCityContract.onRemoteGetCityListFail("请求失败");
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
}
