/*
 * Shows the user's wallet: withdrawable and total income, coffee balance, play income and the
 * signed shop, and runs the recharge and withdrawal flows. A MywalletPresenter created in initData
 * reports results either through onRemoteDataCallBack, keyed by a numeric code, or through
 * per-call listeners. onResume re-requests the displayed data each time the screen returns.
 * Recharge goes product list, RechargeDialog, real-name check, order request, payment-platform
 * dialog, NJPayActivity. The chosen product id, price and selection type are kept in fields so
 * that later steps and the "later" branch of the certification dialog can reuse them. Payment
 * outcomes arrive over LiveEventBus.
 */
package com.belbeto.member.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.RechargeDialog;
import com.belbeto.member.dialog.RechargeInputDialog;
import com.belbeto.member.group.WithDrawActivity;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.belbeto.member.group.bean.PruductScaleBean;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.group.bean.WithdrawCouponAndMoney;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.lifePlayer.bean.LifePlayerIncomeData;
import com.belbeto.member.lifePlayer.bean.LifePlayerShopData;
import com.belbeto.member.lifePlayer.view.LifePlayerHomeActivity;
import com.belbeto.member.lifePlayer.view.LifePlayerSignShopActivity;
import com.belbeto.member.lifePlayer.view.LifePlayerSignedActivity;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

public class MywalletActivity extends StatusBarAct implements IPresenterListener {
    private TextView tv_income_play, tvYu_e, tvTotalAmount, tvKafei_Yu_e, tvWithDraw;
    private MywalletPresenter presenter;
    private RechargeDialog rechargeDialog;
    /**
     * Request code passed to startActivity2Result when WithDrawActivity is opened;
     * onActivityResult does not branch on it.
     */
    private static int requestCodeWithdraw = 3;
    private RConstraintLayout constrain1;

    private String mProductId;
    /**
     * Price of the pending recharge in cents, set by both selection paths. The order-id callback
     * (code 4444) reads it when building the payment, so it must hold the most recent selection.
     */
    private int mProductPrice;
    /**
     * Once the user picks "later" in the certification dialog this stays true for the rest of the
     * activity's life, so later recharges skip the certification prompt.
     */
    private boolean onLaterCertify = false;
    /**
     * 1 means a listed product was chosen, 2 means a typed amount; onLater uses it to decide which
     * order request to replay. While it is still 0, onLater sends nothing.
     */
    private int isOnSelectType;
    /**
     * Set when the sign-tip callback reports code 60005; the withdraw button then shows a toast
     * instead of opening the withdrawal screen.
     */
    private boolean isNoSign;

