/*
 * Requests the preview goods for a stream, vip and cart shop and keeps the returned shop id for
 * later reads. It reports the shop summary and the preview product list to the listener as one
 * Pair.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LiveGoods;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

//获取预览商品列表
public class LivePreviewGoodsPresenter extends BasePresenter {
    /**
     * Written only from a successful response. It stays null until one arrives and keeps its last
     * value after failures.
     */
    private String shopId;

    public LivePreviewGoodsPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(String streamId, String vipId, String cartShopId) {
        LiveHttpService.getInstance().liveProduct(streamId, vipId, cartShopId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveGoods>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<LiveGoods> data) {
                if (null != data && data.getData() != null) {
                    // Stored before the callback, so a listener can already read getShopId while
                    // handling -100.
                    setShopId(data.getData().getShopId());
                    Pair p = new Pair<>(data.getData().getShopShort(), data.getData().getPreviewProductList());
                    mListener.onRemoteDataCallBack(-100, p);
                } else {
                    mListener.onRemoteDataCallBack(-101, null);
                }
            }

            @Override
            public void onFailing(ObjectEty<LiveGoods> value) {
                super.onFailing(value);
                // Listeners handling -100 must accept a null payload because of this branch. Every
                // other failure code yields -101.
                if (value.getCode() == 5111) {//5111按成功处理，不带数据
                    mListener.onRemoteDataCallBack(-100, null);
                } else {
                    mListener.onRemoteDataCallBack(-101, null);
                }
            }
        });
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
