/*
 * Downloads an update package from object storage as a resumable download and reports its progress
 * to a PopCallback. update registers this object on the given lifecycle, fetches a temporary STS
 * token over HTTP, builds an OssService client from it, and calls download. Progress fractions and
 * the failure value -2 reach the callback on the UI thread through callBackOnUi, and a failure
 * also shows a toast. Success calls the two-argument callback with -1 and the saved file path. On
 * ON_DESTROY the running task is cancelled and the observer removed. fileExists builds the same
 * local path that download writes to, so callers can skip a file they already have.
 */
package com.belbeto.member.update;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableDownloadRequest;
import com.alibaba.sdk.android.oss.model.ResumableDownloadResult;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.OssService;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.File;

public class AppUpdate  implements LifecycleEventObserver {

    private Context context;
    /**
     * Gets a fraction of the download done, -2 on failure, or -1 with the file path on success.
     */
    private PopCallback<Float> callback;
    private Lifecycle mLifecycle;
    /**
     * Kept so onStateChanged can cancel the download when the lifecycle is destroyed.
     */
    private OSSAsyncTask task;

    public AppUpdate(Context context) {
        this.context = context;
    }

    public void update(Lifecycle lifecycle, final String url, PopCallback<Float> callback) {
        // An empty url returns before the observer is registered, and the callback is never
        // called.
        if (TextUtils.isEmpty(url)) return;
        this.mLifecycle = lifecycle;
        this.callback = callback;
        // The observer is added before the request starts, so a destroy during the token fetch or
        // the download still cancels the task.
        lifecycle.addObserver(this);
        HttpService.getInstance().getStsToken().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AliTokenEty>>(mLifecycle) {

                    @Override
                    public void onSuccess(ObjectEty<AliTokenEty> ety) {
                        AliTokenEty data = ety.getData();
                        // Builds the client from the token's key id, secret and security token,
                        // using a fixed endpoint and bucket.
                        final OssService ossService = new OssService(context, data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken(),
                                "https://oss.storage-host.example", "example-bucket");
                        download(context,url,ossService.getOss());
                    }
                });
    }

    /**
     * Returns the file only if it is already on disk; it returns null when the url has no slash or
     * nothing exists at that path.
     */
    public File fileExists(String url) {
        String filePath = getFilePath(url);
        if(TextUtils.isEmpty(filePath))return null;
        File file = new File(filePath);
        if (file.exists()) return file;
        return null;
    }

    private String getFilePath(String url) {
        // For example, ".../app/v2.apk" takes "/v2.apk" from the last slash, which gives the
        // external files dir + "/oss/" + "/v2.apk", the same string that download builds.
        int lastIndexOf=url.lastIndexOf("/");
        if(lastIndexOf!=-1){
            String fullPath=context.getExternalFilesDir(null).getPath()+"/oss/";
            String KeyPath=url.substring(lastIndexOf);
            return fullPath+KeyPath;
        }
        return "";
    }

    private void download(Context context, final String url, OSS oss)  {
        // The object key is the url with the storage endpoint prefix removed, e.g. "app/v2.apk".
        final String objectTemp = url.replace("https://oss.storage-host.example/", "");
        String dirStr = context.getExternalFilesDir(null).getPath() + "/oss";
        File dir = new File(dirStr);
        // mkdir creates only the last "oss" folder, not any parent folders.
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Keeps only the key's last path segment, with its leading slash, so every download lands
        // directly in the oss folder.
        String path = dirStr + "/" + objectTemp.substring(objectTemp.lastIndexOf("/"));
        final ResumableDownloadRequest request = new ResumableDownloadRequest("example-bucket", objectTemp, path);
// 设置分片大小
        request.setPartSize(256 * 1024);
// 设置开启断点续传
        request.setEnableCheckPoint(true);
//设置断点记录文件保存路径
        request.setCheckPointFilePath(dirStr);
//设置下载进度的回调
        request.setProgressListener(new OSSProgressCallback<ResumableDownloadRequest>() {
            @Override
            public void onProgress(ResumableDownloadRequest request, long currentSize, long totalSize) {
                LogUtils.e("ResumableDownload", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Reports currentSize divided by totalSize through DecimalUtils.div with scale 2,
                // which the dialog turns into a percentage.
                callBackOnUi((float) DecimalUtils.div(currentSize, totalSize, 2));
            }
        });
        task = oss.asyncResumableDownload(request, new OSSCompletedCallback<ResumableDownloadRequest, ResumableDownloadResult>() {
            @Override
            public void onSuccess(ResumableDownloadRequest request, ResumableDownloadResult result) {
                //下载成功
                LogUtils.e("ResumableDownload", "success：" + request.getDownloadToFilePath());
                // Called directly rather than through callBackOnUi, so it runs on the thread that
                // delivers the completion callback.
                callback.callback(-1F, request.getDownloadToFilePath());
            }

            // -2 goes through callBackOnUi, which also shows the failure toast; the exception
            // details are only printed or logged.
            @Override
            public void onFailure(ResumableDownloadRequest request, ClientException clientException, ServiceException serviceException) {
                //下载失败
                callBackOnUi(-2F);
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    LogUtils.e("ResumableDownload", "error_code：" + serviceException.getErrorCode());
                    LogUtils.e("ResumableDownload", "error_msg：" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Delivers only when the context is an Activity; with any other context, progress and failure
     * values are dropped.
     */
    private void callBackOnUi(final float value) {
        if(context instanceof Activity){
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(value==-2F){
                        CustomToast.showToast(context,"APP更新失败");
                    }
                    // Runs for every value, -2 included, after the toast.
                    callback.callback(value);
                }
            });
        }
    }

    /**
     * Only ON_DESTROY is handled: the task is cancelled if one has started, and the observer is
     * removed so it is not notified again.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (task != null) {
                task.cancel();
            }
            if (mLifecycle != null) {
                mLifecycle.removeObserver(this);
            }
        }
    }

    /**
     * Uses the app's external files dir when external storage is mounted and that dir is
     * available; otherwise it falls back to the internal files dir.
     */
    private static String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }
}
