/*
 * Loads live statistics for the data-center screen and the detail of one broadcast. getLiveData
 * turns the server's per-day groups into one list of mixed types for a sectioned display.
 * getLiveBroadcastDetail fetches a single record. Both report to the constructor's listener
 * through onRemoteDataCallBack, each with its own code.
 */
package com.belbeto.member.live2.dynamic.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.dynamic.bean.LiveBroadcastDetail;
import com.belbeto.member.live2.dynamic.bean.LiveDataBean;
import com.belbeto.member.live2.dynamic.bean.LiveDataTime;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveDataCenterPresenter extends BasePresenter {

    public LiveDataCenterPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Reports a flat list under code 1 for a sectioned list, or code -1 with null data when the
     * request fails. Each LiveDataTime header is followed by that day's items. For example, two
     * days with 3 and 2 items give 7 entries.
     */
    public void getLiveData(long pemId, int curpage, int pageSize) {
        PlayHttpService.getInstance().getLiveDataBean(pemId, curpage, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LiveDataBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<LiveDataBean>> response) {
                        // Flatten: a date header followed by that day's items
                        List<Object> dataList = new ArrayList<>();
                        for (LiveDataBean item : response.getData()) {
                            // The header object wraps only the group's date value. That group's
                            // items follow it directly, so the server's order is kept.
                            dataList.add(new LiveDataTime(item.getLiveDateTime()));
                            dataList.addAll(item.getItemList());
                        }
                        // An empty group list still reports code 1, with an empty list rather than
                        // null.
                        mListener.onRemoteDataCallBack(1, dataList);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // Failure uses code -1, distinct from success, so no payload check is
                        // needed to detect it.
                        mListener.onRemoteDataCallBack(-1, null);
                    }
                });
    }

    public void getLiveBroadcastDetail(long playId) {
        PlayHttpService.getInstance().getLiveBroadcastDetail(playId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveBroadcastDetail>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveBroadcastDetail> response) {
                        // Code 2 carries LiveBroadcastDetail. With no error override, a failed
                        // request produces no callback from this class.
                        mListener.onRemoteDataCallBack(2, response.getData());
                    }
                });
    }
}
