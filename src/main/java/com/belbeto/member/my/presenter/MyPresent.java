/*
 * Drives the personal-center screens: user info, level and social data, product and shop search,
 * feedback, profile updates, banners, contribution ranks, proxy-broadcast details, cook
 * application status and personal counts. Each public method issues one call through HttpService,
 * PlayHttpService or LiveHttpService, applies the shared Rx transformer, and reports the outcome
 * to a listener with an integer code that the listener switches on. The two multi-search methods
 * need a cached address in CacheHelp and send nothing without one. Codes 3 and 4 are each used by
 * more than one method, so a listener serving several calls must also inspect the payload.
 */
package com.belbeto.member.my.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.JsonObject;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.home.module.ProductEty;
import com.belbeto.member.live2.variety.bean.PlayProxyBean;
import com.belbeto.member.login.bean.UserInfoEty;
import com.belbeto.member.my.entity.ContibuteRankBean;
import com.belbeto.member.my.entity.FbRequest;
import com.belbeto.member.my.entity.LevelAndSocialBean;
import com.belbeto.member.my.entity.PersonalCountBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.search.SearchShopEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class MyPresent extends BasePresenter {

    public MyPresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Passes the whole ObjectEty under code 1; the observer has only the lifecycle and no error
     * override, so a failure leads to no listener call from this class.
     */
    public void getUserInfo(String userId) {
        HttpService.getInstance().getUserInfo(userId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<UserInfoEty>>(this.mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<UserInfoEty> entity) {
                        mListener.onRemoteDataCallBack(1, entity);
                    }
                });
    }


    /**
     * Unwraps the response and reports the bare LevelAndSocialBean under code 555.
     */
    public void getLevelAndSocial() {
        PlayHttpService.getInstance().getLevelAndSocial()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LevelAndSocialBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<LevelAndSocialBean> entity) {
                        mListener.onRemoteDataCallBack(555, entity.getData());
                    }
                });
    }

    /**
     * Builds a JSON body in which priceSort travels as priceOrder and currentPage as pageNum; the
     * shop id is read from CacheHelp at call time. Results use code 3, the same code
     * getSearchMulti reports.
     */
    public void getSearch(String priceSort, int inStock, String skuName, int currentPage, int pageSize) {
        JsonObject params = new JsonObject();
        params.addProperty("shopId", CacheHelp.instance().getShopId());
        params.addProperty("skuName", skuName);
        params.addProperty("pageNum", currentPage);
        params.addProperty("pageSize", pageSize);
        params.addProperty("inStock", inStock);
        params.addProperty("priceOrder", priceSort);
        HttpService.getInstance().getSearch(params)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ProductEty>>(this.mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ProductEty> entity) {
                        mListener.onRemoteDataCallBack(3, entity);
                    }
                });


    }

    /**
     * Creates the observer before checking parameters so it can be returned in every case: with no
     * cached address getParam returns null, the observer is never subscribed and no callback
     * fires. The return value alone does not show whether a request went out.
     */
    public BaseObserver getSearchMulti(int type, String categorySecondId, String keyword, int currentPage, int searchType, Context lifeContext) {
        BaseObserver<ObjectEty<ProductBaseEty>> disposableObserver = getObserver(lifeContext);
        Map<String, Object> map = getParam(type, categorySecondId, keyword, currentPage, searchType);
        if (map == null) return disposableObserver;
        HttpService.getInstance().getSearchMulti(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(disposableObserver);
        return disposableObserver;
    }


    /**
     * Binds the observer to lifeContext rather than the presenter's own context. Both outcomes
     * report code 3: the entity on success, null on error; because onAllError does not call super,
     * the base error handling is replaced, not extended.
     */
    private BaseObserver getObserver(Context lifeContext) {
        return new BaseObserver<ObjectEty<ProductBaseEty>>(this.mLifecycle, lifeContext) {
            @Override
            public void onSuccess(ObjectEty<ProductBaseEty> entity) {
                mListener.onRemoteDataCallBack(3, entity);
            }

            @Override
            protected void onAllError() {
                mListener.onRemoteDataCallBack(3, null);
            }
        };
    }

    /**
     * Shares getParam with getSearchMulti, so it also does nothing without a cached address. It
     * reports code 4 with the entity, or null on error, the same code feedBack uses, so a listener
     * serving both must distinguish them by payload type.
     */
    public void getSearchMultiShop(int type, String categorySecondId, String keyword, int currentPage, int searchType) {
        Map<String, Object> map = getParam(type, categorySecondId, keyword, currentPage, searchType);
        if (map == null) return;
        HttpService.getInstance().getSearchMultiShop(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SearchShopEty>>(this.mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SearchShopEty> entity) {
                        mListener.onRemoteDataCallBack(4, entity);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(4, null);
                    }
                });
    }

    /**
     * Returns null when CacheHelp has no address, which callers treat as the signal to skip the
     * request. The type argument becomes sortType, and searchType is what goes out as pageSize.
     * The region string and coordinates come from the cached address.
     */
    private Map<String, Object> getParam(int type, String categorySecondId, String keyword, int currentPage, int searchType) {
        AddressData addressData = CacheHelp.instance().getAddress();
        if (addressData == null) return null;
        Map<String, Object> param = new HashMap<>();
        param.put("keyword", keyword);
        param.put("sortType", type);
        param.put("pageNum", currentPage);
        param.put("pageSize", searchType);
        param.put("regionalOrientation", addressData.getCPCC());
        param.put("latitude", addressData.getAddressLat());
        param.put("longitude", addressData.getAddressLng());
        return param;
    }

    /**
     * 意见反馈
     */
    public void feedBack(FbRequest request) {
        // Reports code 4 with the response on success, or with null after the base error handling
        // has run, so the screen hears back on both paths.
        HttpService.getInstance().addFeedBack(request)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(this.mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        mListener.onRemoteDataCallBack(4, entity);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(4, null);
                    }
                });
    }

    /**
     * 修改用户信息
     */
    public void updateInfo(Object object) {
        // Reports code 5 on success only; with no error override, a failed update makes no
        // listener call here.
        HttpService.getInstance().updateInfo(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(this.mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        mListener.onRemoteDataCallBack(5, entity);
                    }
                });
    }

    /**
     * Banner data is passed wrapped, under code 6.
     */
    public void getAllBanner() {
        HttpService.getInstance().getAllBanner()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LeaderEty>>(this.mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<LeaderEty> entity) {
                        mListener.onRemoteDataCallBack(6, entity);
                    }
                });
    }

    public void getContributeRank(int type, long accountId, int pageNum, int pageSize) {
        // The cached user id is parsed with Long.parseLong before the request is built, so a
        // missing or non-numeric id throws NumberFormatException in the caller and nothing is
        // sent. The listener receives the unwrapped PaginationData under code 7.
        PlayHttpService.getInstance().getContributeRank(type, accountId, pageNum, pageSize, 1, Long.parseLong(CacheHelp.instance().getUserId()))
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PaginationData<ContibuteRankBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PaginationData<ContibuteRankBean>> entity) {
                        mListener.onRemoteDataCallBack(7, entity.getData());
                    }
                });
    }

    /**
     * Uses the listener passed in rather than mListener, so the result can go to a receiver other
     * than the presenter's own. Success is reported as -102 with the unwrapped PlayProxyBean.
     */
    public void proxyBroadcast(IPresenterListener listener) {
        LiveHttpService.getInstance().proxyBroadcastDetail()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PlayProxyBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PlayProxyBean> entity) {
                        listener.onRemoteDataCallBack(-102, entity.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<PlayProxyBean> entity) {
                        // Failure code 10003001 is not handled as an error: it is forwarded under
                        // the same number with the response's data. Every other failing code falls
                        // back to the base handling.
                        if (entity.getCode() == 10003001) {
                            listener.onRemoteDataCallBack(10003001, entity.getData());
                        } else {
                            super.onFailing(entity);
                        }
                    }
                });
    }

    /**
     * Reports the unwrapped Integer status under code 8.
     */
    public void applyCookStatus() {
        LiveHttpService.getInstance().applyCookStatus()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Integer>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Integer> entity) {
                        mListener.onRemoteDataCallBack(8, entity.getData());
                    }
                });
    }

    /**
     * 个人统计数据，按类型整理成 Map
     */
    public void personalList() {
        // The map step runs before the shared transformer and turns the list response into a Map
        // keyed by getType. Only the code and the map are set on the new wrapper; nothing else
        // from the list response is copied.
        LiveHttpService.getInstance().personalList()
                .map(new Function<ListEty<PersonalCountBean>, ObjectEty<Map<Integer, PersonalCountBean>>>() {
                    @Override
                    public ObjectEty<Map<Integer, PersonalCountBean>> apply(ListEty<PersonalCountBean> entity) throws Exception {
                        ObjectEty<Map<Integer, PersonalCountBean>> objectEty = new ObjectEty<>();
                        objectEty.setCode(entity.getCode());
                        Map<Integer, PersonalCountBean> map = new HashMap<>();
                        // A null or empty list leaves the map empty rather than null. Duplicate
                        // types overwrite each other: items typed 1, 2, 1 yield two entries, and
                        // key 1 holds the later item.
                        if (!CollectionUtils.isEmpty(entity.getData())) {
                            for (PersonalCountBean item : entity.getData()) {
                                map.put(item.getType(), item);
                            }
                        }
                        objectEty.setData(map);
                        return objectEty;
                    }
                }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Map<Integer, PersonalCountBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Map<Integer, PersonalCountBean>> entity) {
                        // Code 9 carries the type-keyed map, which is empty when the response held
                        // no items.
                        if (entity != null && entity.getData() != null) {
                            mListener.onRemoteDataCallBack(9, entity.getData());
                        }
                    }
                });
    }


}
