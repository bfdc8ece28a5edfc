/*
 * Wraps the play and live HTTP services used by the moment screen. Most methods return the
 * service's Observable after composing RxTransformerUtils.observableTransformer(), and leave
 * subscribing and handling the result to the caller. getLiveRecorded and cancelDz subscribe
 * themselves through a BaseObserver tied to the lifecycle and context held by BasePresenter. They
 * report results as integer flags through IPresenterListener: to the presenter-wide mListener
 * given to the constructor and, where one is passed, to a per-call listener.
 */
package com.belbeto.member.live2.beautifultime;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.base.PaginationData;
import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.live2.beautifultime.bean.LiveRecorded;
import com.belbeto.member.live2.beautifultime.bean.Moment;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Observable;

import java.util.List;

public class BeantifulTimePresenter extends BasePresenter {

    /**
     * BasePresenter keeps these as mContext, mLifecycle and mListener, which the observers below
     * use.
     */
    public BeantifulTimePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }


    /**
     * Paginated moment search; keywords, page, size, area and themeId go to the service unchanged.
     */
    public Observable<ObjectEty<PaginationData<BeautifulTimeBean>>> searchBroadcastMoment(String keywords, int page, int size, String area, String themeId) {
        return PlayHttpService.getInstance().searchBroadcastMoment(keywords, page, size, area, themeId)
                .compose(RxTransformerUtils.observableTransformer());
    }

    public Observable<ObjectEty<List<Moment>>> getMomentList(String broadcastId) {
        return PlayHttpService.getInstance().getMomentList(broadcastId)
                .compose(RxTransformerUtils.observableTransformer());
    }

    /**
     * On success each non-null listener gets flag 3 with the recorded list. On error only
     * mListener hears about it, with flag -1 and null.
     */
    public void getLiveRecorded(String broadcastId, IPresenterListener listener) {
        PlayHttpService.getInstance().getLiveRecord(broadcastId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LiveRecorded>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<LiveRecorded>> ety) {
                        if (mListener != null)
                            mListener.onRemoteDataCallBack(3, ety.getData());
                        if (listener != null)
                            listener.onRemoteDataCallBack(3, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        // BaseObserver's own error handling runs before the flag is sent.
                        super.onAllError();
                        if (mListener != null)
                            mListener.onRemoteDataCallBack(-1, null);
                    }
                });
    }




    public Observable<ObjectEty<Object>> totalShareNum(long momentId) {
        return PlayHttpService.getInstance().totalShareNum(momentId)
                .compose(RxTransformerUtils.observableTransformer());
    }

    /**
     * Both ids become decimal strings because createFollow takes strings, so liveId 42 is sent as
     * "42".
     */
    public Observable<ObjectEty<Boolean>> gz(long liveId, long vipId) {
        return LiveHttpService.getInstance().createFollow(String.valueOf(liveId), String.valueOf(vipId))
                .compose(RxTransformerUtils.observableTransformer());
    }

    public Observable<ObjectEty<Boolean>> dz(long momentId) {
        return PlayHttpService.getInstance().supportLive(momentId)
                .compose(RxTransformerUtils.observableTransformer());
    }

    /**
     * Only the per-call listener is notified, with flag 2 and the returned Boolean. With a null
     * listener the request still runs, but no one receives the result. Failures get only
     * BaseObserver's default handling.
     */
    public void cancelDz(long momentId, IPresenterListener listener) {
        PlayHttpService.getInstance().unSupportLive(momentId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> ety) {
                        if (listener != null)
                            listener.onRemoteDataCallBack(2, ety.getData());
                    }
                });
    }


}
