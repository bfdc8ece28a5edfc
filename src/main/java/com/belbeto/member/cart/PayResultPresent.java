/*
 * Sends three lottery requests through HttpService, each passed through RxTransformerUtils and
 * observed with a BaseObserver bound to the lifecycle. Results of getActivityLottery and
 * drawLottery go to the PayResultContract given at construction. The merged-order lottery reports
 * to a listener passed per call. Failures use BaseObserver's default handling unless a method
 * overrides it.
 */
package com.belbeto.member.cart;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.activity.module.ActivityLotteryId;
import com.belbeto.member.cart.bean.MultiShopLotteryBean;
import com.belbeto.member.cart.contract.PayResultContract;
import com.belbeto.member.cart.module.DrawLotteryDto;
import com.belbeto.member.cart.module.DrawLotteryInfo;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.List;

public class PayResultPresent extends BasePresenter {

    /**
     * The same object given to the superclass, kept with its contract type so the lottery
     * callbacks can be called.
     */
    private PayResultContract mListener;

    public PayResultPresent(Context context, Lifecycle lifecycle, PayResultContract contract) {
        super(context, lifecycle, contract);
        mListener = contract;
    }

    public void getActivityLottery(String memberId, String actId, int lotteryType, String shopId) {
        HttpService.getInstance().getActivityLottery(actId, lotteryType, memberId, shopId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActivityLotteryId>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ActivityLotteryId> objectEty) {
                        // A reply with no data produces no callback at all; actId is passed back
                        // alongside the lottery id.
                        if (objectEty != null && objectEty.getData() != null) {
                            mListener.onRemoteGetLotteryIdSuccess(objectEty.getData().getLotteryId(), actId);
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty<ActivityLotteryId> objectEty) {
                        // A failure with code 5101 is ignored; all other codes fall to the base
                        // failure handling.
                        if (objectEty.getCode() != 5101) {
                            super.onFailing(objectEty);
                        }
                    }
                });
    }

    public void drawLottery(DrawLotteryDto dto) {
        HttpService.getInstance().drawLottery(dto)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DrawLotteryInfo>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<DrawLotteryInfo> objectEty) {
                        // The data is forwarded unchecked, so the contract may receive null.
                        mListener.onRemoteDrawLotteryInfoSuccess(objectEty.getData());
                    }

                    @Override
                    public void tokenInvalidEvent() {
                        // An invalid token is reported through the success callback with null, so
                        // the view handles it on the same path as a missing result.
                        mListener.onRemoteDrawLotteryInfoSuccess(null);
                    }
                });
    }

    /**
     * 多商户合单抽奖
     */
    public void multiShopLottery(String orderNo, IPresenterListener listener) {
        // The list goes to the caller's listener with code 0, not to mListener. A null reply or
        // null data gives no callback, and failures keep BaseObserver's default handling.
        HttpService.getInstance().multiShopLottery(orderNo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<MultiShopLotteryBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<MultiShopLotteryBean>> listObjectEty) {
                        if (listObjectEty != null && listObjectEty.getData() != null) {
                            listener.onRemoteDataCallBack(0,listObjectEty.getData());
                        }
                    }
                });
    }
}
