/*
 * Loads, removes and pins the products in a live room's goods list through LiveHttpService, and
 * reports results to an IPresenterListener by code. getData sends the room's broadcast product
 * list with -100, or -101 when there is nothing to show or the call fails. del reports -102 with
 * the removed row's position. top instead posts a "type_goods_room_reload" event on LiveEventBus
 * for subscribers of that key and does not call the listener.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.room.bean.LiveGoods;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveManageGoodsPresenter extends BasePresenter {

    public LiveManageGoodsPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener mListener) {
        super(mContext, mLifecycle, mListener);
    }

    /**
     * pageNo and pageSize are passed to the server as strings, unchanged.
     */
    public void getData(String liveRoomId, String pageNo, String pageSize) {
        LiveHttpService.getInstance().liveProduct(liveRoomId, pageNo, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveGoods>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveGoods> response) {
                        if (response != null && response.getData() != null) {
                            // Only the LiveGoods broadcast product list is passed on, not the
                            // wrapper object.
                            mListener.onRemoteDataCallBack(-100, response.getData().getBroadcastProductList());
                        } else {
                            mListener.onRemoteDataCallBack(-101, null);
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty<LiveGoods> response) {
                        super.onFailing(response);
                        // One failure code is answered with -100 and a null list, so the listener
                        // treats it as a loaded but empty result rather than an error. Every other
                        // failure gives -101.
                        if(response.getCode() == 5111) {
                            mListener.onRemoteDataCallBack(-100, null);
                        } else {
                            mListener.onRemoteDataCallBack(-101, null);
                        }
                    }
                });
    }

    public void del(String id, int position) {
        LiveHttpService.getInstance().batchRemoveGoods(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty response) {
                        if (response != null) {
                            // The position is echoed back so the caller can drop that row; a null
                            // reply sends no callback.
                            mListener.onRemoteDataCallBack(-102, position);
                        }
                    }
                });
    }

    public void top(String id) {
        LiveHttpService.getInstance().liveTopProduct(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> response) {
                        LiveEventBus.get("type_goods_room_reload").post(null);
                    }
                });
    }
}
