/*
 * Opens or resumes a broadcast of live type 3 for the variety create screen. openBroadcast
 * validates the passed info through a title check, a place check that can be forced past, and a
 * member push-list check. It then uploads the optional cover file and sends the open request with
 * the member and commission lists and the room parameters. The opened broadcast goes to the
 * listener under -102. resumeBroadcast reports a locally built result the same way, without any
 * request. getPullUrl reads the anchor's mixed-flow address and posts it on the video_preview
 * event.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONArray;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.bean.LiveAnchorInfo;
import com.belbeto.member.live2.room.bean.LiveBeforeInfoBean;
import com.belbeto.member.live2.room.bean.LiveOpenBroadcast;
import com.belbeto.member.live2.room.bean.LiveRoomParam;
import com.belbeto.member.live2.variety.bean.LiveMemberManagerBean;
import com.belbeto.member.live2.variety.popu.member.LiveMemberDataFactory;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.http.net.exception.CustomException;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class LiveCreateVarietyPresenter extends LiveCreateLiveBasePresenter {

    public LiveCreateVarietyPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Makes no request: it reports a locally built result under -102 with the cached anchor id and
     * type 3, the same code and type the openBroadcast success path uses.
     */
    public void resumeBroadcast(){
        if(infoBean == null){
            return;
        }
        LiveOpenBroadcast liveOpenBroadcast = new LiveOpenBroadcast();
        liveOpenBroadcast.setAnchorId(infoBean.getAnchorId());
        liveOpenBroadcast.setLiveType(3);
        if (mListener != null) {
            mListener.onRemoteDataCallBack(-102, liveOpenBroadcast);
        }
    }

    /**
     * The liveRoomParam and infoBean parameters shadow the inherited fields. Every read in this
     * method, including those inside the Rx callbacks, therefore uses the passed objects, not the
     * ones cached by getData.
     */
    public void openBroadcast(LiveRoomParam liveRoomParam, LiveBeforeInfoBean infoBean, LiveMemberDataFactory factory,
                              LiveMemberDataFactory commissionFactory, boolean forceStartBroadcast, int cameraType) {
        if (liveRoomParam == null || infoBean == null) {
            return;
        }
        if (TextUtils.isEmpty(infoBean.getRoomTitle())) {
            CustomToast.showToast(mContext,"请输入标题让更多人看到您～");
            return;
        }
        // Unless forced, a latitude or longitude of exactly 0.0 counts as an unset place and
        // blocks opening with a dialog. For example, lat 31.2 with lng 0.0 is rejected.
        if(!forceStartBroadcast && (infoBean.getActPlaceLat() == 0.0d || infoBean.getActPlaceLng() == 0.0d)){
            CommonDialog dialog=new CommonDialog(mContext);
            dialog.setTitleContent("温馨提示","场次信息未设置时，无法开启直播",Gravity.CENTER);
            dialog.setCenterButton("确定");
            dialog.show();
            return;
        }
        List<LiveMemberManagerBean> pushList = null;
        // With no factory, a null push list is sent. If a factory is given but getPushList returns
        // null, opening is blocked with a dialog.
        if (factory != null) {
            pushList = factory.getPushList();
            if (pushList == null) {
                CommonDialog dialog=new CommonDialog(mContext);
                dialog.setTitleContent("开播提示","本场直播尚有未配置权限的成员",Gravity.CENTER);
                dialog.setCenterButton("知道了");
                dialog.show();
                return;
            }

        }
        JSONArray commissionPushList = null;
        // The commission list is optional and stays null when no factory is given.
        if(commissionFactory!=null){
            commissionPushList = commissionFactory.getCommissionPushList();
        }
        // Copies the lists into effectively final locals so the anonymous Function can capture
        // them.
        List<LiveMemberManagerBean> finalPushList = pushList;
        JSONArray finalCommissionPushList = commissionPushList;
        // When getFile() returns null, upload emits a wrapper without data and the bean's stored
        // roomCover is kept.
        upload(infoBean.getFile()).flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty<LiveOpenBroadcast>>>() {
                    @Override
                    public ObservableSource<ObjectEty<LiveOpenBroadcast>> apply(ObjectEty<String> ety) throws Exception {
                        String roomCover = infoBean.getRoomCover();
                        if (ety != null && ety.getData() != null) {
                            roomCover =  UrlUtil.getConverImageUrl(ety.getData());
                        }
                        String broadcastId = infoBean.getBroadcastId();
                        // Passes true where LiveCreateLivePresenter passes false. A false result
                        // drops the stored broadcast id and sends null.
                        if(!infoBean.isResumeLive(true,liveRoomParam.proxyLocalFlag)){
                            broadcastId = null;
                        }
                        return LiveHttpService.getInstance().openVarietyBroadcast(infoBean.getAnchorId(), broadcastId,
                                infoBean.getDeviceType() , roomCover, infoBean.getRoomTitle(), finalPushList,
                                finalCommissionPushList, liveRoomParam.signUpActId,
                                liveRoomParam.merchantTaskId,liveRoomParam.proxyLocalFlag,
                                infoBean.getActPlaceLat(),
                                infoBean.getActPlaceLng(),infoBean.getActPlaceAddr(),cameraType );
                    }
                }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveOpenBroadcast>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveOpenBroadcast> ety) {
                        if (ety != null && ety.getData() != null) {
                            LiveOpenBroadcast liveOpenBroadcast = ety.getData();
                            liveOpenBroadcast.setAnchorId(infoBean.getAnchorId());
                            // The response is stamped with the passed bean's anchor id and type 3
                            // before being reported.
                            liveOpenBroadcast.setLiveType(3);
                            if (mListener != null) {
                                mListener.onRemoteDataCallBack(-102, liveOpenBroadcast);
                            }
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty ety) {
                        // Code 10001001 shows the server message in a dialog. Other failing codes
                        // fall back to the default handling.
                        if (ety != null && ety.getCode()==10001001) {
                            CommonDialog dialog=new CommonDialog(mContext);
                            dialog.setTitleContent("开播提示",ety.getMessage(),Gravity.CENTER);
                            dialog.setCenterButton("知道了");
                            dialog.show();
                        }else {
                            super.onFailing(ety);
                        }
                    }

                    @Override
                    public void onErrorCustom(CustomException e) {
                        super.onErrorCustom(e);
                        // After the base handling runs, the exception message is also shown as a
                        // toast.
                        CustomToast.showToast(mContext, e.getMessage());
                    }
                });
    }

    /**
     * Uses the infoBean field cached by getData, not a passed bean, and does nothing until that
     * field has loaded.
     */
    public void getPullUrl() {
        if(infoBean == null){
            return;
        }
        LiveHttpService.getInstance().getAnchorInfo(infoBean.getAnchorId())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveAnchorInfo>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveAnchorInfo> ety) {
                        if (ety != null && ety.getData() != null) {
                            // The address goes out on the video_preview event rather than through
                            // the listener, and only when the response has data.
                            LiveEventBus.get("video_preview").post(ety.getData().getMixedFlowAddr());
                        }
                    }
                });
    }
}
