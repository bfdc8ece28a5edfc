/*
 * Opens a broadcast from the create screen, tagged with live type 1, or 2 when isShop is true. It
 * first checks the title, then uploads the optional cover. It then calls openBroadcast with either
 * the stored broadcast id or null, and reports the returned broadcast to the listener under -102.
 * It depends on infoBean having been loaded by the inherited getData and on liveRoomParam having
 * been assigned, since both are read inside the request chain.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.bean.LiveOpenBroadcast;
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

import java.io.File;

public class LiveCreateLivePresenter extends LiveCreateLiveBasePresenter {

    public LiveCreateLivePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void openBroadcast(String title, File file, String localCoverUrl,boolean isShop,String livePlanId){
        // An empty or null title stops here with a toast, before any upload or request.
        if (TextUtils.isEmpty(title)) {
            CustomToast.showToast(mContext,"请输入标题让更多人看到您～");
            return;
        }
        // Without loaded pre-live info there is no anchor id to open with, so the call is silently
        // dropped.
        if(infoBean == null){
            return;
        }
        // The upload result decides the cover. When no file was given, upload emits a wrapper
        // without data and the local cover URL is used unchanged.
        upload(file).flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty<LiveOpenBroadcast>>>() {
                    @Override
                    public ObservableSource<ObjectEty<LiveOpenBroadcast>> apply(ObjectEty<String> ety) throws Exception {
                        String roomCover = localCoverUrl;
                        if (ety != null && ety.getData() != null) {
                            roomCover = UrlUtil.getConverImageUrl(ety.getData());
                        }
                        String broadcastId = infoBean.getBroadcastId();
                        // When isResumeLive(false, proxyLocalFlag) returns false, the stored
                        // broadcast id is dropped and null is sent instead. liveRoomParam must be
                        // non-null here.
                        if(!infoBean.isResumeLive(false,liveRoomParam.proxyLocalFlag)){
                            broadcastId = null;
                        }
                        return LiveHttpService.getInstance().openBroadcast(infoBean.getAnchorId(),broadcastId,
                                roomCover,title,isShop,livePlanId);
                    }
                }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveOpenBroadcast>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveOpenBroadcast> ety) {
                        if (ety != null && ety.getData() != null) {
                            ety.getData().setAnchorId(infoBean.getAnchorId());
                            // The result is stamped with the cached anchor id and with type 2 for
                            // shop or 1 otherwise, then passed to the listener.
                            ety.getData().setLiveType(isShop?2:1);
                            if (mListener != null) {
                                mListener.onRemoteDataCallBack(-102, ety.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty<LiveOpenBroadcast> ety) {
                        // Code 5122 shows the server message in a dialog instead of the default
                        // failure handling. Every other failing code goes to the BaseObserver
                        // default.
                        if (ety != null&& ety.getCode()==5122) {
                            CommonDialog dialog=new CommonDialog(mContext);
                            dialog.setTitleContent("温馨提示",ety.getMessage(),Gravity.CENTER);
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
}
