/*
 * Wraps the backend requests behind the event sign-up screens: creating, editing, fetching,
 * cancelling and completing events, assigning streamers to them, and loading statistics, reviews,
 * VIP levels and commission data. Each public method subscribes to a PlayHttpService or
 * LiveHttpService observable, composed with RxTransformerUtils and observed by a BaseObserver tied
 * to the presenter's lifecycle. Most results go to an IPresenterListener as an integer request
 * code plus the unwrapped payload, so callers route on the code. textDetection and imageDetection
 * report through OnDeteckListener and act as gates: the edit methods chain text check, then image
 * check, then the save request.
 */
package com.belbeto.member.match.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.variety.bean.ArtistCommissionInfo;
import com.belbeto.member.live2.variety.bean.CanSelectLiveTaskBean;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.match.entity.ActEventBean;
import com.belbeto.member.match.entity.CommonPageResponse;
import com.belbeto.member.match.entity.InviteAnchor;
import com.belbeto.member.match.entity.MaxRateBean;
import com.belbeto.member.match.entity.VarietyActStatistics;
import com.belbeto.member.match.entity.VarietyLiveDataBean;
import com.belbeto.member.match.entity.VarityLiveReviewBean;
import com.belbeto.member.match.entity.ViplimitPickData;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; it relies on the context, lifecycle and listener kept by
 * BasePresenter, so every callback goes to the screen that built it unless a method takes its own
 * listener.
 */
