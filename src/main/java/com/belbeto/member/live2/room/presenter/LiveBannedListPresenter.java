/*
 * Loads the banned users of a live activity and reports unbans to mListener. getData reports -100
 * with the list, or -101 when the body is missing or any error occurs. unBan makes no request and
 * reports -102 with the position right away.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LiveUserBannedBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.List;

public class LiveBannedListPresenter extends BasePresenter {
    public LiveBannedListPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(String activityId){
        LiveHttpService.getInstance().liveMutedList(activityId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LiveUserBannedBean>>>(mLifecycle,mContext){

                    @Override
                    public void onSuccess(ObjectEty<List<LiveUserBannedBean>> ety) {
                        if (ety != null) {
                            // The list inside the body may still be null; only a missing body
                            // counts as -101.
                            mListener.onRemoteDataCallBack(-100,ety.getData());
                        }else{
                            mListener.onRemoteDataCallBack(-101,null);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(-101,null);
                    }

                });
    }

    public void unBan(String vipId, int position) {
        // Runs synchronously and only when a listener exists; the position is passed through
        // without checks.
        if (mListener != null) {
            mListener.onRemoteDataCallBack(-102,position);
        }
    }
}
