/*
 * Runs the same top-up flow as a dialog fragment over any host screen. bindView reads the
 * arguments, subscribes to payment results and requests the wallet; replies then chain through the
 * product list, an optional real-name check, an order, a pay-platform choice and NJPayActivity.
 * Child dialogs go on the host activity's fragment manager, so they stack beside this dialog
 * rather than inside it. Closing a top-up dialog, or leaving the pay-platform dialog without
 * choosing, dismisses this dialog. A successful payment dismisses it after posting a wallet
 * refresh, and a failed one shows the product dialog again.
 */
package com.belbeto.member.pinplay.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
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

public class KFBRechargeDialog extends BaseCommonDialog implements IPresenterListener {
    //从 创建拼玩页面进入
    public static final int FROM_PLAY_CREATE = 1;
    //从 拼玩详情页面进入
    public static final int FROM_PLAY_DETAIL = 2;
    //从 拼玩首页进入
    public static final int FROM_PLAY_HOME_LIST = 3;

    /**
     * Created in bindView; every server reply returns to onRemoteDataCallBack with a response id.
     */
    private MywalletPresenter presenter;

    /**
     * Null until the product-list reply; then kept and reshown after a failed payment instead of
     * being fetched again.
     */
    private RechargeDialog rechargeDialog;

    private String mProductId;

    /**
     * Latest product price or typed amount in hundredths; read when the order reply builds the
     * payment.
     */
    private int mProductPrice;

    //从哪里发起充值 FROM_PLAY_CREATE 创建玩转页面  FROM_PLAY_DETAIL 玩转详情  FROM_PLAY_HOME_LIST 拼玩首页
    private int from;

    //从玩转游戏发起充值,需要多少个咖啡币
    private int needKFB;
    /**
     * Balance from the wallet reply, passed to both top-up dialogs.
     */
    private long mleftKfb;

    /**
     * 1 after a product pick, 2 after a typed amount, 0 before either; decides what onLater
     * replays.
     */
    private int isOnSelectType;
    //是否在选实名认证跳转选择稍后认证(为防止点击稍后实名认证后刷新数据又出现弹窗)
    private boolean onLaterCertify = false;

    /**
     * The only place the arguments are set; bindView reads them with no null check, so the dialog
     * must be built here.
     */
    public static KFBRechargeDialog newInstance(int from, int needKFB) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putInt("needKFB", needKFB);

