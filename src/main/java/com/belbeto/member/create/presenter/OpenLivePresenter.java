/*
 * Checks whether the current user may start a live or variety broadcast, and reports the outcome
 * as ICallBack flags. check first asks the server whether the user is certified, offering a
 * certification dialog when not. liveEnter then asks whether live opening is enabled; if not, it
 * shows an agreement popup whose confirm button calls liveOpen, which either reports SUC or, for
 * showFlag 1, runs liveEnter again. All results pass through onRemoteDataCallBack, which prefers
 * mMyListener over the constructor's listener. checkVarietyAndShop installs mMyListener so that
 * FAIL_SHOP becomes a merchant dialog. checkBroadcast is a separate server check that forwards
 * only success.
 */
package com.belbeto.member.create.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.bean.LiveOpenLiveBean;
import com.belbeto.member.live2.room.pop.LiveWebCustomPopup;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.WxMiniUtil;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class OpenLivePresenter extends BasePresenter {
    /**
     * Optional override for result delivery: when non-null, onRemoteDataCallBack sends results
     * here instead of mListener. Only checkVarietyAndShop sets it.
     */
    protected IPresenterListener mMyListener;

    public OpenLivePresenter(Context context, Lifecycle lifecycle, IPresenterListener iPresenterListener) {
        super(context, lifecycle, iPresenterListener);
    }

    /**
     * The base class gets a null lifecycle. It is replaced by the activity's lifecycle when the
     * context is a FragmentActivity, because each BaseObserver below is built with mLifecycle.
     */
    public OpenLivePresenter(Context context, IPresenterListener iPresenterListener) {
        super(context, null, iPresenterListener);
        if (context instanceof FragmentActivity) {
            mLifecycle = ((FragmentActivity) context).getLifecycle();
        }
    }

    /**
     * showFlag 0: once liveOpen succeeds, SUC is reported directly.
     */
    public void checkLive() {
        check(0);
    }

    /**
     * showFlag 1: once liveOpen succeeds, liveEnter runs again to read the open flag before SUC is
     * reported.
     */
    public void checkVariety() {
        check(1);
    }

    public void checkVarietyAndShop() {
        check(1);
        // Wraps the constructor listener: a FAIL_SHOP result carrying a String message shows the
        // merchant dialog instead of being forwarded, and every other flag goes to mListener
        // unchanged.
        mMyListener = new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int flag, Object obj) {
                if (flag == ICallBack.FAIL_SHOP && obj instanceof String) {
                    onShowDialog2((String) obj);
                }else{
                    mListener.onRemoteDataCallBack(flag,obj);
                }
            }
        };
    }


    /**
     * Certification must pass before liveEnter; the success value is ignored and the flow always
     * proceeds.
     */
    private void check(int showFlag) {
        checkCertify(new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                liveEnter(showFlag);
            }
        });
    }

    /**
     * Public because liveOpen re-enters it. Success with openLiveFlag true reports SUC; a null
     * body or a false flag shows the agreement popup instead.
     */
    public void liveEnter(int showFlag) {
        LiveHttpService.getInstance()
                .liveEnter(showFlag)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveOpenLiveBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveOpenLiveBean> baseResponseEntity) {
                        if (baseResponseEntity.getData() != null && baseResponseEntity.getData().getOpenLiveFlag()) {
                            onRemoteDataCallBack(ICallBack.SUC, null);
                        } else {
                            onLiveWebDialog(showFlag);
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty<LiveOpenLiveBean> baseResponseEntity) {
                        // Codes 500 and 5111 only show the server message in a notice dialog and
                        // send no callback, so listeners hear nothing for them.
                        if (baseResponseEntity.getCode() == 500 || baseResponseEntity.getCode() == 5111) {
                            onShowDialog(baseResponseEntity.getMessage());
                        } else if (baseResponseEntity.getCode() == ICallBack.FAIL_SHOP) {
                            onRemoteDataCallBack(baseResponseEntity.getCode(), baseResponseEntity.getMessage());
                        } else {
                            // Any other code reports FAIL with the message, then lets BaseObserver
                            // do its default failure handling.
                            onRemoteDataCallBack(ICallBack.FAIL, baseResponseEntity.getMessage());
                            super.onFailing(baseResponseEntity);
                        }
                    }
                });
    }

    /**
     * Shows the agreement page from the server base URL in a popup that outside touches and the
     * back key cannot dismiss. Cancel does nothing, so no callback is sent; confirm calls
     * liveOpen.
     */
    private void onLiveWebDialog(int showFlag) {
        LiveWebCustomPopup liveWebCustomPopup = new LiveWebCustomPopup(mContext,
                CacheHelp.HTTP_BASE_URL + "play/merchantLiveAgreement.html",
                "用户服务协议和隐私政策概要",
                "不同意并退出",
                "同意", new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        }, new OnInputConfirmListener() {
            @Override
            public void onConfirm(String text) {
                liveOpen(showFlag);
            }
        });
        new XPopup.Builder(mContext).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(liveWebCustomPopup).show();

    }

    /**
     * Asks the server to enable live opening for the cached user id.
     */
    private void liveOpen(int showFlag) {
        LiveHttpService.getInstance()
                .liveOpen(CacheHelp.instance().getUserId())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {
                        // Example path: checkVariety, then liveEnter finds the flag false, the
                        // popup is confirmed, liveOpen succeeds, liveEnter runs again and reports
                        // SUC if the flag is now true.
                        if (showFlag == 1) {
                            liveEnter(showFlag);
                        } else {
                            onRemoteDataCallBack(ICallBack.SUC, null);
                        }
                    }

                    @Override
                    public void onFailing(BaseResponseEntity baseResponseEntity) {
                        // Default failure handling runs before FAIL is reported.
                        super.onFailing(baseResponseEntity);
                        onRemoteDataCallBack(ICallBack.FAIL, baseResponseEntity.getMessage());
                    }
                });
    }

    /**
     * Asks the server whether the cached user is certified. True calls onSuccessListener at once.
     * False shows a dialog whose open button starts real-name certification and then waits for a
     * single event on the flag_info bus channel.
     */
    public void checkCertify(OnSuccessListener onSuccessListener) {
        long merchantId;
        // An empty user id is sent as merchant 0; a non-numeric id makes parseLong throw
        // NumberFormatException.
        if (TextUtils.isEmpty(CacheHelp.instance().getUserId())) {
            merchantId = 0;
        } else {
            merchantId = Long.parseLong(CacheHelp.instance().getUserId());
        }
        PlayHttpService.getInstance().checkCertify(merchantId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Boolean> booleanObjectEty) {
                if (booleanObjectEty.getData()) {
                    onSuccessListener.onSuccess(true);
                } else {
                    PlayCommonCheckDialog playCommonCheckDialog = PlayCommonCheckDialog.newInstance(2);
                    playCommonCheckDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
                        @Override
                        public void onOpen() {
                            RealNameCertificationActivity.toActivity(mContext, 0);
                            // The observer has no lifecycle and removes itself on the first event,
                            // so only one value is handled. A value of 1 continues the flow; any
                            // other value stops it with no callback.
                            LiveEventBus.get("tag:flag_info", Integer.class).observeForever(new Observer<Integer>() {
                                @Override
                                public void onChanged(Integer s) {
                                    LiveEventBus.get("tag:flag_info", Integer.class).removeObserver(this);
                                    if (s == 1) {
                                        onSuccessListener.onSuccess(true);
                                    }
                                }
                            });
                        }

                        // Choosing later ends the flow with no callback.
                        @Override
                        public void onLater() {
                        }
                    });

                    // Requires mContext to be a FragmentActivity to reach its fragment manager.
                    playCommonCheckDialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
                }
            }

            @Override
            public void onFailing(ObjectEty<Boolean> booleanObjectEty) {
                // A failed certification request reports FAIL after default handling.
                super.onFailing(booleanObjectEty);
                onRemoteDataCallBack(ICallBack.FAIL, booleanObjectEty.getMessage());
            }
        });
    }


    /**
     * Server broadcast check keyed by merchantTaskId. Only success is forwarded and a null
     * listener is allowed; failures get only BaseObserver's default handling.
     */
    public void checkBroadcast(String planId, OnSuccessListener onSuccessListener) {
        JSONObject jo = new JSONObject();
        jo.put("merchantTaskId", planId);
        LiveHttpService.getInstance()
                .liveCheckBroadcast(jo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {
                        if (onSuccessListener != null)
                            onSuccessListener.onSuccess(true);
                    }
                });
    }

    /**
     * The same check keyed by bizType and bizId instead of a task id.
     */
    public void checkBroadcast(int bizType, String bizId, OnSuccessListener onSuccessListener) {
        JSONObject jo = new JSONObject();
        jo.put("bizId", bizId);
        jo.put("bizType", bizType);
        LiveHttpService.getInstance()
                .liveCheckBroadcast(jo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {
                        if (onSuccessListener != null)
                            onSuccessListener.onSuccess(true);
                    }
                });
    }

    /**
     * Single-button notice dialog showing msg.
     */
    private void onShowDialog(String msg) {
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setTitleContent("温馨提示", msg, Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        commonDialog.setCenterButton("知道了");
        commonDialog.show();
    }

    /**
     * Two-button dialog for FAIL_SHOP. The right button opens the store mini program at its
     * loading-page path through WxMiniUtil; no listener is set here for the left button.
     */
    private void onShowDialog2(String msg) {
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setTitleContent("温馨提示", msg, Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        commonDialog.setButton("我再想想", "前往入驻商户");
        commonDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                Uri.Builder builder = Uri.parse("pages/loadingPage/loadingPage").buildUpon();
                WxMiniUtil.jumpWxMiniProgram(mContext, CacheHelp.WECHAT_MINI_PROGRAM_NAME_STORE, builder.toString());
            }
        });
        commonDialog.show();
    }


    /**
     * A result goes to mMyListener when it is set, otherwise to mListener.
     */
    public void onRemoteDataCallBack(int flag, Object obj) {
        // With neither listener set, the result is dropped.
        if (mMyListener != null) {
            mMyListener.onRemoteDataCallBack(flag, obj);
        } else if (mListener != null) {
            mListener.onRemoteDataCallBack(flag, obj);
        }
    }

    /**
     * Flags passed as the first argument of onRemoteDataCallBack. FAIL_SHOP equals the server code
     * that liveEnter forwards unchanged.
     */
    public @interface ICallBack {
        int SUC = 1;
        int FAIL = 2;
        int FAIL_SHOP = 5125;
    }
}
