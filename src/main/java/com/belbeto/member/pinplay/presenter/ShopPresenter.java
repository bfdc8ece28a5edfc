/*
 * Issues the shop requests for the play screens through PlayHttpService. Every request follows the
 * same steps: the service call, then the shared RxTransformerUtils transformer, then a
 * BaseObserver bound to the presenter's lifecycle and context. Shop detail goes to an
 * IPlayShopDetail callback passed in with the call. The other three report to the shared mListener
 * through onRemoteDataCallBack with a request id: 0 for the combo-coupon shop page, 1 for the menu
 * page and 2 for the album. On error they pass null data.
 */
package com.belbeto.member.pinplay.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.ShopAlbumBean;
import com.belbeto.member.pinplay.bean.ShopInfoBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dto.ShopComboPageDTO;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class ShopPresenter extends BasePresenter {


    /**
     * Passes the context, lifecycle and listener to BasePresenter, whose mContext, mLifecycle and
     * mListener each request below uses.
     */
    public ShopPresenter(Context context, Lifecycle lifecycle, IPresenterListener mListener) {
        super(context, lifecycle, mListener);
    }


    /*
        play-店铺详情
     */
    public void playShopDetail(String shopId, IPlayListener.IPlayShopDetail iPlayShopDetail) {
        // Results go to the iPlayShopDetail passed in with this call, not to the shared mListener.
        PlayHttpService.getInstance()
                .playShopDetail(shopId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ShopInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ShopInfoBean> objectEty) {
                        iPlayShopDetail.onSuccess(objectEty.getData());
                    }

                    // This method overrides the failing-response path rather than onAllError, so
                    // the callback gets the server's code and message; super runs first so
                    // BaseObserver's own handling still takes place.
                    @Override
                    public void onFailing(ObjectEty<ShopInfoBean> objectEty) {
                        super.onFailing(objectEty);
                        iPlayShopDetail.onFail(objectEty.getCode(), objectEty.getMessage());
                    }
                });
    }

    /**
     * 带套餐的门店 play-分页查询门店菜单 (列表展示)
     */
    public void playComboShopInfoPage(String shopId, int pageNum) {
        // The request body carries the page number as given, a fixed page size of 20 and the shop
        // id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", 20);
        jsonObject.addProperty("shopId", shopId);

        PlayHttpService.getInstance()
                .playComboShopInfoPage(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<MenuBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<MenuBean>> objectEty) {
                        // Id 1 marks the menu page so the listener can tell it apart from the
                        // album (2) and combo-shop (0) results arriving through the same callback.
                        mListener.onRemoteDataCallBack(1, objectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // Null data with id 1 tells the listener the menu request ended in error,
                        // so handlers must check for null.
                        mListener.onRemoteDataCallBack(1, null);
                    }
                });
    }


    /**
     * 查询门店指定相册信息
     */
    public void playShopAlbum(String shopId) {
        PlayHttpService.getInstance()
                .playShopAlbum(shopId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ShopAlbumBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ShopAlbumBean> objectEty) {
                        // Id 2 marks album data; on error the same id arrives with null.
                        mListener.onRemoteDataCallBack(2, objectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(2, null);
                    }
                });
    }


    /**
     * 根据套餐券查询门店信息
     *
     * @param shopComboPageDTO 入参
     */
    public void playComboShopWithComboPage(ShopComboPageDTO shopComboPageDTO) {

        // The DTO is sent as the request as given; its result comes back under id 0, with null on
        // error.
        PlayHttpService.getInstance()
                .playComboShopWithComboPage(shopComboPageDTO)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<ShopInfoBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<ShopInfoBean>> objectEty) {
                        mListener.onRemoteDataCallBack(0, objectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(0, null);
                    }
                });
    }
}
