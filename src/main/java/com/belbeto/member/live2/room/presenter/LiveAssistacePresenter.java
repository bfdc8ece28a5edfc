/*
 * Sends the requests of an assistance activity through PlayHttpService and reports each response
 * to mListener under its own code from 1 to 10. The listener therefore tells results apart by code
 * and, where needed, by payload type. Most success handlers forward the response data unchanged.
 * The ongoing-ranking request is the exception: a map step fills in the assistance ID and each
 * entry's rank and gap before delivery. The boost request reports on both success and failure,
 * with different payloads.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.group.bean.PruductScaleBean;
import com.belbeto.member.live2.room.bean.AssistanceVipList;
import com.belbeto.member.live2.room.bean.LiveAssistanceBean;
import com.belbeto.member.live2.room.bean.LiveAssistanceHistory;
import com.belbeto.member.live2.variety.bean.ListAssistanceVipBean;
import com.belbeto.member.live2.variety.bean.LiveAssistanceDetail;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.CollectionUtil;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * description ：助力
 */
public class LiveAssistacePresenter extends BasePresenter {

    public LiveAssistacePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * The response data is typed Void, so the code-1 payload is always null and only signals
     * completion.
     */
    public void createAssistance(int assistanceType, List<Long> skuIds, long experienceProductId, List<Long> productIds, String assistanceName, int dueTime) {
        PlayHttpService.getInstance().launchAssistance(assistanceType, skuIds, experienceProductId, productIds, assistanceName, dueTime)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Void>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Void> ety) {
                        mListener.onRemoteDataCallBack(1,ety.getData());
                    }

                });
    }

    public void getAssistancingList(long assistanceId) {
        // The map step runs before the transformer and the observer, so the listener receives the
        // list with ranks and gaps already set. It mutates the response object in place.
        PlayHttpService.getInstance().getAssistancingList(assistanceId)
                .map(new Function<ObjectEty<ListAssistanceVipBean>, ObjectEty<ListAssistanceVipBean>>() {
                    @Override
                    public ObjectEty<ListAssistanceVipBean> apply(ObjectEty<ListAssistanceVipBean> objectEty) throws Exception {
                        //处理数据
                        if (objectEty != null && objectEty.getData() != null) {
                            //1、赋值
                            objectEty.getData().assistanceId = assistanceId;
                        }
                        //2、设置排名与差值
                        if (objectEty != null && objectEty.getData() != null && !CollectionUtil.isEmptyOrNull(objectEty.getData().assistanceVipList)) {
                            // Ranks come from list position, so the server's order decides them:
                            // index 0 becomes rank 1. The first entry's gap is measured to the
                            // runner-up, and every later entry's gap to the entry above, always as
                            // an absolute value. For boosts 50, 30, 20 the ranks are 1, 2, 3 and
                            // the gaps 20, 20, 10. A lone entry gets gap 0.
                            List<AssistanceVipList> assistanceVipLists = objectEty.getData().assistanceVipList;
                            for (int i = 0; i < assistanceVipLists.size(); i++) {
                                AssistanceVipList assistanceVipList = assistanceVipLists.get(i);
                                assistanceVipList.setRanking(i+1);
                                if (i == 0) {
                                    if (CollectionUtil.getSize(assistanceVipLists)>1) {
                                        long diff = assistanceVipList.getBoostValue() - assistanceVipLists.get(i + 1).getBoostValue();
                                        assistanceVipList.setDiffValue(Math.abs(diff));
                                    }else{
                                        assistanceVipList.setDiffValue(0);
                                    }
                                }else{
                                    long diff = assistanceVipList.getBoostValue() - assistanceVipLists.get(i - 1).getBoostValue();
                                    assistanceVipList.setDiffValue(Math.abs(diff));
                                }
                            }
                        }
                        // A null response, null data or an empty list passes through without
                        // ranking.
                        return objectEty;
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ListAssistanceVipBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ListAssistanceVipBean> ety) {
                        // Code 2 is only sent on success. onError adds nothing to the base
                        // handling, so a failed request produces no callback.
                        mListener.onRemoteDataCallBack(2,ety.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }


    /**
     * Code 3 delivers the LiveAssistanceBean for this assistance. As with code 2, errors get only
     * the base handling and reach no callback.
     */
    public void getAssistanceChooseList(long assistanceId) {
        PlayHttpService.getInstance().getAssistanceChooseList(assistanceId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveAssistanceBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveAssistanceBean> ety) {
                        mListener.onRemoteDataCallBack(3,ety.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Code 4 delivers the history list; only a success reaches the listener.
     */
    public void getAssistanceHistory(long assistanceId) {
        PlayHttpService.getInstance().getAssistanceHistory(assistanceId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LiveAssistanceHistory>>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<LiveAssistanceHistory>> ety) {
                        mListener.onRemoteDataCallBack(4,ety.getData());
                    }
                });
    }

    /**
     * Code 5 carries different payloads. On success it is the boostValue that was sent, not
     * anything from the response. In onFailing it is the whole ObjectEty, after the base failure
     * handling. The listener has to check the payload type to tell them apart.
     */
    public void assistance(long assistanceId, long productId, long skuId, String helpName, long assistanceVipId, long helpVipId, long helpSource, long headImageId, int boostValue, int boostType) {
        PlayHttpService.getInstance().assistance(assistanceId, productId, skuId, helpName, assistanceVipId, helpVipId, helpSource, headImageId, boostValue, boostType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> ety) {
                        mListener.onRemoteDataCallBack(5,boostValue);
                    }

                    @Override
                    public void onFailing(ObjectEty<Boolean> ety) {
                        super.onFailing(ety);
                        mListener.onRemoteDataCallBack(5,ety);
                    }
                });
    }

    public void showAssistanceRank(long assistanceId) {
        // Code 6 also delivers a ListAssistanceVipBean, like code 2, but without the ID filling
        // and ranking done there, so ranks and gaps are whatever the server sent.
        PlayHttpService.getInstance().showAssistanceRank(assistanceId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ListAssistanceVipBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ListAssistanceVipBean> ety) {
                        mListener.onRemoteDataCallBack(6,ety.getData());
                    }
                });
    }

    /**
     * Code 7 delivers the server's Boolean result for ending the assistance.
     */
    public void terminalAssistance(long assistanceId) {
        PlayHttpService.getInstance().terminalAssistance(assistanceId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> ety) {
                        mListener.onRemoteDataCallBack(7,ety.getData());
                    }
                });
    }

    /**
     * Code 8 delivers the LiveAssistanceDetail; only a success reaches the listener.
     */
    public void getAssistanceDetail(long assistanceId) {
        PlayHttpService.getInstance().getAssistanceDetail(assistanceId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveAssistanceDetail>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveAssistanceDetail> ety) {
                        mListener.onRemoteDataCallBack(8,ety.getData());
                    }
                });
    }

    /**
     * Code 9 delivers the server's Boolean result for the new product IDs and boost type.
     */
    public void updateAssistance(long assistanceId, List<Long> productIds, int boostType) {
        PlayHttpService.getInstance().updateAssistance(assistanceId,productIds,boostType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> ety) {
                        mListener.onRemoteDataCallBack(9,ety.getData());
                    }

                });
    }

    /**
     * Code 10 delivers the product list. onAllError adds nothing to the base handling, so the
     * listener hears nothing on failure.
     */
    public void getProductNewList() {
        PlayHttpService.getInstance().productsNewList()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PruductScaleBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PruductScaleBean> ety) {
                        mListener.onRemoteDataCallBack(10,ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });

    }
}
