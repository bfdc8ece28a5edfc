/*
 * Downloads media objects from an OSS bucket using short-lived STS credentials and saves them on
 * the device: images through ImageSaveUtil, and videos into a file that is then added to the
 * gallery. Both public entry points first get a token through getStsToken2, which caches it in
 * aliTokenEty until a failed download clears it. The token builds a fresh OssService, and then
 * every list item is requested. Image results are tallied in count and imageDownloadSuccessNum and
 * reported as progress plus a final total; videos report byte progress and a completion callback
 * for each object.
 */
package com.belbeto.member.tool;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.blankj.utilcode.util.ThreadUtils;
import com.belbeto.member.im.tuichat.util.FileUtil;
import com.belbeto.member.invite.ImageSaveUtil;
import com.belbeto.member.live2.dynamic.bean.MediaListVo;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.DownloadFileUtils;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.LogUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public class DownloadOssUtil {
    private Lifecycle mLifecycle;
    private Context mContext;
    /**
     * Rebuilt from the current token at the start of every batch; downloadImg and the private
     * downloadVideo read it, so they run only after a token has arrived.
     */
    private OssService service;
    /**
     * Image objects finished in the current batch, saved or not; incremented only on the UI
     * thread.
     */
    private int count;
    /**
     * Images whose bytes reached ImageSaveUtil.saveBill without an exception.
     */
    private int imageDownloadSuccessNum;
    private int totalCount;
    /**
     * Cached credentials; null makes the next getStsToken2 call go to the server.
     */
    private AliTokenEty aliTokenEty;
    private DownloadOssUtilListener listener;

    /**
     * The listener may be null; every callback site checks it before calling.
     */
    public DownloadOssUtil(Lifecycle mLifecycle, Context mContext, DownloadOssUtilListener listener) {
        this.mLifecycle = mLifecycle;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * @param waterMark 是否需要加水印  true 加  false不加
     */
    public void downloadImage(final List<MediaListVo> beans, boolean waterMark) {
        // The token is fetched once and cached by getStsToken2. Later calls reuse it without a
        // network request until a download fails.
        getStsToken2().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AliTokenEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<AliTokenEty> token) {
                        // Each batch builds a new OssService from whichever token arrived, cached
                        // or fresh.
                        aliTokenEty = token.getData();
                        service = new OssService(mContext, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(),
                                aliTokenEty.getSecurityToken(), "https://oss.app.example", "app-pro-bucket");
                        // Counters are reset before any request starts. With an empty list no
                        // request is made and the listener is never called.
                        count = 0;
                        imageDownloadSuccessNum = 0;
                        totalCount = beans.size();
                        for (int i = 0; i < beans.size(); i++) {
                            downloadImg(beans.get(i), waterMark);
                        }
                    }
                });
    }

    private void downloadImg(MediaListVo bean, boolean isDecorate) {
        // The object key is the media URL with the endpoint-and-slash prefix removed, so that
        // prefix followed by "a/b.jpg" yields the key "a/b.jpg"; a URL without the prefix is used
        // whole.
        GetObjectRequest get = new GetObjectRequest("app-pro-bucket", bean.mediaUrl.replace("https://oss.app.example/", ""));
        if (isDecorate) {
            // The processing parameter is passed unchanged, asking OSS to watermark and resize the
            // image before returning its bytes.
            get.setxOssProcess("image/watermark,image_d2F0ZXJtYXJrLnBuZw==,g_se,x_30,y_30,resize,h_10,m_lfit");
        }
        service.getOss().asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                LogUtil.e("GetObject", "downLoadSuccess");
                long bytes = result.getContentLength();
                // A zero or negative content length skips reading but still counts the object as
                // finished.
                if (bytes > 0) {
                    int len = (int) bytes;
                    try {
                        // One buffer holds the whole object, and the loop repeats because a read
                        // may return fewer bytes than asked; for example, 10000 bytes may arrive
                        // as 4096, 4096 and 1808.
                        byte[] reader = new byte[len];
                        int now = 0;
                        while (now < bytes) {
                            int offset = result.getObjectContent().read(reader, now, len - now);
                            now += offset;
                        }
                        ImageSaveUtil.saveBill(reader, mContext);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Changed on the UI thread, the same thread that reads it in
                                // updateImageDownLoadProgress.
                                imageDownloadSuccessNum++;
                            }
                        });
                        updateImageDownLoadProgress();
                    } catch (Exception e) {
                        // A failed read or save still counts toward count, so the batch can
                        // finish.
                        updateImageDownLoadProgress();
                    } finally {
                        try {
                            result.getObjectContent().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    updateImageDownLoadProgress();
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                LogUtil.e("GetObject", "downLoadonFailure");
                // Dropping the cached token makes the next download call fetch new credentials.
                aliTokenEty = null;
                updateImageDownLoadProgress();
            }
        });
    }

    /**
     * Each outcome path of an image object calls this once, so count reaches totalCount. For three
     * images the listener gets onImageProgress(1,3,1), then onImageProgress(2,3,2), then
     * onImageSuccess with the saved count.
     */
    private void updateImageDownLoadProgress() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                count++;
                if (count >= totalCount) {
                    if (listener != null) {
                        listener.onImageSuccess(imageDownloadSuccessNum);
                    }
                } else {
                    if (listener != null) {
                        listener.onImageProgress(count, totalCount, count);
                    }
                }
            }
        });
    }

    public static final int DOWNLOAD_TYPE_IMG = 0;
    public static final int DOWNLOAD_TYPE_VIDEO = 1;

    /**
     * Image callbacks come from downloadImage batches; video callbacks come from downloadVideo,
     * with onVideoSuccess sent once per object.
     */
    public interface DownloadOssUtilListener {
        void onImageSuccess(int successNumber);

        void onImageProgress(int currentCount, int totalCount, int currentPosition);

        void onVideoSuccess();

        void onVideoProgress(int percentage,long totalSize,long currentSize);
    }
    /**
     * No counters are kept here; each object reports its own progress and completion. The loop
     * calls the private overload, which is chosen by its MediaListVo argument.
     */
    public void downloadVideo(final List<MediaListVo> beans, boolean waterMark) {

        getStsToken2().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AliTokenEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<AliTokenEty> token) {
                        aliTokenEty = token.getData();
                        service = new OssService(mContext, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(),
                                aliTokenEty.getSecurityToken(), "https://oss.app.example", "app-pro-bucket");
                        for (int i = 0; i < beans.size(); i++) {
                            downloadVideo(beans.get(i), waterMark);
                        }
                    }
                });

    }

    private void downloadVideo(MediaListVo mediaListVo, boolean isDecorate) {
        GetObjectRequest get = new GetObjectRequest("app-pro-bucket", mediaListVo.mediaUrl.replace("https://oss.app.example/", ""));
        // Progress becomes a whole percentage on the UI thread; for example, currentSize 512 of
        // totalSize 2048 gives 0.25 and then 25.
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest getObjectRequest, long currentSize, long totalSize) {
                LogUtil.e("dev", "视频下载进度原始数据" + "currentSize=" + currentSize + "---" + "totalSize=" + totalSize);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            double totals = Double.parseDouble(totalSize + "");
                            double counts = Double.parseDouble(currentSize + "");
                            double all = counts / totals;
                            int precent = (int) (all * 100);
                            listener.onVideoProgress(precent,totalSize, currentSize);
                        }
                    }
                });


            }

        });
        OSSAsyncTask task = service.getOss().asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                LogUtil.e("GetObject", "downLoadSuccess");
                // The file is written on a new RxJava thread, so the OSS callback returns without
                // waiting for disk work.
                Schedulers.newThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        long videoSize = result.getContentLength();
                        MappedByteBuffer mappedByteBuffer = null;
                        FileChannel out = null;
                        RandomAccessFile rf = null;
                        InputStream inputStream = result.getObjectContent();
                        try {
                            File file = DownloadFileUtils.getFileFromUrl(mediaListVo.mediaUrl);
                            String path = file.getAbsolutePath();
                            rf = new RandomAccessFile(file, "rwd");
                            out = rf.getChannel();
                            // Mapping a read-write region of the full content length grows the
                            // file to that size, and put then writes straight into it.
                            mappedByteBuffer = out.map(FileChannel.MapMode.READ_WRITE, 0, videoSize);

                            // Data is copied in 1 KB chunks until the stream reports end of input.
                            byte[] bytes = new byte[1024];
                            int len = 0;
                            while ((len = inputStream.read(bytes)) != -1) {
                                mappedByteBuffer.put(bytes, 0, len);
                            }
                            // The gallery entry is added only after the whole stream is copied
                            // without an IOException.
                            FileUtil.saveVideoToGallery(mContext, path);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                inputStream.close();
                                if (out != null) {
                                    out.close();
                                }
                                if (rf != null) {
                                    rf.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Posted from finally, so the listener hears onVideoSuccess whether or
                            // not the copy succeeded.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onVideoSuccess();
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                LogUtil.e("GetObject", "downLoadonFailure");
                // The cached token is dropped, and the object still reports completion.
                aliTokenEty = null;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onVideoSuccess();
                        }
                    }
                });
            }
        });
        // Waits for this object's request to finish, so the public downloadVideo loop starts
        // objects one after another while each file copy runs on its own thread.
        task.waitUntilFinished();


    }

    /**
     * A cached token is wrapped as a response with the success code, so BaseObserver treats it
     * like a server reply. Only non-null data is cached, and it is then reused until a download
     * fails.
     */
    private Observable<ObjectEty<AliTokenEty>> getStsToken2() {
        if (aliTokenEty == null) {
            return HttpService.getInstance().getStsToken().map(new Function<ObjectEty<AliTokenEty>, ObjectEty<AliTokenEty>>() {
                @Override
                public ObjectEty<AliTokenEty> apply(ObjectEty<AliTokenEty> token) throws Exception {
                    if (token != null&&token.getData()!=null) {
                        aliTokenEty = token.getData();
                    }
                    return token;
                }
            });
        } else {
            ObjectEty<AliTokenEty> objectEty = new ObjectEty<>();
            objectEty.setData(aliTokenEty);
            objectEty.setCode(ApiConfig.getSucceedCode());
            return Observable.just(objectEty);
        }
    }
}
