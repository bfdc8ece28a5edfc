/*
 * Shared base for the create-live screens. It caches the pre-live info and room parameters that
 * subclasses read, uploads a cover file to object storage with a cached STS token, and hands off
 * to the live-room activity. getData loads the pre-live info into infoBean, and subclasses return
 * early until that field is non-null. upload chains token retrieval into the storage upload, and
 * emits a success wrapper with no data when there is no file. getLiveData checks an existing
 * broadcast's status and then either starts the room activity and finishes the current screen, or
 * posts a room_open event.
 */
package com.belbeto.member.live2.room.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.room.bean.LiveAnchorDetailBean;
import com.belbeto.member.live2.room.bean.LiveBeforeInfoBean;
import com.belbeto.member.live2.room.bean.LiveRoomParam;
import com.belbeto.member.live2.room.view.LiveRoomActivity;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.OssService;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

public class LiveCreateLiveBasePresenter extends BasePresenter {
    /**
     * Pre-live info filled by getData. It stays null until the first successful load, and subclass
     * open methods return early while it is null.
     */
    public LiveBeforeInfoBean infoBean;
    /**
     * Room parameters assigned from outside. LiveCreateLivePresenter reads proxyLocalFlag from it
     * inside its request chain, so it must be set before opening.
     */
    public LiveRoomParam liveRoomParam;
    /**
     * STS credentials reused across uploads. getStsToken2 fills this field, and an upload error
     * clears it so the next upload fetches a fresh token.
     */
    private AliTokenEty aliTokenEty;

    public LiveCreateLiveBasePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData() {
        // Loads at most once per instance. After a successful load, later calls return without a
        // request or a callback. A failed or empty first load leaves the field null, so the next
        // call retries.
        if (infoBean != null) return;
        LiveHttpService.getInstance().getLiveBeforeInfo()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveBeforeInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveBeforeInfoBean> ety) {
                        if (ety != null && ety.getData() != null) {
                            infoBean = ety.getData();
                            if (mListener != null){
                                mListener.onRemoteDataCallBack(-100, infoBean);
                            }
                        }
                    }
                });
    }

    public String getAnchorId(){
        if(infoBean != null){
            return infoBean.getAnchorId();
        }
        // Returns an empty string rather than null when info has not loaded yet.
        return "";
    }

    public Observable<ObjectEty<String>> upload(File file) {
        // With no file there is nothing to upload. A wrapper carrying only the success code is
        // emitted, so downstream flatMaps still run and keep their existing cover.
        if (file == null) {
            ObjectEty<String> temp = new ObjectEty<>();
            temp.setCode(ApiConfig.getSucceedCode());
            return Observable.just(temp);
        }
        return getStsToken2().flatMap(new Function<ObjectEty<AliTokenEty>, ObservableSource<ObjectEty<String>>>() {
            @Override
            public ObservableSource<ObjectEty<String>> apply(ObjectEty<AliTokenEty> tokenEty) throws Exception {
                // The credentials come from the cached field, which getStsToken2 has set either
                // before this call or in its own map step. They are not read from the emitted
                // tokenEty.
                OssService ossService = new OssService(mContext, aliTokenEty.getAccessKeyId(),
                        aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(), "https://oss.app-cdn.example", "example-media-bucket");
                ObjectEty<String> temp = new ObjectEty<>();
                temp.setCode(ApiConfig.getSucceedCode());
                // Any upload error clears the cached token so the next upload requests a new one.
                // The error itself still propagates to the subscriber.
                return ossService.uploadObservable("play/report/",file.getName(),file.getAbsolutePath()).doOnError(throwable -> aliTokenEty = null);
            }
        });
    }

    /**
     * Requests an STS token only while none is cached; the first response with data is stored and
     * then reused on later calls until an upload fails.
     */
    private Observable<ObjectEty<AliTokenEty>> getStsToken2() {
        if (aliTokenEty == null) {
            return HttpService.getInstance().getStsToken().map(new Function<ObjectEty<AliTokenEty>, ObjectEty<AliTokenEty>>() {
                @Override
                public ObjectEty<AliTokenEty> apply(ObjectEty<AliTokenEty> ety) throws Exception {
                    if (ety != null && ety.getData() != null) {
                        aliTokenEty = ety.getData();
                    }
                    return ety;
                }
            });
        }
        // With a token already cached, a success wrapper around it is emitted directly, without a
        // network call.
        ObjectEty<AliTokenEty> ety2 = new ObjectEty<>();
        ety2.setData(aliTokenEty);
        ety2.setCode(ApiConfig.getSucceedCode());
        return Observable.just(ety2);
    }

    public void getLiveData(String broadcastId,String pushUrl,int roomType){
        LiveHttpService.getInstance().getAnchorBroadcastDetail(broadcastId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveAnchorDetailBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveAnchorDetailBean> ety) {
                        if (ety != null && ety.getData() != null) {
                            int liveStatus = ety.getData().getLiveStatus();
                            // Statuses -1, 10001, 1 and 2 go on to the live room, stamped with the
                            // caller's room type. Status 3 posts room_open. Any other status does
                            // nothing.
                            switch (liveStatus){
                                case -1:
                                case 10001:
                                case 1:
                                case 2:
                                    ety.getData().setLiveType2(roomType);
                                    getPushStreamUrl(ety.getData(),pushUrl);
                                    break;
                                case 3:
                                    LiveEventBus.get("room_open").post(null);
                                    break;
                            }
                        }
                    }
                });
    }

    public void getPushStreamUrl(LiveAnchorDetailBean bean,String pushUrl){
        if(bean == null){
            return;
        }
        bean.setPushUrl(pushUrl);
        // Forces status 1 on the bean before handing it to the room activity, whatever status the
        // server reported.
        bean.setLiveStatus(1);
        // Starts the room, then finishes the current screen with no transition animation. mContext
        // must be an Activity, or the casts below fail.
        LiveRoomActivity.start(mContext, bean);
        ((Activity)mContext).finish();
        ((Activity)mContext).overridePendingTransition(0,0);
    }
}
