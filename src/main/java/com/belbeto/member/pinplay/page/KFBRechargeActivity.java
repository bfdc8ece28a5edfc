/*
 * Drives a top-up flow through chained dialogs and presenter replies. initData subscribes to the
 * payment-result event and asks the presenter for the wallet; the wallet reply (9797) stores the
 * balance and requests the product list, and that reply (9666) builds the RechargeDialog. Picking
 * a product or typing an amount first runs a real-name check, then places an order whose reply
 * (4444) carries the order id to a pay-platform dialog and on to NJPayActivity. A true result on
 * "order:refresh_list" finishes the screen and a false one shows the product dialog again.
 * mProductId, mProductPrice and isOnSelectType hold the latest choice so the deferred real-name
 * path can replay it.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.RechargeDialog;
import com.belbeto.member.dialog.RechargeInputDialog;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.belbeto.member.group.bean.PruductScaleBean;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

/**
 * Every step of the flow is a dialog on this screen's fragment manager, and closing the product or
 * amount dialog finishes the screen.
 */
public class KFBRechargeActivity extends StatusBarAct implements IPresenterListener {


    /**
     * Created in initData; every server reply comes back to onRemoteDataCallBack, told apart by
     * its response id.
     */
    private MywalletPresenter presenter;

    /**
     * Null until the product-list reply arrives; after that it is kept, so a failed payment shows
     * it again without a new request.
     */
    private RechargeDialog rechargeDialog;

    //从 创建拼玩页面进入
    public static final int FROM_PLAY_CREATE = 1;
    //从 拼玩详情页面进入
    public static final int FROM_PLAY_DETAIL = 2;
    //从 拼玩首页进入
    public static final int FROM_PLAY_HOME_LIST = 3;
    /**
     * Id of the product last picked; the deferred real-name path reads it when isOnSelectType is
     * 1.
     */
    private String mProductId;

    /**
     * Amount handed to the payment: either the picked product's price or the typed amount in
     * hundredths, always from the latest choice when the order reply arrives.
     */
    private int mProductPrice;

