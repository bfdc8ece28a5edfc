/*
 * Fetches the details of one task for the given shop, sending the member's location with the
 * request, and passes the result to a listener supplied per call.
 */
package com.belbeto.member.match.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.match.entity.MatchTaskDetailsBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class MatchJumpPresenter extends BasePresenter implements LifecycleOwner {

    public MatchJumpPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener listener) {
        super(mContext, mLifecycle, listener);

    }

    public void getTaskDetail(String taskId, String shopNumber, IPresenterListener listener) {
        // Falls back to a default address when no real one is cached. If that is also null, the
        // coordinates stay 0, 0.
        AddressData songAddress = CacheHelp.instance().getPlayRealAddress();
        if (songAddress == null) {
            songAddress = CacheHelp.instance().createDefaultAddress();
        }
        double lat = 0d;
        double lng = 0d;
        if (songAddress != null) {
            lat = songAddress.getAddressLat();
            lng = songAddress.getAddressLng();
        }
        PlayHttpService.getInstance().getTaskDetail(taskId, shopNumber, lat, lng)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MatchTaskDetailsBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<MatchTaskDetailsBean> matchTaskBeanObjectEty) {
                        MatchTaskDetailsBean result = matchTaskBeanObjectEty.getData();
                        // Null data goes to the base observer's general error handling, and the
                        // listener is not called. No failure handler is overridden here either, so
                        // the listener hears only of successes.
                        if (result == null) {
                            super.onAllError();
                            return;
                        }
                        // Reported under type 6 to the listener passed in, not to the presenter's
                        // own listener.
                        listener.onRemoteDataCallBack(6, result);
                    }
                });
    }

    /**
     * Lets this presenter be passed where a LifecycleOwner is needed, tied to the host's
     * lifecycle.
     */
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }
}
