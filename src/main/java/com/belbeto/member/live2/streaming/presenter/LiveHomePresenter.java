/*
 * Supplies live entries to mListener. getData fetches them from the server, filtered by the isLive
 * value. getSingleData builds a one-item list locally from an anchor id. Both report -100 with the
 * list; the server path reports -101 with null on missing data or any error.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.dynamic.bean.LiveHomeBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveHomePresenter extends BasePresenter {

    public LiveHomePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Makes no request and reports at once; a null or non-numeric anchorId makes Long.parseLong
     * throw NumberFormatException.
     */
    public void getSingleData(String anchorId) {
        LiveHomeBean bean = new LiveHomeBean();
        bean.anchorId = Long.parseLong(anchorId);
        List<LiveHomeBean> list = new ArrayList<>();
        list.add(bean);
        mListener.onRemoteDataCallBack(-100, list);
    }

    public void getData(String isLive) {
        LiveHttpService.getInstance().liveList(isLive)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LiveHomeBean>>>(mLifecycle, null) {
                    @Override
                    public void onSuccess(ObjectEty<List<LiveHomeBean>> ety) {
                        if (ety == null || ety.getData() == null) {
                            mListener.onRemoteDataCallBack(-101, null);
                        } else {
                            mListener.onRemoteDataCallBack(-100, ety.getData());
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(-101, null);
                    }
                });
    }
}
