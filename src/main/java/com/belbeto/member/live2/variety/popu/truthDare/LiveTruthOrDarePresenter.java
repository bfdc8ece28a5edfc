/*
 * Issues the truth-or-dare HTTP requests through LiveHttpService and reports each successful
 * payload to the IPresenterListener under a code from ICallBack. Every request method follows one
 * pattern. It builds the request observable, applies RxTransformerUtils.observableTransformer,
 * subscribes a BaseObserver bound to the presenter's lifecycle and context, and in onSuccess
 * forwards getData() to the listener if one was set. getHistory and end first fetch the activity
 * detail and use its trueOrDareId for a second request, so those two need only an actId from the
 * caller. The presenter declares no fields of its own and relies on what BasePresenter supplies.
 */
package com.belbeto.member.live2.variety.popu.truthDare;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.game.module.GameTopicBean;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareDetail;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareHistory;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareNext;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareResult;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class LiveTruthOrDarePresenter extends BasePresenter {

    /**
     * The listener may be null. Every callback checks it before use, which lets
     * LiveTruthOrDareUtils call next() without listening for the result.
     */
    public LiveTruthOrDarePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * isUse is sent as 1 when true and 2 when false, roundNum passes through unchanged, and the
     * last argument is always 6. Success reports CREATE with the untyped response data.
     */
    public void create(String liveBroadcastId, boolean isUse, int roundNum) {
        LiveHttpService.getInstance().truthOrDareCreate(liveBroadcastId, isUse ? 1 : 2, roundNum, 6)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> objectEty) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.CREATE, objectEty.getData());
                        }
                    }
                });
    }

    /**
     * The user id comes from CacheHelp rather than from the caller, so the currently cached user
     * is the one signed up. Success reports SIGN_UP.
     */
    public void signUp(String actId, String pastBroadcastId) {
        LiveHttpService.getInstance().truthOrDareSignUp(actId, pastBroadcastId, CacheHelp.instance().getUserId())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> objectEty) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.SIGN_UP, objectEty.getData());
                        }
                    }
                });
    }

    /**
     * start and choose both receive a LiveTruthOrDareResult, reported under START and CHOOSE
     * respectively, so the listener can tell them apart only by the code.
     */
    public void start(String actId) {
        LiveHttpService.getInstance().truthOrDareStart(actId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveTruthOrDareResult>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveTruthOrDareResult> objectEty) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.START, objectEty.getData());
                        }
                    }
                });
    }

    /**
     * choiceType is passed through unchanged. LiveTruthOrDareUtils sends 1 or 2 here after mapping
     * the popup's choice.
     */
    public void choose(String actId, int choiceType, String pastBroadcastId) {
        LiveHttpService.getInstance().truthOrDareChoose(actId, choiceType, pastBroadcastId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveTruthOrDareResult>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveTruthOrDareResult> objectEty) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.CHOOSE, objectEty.getData());
                        }
                    }
                });
    }

    /**
     * Uses the raw ObjectEty type, so the listener receives getData() as a plain Object under BUY.
     */
    public void buy(String actId) {
        LiveHttpService.getInstance().truthOrDareBuy(actId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty objectEty) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.BUY, objectEty.getData());
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty objectEty) {
                        // A failure whose code equals 1000123 opens the recharge dialog in place
                        // of the default failure handling. Any other code goes to BaseObserver's
                        // own onFailing.
                        if (objectEty.getCode() == 1000123) {
                            LiveRechargeUtils.showRechargeDialog(mContext);
                        } else {
                            super.onFailing(objectEty);
                        }
                    }
                });
    }

    /**
     * Chains two requests: first the detail for actId, then the history list for the trueOrDareId
     * carried in that detail, so the caller never needs that id itself.
     */
    public void getHistory(String actId) {
        LiveHttpService.getInstance().truthOrDareDetail(actId)
                .flatMap(new Function<ObjectEty<LiveTruthOrDareDetail>, ObservableSource<ObjectEty<List<LiveTruthOrDareHistory>>>>() {
                    @Override
                    public ObservableSource<ObjectEty<List<LiveTruthOrDareHistory>>> apply(ObjectEty<LiveTruthOrDareDetail> liveTruthOrDareDetailObjectEty) throws Exception {
                        LiveTruthOrDareDetail detail = liveTruthOrDareDetailObjectEty.getData();
                        return LiveHttpService.getInstance().truthOrDareHistory(detail.getTrueOrDareId());
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LiveTruthOrDareHistory>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<LiveTruthOrDareHistory>> objectEty) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.HISTORY_DATA, objectEty.getData());
                        }
                    }

                    // Runs the base error handling first, then reports HISTORY_ERROR with null
                    // data. This gives the listener a distinct code for the case where onSuccess
                    // is not reached.
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.HISTORY_ERROR, null);
                        }
                    }
                });
    }

    /**
     * actId is used only to look up the detail. The end request itself is sent with currProgramId
     * and the detail's trueOrDareId.
     */
    public void end(String currProgramId, String actId) {
        // An empty or null actId shows a toast and returns before any request is made, so no END
        // callback follows.
        if (TextUtils.isEmpty(actId)) {
            CustomToast.showToast(mContext, "活动已结束");
            return;
        }
        LiveHttpService.getInstance().truthOrDareDetail(actId)
                .flatMap(new Function<ObjectEty<LiveTruthOrDareDetail>, ObservableSource<ObjectEty>>() {
                    @Override
                    public ObservableSource<ObjectEty> apply(ObjectEty<LiveTruthOrDareDetail> liveTruthOrDareDetailObjectEty) throws Exception {
                        LiveTruthOrDareDetail detail = liveTruthOrDareDetailObjectEty.getData();
                        return LiveHttpService.getInstance().truthOrDareEnd(currProgramId, detail.getTrueOrDareId());
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty objectEty) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.END, objectEty.getData());
                        }
                    }
                });
    }

    /**
     * A single request. LiveTruthOrDareUtils.popup listens for DETAIL and uses the result to
     * decide which popup to open.
     */
    public void detail(String actId) {
        LiveHttpService.getInstance().truthOrDareDetail(actId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveTruthOrDareDetail>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveTruthOrDareDetail> objectEty) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.DETAIL, objectEty.getData());
                        }
                    }
                });
    }

    /**
     * Reports NEXT with a LiveTruthOrDareNext. LiveTruthOrDareUtils calls this with a null
     * listener, so the result is dropped there.
     */
    public void next(String pastBroadcastId) {
        LiveHttpService.getInstance().truthOrDareNext(pastBroadcastId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveTruthOrDareNext>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveTruthOrDareNext> objectEty) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.NEXT, objectEty.getData());
                        }
                    }
                });
    }

    /**
     * type is forwarded unchanged, and the fetched GameTopicBean is reported under GET_RANDOM_ONE.
     */
    public void getGameQuestionRandomOne(int type) {
        LiveHttpService.getInstance().getGameQuestionRandomOne(type).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<GameTopicBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<GameTopicBean> objectEty) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(ICallBack.GET_RANDOM_ONE, objectEty.getData());
                        }
                    }
                });
    }

    /**
     * An annotation type that only holds the int what-codes passed to onRemoteDataCallBack. Each
     * request method reports success under exactly one code, and getHistory adds HISTORY_ERROR for
     * its failure path.
     */
    public @interface ICallBack {
        /**
         * 创建
         */
        int CREATE = 1;
        /**
         * 报名
         */
        int SIGN_UP = 2;
        /**
         * 开始
         */
        int START = 3;
        /**
         * 选择
         */
        int CHOOSE = 4;
        /**
         * 购买
         */
        int BUY = 5;
        /**
         * 历史数据
         */
        int HISTORY_DATA = 6;
        /**
         * 历史数据错误
         */
        int HISTORY_ERROR = 7;
        /**
         * 结束
         */
        int END = 8;
        /**
         * 详情
         */
        int DETAIL = 9;
        /**
         * 下一个
         */
        int NEXT = 10;
        /**
         * 随机获取一道题
         */
        int GET_RANDOM_ONE = 11;
    }
}
