/*
 * Loads limited-time daily specials, share data for a product and a banner for an activity type.
 * dailySpecials and refreshCategory send the same request, built from the cached shop ids and sent
 * only when an address is cached. They differ only in callback code, 2000 and 2001, so the view
 * can tell a first load from a refresh. Both also report null under that code on failure.
 * specialShareVest and getBannerByType report under 2400 and 2500 and stay silent on failure.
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
 * 限时特价
 */
public class DalySpecialPresenter extends BasePresenter {


    public DalySpecialPresenter(Context context, Lifecycle lifecycle, IPresenterListener presenterListener) {
        super(context, lifecycle, presenterListener);
    }

    /**
     * 每日特价
     */
    public void dailySpecials(boolean isToday, String start, String end, int pageNum, int pageSize) {
        // Every cached shop's string id is parsed to a long. An id that is not numeric throws
        // NumberFormatException here, before any request is sent. A null shop list sends an empty
        // id list.
        List<ShopData> shopList = CacheHelp.instance().getShopList();
        List<Long> list = new ArrayList<>();
        if (shopList != null) {
            for (ShopData s : shopList) {
                list.add(Long.parseLong(s.getId()));
            }
        }
        // With no cached address the method returns without a request and without any callback,
        // not even the null error callback. The address itself is not sent; it only gates the
        // call.
        if (CacheHelp.instance().getAddress() == null) return;
        HttpService.getInstance().dailySpecials(isToday, start, end, list, pageNum, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DaylySpecialBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<DaylySpecialBean> ety) {
                        mListener.onRemoteDataCallBack(2000, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // Reporting null under the same code lets the view end its loading state,
                        // so receivers of code 2000 must handle null data.
                        mListener.onRemoteDataCallBack(2000, null);
                    }
                });
    }

    /**
     * Same request and the same address gate as dailySpecials, but success and failure both come
     * back under 2001, with null on failure.
     */
    public void refreshCategory(boolean isToday, String start, String end, int pageNum, int pageSize) {
        List<ShopData> shopList = CacheHelp.instance().getShopList();
        List<Long> list = new ArrayList<>();
        if (shopList != null) {
            for (ShopData s : shopList) {
                list.add(Long.parseLong(s.getId()));
            }
        }
        if (CacheHelp.instance().getAddress() == null) return;
        HttpService.getInstance().dailySpecials(isToday, start, end, list, pageNum, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DaylySpecialBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<DaylySpecialBean> ety) {
                        mListener.onRemoteDataCallBack(2001, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(2001, null);
                    }
                });
    }

    /**
     * Delivers the list of VestBean share data under 2400; on failure the listener is not called.
     */
    public void specialShareVest(int id) {
        HttpService.getInstance().specialShareVest(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<VestBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<VestBean> ety) {
                        mListener.onRemoteDataCallBack(2400, ety.getData());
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
                        // Code 2500 is also used by PanicBuyPresenter's banner call, so a listener
                        // shared by both cannot tell them apart by code.
                        mListener.onRemoteDataCallBack(2500, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

}
