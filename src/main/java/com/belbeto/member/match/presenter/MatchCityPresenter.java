/*
 * Loads the region lists used for filtering by city and by area from the play service and reports
 * them to the presenter's listener. Both loaders report success and failure as callback type 0,
 * with null on failure, so a listener receiving both cannot tell them apart by type.
 */
package com.belbeto.member.match.presenter;

import android.Manifest;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.PermissionUtils;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.List;

public class MatchCityPresenter extends BasePresenter {
    public MatchCityPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener listener) {
        super(mContext, mLifecycle, listener);
    }

    /**
     * A failure reports type 0 with null in place of the list.
     */
    public void getCityData() {
        PlayHttpService.getInstance().pcTreeWithOutAll()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<FilterAreaBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<FilterAreaBean>> arrayListObjectEty) {
                        mListener.onRemoteDataCallBack(0, arrayListObjectEty.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<List<FilterAreaBean>> ety) {
                        mListener.onRemoteDataCallBack(0, null);
                    }
                });
    }

    /**
     * On success, both the presenter listener and the optional listener receive the list. On
     * failure, only the presenter listener hears of it, with null.
     */
    public void getAreaData(String cityCode, OnSuccessListener<List<FilterAreaBean>> listener) {
        // The location-permission flag is sent as the second argument alongside the city code.
        PlayHttpService.getInstance().countyStreetSort(cityCode, getGeoFlag())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<FilterAreaBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<FilterAreaBean>> arrayListObjectEty) {
                        mListener.onRemoteDataCallBack(0, arrayListObjectEty.getData());
                        if(listener != null){
                            listener.onSuccess(arrayListObjectEty.getData());
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty<List<FilterAreaBean>> ety) {
                        mListener.onRemoteDataCallBack(0, null);
                    }
                });
    }

    /**
     * 判断是否已授予定位权限
     */
    private boolean getGeoFlag() {
        // True only when both coarse and fine location permissions are granted.
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
