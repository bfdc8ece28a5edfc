/*
 * Loads a live stream's rank board and marks it as having rules when the broadcast has any. It
 * chains liveRankBoard into queryByLiveBroadcastId and merges both answers into the first
 * response. The merged result, or null on failure, goes to the IPresenterListener, while getRule
 * makes the rule request alone and forwards its list under a third code.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.streaming.bean.LiveAssistanceContribute;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveRule;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CollectionUtil;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class LiveAssistanceContributePresenter extends BasePresenter {
    public LiveAssistanceContributePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(LiveBean liveBean) {
        // flatMap starts the rule query only after the rank board emits, and an error in either
        // request ends the chain, so onSuccess only ever sees a fully merged result.
        LiveHttpService.getInstance().liveRankBoard(liveBean.getStreamId(), liveBean.getVipId())
                .flatMap(new Function<ObjectEty<LiveAssistanceContribute>, ObservableSource<ObjectEty<LiveAssistanceContribute>>>() {
                    @Override
                    public ObservableSource<ObjectEty<LiveAssistanceContribute>> apply(ObjectEty<LiveAssistanceContribute> liveAssistanceContributeObjectEty) throws Exception {
                        return LiveHttpService.getInstance().queryByLiveBroadcastId(liveBean.getStreamId(), 1).map(new Function<ListEty<LiveRule>, ObjectEty<LiveAssistanceContribute>>() {
                            @Override
                            public ObjectEty<LiveAssistanceContribute> apply(ListEty<LiveRule> liveRuleListEty) throws Exception {
                                // setRule(true) runs only when the rule list has entries and the
                                // rank data is non-null. For example, two rules with data present
                                // set the flag, while an empty or null list leaves it untouched,
                                // since nothing here ever sets it to false.
                                if (!CollectionUtil.isEmptyOrNull(liveRuleListEty.getData()) && liveAssistanceContributeObjectEty.getData() != null) {
                                    liveAssistanceContributeObjectEty.getData().setRule(true);
                                }
                                // The rank board envelope is returned changed in place, so the
                                // rule list itself is dropped and the stream downstream still
                                // carries the rank board type.
                                return liveAssistanceContributeObjectEty;
                            }
                        });
                    }
                })
                .compose(RxTransformerUtils.<ObjectEty<LiveAssistanceContribute>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveAssistanceContribute>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveAssistanceContribute> ety) {
                        mListener.onRemoteDataCallBack(-100, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(-101, null);
                    }
                });
    }

    public void getRule(String vipId) {
        LiveHttpService.getInstance().queryByLiveBroadcastId(vipId, 1)
                .compose(RxTransformerUtils.<ListEty<LiveRule>>observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveRule>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LiveRule> ety) {
                        // Only a null envelope is filtered out, so its data may still be null when
                        // forwarded under -102; with no error override, a failure reports nothing.
                        if (ety != null)
                            mListener.onRemoteDataCallBack(-102, ety.getData());
                    }
                });
    }
}
