package com.belbeto.member.kidsparty.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.kidsparty.bean.ActAnswerHeadInfoBean;
import com.belbeto.member.kidsparty.bean.ActAnswerListBean;
import com.belbeto.member.kidsparty.bean.ActAskInfoBean;
import com.belbeto.member.kidsparty.bean.ActAskListBean;
import com.belbeto.member.kidsparty.bean.ActAuditListBean;
import com.belbeto.member.kidsparty.bean.ActByTabBean;
import com.belbeto.member.kidsparty.bean.ActChildFormInfo;
import com.belbeto.member.kidsparty.bean.ActChildSignBean;
import com.belbeto.member.kidsparty.bean.ActMainPageBean;
import com.belbeto.member.kidsparty.bean.ActStatInfoNumBean;
import com.belbeto.member.kidsparty.bean.ActStatisticsBean;
import com.belbeto.member.kidsparty.bean.ApplyRecordBean;
import com.belbeto.member.kidsparty.bean.AuditNextBean;
import com.belbeto.member.kidsparty.bean.AuditRecordBean;
import com.belbeto.member.kidsparty.bean.ChildActSaveBean;
import com.belbeto.member.kidsparty.bean.ChildVipBean;
import com.belbeto.member.kidsparty.bean.ColumnUserBean;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.kidsparty.bean.KidActSignStatics;
import com.belbeto.member.kidsparty.bean.KidShareBean;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;
import com.belbeto.member.kidsparty.bean.MyAskBean;
import com.belbeto.member.kidsparty.bean.PartyEty;
import com.belbeto.member.kidsparty.bean.ShareRecomondBean;
import com.belbeto.member.life.bean.LifeRankTop3Bean;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.KidPartyHttpService;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.OssService;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

/**
 * Inherits mContext, mLifecycle and mListener from BasePresenter; every observer below is built
 * with mLifecycle, and toasts, the certification screen and the upload service use mContext.
 */
public class KidsPartyPresenter extends BasePresenter {

