/*
 * Issues the catalogue requests of the category screens: category trees, paged products in a
 * category, nearby shops stocking a category, a product's detail and the user's identity record.
 * Every method except getMyIdentify first reads the cached address from CacheHelp. If none is
 * cached, it returns without sending a request or calling back, so the caller never hears back.
 * Each request passes through RxTransformerUtils' observable transformer into a lifecycle-bound
 * BaseObserver. Results reach the view through mListener.onRemoteDataCallBack, with an integer
 * code saying which request answered.
 */
package com.belbeto.member.classify;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.detail.DetailEty2;
import com.belbeto.member.detail.IdentifyBean;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

/**
 * Codes sent to the listener are 1 for either category tree, 3 for a page of products, 4 for
 * nearby shops and also for product detail, and 5 for the identity record. Failures of
 * getProductNew and queryShopNearAndSkuList send 10086 with null data. Because code 4 is shared, a
 * listener using both requests must tell the payloads apart by their type.
 */
public class ProductPresent extends BasePresenter {

    public ProductPresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Sends the address coordinates under martLat/martLng with the CPCC region value. The whole
     * ListEty wrapper, not just its data, goes out with code 1.
     */
    public void getClassify() {
        AddressData address = CacheHelp.instance().getAddress();
        if (null == address) return;
        JsonObject json = new JsonObject();
        json.addProperty("martLat", address.getAddressLat());
        json.addProperty("martLng", address.getAddressLng());
        json.addProperty("regionalOrientation", address.getCPCC());
        HttpService.getInstance().getClassify(json)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<ClassifyData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<ClassifyData> ety) {
                        mListener.onRemoteDataCallBack(1, ety);
                    }
                });
    }

    /**
     * Builds the same body as getClassify but calls a different endpoint. It answers with the same
     * code 1, so the listener cannot tell the two apart by code.
     */
    public void getClassifyNew() {
        AddressData address = CacheHelp.instance().getAddress();
        if (null == address) return;
        JsonObject json = new JsonObject();
        json.addProperty("martLat", address.getAddressLat());
        json.addProperty("martLng", address.getAddressLng());
        json.addProperty("regionalOrientation", address.getCPCC());
        HttpService.getInstance().getClassifyNew(json)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<ClassifyData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<ClassifyData> ety) {
                        mListener.onRemoteDataCallBack(1, ety);
                    }
                });
    }

    /**
     * 获取品类下商品
     *
     * @param productCategoryId 类目id
     */
    public void getProductNew(String productCategoryId, String productCategoryParentId, int pageNum, int pageSize, Context context) {
        // Unlike getProduct, coordinates go under latitude/longitude and paging uses pageNum. Both
        // the category and its parent id are sent, and the observer gets the caller's context
        // instead of mContext.
        AddressData address = CacheHelp.instance().getAddress();
        if (null == address) return;
        JsonObject j = new JsonObject();
        j.addProperty("latitude", address.getAddressLat());
        j.addProperty("longitude", address.getAddressLng());
        j.addProperty("regionalOrientation", address.getCPCC());
        j.addProperty("productCategoryId", productCategoryId);
        j.addProperty("productCategoryParentId", productCategoryParentId);
        j.addProperty("pageNum", pageNum);
        j.addProperty("pageSize", pageSize);
        HttpService.getInstance().getCategoryProductNew(j).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ProductBaseEty>>(mLifecycle, context) {
                    @Override
                    public void onSuccess(ObjectEty<ProductBaseEty> ety) {
                        mListener.onRemoteDataCallBack(3, ety);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(10086, null);
                    }
                });
    }

    /**
     * 获取品类下商品附近门店列表
     *
     * @param productCategoryId 类目id
     */
    public void queryShopNearAndSkuList(String productCategoryId, Context context) {
        // Sends only coordinates and categoryId, with no region value. On success the unwrapped
        // list from ety.getData() is passed, not the ListEty wrapper.
        AddressData address = CacheHelp.instance().getAddress();
        if (null == address) return;
        JsonObject j = new JsonObject();
        j.addProperty("latitude", address.getAddressLat());
        j.addProperty("longitude", address.getAddressLng());
        j.addProperty("categoryId", productCategoryId);
        HttpService.getInstance().queryShopNearAndSkuList(j).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<NearbyShopData>>(mLifecycle, context) {
                    @Override
                    public void onSuccess(ListEty<NearbyShopData> ety) {
                        mListener.onRemoteDataCallBack(4, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(10086, null);
                    }
                });
    }

    /**
     * Paged query using martLat/martLng, pageIndex and skuSort. It has no onAllError override, so
     * a failure produces no listener callback.
     */
    public void getProduct(String productCategoryId, int skuSort, int pageIndex, int pageSize) {
        AddressData address = CacheHelp.instance().getAddress();
        if (null == address) return;
        JsonObject j = new JsonObject();
        j.addProperty("martLat", address.getAddressLat());
        j.addProperty("martLng", address.getAddressLng());
        j.addProperty("regionalOrientation", address.getCPCC());
        j.addProperty("productCategoryId", productCategoryId);
        j.addProperty("pageIndex", pageIndex);
        j.addProperty("pageSize", pageSize);
        j.addProperty("skuSort", skuSort);
        HttpService.getInstance().getCategoryProduct(j).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ProductBaseEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ProductBaseEty> ety) {
                        mListener.onRemoteDataCallBack(3, ety);
                    }
                });
    }

    public void getProductDetail(String productId, String shopId, int type, Context context) {
        // A cached address is still required, though only its latitude and longitude are used, as
        // the last two arguments. The full ObjectEty wrapper goes out with code 4.
        AddressData address = CacheHelp.instance().getAddress();
        if (null == address) return;
        HttpService.getInstance().getProductDetail(shopId, productId, type, address.getAddressLat(), address.getAddressLng())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DetailEty2>>(mLifecycle, context) {
                    @Override
                    public void onSuccess(ObjectEty<DetailEty2> ety) {
                        mListener.onRemoteDataCallBack(4, ety);
                    }
                });
    }

    public void getMyIdentify() {
        // Needs no cached address, so it runs even when none is stored. Only the unwrapped
        // IdentifyBean is passed, with code 5.
        HttpService.getInstance().getMyIdentify().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<IdentifyBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<IdentifyBean> ety) {
                        mListener.onRemoteDataCallBack(5, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }
}
