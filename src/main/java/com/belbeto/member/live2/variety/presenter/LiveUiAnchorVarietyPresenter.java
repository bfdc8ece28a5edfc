/*
 * Anchor-side presenter for a variety live room that ends the broadcast. endPlay calls the finish
 * endpoint with the stream and group ids; on a non-null response it marks the shared liveBean as
 * ended and tells the view, otherwise it shows the generic error toast.
 */
package com.belbeto.member.live2.variety.presenter;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.R;
import com.belbeto.member.live2.room.presenter.LiveUiBasePresenter;
import com.belbeto.member.live2.variety.contract.LiveUiAnchorVarietyContract;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

public class LiveUiAnchorVarietyPresenter extends LiveUiBasePresenter<LiveUiAnchorVarietyContract.IView> implements LiveUiAnchorVarietyContract.IPresenter {

    public LiveUiAnchorVarietyPresenter(Context context, Lifecycle lifecycle) {
        super(context, lifecycle);
        // Assigns the inherited handler field; new Handler() binds to the looper of the thread
        // running the constructor, so the presenter has to be built on a thread that has one,
        // normally the main thread.
        handler = new Handler();
    }

    @Override
    public void endPlay(String streamId, String groupId) {
        LiveHttpService.getInstance().liveFinish(streamId, groupId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> ety) {
                        if (ety != null) {
                            // 3: live ended
                            liveBean.setLiveStatus(3);
                            // The status is set before the view callback, so the view already sees
                            // the ended state when onEndSuc runs.
                            getView().onEndSuc();
                        } else {
                            CustomToast.showToast(mContext, R.string.unknown_error);
                        }
                    }
                });
    }
}
