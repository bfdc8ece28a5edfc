/*
 * Uploads a local file to an OSS bucket in the background and reports start, progress, success and
 * failure to an optional listener. The constructor gets a client for the endpoint from the shared
 * AliOssClient and loads the given key id, secret and token into its credential provider;
 * updateKeyToken can swap these later. upload checks the file name, builds a dated object key with
 * getPath, and passes a PutObjectRequest to the client, whose progress and completion callbacks
 * feed the listener. Rejected names and failed uploads go through showToast, which also fires
 * uploadFailure, but only when the context is an AppCompatActivity.
 */
package com.belbeto.member.pinplay.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belbeto.member.tool.AliOssClient;
import com.belbeto.member.tool.BitmapUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

import java.util.UUID;

public class PlayOssService {
    private final Context context;
    private final String bucketName;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String accessKeyToken;
    private final String endpoint;
    /**
     * Set by initOSSClient; every upload goes through this client.
     */
    private OSS oss;
    /**
     * Optional listener; each use is null-checked, so uploads also run without one.
     */
    private IOssUploadCallback uploadCallback;
    private OSSStsTokenCredentialProvider credentialProvider;

    public PlayOssService(Context context, String accessKeyId, String accessKeySecret, String accessKeyToken, String endpoint, String bucketName) {
        this.context = context;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.accessKeyToken = accessKeyToken;
        initOSSClient();
    }


    /**
     * Public, so calling it again re-inits with the stored endpoint and re-applies the
     * constructor's credentials, not any that were later passed to updateKeyToken.
     */
    public void initOSSClient() {
        oss = AliOssClient.instance().init(endpoint);
        credentialProvider = AliOssClient.instance().getProvider();
        updateKeyToken(accessKeyId, accessKeySecret, accessKeyToken);
    }

    /**
     * Does nothing if the shared client gave no provider. Otherwise it changes that provider in
     * place and registers it on the client again. The new values are not kept in this object's
     * fields.
     */
    public void updateKeyToken(String accessKeyId, String accessKeySecret, String accessKeyToken) {
        if (credentialProvider == null) {
            return;
        }
        credentialProvider.setAccessKeyId(accessKeyId);
        credentialProvider.setSecretKeyId(accessKeySecret);
        credentialProvider.setSecurityToken(accessKeyToken);
        oss.updateCredentialProvider(credentialProvider);
    }

    /**
     * Builds the object key as path + yyyyMMdd + "/" + HHmmss + first 10 hex chars of a UUID + "."
     * + extension. Example: path "img/", fileName "cover.png" at 14:05:09 gives
     * "img/<yyyyMMdd>/140509<10 chars>.png". path is joined as is, so it needs its own trailing
     * slash. A name with no dot makes lastIndexOf return -1, so the whole name becomes the
     * extension: "photo" ends in ".photo".
     */
    public String getPath(String path, String fileName) {
        // One clock read, so the day folder and the time prefix come from the same instant.
        long time = System.currentTimeMillis();
        String uuidStr = UUID.randomUUID().toString().replaceAll("-", "");
        String timePath = DateUtils.getInstance().format(time, "yyyyMMdd");
        String timeName = DateUtils.getInstance().format(time, "HHmmss");
        String name = timeName + uuidStr.substring(0, 10);
        String filePath = "";
        if (TextUtils.isEmpty(fileName)) {
            //没有文件名，返回空
            return filePath;
        }
        //处理路径
        if (!TextUtils.isEmpty(path)) {
            //如果传入有路径，直接拼接在前面
            filePath = path + timePath + "/" + name + "." + fileName.substring(fileName.lastIndexOf(".") + 1);
        } else {
            filePath = timePath + "/" + name + "." + fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        return filePath;
    }


    /**
     * fileName is only checked and used for its extension; filePath is the local source file.
     * position is returned unchanged to uploadSuccess so the caller can match the result to its
     * item.
     */
    public void upload(String path, String fileName, String filePath, int position) {
        if (TextUtils.isEmpty(fileName)) {
            showToast(context, "文件名不能为空");
            return;
        }
        // Names that BitmapUtil.containsChinese flags are rejected before any request is built.
        if (BitmapUtil.containsChinese(fileName)) {
            showToast(context, "选择的文件名不能包含中文，请修改");
            return;
        }
        //上传
        String ossFilePath = getPath(path, fileName);
        PutObjectRequest put = new PutObjectRequest(bucketName, ossFilePath, filePath);

        // Runs on the caller's thread before the request is queued; the earlier rejections return
        // before this, so they fire uploadFailure without uploadStart.
        if (uploadCallback != null) {
            uploadCallback.uploadStart();
        }

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percentage from 0 to 100; for example 512 of 2048 bytes gives 25.0.
                double progress = (currentSize * 1.0) / (totalSize * 1.0) * 100;
                if (uploadCallback != null) {
                    uploadCallback.onProgressCallback(progress);
                }

            }
        });

        //异步上传方法
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 请求成功
                Log.e("oss", "onSuccess=" + "成功" + result.toString());

                if (uploadCallback != null) {
                    // Reports the generated object key, not a local path.
                    uploadCallback.uploadSuccess(ossFilePath, position);
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                String exMsg = "";
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    exMsg = clientException.getMessage();

                }
                // "100" stays as the code when only a client error occurred; a service error
                // replaces both the message and the code.
                String errorCode = "100";
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                    exMsg = serviceException.toString();
                    errorCode = serviceException.getErrorCode();
                }
                showToast(context, "图片上传异常" + exMsg + ":" + errorCode + ",请重试");
            }
        });

    }

    /**
     * No key prefix and position 0.
     */
    public void upload(String fileName, String filePath) {
        upload("", fileName, filePath, 0);
    }

    /**
     * For any other context type, neither the toast nor uploadFailure happens. Both are posted to
     * the UI thread, because upload results can arrive off it.
     */
    private void showToast(Context context, String msg) {
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).runOnUiThread(() -> {
                CustomToast.showToast(context, msg);
                if (uploadCallback != null) {
                    uploadCallback.uploadFailure();
                }
            });
        }
    }

    public IOssUploadCallback getUploadCallback() {
        return uploadCallback;
    }

    public void setUploadCallback(IOssUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * uploadSuccess receives the object key built by getPath as imgData.
     */
    public interface IOssUploadCallback {
        void uploadSuccess(String imgData, int position);

        void uploadFailure();

        void uploadStart();

        void onProgressCallback(double progress);
    }


}
