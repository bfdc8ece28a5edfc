/*
 * Presenter that sends the store page's network requests and forwards each result to a single
 * listener. Each method builds its parameters, sends the request through the shared Rx
 * transformer, and subscribes an observer bound to the host lifecycle. Results go out through
 * onRemoteDataCallBack with an integer code: 1 store header, 2 category products, 3 search page, 5
 * coupon, 6 favourite result, 11 live history. Only the category product request and its
 * deprecated variant also report failures. Store header and coupon requests are skipped without
 * any callback when no address is cached, and coupon requests also when the user is logged out.
 */
package com.belbeto.member.store;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.store.bean.LiveTrailerBean;
import com.belbeto.member.store.bean.NewVipCoupon;
import com.belbeto.member.store.bean.StoreInfo;
import com.belbeto.member.store.bean.StoreProduct;
import com.belbeto.member.store.bean.StoreProductLabel;
import com.belbeto.member.store.bean.StoreProductResponse;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class StorePresent extends BasePresenter {
    /**
     * Kept with the narrower type so the extra product callback declared below can be called.
     */
    private StorePresentPresenterListener mListener;


    public StorePresent(Context context, Lifecycle lifecycle, StorePresentPresenterListener listener) {
        super(context, lifecycle, listener);
        mListener = listener;
    }

    /**
     * Uses the cached address's latitude and longitude; with no cached address no request is sent
     * and the listener never hears back.
     */
    public void getShopMerchantTop(String shopId) {
        AddressData addressData = CacheHelp.instance().getAddress();
        if (addressData == null) return;
        HttpService.getInstance().getShopMerchantTop(shopId, addressData.getAddressLat(), addressData.getAddressLng())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<StoreInfo>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<StoreInfo> objEty) {
                        mListener.onRemoteDataCallBack(1, objEty.getData());
                    }
                });
    }

    /**
     * Code 2 is sent on success and on any error, wrapped with the requested category id so the
     * receiver can tell which category a response belongs to; on error the list is null.
     */
    public void getMerchantSku(String shopId, String categoryLabelId, int categoryType) {
        JsonObject param = new JsonObject();
        param.addProperty("shopId", shopId);
        param.addProperty("categoryType", categoryType);
        param.addProperty("categoryLabelId", categoryLabelId);
        HttpService.getInstance().getMerchantSku(param)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<StoreProduct>>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ListEty<StoreProduct> objEty) {
                        mListener.onRemoteDataCallBack(2, new StoreProductResponse(categoryLabelId, objEty.getData()));
                    }

                    @Override
                    public void onAllError() {
                        mListener.onRemoteDataCallBack(2, new StoreProductResponse(categoryLabelId, null));
                    }
                });
    }

    /**
     * Sends the same request as getMerchantSku but reports through onRemoteGetProductSuccess with
     * the label object; the first argument is null on error.
     */
    @Deprecated
    public void getMerchantSku2(String shopId, String categoryLabelId, int categoryType, StoreProductLabel label) {
        JsonObject param = new JsonObject();
        param.addProperty("shopId", shopId);
        param.addProperty("categoryType", categoryType);
        param.addProperty("categoryLabelId", categoryLabelId);
        HttpService.getInstance().getMerchantSku(param)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<StoreProduct>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<StoreProduct> objEty) {
                        mListener.onRemoteGetProductSuccess(objEty, label);
                    }

                    @Override
                    public void onAllError() {
                        mListener.onRemoteGetProductSuccess(null, label);
                    }
                });
    }

    /**
     * Search with a stock filter and a price order; results arrive as code 3, and failures produce
     * no callback.
     */
    public void shopGoodsKeywordsPage(String shopId, String keywords,
                                      int inStock, int priceOrder,
                                      int pageNum, int pageSize) {
        JsonObject param = new JsonObject();
        param.addProperty("shopId", shopId);
        param.addProperty("pageNum", pageNum);
        param.addProperty("pageSize", pageSize);
        param.addProperty("keywords", keywords);
        param.addProperty("inStock", inStock);
        param.addProperty("priceOrder", priceOrder);
        HttpService.getInstance().shopGoodsKeywordsPage(param)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<StoreProduct>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<StoreProduct>> objEty) {
                        mListener.onRemoteDataCallBack(3, objEty.getData());
                    }
                });
    }


    /**
     * Overload that leaves inStock and priceOrder out of the body entirely and reports through the
     * same code 3.
     */
    public void shopGoodsKeywordsPage(String shopId, String keywords, int pageNum, int pageSize) {
        JsonObject param = new JsonObject();
        param.addProperty("shopId", shopId);
        param.addProperty("pageNum", pageNum);
        param.addProperty("pageSize", pageSize);
        param.addProperty("keywords", keywords);
        HttpService.getInstance().shopGoodsKeywordsPage(param)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<StoreProduct>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<StoreProduct>> objEty) {
                        mListener.onRemoteDataCallBack(3, objEty.getData());
                    }
                });
    }


    public void getShopCoupon(String shopId) {
        AddressData addressData = CacheHelp.instance().getAddress();
        // Sends nothing unless the user is logged in and an address is cached, since the address
        // supplies the area code.
        if (!CacheHelp.instance().isLogin() || addressData == null) return;
        JsonObject object = new JsonObject();
        object.addProperty("shopId", shopId);
        object.addProperty("adCode", addressData.getAdCode());
        HttpService.getInstance().getShopCoupon(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<NewVipCoupon>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<NewVipCoupon> objEty) {
                        // Unlike the other callbacks, code 5 passes the whole response wrapper,
                        // not just its data.
                        mListener.onRemoteDataCallBack(5, objEty);
                    }
                });
    }

    /**
     * The collect flag is passed to the service as given, including null; code 6 carries the
     * returned string.
     */
    public void collectedShop(String shopId, Integer collect) {
        HttpService.getInstance().collectedShop(shopId, collect)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<String> objEty) {
                        mListener.onRemoteDataCallBack(6, objEty.getData());
                    }
                });
    }

    /**
     * Uses the live service, not the main one; the page of history entries arrives as code 11.
     */
    public void liveGetHistory(int pageNum, int pageSize, String shopId) {
        JsonObject object = new JsonObject();
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        object.addProperty("shopId", shopId);
        LiveHttpService.getInstance()
                .liveGetHistory(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<LiveTrailerBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<LiveTrailerBean>> objEty) {
                        mListener.onRemoteDataCallBack(11, objEty.getData());
                    }
                });
    }


    /**
     * Adds the product-list callback, which carries the label, for getMerchantSku2.
     */
    public interface StorePresentPresenterListener extends IPresenterListener {
        void onRemoteGetProductSuccess(ListEty<StoreProduct> dataEty, StoreProductLabel label);
    }
}
