/*
 * Loads the products of a live stream for the current user and marks a product as being explained.
 * A successful load writes the shop id into the caller's LiveBean and keeps the plan title in this
 * presenter, then reports the product list as -100. Loading failures report -101, except code
 * 5111, which reports -100 with no list. explain reports -102 with the row position it was given.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LiveGoods;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveRoomGoodsPresenter extends BasePresenter {

    /**
     * Set by the last successful load or by setPlanTitle; it is null before either happens.
     */
    private String planTitle;

    public LiveRoomGoodsPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(LiveBean liveBean) {
        // The current user id is read from CacheHelp at the time of the request.
        LiveHttpService.getInstance()
                .liveProduct(liveBean.getStreamId(), liveBean.getAnchorId(), CacheHelp.instance().getUserId())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveGoods>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveGoods> liveGoodsObjectEty) {
                        if (liveGoodsObjectEty != null && liveGoodsObjectEty.getData() != null) {
                            // Writes into the LiveBean passed in, so the caller sees the shop id
                            // after the load.
                            liveBean.setShopId(liveGoodsObjectEty.getData().getShopId());
                            planTitle = liveGoodsObjectEty.getData().getPlanTitle();
                            mListener.onRemoteDataCallBack(-100, liveGoodsObjectEty.getData().getBroadcastProductList());
                        } else {
                            mListener.onRemoteDataCallBack(-101, null);
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty<LiveGoods> liveGoodsObjectEty) {
                        super.onFailing(liveGoodsObjectEty);
                        // Runs after the base failure handling. Code 5111 is reported as success
                        // with a null list rather than as a failure.
                        if (liveGoodsObjectEty.getCode() == 5111) {
                            mListener.onRemoteDataCallBack(-100, null);
                        } else {
                            mListener.onRemoteDataCallBack(-101, null);
                        }
                    }
                });
    }

    public void explain(String id, boolean check, int position) {
        LiveHttpService.getInstance()
                .liveIntroduceProduct(id, check)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> objectEty) {
                        if (objectEty != null) {
                            // Passes back the caller's position rather than any reply data, and
                            // only when the reply is non-null.
                            mListener.onRemoteDataCallBack(-102, position);
                        }
                    }
                });
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public void setPlanTitle(String planTitle) {
        this.planTitle = planTitle;
    }
}
