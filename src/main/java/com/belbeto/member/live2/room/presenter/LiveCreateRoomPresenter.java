/*
 * Loads the pre-live info for the room-creation screen, keeps the latest copy, and passes it to
 * the listener under code -100. Unlike the create-live base, getData fetches on every call. The
 * screen can also replace or read the held bean directly through the setter and getter.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LiveBeforeInfoBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveCreateRoomPresenter extends BasePresenter{

    private LiveBeforeInfoBean infoBean;

    public LiveCreateRoomPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Each call refetches and overwrites infoBean. A response without data keeps the previous bean
     * and sends no callback.
     */
    public void getData() {
        LiveHttpService.getInstance().getLiveBeforeInfo()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveBeforeInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveBeforeInfoBean> ety) {
                        if (ety != null && ety.getData() != null) {
                            infoBean = ety.getData();
                            if(mListener != null){
                                mListener.onRemoteDataCallBack(-100, infoBean);
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the held bean directly. A later successful getData overwrites it again.
     */
    public void setInfoBean(LiveBeforeInfoBean infoBean){
        this.infoBean = infoBean;
    }

    public LiveBeforeInfoBean getInfoBean() {
        return infoBean;
    }
}
