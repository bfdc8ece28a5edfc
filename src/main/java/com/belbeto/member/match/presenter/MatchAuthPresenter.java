/*
 * Checks whether the current member may act as an anchor and walks them through whatever step is
 * missing before reporting success. A request for the member's anchor status feeds doAnchorAuth,
 * which tests three conditions in order: real-name certification, opened live access, and a signed
 * merchant. Each unmet condition opens a dialog or screen. When the user completes that step, the
 * local AnchorAuth is patched and doAnchorAuth runs again with hasBeforeExec set to true. The
 * presenter is its own LifecycleOwner, so the event-bus observers that wait for those results
 * follow the host's lifecycle. The title, content, show flag and hasSignFlag of the latest call
 * are kept in fields and read later in the chain, so a second check started before the first
 * finishes overwrites them.
 */
package com.belbeto.member.match.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.create.presenter.OpenLivePresenter;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.lifePlayer.view.LifePlayerSignShopActivity;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.entity.AnchorAuth;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.WxMiniUtil;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class MatchAuthPresenter extends BasePresenter implements LifecycleOwner {

    /**
     * Defaults to true. When false, doAnchorAuth skips the merchant-sign step entirely and reports
     * success once certification and live access hold.
     */
    private boolean checkSignFlag = true;
    /**
     * Dialog text for the sign step. Empty values are replaced with the built-in text in
     * doSignShop.
     */
    private String signTitle;
    private String signContent;
    private Callback callback;
    /**
     * Sent with the status request and read again in doLiveEnter, where the value "1" makes
     * liveEnter receive 1 and anything else, null included, makes it receive 0.
     */
    private String showFlag;
    /**
     * Chooses which signFlag values count as unsigned in doAnchorAuth.
     */
    private boolean hasSignFlag;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public MatchAuthPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener listener) {
        super(mContext, mLifecycle, listener);
    }

    /**
     * 是否校验签约商户
     *
     * @param isCheck
     */
    public void setCheckSignFlag(boolean isCheck) {
        this.checkSignFlag = isCheck;
    }

    /**
     * 校验当前会员 是否 认证主播
     */
    public void checkAnchorAuth(OnSuccessListener<AnchorAuth> listener) {
        // Failures are shown through onShowFailDialog, so the caller's listener only ever hears of
        // success.
        checkAnchorAuth(null, null, null, false, new Callback() {
            @Override
            public void onSuccess(AnchorAuth anchorAuth) {
                if (listener != null) {
                    listener.onSuccess(anchorAuth);
                }

            }

            @Override
            public void onFail(ObjectEty ety) {
                onShowFailDialog(ety);
            }
        });
    }

    /**
     * A null callback leaves failures to the code-based dialogs in the request observer instead of
     * onFail.
     */
    public void checkAnchorAuth(Callback callback) {
        checkAnchorAuth(null, null, null, false, callback);
    }

    public void checkAnchorAuth(boolean hasSignFlag, Callback callback) {
        checkAnchorAuth(null, null, null, hasSignFlag, callback);
    }

    public void checkAnchorAuth(String signTitle, String signContent, OnSuccessListener<AnchorAuth> callback) {
        // Only onSuccess is overridden. Because this callback is non-null, the observer hands
        // failures to its empty default onFail, so a failed check shows nothing.
        checkAnchorAuth(null, signTitle, signContent, false, new Callback() {
            @Override
            public void onSuccess(AnchorAuth anchorAuth) {
                if (callback != null) {
                    callback.onSuccess(anchorAuth);;
                }

            }
        });
    }

    public void checkAnchorAuth(boolean hasSignFlag, OnSuccessListener<AnchorAuth> callback) {
        // Works like the listener overload above, but the caller chooses hasSignFlag. Failures
        // again go to onShowFailDialog.
        checkAnchorAuth(null, null, null, hasSignFlag, new Callback() {
            @Override
            public void onSuccess(AnchorAuth anchorAuth) {
                callback.onSuccess(anchorAuth);
            }

            @Override
            public void onFail(ObjectEty ety) {
                onShowFailDialog(ety);
            }
        });
    }

    /**
     * The per-call values are stored before the request because doLiveEnter and doSignShop read
     * them after the response arrives.
     */
    public void checkAnchorAuth(String showFlag, String signTitle, String signContent, boolean hasSignFlag, Callback callback) {
        this.signTitle = signTitle;
        this.signContent = signContent;
        this.showFlag = showFlag;
        this.hasSignFlag = hasSignFlag;
        PlayHttpService.getInstance().checkAnchorAuth(showFlag)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AnchorAuth>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<AnchorAuth> ety) {
                        AnchorAuth anchorAuth = ety.getData();
                        // A response without data goes to the base observer's general error
                        // handling, and no callback method runs.
                        if (anchorAuth == null) {
                            super.onAllError();
                            return;
                        }
                        // hasBeforeExec starts false because the user has not completed any step
                        // yet.
                        doAnchorAuth(anchorAuth, false, callback);
                    }

                    @Override
                    public void onFailing(ObjectEty<AnchorAuth> ety) {
                        // With a callback, the failure is the caller's to handle. Without one,
                        // codes 500 and 5111 show an acknowledge dialog, 5125 shows the
                        // merchant-entry dialog, and any other code falls back to the base
                        // observer.
                        if (callback != null) {
                            callback.onFail(ety);
                        } else if (ety.getCode() == 500 || ety.getCode() == 5111) {
                            onShowDialog(ety.getMessage());
                        } else if (ety.getCode() == 5125) {
                            onShowDialog2(ety.getMessage());
                        } else
                            super.onFailing(ety);
                    }
                });
    }

    /**
     * @param hasBeforeExec 是否存在前置同步打开操作
     */
    private void doAnchorAuth(AnchorAuth anchorAuth, boolean hasBeforeExec, Callback callback) {
        // Order matters: certification is tested before live access, and both before signing, so
        // each resumed call re-enters here and stops at the next unmet condition. Example:
        // certifyFlag 1 with openLiveFlag false goes to doLiveEnter. After liveEnter reports type
        // 1, the flag is set true and the next pass reaches the sign test.
        if (anchorAuth.getCertifyFlag() == 0) {
            doRealName(anchorAuth, callback);
            return;
        } else if (!anchorAuth.getOpenLiveFlag()) {
            doLiveEnter(anchorAuth, callback);
            return;
        } else {
            // With hasSignFlag true, only signFlag 0 counts as unsigned; with it false, any value
            // other than 1 does. So signFlag 2 passes when hasSignFlag is true but opens the sign
            // dialog when it is false.
            if ((checkSignFlag && hasSignFlag && anchorAuth.getSignFlag() == 0)
                    || (checkSignFlag && !hasSignFlag && anchorAuth.getSignFlag() != 1)) {
                doSignShop(anchorAuth, callback);
                return;
            }
            // Both onSuccess overloads are called, so an implementer overriding both receives two
            // calls for one success.
            if (callback != null) {
                callback.onSuccess(anchorAuth);
                callback.onSuccess(anchorAuth, hasBeforeExec);
            }
        }
    }


    /**
     * 实名认证
     */
    private void doRealName(AnchorAuth anchorAuth, Callback callback) {
        PlayCommonCheckDialog realNameAuthDialog = PlayCommonCheckDialog.newInstance(2);
        realNameAuthDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
            @Override
            public void onOpen() {
                RealNameCertificationActivity.toActivity(mContext, 0);
                // The observer removes itself on its first event, so it handles one result per
                // tap. Only the value 1 marks certification done and resumes the chain; any other
                // value ends it without a callback.
                LiveEventBus.get("tag:flag_info", Integer.class).observe(MatchAuthPresenter.this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        LiveEventBus.get("tag:flag_info", Integer.class).removeObserver(this);
                        if (integer == 1) {
                            anchorAuth.setCertifyFlag(1);
                            doAnchorAuth(anchorAuth, true, callback);
                        }
                    }
                });
            }

            // Choosing later ends the flow with neither onSuccess nor onFail.
            @Override
            public void onLater() {

            }
        });
        // mContext must be a FragmentActivity, because this cast is needed to reach the fragment
        // manager.
        realNameAuthDialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
    }

    /**
     * 开通主播
     */
    private void doLiveEnter(AnchorAuth anchorAuth, Callback callback) {
        // Type 1 from the live presenter means access was opened, and the chain resumes. Any other
        // type becomes a failure whose code is that type and whose message is the data cast to
        // String. For example, type 3 yields an ObjectEty with code 3.
        new OpenLivePresenter(mContext, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                if (type == 1) {
                    anchorAuth.setOpenLiveFlag(true);
                    doAnchorAuth(anchorAuth, true, callback);
                } else {
                    if (callback != null) {
                        ObjectEty objectEty = new ObjectEty();
                        objectEty.setCode(type);
                        objectEty.setMessage((String)data);
                        callback.onFail(objectEty);
                    }
                }
            }
        }).liveEnter(TextUtils.equals(showFlag, "1") ? 1 : 0);
    }

    /**
     * 签约商户
     */
    private void doSignShop(AnchorAuth anchorAuth, Callback callback) {
        CommonDialog signShopDias = new CommonDialog(mContext);
        // Defaults are written back into the fields, so they stay until the next checkAnchorAuth
        // call resets them.
        if (TextUtils.isEmpty(signTitle)) {
            signTitle = "签约商户";
        }
        if (TextUtils.isEmpty(signContent)) {
            signContent = "您还未签约商户，请先完成签约商户，签约成功后可享受更多服务。";
        }
        signShopDias.setTitleContent(signTitle, signContent, Gravity.CENTER);
        // No left-button listener is set here, so cancelling reports nothing to the callback.
        signShopDias.setButton("取消", "立即签约");
        signShopDias.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                mContext.startActivity(new Intent(mContext, LifePlayerSignShopActivity.class));
                // A one-shot observer, as in doRealName. The value true sets signFlag to 1, which
                // passes the sign test for either hasSignFlag value, so the resumed pass reaches
                // the callbacks.
                LiveEventBus.get("SIGN_SHOP_SUC", Boolean.class).observe(MatchAuthPresenter.this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        LiveEventBus.get("SIGN_SHOP_SUC", Boolean.class).removeObserver(this);
                        if (aBoolean) {
                            anchorAuth.setSignFlag(1);
                            doAnchorAuth(anchorAuth, true, callback);
                        }
                    }
                });
            }
        });
        signShopDias.show();
    }

    /**
     * Returning the host's lifecycle binds the event-bus observers registered with this presenter
     * to that lifecycle.
     */
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }


    /**
     * Every method has an empty default, so callers override only the events they need.
     */
    public interface Callback {
        default void onSuccess(AnchorAuth anchorAuth) {

        }

        default void onSuccess(AnchorAuth anchorAuth, boolean hasBeforeExec) {

        }

        default void onFail(ObjectEty anchorAuth) {

        }
    }

    /**
     * The dialogs that the listener overloads show for a failed check: 500 and 5111 get the
     * first, 5125 the second, any other code none.
     */
    private void onShowFailDialog(ObjectEty ety) {
        if (ety.getCode() == 500 || ety.getCode() == 5111) {
            onShowDialog(ety.getMessage());
        } else if (ety.getCode() == 5125) {
            onShowDialog2(ety.getMessage());
        }
    }

    /**
     * Single-button notice showing the server's message.
     */
    private void onShowDialog(String msg) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitleContent("温馨提示", msg, Gravity.CENTER);
        dialog.setCenterButton("知道了");
        dialog.show();
    }

    /**
     * Two-button notice whose right button opens the store mini program in WeChat at a fixed page
     * path; buildUpon adds nothing, so the path is passed as parsed.
     */
    private void onShowDialog2(String msg) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitleContent("温馨提示", msg, Gravity.CENTER);
        dialog.setButton("我再想想", "前往入驻商户");
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                // 跳转到微信小程序
                Uri.Builder uriBuilder = Uri.parse("pages/loadingPage/loadingPage").buildUpon();
                WxMiniUtil.jumpWxMiniProgram(mContext,  CacheHelp.WECHAT_MINI_PROGRAM_NAME_STORE, uriBuilder.toString());
            }
        });
        dialog.show();
    }
}
