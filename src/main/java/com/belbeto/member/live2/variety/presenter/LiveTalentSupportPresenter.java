/*
 * Presenter for supporting an anchor in a live room: it loads the support info for a viewer and
 * sends a support request with a chosen gift. Results reach the listener's onRemoteDataCallBack
 * with -100 and -101 for loading and -102 for a successful support. Failed support responses are
 * routed by server code: one opens the recharge dialog, another posts a refresh event, and any
 * other code falls back to the base failure handling.
 */
package com.belbeto.member.live2.variety.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.streaming.bean.LiveTalentSupportBean;
import com.belbeto.member.live2.streaming.bean.LiveTalentSupportResultBean;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveTalentSupportPresenter extends BasePresenter {

    public LiveTalentSupportPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(String liveId, String watchVipId) {
        LiveHttpService.getInstance().getTalentSupportInfo(liveId, watchVipId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveTalentSupportBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveTalentSupportBean> bean) {
                        // -100 passes the loaded support bean, which the view receives only when a
                        // listener was given.
                        if (mListener != null) { mListener.onRemoteDataCallBack(-100, bean.getData()); }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // After the base error handling, -101 reports the failed load with null
                        // data.
                        if (mListener != null) { mListener.onRemoteDataCallBack(-101, null); }
                    }
                });
    }

    public void support(String liveId, String anchorVipId, String giftId) {
        // The final argument is fixed at 1 for every support call made from here.
        LiveHttpService.getInstance().supportOrInviteVip2(liveId, anchorVipId, giftId, 1)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveTalentSupportResultBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveTalentSupportResultBean> ety) {
                        if (mListener != null) { mListener.onRemoteDataCallBack(-102, ety.getData()); }
                    }

                    @Override
                    public void onFailing(ObjectEty<LiveTalentSupportResultBean> ety) {
                        // For this code the recharge dialog replaces the base failure handling
                        // completely, because super.onFailing is not called in this branch.
                        if (ety.getCode() == 1000123) {//余额不足
                            LiveRechargeUtils.showRechargeDialog(mContext);
                        } else if (ety.getCode() == 10005001) {
                            // Posts true on the abnormal_refresh channel so other subscribers can
                            // react, then still runs the base failure handling.
                            LiveEventBus.get("abnormal_refresh").post(true);
                            super.onFailing(ety);
                        } else {
                            super.onFailing(ety);
                        }
                    }
                });
    }
}
