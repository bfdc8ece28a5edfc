/*
 * Uploads a file through an Rx chain and reports the result to a listener passed per call.
 * uploadFile subscribes to uploadOssFile, which chains getStsToken2, either the cached token or a
 * network fetch, into an OssService upload. Success passes type 0 and the returned data; any error
 * passes type 1 with null and clears the cached token. A null file skips the token and the upload.
 */
package com.belbeto.member.group;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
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

/**
 * Uploads a file to OSS under ossFilePath. The STS token is fetched once and then reused for later
 * uploads until an upload fails.
 */
public class UpLoadFilePresenter extends BasePresenter {

    private AliTokenEty aliTokenEty;
    /**
     * Default path prefix; setOssFilePath must be called before uploadFile to take effect for that
     * upload.
     */
    private String ossFilePath = "play/vip/";

    public UpLoadFilePresenter(Context context, Lifecycle mLifecycle, IPresenterListener mListener) {
        super(context, mLifecycle, mListener);
    }

    /**
     * 文件存放路径
     */
    public void setOssFilePath(String ossFilePath) {
        this.ossFilePath = ossFilePath;
    }

    public void uploadFile(File file, IPresenterListener mListener1) {
        // Results go to mListener1, not to the presenter's own listener: type 0 with ety.getData()
        // on success, type 1 with null on error.
        uploadOssFile(file).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<String> ety) {
                mListener1.onRemoteDataCallBack(0, ety.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                // Clearing the token forces getStsToken2 to fetch a new one on the next upload.
                aliTokenEty = null;
                mListener1.onRemoteDataCallBack(1, null);
            }
        });
    }

    private Observable<ObjectEty<String>> uploadOssFile(File file) {
        // A null file gives a wrapper with the success code and no data, without fetching a token
        // or uploading.
        if (file == null) {
            ObjectEty<String> ety = new ObjectEty<>();
            ety.setCode(ApiConfig.getSucceedCode());
            return Observable.just(ety);
        } else {
            return getStsToken2().flatMap(new Function<ObjectEty<AliTokenEty>, ObservableSource<ObjectEty<String>>>() {
                @Override
                public ObservableSource<ObjectEty<String>> apply(ObjectEty<AliTokenEty> ety) throws Exception {
                    // Reads the field set by getStsToken2, not the emitted ety; a new OssService
                    // is built for each upload.
                    OssService service = new OssService(mContext, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(), "https://oss.storage.example", "example-bucket");
                    ObjectEty<String> objectEty = new ObjectEty<>();
                    objectEty.setCode(ApiConfig.getSucceedCode());
                    // Passes the path prefix, the file name and the absolute local path.
                    return service.uploadObservable(ossFilePath, file.getName(), file.getAbsolutePath());
                }
            });
        }
    }

    private Observable<ObjectEty<AliTokenEty>> getStsToken2() {
        if (aliTokenEty == null) {
            return HttpService.getInstance().getStsToken().map(new Function<ObjectEty<AliTokenEty>, ObjectEty<AliTokenEty>>() {
                @Override
                public ObjectEty<AliTokenEty> apply(ObjectEty<AliTokenEty> objectEty) throws Exception {
                    // Only a response with data is cached; one without data is still passed on,
                    // and the field stays null so the next call fetches again.
                    if (objectEty != null && objectEty.getData() != null) {
                        aliTokenEty = objectEty.getData();
                    }
                    return objectEty;
                }
            });
        } else {
            // The cached token is wrapped in a success response and emitted at once, without a
            // network call.
            ObjectEty<AliTokenEty> objectEty = new ObjectEty<>();
            objectEty.setData(aliTokenEty);
            objectEty.setCode(ApiConfig.getSucceedCode());
            return Observable.just(objectEty);
        }
    }
}
