/*
 * Uploads local files to OSS and reports the resulting URLs, passing through paths that are empty
 * or are already web URLs. The list method builds one observable per path with the single-path
 * method, merges them, collects each emitted URL, and hands the list to the listener on
 * completion. Errors go to BaseObserver, with a CompositeException reduced to its first cause. The
 * single-path method gets STS credentials through getStsToken2, which reuses the cached token
 * field or fetches and stores a new one. Any failed OSS upload clears that field, so the next
 * upload fetches a new token.
 */
package com.belbeto.member.tool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.net.exception.CustomException;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * oss工具类
 */
public class UploadOssUtils {

    /**
     * The STS token is fetched once and kept by this object. Later uploads reuse it until an
     * upload fails.
     */
    private AliTokenEty aliTokenEty;
    private Context mContext;
    private Lifecycle mLifecycle;

    /**
     * oss工具类
     */
    public UploadOssUtils(Lifecycle lifecycle, Context context) {
        this.mLifecycle = lifecycle;
        this.mContext = context;
    }

    public void upload(List<String> srcList, OnSuccessListener<List<String>> successListener) {
        // merge emits results in the order the uploads finish, so imgList need not follow the
        // order of srcList.
        final List<String> imgList = new ArrayList<>();
        List<Observable<ObjectEty<String>>> observables = new ArrayList<>();
        // A null or empty srcList yields no sources, and merging none completes without emitting
        // any items.
        if (!CollectionUtil.isEmptyOrNull(srcList))
            for (String src : srcList) {
                observables.add(upload(src));
            }
        Observable.merge(observables).compose(RxTransformerUtils.<ObjectEty<String>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> result) {
                        if (result != null) {
                            imgList.add(result.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (successListener != null) {
                            successListener.onSuccess(imgList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the first inner exception of a CompositeException is passed on to
                        // BaseObserver's handling.
                        if (e instanceof CompositeException) {
                            e = ((CompositeException) e).getExceptions().get(0);
                            super.onError(e);
                        } else {
                            super.onError(e);
                        }


                    }

                    @Override
                    public void onErrorCustom(CustomException e) {
                        super.onErrorCustom(e);
                        // Custom errors are also shown to the user as a toast, after the base
                        // handling.
                        CustomToast.showToast(mContext, e.getMessage());
                    }
                });
    }

    /**
     * 上传图片
     */
    public Observable<ObjectEty<String>> upload(final String path) {
        // An empty or null path is echoed back as a success, so the merged list still gets an
        // entry for it.
        if (TextUtils.isEmpty(path)) {
            ObjectEty<String> ety = new ObjectEty<>();
            ety.setData(path);
            ety.setCode(ApiConfig.getSucceedCode());
            return Observable.just(ety);
        } else {
            //路径已是有效的网络地址，就不进行上传了
            boolean isThisPathExist = URLUtil.isValidUrl(path) && Patterns.WEB_URL.matcher(path).matches();
            if (isThisPathExist) {
                ObjectEty<String> ety = new ObjectEty<>();
                ety.setData(path);
                ety.setCode(ApiConfig.getSucceedCode());
                return Observable.just(ety);
            }
            // By the time apply runs, getStsToken2 has stored the token field if the response
            // carried data; otherwise the upload fails with an error.
            return getStsToken2().flatMap(new Function<ObjectEty<AliTokenEty>, ObservableSource<ObjectEty<String>>>() {
                @Override
                public ObservableSource<ObjectEty<String>> apply(ObjectEty<AliTokenEty> response) throws Exception {
                    // Reached when the token response carried no data; throwing here turns that
                    // into an error for this path.
                    if (aliTokenEty == null) {
                        throw new IllegalStateException("STS token response carried no data");
                    }
                    // Each upload builds a new OssService from the cached key id, secret and
                    // security token.
                    OssService ossService = new OssService(mContext, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(),
                            "https://oss.example", "example-bucket");
                    ObjectEty<String> ety = new ObjectEty<>();
                    ety.setCode(ApiConfig.getSucceedCode());

                    // Only the file name, not its directory, is passed on as the object name under
                    // the fixed folder.
                    File file = new File(path);
                    // doOnError clears the cached token before the error travels on, so the next
                    // call to getStsToken2 fetches a new one.
                    return ossService.uploadObservable("play/kidsParty", file.getName(), file.getAbsolutePath()).doOnError(throwable -> aliTokenEty = null).map(new Function<ObjectEty<String>, ObjectEty<String>>() {
                        @Override
                        public ObjectEty<String> apply(ObjectEty<String> result) throws Exception {
                            if (result != null) {
                                // The returned data is made absolute with getConverImageUrl: a
                                // relative key gets the cached OSS domain prefixed, while a value
                                // starting with http is kept.
                                result.setData(UrlUtil.getConverImageUrl(result.getData()));
                            }
                            return result;
                        }
                    });
                }
            });
        }
    }

    private Observable<ObjectEty<AliTokenEty>> getStsToken2() {
        // This check runs when upload builds its chain, not at subscription. So several paths
        // built before any token arrives each issue their own token request.
        if (aliTokenEty != null) {
            ObjectEty<AliTokenEty> ety = new ObjectEty<>();
            ety.setData(aliTokenEty);
            ety.setCode(ApiConfig.getSucceedCode());
            // Wraps the cached token as a success response so that callers handle both branches
            // the same way.
            return Observable.just(ety);
        } else {
            return HttpService.getInstance().getStsToken().map(new Function<ObjectEty<AliTokenEty>, ObjectEty<AliTokenEty>>() {
                @Override
                public ObjectEty<AliTokenEty> apply(ObjectEty<AliTokenEty> ety) throws Exception {
                    if (ety != null && ety.getData() != null)
                        aliTokenEty = ety.getData();
                    return ety;
                }
            });
        }

    }
}
