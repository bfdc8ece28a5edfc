/*
 * Presenter for profile screens that sends user-info, product search, feedback and profile-update
 * requests through the HttpService singleton. Each call runs its Observable through
 * RxTransformerUtils' shared transformer, then subscribes a BaseObserver tied to mLifecycle. Only
 * successful responses reach mListener.onRemoteDataCallBack, tagged with a request code (1 user
 * info, 3 search, 4 feedback, 5 update) so one listener can tell the replies apart. Failures are
 * left to BaseObserver's default handling and are not forwarded.
 */
package com.belbeto.member.my;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.belbeto.member.home.module.ProductEty;
import com.belbeto.member.login.bean.UserInfoEty;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class MyPresent extends BasePresenter {
    public MyPresent(Context context, Lifecycle lifecycle, IPresenterListener iPresenterListener) {
        super(context, lifecycle, iPresenterListener);
    }

    /**
     * Returns at once; the user info arrives later through callback code 1, wrapped in ObjectEty.
     */
    public void getUserInfo(String id){
        HttpService.getInstance().getUserInfo(id).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<UserInfoEty>>(mLifecycle){

                    @Override
                    public void onSuccess(ObjectEty<UserInfoEty> ety) {
                        mListener.onRemoteDataCallBack(1,ety);
                    }
                });
    }

    /**
     * Callers set only shop, name filter and paging; the body always requests in-stock items
     * (inStock 1) sorted by ascending price.
     */
    public void getSearch(String shopId,String skuName,int pageNum,int pageSize){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("shopId",shopId);
        jsonObject.addProperty("skuName",skuName);
        jsonObject.addProperty("pageNum",pageNum);
        jsonObject.addProperty("pageSize",pageSize);
        jsonObject.addProperty("inStock",1);
        jsonObject.addProperty("priceOrder","asc");
        // Search results come back as ObjectEty of ProductEty under callback code 3.
        HttpService.getInstance().getSearch(jsonObject).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ProductEty>>(mLifecycle){

                    @Override
                    public void onSuccess(ObjectEty<ProductEty> ety) {
                        mListener.onRemoteDataCallBack(3,ety);
                    }
                });
    }

    /**
     * The argument is sent unchanged as the request body, and the bare BaseResponseEntity is
     * reported under code 4.
     */
    public void feedBack(Object o){
        HttpService.getInstance().addFeedBack(o).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle){

                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        mListener.onRemoteDataCallBack(4,ety);
                    }
                });
    }

    /**
     * Same shape as feedBack, but it calls the update endpoint and reports under code 5.
     */
    public void updateInfo(Object o){
        HttpService.getInstance().updateInfo(o).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle){

                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        mListener.onRemoteDataCallBack(5,ety);
                    }
                });
    }
}