    /**
     * The listener given here becomes mListener, the default target for result codes; methods that
     * take their own listener bypass it.
     */
    public KidsPartyPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * 验证实名
     */
    public void checkVerify(FragmentManager fragmentManager, IPresenterListener listener) {
        // Reads the cached user id and parses it as a long; Long.parseLong throws
        // NumberFormatException when the id is null or not numeric, so in that case no request is
        // sent.
        long userId = Long.parseLong(CacheHelp.instance().getUserId());
        // The observer is built without the context, unlike most requests in this class, and has
        // no failure override, so the caller's listener hears nothing when the check request
        // itself fails.
        PlayHttpService.getInstance().checkCertify(userId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> result) {
                        // The Boolean data decides the branch; true reports code 1 with no payload
                        // to the listener passed as an argument rather than to mListener.
                        if (result.getData()) {
                            //认证通过
                            listener.onRemoteDataCallBack(1, null);
                        } else {
                            //认证不通过，去做实名认证
                            PlayCommonCheckDialog playCommonCheckDialog = PlayCommonCheckDialog.newInstance(1);
                            // When not verified, a check dialog created with type 1 offers to open
                            // real-name certification; choosing later does nothing, and the
                            // listener gets no callback on either dialog path.
                            playCommonCheckDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
                                @Override
                                public void onOpen() {
                                    RealNameCertificationActivity.toActivity(mContext, 0);
                                }

                                @Override
                                public void onLater() {
                                }
                            });
                            playCommonCheckDialog.show(fragmentManager);
                        }
                    }
                });
    }

    /**
     * 儿童育儿首页列表
     */
    public void queryHomePageListV2(Object toJson) {
        // The request body is whatever object the caller passes, handed straight to the service.
        PlayHttpService.getInstance().queryHomePageListV2(toJson)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<KidsPartyHomeBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<KidsPartyHomeBean>> result) {
                        // Code 444 is used on success, in onFailing and in onAllError, with null
                        // data in both failure paths, so the listener must treat a null payload
                        // under 444 as a failed load.
                        mListener.onRemoteDataCallBack(444, result.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<CommonPage<KidsPartyHomeBean>> result) {
                        super.onFailing(result);
                        mListener.onRemoteDataCallBack(444, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(444, null);
                    }
                });
    }

    /**
     * 获取分享推荐语
     */
    public void queryActSharePopup(int actId) {
        // Reports code 744 with the share recommendation; onFailing reports 744 with null, but
        // onAllError is not overridden, so other errors produce no callback from this method.
        PlayHttpService.getInstance().queryActSharePopup(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ShareRecomondBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ShareRecomondBean> result) {
                        mListener.onRemoteDataCallBack(744, result.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<ShareRecomondBean> result) {
                        super.onFailing(result);
                        mListener.onRemoteDataCallBack(744, null);
                    }
                });
    }

    /**
     * 儿童活动详情
     */
    public void getChildActdetail(String actId) {
        // Code 1 carries the detail bean; the onAllError override only calls super, so errors get
        // BaseObserver's default handling and the listener is not called, as in the other calls
        // here with the same override.
        KidPartyHttpService.getInstance().getChildActdetail(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidActDetailBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<KidActDetailBean> result) {
                        mListener.onRemoteDataCallBack(1, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 儿童活动-用户报名的列表
     */
    public void queryChildActVipColumnList(String actId, int status) {
        // Reports code 111 with the list of users in the given status; errors get only the default
        // handling.
        KidPartyHttpService.getInstance().queryChildActVipColumnList(actId, status)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<ColumnUserBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<ColumnUserBean>> result) {
                        mListener.onRemoteDataCallBack(111, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 儿童活动-获取活动统计人数
     */
    public void getChildStatistics(String actId, int status) {
        KidPartyHttpService.getInstance().getChildStatistics(actId, status)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActStatisticsBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ActStatisticsBean> result) {
                        // Unlike its neighbours, this passes the whole ObjectEty wrapper under
                        // code 2, so the listener must call getData itself to reach the statistics
                        // bean.
                        mListener.onRemoteDataCallBack(2, result);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 儿童活动 问答模块-获取活动咨询页信息
     */
    public void getActAskInfo(String actId) {
        // Code 4 here is the same code getActAudiList and getActAuditCheck send to mListener, with
        // different payload types (ActAskInfoBean versus PartyEty and AuditNextBean).
        KidPartyHttpService.getInstance().getActAskInfo(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActAskInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ActAskInfoBean> result) {
                        mListener.onRemoteDataCallBack(4, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * Fetches one page of questions filtered by keyword and reports the ActAskListBean under code
     * 3; pageNum and pageSize are passed to the service as given.
     */
    public void getActAskList(String actId, int pageNum, int pageSize, String keyword) {
        KidPartyHttpService.getInstance().getActAskList(actId, pageNum, pageSize, keyword)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActAskListBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ActAskListBean> result) {
                        mListener.onRemoteDataCallBack(3, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 获取问答审核列表页
     */
    public void getActAudiList(String actId, int pageNum, int pageSize, int status) {
        // Pages through the Q&A audit list for one status and reports the PartyEty page under code
        // 4.
        KidPartyHttpService.getInstance().getActAudiList(actId, pageNum, pageSize, status)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PartyEty<ActAuditListBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PartyEty<ActAuditListBean>> result) {
                        mListener.onRemoteDataCallBack(4, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 批量取消消息小红点
     */
    public void batchUpdateRead(String nodeIds) {
        // Success is ignored and no code reaches the listener; nodeIds is a single string sent as
        // given.
        KidPartyHttpService.getInstance().batchUpdateRead(nodeIds)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty result) {
                    }
                });
    }


    //*******************     图片上传     *********************************
    private AliTokenEty aliTokenEty;

    /**
     * Returns the upload token, fetching it once and reusing it: with no cache, the fetch result
     * passes through a map that stores its data in aliTokenEty as a side effect; with a cache, a
     * success-coded ObjectEty wrapping the cached token is emitted at once without a request.
     * Nothing in this class clears the cache, so the first token obtained serves every later
     * upload made through this presenter instance.
     */
    private Observable<ObjectEty<AliTokenEty>> getStsToken2() {
        if (aliTokenEty == null) {
            return HttpService.getInstance().getStsToken().map(new Function<ObjectEty<AliTokenEty>, ObjectEty<AliTokenEty>>() {
                @Override
                public ObjectEty<AliTokenEty> apply(ObjectEty<AliTokenEty> ety) throws Exception {
                    // A null response or null data leaves the cache empty, so the next call
                    // fetches again.
                    if (ety != null && ety.getData() != null) {
                        aliTokenEty = ety.getData();
                    }
                    return ety;
                }
            });
        }
        ObjectEty<AliTokenEty> objectResp = new ObjectEty<>();
        objectResp.setData(aliTokenEty);
        objectResp.setCode(ApiConfig.getSucceedCode());
        return Observable.just(objectResp);
    }

    /**
     * Returns an Observable of the upload result instead of calling the listener, so the caller
     * subscribes and handles the outcome itself.
     */
    public Observable<ObjectEty<String>> upload(final File file) {
        // A null file yields a success-coded response with no data and makes no token request.
        if (file == null) {
            ObjectEty<String> ety1 = new ObjectEty<>();
            ety1.setCode(ApiConfig.getSucceedCode());
            return Observable.just(ety1);
        }
        return getStsToken2().flatMap(new Function<ObjectEty<AliTokenEty>, ObservableSource<ObjectEty<String>>>() {
            @Override
            public ObservableSource<ObjectEty<String>> apply(ObjectEty<AliTokenEty> aliTokenEty) throws Exception {
                // Checks the cached field, not the emitted value: if the fetch produced no token,
                // the token response itself is re-typed to ObjectEty<String> through a raw cast
                // and emitted, carrying its own code with null data.
                if (KidsPartyPresenter.this.aliTokenEty == null) {
                    return Observable.just((ObjectEty<String>) (ObjectEty) aliTokenEty);
                }
                // Builds an OSS client from the cached key id, secret and security token, together
                // with a fixed endpoint and bucket.
                OssService ossService = new OssService(mContext, KidsPartyPresenter.this.aliTokenEty.getAccessKeyId(), KidsPartyPresenter.this.aliTokenEty.getAccessKeySecret(),
                        KidsPartyPresenter.this.aliTokenEty.getSecurityToken(), "https://oss.upload.example", "nijia-pro-bucket");
                ObjectEty<String> ety1 = new ObjectEty<>();
                ety1.setCode(ApiConfig.getSucceedCode());
                // Uploads under the play/report/ prefix using the file's name and local path; the
                // emitted value is whatever uploadObservable produces, not a response built here.
                return ossService.uploadObservable("play/report/", file.getName(), file.getAbsolutePath());
            }
        });
    }


    /**
     * 获取活动的消息-审核人和部分审核记录
     */
    public void getActAuditRecordList(String actId, String replayId) {
        // Sends the activity id and reply id and reports the ListEty's list under code 1; failures
        // get only the default handling.
        KidPartyHttpService.getInstance().getActAuditRecordList(actId, replayId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<AuditRecordBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<AuditRecordBean> result) {
                        mListener.onRemoteDataCallBack(1, result.getData());
                    }
                });
    }

    /**
     * 获取队列审核的下一条的数据以及其他信息
     */
    public void getActAuditCheck(Object toJson) {
        // The caller builds the request body; the next queued item is reported to mListener under
        // code 4. batchCheck calls the same endpoint but reports to its own listener and treats
        // one failure code specially.
        KidPartyHttpService.getInstance().getActAuditCheck(toJson)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AuditNextBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<AuditNextBean> result) {
                        mListener.onRemoteDataCallBack(4, result.getData());
                    }
                });
    }


    /**
     * 问答活动-报名用户查看自己的问答
     */
    public void getActAnswerList(String actId, int pageNum, int pageSize) {
        // Reports the CommonPage of the user's own answers under code 1.
        KidPartyHttpService.getInstance().getActAnswerList(actId, pageNum, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<ActAnswerListBean.ItemListDTO>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<ActAnswerListBean.ItemListDTO>> result) {
                        mListener.onRemoteDataCallBack(1, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 问答活动-发布回复问题-获取活动头部信息
     */
    public void getActAskAnswerActInfo(String actId) {
        // Reports the header bean under code 2.
        KidPartyHttpService.getInstance().getActAskAnswerActInfo(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActAnswerHeadInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ActAnswerHeadInfoBean> result) {
                        mListener.onRemoteDataCallBack(2, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 问答活动-管理员用户回复问题
     */
    public void reply(Object json) {
        // On success the raw BaseResponseEntity, not a data field, goes to the listener under code
        // 2; ask uses code 1 and removeQuestion code 3, so one listener can serve all three Q&A
        // actions.
        KidPartyHttpService.getInstance().reply(json)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity result) {
                        mListener.onRemoteDataCallBack(2, result);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * 问答活动-报名用户提问
     */
    public void ask(Object json) {
        // Reports the raw response under code 1.
        KidPartyHttpService.getInstance().ask(json)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity result) {
                        mListener.onRemoteDataCallBack(1, result);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * 问答活动-删除问题
     */
    public void removeQuestion(String questionId) {
        KidPartyHttpService.getInstance().removeQuestion(questionId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity result) {
                        // Reports the questionId given to the call instead of the response, which
                        // tells the listener which entry was removed.
                        mListener.onRemoteDataCallBack(3, questionId);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 儿童活动-取消报名
     */
    public void cancelChildActVip(Object json) {
        // Success reports the server message string under code 1.
        KidPartyHttpService.getInstance().cancelChildActVip(json)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity result) {
                        mListener.onRemoteDataCallBack(1, result.getMessage());
                    }

                    // Overrides onFailing without calling super, so the default failure handling
                    // is skipped and every failure, whatever its code, becomes code 11 with the
                    // fixed text below.
                    @Override
                    public void onFailing(BaseResponseEntity result) {
                        //活动已变更，请刷新活动信息
                        mListener.onRemoteDataCallBack(11, "活动状态已变更，请刷新活动信息");
                    }
                });
    }

    /**
     * Withdraws a pending cancellation for the activity and reports the server message under code
     * 2; failures get only the default handling.
     */
    public void revokeCancelRequest(String actId) {
        KidPartyHttpService.getInstance().revokeCancelRequest(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity result) {
                        mListener.onRemoteDataCallBack(2, result.getMessage());
                    }
                });
    }

    /**
     * 我的问答
     */
    public void getMyAskList(String pageNum, String pageSize) {
        // Page number and size are strings here, unlike the int paging of the other list calls;
        // the MyAskBean goes out under code 1.
        KidPartyHttpService.getInstance().getMyAskList(pageNum, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MyAskBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<MyAskBean> result) {
                        mListener.onRemoteDataCallBack(1, result.getData());
                    }
                });
    }


    /**
     * 获取儿童活动首页详情信息
     */
    public void getChildVip() {
        // Reports the main-page bean under code 22; codes 22 to 29 and 31 to 35 each belong to one
        // request in this class, so these child-member calls can share one listener.
        PlayHttpService.getInstance().getChildVip()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActMainPageBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ActMainPageBean> result) {
                        mListener.onRemoteDataCallBack(22, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 儿童活动-历程状态
     */
    public void setVipSeniority(int status) {
        // Uses a raw ObjectEty, so the data passed under code 23 is an untyped Object.
        KidPartyHttpService.getInstance().setVipSeniority(status)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty result) {
                        mListener.onRemoteDataCallBack(23, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * 儿童添加vip
     */
    public void saveChildVip(ChildVipBean childVipEty) {
        // Sends the ChildVipBean as the body and reports the untyped data under code 24.
        PlayHttpService.getInstance().saveChildVip(childVipEty)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty result) {
                        mListener.onRemoteDataCallBack(24, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 儿童删除vip
     */
    public void deleteChildVip(String id) {
        // Deletes by id and reports the untyped data under code 25.
        PlayHttpService.getInstance().deleteChildVip(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty result) {
                        mListener.onRemoteDataCallBack(25, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 儿童vip列表
     */
    public void selectChildVipList() {
        // Reports the ListEty's list of child records under code 26.
        PlayHttpService.getInstance().selectChildVipList()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<ChildVipBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<ChildVipBean> result) {
                        mListener.onRemoteDataCallBack(26, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * 儿童vip详情
     */
    public void getChildVipInfo(String id) {
        // Reports one child record under code 27.
        PlayHttpService.getInstance().getChildVipInfo(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ChildVipBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ChildVipBean> result) {
                        mListener.onRemoteDataCallBack(27, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 获取用户儿童统计信息
     */
    public void getMyActStatInfo() {
        // Reports the user's activity counts under code 28.
        PlayHttpService.getInstance().getMyActStatInfo()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActStatInfoNumBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ActStatInfoNumBean> result) {
                        mListener.onRemoteDataCallBack(28, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * 儿童首页-活动列表-等
     */
    public void queryMyActPageListByTabType(int pageNum, int pageSize, int tabType) {
        // With no cached address the method returns before any request and without calling the
        // listener, so a screen waiting on code 29 gets nothing.
        AddressData address = CacheHelp.instance().getAddress();
        if (address == null) return;
        // Builds the body by hand; for example pageNum 1, pageSize 10 and tabType 2 give one JSON
        // object with lat and lon from the cached address plus pageNum 1, pageSize 10 and tabType
        // 2.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lat", address.getAddressLat());
        jsonObject.addProperty("lon", address.getAddressLng());
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", pageSize);
        jsonObject.addProperty("tabType", tabType);
        PlayHttpService.getInstance().queryMyActPageListByTabType(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<ActByTabBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<ActByTabBean>> result) {
                        mListener.onRemoteDataCallBack(29, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 儿童收藏活动
     */
    public void collectChildAct(String actId) {
        // Wraps the id as the single string property actId; cancelChildCollectAct builds the same
        // body, and the two differ only in endpoint and in reporting code 31 versus 32.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("actId", actId);
        PlayHttpService.getInstance().collectChildAct(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty result) {
                        mListener.onRemoteDataCallBack(31, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 取消收藏
     */
    public void cancelChildCollectAct(String actId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("actId", actId);
        PlayHttpService.getInstance().cancelChildCollectAct(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty result) {
                        mListener.onRemoteDataCallBack(32, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 获取儿童活动vip
     */
    public void getChildActVipDetail(String actId, String content) {
        // Sends the content string along with the activity id and reports the sign-up details
        // under code 33.
        KidPartyHttpService.getInstance().getChildActVipDetail(actId, content)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActChildSignBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ActChildSignBean> result) {
                        mListener.onRemoteDataCallBack(33, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * Loads the sign-up form data for the activity and reports it under code 34;
     * saveChildActFormVip submits a form body and reports code 35.
     */
    public void getChildActFormInfo(String actId) {
        KidPartyHttpService.getInstance().getChildActFormInfo(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActChildFormInfo>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ActChildFormInfo> result) {
                        mListener.onRemoteDataCallBack(34, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 儿童活动vip报名
     */
    public void saveChildActFormVip(Object jsonObject) {
        // The body is the caller's object, sent as given; the saved result goes out under code 35.
        KidPartyHttpService.getInstance().saveChildActFormVip(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ChildActSaveBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ChildActSaveBean> result) {
                        mListener.onRemoteDataCallBack(35, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * Reports to the listener passed in: code 36 with the data on success, and code 37 with null
     * when the failure code is 10001011, in which case the default failure handling is skipped;
     * any other failure gets only that default handling and no callback.
     */
    public void imageDownload(Object jsonObject, IPresenterListener presenterListener) {
        KidPartyHttpService.getInstance().imageDownload(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty result) {
                        presenterListener.onRemoteDataCallBack(36, result.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<Object> result) {
                        if (result.getCode() == 10001011) {
                            presenterListener.onRemoteDataCallBack(37, null);
                        } else {
                            super.onFailing(result);
                        }
                    }
                });
    }

    /**
     * Records a share of the activity and reports the data under code 38; failures get only the
     * default handling.
     */
    public void childActShareSave(Object jsonObject) {
        KidPartyHttpService.getInstance().childActShareSave(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> result) {
                        mListener.onRemoteDataCallBack(38, result.getData());
                    }
                });
    }

    /**
     * 儿童活动-进入房间
     */
    public void childActRoom(String actId, IPresenterListener presenterListener) {
        // Every outcome reaches the passed listener: code 46 with the room bean on success, code
        // 47 with null for failure code 6002, and code 46 with null for other failures and for
        // errors, so a null payload under 46 means entry failed.
        KidPartyHttpService.getInstance().childActRoom(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidsPartyChatRoomBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<KidsPartyChatRoomBean> result) {
                        presenterListener.onRemoteDataCallBack(46, result.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<KidsPartyChatRoomBean> result) {
                        // super.onFailing runs first, so the default failure handling happens in
                        // addition to the callback below.
                        super.onFailing(result);
                        if (result.getCode() == 6002) {
                            presenterListener.onRemoteDataCallBack(47, null);
                        } else {
                            presenterListener.onRemoteDataCallBack(46, null);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        presenterListener.onRemoteDataCallBack(46, null);
                    }
                });
    }

    /**
     * 获取分享活动二维码或小程序码
     */
    public void getShareInfo(String actId, int codeImgType) {
        // Built without the context, like checkVerify; codeImgType is sent as given and the
        // KidShareBean goes to mListener under code 39.
        KidPartyHttpService.getInstance().getShareInfo(actId, codeImgType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidShareBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<KidShareBean> result) {
                        mListener.onRemoteDataCallBack(39, result.getData());
                    }
                });
    }


    /**
     * Uses a fastjson JSONObject body holding actId, unlike the Gson JsonObject bodies elsewhere,
     * and reports the string data to the passed listener under code 39, the same code getShareInfo
     * sends to mListener.
     */
    public void activityDissolve(String id, IPresenterListener presenterListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("actId", id);
        KidPartyHttpService.getInstance().activityDissolve(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> result) {
                        presenterListener.onRemoteDataCallBack(39, result.getData());
                    }
                });
    }

    /**
     * 儿童活动统计
     */
    public void getStatics(long actId, IPresenterListener listener) {
        // Takes a long id, unlike the string ids elsewhere, and reports the sign-up statistics to
        // the passed listener under code 2.
        PlayHttpService.getInstance().getKidActStatics(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidActSignStatics>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<KidActSignStatics> result) {
                        listener.onRemoteDataCallBack(2, result.getData());
                    }
                });
    }

    /**
     * 批量操作检测
     */
    public void batchCheck(Object toJson, IPresenterListener presenterListener) {
        // Calls the same audit-check endpoint as getActAuditCheck; success reports code 4 to the
        // passed listener.
        KidPartyHttpService.getInstance().getActAuditCheck(toJson)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AuditNextBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<AuditNextBean> result) {
                        presenterListener.onRemoteDataCallBack(4, result.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<AuditNextBean> result) {
                        // Failure code 6001 is forwarded as callback code 6001 with the server
                        // message and the default handling is skipped; other codes get only the
                        // default handling.
                        if (result.getCode() == 6001) {
                            presenterListener.onRemoteDataCallBack(6001, result.getMessage());
                        } else {
                            super.onFailing(result);
                        }
                    }
                });
    }

    /**
     * Shorthand that joins with hintFail false, so failures show a toast instead of reaching the
     * callback.
     */
    public void joinGroup(String id, String message, IPlayListener.IJoinGroup joinGroup) {
        joinGroup(false, id, message, joinGroup);
    }
    /**
     * Joins a group through the Tencent IM SDK's V2TIMManager and reports through the IJoinGroup
     * callback, not through onRemoteDataCallBack.
     */
    public void joinGroup(boolean hintFail, String id, String message, IPlayListener.IJoinGroup joinGroup) {
        // TextUtils.isEmpty covers both null and empty ids; this path shows a toast and returns
        // without calling joinGroup at all.
        if (TextUtils.isEmpty(id)) {
            CustomToast.showToast(mContext, "该群聊不存在或被解散");
            return;
        }
        V2TIMManager.getInstance().joinGroup(id, message, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                // This error code is reported through onSuccess, so callers need not check
                // membership before joining.
                if (code == 10013) {//已经在群中
                    joinGroup.onSuccess();
                } else {
                    // With hintFail the caller gets the SDK's code and description; without it
                    // only a toast is shown and the callback receives nothing, so a caller waiting
                    // for a result must pass hintFail true.
                    if (hintFail) {
                        joinGroup.onFail(code, desc);
                    } else {
                        CustomToast.showToast(mContext, "该群聊不存在或被解散");
                    }
                }
            }

            @Override
            public void onSuccess() {
                joinGroup.onSuccess();
            }
        });
    }

    /**
     * Reports the application records for the activity under code 1.
     */
    public void queryApplyRecordList(String actId) {
        KidPartyHttpService.getInstance().queryApplyRecordList(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ApplyRecordBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ApplyRecordBean> result) {
                        mListener.onRemoteDataCallBack(1, result.getData());
                    }
                });
    }

    /**
     * Success reports code 41 with the string data; on failure the default handling runs and then
     * the server's failure code itself is used as the callback code with null data, so the
     * listener's codes overlap with server codes.
     */
    public void actGrant(Object toJson) {
        KidPartyHttpService.getInstance().actGrant(toJson)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> result) {
                        mListener.onRemoteDataCallBack(41, result.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<String> result) {
                        super.onFailing(result);
                        mListener.onRemoteDataCallBack(result.getCode(), null);
                    }
                });
    }
    /**
     * Reports like actGrant, code 41 on success and the server code on failure, but the request
     * goes through PlayHttpService.
     */
    public void playGiftGrant(Object toJson) {
        PlayHttpService.getInstance().playGiftGrant(toJson)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> result) {
                        mListener.onRemoteDataCallBack(41, result.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<String> result) {
                        super.onFailing(result);
                        mListener.onRemoteDataCallBack(result.getCode(), null);
                    }
                });
    }

    /**
     * Reports the top-three ranking under code 42, and 42 with null after the default failure
     * handling; onAllError is not overridden, so other errors give no callback.
     */
    public void queryTop3RankList() {
        PlayHttpService.getInstance().queryTop3RankList()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LifeRankTop3Bean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LifeRankTop3Bean> result) {
                        mListener.onRemoteDataCallBack(42, result.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<LifeRankTop3Bean> result) {
                        super.onFailing(result);
                        mListener.onRemoteDataCallBack(42, null);
                    }
                });
    }
}
