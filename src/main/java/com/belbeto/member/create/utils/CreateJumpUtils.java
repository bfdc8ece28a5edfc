/*
 * Opens CreateActivity on a chosen page after the server checks that page needs. Each entry builds
 * a CreateParam, stores it under DATA and adds CLEAR_TOP with SINGLE_TOP, so an existing
 * CreateActivity in the task is brought to the top and reused. Live and variety entries can go
 * through OpenLivePresenter for the certification and live-open checks. Play and activity entries
 * use checkCertify here, whose dialog can also report false.
 */
package com.belbeto.member.create.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.create.CreateActivity;
import com.belbeto.member.create.bean.CreateParam;
import com.belbeto.member.create.presenter.OpenLivePresenter;
import com.belbeto.member.live2.room.bean.LiveRoomParam;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CommonUtils;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class CreateJumpUtils {
    /**
     * Intent extra key under which the CreateParam is stored.
     */
    public static final String DATA = "data";

    /**
     * Maps an index to an entry: 1 and 2 run the variety check; 3 and 5 open play after
     * certification; 4 opens a new activity only when certification returns true. Any other value
     * is treated as 3.
     */
    public static void start(Context context, int indexTag) {
        switch (indexTag) {
            case 1:
            case 2:
                new OpenLivePresenter(context, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int flag, Object obj) {
                        if (flag == OpenLivePresenter.ICallBack.SUC) {
                            startVariety(context);
                        } else if (flag == OpenLivePresenter.ICallBack.FAIL_SHOP) {
                            startLive(context);
                        }
                    }
                }).checkVariety();
                break;
            case 3:
            case 5:
                // The Boolean is ignored, so a false answer from the dialog's later button still
                // opens play.
                checkCertify(context, aBoolean -> startPlay(context));
                break;
            case 4:
                checkCertify(context, aBoolean -> {
                    if (aBoolean == null || !aBoolean) return;
                    startAct(context, 0, false);
                });
                break;
            default:
                // Recursion with 3 always ends in the case above.
                start(context, 3);
                break;
        }
    }


    /**
     * With isCheck, the context must be a FragmentActivity or nothing happens; the shop-aware
     * check then runs, and only SUC opens the page. Without isCheck, the page opens at once.
     */
    public static void startVariety(Context context, boolean isCheck) {
        if (isCheck) {
            if (!(context instanceof FragmentActivity)) return;
            // The two-argument constructor takes its lifecycle from the activity.
            new OpenLivePresenter(context, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int flag, Object obj) {
                    if (flag == OpenLivePresenter.ICallBack.SUC) {
                        startVariety(context);
                    }
                }
            }).checkVarietyAndShop();
        } else {
            startVariety(context);
        }
    }

    /**
     * Variety page with every tab shown and an empty LiveRoomParam.
     */
    private static void startVariety(Context context) {
        Intent liveIntent = getLiveIntent(context, true, CreateParam.TAG.all, null);
        // getLiveIntent has already added these flags; OR-ing them again changes nothing.
        addFlags(liveIntent);
        context.startActivity(liveIntent);
    }

    /**
     * Checks the broadcast with a null task id, then opens the page with variety tabs shown,
     * carrying the shop, task and sign-up ids. The presenter has no listener, so a failure
     * produces no callback.
     */
    public static void startProxyVariety(Context context, String shopId, String merchantTaskId, String signUpActId) {
        OpenLivePresenter openLivePresenter = new OpenLivePresenter(context, CommonUtils.getLifecycle(context), null);
        openLivePresenter.checkBroadcast(null, new OnSuccessListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                LiveRoomParam param = new LiveRoomParam();
                param.shopId = shopId;
                param.merchantTaskId = merchantTaskId;
                param.signUpActId = signUpActId;
                Intent liveIntent = getLiveIntent(context, true, CreateParam.TAG.variety, param);
                addFlags(liveIntent);
                context.startActivity(liveIntent);
            }
        });
    }

    public static void startVarietyTask(Context context, String merchantTaskId, String signUpActId, String shopId) {
        // A non-empty merchantTaskId wins, giving bizType 1 with the task id; otherwise bizType is
        // 2 with signUpActId. Example: an empty task id with sign-up id "7" gives (2, "7").
        int bizType = !TextUtils.isEmpty(merchantTaskId) ? 1 : 2;
        String bizId = !TextUtils.isEmpty(merchantTaskId) ? merchantTaskId : signUpActId;
        OpenLivePresenter openLivePresenter = new OpenLivePresenter(context, CommonUtils.getLifecycle(context), null);
        openLivePresenter.checkBroadcast(bizType, bizId, new OnSuccessListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                LiveRoomParam param = new LiveRoomParam();
                param.merchantTaskId = merchantTaskId;
                param.signUpActId = signUpActId;
                param.shopId = shopId;
                // proxyLocalFlag is set to 1 only on this path.
                param.proxyLocalFlag = 1;
                Intent liveIntent = getLiveIntent(context, true, CreateParam.TAG.variety, param);
                addFlags(liveIntent);
                context.startActivity(liveIntent);
            }
        });
    }

    /**
     * Same shape as startVariety(Context, boolean), but with the plain live check; only SUC opens
     * the page.
     */
    public static void startLive(Context context, boolean isCheck) {
        if (isCheck) {
            if (!(context instanceof FragmentActivity)) return;
            new OpenLivePresenter(context, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int flag, Object obj) {
                    if (flag == OpenLivePresenter.ICallBack.SUC) startLive(context);
                }
            }).checkLive();
        } else {
            startLive(context);
        }
    }

    /**
     * Live page (indexTag live) with all tabs shown.
     */
    private static void startLive(Context context) {
        Intent liveIntent = getLiveIntent(context, false, CreateParam.TAG.all, null);
        addFlags(liveIntent);
        context.startActivity(liveIntent);
    }


    /**
     * Play page, indexTag 0, with the default showTag of all.
     */
    public static void startPlay(Context context) {
        Intent intent = new Intent(context, CreateActivity.class);
        CreateParam createParam = new CreateParam();
        createParam.indexTag = 0;
        intent.putExtra(DATA, createParam);
        addFlags(intent);
        context.startActivity(intent);
    }

    /**
     * Activity page, indexTag 1. In modify mode it starts for result with request code 100, and
     * only from an Activity context; other contexts start nothing. Otherwise it starts normally.
     */
    public static void startAct(Context context, long actId, boolean modify) {
        Intent intent = new Intent(context, CreateActivity.class);
        CreateParam createParam = new CreateParam();
        createParam.actId = actId;
        createParam.modify = modify;
        createParam.indexTag = 1;
        intent.putExtra(DATA, createParam);
        addFlags(intent);
        if (modify) {
            if (context instanceof Activity)
                ((Activity) context).startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Like startAct, but showTag is set to the act value instead of all.
     */
    public static void startActSingle(Context context, long actId, boolean modify) {
        Intent intent = new Intent(context, CreateActivity.class);
        CreateParam createParam = new CreateParam();
        createParam.actId = actId;
        createParam.modify = modify;
        createParam.indexTag = 1;
        createParam.showTag = 1;
        intent.putExtra(DATA, createParam);
        addFlags(intent);
        if (modify) {
            if (context instanceof Activity)
                ((Activity) context).startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Returns, without starting it, a live-page intent with showTag live that carries the plan id.
     */
    public static Intent getIntentLiveAssistant(Context context, String livePlanId) {
        LiveRoomParam param = new LiveRoomParam();
        param.livePlanId = livePlanId;
        Intent intent = getLiveIntent(context, false, CreateParam.TAG.live, param);
        return intent;
    }

    /**
     * isVariety picks indexTag variety (3) or live (2). A null LiveRoomParam is replaced by an
     * empty one, so the activity always receives one.
     */
    private static Intent getLiveIntent(Context context, boolean isVariety, int showTag, LiveRoomParam liveRoomParam) {
        CreateParam createParam = new CreateParam();
        createParam.liveRoomParam = liveRoomParam == null ? new LiveRoomParam() : liveRoomParam;
        createParam.indexTag = isVariety ? CreateParam.TAG.variety : CreateParam.TAG.live;
        createParam.showTag = showTag;

        Intent intent = new Intent(context, CreateActivity.class);
        intent.putExtra(DATA, createParam);
        addFlags(intent);
        return intent;
    }

    private static void addFlags(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }


    /**
     * The same certification flow as OpenLivePresenter.checkCertify, but standalone. A
     * non-FragmentActivity context or a null listener returns without a request. Unlike the
     * presenter, choosing later calls the listener with false, and a failed request gets only
     * default handling.
     */
    public static void checkCertify(Context context, OnSuccessListener<Boolean> onSuccessListener) {
        if (!(context instanceof FragmentActivity) || onSuccessListener == null)
            return;
        long merchantId;
        if (TextUtils.isEmpty(CacheHelp.instance().getUserId())) {
            merchantId = 0;
        } else {
            merchantId = Long.parseLong(CacheHelp.instance().getUserId());
        }
        PlayHttpService.getInstance().checkCertify(merchantId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(((FragmentActivity) context).getLifecycle(), context) {
            @Override
            public void onSuccess(ObjectEty<Boolean> booleanObjectEty) {
                if (booleanObjectEty.getData()) {
                    onSuccessListener.onSuccess(true);
                } else {
                    PlayCommonCheckDialog playCommonCheckDialog = PlayCommonCheckDialog.newInstance(2);
                    playCommonCheckDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
                        @Override
                        public void onOpen() {
                            RealNameCertificationActivity.toActivity(context, 0);
                            // One-shot observer, removed on the first event; only a value of 1
                            // reports true, and other values report nothing.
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

                        @Override
                        public void onLater() {
                            onSuccessListener.onSuccess(false);
                        }
                    });

                    playCommonCheckDialog.show(((FragmentActivity) context).getSupportFragmentManager());
                }
            }
        });
    }
}
