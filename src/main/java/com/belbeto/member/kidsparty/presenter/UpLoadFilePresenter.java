/*
 * Uploads a local file to OSS storage and reports the outcome to a listener, as code 0 with the
 * result data or code 1 with null. uploadFile subscribes to uploadOssFile, which first gets an STS
 * token through getStsToken2 and then builds an OssService from it to run the upload. The token
 * stays in the aliTokenEty field across calls and is dropped on any upload error, so the next
 * upload asks for a fresh one. ossFilePath sets the target folder and is read only when the token
 * step emits, not when uploadFile is called.
 */
package com.belbeto.member.kidsparty.presenter;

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

public class UpLoadFilePresenter extends BasePresenter {
    private String ossFilePath = "play/vip/";//上传oss的文件夹名称
    /**
     * Cached STS credentials shared by successive uploads; null means the next upload must request
     * a token first.
     */
    private AliTokenEty aliTokenEty;

    public UpLoadFilePresenter(Context context, Lifecycle lifecycle, IPresenterListener mListener) {
        super(context, lifecycle, mListener);
    }

    //文件要存放到哪个文件夹下
    public void setOssFilePath(String ossFilePath) {
        this.ossFilePath = ossFilePath;
    }

    /**
     * The listener comes with each call rather than from the constructor, so each upload reports
     * to its own receiver; a null file still reports code 0, with null data.
     */
    public void uploadFile(File ossFile, IPresenterListener mListener) {
        uploadOssFile(ossFile).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<String> objectEty) {
                mListener.onRemoteDataCallBack(0, objectEty.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                // Clearing the cached token here makes the next upload fetch new credentials
                // instead of reusing the ones in place when this attempt failed.
                aliTokenEty = null;
                mListener.onRemoteDataCallBack(1, null);
            }
        });
    }

    private Observable<ObjectEty<String>> uploadOssFile(File file) {
        //云端文件地址为空 直接成功
        if (file == null) {
            // Emits a success envelope with no data, so uploadFile reports code 0 with null and no
            // token request or upload happens.
            ObjectEty<String> _nullObjectEty = new ObjectEty<>();
            _nullObjectEty.setCode(ApiConfig.getSucceedCode());
            return Observable.just(_nullObjectEty);
        }

        return getStsToken2()
                .flatMap(new Function<ObjectEty<AliTokenEty>, ObservableSource<ObjectEty<String>>>() {
                    @Override
                    public ObservableSource<ObjectEty<String>> apply(ObjectEty<AliTokenEty> objectEty) throws Exception {
                        // Credentials are read from the aliTokenEty field, not from the emitted
                        // objectEty; the field is already set because getStsToken2's map step or
                        // its cached path runs before this flatMap. If the token response had no
                        // data the field is still null here, and the resulting exception reaches
                        // uploadFile's error path.
                        OssService ossService = new OssService(mContext, aliTokenEty.getAccessKeyId(), aliTokenEty
                                .getAccessKeySecret(), aliTokenEty.getSecurityToken(), "https://oss.storage-host" +
                                ".example", "example-bucket");
                        ObjectEty<String> _nullObjectEty = new ObjectEty<>();
                        _nullObjectEty.setCode(ApiConfig.getSucceedCode());
                        // The folder and the bare file name are passed separately, and the
                        // absolute path tells OssService which local file to read.
                        return ossService.uploadObservable(ossFilePath, file.getName(), file.getAbsolutePath());
                    }
                });
    }

    /**
     * After the first response carrying data, the token is cached and reused without another
     * request until an upload fails.
     */
    private Observable<ObjectEty<AliTokenEty>> getStsToken2() {
        if (aliTokenEty == null) {
            return HttpService.getInstance().getStsToken()
                    .map(new Function<ObjectEty<AliTokenEty>, ObjectEty<AliTokenEty>>() {
                        @Override
                        public ObjectEty<AliTokenEty> apply(ObjectEty<AliTokenEty> data) throws Exception {
                            if (data != null && data.getData() != null) {
                                // Only a response that carries data is cached; a null body or null
                                // data leaves the field null, so the next call asks the server
                                // again.
                                aliTokenEty = data.getData();
                            }
                            return data;
                        }
                    });
        }
        // A cached token is wrapped in a new success envelope so the flatMap in uploadOssFile sees
        // the same shape as a network response.
        ObjectEty<AliTokenEty> ety = new ObjectEty<>();
        ety.setData(aliTokenEty);
        ety.setCode(ApiConfig.getSucceedCode());
        return Observable.just(ety);
    }
}
