/*
 * Presenter that loads a live room's talent-invite settings, saves whether invitations are
 * accepted along with a wish gift, and uploads a new avatar before registering it as the member's
 * photo. Each result goes back through the listener's onRemoteDataCallBack, and a negative code
 * tells the results apart: -100 and -101 for loading success and failure, -102 for a saved
 * setting, and -1111 for the photo check result. The avatar path chains two requests, so the photo
 * update starts only after the upload emits its result.
 */
package com.belbeto.member.live2.variety.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveTalentInviteBean;
import com.belbeto.member.my.entity.PhotoCheckBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.UploadOssUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.http.net.exception.CustomException;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveTalentInvitePresenter extends BasePresenter {

    /**
     * Built from the same lifecycle and context the presenter receives; updateAvatar is its only
     * user here.
     */
    private UploadOssUtils uploadOssUtils;

    public LiveTalentInvitePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
        uploadOssUtils = new UploadOssUtils(lifecycle, context);
    }

    public void getData(String liveId) {
        LiveHttpService.getInstance().getTalentInviteSettingDetail(liveId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveTalentInviteBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveTalentInviteBean> bean) {
                        // The listener is optional, so a presenter built with a null listener
                        // silently drops the loaded settings.
                        if (mListener != null) { mListener.onRemoteDataCallBack(-100, bean.getData()); }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // The base error handling runs first, then -101 is sent with null data, so
                        // the receiver must not expect a bean on this code.
                        if (mListener != null) { mListener.onRemoteDataCallBack(-101, null); }
                    }
                });
    }


    public void inviteSetting(String anchorVipId, String giftId, boolean allow) {
        // Turning invitations on needs a wish gift: with allow true and giftId null or empty, a
        // toast asks for one and no request is sent, while allow false skips the check.
        if (allow && TextUtils.isEmpty(giftId)) {
            CustomToast.showToast(mContext, "请选择心愿礼物");
            return;
        }
        // The gift id is sent only when allowing, and the flag goes out as 1 or 0; for example,
        // allow false with giftId "7" sends null and 0.
        LiveHttpService.getInstance().inviteSetting(anchorVipId, allow ? giftId : null, allow ? 1 : 0)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        if (mListener != null) { mListener.onRemoteDataCallBack(-102, ety.getData()); }
                    }
                });
    }


    public void updateAvatar(File file) {
        // A null file passes a null path to the uploader rather than failing here.
        uploadOssUtils.upload(file != null ? file.getAbsolutePath() : null)
                .flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty<PhotoCheckBean>>>() {
                    @Override
                    public ObservableSource<ObjectEty<PhotoCheckBean>> apply(ObjectEty<String> stringObjectEty) throws Exception {
                        // Starting from an empty string means a missing upload result still gives
                        // a one-item list holding "" instead of an empty list.
                        String img = "";
                        if (stringObjectEty != null && stringObjectEty.getData() != null) {
                            img = UrlUtil.getConverImageUrl(stringObjectEty.getData());
                        }
                        List<String> photos = new ArrayList<>();
                        photos.add(img);
                        // The converted URL is the only photo sent, and this request's stream
                        // replaces the upload's stream for the rest of the chain.
                        return PlayHttpService.getInstance().updateVipPhotoAndAvatar(photos, "1", "1",
                                null);
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PhotoCheckBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PhotoCheckBean> ety) {
                        if (ety != null) {
                            // -1111 carries the photo check result to the view, and a null wrapper
                            // shows the generic unknown-error toast instead.
                            mListener.onRemoteDataCallBack(-1111, ety.getData());
                        } else {
                            CustomToast.showToast(mContext, R.string.unknown_error);
                        }
                    }

                    @Override
                    public void onErrorCustom(CustomException e) {
                        super.onErrorCustom(e);
                        // Because one observer covers both chained requests, this toast shows the
                        // server message for a failure in either the upload or the photo update.
                        CustomToast.showToast(mContext, e.getMessage());
                    }
                });
    }
}
