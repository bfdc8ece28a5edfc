/*
 * Publishes a live room notice with an optional image. The file is uploaded through
 * UploadOssUtils, and a non-empty uploaded URL is sent to an image check. The stream id, notice
 * text and URL then go to the notice endpoint. The steps are chained with flatMap, so a failure at
 * any stage stops the chain and reaches the observer's error path instead of the listener. On
 * success the listener receives code -102 with the uploaded URL rather than the server's payload.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.R;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.UploadOssUtils;
import com.vallevan.baselib.http.net.exception.CustomException;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

public class LiveNoticePresenter extends BasePresenter {

    /**
     * Created in the constructor with the presenter's lifecycle and context, and reused by every
     * liveNotice call.
     */
    private UploadOssUtils uploadOssUtils;

    public LiveNoticePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
        uploadOssUtils = new UploadOssUtils(lifecycle, context);
    }

    public void liveNotice(File file, String streamId, String notice) {
        // A missing file is passed as an empty path; what the upload emits for it is decided by
        // UploadOssUtils.
        uploadOssUtils.upload(file != null ? file.getAbsolutePath() : "")
                .flatMap(objectEty -> {
                    // The check runs only when the upload produced a URL. Its own result is
                    // dropped by the map and the upload result is passed on, so only an error from
                    // the check changes the outcome.
                    if (objectEty != null && !TextUtils.isEmpty(objectEty.getData())) {
                        return PlayHttpService.getInstance().detectImage(objectEty.getData())
                                .map(objectEty2 -> objectEty);
                    }
                    return Observable.just(objectEty);
                })
                .flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty<String>>>() {
                    @Override
                    public ObservableSource<ObjectEty<String>> apply(ObjectEty<String> objectEty) throws Exception {
                        String url = objectEty.getData();
                        // The server reply is rebuilt with its own code and message but with the
                        // uploaded URL as data, so the callback gets the image address.
                        return LiveHttpService.getInstance().liveNotice(streamId, notice, url).map(objectEty2 -> {
                            ObjectEty<String> objectEty21 = new ObjectEty<>();
                            objectEty21.setCode(objectEty2.getCode());
                            objectEty21.setMessage(objectEty2.getMessage());
                            objectEty21.setData(url);
                            return objectEty21;
                        });
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> stringObjectEty) {
                        if (stringObjectEty != null) {
                            mListener.onRemoteDataCallBack(-102, stringObjectEty.getData());
                        } else {
                            CustomToast.showToast(mContext, R.string.unknown_error);
                        }
                    }

                    @Override
                    public void onErrorCustom(CustomException e) {
                        super.onErrorCustom(e);
                        // After the base handling, the error's own message is shown as a toast.
                        CustomToast.showToast(mContext, e.getMessage());
                    }
                });
    }

}
