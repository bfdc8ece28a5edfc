/*
 * Wraps the playback, membership, preview and comment requests used by the live broadcast screens.
 * Each public method starts one request on PlayHttpService or LiveHttpService and runs it through
 * RxTransformerUtils.observableTransformer(). It then subscribes a BaseObserver bound to the
 * presenter's lifecycle and context. Results come back only through onRemoteDataCallBack, as an
 * integer code plus a payload. The first five methods report to the listener given to the
 * constructor. Every later method takes its own listener argument, which shadows that field.
 * Several methods share code 8, so a listener that receives two of them can tell the results apart
 * only by payload type.
 */
package com.belbeto.member.live2.dynamic.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.home.module.HomeCommentBean;
import com.belbeto.member.live2.dynamic.bean.LiveVipInfo;
import com.belbeto.member.live2.dynamic.bean.PlayBackCheckBean;
import com.belbeto.member.live2.dynamic.bean.PlaybackBean;
import com.belbeto.member.live2.room.bean.LivePublishedPreview;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.bean.DetectTextBean;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveBroadcastPresenter extends BasePresenter {

    /**
     * BasePresenter supplies the mContext, mLifecycle and mListener fields that every observer
     * below reads.
     */
    public LiveBroadcastPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getLiveBroadcastList(String liveRoomId, int curpage, int pageSize) {
        // The room id arrives as text and is parsed here, so a null or non-numeric value throws
        // NumberFormatException before any request starts.
        PlayHttpService.getInstance().playbackPage(Long.parseLong(liveRoomId), curpage, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<PlaybackBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<PlaybackBean>> response) {
                        // Code 1 carries the CommonPage on success. onAllError sends code 1 with
                        // null, so the caller must null-check to tell a failure from a page.
                        mListener.onRemoteDataCallBack(1, response.getData());
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(1, null);
                    }
                });
    }

    /**
     * Sets the hide flag on one playback of a room. Code 2 can carry three payload types depending
     * on the path taken.
     */
    public void updateLiveBroadcast(long liveroomId, long playbackId, boolean hideFlag) {
        PlayHttpService.getInstance().updatePlayback(liveroomId, playbackId, hideFlag)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> response) {
                        // On success the payload is the server's Boolean.
                        mListener.onRemoteDataCallBack(2, response.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<Boolean> response) {
                        super.onFailing(response);
                        // After the base handling, a failed response is reported under the same
                        // code 2 with its message String instead of a Boolean, so the caller must
                        // check the payload type.
                        mListener.onRemoteDataCallBack(2, response.getMessage());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // An error ends as code 2 with null, the third possible payload.
                        mListener.onRemoteDataCallBack(2, null);
                    }
                });
    }

    /**
     * Only playbackId is sent. position is the caller's list index, echoed back under code 4 so
     * the caller can drop that row. With no error override here, a failed delete produces no
     * callback from this class.
     */
    public void delLiveBroadcast(long playbackId, int position) {
        PlayHttpService.getInstance().delPlayback(playbackId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> response) {
                        mListener.onRemoteDataCallBack(4, position);
                    }
                });
    }

    public void updateAllLiveBroadcast(long liveroomId, boolean hideFlag) {
        PlayHttpService.getInstance().updateAllPlayback(liveroomId, hideFlag)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> response) {
                        // Code 3 echoes the requested hideFlag rather than the server's Boolean,
                        // telling the caller which state was applied to the whole room.
                        mListener.onRemoteDataCallBack(3, hideFlag);
                    }
                });
    }

    public void getVipInfo(long uid) {
        PlayHttpService.getInstance().getLiveVipInfo(uid)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveVipInfo>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveVipInfo> response) {
                        // Code 5 carries LiveVipInfo. Only success is reported from here.
                        mListener.onRemoteDataCallBack(5, response.getData());
                    }
                });
    }

    /**
     * body goes to the service unchanged. The result goes to the listener argument, not to the
     * constructor's listener.
     */
    public void liveBroadcastMomentChangeStatus(Object body, IPresenterListener mListener) {
        PlayHttpService.getInstance().liveBroadcastMomentChangeStatus(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> response) {
                        // Code 0 with true signals success, and the server's data is not
                        // forwarded.
                        mListener.onRemoteDataCallBack(0, true);
                    }
                });
    }

    public void liveBroadcastMomentChangeAllStatus(Object body, IPresenterListener mListener) {
        PlayHttpService.getInstance().liveBroadcastMomentChangeAllStatus(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> response) {
                        // Same contract as the single-item change: code 0 with true, and no error
                        // override.
                        mListener.onRemoteDataCallBack(0, true);
                    }
                });
    }

    /**
     * Uses LiveHttpService, unlike the other calls here. The codes are -100 for a preview and -101
     * for no preview.
     */
    public void getPublishedPreview(String liveId, IPresenterListener mListener) {
        LiveHttpService.getInstance().getPublishedPreview(liveId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LivePublishedPreview>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LivePublishedPreview> response) {
                        // -100 is sent only when both the response and its data are present. A
                        // missing payload is reported like an error, as -101 with null.
                        if (response == null || response.getData() == null)
                            mListener.onRemoteDataCallBack(-101, null);
                        else mListener.onRemoteDataCallBack(-100, response.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // Errors share the -101 code with an empty response, so the caller cannot
                        // tell the two apart.
                        mListener.onRemoteDataCallBack(-101, null);
                    }
                });
    }

    public void liveDeleteOrHide(String operationType, String playBackId, IPresenterListener mListener) {
        // Builds a two-key fastjson body. operationType is passed through as given, with no check
        // here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("operationType", operationType);
        jsonObject.put("playBackId", playBackId);
        PlayHttpService.getInstance().liveDeleteOrHide(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> response) {
                        // Code 8 is shared with the check, comment and text-detection calls. The
                        // raw Object data here is identified only by which listener receives it.
                        mListener.onRemoteDataCallBack(8, response.getData());
                    }
                });
    }

    public void playbackCheckStatus(String playBackId, String videoType, IPresenterListener mListener) {
        JSONObject object = new JSONObject();
        object.put("playBackId", playBackId);
        object.put("videoType", videoType);
        // The body pairs the playback id with the video type, both sent as strings.
        PlayHttpService.getInstance().playbackCheckStatus(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PlayBackCheckBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PlayBackCheckBean> response) {
                        // Code 8 carries PlayBackCheckBean. Failure is not reported from here.
                        mListener.onRemoteDataCallBack(8, response.getData());
                    }
                });
    }

    public void homeCommentPageComment(Object object, IPresenterListener mListener) {
        // object is forwarded unchanged as the request body for one page of comments.
        PlayHttpService.getInstance().homeCommentPageComment(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<HomeCommentBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<HomeCommentBean>> response) {
                        // On success code 8 carries a CommonPage of HomeCommentBean. onAllError
                        // sends code 8 with null.
                        mListener.onRemoteDataCallBack(8, response.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(8, null);
                    }
                });
    }

    public void homeCommentComment(Object object, IPresenterListener mListener) {
        // Posts a new comment. Code 8 returns the created HomeCommentBean, or null on error.
        PlayHttpService.getInstance().homeCommentComment(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<HomeCommentBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<HomeCommentBean> response) {
                        mListener.onRemoteDataCallBack(8, response.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(8, null);
                    }
                });
    }

    public void homeCommentReplay(Object object, IPresenterListener mListener) {
        // Posts a reply. It follows the same contract as homeCommentComment: a HomeCommentBean or
        // null under code 8.
        PlayHttpService.getInstance().homeCommentReplay(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<HomeCommentBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<HomeCommentBean> response) {
                        mListener.onRemoteDataCallBack(8, response.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(8, null);
                    }
                });
    }

    /**
     * Failure is handled in onFailing, which skips the base onFailing and reports null under code
     * 8. onAllError is not overridden here.
     */
    public void detectText(String content, IPresenterListener mListener) {
        PlayHttpService.getInstance().detectText(content)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DetectTextBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<DetectTextBean> response) {
                        mListener.onRemoteDataCallBack(8, response.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<DetectTextBean> response) {
                        mListener.onRemoteDataCallBack(8, null);
                    }
                });
    }

    public void homeTopComment(String homeId, IPresenterListener mListener) {
        // Fetches top comments by home id. Code 8 carries a CommonPage, or null on error.
        PlayHttpService.getInstance().homeTopComment(homeId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<HomeCommentBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<HomeCommentBean>> response) {
                        mListener.onRemoteDataCallBack(8, response.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(8, null);
                    }
                });
    }
}
