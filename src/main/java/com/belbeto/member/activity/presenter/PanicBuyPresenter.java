/*
 * Loads flash-purchase listings, product share data and an activity-type banner, with the same
 * structure as DalySpecialPresenter. limitedPurchase and refreshCategory send an identical
 * request, built from the cached shop ids, and report under 3000 and 3001 to separate a first load
 * from a refresh. Unlike the daily-specials calls, these do not require a cached address and do
 * not report null on failure; the listener hears nothing then.
 */
package com.belbeto.member.activity.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.activity.bean.BannerBean;
import com.belbeto.member.activity.bean.DaylySpecialBean;
import com.belbeto.member.activity.bean.VestBean;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购
 */
public class PanicBuyPresenter extends BasePresenter {

    public PanicBuyPresenter(Context context, Lifecycle lifecycle, IPresenterListener presenterListener) {
        super(context, lifecycle, presenterListener);
    }

    /**
     * 限时抢购
     */
    public void limitedPurchase(boolean isToday, String start, String end, int pageNum, int pageSize) {
        // Cached shop string ids are parsed to longs. A non-numeric id throws
        // NumberFormatException before any request, and a null shop list yields an empty id list.
        List<ShopData> shopList = CacheHelp.instance().getShopList();
        List<Long> list = new ArrayList<>();
        if (shopList != null) {
            for (ShopData s : shopList) {
                list.add(Long.parseLong(s.getId()));
            }
        }
        // There is no cached-address check here, so the request goes out even when no address is
        // cached.
        HttpService.getInstance().limitedPurchase(isToday, start, end, list, pageNum, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DaylySpecialBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<DaylySpecialBean> ety) {
                        mListener.onRemoteDataCallBack(3000, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * Same request as limitedPurchase, with the result delivered under 3001 instead of 3000; on
     * failure the listener is again not called.
     */
    public void refreshCategory(boolean isToday, String start, String end, int pageNum, int pageSize) {
        List<ShopData> shopList = CacheHelp.instance().getShopList();
        List<Long> list = new ArrayList<>();
        if (shopList != null) {
            for (ShopData s : shopList) {
                list.add(Long.parseLong(s.getId()));
            }
        }
        HttpService.getInstance().limitedPurchase(isToday, start, end, list, pageNum, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DaylySpecialBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<DaylySpecialBean> ety) {
                        mListener.onRemoteDataCallBack(3001, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * Same request and code, 2400, as DalySpecialPresenter.specialShareVest; the result is a
     * VestBean list.
     */
    public void specialShareVest(int id){
        HttpService.getInstance().specialShareVest(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<VestBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<VestBean> ety) {
                        mListener.onRemoteDataCallBack(2400,ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }
    /**
     * 限时 或者 抢购  banner
     *
     * @param activityType 1抢购/2限时
     */
    public void getBannerByType(int activityType) {
        HttpService.getInstance().getBannerByType(activityType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<BannerBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<BannerBean> ety) {
                        // Uses code 2500, the same as the daily-specials banner.
                        mListener.onRemoteDataCallBack(2500, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }
}