    /**
     * The bundle is empty, so no extras reach the activity.
     */
    public static void toActivity(Context context) {
        Bundle mBundle = new Bundle();
        Intent intent = new Intent(context, MywalletActivity.class);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    public void onRemoteDataCallBack(int what, Object obj) {
        // Presenter results are dispatched by code: 210 fills the withdrawable and total amounts,
        // 9797 the coffee balance, 9666 builds the recharge dialog, and 4444 starts payment for a
        // created order.
        if (what == 210 && obj != null) {
            ObjectEty mObjectEty = (ObjectEty) obj;
            tvYu_e.setText(((LeaderEty) mObjectEty.getData()).getWithdrawalAmountFormat(false));
            tvTotalAmount.setText(((LeaderEty) mObjectEty.getData()).getTotalAmount(false));

        } else if (what == 9797) {
            ObjectEty mObjectEty = (ObjectEty) obj;
            tvKafei_Yu_e.setText((((VipWalletBean) mObjectEty.getData()).getKfbAmountFormat()));

        } else if (what == 9666) {
            ObjectEty mObjectEty = (ObjectEty) obj;
            // Built from the product list and scale, then cached in rechargeDialog so that
            // showRechargeDialog can reuse it without fetching again. A successful payment
            // dismisses it but does not clear the field.
            rechargeDialog = RechargeDialog.newInstance(((PruductScaleBean) mObjectEty.getData()).getVos(), ((PruductScaleBean) mObjectEty.getData()).getScale()).setDialogListener(new RechargeDialog.DialogListener() {
                @Override
                public void onSelect(KafeiChargePruductBean bean) {
                    // The choice is recorded before the asynchronous certification check so the
                    // onLater branch of showRealNameCertyDialog can replay the same order.
                    isOnSelectType = 1;
                    mProductId = bean.getId();
                    mProductPrice = bean.getProductPrice();
                    presenter.imUsersCheckCertify(CacheHelp.instance().getUserId(), new IPlayListener.IImUsersCheckCertify() {
                        @Override
                        public void onSuccess(boolean isCeritfy) {
                            // An order is requested when the user is certified or earlier chose
                            // "later"; otherwise the certification prompt appears. When the check
                            // fails (onFail), no order is sent.
                            if (isCeritfy || onLaterCertify) {
                                presenter.rechargeOrders(bean.getId(), "1");
                            } else {
                                showRealNameCertyDialog();
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }

                @Override
                public void onInput(double price) {
                    RechargeInputDialog.newInstance(price).setDialogListener(new RechargeInputDialog.DialogListener() {
                        @Override
                        public void onCharge(Double price) {
                            // Typed-amount path: there is no product id, so the order is created
                            // from the amount in cents.
                            isOnSelectType = 2;
                            // Rounded to the nearest cent: 12.5 gives 1250 and 12.34 gives
                            // 1234.
                            mProductPrice = (int) Math.round(price * 100);
                            presenter.imUsersCheckCertify(CacheHelp.instance().getUserId(), new IPlayListener.IImUsersCheckCertify() {
                                @Override
                                public void onSuccess(boolean isCeritfy) {
                                    if (isCeritfy || onLaterCertify) {
                                        // Sends the cent amount from the field, which is the same
                                        // value the 4444 branch later passes to the payment.
                                        presenter.rechargeOrdersByMoney(mProductPrice, "1");
                                    } else {
                                        showRealNameCertyDialog();
                                    }
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        }

                        @Override
                        public void onClose() {

                        }
                    }).show(getSupportFragmentManager());

                }

                @Override
                public void onClose() {

                }
            });
            rechargeDialog.show(getSupportFragmentManager());
        } else if (what == 4444) {
            ObjectEty objectEty = (ObjectEty) obj;
            // This result carries the new order id. The payment amount comes from mProductPrice
            // set at selection time, not from this result.
            String orderId = (String) objectEty.getData();
            PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance("");
            dialog.setListener(payPlat -> {
                // Starts payment with the platform picked in the dialog, the order id and the cent
                // price.
                NJPayActivity.start(MywalletActivity.this, PayEtyUtil.create(payPlat, 6, orderId, "", mProductPrice, "", false));
            });
            dialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Asks for real-name certification. onOpen opens RealNameCertificationActivity with arguments
     * 0 and 122 and sends no order. onLater sets onLaterCertify and replays the pending order
     * according to isOnSelectType.
     */
    private void showRealNameCertyDialog() {
        PlayCommonCheckDialog playCommonCheckDialog = PlayCommonCheckDialog.newInstance(1);

        playCommonCheckDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
            @Override
            public void onOpen() {
                RealNameCertificationActivity.toActivity(MywalletActivity.this, 0, 122);
            }

            @Override
            public void onLater() {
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
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBar.addStatusView(getView(R.id.tool_bg), this);
        setToolBar("我的钱包");
        // Every id registered here has a matching branch in onClick.
        addOnClickListener(R.id.bg_play, R.id.btn_detail, R.id.tvpamentsDetail, R.id.tvKafeiDetail, R.id.tvKafeiLabel, R.id.tvWithDraw, R.id.tvRecharge, R.id.tvTipInfo);
        tvYu_e = findViewById(R.id.tvYu_e);
        tvKafei_Yu_e = findViewById(R.id.tvKafei_Yu_e);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvWithDraw = findViewById(R.id.tvWithDraw);
        constrain1 = findViewById(R.id.constrain1);
        tv_income_play = findViewById(R.id.tv_income_play);
    }

    /**
     * The first call only requests the products; the 9666 result then builds and shows the dialog.
     * Later calls show the cached dialog, so the product list is not fetched again while this
     * activity lives.
     */
    private void showRechargeDialog() {
        if (rechargeDialog != null) {
            rechargeDialog.show(getSupportFragmentManager());
        } else {
            presenter.productsNewList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is created in initData, and this check skips the refresh until it exists.
        // Each resume re-fetches the wallet, income, sign tip and play data, so the values update
        // after returning from the withdrawal or payment screens.
        if (presenter != null) {
            presenter.getPlayVipWallet();
            presenter.getBannerLeader();
            presenter.getSignProviderTip(new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int what, Object obj) {
                    // Codes 60004 and 60005 show the server message as the tip. Only 60005 sets
                    // isNoSign; 60004 leaves it unchanged. Any other code hides the tip and clears
                    // the flag.
                    if (what == 60004 || what == 60005) {
                        ObjectEty ety = (ObjectEty) obj;
                        setText(R.id.tvTipInfo, ety.getMessage());
                        setVisibility(R.id.tvTipInfo, View.VISIBLE);
                        if (what == 60005) {
                            isNoSign = true;
                        }

                    } else {
                        setVisibility(R.id.tvTipInfo, View.GONE);
                        isNoSign = false;
                    }
                }
            });
            getPlayData();
        }
    }

    private void getPlayData() {
        presenter.getPlayerStatistic((what, obj) -> {
            LifePlayerIncomeData data = (LifePlayerIncomeData) obj;
            // Play income is the total profit formatted by amountFormat00.
            tv_income_play.setText(DecimalUtils.amountFormat00(data.getTotalProfit()));
        });
        presenter.getSignProviderList((what, obj) -> {
            LifePlayerShopData data = (LifePlayerShopData) obj;
            if (data != null) {

                // An empty short name means no shop is signed, so the invitation texts are shown
                // and the logo, status icon and tv_lift are hidden. The button label set here is
                // what onClick compares when choosing between signing and viewing.
                if (TextUtils.isEmpty(data.getShopShort())) {
                    setText(R.id.tv_name, "当前未签约商户~");
                    setText(R.id.btn_detail, "去签约");
                    setText(R.id.tv_date, "签约合作，享受更好服务，更高收益");
                    setVisibility(R.id.iv_shop, View.GONE);
                    setVisibility(R.id.iv_shop_status, View.GONE);
                    setVisibility(R.id.tv_lift, View.GONE);
                } else {
                    setText(R.id.tv_name, data.getShopShort());
                    setText(R.id.btn_detail, "查看");
                    setText(R.id.tv_date, data.getSignBegin());
                    setVisibility(R.id.iv_shop, View.VISIBLE);
                    // Status 2 shows the status icon and sign flag 3 shows tv_lift. Other values
                    // hide them explicitly, because on a repeat resume the views may still show
                    // the previous state.
                    if (data.getShopStatus() == 2) {
                        setVisibility(R.id.iv_shop_status, View.VISIBLE);
                    } else {
                        setVisibility(R.id.iv_shop_status, View.GONE);
                    }
                    if (data.getSignFlag() == 3) {
                        setVisibility(R.id.tv_lift, View.VISIBLE);
                    } else {
                        setVisibility(R.id.tv_lift, View.GONE);
                    }
                    // The logo URL is requested at 56 by 56 through UrlUtil.
                    GlideUtil.load(this, (ImageView) getView(R.id.iv_shop), UrlUtil.getFormatUrl(data.getShopLogo(), 56, 56));
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter receives this activity as its default listener, so coded results land in
        // onRemoteDataCallBack.
        presenter = new MywalletPresenter(this, mLifecycle, this);

        // Bound to this activity's lifecycle. True means success: show a toast, close the cached
        // recharge dialog and refresh the coffee balance. False only shows a cancellation toast.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, refresh -> {
            if (refresh) {
                CustomToast.show(this, "支付成功", Toast.LENGTH_LONG);
                if (rechargeDialog != null) rechargeDialog.dismiss();
                presenter.getPlayVipWallet();
            } else {
                CustomToast.show(this, "支付取消", 2);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_wallet;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The checks are separate ifs, and a view id matches at most one of them.
        if (view.getId() == R.id.btn_detail) {
            // Compares the button label with the literal getPlayData sets in the unsigned case.
            // Any other label opens the signed-shop screen.
            if (TextUtils.equals(((RTextView) view).getText().toString(), "去签约")) {
                LifePlayerSignShopActivity.toActivity(this, "");
            } else {
                startActivity(LifePlayerSignedActivity.class, null);
            }
        }
        if (view.getId() == R.id.bg_play) {
            startActivity(LifePlayerHomeActivity.class, null);
        }

        if (view.getId() == R.id.tvpamentsDetail) {
            // RevenueListActivity receives 0 for the payments detail and 1 for the coffee detail
            // below.
            RevenueListActivity.toActivity(this, 0);
        }
        if (view.getId() == R.id.tvKafeiDetail) {
            RevenueListActivity.toActivity(this, 1);
        }
        if (view.getId() == R.id.tvWithDraw) {//提现
            // The withdrawal switch is fetched on every tap. A non-null switch whose flag is false
            // shows its off message and stops. Otherwise an unsigned state (isNoSign) stops with a
            // toast. Only after both checks does WithDrawActivity open for a result.
            presenter.withdrawList(new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int what, Object obj) {
                    WithdrawCouponAndMoney money = (WithdrawCouponAndMoney) obj;
                    WithdrawCouponAndMoney.Data data = money.getWithdrawSwitch();
                    if (data != null && !data.isSwitchFlag()) {
                        CommonDialog mWithdrawalDailog = new CommonDialog(MywalletActivity.this);
                        mWithdrawalDailog.setTitleContent("", data.getOffMsg(), Gravity.CENTER);
                        mWithdrawalDailog.setCenterButton("知道了");
                        mWithdrawalDailog.show();
                    } else {
                        if (isNoSign) {
                            CustomToast.showToast(MywalletActivity.this, "签约运营商后方可提现");
                            return;
                        }
                        startActivity2Result(WithDrawActivity.class, null, requestCodeWithdraw);
                    }
                }
            });
        }
        if (view.getId() == R.id.tvKafeiLabel) {
            CommonDialog mWithdrawalDailog = new CommonDialog(this);
            mWithdrawalDailog.setTitleContent("咖啡余额说明", "咖啡余额为联盟王子购买礼物专用，可以购买各种平台服务，以及打赏给喜欢的用户，产生的消耗不支持开发票。", Gravity.CENTER);
            mWithdrawalDailog.setCenterButton("我知道了");
            mWithdrawalDailog.setCenterOnClickListener(() -> {

            });
            mWithdrawalDailog.show();
        }
        if (view.getId() == R.id.tvRecharge) {
            showRechargeDialog();
        }

        if (view.getId() == R.id.tvTipInfo) {
            startActivity(LifePlayerSignShopActivity.class, null);
        }

    }

}
