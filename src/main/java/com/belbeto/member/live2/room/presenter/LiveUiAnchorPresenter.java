/*
 * Anchor-side room presenter that inherits data loading, red packet handling and handler cleanup
 * from LiveUiBasePresenter and adds ending a broadcast. endPlay calls the finish endpoint, and on
 * a non-null response it sets liveBean status 3 and calls the view's onEndSuc.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.R;
import com.belbeto.member.live2.room.contract.LiveUiAnchorContract;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

public class LiveUiAnchorPresenter extends LiveUiBasePresenter<LiveUiAnchorContract.IView> implements LiveUiAnchorContract.IPresenter {

    public LiveUiAnchorPresenter(Context context, Lifecycle lifecycle) {
        super(context, lifecycle);
        // This replaces the Handler created by the base field initializer; the base onDestroy
        // clears callbacks on whichever Handler the field holds at that time.
        handler = new Handler();
    }

    @Override
    public void endPlay(String liveBroadcast, String type) {
        LiveHttpService.getInstance().liveFinish(liveBroadcast, type).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle,mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectObjectEty) {
                if (objectObjectEty != null) {
                    liveBean.setLiveStatus(3);
                    getView().onEndSuc();
                } else {
                    CustomToast.showToast(mContext, R.string.unknown_error);
                }
            }
        });
    }

}
