/*
 * Drives a kid-party lottery: it creates one after uploading the prize image, joins, ends, and
 * loads vip lists, details and history. Each request goes through the kid-party HTTP service and a
 * BaseObserver bound to the presenter's lifecycle. Results reach a listener tagged with an
 * ICallBack code. A failure with server code 5001 is shown as a modal dialog carrying the server
 * message instead of the default failure handling. DETAIL and WINNERS share -8, and DETAIL_ERROR
 * and WINNERS_ERROR share -9, so a listener receives the same value under either name.
 */
package com.belbeto.member.kidsparty.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.R;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.kidsparty.bean.KidsPartLotteryDetailBean;
import com.belbeto.member.kidsparty.bean.KidsPartLotteryVipBean;
import com.belbeto.member.kidsparty.bean.KidsPartyCreateLotteryBean;
import com.belbeto.member.kidsparty.bean.KidsPartyLotteryCreateBean;
import com.belbeto.member.kidsparty.bean.KidsPartyLotteryHistory;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.KidPartyHttpService;
import com.belbeto.member.network.ObjectEty;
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
import java.lang.ref.WeakReference;
import java.util.List;

public class KidsPartyLotteryPresenter extends BasePresenter {

    /**
     * Built once in the constructor with the presenter's lifecycle and context; only create uses
     * it.
     */
    private UploadOssUtils uploadOssUtils;