    /**
     * @param context 上下文
     * @param from    从哪里发起充值 FROM_PLAY_CREATE 创建玩转页面  FROM_PLAY_DETAIL 玩转详情  FROM_PLAY_HOME_LIST 拼玩首页
     * @param needKFB  需要咖啡币
     */
    public static void toActivity(Context context, int from, int needKFB) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, KFBRechargeActivity.class);
        // Stored under the same keys that getData reads back.
        bundle.putInt("from", from);
        bundle.putInt("needKFB", needKFB);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    //从哪里发起充值 FROM_PLAY_CREATE 创建玩转页面  FROM_PLAY_DETAIL 玩转详情  FROM_PLAY_HOME_LIST 拼玩首页
    private int from;

    //从玩转游戏发起充值,需要多少个咖啡币
    private int needKFB;
    /**
     * Set from the wallet reply just before the product list is requested, so both top-up dialogs
     * built later receive it.
     */
    private long mleftKfb;

    /**
     * Pending kind of choice: 1 for a listed product, 2 for a typed amount, 0 before any choice,
     * in which case onLater places no order.
     */
    private int isOnSelectType;
    //是否在选实名认证跳转选择稍后认证(为防止点击稍后实名认证后刷新数据又出现弹窗)
    private boolean onLaterCertify = false;


    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Missing extras leave from and needKFB at 0, which matches none of the FROM_
                // constants.
                from = bundle.getInt("from", 0);
                needKFB = bundle.getInt("needKFB", 0);
                Log.e("recharge", "getData: 获取到的需要的重置咖啡币" + needKFB);
            }
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }


    @Override
    protected void initData() {
        super.initData();
        presenter = new MywalletPresenter(this, mLifecycle, this);
        // Registered before any request and bound to this screen's lifecycle, so the observer
        // lives exactly as long as the screen.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, aBoolean -> {
            Log.e("recharge", "initData: ------充值页面支付是否成功 aBoolean =" + String.valueOf(aBoolean));
            if (aBoolean) {
                CustomToast.show(this, "支付成功", Toast.LENGTH_LONG);
                if (rechargeDialog != null) {
                    rechargeDialog.dismiss();
                }
                // Notifies any observer of this key that the wallet changed, before the screen
                // closes.
                LiveEventBus.get("refresh_my_wallet_create_playtype").post("refresh_my_wallet_create_playtype");
                finish();
            } else {
                // On a failed payment the user can pick again from the same product dialog.
                showRechargeDialog();
            }
        });
        // Starts the chain; the wallet reply leads to showRechargeDialog.
        presenter.getPlayVipWallet();
    }


    private void showRechargeDialog() {
        // The product dialog is built only in the 9666 reply; later calls just redisplay it.
        if (rechargeDialog != null) {
            // A failed payment reaches here while the pay screen still covers this one.
            rechargeDialog.showAllowingStateLoss(getSupportFragmentManager());
        } else {
            presenter.productsNewList();
        }
    }


    private void showRealNameCertyDialog() {
        PlayCommonCheckDialog playCommonCheckDialog = PlayCommonCheckDialog.newInstance(PlayCommonCheckDialog.CHECK_REAL_NAME);
        playCommonCheckDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
            @Override
            public void onOpen() {
                // Leaves for certification; no order is placed on this path.
                RealNameCertificationActivity.toActivity(KFBRechargeActivity.this, 0, 122);
            }

            @Override
            public void onLater() {
                // Set before ordering so every later choice on this screen skips the prompt and
                // orders straight away.
                onLaterCertify = true;
                if (isOnSelectType == 1) {
                    presenter.rechargeOrders(mProductId, "1");
                } else if (isOnSelectType == 2) {
                    presenter.rechargeOrdersByMoney(mProductPrice, "1");
                }
            }
        });
        playCommonCheckDialog.show(getSupportFragmentManager());

    }

    @Override
    public void onRemoteDataCallBack(int responseId, Object response) {
        // Product-list reply: the PruductScaleBean's vos and scale fill the dialog together with
        // the balance and the needed amount.
        if (responseId == 9666) {
            ObjectEty item = (ObjectEty) response;
            List<KafeiChargePruductBean> list = ((PruductScaleBean) item.getData()).getVos();
            rechargeDialog = RechargeDialog.newInstance(from, mleftKfb, needKFB, list, ((PruductScaleBean) item.getData()).getScale());
            rechargeDialog.setDialogListener(new RechargeDialog.DialogListener() {
                @Override
                public void onSelect(KafeiChargePruductBean bean) {
                    // Stored before the asynchronous check, so onLater in the real-name dialog can
                    // replay this choice.
                    isOnSelectType = 1;
                    mProductId = bean.getId();
                    mProductPrice = bean.getProductPrice();
                    presenter.imUsersCheckCertify(CacheHelp.instance().getUserId(),
                            new IPlayListener.IImUsersCheckCertify() {
                                @Override
                                public void onSuccess(boolean isCert) {
                                    // The prompt appears only for an uncertified user who has not
                                    // yet chosen to certify later; otherwise the order goes out at
                                    // once.
                                    if (!isCert && !onLaterCertify) {
                                        showRealNameCertyDialog();
                                    } else {
                                        presenter.rechargeOrders(bean.getId(), "1");

                                    }
                                }

                                @Override
                                public void onFail() {
                                }
                            });

                }

                @Override
                public void onInput(double money) {
                    // Opens an amount dialog seeded with money; its charge leads to the same
                    // check-then-order path as a product pick.
                    RechargeInputDialog rechargeInputDialog = RechargeInputDialog.newInstance(money, from, mleftKfb, needKFB);
                    rechargeInputDialog.setDialogListener(new RechargeInputDialog.DialogListener() {
                        @Override
                        public void onCharge(Double money) {

                            isOnSelectType = 2;
                            // Rounding instead of a plain cast keeps floating error from dropping
                            // a unit: 0.29 times 100 is 28.999999999999996, which rounds to 29 but
                            // would cast to 28.
                            mProductPrice = (int) Math.round(money * 100);
                            presenter.imUsersCheckCertify(CacheHelp.instance().getUserId(),
                                    new IPlayListener.IImUsersCheckCertify() {
                                        @Override
                                        public void onSuccess(boolean isCert) {
                                            if (!isCert&&!onLaterCertify) {
                                                showRealNameCertyDialog();
                                            } else {
                                                presenter.rechargeOrdersByMoney(mProductPrice, "1");
                                            }
                                        }

                                        @Override
                                        public void onFail() {
                                        }
                                    });

                        }

                        @Override
                        public void onClose() {
                            // Closing the amount dialog ends the whole flow, as closing the
                            // product dialog does.
                            finish();
                        }
                    });
                    rechargeInputDialog.show(getSupportFragmentManager());
                }

                @Override
                public void onClose() {
                    finish();
                }
            });
            rechargeDialog.show(getSupportFragmentManager());
        } else if (responseId == 4444) {
            ObjectEty item = (ObjectEty) response;
            // The data is the order id. The payment uses mProductPrice from the latest selection,
            // and the screen stays behind NJPayActivity until the payment result arrives.
            String orderId = (String) item.getData();
            PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance("");
            dialog.setListener(s -> {
                PayEty etyCreate = PayEtyUtil.create(s, 6, orderId, "", mProductPrice, "", false);
                NJPayActivity.start(KFBRechargeActivity.this, etyCreate);
            });
            dialog.show(getSupportFragmentManager());

        } else if (responseId == 9797) {
            // Wallet reply: stores the balance, then shows or fetches the product dialog.
            ObjectEty item = (ObjectEty) response;
            VipWalletBean walletPresenterPlayKfbAmount = (VipWalletBean) item.getData();
            mleftKfb = walletPresenterPlayKfbAmount.getKfbAmount();
            showRechargeDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kfb_recharge;
    }

}