public class SiteEventsPresenter extends BasePresenter {
    /**
     * The lifecycle passed here is given to every BaseObserver below, so requests are tied to that
     * owner rather than to the presenter.
     */
    public SiteEventsPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener mListener) {
        super(mContext, mLifecycle, mListener);
    }

    /**
     * Declared as an annotation type, but used here only as a holder of int request codes that the
     * statistics, live and review methods pass to the listener.
     */
    public @interface ICallBack {
        /**
         * 统计
         */
        int STATISTICS = 1;
        /**
         * Sent by getActStatistics when the response carries a null payload or the request fails,
         * with a null payload in both cases.
         */
        int STATISTICS_ERROR = 2;
        /**
         * 直播
         */
        int LIVE = 3;
        /**
         * Sent by getLiveAll and getLiveSingle when the payload is null or the request fails, so
         * the listener gets an answer in every finished case.
         */
        int LIVE_ERROR = 4;
        /**
         * varietySiteReview and siteReviewSearchList send this code on both success and failure,
         * so a listener tells them apart only by whether the payload is null.
         */
        int SUC= 3;

    }

    /**
     * Loads the organizer rate and reports it under code 111; the observer gets only the
     * lifecycle, no context.
     */
    public void findOrganizerRate() {
        PlayHttpService.getInstance().findOrganizerRate()
                .compose(RxTransformerUtils.<ObjectEty<MaxRateBean>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MaxRateBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<MaxRateBean> data) {
                        // A null response ends the callback quietly, so the listener never hears
                        // about that case and must not wait for it.
                        if (null == data) {
                            return;
                        }
                        mListener.onRemoteDataCallBack(111, data.getData());
                    }

                });
    }

    /**
     * 查询报名活动
     *
     * @param pageNum
     * @param pageSize
     * @param actStatus
     */
    public void querysignUpActList(Integer pageNum, Integer pageSize, int actStatus) {
        // Pages through signed-up events filtered by actStatus and reports the CommonPage under
        // code 1327; nothing is reported on error beyond the base handling.
        PlayHttpService.getInstance().querysignUpActList(pageNum, pageSize, actStatus)
                .compose(RxTransformerUtils.<ObjectEty<CommonPage<ActEventBean>>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<ActEventBean>>>
                        (mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<ActEventBean>> data) {
                        mListener.onRemoteDataCallBack(1327, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 文本审核
     *
     * @param text
     */
    public void textDetection(String text, OnDeteckListener onDeteckListener) {
        // Sends text to the server check and calls the listener only on success, so code placed in
        // onSuccess runs only for text that passed.
        PlayHttpService.getInstance().textDetection(text)
                .compose(RxTransformerUtils.<BaseResponseEntity>observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>
                        (mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity data) {
                        onDeteckListener.onSuccess();
                    }

                    // Left empty and without a super call, so a rejected or failed check reaches
                    // neither OnDeteckListener nor the base error handling, and any chain waiting
                    // on it stops here.
                    @Override
                    protected void onAllError() {
                    }
                });
    }

    /**
     * Success-only callback for the detection gates; with no failure method, a caller cannot learn
     * that a check failed.
     */
    public interface OnDeteckListener {
        void onSuccess();
    }

    /**
     * 图片审核
     *
     * @param url
     */
    public void imageDetection(String url, final OnDeteckListener listener) {
        // Same gate as textDetection, but it sends a poster URL to the image check through
        // imageDetectionNew.
        PlayHttpService.getInstance().imageDetectionNew(url)
                .compose(RxTransformerUtils.<BaseResponseEntity>observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>
                        (mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity data) {
                        listener.onSuccess();
                    }

                    // Empty like the text gate, so a failed image check silently stops whatever
                    // save was chained after it.
                    @Override
                    protected void onAllError() {
                    }
                });
    }

    /**
     * 创建活动
     *
     * @param createEventsDto
     */
    public void createSignUpAct(CreateEventsDto createEventsDto) {
        // Creates an event directly, without the text and image checks that the edit methods run
        // first.
        PlayHttpService.getInstance().createSignUpAct(createEventsDto)
                .compose(RxTransformerUtils.<ObjectEty<CreateEventsDto>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CreateEventsDto>>
                        (mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CreateEventsDto> data) {
                        // A success response whose payload is null is sent to the error path, so
                        // the listener receives code 199 only with a real event.
                        if (null != data.getData()) {
                            mListener.onRemoteDataCallBack(199, data.getData());
                        } else {
                            onAllError();
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * Runs the three steps in sequence, each started from the previous step's success: theme name
     * check, then poster check, then createShopSignUpAct. Reordering or flattening them would let
     * content that failed a check be saved.
     */
    public void editAuditSignUpAct(CreateEventsDto createEventsDto) {
        textDetection(createEventsDto.getThemeName(), new OnDeteckListener() {
            @Override
            public void onSuccess() {
                imageDetection(createEventsDto.getPosterUrl(), new OnDeteckListener() {
                    @Override
                    public void onSuccess() {
                        // Reached only after both checks pass; the saved event is reported under
                        // code 199, the same code createSignUpAct and editSignUpAct use.
                        PlayHttpService.getInstance().createShopSignUpAct(createEventsDto)
                                .compose(RxTransformerUtils.<ObjectEty<CreateEventsDto>>observableTransformer())
                                .subscribe(new BaseObserver<ObjectEty<CreateEventsDto>>
                                        (mLifecycle, mContext) {
                                    @Override
                                    public void onSuccess(ObjectEty<CreateEventsDto> data) {
                                        mListener.onRemoteDataCallBack(199, data.getData());
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Same text, image, save chain as editAuditSignUpAct, but the final request is editSignUpAct
     * on the given dto.
     */
    public void editSignUpAct(CreateEventsDto createEventsDto) {
        textDetection(createEventsDto.getThemeName(), new OnDeteckListener() {
            @Override
            public void onSuccess() {
                imageDetection(createEventsDto.getPosterUrl(), new OnDeteckListener() {
                    @Override
                    public void onSuccess() {
                        PlayHttpService.getInstance().editSignUpAct(createEventsDto)
                                .compose(RxTransformerUtils.<ObjectEty<CreateEventsDto>>observableTransformer())
                                .subscribe(new BaseObserver<ObjectEty<CreateEventsDto>>
                                        (mLifecycle, mContext) {
                                    @Override
                                    public void onSuccess(ObjectEty<CreateEventsDto> data) {
                                        mListener.onRemoteDataCallBack(199, data.getData());
                                    }

                                    // Overrides onFailing only to call super, so failures get the
                                    // base handling and no listener callback.
                                    @Override
                                    public void onFailing(ObjectEty<CreateEventsDto> data) {
                                        super.onFailing(data);
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * 获取待编辑的活动
     *
     * @param actId
     */
    public void getSignUpAct(String actId) {
        // Uses the String overload of editSignUpAct to fetch an event for editing, unlike the dto
        // overload that saves one.
        PlayHttpService.getInstance().editSignUpAct(actId)
                .compose(RxTransformerUtils.<ObjectEty<CreateEventsDto>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CreateEventsDto>>
                        (mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CreateEventsDto> data) {
                        mListener.onRemoteDataCallBack(303, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // On failure code 303 is still sent, with null, so the caller gets one
                        // callback per request and must check for null before filling the form.
                        mListener.onRemoteDataCallBack(303, null);
                    }
                });
    }

    /**
     * 活动/秀场详情
     *
     * @param actIds
     */
    public void signUpActDetail(String actIds) {
        // Goes through LiveHttpService rather than PlayHttpService and reports the event detail
        // under code 205.
        LiveHttpService.getInstance().signUpActDetail(actIds)
                .compose(RxTransformerUtils.<ObjectEty<CreateEventsDto>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CreateEventsDto>>
                        (mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CreateEventsDto> data) {
                        mListener.onRemoteDataCallBack(205, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 根据活动码查询活动，结果以 requestCode 回调
     *
     * @param actCode
     * @param requestCode
     */
    public void signUpActCode(String actCode, int requestCode) {
        // The caller picks the code under which the result arrives, so several lookups can run at
        // once and be told apart.
        PlayHttpService.getInstance().signUpActCode(actCode)
                .compose(RxTransformerUtils.<ObjectEty<CreateEventsDto>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CreateEventsDto>>
                        (mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CreateEventsDto> data) {
                        mListener.onRemoteDataCallBack(requestCode, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // Failure reports the caller's requestCode with null, so the listener can
                        // treat a null payload as lookup failed.
                        mListener.onRemoteDataCallBack(requestCode, null);
                    }
                });
    }

    /**
     * 取消活动
     *
     * @param actIds
     */
    public void cancelSignUpAct(String actIds) {
        // Cancels the events in actIds and passes the raw payload under code 204; failures get
        // only the base handling.
        PlayHttpService.getInstance().cancelSignUpAct(actIds)
                .compose(RxTransformerUtils.<ObjectEty>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>
                        (mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty data) {
                        mListener.onRemoteDataCallBack(204, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * 商家取消活动
     *
     * @param actId
     */
    public void shopCancelAct(String actId) {
        // Shop-side cancel; the observer gets no context, and both outcomes report code 272.
        PlayHttpService.getInstance().shopCancelAct(actId)
                .compose(RxTransformerUtils.<ObjectEty>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty data) {
                        mListener.onRemoteDataCallBack(272, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        // Does not call super, so the base error handling is skipped and the null
                        // payload under 272 is the only signal of failure.
                        mListener.onRemoteDataCallBack(272, null);
                    }
                });
    }


    /**
     * 查询符合分配的主播列表
     */
    public void queryCanAssignedAnchorPageList(Integer pageNum, Integer pageSize, String actId) {
        // Pages through streamers that can be assigned to actId; code 1112 carries the page on
        // success and null on failure.
        PlayHttpService.getInstance().queryCanAssignedAnchorPageList(pageNum, pageSize, actId)
                .compose(RxTransformerUtils.<ObjectEty<CommonPage<InviteAnchor>>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<InviteAnchor>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<InviteAnchor>> data) {
                        mListener.onRemoteDataCallBack(1112, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(1112, null);
                    }
                });
    }


    /**
     * 分配主播
     *
     * @param actId
     * @param anchorId
     */
    public void assignedAnchor(String actId, String anchorId, IPresenterListener mListener) {
        // The mListener parameter hides the inherited field, so the result goes to the listener
        // given here, not the presenter's own.
        PlayHttpService.getInstance().assignedAnchor(actId, anchorId)
                .compose(RxTransformerUtils.<ObjectEty<Boolean>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> data) {
                        // Reports true under code 562 on success whatever Boolean the server
                        // returned, so the callback only means the request succeeded.
                        mListener.onRemoteDataCallBack(562, true);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }




    /**
     * 删除选择主播
     *
     * @param actId
     */
    public void removeAssignedAnchor(String actId) {
        // Removes the assignment for actId and reports the raw payload under code 563.
        PlayHttpService.getInstance().removeAssignedAnchor(actId)
                .compose(RxTransformerUtils.<ObjectEty>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty data) {
                        mListener.onRemoteDataCallBack(563, data.getData());

                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * 主播接受或拒绝活动邀请，结果以 requestCode 回调
     *
     * @param requestCode
     * @param actId
     */
    public void rejectOrAcceptInvite(final int requestCode, String actId, IPresenterListener mListener) {
        // requestCode is both the first argument of the request and the callback code, so the
        // listener gets back the same value that chose accept or reject.
        PlayHttpService.getInstance().anchorRejectOrAcceptInvite(requestCode, actId)
                .compose(RxTransformerUtils.<ObjectEty>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty data) {
                        // Like assignedAnchor, the parameter hides the inherited listener, so this
                        // callback goes to the caller's listener.
                        mListener.onRemoteDataCallBack(requestCode, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * 查询可选直播任务列表
     *
     * @param pageNum
     * @param pageSize
     */
    public void queryCanSelectLiveTaskPageList(Integer pageNum, Integer pageSize) {
        // Passes null as the event id, which sets it apart from queryOneLiveTaskPageList, and
        // reports the page under code 230.
        PlayHttpService.getInstance().queryCanSelectLiveTaskPageList(pageNum, pageSize, null)
                .compose(RxTransformerUtils.<ObjectEty<CommonPage<CanSelectLiveTaskBean>>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<CanSelectLiveTaskBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<CanSelectLiveTaskBean>> data) {
                        mListener.onRemoteDataCallBack(230, data.getData());
                    }
                });
    }

    public void queryOneLiveTaskPageList(Integer pageNum, Integer pageSize, String actId,
                                         IPresenterListener mListener) {
        // Same request as queryCanSelectLiveTaskPageList but for one actId, with the result sent
        // to the given listener under code 231.
        PlayHttpService.getInstance().queryCanSelectLiveTaskPageList(pageNum, pageSize, actId)
                .compose(RxTransformerUtils.<ObjectEty<CommonPage<CanSelectLiveTaskBean>>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<CanSelectLiveTaskBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<CanSelectLiveTaskBean>> data) {
                        // A null page is dropped without a callback, so a list waiting on 231 gets
                        // no answer for that case.
                        if (null != data.getData()) {
                            mListener.onRemoteDataCallBack(231, data.getData());
                        }
                    }
                });
    }

    /**
     * 活动状态获取
     *
     * @param actId
     */
    public void getActStatistics(String actId) {
        // Fetches event statistics and reports them through the ICallBack codes rather than a bare
        // number.
        PlayHttpService.getInstance().getActStatistics(actId)
                .compose(RxTransformerUtils.<ObjectEty<VarietyActStatistics>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<VarietyActStatistics>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<VarietyActStatistics> data) {
                        // A response with a null payload goes to STATISTICS_ERROR; otherwise the
                        // payload goes out under STATISTICS.
                        if (null != data && null == data.getData()) {
                            mListener.onRemoteDataCallBack(ICallBack.STATISTICS_ERROR, data.getData());
                        } else {
                            mListener.onRemoteDataCallBack(ICallBack.STATISTICS, data.getData());
                        }

                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.STATISTICS_ERROR, null);
                    }
                });
    }

    /**
     * Loads the totals for the whole event and reports them under the same LIVE code that
     * getLiveSingle uses.
     */
    public void getLiveAll(String actId) {
        PlayHttpService.getInstance().getLiveStatisticsAll(actId)
                .compose(RxTransformerUtils.<ObjectEty<VarietyLiveDataBean>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<VarietyLiveDataBean>>(mLifecycle) {

                    @Override
                    public void onSuccess(ObjectEty<VarietyLiveDataBean> data) {
                        if (null != data && null == data.getData()) {
                            mListener.onRemoteDataCallBack(ICallBack.LIVE_ERROR, data.getData());
                        } else {
                            // Wraps the single totals bean in a one-item list and marks it with
                            // setAll(true), so the listener gets a list under LIVE from both this
                            // method and getLiveSingle and can spot the totals row by that flag.
                            List<VarietyLiveDataBean> varietyLiveDataBeans = new ArrayList<>();
                            VarietyLiveDataBean varietyLiveDataBean = data.getData();
                            varietyLiveDataBean.setAll(true);
                            varietyLiveDataBeans.add(varietyLiveDataBean);
                            mListener.onRemoteDataCallBack(ICallBack.LIVE, varietyLiveDataBeans);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.LIVE_ERROR, null);
                    }
                });
    }

    public void getLiveSingle(String actId) {
        // Loads per-stream statistics as a ListEty and passes its list straight to the listener
        // under LIVE.
        PlayHttpService.getInstance().getLiveStatisticsSingle(actId)
                .compose(RxTransformerUtils.<ListEty<VarietyLiveDataBean>>observableTransformer())
                .subscribe(new BaseObserver<ListEty<VarietyLiveDataBean>>(mLifecycle) {

                    @Override
                    public void onSuccess(ListEty<VarietyLiveDataBean> data) {
                        if (null != data && null == data.getData()) {
                            mListener.onRemoteDataCallBack(ICallBack.LIVE_ERROR, data.getData());
                        } else {
                            mListener.onRemoteDataCallBack(ICallBack.LIVE, data.getData());
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.LIVE_ERROR, null);
                    }
                });
    }

    /**
     * 查询秀场评审信息
     *
     * @param anchorName
     */
    public void varietySiteReview(Object anchorName) {

        // Fetches review data filtered by anchorName, typed as Object so the request receives
        // whatever the caller passes.
        PlayHttpService.getInstance().varietySiteReview(anchorName)
                .compose(RxTransformerUtils
                        .<ObjectEty<CommonPageResponse<VarityLiveReviewBean>>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPageResponse<VarityLiveReviewBean>>>(mLifecycle) {

                    @Override
                    public void onSuccess(ObjectEty<CommonPageResponse<VarityLiveReviewBean>> data) {
                        // Success and failure both use SUC, so the listener tells them apart only
                        // by whether the page is null.
                        mListener.onRemoteDataCallBack(ICallBack.SUC, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.SUC, null);
                    }
                });
    }


    /**
     * 查询秀场评审-搜索列表
     *
     * @param anchorName
     */
    public void siteReviewSearchList(Object anchorName, IPresenterListener listener) {
        // Loads search suggestions for anchorName and reports to the listener given here, so it
        // can serve another screen than the presenter's own.
        PlayHttpService.getInstance().siteReviewSearchList(anchorName)
                .compose(RxTransformerUtils.<ObjectEty<List<String>>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<String>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<String>> data) {
                        listener.onRemoteDataCallBack(ICallBack.SUC, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        listener.onRemoteDataCallBack(ICallBack.SUC, null);
                    }
                });
    }

    /**
     * 完结活动
     *
     * @param actId
     */
    public void completeAct(String actId) {
        // Completes the event and reports the payload under code 1226; validComplete uses 1225 as
        // the check before this step.
        PlayHttpService.getInstance().completeAct(actId)
                .compose(RxTransformerUtils.<ObjectEty<Object>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Object> data) {
                        // A null response is dropped without a callback, and there is no error
                        // override, so the listener hears only about a completed event.
                        if (null == data) {
                            return;
                        }
                        mListener.onRemoteDataCallBack(1226, data.getData());
                    }


                });
    }

    /**
     * 校验活动能否完结
     *
     * @param actId
     */
    public void validComplete(String actId) {
        // Asks the server whether actId may be completed and passes the answer under code 1225;
        // only base handling on error.
        PlayHttpService.getInstance().validComplete(actId)
                .compose(RxTransformerUtils.<ObjectEty<Object>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Object> data) {
                        mListener.onRemoteDataCallBack(1225, data.getData());
                    }


                });
    }


    /**
     * 获取vip等级
     */
    public void getAllLevel() {
        // Loads all VIP levels as a list and reports it under code 200.
        PlayHttpService.getInstance().getAllLevel()
                .compose(RxTransformerUtils.<ObjectEty<List<ViplimitPickData>>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<ViplimitPickData>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<ViplimitPickData>> data) {
                        mListener.onRemoteDataCallBack(200, data.getData());

                    }

                });
    }

    /**
     * 获取主播佣金信息
     */
    public void getArtistCommissionInfo() {
        // Loads the streamer's commission info and reports it under code 220.
        PlayHttpService.getInstance().getArtistCommissionInfo()
                .compose(RxTransformerUtils.<ObjectEty<ArtistCommissionInfo>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ArtistCommissionInfo>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ArtistCommissionInfo> data) {
                        mListener.onRemoteDataCallBack(220, data.getData());

                    }

                });
    }

    /**
     * Fetches the latest sign-up event as a CreateEventsDto and reports it under code 240; errors
     * get only base handling.
     */
    public void getLastSignUpAct() {
        PlayHttpService.getInstance().getLastSignUpAct()
                .compose(RxTransformerUtils.<ObjectEty<CreateEventsDto>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CreateEventsDto>>
                        (mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CreateEventsDto> data) {
                        mListener.onRemoteDataCallBack(240, data.getData());
                    }
                });


    }


    /**
     * 活动邀请主播  修改主播的分成金额
     *
     * @param correctionIncomeParts
     * @param anchorId
     * @param actId
     */
    public void editAssignedAnchorCommissionRate(int correctionIncomeParts, int anchorId, String actId) {
        // Sends the new income share for one assigned streamer and reports the payload under code
        // 229.
        PlayHttpService.getInstance().editAssignedAnchorCommissionRate(correctionIncomeParts, anchorId, actId)
                .compose(RxTransformerUtils.<ObjectEty>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty data) {
                        mListener.onRemoteDataCallBack(229, data.getData());
                    }

                    // Calls only super, so a failed edit gets the base handling and the listener
                    // receives no callback for it.
                    @Override
                    public void onFailing(ObjectEty data) {
                        super.onFailing(data);
                    }
                });
    }

}
