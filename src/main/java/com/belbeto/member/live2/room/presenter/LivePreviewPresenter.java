/*
 * Publishes a live preview. After the title is checked, an optional cover file is uploaded to OSS
 * with an STS token. The resulting image URL, or the given cover URL when nothing was uploaded, is
 * saved with the anchor id, title and start time. The token is held in aliTokenEty and shared by
 * three parts: getStsToken2 fills it, upload reads it, and the error handler in save clears it.
 * Success and the server code 5116 both report -102 to the listener with no data.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.OssService;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.http.net.exception.CustomException;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

public class LivePreviewPresenter extends BasePresenter {

    /**
     * Null until a token response with data arrives. It is reset to null on any custom error, so
     * the next save fetches a fresh token.
     */
    private AliTokenEty aliTokenEty;

    public LivePreviewPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void save(String anchorId, String title, File file, String cover, String startTime) {
        // An empty or null title stops before any request and only shows a prompt toast.
        if (TextUtils.isEmpty(title)) {
            CustomToast.showToast(mContext, "请输入标题让更多人看到您～");
            return;
        }
        upload(file)
                .flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty>>() {
                    @Override
                    public ObservableSource<ObjectEty> apply(ObjectEty<String> stringObjectEty) throws Exception {
                        // Falls back to the cover URL passed in when the upload emitted no data,
                        // which is the case for a null file.
                        String url = cover;
                        if (stringObjectEty != null && stringObjectEty.getData() != null) {
                            url = UrlUtil.getConverImageUrl(stringObjectEty.getData());
                        }
                        return LiveHttpService.getInstance().liveSavePreview(anchorId, url, title, startTime);
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty stringObjectEty) {
                        // Nothing is reported when the response data is null or no listener is
                        // set.
                        if (stringObjectEty != null && stringObjectEty.getData() != null && mListener != null) {
                            CustomToast.showToast(mContext, "开播预告发布成功");
                            mListener.onRemoteDataCallBack(-102, null);
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty data) {
                        // Code 5116 reaches the listener like a success, but without the success
                        // toast. Other failing codes go to the base handling.
                        if (data.getCode() == 5116) {
                            mListener.onRemoteDataCallBack(-102, null);
                        } else {
                            super.onFailing(data);
                        }
                    }

                    @Override
                    public void onErrorCustom(CustomException e) {
                        super.onErrorCustom(e);
                        // This clears the token for errors from any stage of the chain, including
                        // the save request, not only from the upload.
                        aliTokenEty = null;
                        CustomToast.showToast(mContext, e.getMessage());
                    }
                });
    }

    private Observable<ObjectEty<String>> upload(File file) {
        // Without a file, a success code with null data is emitted, so save keeps the cover URL.
        if (file == null) {
            ObjectEty<String> objectEty = new ObjectEty<>();
            objectEty.setCode(ApiConfig.getSucceedCode());
            return Observable.just(objectEty);
        }
        return getStsToken2()
                .flatMap(new Function<ObjectEty<AliTokenEty>, ObservableSource<ObjectEty<String>>>() {
                    @Override
                    public ObservableSource<ObjectEty<String>> apply(ObjectEty<AliTokenEty> aliTokenEtyObjectEty) throws Exception {
                        // Reads the field rather than the emitted value. getStsToken2 sets the
                        // field only when the response carried data, so an empty token reply ends
                        // here with an error.
                        if (aliTokenEty == null) {
                            return Observable.error(new CustomException("上传失败，请重试"));
                        }
                        OssService aliOssEngine = new OssService(mContext, aliTokenEty.getAccessKeyId(),
                                aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(), "https://oss.storage.example",
                                "your-oss-bucket");
                        final ObjectEty<String> dataObjectEty = new ObjectEty<>();
                        dataObjectEty.setCode(ApiConfig.getSucceedCode());
                        // The upload goes under "play/report/" with the file's own name, and its
                        // emitted data becomes the URL used in save.
                        return aliOssEngine.uploadObservable("play/report/", file.getName(), file.getAbsolutePath());
                    }
                });
    }

    /**
     * The STS token is fetched once per presenter and cached until an upload fails. Later calls
     * wrap the cached token with a success code and make no request.
     */
    private Observable<ObjectEty<AliTokenEty>> getStsToken2() {
        if (aliTokenEty == null) {
            return HttpService.getInstance().getStsToken().map(new Function<ObjectEty<AliTokenEty>, ObjectEty<AliTokenEty>>() {
                @Override
                public ObjectEty<AliTokenEty> apply(ObjectEty<AliTokenEty> aliTokenEtyObjectEty) throws Exception {
                    // Only a response that carries data is cached; the response itself is passed
                    // on either way.
                    if (aliTokenEtyObjectEty != null && aliTokenEtyObjectEty.getData() != null) {
                        aliTokenEty = aliTokenEtyObjectEty.getData();
                    }
                    return aliTokenEtyObjectEty;
                }
            });
        }
        ObjectEty<AliTokenEty> objectEty = new ObjectEty<>();
        objectEty.setData(aliTokenEty);
        objectEty.setCode(ApiConfig.getSucceedCode());
        return Observable.just(objectEty);
    }
}
