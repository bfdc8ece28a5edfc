/*
 * Sends a clarity change for one broadcast and tells the listener the outcome by integer code. On
 * success it passes back the clarity value the caller requested rather than anything taken from
 * the response.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveCreateDefinitionPresenter extends BasePresenter {

    public LiveCreateDefinitionPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void editLiveClarity(String broadcastId, int liveClarity) {
        LiveHttpService.getInstance().editLiveClarity(broadcastId, liveClarity)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ObjectEty ety) {
                        // Any non-null data counts as success and reports -102 with the caller's
                        // value. For example, editLiveClarity(id, 2) yields (-102, 2). A missing
                        // wrapper or missing data reports -103 with null.
                        if(ety!=null && ety.getData()!=null){
                            mListener.onRemoteDataCallBack(-102, liveClarity);
                        }else {
                            mListener.onRemoteDataCallBack(-103, null);
                        }

                    }
                });
    }
}
