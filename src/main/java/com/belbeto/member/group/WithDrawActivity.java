/*
 * Drives the balance-withdrawal screen, where a member picks a preset amount tier or types a
 * custom amount and withdraws through a bank card, WeChat, digital RMB (E_RMB) or Huifu account,
 * or spends balance on a coupon. onResume asks GroupPresent for leader, default-card and card-list
 * data, and every reply returns through onRemoteDataCallBack, keyed by its integer code. The
 * leader reply chains a withdraw-list request, and that reply repopulates the five tier grids in
 * setWithdrawCouponAndMoney. The selection callbacks and the amount TextWatcher share
 * currentWithDrawType, flowAmount and coupon, which the withdraw button reads when it submits.
 * Submission re-checks the server's withdraw switch, then branches on the channel to validate the
 * bound account before calling the presenter.
 */
package com.belbeto.member.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CallDialog;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.WithdrawConfirmDialog;
import com.belbeto.member.group.adapter.CouponsAdapter;
import com.belbeto.member.group.adapter.MoneyAdapter;
import com.belbeto.member.group.bean.BankCard;
import com.belbeto.member.group.bean.BindWechatBean;
import com.belbeto.member.group.bean.GroupLeader;
import com.belbeto.member.group.bean.WithdrawCouponAndMoney;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.WechatUtil;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.DrawableTextView;

import java.text.MessageFormat;
import java.util.List;

/**
 * Receives presenter replies, bank-list dialog actions and tier taps from the coupon and money
 * adapters, so one instance coordinates all of them.
 */
public class WithDrawActivity extends StatusBarAct implements IPresenterListener, BankListDialog.OnActionCallback, CouponsAdapter.OnActionListener, MoneyAdapter.OnActionListener {

    private RecyclerView couponRecyclerView;
    private RecyclerView moneyRecyclerView;
    private RecyclerView wechatRecyclerView;
    private CouponsAdapter couponsAdapter;
    private MoneyAdapter moneyAdapter;
    /**
     * Grid of WeChat tiers; it is a MoneyAdapter built with type 1, while the bank grid uses type
     * 0.
     */
    private MoneyAdapter wechatMoneyAdapter;
    private TextView tvDateTime;
    private ImageView ivCouponHelp;
    private TextView tvBalance;
    /**
     * The withdraw button; each tier selection enables it, and the text watcher enables it only
     * for a parseable nonzero amount.
     */
    private RTextView tvWithdraw;
    private DrawableTextView tvCouponTag;
    private TextView tvMoneyTag;
    private Group groupCoupons;
    private Group groupBankCard;
    private ImageView ivBankCard;
    private TextView tvBankCard;
    /**
     * Currently shown bank card, either the server default or one picked in the bank list dialog;
     * null means none is bound.
     */
    private BankCard bankCard;
    /**
     * Latest leader data; its balance is in the smaller unit, since the "all" button divides it by
     * 100 for display.
     */
    private GroupLeader groupLeader;
    private String flowAmount;//默认时提现金额
    /**
     * 0 bank, 1 WeChat, 2 coupon, 3 E_RMB, 4 Huifu, going by which selection callback sets it and
     * which branch of withdrawApplyChoose reads it.
     */
    private int currentWithDrawType = 0;
    private BankListDialog dialog;
    private GroupPresent present;
    /**
     * Selected coupon; set only while currentWithDrawType is 2 and cleared whenever a money tier
     * is chosen.
     */
    private WithdrawCouponAndMoney.BuyNoteVO.BuyNote coupon;
    private EditText amountEditText;
    private TextView tvWechat;
    private TextView tvERMB;
    private TextView tvHuifuBankCard;
    private TextView tv_balance_tip;
    private TextView tvExplain;
    private WithdrawCouponHelpDialog helpDialog;
    /**
     * Last WeChat auth code passed to binding, kept so a repeated delivery of the same response
     * does not bind twice.
     */
    private String wechatCode;
    /**
     * Bound WeChat receiving account; null means unbound, which switches tvWechat between binding
     * and unbinding.
     */
    private WithdrawCouponAndMoney.WechatInfoVO mWechatInfoVO;

