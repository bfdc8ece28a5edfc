/*
 * Drives the lottery flow of a live room over PlayHttpService: creating a draw with an uploaded
 * prize picture, joining, ending, paying for an entry, and reading a lottery's members, details
 * and history. Every request goes through RxTransformerUtils and a BaseObserver built from the
 * base presenter's mLifecycle and mContext. Results reach an IPresenterListener as an integer code
 * plus a payload: 7 for a created draw, 2 and 3 around joining, 3 for ending, 4 for a paid entry
 * or for details, 5 for members and 8 for history. Two methods take their own listener, and save
 * is the only one that first chains an upload.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.R;
import com.belbeto.member.live2.dynamic.bean.LiveLuckDrawCreateBean;
import com.belbeto.member.live2.room.bean.LiveLotteryVipBean;
import com.belbeto.member.live2.room.bean.LotteryDetailBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.bean.LiveLotteryHistory;
import com.belbeto.member.pinplay.page.KFBRechargeDialog;
import com.belbeto.member.tool.UploadOssUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.vallevan.baselib.http.net.exception.CustomException;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

public class LiveLuckDrawPresenter extends BasePresenter {
    /**
     * Built once in the constructor with the same lifecycle and context, so every save call reuses
     * one uploader.
     */
    private UploadOssUtils uploadOssUtils;

    public LiveLuckDrawPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener mListener) {
        super(mContext, mLifecycle, mListener);
        this.uploadOssUtils = new UploadOssUtils(mLifecycle, mContext);
    }

    /**
     * Uploads the cover file first and only then creates the draw. A null coverFile sends an empty
     * path to the upload, and cover is the fallback picture URL used when the upload returns no
     * data.
     */
    public void save(File coverFile, String cover, LiveLuckDrawCreateBean bean) {
        uploadOssUtils.upload(coverFile != null ? coverFile.getAbsolutePath() : "")
                .compose(RxTransformerUtils.observableTransformerIO())
                .flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty<Void>>>() {
                    @Override
                    public ObservableSource<ObjectEty<Void>> apply(ObjectEty<String> objectEty) throws Exception {
                        // Example: with cover "a.jpg" and an upload reply whose data is null,
                        // prizePic stays "a.jpg"; with non-null data, the returned value goes
                        // through UrlUtil.getConverImageUrl and replaces it.
                        String url = cover;
                        if (objectEty != null && objectEty.getData() != null) {
                            url = UrlUtil.getConverImageUrl(objectEty.getData());
                        }
                        // The bean is changed in place, so the caller's object still holds the
                        // resolved prizePic after save.
                        bean.prizePic = (url);
                        // saveLuckDraw runs inside flatMap, so the create request is sent only
                        // after the upload emits.
                        return saveLuckDraw(bean);
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Void>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Void> response) {
                        // A null reply counts as a failure and shows the generic error
                        // toast. The listener gets 7 for any non-null reply.
                        if (response != null) {
                            CustomToast.showToast(mContext, "保存成功");
                            if (mListener != null) {
                                mListener.onRemoteDataCallBack(7, response.getData());
                            }
                        } else {
                            CustomToast.showToast(mContext, R.string.unknown_error);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onErrorCustom(CustomException customException) {
                        super.onErrorCustom(customException);
                        // Custom errors show their own message as a toast after the base handling;
                        // plain errors are left to BaseObserver alone.
                        CustomToast.showToast(mContext, customException.getMessage());
                    }
                });
    }

    private Observable<ObjectEty<Void>> saveLuckDraw(LiveLuckDrawCreateBean bean) {
        return PlayHttpService.getInstance().createLottery(bean);
    }

    /**
     * Sends 2 with no payload when the join succeeds, and 3 with the failing entity when the
     * server refuses it. Code 3 is also what endLottery sends on success, with a different payload
     * type.
     */
    public void joinLottery(String lotteryId, String vipId) {
        PlayHttpService.getInstance().joinLottery(lotteryId, vipId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        mListener.onRemoteDataCallBack(2, null);
                    }

                    @Override
                    public void onFailing(BaseResponseEntity baseResponseEntity) {
                        mListener.onRemoteDataCallBack(3, baseResponseEntity);
                    }
                });
    }


    /**
     * On success sends 3 with the data of an ObjectEty<Void>, which can only be null. No failure
     * override is added, so errors get only BaseObserver's default handling.
     */
    public void endLottery(String lotteryId, long vipId, long userId) {
        PlayHttpService.getInstance().endLottery(lotteryId, vipId, userId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Void>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Void> response) {
                        mListener.onRemoteDataCallBack(3, response.getData());
                    }
                });
    }

    /**
     * Pays for a lottery entry as the logged-in user: the body carries actId and the current
     * user's id as vipId. Results go to the listener argument rather than mListener, so it must be
     * non-null; success sends 4 with no payload.
     */
    public void payKfLottery(String lotteryId, IPresenterListener listener) {
        JSONObject obj = new JSONObject();
        obj.put("actId", lotteryId);
        obj.put("vipId", UserInfoHelp.instance().get().getUserid());
        PlayHttpService.getInstance().payKfLottery(obj)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {
                        listener.onRemoteDataCallBack(4, null);
                    }

                    @Override
                    public void onFailing(BaseResponseEntity baseResponseEntity) {
                        // Only this one failure code opens KFBRechargeDialog, and mContext must
                        // then be an AppCompatActivity or the cast throws ClassCastException. Any
                        // other code falls back to the base failure handling.
                        if(baseResponseEntity.getCode() == 1000123) {
                            KFBRechargeDialog.newInstance(1, 0).show(((AppCompatActivity) mContext).getSupportFragmentManager());
                        } else {
                            super.onFailing(baseResponseEntity);
                        }
                    }
                });
    }


    public void getLiveLotteryVipBean(String lotteryId, IPresenterListener listener) {
        PlayHttpService.getInstance().getLotteryVip(lotteryId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LiveLotteryVipBean>>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<LiveLotteryVipBean>> response) {
                        // The listener argument is used when it is given; with null it falls back
                        // to mListener, and both receive 5 with the vip list.
                        if(listener != null) {
                            listener.onRemoteDataCallBack(5, response.getData());
                        } else {
                            mListener.onRemoteDataCallBack(5, response.getData());
                        }
                    }
                });
    }

    public void getLotteryInfo(String lotteryId) {
        PlayHttpService.getInstance().getLiveLotteryDetail(lotteryId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LotteryDetailBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LotteryDetailBean> response) {
                        // Sends 4, the same code as a successful payKfLottery, but to mListener
                        // and with a LotteryDetailBean payload.
                        mListener.onRemoteDataCallBack(4, response.getData());
                    }
                });
    }

    public void getLotteryHistory(long lotteryId) {
        PlayHttpService.getInstance().getLiveLotteryHistory(lotteryId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LiveLotteryHistory>>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<LiveLotteryHistory>> response) {
                        // 8 carries the history list; failures are left to BaseObserver.
                        mListener.onRemoteDataCallBack(8, response.getData());
                    }
                });
    }
}