        KFBRechargeDialog dialog = new KFBRechargeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void bindView(View contentView) {
        // Missing keys fall back to 0.
        from = getArguments().getInt("from", 0);
        needKFB = getArguments().getInt("needKFB", 0);
        Log.e("recharge", "getData: 获取到的需要的重置咖啡币" + needKFB);
        presenter = new MywalletPresenter(getContext(), getLifecycle(), this);
        // The observer is tied to this dialog, which is why the dialog must outlive the
        // pay-platform choice; see OnDissmiss below.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, aBoolean -> {
            Log.e("recharge", "initData: ------充值页面支付是否成功 aBoolean =" + String.valueOf(aBoolean));
            if (aBoolean) {
                CustomToast.show(getContext(), "支付成功", Toast.LENGTH_LONG);
                if (rechargeDialog != null) {
                    // State-loss-tolerant dismissals, because the result can arrive while the
                    // host's state is already saved behind the pay screen.
                    rechargeDialog.dismissAllowingStateLoss();
                }
                // Tells any observer of this key that the wallet changed before this dialog
                // closes.
                LiveEventBus.get("refresh_my_wallet_create_playtype").post("refresh_my_wallet_create_playtype");
                dismissAllowingStateLoss();
            } else {
                showRechargeDialog();
            }
        });
        // Starts the chain; the wallet reply leads to showRechargeDialog.
        presenter.getPlayVipWallet();
    }

    private void showRechargeDialog() {
        if (rechargeDialog != null) {
            // A failed payment reaches here while the pay screen still covers the host screen.
            rechargeDialog.showAllowingStateLoss(getActivity().getSupportFragmentManager());
        } else {
            // Reached first after the wallet reply; the 9666 reply builds the product dialog once.
            presenter.productsNewList();
        }
    }

    private void showRealNameCertyDialog() {
        PlayCommonCheckDialog playCommonCheckDialog = PlayCommonCheckDialog.newInstance(PlayCommonCheckDialog.CHECK_REAL_NAME);
        playCommonCheckDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
            @Override
            public void onOpen() {
                // Opens certification from the host activity; no order is placed on this path.
                RealNameCertificationActivity.toActivity(getActivity(), 0, 122);
            }

            @Override
            public void onLater() {
                // Once set, later choices in this dialog skip the prompt and order directly.
                onLaterCertify = true;
                if (isOnSelectType == 1) {
                    presenter.rechargeOrders(mProductId, "1");
                } else if (isOnSelectType == 2) {
                    presenter.rechargeOrdersByMoney(mProductPrice, "1");
                }
            }
        });
        playCommonCheckDialog.show(getActivity().getSupportFragmentManager());

    }

    @Override
    public void onRemoteDataCallBack(int responseId, Object response) {
        // Product-list reply: builds the product dialog from the bean's vos and scale, the balance
        // and the needed amount.
        if (responseId == 9666) {
            ObjectEty item = (ObjectEty) response;
            List<KafeiChargePruductBean> list = ((PruductScaleBean) item.getData()).getVos();
            rechargeDialog = RechargeDialog.newInstance(from, mleftKfb, needKFB, list, ((PruductScaleBean) item.getData()).getScale());
            rechargeDialog.setDialogListener(new RechargeDialog.DialogListener() {
                @Override
                public void onSelect(KafeiChargePruductBean bean) {
                    // Stored before the asynchronous check so the real-name dialog's onLater can
                    // replay this pick.
                    isOnSelectType = 1;
                    mProductId = bean.getId();
                    mProductPrice = bean.getProductPrice();
                    presenter.imUsersCheckCertify(CacheHelp.instance().getUserId(),
                            new IPlayListener.IImUsersCheckCertify() {
                                @Override
                                public void onSuccess(boolean isCert) {
                                    // Prompts only an uncertified user who has not chosen to
                                    // certify later.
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
                    RechargeInputDialog rechargeInputDialog = RechargeInputDialog.newInstance(money, from, mleftKfb, needKFB);
                    rechargeInputDialog.setDialogListener(new RechargeInputDialog.DialogListener() {
                        @Override
                        public void onCharge(Double money) {

                            isOnSelectType = 2;
                            // Converts to hundredths with rounding, for example 12.5 becomes 1250,
                            // and 0.29 becomes 29 rather than the 28 a cast of 28.999999999999996
                            // would give.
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
                            // Closing either top-up dialog also dismisses this host dialog and
                            // ends the flow.
                            dismiss();
                        }
                    });
                    rechargeInputDialog.show(getActivity().getSupportFragmentManager());
                }

                @Override
                public void onClose() {
                    dismiss();
                }
            });
            rechargeDialog.show(getActivity().getSupportFragmentManager());
        } else if (responseId == 4444) {
            ObjectEty item = (ObjectEty) response;
            // Order id from the order reply; the payment amount is the latest mProductPrice.
            String orderId = (String) item.getData();
            PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance("");
            dialog.setListener(new PayPlatSelectDialog.PayPlatSelectDialogListener() {
                // Set once a platform is picked, so the platform dialog's later close leaves this
                // dialog and its result observer alive.
                private boolean paying;

                @Override
                public void onSelectPay(String paymentCode) {
                    paying = true;
                    PayEty etyCreate = PayEtyUtil.create(paymentCode, 6, orderId, "", mProductPrice, "", false);
                    NJPayActivity.start(getActivity(), etyCreate);
                }

                @Override
                public void OnDissmiss() {
                    // After a pay choice this dialog stays, so its observer gets the payment result.
                    if (!paying) {
                        // Leaving the platform dialog without a choice ends the flow.
                        dismiss();
                    }
                }
            });
            dialog.show(getActivity().getSupportFragmentManager());

        } else if (responseId == 9797) {
            ObjectEty item = (ObjectEty) response;
            VipWalletBean walletPresenterPlayKfbAmount = (VipWalletBean) item.getData();
            mleftKfb = walletPresenterPlayKfbAmount.getKfbAmount();
            showRechargeDialog();
        }
    }

    @Override
    protected int getWidth() {
        int currentOrientation = getContext().getResources().getConfiguration().orientation;
        // In landscape the width becomes the screen height, the shorter side, so the dialog keeps
        // its portrait width; in portrait the base width applies.
        boolean isOritationLandscape = currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isOritationLandscape) {
            return XPopupUtils.getScreenHeight(getContext());
        } else {
            return super.getWidth();
        }
    }

    @Override
    protected int getHeight() {
        return super.getHeight();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_kfb_recharge;
    }

}