    /**
     * Starts the screen with an empty extras bundle; it reads no extras.
     */
    public static void toActivity(Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, WithDrawActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    TextView mTvTopTip;
    com.ruffian.library.widget.RTextView mTvTopBtn;
    LinearLayout mLlTopTip;

    /**
     * Binds views and builds four MoneyAdapter grids of three columns each, one per channel, with
     * types 0 to 3, plus the coupon grid.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvTopTip = (TextView) findViewById(R.id.tv_top_tip);
        mTvTopBtn = (com.ruffian.library.widget.RTextView) findViewById(R.id.tv_top_btn);
        mLlTopTip = (LinearLayout) findViewById(R.id.ll_top_tip);

        tvDateTime = findViewById(R.id.tv_date_time);
        tvBalance = findViewById(R.id.tv_balance);
        tvWithdraw = findViewById(R.id.tv_with_draw);
        tvCouponTag = findViewById(R.id.tv_coupon_list);
        tvMoneyTag = findViewById(R.id.tv_money_list);
        ivCouponHelp = findViewById(R.id.iv_coupon_list_help);
        couponRecyclerView = findViewById(R.id.recycler_view_coupon);
        moneyRecyclerView = findViewById(R.id.recycler_view_money);
        wechatRecyclerView = findViewById(R.id.recycler_view_wechat);

        couponsAdapter = new CouponsAdapter();
        couponRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        couponRecyclerView.setAdapter(couponsAdapter);

        moneyAdapter = new MoneyAdapter();
        moneyAdapter.setType(0);
        moneyRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        moneyRecyclerView.setAdapter(moneyAdapter);
        wechatMoneyAdapter = new MoneyAdapter();
        wechatMoneyAdapter.setType(1);
        wechatRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        wechatRecyclerView.setAdapter(wechatMoneyAdapter);


        recycler_view_ermb = findViewById(R.id.recycler_view_ermb);
        tvERMB = findViewById(R.id.tvERMB);
        eRMBMoneyAdapter = new MoneyAdapter();
        eRMBMoneyAdapter.setType(2);
        recycler_view_ermb.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_view_ermb.setAdapter(eRMBMoneyAdapter);

        tvHuifuBankCard = findViewById(R.id.tvHuifuBankCard);
        recyclerHuifuMoney = findViewById(R.id.recyclerHuifuMoney);
        huifuMoneyAdapter = new MoneyAdapter();
        huifuMoneyAdapter.setType(3);
        recyclerHuifuMoney.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerHuifuMoney.setAdapter(huifuMoneyAdapter);

        tvBankCard = findViewById(R.id.tvBankCard);
        tvWechat = findViewById(R.id.tvWechat);
        tvExplain = findViewById(R.id.tvExplain);

        // Builds the notice text as a bold coloured heading, a line break, then the explanation
        // string resource.
        SpanUtils.with(tvExplain)
                .append("温馨提示").setForegroundColor(getResources().getColor(R.color.color_2e3238)).setBold()
                .append("\n")
                .append(getResources().getString(R.string.withdrawals_explain))
                .create();
        groupBank = findViewById(R.id.groupBank);
        groupWechat = findViewById(R.id.groupWechat);
        groupErmb = findViewById(R.id.groupErmb);
        groupHuifu = findViewById(R.id.groupHuifu);

        groupCoupons = findViewById(R.id.groupCoupons);

        initEdit();
    }

    /**
     * Wires the custom amount field: CurrencyInputFilter limits what can be typed, and textWatcher
     * turns each edit into flowAmount.
     */
    private void initEdit() {
        layout_edit = findViewById(R.id.layout_edit);
        TextView btn_all = findViewById(R.id.btn_all);
        tv_balance_tip = findViewById(R.id.tv_balance_tip);
        amountEditText = findViewById(R.id.edit_amount);
        amountEditText.setFilters(new InputFilter[]{new CurrencyInputFilter()});
        amountEditText.addTextChangedListener(textWatcher);
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leader data has not arrived yet, so there is no balance to fill in.
                if (null == groupLeader) {
                    return;
                }
                long amount = groupLeader.getBalance();
                if (amount <= 0) {
                    CustomToast.showToast(WithDrawActivity.this, "余额不足");
                    return;
                }
                amountEditText.requestFocus();
                // Fills the whole balance as a yuan string, e.g. balance 12345 is divided by 100
                // to 123.45 and shown as "123.45"; setting the text runs textWatcher, which
                // multiplies back to 12345 for flowAmount.
                amountEditText.setText(DecimalUtils.stripTrailingZeros(DecimalUtils.div(amount, 100.0, 2)));
                // Moves the cursor past the inserted text so further typing appends.
                amountEditText.setSelection(amountEditText.getText().length());
            }
        });
    }

    /**
     * Creates the dialogs and presenter here rather than in initView; onResume relies on present
     * already existing.
     */
    @Override
    protected void initData() {
        super.initData();
        setToolBar("余额提现");
        helpDialog = new WithdrawCouponHelpDialog(this);
        dialog = new BankListDialog(this);
        dialog.setOnActionCallback(this);
        present = new GroupPresent(this, getLifecycle(), this);
        observerLiveBus();
    }

    /**
     * 监听微信授权结果，拿到 code 后绑定微信
     */
    private void observerLiveBus() {

        // The observer is tied to this activity's lifecycle, so auth results are handled only
        // while the screen is active.
        LiveEventBus
                .get("COMMAND_SENDAUTH", SendAuth.Resp.class)
                .observe(this, resp -> {
                    // errCode 0 is the WeChat SDK success code; cancelled or denied auth responses
                    // are ignored.
                    if (resp.errCode == 0) {
                        if (!resp.code.equals(wechatCode)) {
                            wechatCode = resp.code;
                            Log.e("WithDrawActivity", "observerLiveBus: code received");
                            present.vipThirdInfoBind(resp.code);
                        }
                    }
                });
    }

    /**
     * Shows the bound WeChat account, or a prompt to add one when null.
     */
    private void updateWechatInfo(WithdrawCouponAndMoney.WechatInfoVO wechatInfo) {
        if (null == wechatInfo) {
            tvWechat.setText("请先添加收款账号");
        } else {
            if (!TextUtils.isEmpty(wechatInfo.realName)) {
                // Nickname and real name are joined with no separator, e.g. nickname "ab" and real
                // name "cd" show as "abcd".
                tvWechat.setText(MessageFormat.format("{0}{1}", wechatInfo.nickname, wechatInfo.getRealName()));
            } else {
                tvWechat.setText(wechatInfo.nickname);
            }
        }
    }

    /**
     * Refreshes leader info, the default card and the card list each time the screen returns, so
     * accounts bound on other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        present.getVipGroupLeaderInfo();
        present.getVipBankDefaultInfo();
        present.selectVipBankList();
    }

    /**
     * Uses preventRepeatedClick for the account labels and the withdraw button, so a quick double
     * tap does not submit twice.
     */
    @Override
    protected void initListener() {
        super.initListener();
        couponsAdapter.setOnActionListener(this);
        moneyAdapter.setOnActionListener(this);
        wechatMoneyAdapter.setOnActionListener(this);
        eRMBMoneyAdapter.setOnActionListener(this);
        huifuMoneyAdapter.setOnActionListener(this);
        AppUtils.preventRepeatedClick(tvHuifuBankCard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty "tag" opens the Huifu card page for first binding; the status dialog
                // passes "modify" instead.
                Bundle bundle = new Bundle();
                bundle.putString("tag", "");
                startActivity(HfAddBankCardActivity.class, bundle);
            }
        });
        AppUtils.preventRepeatedClick(tvBankCard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no card bound, tapping goes straight to adding one; otherwise the bank list
                // dialog lets the user choose, delete or add.
                if (bankCard == null) {
                    startActivity(AddBankCardActivity.class, null);
                } else {
                    dialog.show();
                }
            }
        });
        AppUtils.preventRepeatedClick(tvWechat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindOrLiftWechat();
            }
        });
        AppUtils.preventRepeatedClick(tvERMB, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindOrLiftERMB();
            }
        });

        AppUtils.preventRepeatedClick(tvWithdraw, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipAccountWithdrawApply();
            }
        });
        AppUtils.preventRepeatedClick(ivCouponHelp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.show();
            }
        });
    }

    /**
     * Opens binding when no E_RMB account is known; otherwise confirms, then unbinds by the
     * account id, and the unbind reply clears ermbInfo.
     */
    private void bindOrLiftERMB() {
        if (ermbInfo == null) {
            startActivity(BindERMBActivity.class, null);
        } else {
            showCommonDialog("", "确定解绑收款的数字人民币账号吗？", "确定", "取消", new ICommonListener() {
                @Override
                public void onLeftClick() {
                    // The left button carries the confirm label here, so the unbind request is
                    // sent from onLeftClick.
                    present.vipThirdInfoUnbind(ermbInfo.id);
                }

                @Override
                public void onRightClick() {

                }
            });
        }
    }

    /**
     * Starts WeChat auth when unbound, and the code comes back through observerLiveBus; when
     * bound, it asks for confirmation before unbinding.
     */
    private void bindOrLiftWechat() {
        if (mWechatInfoVO == null) {
            if (!WechatUtil.isWeChatAppInstalled(this)) {
                ToastUtils.showShort("请先安装微信");
                return;
            }
            WechatUtil.sendReqGetCode(this);
        } else {
            WithdrawConfirmDialog dialog = WithdrawConfirmDialog.newInstance("", "确定解绑收款的微信账号吗？");
            dialog.setWithdrawConfirmDialogListener(new WithdrawConfirmDialog.WithdrawConfirmDialogListener() {
                @Override
                public void onClick(boolean isConfirm) {
                    if (isConfirm) {
                        // Re-checked inside the callback because the account may have been cleared
                        // while the dialog was open.
                        if (mWechatInfoVO == null) {
                            return;
                        }
                        present.vipThirdInfoUnBind(mWechatInfoVO.id);
                    }
                }
            });
            dialog.show(getSupportFragmentManager());
        }
    }

    /**
     * 余额提现申请
     */
    private void vipAccountWithdrawApply() {
        // A coupon is bought straight from the balance by comparing its price with it; with no
        // coupon selected the tap does nothing.
        if (currentWithDrawType == 2) {
            if (coupon != null) {
                if (coupon.getPacketPurchasePrice() > groupLeader.getBalance()) {
                    CustomToast.showToast(WithDrawActivity.this, "余额不足");
                    return;
                }
                present.exchangeCoupon(coupon.getPlanId(), coupon.getCouponId(), coupon.getPacketPurchasePrice());
            }
        } else if (!TextUtils.isEmpty(flowAmount)) {
            // Fetches the withdraw list again through a one-off listener only to read the switch,
            // so a withdrawal turned off on the server is caught at submit time.
            present.withdrawList(new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int what, Object data) {
                    WithdrawCouponAndMoney withdrawCouponAndMoney = ((WithdrawCouponAndMoney) data);
                    WithdrawCouponAndMoney.Data withdrawSwitch = withdrawCouponAndMoney.getWithdrawSwitch();
                    if (null != withdrawSwitch) {
                        // When the switch is off, the server's message is shown and nothing is
                        // submitted; when the switch object is missing, nothing happens at all.
                        if (!withdrawSwitch.isSwitchFlag()) {
                            CommonDialog dialog = new CommonDialog(WithDrawActivity.this);
                            dialog.setTitleContent("", withdrawSwitch.getOffMsg(), 17);
                            dialog.setCenterButton("知道了");
                            dialog.show();
                        } else {
                            withdrawApplyChoose();
                        }
                    }
                }
            });

        }
    }

    /**
     * 不同提现类型申请
     */
    private void withdrawApplyChoose() {
        // Checks the network before any channel validation so an offline tap only shows a toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.rcy_network_error);
            return;
        }
        // Huifu accounts must exist and carry a status; statuses 1, 2 and 3 block the request with
        // the same dialogs as the top banner, and any other status proceeds.
        if (currentWithDrawType == 4) {
            if (huifuInfo == null) {
                CustomToast.show(WithDrawActivity.this, "请先绑定银行卡", 2);
                return;
            }
            // A null status stops here silently, with no message.
            if (huifuInfo.status == null) {
                return;
            }
            if (huifuInfo.status.getStatus() == 1) {
                showTopStatusDialog("温馨提示", "您上传的身份证或银行卡正反面\n图片不规范，请重新上传", "核实并更正");
                return;
            } else if (huifuInfo.status.getStatus() == 2) {
                showTopStatusDialog("温馨提示", "平台工作人员将在1个工作日内\n审核您的信息，请耐心等待", "我知道了");
                return;
            } else if (huifuInfo.status.getStatus() == 3) {
                showTopStatusDialog("温馨提示", "您编辑的提现资料有误\n请更正后重新提交", "核实并更正");
                return;
            }
            present.vipAccountWithdrawApply("HUIFU", huifuInfo.id, huifuInfo.nickname, flowAmount, huifuInfo.realName);
        } else if (currentWithDrawType == 0) {
            // Bank withdrawals use the card currently shown, default or picked, and send its short
            // name and holder name.
            if (bankCard == null) {
                CustomToast.showToast(WithDrawActivity.this, "请先绑定银行卡");
                return;
            }
            present.vipAccountWithdrawApply("BANK", bankCard.getId(), bankCard.getBankShort(), flowAmount, bankCard.getBankUsername());
        } else if (currentWithDrawType == 1) {
            if (mWechatInfoVO == null) {
                CustomToast.show(WithDrawActivity.this, "请先绑定收款微信账号", 2);
                return;
            }
            // Returns early when realName has opened its name prompt; that prompt sends the
            // request itself.
            if (realName(Long.parseLong(flowAmount))) {
                return;
            }
            present.vipAccountWithdrawApply("WECHAT", mWechatInfoVO.id, mWechatInfoVO.nickname, flowAmount, mWechatInfoVO.realName);
        } else if (currentWithDrawType == 3) {
            if (ermbInfo == null) {
                CustomToast.show(WithDrawActivity.this, "请先绑定数字人民币账户", 2);
                return;
            }
            // E_RMB goes through a separate call with its own callback, so its result screen opens
            // there rather than in onRemoteDataCallBack.
            present.vipAccountWithdrawApply2("E_RMB", ermbInfo.id, ermbInfo.nickname, flowAmount, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int what, Object data) {
                    // Refreshes the balance and the withdraw options before showing the result, so
                    // returning to this screen shows the reduced balance.
                    present.getVipGroupLeaderInfo();
                    present.withdrawList();
                    Bundle bundle = new Bundle();
                    bundle.putString("flowAmount", flowAmount);
                    bundle.putInt("withdrawType", currentWithDrawType);
                    bundle.putString("wechatNick", ermbInfo.nickname);
                    bundle.putString("bankCardName", ermbInfo.walletBankName);
                    startActivity(WithdrawResultActivity.class, bundle);
                }
            });

        }
    }

    /**
     * Returns true and asks for the real name when the amount reaches the server threshold and the
     * bound WeChat account has no real name, e.g. threshold 50000 with flowAmount "60000" and an
     * empty name opens the prompt; the prompt submits using the typed name.
     */
    private boolean realName(long amount) {
        //微信提现需要实名认证
        if (amount >= wechatRealNameAmount && TextUtils.isEmpty(mWechatInfoVO.realName)) {
            LiveInputCustomPopup isInputCustomPopup = new LiveInputCustomPopup(this, "温馨提示", "微信官方提现要求，提现前需核实身份信息", "", "确定", "",
                    "请输入提现微信真实姓名", 40, 8, null, new OnInputConfirmListener() {
                @Override
                public void onConfirm(String text) {
                    present.vipAccountWithdrawApply("WECHAT", mWechatInfoVO.id, mWechatInfoVO.nickname, flowAmount, text);
                }
            });
            // Opens the soft keyboard with the popup so the name can be typed at once.
            new XPopup.Builder(this)
                    .autoOpenSoftInput(true)
                    .asCustom(isInputCustomPopup)
                    .show();
            return true;
        }

        return false;
    }


    /**
     * Dispatches every presenter reply on its integer code, including those the presenter's own
     * listener delivers for binding, deleting and submitting.
     */
    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        // Once leader data is stored, the withdraw list is requested, so setGroupLeader has a
        // balance to show when the options arrive.
        if (what == 1) {
            if (null != data) {
                groupLeader = (GroupLeader) data;
            }
            present.withdrawList();
        } else if (what == 2) {
            if (data != null) {
                bankCard = (BankCard) data;
            } else {
                bankCard = null;
            }
            // Redraws the card label from whichever value was just stored, including null.
            setBankCard();
        } else if (what == 6) {
            if (data != null) {
                // The list goes to the bank list dialog; a null reply clears its data.
                List<BankCard> bankCards = (List<BankCard>) data;
                dialog.setData(bankCards);
            } else {
                dialog.setData(null);
            }
        } else if (what == 7) {
            // Data is the id of a deleted card; the list is always reloaded, and the default card
            // is reloaded only when the deleted id is the card on screen.
            present.selectVipBankList();
            String bankCardId = (String) data;
            if (null != bankCard) {
                if (TextUtils.equals(bankCardId, bankCard.getId())) {
                    present.getVipBankDefaultInfo();
                }
            }
        } else if (what == 8) {
            if (data != null) {
                // Passing null hides all grids and disables the withdraw button.
                setWithdrawCouponAndMoney((WithdrawCouponAndMoney) data);
            } else {
                setWithdrawCouponAndMoney(null);
            }

        } else if (what == 9) {
            //银行卡提现
            Bundle bundle = new Bundle();
            bundle.putString("flowAmount", flowAmount);
            bundle.putString("bankCardName", bankCard.getBankShort());
            bundle.putString("bankCard", bankCard.getBankCard());
            bundle.putInt("withdrawType", currentWithDrawType);
            startActivity(WithdrawResultActivity.class, bundle);
            // Refreshes the balance after leaving for the result page so it is current on return.
            present.getVipGroupLeaderInfo();
        } else if (what == 90) {
            //微信提现
            Bundle bundle = new Bundle();
            bundle.putString("flowAmount", flowAmount);
            bundle.putInt("withdrawType", currentWithDrawType);
            bundle.putString("wechatNick", mWechatInfoVO.nickname);
            startActivity(WithdrawResultActivity.class, bundle);
            present.getVipGroupLeaderInfo();
        } else if (what == 92) {
            //汇付银行卡提现
            Bundle bundle = new Bundle();
            bundle.putString("flowAmount", flowAmount);
            bundle.putString("bankCardName", huifuInfo.nickname);
            bundle.putString("bankCard", huifuInfo.nickname);
            bundle.putInt("withdrawType", currentWithDrawType);
            startActivity(WithdrawResultActivity.class, bundle);
            present.getVipGroupLeaderInfo();
        } else if (what == 10) {
            // Refreshes the balance and shows the tips dialog, using the same refresh as after a
            // withdrawal.
            present.getVipGroupLeaderInfo();
            showTipsDialog();
        } else if (what == 0) {
            // Any non-empty string payload is shown as a toast; other payload types are ignored.
            if (data instanceof String) {
                String message = (String) data;
                if (!TextUtils.isEmpty(message)) {
                    CustomToast.show(this, message, 2);
                }
            }
        } else if (what == 16) {
            //绑定微信
            if (data == null) {
                ToastUtils.showShort("绑定失败");
                return;
            }
            if (data instanceof BindWechatBean) {
                showToast("绑定成功");
                BindWechatBean bean = (BindWechatBean) data;
                // Builds the local account from only the id and nickname, so realName stays empty
                // and realName() will ask for it once the threshold is reached.
                mWechatInfoVO = new WithdrawCouponAndMoney.WechatInfoVO();
                mWechatInfoVO.id = bean.id;
                mWechatInfoVO.nickname = bean.nickname;
                updateWechatInfo(mWechatInfoVO);
            }
        } else if (what == 17) {
            showToast("已解绑");
            // Clears the local WeChat account so the next tap on tvWechat starts binding again.
            mWechatInfoVO = null;
            updateWechatInfo(mWechatInfoVO);
        } else if (what == 18) {
            showToast("已解绑");
            // Clears the E_RMB account so tvERMB offers binding again.
            this.ermbInfo = null;
            updateErmbInfo(ermbInfo);
        }
    }

    /**
     * Actions from the bank list dialog: 2 opens the add-card page, 0 deletes the card by id, 1
     * makes the tapped card the one used for bank withdrawals.
     */
    @Override
    public void onAction(int actionType, BankCard bankCard, int position) {
        if (actionType == 2) {//添加银行卡
            startActivity(AddBankCardActivity.class, null);
        } else if (actionType == 0) {//删除银行卡
            present.deleteVipBank(bankCard.getId());
        } else if (actionType == 1) {//选中银行卡
            this.bankCard = bankCard;
            setBankCard();
        }
    }

    /**
     * Switches to coupon mode and clears every money grid's selection, so one choice is active
     * across all grids.
     */
    @Override
    public void onCouponSelected(WithdrawCouponAndMoney.BuyNoteVO.BuyNote coupon) {
        tvWithdraw.setEnabled(true);
        this.coupon = coupon;
        currentWithDrawType = 2;
        // A leftover amount is cleared, since a coupon submission does not use flowAmount.
        if (!TextUtils.isEmpty(flowAmount)) {
            flowAmount = null;
        }
        moneyAdapter.setSelectIndex(-1);
        wechatMoneyAdapter.setSelectIndex(-1);
        eRMBMoneyAdapter.setSelectIndex(-1);
        huifuMoneyAdapter.setSelectIndex(-1);
    }

    /**
     * Each money callback sets its channel type, stores the tier amount in flowAmount, drops any
     * coupon and clears the other grids' selections.
     */
    @Override
    public void onMoneySelected(String flowAmount) {
        currentWithDrawType = 0;
        tvWithdraw.setEnabled(true);
        this.flowAmount = flowAmount;
        if (coupon != null) {
            coupon = null;
            couponsAdapter.setSelectIndex(-1);
        }
        wechatMoneyAdapter.setSelectIndex(-1);
        eRMBMoneyAdapter.setSelectIndex(-1);
        huifuMoneyAdapter.setSelectIndex(-1);
    }

    /**
     * Same as a bank tier but selects the WeChat channel, type 1.
     */
    @Override
    public void onWechatSelected(String flowAmount) {
        currentWithDrawType = 1;
        tvWithdraw.setEnabled(true);
        this.flowAmount = flowAmount;
        if (coupon != null) {
            coupon = null;
            couponsAdapter.setSelectIndex(-1);
        }
        moneyAdapter.setSelectIndex(-1);
        eRMBMoneyAdapter.setSelectIndex(-1);
        huifuMoneyAdapter.setSelectIndex(-1);
    }

    /**
     * Same pattern for the E_RMB channel, type 3.
     */
    @Override
    public void onERMBSelected(String flowAmount) {
        currentWithDrawType = 3;
        tvWithdraw.setEnabled(true);
        this.flowAmount = flowAmount;
        if (coupon != null) {
            coupon = null;
            couponsAdapter.setSelectIndex(-1);
        }
        moneyAdapter.setSelectIndex(-1);
        wechatMoneyAdapter.setSelectIndex(-1);
        huifuMoneyAdapter.setSelectIndex(-1);
    }

    /**
     * Huifu is the only tier callback that also clears the custom amount field, and resetEditText
     * detaches the watcher first so the Huifu selection just made survives.
     */
    @Override
    public void onHuiFuSelected(String flowAmount) {
        currentWithDrawType = 4;
        tvWithdraw.setEnabled(true);
        this.flowAmount = flowAmount;
        if (coupon != null) {
            coupon = null;
            couponsAdapter.setSelectIndex(-1);
        }
        moneyAdapter.setSelectIndex(-1);
        eRMBMoneyAdapter.setSelectIndex(-1);
        wechatMoneyAdapter.setSelectIndex(-1);
        resetEditText();
    }

    /**
     * Shows the balance in the header and in the tip line, with the server's minimum-amount text
     * added after the "元" unit; it does nothing until leader data has arrived.
     */
    private void setGroupLeader(WithdrawCouponAndMoney withdrawCouponAndMoney) {
        if (groupLeader != null) {
            tvBalance.setText(groupLeader.getFormatBalance());
            SpanUtils.with(tv_balance_tip).append("当前余额").append(groupLeader.getFormatBalance()).setForegroundColor(getResources().getColor(R.color.main)).append("元").append(withdrawCouponAndMoney.getMinWithdrawAmount()).create();
        }
    }

    /**
     * Shows the card as its short name plus the last four digits, e.g. a 16-digit card ending in
     * 1234 gives substring(12) and "Name(1234)"; the card number must be at least four characters
     * long.
     */
    private void setBankCard() {
        if (bankCard != null) {
            tvBankCard.setText(String.format("%s(%s)", bankCard.getBankShort(), bankCard.getBankCard().substring(bankCard.getBankCard().length() - 4)));
        } else {
            tvBankCard.setText("请先添加收款账号");
        }
    }

    /**
     * Server threshold compared with flowAmount in realName; reaching it requires a real name
     * before a WeChat withdrawal.
     */
    private long wechatRealNameAmount;//金额阈值

    /**
     * Rebuilds every grid from a fresh withdraw-list reply, first clearing all selections and the
     * typed amount so no stale choice survives a refresh.
     */
    private void setWithdrawCouponAndMoney(WithdrawCouponAndMoney withdrawCouponAndMoney) {
        coupon = null;
        flowAmount = null;
        moneyAdapter.setSelectIndex(-1);
        wechatMoneyAdapter.setSelectIndex(-1);
        couponsAdapter.setSelectIndex(-1);
        eRMBMoneyAdapter.setSelectIndex(-1);
        huifuMoneyAdapter.setSelectIndex(-1);

        resetEditText();

        if (withdrawCouponAndMoney != null) {
            tvWithdraw.setEnabled(true);
            couponsAdapter.setList(withdrawCouponAndMoney.getBuyNoteVO().getBuyNoteList());
            moneyAdapter.setList(withdrawCouponAndMoney.getWithdrawAmountList());
            wechatMoneyAdapter.setList(withdrawCouponAndMoney.wechatWithdrawAmountList);

            eRMBMoneyAdapter.setList(withdrawCouponAndMoney.ermbWithdrawAmountList);
            huifuMoneyAdapter.setList(withdrawCouponAndMoney.huifuWithdrawAmountList);

            // A channel's section is hidden whenever the server sends no tiers for it.
            groupBank.setVisibility(moneyAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
            groupWechat.setVisibility(wechatMoneyAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
            groupErmb.setVisibility(eRMBMoneyAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
            groupHuifu.setVisibility(huifuMoneyAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
            //银行提现自定义
            if (withdrawCouponAndMoney.getWithdrawCustom() == 0) {
                layout_edit.setVisibility(View.GONE);
            } else {
                layout_edit.setVisibility(View.VISIBLE);
            }
            //更新余额信息
            setGroupLeader(withdrawCouponAndMoney);
            // Account info is taken from the same reply, so bindings made elsewhere show up here
            // after each refresh.
            mWechatInfoVO = withdrawCouponAndMoney.wechatInfo;
            huifuInfo = withdrawCouponAndMoney.huifuInfo;
            ermbInfo = withdrawCouponAndMoney.ermbInfo;
            wechatRealNameAmount = withdrawCouponAndMoney.getWechatRealNameAmount();
            updateTopTip(huifuInfo);
            updateWechatInfo(withdrawCouponAndMoney.wechatInfo);
            updateErmbInfo(withdrawCouponAndMoney.ermbInfo);
            updateHuifuInfo(withdrawCouponAndMoney.huifuInfo);

            // Preselects the first item by priority: coupon, then WeChat, E_RMB, Huifu, and bank
            // last, so the button always has a valid choice after loading.
            if (!couponsAdapter.getData().isEmpty()) {
                currentWithDrawType = 2;
                couponsAdapter.setSelectIndex(0);
                coupon = couponsAdapter.getItem(0);
                moneyAdapter.setSelectIndex(-1);
                wechatMoneyAdapter.setSelectIndex(-1);
                eRMBMoneyAdapter.setSelectIndex(-1);
                huifuMoneyAdapter.setSelectIndex(-1);
            } else if (!wechatMoneyAdapter.getData().isEmpty()) {
                currentWithDrawType = 1;
                wechatMoneyAdapter.setSelectIndex(0);
                flowAmount = wechatMoneyAdapter.getItem(0);
                couponsAdapter.setSelectIndex(-1);
                moneyAdapter.setSelectIndex(-1);
                eRMBMoneyAdapter.setSelectIndex(-1);
                huifuMoneyAdapter.setSelectIndex(-1);
            } else if (!eRMBMoneyAdapter.getData().isEmpty()) {
                currentWithDrawType = 3;
                eRMBMoneyAdapter.setSelectIndex(0);
                flowAmount = eRMBMoneyAdapter.getItem(0);
                couponsAdapter.setSelectIndex(-1);
                moneyAdapter.setSelectIndex(-1);
                wechatMoneyAdapter.setSelectIndex(-1);
                huifuMoneyAdapter.setSelectIndex(-1);
            } else if (!huifuMoneyAdapter.getData().isEmpty()) {
                currentWithDrawType = 4;
                huifuMoneyAdapter.setSelectIndex(0);
                flowAmount = huifuMoneyAdapter.getItem(0);
                couponsAdapter.setSelectIndex(-1);
                moneyAdapter.setSelectIndex(-1);
                wechatMoneyAdapter.setSelectIndex(-1);
                eRMBMoneyAdapter.setSelectIndex(-1);
            } else if (!moneyAdapter.getData().isEmpty()) {
                currentWithDrawType = 0;
                moneyAdapter.setSelectIndex(0);
                flowAmount = moneyAdapter.getItem(0);
                couponsAdapter.setSelectIndex(-1);
                wechatMoneyAdapter.setSelectIndex(-1);
                eRMBMoneyAdapter.setSelectIndex(-1);
                huifuMoneyAdapter.setSelectIndex(-1);
            }
            helpDialog.setData(withdrawCouponAndMoney.getBuyNoteVO());
        } else {
            // A null reply disables withdrawing and hides every section; only the coupon and bank
            // lists are emptied.
            tvWithdraw.setEnabled(false);
            groupCoupons.setVisibility(View.GONE);
            groupBank.setVisibility(View.GONE);
            groupWechat.setVisibility(View.GONE);
            groupErmb.setVisibility(View.GONE);
            groupHuifu.setVisibility(View.GONE);
            couponsAdapter.setList(null);
            moneyAdapter.setList(null);
        }
    }

    /**
     * A null Huifu account leaves the banner unchanged, and a null status hides it; statuses 1 and
     * 3 offer a fix button, status 2 offers details, and any other status hides the banner.
     */
    private void updateTopTip(WithdrawCouponAndMoney.HuifuInfoVo huifuInfo) {
        if (huifuInfo == null) return;
        if (huifuInfo.status == null) {
            mLlTopTip.setVisibility(View.GONE);
            return;
        }
        mLlTopTip.setVisibility(View.VISIBLE);
        mTvTopTip.setText(huifuInfo.getStatus().getErrMsg());
        if (huifuInfo.status.getStatus() == 1) {
            mTvTopBtn.setText("去修改");
            // The click handler is registered again on each refresh so it shows the dialog for the
            // current status.
            AppUtils.preventRepeatedClick(mTvTopBtn, v -> {
                showTopStatusDialog("温馨提示", "您上传的身份证或银行卡正反面\n图片不规范，请重新上传", "核实并更正");
            });
        } else if (huifuInfo.status.getStatus() == 2) {
            mTvTopBtn.setText("查看详情");
            AppUtils.preventRepeatedClick(mTvTopBtn, v -> {
                showTopStatusDialog("温馨提示", "平台工作人员将在1个工作日内\n审核您的信息，请耐心等待", "我知道了");
            });
        } else if (huifuInfo.status.getStatus() == 3) {
            mTvTopBtn.setText("去修改");
            AppUtils.preventRepeatedClick(mTvTopBtn, v -> {
                showTopStatusDialog("温馨提示", "您编辑的提现资料有误\n请更正后重新提交", "核实并更正");
            });
        } else {
            mLlTopTip.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Shared status dialog: the left button opens a call dialog for the fixed service number, and
     * the right one either dismisses or opens the Huifu page in modify mode.
     */
    private void showTopStatusDialog(String title, String des, String rightBtnStr) {
        CommonDialog dialog = new CommonDialog(WithDrawActivity.this);
        dialog.setTitleContent(title, des, 17);
        dialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT_GRADIENT);
        dialog.setButton("联系客服", rightBtnStr);
        dialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
            @Override
            public void leftClick() {
                CallDialog.newInstance("4000000000").show(getSupportFragmentManager());
            }
        });
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                // The "我知道了" label doubles as the mode flag, so a status that only informs does
                // not lead to the edit page.
                if ("我知道了".equals(rightBtnStr)) {
                    dialog.dismiss();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "modify");
                    startActivity(HfAddBankCardActivity.class, bundle);
                }
            }
        });
        // Touching outside closes the dialog, but the back key does not.
        dialog.show(new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(false));
    }

    /**
     * Once a Huifu account exists, its label shows the nickname and stops acting as an add button,
     * with its arrow drawables removed.
     */
    private void updateHuifuInfo(WithdrawCouponAndMoney.HuifuInfoVo huifuInfo) {
        if (huifuInfo == null) return;
        tvHuifuBankCard.setText(huifuInfo.nickname);
        tvHuifuBankCard.setEnabled(false);
        tvHuifuBankCard.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Shows the E_RMB nickname, or an add prompt when no account is bound.
     */
    private void updateErmbInfo(WithdrawCouponAndMoney.ERMBInfo ermbInfo) {
        if (ermbInfo == null) {
            tvERMB.setText("请先添加收款账号");
        } else {
            tvERMB.setText(ermbInfo.nickname);
        }
    }

    private WithdrawCouponAndMoney.HuifuInfoVo huifuInfo;

    private MoneyAdapter eRMBMoneyAdapter;
    private RecyclerView recycler_view_ermb;
    private Group groupWechat;
    private Group groupErmb;
    private WithdrawCouponAndMoney.ERMBInfo ermbInfo;
    private MoneyAdapter huifuMoneyAdapter;//汇付
    private RecyclerView recyclerHuifuMoney;
    private Group groupHuifu;
    private Group groupBank;
    private ConstraintLayout layout_edit;

    /**
     * 输入的提现金额
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Turns typed yuan into flowAmount by multiplying by 100, e.g. "12.5" becomes 1250; the
        // tier selection cleared here is Huifu's alone, and currentWithDrawType keeps whatever was
        // last chosen.
        @Override
        public void afterTextChanged(Editable s) {
            huifuMoneyAdapter.setSelectIndex(-1);
            String s1 = s.toString();
            // A leading dot becomes "0.", e.g. ".5" becomes "0.5"; setting the text runs this
            // watcher again with the corrected value.
            if (s1.startsWith(".")) {
                amountEditText.setText(String.format("0%s", s1));
                amountEditText.setSelection(amountEditText.getText().length());
            } else {
                try {
                    double amount = Double.parseDouble(s1);
                    // A zero amount such as "0" or "0.00" keeps the button disabled.
                    tvWithdraw.setEnabled(amount == 0 ? false : true);
                    flowAmount = DecimalUtils.stripTrailingZeros(DecimalUtils.mul(amount, 100.0));
                } catch (NumberFormatException | NullPointerException e) {
                    tvWithdraw.setEnabled(false);
                }

            }
        }
    };

    /**
     * Detaches the watcher while clearing, since an empty string would otherwise disable the
     * button and clear the Huifu selection.
     */
    private void resetEditText() {
        amountEditText.removeTextChangedListener(textWatcher);
        amountEditText.setText("");
        amountEditText.clearFocus();
        amountEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Removes the watcher when the screen is destroyed, since the field keeps a reference to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        amountEditText.removeTextChangedListener(textWatcher);
    }

    private TipsDialog tipsDialog;

    /**
     * 显示提示弹框
     */
    private void showTipsDialog() {
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(this);
        }
        tipsDialog.show();
    }

}