    public KidsPartyLotteryPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
        uploadOssUtils = new UploadOssUtils(lifecycle, context);
    }


    /**
     * The upload runs first on the IO transformer, and flatMap then calls the create endpoint with
     * the prize picture filled in. The main transformer is applied before subscribing, so success
     * and failure callbacks run after both steps. A null file passes a null path to the uploader.
     */
    public void create(File file, String picture, KidsPartyCreateLotteryBean bean) {
        uploadOssUtils.upload(file == null?null:file.getAbsolutePath())
                .compose(RxTransformerUtils.observableTransformerIO())
                .flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty<KidsPartyLotteryCreateBean>>>() {
                    @Override
                    public ObservableSource<ObjectEty<KidsPartyLotteryCreateBean>> apply(ObjectEty<String> stringObjectEty) throws Exception {

                        // use the uploaded image if there is one, otherwise the given picture
                        String prizePic = picture;
                        // If the upload reports a stored path, it is converted to an image URL and
                        // replaces the picture argument. A null response or null data keeps the
                        // picture passed in.
                        if (stringObjectEty != null && stringObjectEty.getData() != null) {
                            prizePic = UrlUtil.getConverImageUrl(stringObjectEty.getData());
                        }

                        // The caller's bean is mutated, so after create it holds the final prize
                        // picture URL.
                        bean.setPrizePic(prizePic);

                        return saveLuckDraw(bean);
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidsPartyLotteryCreateBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<KidsPartyLotteryCreateBean> kidsPartyCreateBean) {
                        // A success without data only shows the unknown-error toast and does not
                        // call the listener.
                        if (kidsPartyCreateBean != null && kidsPartyCreateBean.getData() != null) {
                            CustomToast.showToast(mContext,"发起抽奖成功");

                            if (mListener != null) {
                                mListener.onRemoteDataCallBack(ICallBack.CREATE,kidsPartyCreateBean.getData());
                            }
                        } else {
                            CustomToast.showToast(mContext, R.string.unknown_error);
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty objectEty) {
                        // Code 5001 shows the dialog with the server message; other failure codes
                        // fall back to the base observer.
                        if (objectEty.getCode() == 5001) {
                            onShowDialog(objectEty.getMessage());
                        } else {
                            super.onFailing(objectEty);
                        }
                    }

                    @Override
                    public void onErrorCustom(CustomException customException) {
                        // The base handling runs first and then a toast shows the exception
                        // message, so the user may see both.
                        super.onErrorCustom(customException);
                        CustomToast.showToast(mContext,customException.getMessage());
                    }
                });
    }

    /**
     * Returns the create request without subscribing; create wires it into its chain.
     */
    private Observable<ObjectEty<KidsPartyLotteryCreateBean>> saveLuckDraw(KidsPartyCreateLotteryBean bean){
        return KidPartyHttpService.getInstance().createKPLottery(bean);
    }

    /**
     * Unlike the other requests, a non-5001 failure here goes to the listener as JOIN_FAIL with
     * the server message, and the base failure handling is skipped.
     */
    public void joinLottery(String userId, String qrCodeReceipt) {
        KidPartyHttpService.getInstance().joinLottery(userId, qrCodeReceipt)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Void>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Void> kidsPartyJoinLottery) {
                        // The data is typed Void, so the JOIN_SUC code alone carries the outcome.
                        mListener.onRemoteDataCallBack(ICallBack.JOIN_SUC,kidsPartyJoinLottery.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty objectEty) {
                        if (objectEty.getCode() == 5001) {
                            onShowDialog(objectEty.getMessage());
                        } else {
                            mListener.onRemoteDataCallBack(ICallBack.JOIN_FAIL,objectEty.getMessage());
                        }
                    }
                });
    }

    /**
     * A successful end is reported as FINISH; non-5001 failures use the base handling.
     */
    public void endLottery(String userId, String id) {
        KidPartyHttpService.getInstance().endLottery(userId, id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Void>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Void> o) {
                        mListener.onRemoteDataCallBack(ICallBack.FINISH,o.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty objectEty) {
                        if (objectEty.getCode() == 5001) {
                            onShowDialog(objectEty.getMessage());
                        } else {
                            super.onFailing(objectEty);
                        }
                    }
                });
    }

    /**
     * Loads the vip list for a promotion id and delivers it under DETAIL. Any error reaches the
     * listener as DETAIL_ERROR with null data.
     */
    public void getLiveLotteryVipBean(String salePromotionId) {

        KidPartyHttpService.getInstance().getLotteryVip(salePromotionId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<KidsPartLotteryVipBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<KidsPartLotteryVipBean>> myObjectEty) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.DETAIL,myObjectEty.getData());
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty objectEty) {
                        if (objectEty.getCode() == 5001) {
                            onShowDialog(objectEty.getMessage());
                        } else {
                            super.onFailing(objectEty);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        // The base error handling runs before the listener is told about the
                        // failure.
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.DETAIL_ERROR,null);
                    }
                });
    }


    /**
     * Notifies both the listener passed in and the presenter's own listener with INFO. If they are
     * the same object, it receives the detail twice.
     */
    public void getLotteryInfo(String salePromotionId, IPresenterListener listener) {
        KidPartyHttpService.getInstance().getLotteryDetail(salePromotionId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidsPartLotteryDetailBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<KidsPartLotteryDetailBean> myObjectEty) {
                        if (listener != null) {
                            listener.onRemoteDataCallBack(ICallBack.INFO,myObjectEty.getData());
                        }
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.INFO,myObjectEty.getData());
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty objectEty) {
                        if (objectEty.getCode() == 5001) {
                            onShowDialog(objectEty.getMessage());
                        } else {
                            super.onFailing(objectEty);
                        }
                    }
                });
    }

    /**
     * Delivers the history list under HISTORY, and any error as HISTORY_ERROR with null data.
     */
    public void getLotteryHistory(String salePromotionId) {
        KidPartyHttpService.getInstance().getLotteryHistory(salePromotionId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<KidsPartyLotteryHistory>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<KidsPartyLotteryHistory>> myObjectEty) {
                        mListener.onRemoteDataCallBack(ICallBack.HISTORY,myObjectEty.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty objectEty) {
                        if (objectEty.getCode() == 5001) {
                            onShowDialog(objectEty.getMessage());
                        } else {
                            super.onFailing(objectEty);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.HISTORY_ERROR,null);
                    }
                });
    }


    /**
     * Calls the same vip endpoint as getLiveLotteryVipBean with a history id and uses the same
     * DETAIL and DETAIL_ERROR codes, so the listener cannot tell which request answered.
     */
    public void getLotteryHistoryDetail(String sHistoryId) {
        KidPartyHttpService.getInstance().getLotteryVip(sHistoryId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<KidsPartLotteryVipBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<KidsPartLotteryVipBean>> myObjectEty) {
                        mListener.onRemoteDataCallBack(ICallBack.DETAIL,myObjectEty.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty objectEty) {
                        if (objectEty.getCode() == 5001) {
                            onShowDialog(objectEty.getMessage());
                        } else {
                            super.onFailing(objectEty);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.DETAIL_ERROR,null);
                    }
                });
    }

    /**
     * The context is wrapped in a WeakReference for the dialog helper, and the button gets no
     * click listener, so it only dismisses.
     */
    private void onShowDialog(String message) {
        DialogHelper.showCommonDialog(new WeakReference<Context>(mContext), "提示", message, "知道了", null);
    }

    /**
     * Used only as a holder of int constants. All values are negative, so they stay apart from any
     * positive request codes the listener may also receive.
     */
    public @interface ICallBack {
        int CREATE = -1;
        int INFO = -2;
        int JOIN_SUC = -3;
        int JOIN_FAIL = -4;
        int FINISH = -5;
        int HISTORY = -6;
        int HISTORY_ERROR = -7;
        int DETAIL = -8;
        int WINNERS = -8;
        int DETAIL_ERROR = -9;
        int WINNERS_ERROR = -9;
    }
}
