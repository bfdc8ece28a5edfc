/*
 * Sends two broadcast requests through the shared live HTTP service and reports each result to the
 * listener under an integer code. Both calls pass through the common Rx transformer and a
 * BaseObserver bound to the lifecycle. Only onSuccess is overridden here, so failures get the
 * observer's default handling and reach no listener code in this class.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LiveBroadcastInfo;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveBroadcastInfoManagerPresenter extends BasePresenter {

    public LiveBroadcastInfoManagerPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(String broadcastId) {
        LiveHttpService.getInstance().getBroadcastInfo(broadcastId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveBroadcastInfo>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveBroadcastInfo> ety) {
                        // A wrapper with data reports -100 with the info bean. A null wrapper or
                        // null data reports -101 with null, so the listener hears back on every
                        // successful response.
                        if (ety != null && ety.getData() != null) {
                            mListener.onRemoteDataCallBack(-100, ety.getData());
                        }else {
                            mListener.onRemoteDataCallBack(-101, null);
                        }
                    }
                });
    }

    public void updateActPlace(String broadcastId,String actPlaceAddr, double actPlaceLat, double actPlaceLng){
        LiveHttpService.getInstance().updateActPlace(broadcastId,actPlaceAddr, actPlaceLat, actPlaceLng)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        // There is no data check here: whatever the response carries is forwarded
                        // under -102, which the listener must accept being null.
                        mListener.onRemoteDataCallBack(-102, ety.getData());
                    }
                });
    }
}
