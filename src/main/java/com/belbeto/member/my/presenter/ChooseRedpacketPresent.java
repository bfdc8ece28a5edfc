/*
 * Requests the red packets available for selection and passes the whole ObjectEty wrapper to the
 * listener given at construction, tagged with code 210; the lifecycle and listener fields it reads
 * are set up by the BasePresenter constructor.
 */
package com.belbeto.member.my.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.my.entity.SelectRedpacketBean;
import com.belbeto.member.my.entity.SelectRedpacketDto;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class ChooseRedpacketPresent extends BasePresenter {

    public ChooseRedpacketPresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * The observer is built with the lifecycle only and has no onAllError override, so this method
     * makes no listener call when the request fails.
     */
    public void getChooseRpList(SelectRedpacketDto dto) {
        HttpService.getInstance().getSelectRedpacket(dto)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SelectRedpacketBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<SelectRedpacketBean> entity) {
                        mListener.onRemoteDataCallBack(210, entity);
                    }
                });
    }
}
