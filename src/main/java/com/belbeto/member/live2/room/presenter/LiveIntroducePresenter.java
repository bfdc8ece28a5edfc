/*
 * Loads and edits a live room's introduction, that is its title and cover. getData fetches the
 * room record and reports -100 with it. save first uploads an optional cover image through
 * UploadOssUtils, then updates the broadcast, and reports -102 on success. Both paths show a
 * custom exception's message as a toast. The single UploadOssUtils instance is created in the
 * constructor and reused by every save call.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LiveBroadcast;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.UploadOssUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.http.net.exception.CustomException;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

public class LiveIntroducePresenter extends BasePresenter {
    /**
     * Built with the presenter's own lifecycle and context, and used only by save.
     */
    private UploadOssUtils uploadOssUtils;

    public LiveIntroducePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
        uploadOssUtils = new UploadOssUtils(lifecycle, context);
    }

    public void getData(String id) {
        LiveHttpService.getInstance()
                .getRoomVo(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveBroadcast>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveBroadcast> broadcastObjectEty) {
                        // When the envelope, its data or the listener is null, nothing is reported
                        // at all, so the view gets no callback in those cases.
                        if (broadcastObjectEty != null && broadcastObjectEty.getData() != null && mListener != null) {
                            mListener.onRemoteDataCallBack(-100, broadcastObjectEty.getData());
                        }
                    }

                    @Override
                    public void onErrorCustom(CustomException customException) {
                        // super runs first, then the exception's message is toasted.
                        super.onErrorCustom(customException);
                        CustomToast.showToast(mContext, customException.getMessage());
                    }
                });
    }

    public void save(String anchorId, String streamId, String title, File file, String cover) {
        // An empty or null title stops here with a toast, before any upload or request starts.
        if (TextUtils.isEmpty(title)) {
            CustomToast.showToast(mContext, "请输入标题让更多人看到您～");
            return;
        }

        // With no file the upload gets an empty path instead of null.
        uploadOssUtils.upload(file != null ? file.getAbsolutePath() : "")
                .flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty>>() {
                    @Override
                    public ObservableSource<ObjectEty> apply(ObjectEty<String> objectEty) throws Exception {
                        // If the upload returned non-empty data, it is turned into the cover URL
                        // through UrlUtil.getConverImageUrl. Otherwise the cover passed in is
                        // kept. For example, with no new file and empty upload data, the existing
                        // cover string is sent unchanged with the new title.
                        String comverUrl = objectEty != null && !TextUtils.isEmpty(objectEty.getData()) ? UrlUtil.getConverImageUrl(objectEty.getData()) : cover;
                        return LiveHttpService.getInstance().updateBroadcast(anchorId, streamId, comverUrl, title);
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty o) {
                        // Success carries no payload: -102 with null, and only when a listener is
                        // set.
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(-102, null);
                        }
                    }

                    @Override
                    public void onErrorCustom(CustomException customException) {
                        super.onErrorCustom(customException);
                        CustomToast.showToast(mContext, customException.getMessage());
                    }
                });

    }

}
