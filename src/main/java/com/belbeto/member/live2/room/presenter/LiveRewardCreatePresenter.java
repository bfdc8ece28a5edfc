/*
 * Creates a live reward and loads the gifts that can be picked for it. create uploads an optional
 * image and turns the uploaded path into a cover image URL, or keeps the given cover URL. It
 * writes that URL into the bean and sends the bean to the create endpoint, and the reply goes to
 * the listener as -102. getGift fetches one large page of gifts and hands it to the optional
 * callback and to the listener as -100.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveRewardCreateBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.tool.UploadOssUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.http.net.exception.CustomException;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

public class LiveRewardCreatePresenter extends BasePresenter{

    /**
     * Built once per presenter with its lifecycle and context and reused by every create call.
     */
    private UploadOssUtils uploadOssUtils;
    public LiveRewardCreatePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
        uploadOssUtils = new UploadOssUtils(lifecycle, context);
    }

    public void create(File file, String coverUrl, LiveRewardCreateBean bean){
        // A null path is passed when there is no file; the next step keeps coverUrl unless the
        // upload emits data.
        uploadOssUtils.upload(file != null ? file.getAbsolutePath() : null)
                .flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty<LiveRewardCreateBean>>>() {
                    @Override
                    public ObservableSource<ObjectEty<LiveRewardCreateBean>> apply(ObjectEty<String> ety) throws Exception {
                        String url = coverUrl;
                        if (ety != null && ety.getData() != null) {
                            url = UrlUtil.getConverImageUrl(ety.getData());
                        }
                        // The caller's bean is changed in place, so after this call it holds the
                        // image URL that was sent.
                        bean.setRewardImage(url);
                        return createReward(bean);
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveRewardCreateBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveRewardCreateBean> ety) {
                        // The reply's data, possibly null, goes to the listener; only a null reply
                        // shows the unknown-error toast.
                        if (ety != null) {
                            mListener.onRemoteDataCallBack(-102, ety.getData());
                        } else {
                            CustomToast.showToast(mContext, R.string.unknown_error);
                        }
                    }

                    @Override
                    public void onErrorCustom(CustomException e) {
                        super.onErrorCustom(e);
                        CustomToast.showToast(mContext, e.getMessage());
                    }
                });
    }

    private Observable<ObjectEty<LiveRewardCreateBean>> createReward(LiveRewardCreateBean bean){
        return LiveHttpService.getInstance().createReward(bean);
    }

    public void getGift(OnSuccessListener<CommonPage<GiftBean>> listener){
        // Asks for type 3 on page 1 with a page size of 1000, so up to 1000 gifts arrive in one
        // request.
        JSONObject json = new JSONObject();
        json.put("type",3);
        json.put("pageNum",1);
        json.put("pageSize",1000);
        PlayHttpService.getInstance().getPlayVipGifts(json)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<GiftBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<GiftBean>> page) {
                        // The callback and the listener both receive the same page, and either one
                        // may be absent.
                        if (listener != null) {
                            listener.onSuccess(page.getData());
                        }
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(-100, page.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
