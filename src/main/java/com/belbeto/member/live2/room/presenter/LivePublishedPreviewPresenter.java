/*
 * Loads one published live preview and revokes it, reporting each outcome to the listener by code.
 * Loading reports -100 with the preview or -101; revoking reports -102 with the reply's data or
 * -103. Empty replies and errors share the same failure code, so the listener cannot tell them
 * apart by code.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LivePublishedPreview;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LivePublishedPreviewPresenter extends BasePresenter {

    public LivePublishedPreviewPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * A reply without data reports -101, the same code the error hook sends.
     */
    public void getData(String previewId) {
        LiveHttpService.getInstance().getPublishedPreview(previewId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LivePublishedPreview>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LivePublishedPreview> object) {
                        if (object != null && object.getData() != null) {
                            mListener.onRemoteDataCallBack(-100, object.getData());
                        } else {
                            mListener.onRemoteDataCallBack(-101, null);
                        }
                    }

                    // Runs the base error handling first, then reports -101 with no data.
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(-101, null);
                    }
                });
    }

    public void revoke(String previewId, String userId) {
        LiveHttpService.getInstance().revokePreview(previewId, userId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty data) {
                        // Any non-null reply counts as success, whatever its data holds; only a
                        // null reply reports -103.
                        if (data != null) {
                            mListener.onRemoteDataCallBack(-102, data.getData());
                        } else {
                            mListener.onRemoteDataCallBack(-103, null);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(-103, null);
                    }
                });
    }

}
