/*
 * Loads a stream's guest list and marks the guest whose vip id matches the given one as selected
 * before delivering it. Results go to mListener: -100 with the list, or -101 with null when the
 * data is missing or any error occurs.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.streaming.bean.LiveGuestBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.tool.CollectionUtil;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveGiveUserPresenter extends BasePresenter {

    public LiveGiveUserPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(String streamId, String vipId) {
        // The map step reuses and mutates the response list, so the listener gets the same objects
        // with the flag already set.
        LiveHttpService.getInstance().queryGuestList(streamId)
                .compose(RxTransformerUtils.observableTransformer())
                .map(ety -> {
                    // An empty or null list passes through unchanged; an empty list then reports
                    // -100 and a null one -101.
                    if (CollectionUtil.isEmptyOrNull(ety.getData()))
                        return ety;
                    for (LiveGuestBean bean : ety.getData()) {
                        // Only the first match is marked; a null vipId matches a guest whose vip
                        // id is also null.
                        if (TextUtils.equals(vipId, bean.getVipId())) {
                            bean.setSelect(true);
                            break;
                        }
                    }
                    return ety;
                })
                .subscribe(new BaseObserver<ListEty<LiveGuestBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LiveGuestBean> ety) {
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
