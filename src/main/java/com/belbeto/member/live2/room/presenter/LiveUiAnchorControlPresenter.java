/*
 * Drives the anchor's start and end of a live broadcast from the room's control UI. restorePlay
 * asks the server to open the stream. On success it writes the returned push URL, stream id and
 * status 1 into the shared liveBean, then calls the view's restorePlaySuc. On failure it maps the
 * server's error codes to notice dialogs. endPlay calls the finish endpoint, and on success it
 * marks liveBean status 3 and calls onEndSuc. Both methods use the liveBean, streamId, view,
 * context and lifecycle held by LiveBaseLoopPresenter, so the view must still be attached when the
 * responses arrive.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;
import android.view.Gravity;

import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.bean.LiveOpenBroadcast;
import com.belbeto.member.live2.room.contract.LiveUiAnchorControlContract;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.presenter.LiveBaseLoopPresenter;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

public class LiveUiAnchorControlPresenter extends LiveBaseLoopPresenter<LiveUiAnchorControlContract.IView> implements LiveUiAnchorControlContract.IPresenter {


    public LiveUiAnchorControlPresenter(Context context, Lifecycle lifecycle) {
        super(context, lifecycle);
    }


    @Override
    public void restorePlay(LiveBean liveBean) {
        // Camera type is sent only for liveType 3 with an anchor deviceType of 0, and null is
        // passed in every other case; for example, liveType 2 sends no camera type whatever
        // getCameraType holds.
        Integer cameraType=null;
        if (liveBean.getLiveType()== 3&&liveBean.convertAnchor().getDeviceType()==0){
            cameraType=liveBean.getCameraType();
        }
        // The observer is bound to mLifecycle and mContext, and onSuccess and onFailing below
        // split the server result.
        LiveHttpService.getInstance().personalLive(liveBean.getAnchorId(), liveBean.getStreamId(),cameraType).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveOpenBroadcast>>(mLifecycle,mContext) {
            @Override
            public void onSuccess(ObjectEty<LiveOpenBroadcast> liveOpenBroadcastObjectEty) {
                // A success response without data is treated as an error: it only shows the
                // generic unknown-error toast and leaves liveBean untouched.
                if (liveOpenBroadcastObjectEty != null && liveOpenBroadcastObjectEty.getData() != null) {
                    liveBean.convertAnchor().setPushUrl(liveOpenBroadcastObjectEty.getData().getPushUrl());
                    // The returned broadcast id replaces the bean's stream id, so later calls that
                    // read it use the id the server just issued.
                    liveBean.setStreamId(liveOpenBroadcastObjectEty.getData().getLiveBroadcastId());
                    liveBean.setLiveStatus(1);
                    // For liveType 2, when atTheCurrentTime(20, 00, 23, 59) holds, the
                    // delivery-hours notice is shown as well. restorePlaySuc is still called.
                    if (liveBean.getLiveType()==2&&DateUtils.atTheCurrentTime(20, 00, 23, 59)) {
                        // The dialog is built from the view's context, so getView() must still be
                        // non-null when the response arrives.
                        CommonDialog commonDialog = new CommonDialog(LiveUiAnchorControlPresenter.this.getView().getContext());
                        commonDialog.setTitleContent("温馨提示", "开播时间若超出配送服务时间，将无法提供配送服务", Gravity.CENTER);
                        commonDialog.setCenterButton("知道了");
                        commonDialog.show();
                        // The view is notified right after show(), without waiting for the user to
                        // press the button, so the notice does not hold back the success path.
                        getView().restorePlaySuc();
                        return;
                    }
                    getView().restorePlaySuc();
                } else {
                    CustomToast.showToast(mContext, R.string.unknown_error);
                }
            }

            @Override
            public void onFailing(ObjectEty<LiveOpenBroadcast> liveOpenBroadcastObjectEty) {
                // One dialog instance is created up front and configured per error code below.
                CommonDialog commonDialog = new CommonDialog(LiveUiAnchorControlPresenter.this.getView().getContext());
                // 按错误码给出不同提示
                if (liveOpenBroadcastObjectEty.getCode() == 5113) {
                    commonDialog.setTitleContent("温馨提示", liveOpenBroadcastObjectEty.getMessage(), Gravity.CENTER);
                    commonDialog.setCenterButton("知道了");
                    commonDialog.show();
                } else if (liveOpenBroadcastObjectEty.getCode() == 5110) {
                    commonDialog.setTitleContent("温馨提示", liveOpenBroadcastObjectEty.getMessage(), Gravity.CENTER);
                    commonDialog.setCenterButton("知道了");
                    // For 5110, pressing the button posts view status 5 when liveBean status is
                    // -1; otherwise it ends the broadcast with finish type "7" through endPlay,
                    // using the inherited streamId.
                    commonDialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
                        @Override
                        public void centerClick() {
                            if (liveBean.getLiveStatus() == -1) {
                                LiveViewStatusUtils.post(5);
                            } else {
                                endPlay(streamId, "7");
                            }
                        }
                    });
                    // Touching outside and pressing back are disabled, so the dialog can only be
                    // closed with the button and its click handler always runs.
                    commonDialog.show(new XPopup.Builder(LiveUiAnchorControlPresenter.this.getView().getContext())
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false));
                }
                else if (liveOpenBroadcastObjectEty.getCode() == 5112) {
                    // For 5112 a fixed ended notice is shown instead of the server message. Its
                    // button marks the bean status 3 and calls onEndSuc locally, without calling
                    // the finish endpoint.
                    commonDialog.setTitleContent("温馨提示", "本次直播已经结束", Gravity.CENTER);
                    commonDialog.setCenterButton("知道了");
                    commonDialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
                        @Override
                        public void centerClick() {
                            liveBean.setLiveStatus(3);
                            getView().onEndSuc();
                        }
                    });
                    commonDialog.show((new XPopup.Builder(LiveUiAnchorControlPresenter.this.getView().getContext()))
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false));
                } else if (liveOpenBroadcastObjectEty.getCode() == 5114) {
                    commonDialog.setTitleContent("温馨提示", liveOpenBroadcastObjectEty.getMessage(), Gravity.CENTER);
                    commonDialog.setCenterButton("知道了");
                    // 5114 follows the 5110 flow but ends with finish type "6"; the -1 status
                    // check again routes to LiveViewStatusUtils.post(5) instead of endPlay.
                    commonDialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
                        @Override
                        public void centerClick() {
                            if (liveBean.getLiveStatus() == -1) {
                                LiveViewStatusUtils.post(5);
                            } else {
                                endPlay(streamId, "6");
                            }
                        }
                    });
                    commonDialog.show(new XPopup.Builder(LiveUiAnchorControlPresenter.this.getView().getContext())
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false));
                } else {
                    // Codes other than 5110, 5112, 5113 and 5114 leave the dialog unshown and use
                    // BaseObserver's default failure handling.
                    super.onFailing(liveOpenBroadcastObjectEty);
                }
            }
        });
    }


    /**
     * The broadcast id and finish type are sent as given; the dialogs above pass "7" or "6". On a
     * non-null response the status is set to 3 before onEndSuc, so the view reads the ended state.
     */
    @Override
    public void endPlay(String liveBroadcast, String type) {
        LiveHttpService.getInstance().liveFinish(liveBroadcast, type).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle,mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectObjectEty) {
                // A null response shows the generic error toast and keeps the current status, so
                // the view is not told the broadcast ended.
                if (objectObjectEty != null) {
                    liveBean.setLiveStatus(3);
                    getView().onEndSuc();
                } else {
                    CustomToast.showToast(mContext, R.string.unknown_error);
                }
            }
        });
    }


}
