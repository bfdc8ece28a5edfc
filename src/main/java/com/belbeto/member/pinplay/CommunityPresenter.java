/*
 * Sends community feed, comment, follow, like, block, report and publish requests through the
 * CommunityHttpService singleton. Each request is wrapped by
 * RxTransformerUtils.observableTransformer and subscribed with a BaseObserver bound to the
 * presenter's lifecycle and context. List-style queries report through the inherited
 * mListener.onRemoteDataCallBack with an integer code: 0 for the feed, 2 for comments and 10 for
 * report reasons. Single actions report through a callback the caller passes in. The cached login
 * state from CacheHelp picks between logged-in and open endpoints for the feed and for post
 * detail, and the class declares no fields of its own.
 */
package com.belbeto.member.pinplay;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.live2.dynamic.bean.PublishMomentEty;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.CommunityHttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.bean.ComplainResonBean;
import com.belbeto.member.pinplay.bean.FirstCommentBean;
import com.belbeto.member.pinplay.bean.PublishEty;
import com.belbeto.member.pinplay.bean.PublishRemoteBean;
import com.belbeto.member.pinplay.bean.ReportRemoteBean;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class CommunityPresenter extends BasePresenter {
    /**
     * The context, lifecycle and listener are handed to BasePresenter, which supplies the
     * mContext, mLifecycle and mListener that every request below uses.
     */
    public CommunityPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener listener) {
        super(mContext, mLifecycle, listener);
    }

    /**
     * 查询社区列表
     *
     * @param pageNum 页
     */
    public void openPage(int pageNum) {
        // The feed body carries pageNum, pageSize and searchCountFlag as numeric JSON values, and
        // pageSize is fixed at 20 whatever page is asked for.
        JsonObject jo = new JsonObject();
        jo.addProperty("pageNum", pageNum);
        jo.addProperty("pageSize", 20);
        jo.addProperty("searchCountFlag", 1);
        // Both branches report under code 0 with the same CommonPage type, so the caller cannot
        // tell from the callback which endpoint answered.
        if (CacheHelp.instance().isLogin()) {
            page(jo);
        } else {
            // With a JsonObject argument, overload resolution picks the private openPage(Object),
            // since the public overloads take an int, or an int and a String; adding a public
            // overload that accepts an Object or JsonObject would silently reroute this call.
            openPage(jo);
        }

    }

    /**
     * 查询某个用户社区列表
     *
     * @param pageNum 页
     */
    public void openPage(int pageNum, String vipId) {
        // This builds the same feed request as the single-argument overload plus onlyLookVipId,
        // which narrows the list to one member, and it follows the same login split and code 0.
        JsonObject jo = new JsonObject();
        jo.addProperty("onlyLookVipId", vipId);
        jo.addProperty("pageNum", pageNum);
        jo.addProperty("pageSize", 20);
        jo.addProperty("searchCountFlag", 1);
        if (CacheHelp.instance().isLogin()) {
            page(jo);
        } else {
            openPage(jo);
        }
    }

    /**
     * The guest feed request forwards the response's data to code 0 on success. onAllError first
     * runs the base handling and then reports null, so the listener gets a code-0 callback on
     * failure too, and a null payload marks the failure.
     */
    private void openPage(Object request) {
        CommunityHttpService.getInstance().openPage(request)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<CommunityBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<CommunityBean>> data) {
                        mListener.onRemoteDataCallBack(0, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(0, null);
                    }
                });
    }

    /**
     * This is the logged-in twin of openPage(Object), with an identical callback contract: code 0
     * with the page on success and code 0 with null on any error.
     */
    private void page(Object request) {
        CommunityHttpService.getInstance().page(request)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<CommunityBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<CommunityBean>> data) {
                        mListener.onRemoteDataCallBack(0, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(0, null);
                    }
                });
    }

    /**
     * 状态详情
     *
     * @param postId 状态id
     */
    public void socialPostDetail(String postId, ICommunityListener.ISocialPostDetail iSocialPostDetail) {
        // The post detail request uses the key "id", not "postId", for the identifier.
        JsonObject jo = new JsonObject();
        jo.addProperty("id", postId);
        (CacheHelp.instance().isLogin() ? CommunityHttpService.getInstance().socialPostDetail(jo)
                : CommunityHttpService.getInstance().socialPostOpenDetail(jo))
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommunityBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommunityBean> data) {
                        iSocialPostDetail.onSuccess(data.getData());
                    }

                    // Failure here is reported from the onFailing hook, while the feed requests
                    // use onAllError; these are separate BaseObserver hooks, so moving the onFail
                    // call changes which errors reach iSocialPostDetail.
                    @Override
                    public void onFailing(ObjectEty<CommunityBean> data) {
                        super.onFailing(data);
                        iSocialPostDetail.onFail();
                    }
                });
    }

    /**
     * 评论列表
     *
     * @param resourceId 状态id
     * @param pageNum    页数
     */
    public void socialCommentPageComment(String resourceId, int pageNum) {
        JsonObject jo = new JsonObject();
        jo.addProperty("resourceId", resourceId);
        // pageNum and pageSize go out as strings here (page 3 becomes "3", size "20"), unlike the
        // numeric values in the feed body, so keep this format if the request is reshaped.
        jo.addProperty("pageNum", pageNum + "");
        jo.addProperty("pageSize", "20");
        // The logged-in comment list reports under code 2 with the page on success and null
        // through onFailing.
        CommunityHttpService.getInstance().socialCommentPageComment(jo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<FirstCommentBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<FirstCommentBean>> data) {
                        mListener.onRemoteDataCallBack(2, data.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<CommonPage<FirstCommentBean>> data) {
                        super.onFailing(data);
                        mListener.onRemoteDataCallBack(2, null);
                    }
                });
    }

    /**
     * This is the open-endpoint variant of the comment list, with the same body and the same code
     * 2. The method does not check login itself, so the caller must choose between this and
     * socialCommentPageComment.
     */
    public void socialCommentOpenPageComment(String resourceId, int pageNum) {
        JsonObject jo = new JsonObject();
        jo.addProperty("resourceId", resourceId);
        jo.addProperty("pageNum", pageNum + "");
        jo.addProperty("pageSize", "20");
        CommunityHttpService.getInstance().socialCommentOpenPageComment(jo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<FirstCommentBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<FirstCommentBean>> data) {
                        mListener.onRemoteDataCallBack(2, data.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<CommonPage<FirstCommentBean>> data) {
                        super.onFailing(data);
                        mListener.onRemoteDataCallBack(2, null);
                    }
                });
    }

    /**
     * 评论接口
     *
     * @param content    评论内容
     * @param resourceId 评论资源id(状态id)
     */
    public void socialCommentComment(String content, String resourceId, ICommunityListener.ISocialCommentComment iSocialCommentComment) {
        JsonObject jo = new JsonObject();
        jo.addProperty("content", content);
        jo.addProperty("resourceId", resourceId);
        // resourceType is always sent as 1, so this method posts comments only against that one
        // kind of resource.
        jo.addProperty("resourceType", 1);
        CommunityHttpService.getInstance().socialCommentComment(jo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> data) {
                        iSocialCommentComment.onSuccess();
                    }
                });
    }

    /**
     * 回复接口
     *
     * @param content         评论内容
     * @param socialCommentId 回复资源id(评论id)
     * @param pid             回复评论id(回复回复id)
     */
    public void socialCommentReplay(String content, String socialCommentId, String pid, ICommunityListener.ISocialCommentReplay iSocialCommentReplay) {
        JsonObject jo = new JsonObject();
        jo.addProperty("content", content);
        jo.addProperty("socialCommentId", socialCommentId);
        // TextUtils.isEmpty is true for both null and "", so pid is left out of the body entirely
        // in those cases. That makes the request a reply to the comment itself rather than to
        // another reply.
        if (!TextUtils.isEmpty(pid)) {
            jo.addProperty("pid", pid);
        }
        // As with posting a comment, only success reaches iSocialCommentReplay, and a failed reply
        // produces no callback.
        CommunityHttpService.getInstance().socialCommentReplay(jo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> data) {
                        iSocialCommentReplay.onSuccess();
                    }
                });
    }

    /**
     * 删除评论
     *
     * @param commentId   commentId
     * @param commentType commentType
     */
    public void socialCommentDelete(String commentId, String commentType, ICommunityListener.ISocialCommentDelete iSocialCommentDelete) {
        // commentId and commentType are passed through as strings without checks; the caller must
        // supply the type that matches the comment being deleted.
        JsonObject jo = new JsonObject();
        jo.addProperty("commentId", commentId);
        jo.addProperty("commentType", commentType);
        CommunityHttpService.getInstance().socialCommentDelete(jo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> data) {
                        iSocialCommentDelete.onSuccess();
                    }
                });
    }

    /**
     * 关注用户
     *
     * @param toVipId 关注的会员id
     */
    public void socialsCreateFollow(String toVipId, ICommunityListener.ISocialsCreateFollow iSocialsCreateFollow) {
        JsonObject jo = new JsonObject();
        jo.addProperty("toVipId", toVipId);
        // The follow request body holds only toVipId, and the Boolean in the response is not read,
        // because any successful response counts as a follow.
        CommunityHttpService.getInstance().socialsCreateFollow(jo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> data) {
                        // The direct callback runs first, and only then is the follow broadcast,
                        // so the caller's UI updates before other subscribers hear of it.
                        iSocialsCreateFollow.onSuccess();
                        // createFollow(toVipId, true) marks this event as a follow of that member
                        // for subscribers of the broadcast.
                        NotyFragmentBean bean = new NotyFragmentBean();
                        bean.createFollow(toVipId, true);
                        // "life_frg_noty" is a LiveEventBus channel name matched by string, so the
                        // name must stay identical to the one its observers register with.
                        LiveEventBus.get("life_frg_noty").post(bean);
                    }
                });
    }

    /**
     * 取关用户
     *
     * @param toVipId 需要取关用户id
     */
    public void socialsCancelFollow(String toVipId, ICommunityListener.ISocialsCancelFollow iSocialsCancelFollow) {
        JsonObject jo = new JsonObject();
        jo.addProperty("toVipId", toVipId);

        // Unfollowing mirrors socialsCreateFollow in body and order, with the callback first and
        // then the broadcast.
        CommunityHttpService.getInstance().socialsCancelFollow(jo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> data) {
                        iSocialsCancelFollow.onSuccess();
                        NotyFragmentBean bean = new NotyFragmentBean();
                        // Passing false to createFollow marks this broadcast as an unfollow, so
                        // subscribers on the same channel tell the two apart by this flag.
                        bean.createFollow(toVipId, false);
                        LiveEventBus.get("life_frg_noty").post(bean);
                    }
                });
    }

    /**
     * 社区点赞
     *
     * @param postId 需要点赞的状态id
     */
    public void socialPostSupport(String postId, ICommunityListener.ISocialPostSupport iSocialPostSupport) {
        // postId is handed straight to the service rather than wrapped in a JsonObject, unlike
        // most requests here. Only success is reported.
        CommunityHttpService.getInstance().socialPostSupport(postId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> data) {
                        iSocialPostSupport.onSuccess();
                    }
                });
    }

    /**
     * 社区取消点赞
     *
     * @param postId 需求取消点赞的状态id
     */
    public void socialPostUnSupport(String postId, ICommunityListener.ISocialPostUnSupport iSocialPostUnSupport) {
        // Like socialPostSupport, the raw postId is passed, and a failed unlike produces no
        // callback to iSocialPostUnSupport.
        CommunityHttpService.getInstance().socialPostUnSupport(postId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> data) {
                        iSocialPostUnSupport.onSuccess();
                    }
                });
    }

    /**
     * 拉黑
     *
     * @param toVipId 需要拉黑vipid
     */
    public void socialCreateBlock(String toVipId, ICommunityListener.ISocialCreateBlock iSocialCreateBlock) {
        JsonObject jo = new JsonObject();
        jo.addProperty("toVipId", toVipId);
        // Blocking sends toVipId in a JsonObject, ignores the Boolean result and signals only on
        // success. Unlike follow, no LiveEventBus broadcast is sent.
        CommunityHttpService.getInstance().socialCreateBlock(jo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> data) {
                        iSocialCreateBlock.onSuccess();
                    }
                });
    }

    /**
     * 删除
     *
     * @param postId 需要的id
     */
    public void socialPostDelete(String postId, ICommunityListener.ISocialPostDelete iSocialPostDelete) {
        // The raw postId is passed to the delete endpoint, and iSocialPostDelete hears only of
        // success.
        CommunityHttpService.getInstance().socialPostDelete(postId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> data) {
                        iSocialPostDelete.onSuccess();
                    }
                });
    }

    /**
     * 获取投诉理由列表
     */
    public void socialReportDetail(String type) {
        // type is passed unchanged to the service, and the reason list is delivered under code 10
        // through mListener. No failure override exists, so a failed load sends no code-10
        // callback.
        CommunityHttpService.getInstance().socialReportDetail(type)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ComplainResonBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ComplainResonBean> data) {
                        mListener.onRemoteDataCallBack(10, data.getData());
                    }
                });
    }

    /**
     * 提交投诉
     *
     * @param report 投诉内容
     */
    public void socialReportSave(Object report, ICommunityListener.ISocialReportSave iSocialReportSave) {
        // The report body is an untyped Object given as-is to the service. Unlike most actions
        // here, onAllError is overridden, so the caller always receives either onSuccess or
        // onFail.
        CommunityHttpService.getInstance().socialReportSave(report)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ReportRemoteBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ReportRemoteBean> data) {
                        iSocialReportSave.onSuccess();
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iSocialReportSave.onFail();
                    }
                });
    }

    /**
     * 取消拉黑
     *
     * @param toVipId 需要取消拉黑的vipId
     */
    public void socialsCancelBlock(String toVipId, ICommunityListener.ISocialsCancelBlock iSocialsCancelBlock) {
        JsonObject jo = new JsonObject();
        jo.addProperty("toVipId", toVipId);
        // Unblocking mirrors socialCreateBlock: toVipId goes in a JsonObject, the Boolean result
        // is ignored, and only success is reported.
        CommunityHttpService.getInstance().socialsCancelBlock(jo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> data) {
                        iSocialsCancelBlock.onSuccess();
                    }
                });
    }

    /**
     * 发布
     *
     * @param publishEty 发布内容
     */
    public void socialPostRelease(PublishEty publishEty, ICommunityListener.ISocialPostRelease iSocialPostRelease) {
        // The PublishEty is sent as the request body, and the returned PublishRemoteBean is handed
        // to onSuccess. onAllError after the base handling ensures a failure still reaches
        // iSocialPostRelease.onFail.
        CommunityHttpService.getInstance().socialPostRelease(publishEty)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PublishRemoteBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PublishRemoteBean> data) {
                        iSocialPostRelease.onSuccess(data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iSocialPostRelease.onFail();
                    }
                });
    }

    /**
     * This uses the IPresenterListener passed in instead of mListener. It signals code 0 with true
     * on success and code 0 with null on error, so a listener that also takes feed pages under
     * code 0 must tell them apart by the payload.
     */
    public void socialPostMomentRelease(PublishMomentEty publishMoment,IPresenterListener iSocialPostRelease) {
        CommunityHttpService.getInstance().socialPostMomentRelease(publishMoment)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> data) {
                        iSocialPostRelease.onRemoteDataCallBack(0,true);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iSocialPostRelease.onRemoteDataCallBack(0,null);
                    }
                });
    }
}
