/*
 * Shows a confirmation step either for joining an existing play activity or for confirming a new
 * activity order, as chosen by confirmMode in the fragment arguments. bindView reads the
 * arguments, plus a cached PlayConfirmEty in order mode, and then shows or hides the menu, coupon
 * and pay rows. Where pay rows appear, queryPayMethodList asks the shop's pay methods, and the
 * reply decides whether the second pay row shows. The chosen coupon and pay-platform code live in
 * selectCouponsBean and currentPayPlat, which the confirm button reads to build the join or settle
 * request. When a reply says payment is due, the amount less the coupon discount is handed to
 * NJPayActivity.
 */
package com.belbeto.member.pinplay.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.base.bean.PayMethodBean;
import com.belbeto.member.cart.CouponPlayListDialog;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.ActJoinBean;
import com.belbeto.member.pinplay.bean.CouponChooseVOBean;
import com.belbeto.member.pinplay.bean.CreateActBean;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.PlayConfirmEty;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.function.Predicate;

import java.math.BigDecimal;
import java.util.List;

public class PlayConfirmDialog extends BaseCommonDialog implements View.OnClickListener, IPresenterListener {
    /**
     * Values for the confirmMode argument: JOIN reads PinPlayDetailBean and calls playVipActJoin
     * on confirm, while ORDER reads the cached PlayConfirmEty and calls settingCombo.
     */
    public static final int PLAY_CONFIRM_JOIN = 0;
    public static final int PLAY_CONFIRM_ORDER = 1;
    private NoDoubleClickImageView ivClose;
    private ConstraintLayout clMenu;
    private ImageView ivMenuCover;
    private TextView tvMenuName;
    private TextView tvPrice;
    private LinearLayout llPlayNum;
    private TextView tvPlayNum;
    private LinearLayout llPayMode;
    private TextView tvPlayMode;
    private LinearLayout llCoupon;
    private TextView tvCoupon;
    private ConstraintLayout llPayWay;
    private View viewBottomLine;
    private LinearLayout llBottom;
    private TextView tvPayNumAndCoupon;
    private NoDoubleClickTextView tvConfirm;
    private BoldTextView tvTitle;
    private ImageView ivPayWx;
    private ImageView ivPayAli;
    private ConstraintLayout llPayWayAli;
    private PlayConfirmDialogListener listener;
    private PlayPresenter playPresenter;

    /**
     * Coupon the user has chosen, or null. It is set from a preselected coupon in showCouponView
     * or from CouponPlayListDialog, and its discountAmount is taken off the payable amount on
     * every payment path.
     */
    private CouponsBean selectCouponsBean;
    /**
     * Pay-platform code handed to PayEtyUtil.createPlay. It starts as "09", the code tied to the
     * llPayWay row, and selectPayPlat switches it between "09" and "03".
     */
    private String currentPayPlat = "09";
    private CreateConfirmBean createConfirmBean;
    private MywalletPresenter mywalletPresenter;
    private PinPlayDetailBean pinPlayDetailBean;
    private PlayConfirmEty playConfirmEty;
    private int confirmMode;

    public int getLayoutRes() {
        return R.layout.dialog_play_confirm;
    }

    public void setListener(PlayConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Join-mode factory. bindView reads pinPlayDetailBean back only when confirmMode is
     * PLAY_CONFIRM_JOIN.
     */
    public static PlayConfirmDialog newInstance(int confirmMode, PinPlayDetailBean pinPlayDetailBean, CreateConfirmBean createConfirmBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("confirmMode", confirmMode);
        bundle.putSerializable("pinPlayDetailBean", pinPlayDetailBean);
        bundle.putSerializable("createConfirmBean", createConfirmBean);
        PlayConfirmDialog dialog = new PlayConfirmDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Order-mode factory. bindView then reads head count, pay type and ids from CacheHelp's
     * PlayConfirmEty instead of the arguments, so that cache must be filled before the dialog is
     * shown.
     */
    public static PlayConfirmDialog newInstance(int confirmMode, CreateConfirmBean createConfirmBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("confirmMode", confirmMode);
        bundle.putSerializable("createConfirmBean", createConfirmBean);
        PlayConfirmDialog dialog = new PlayConfirmDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void bindView(View view) {
        // Both presenters report back through onRemoteDataCallBack on this dialog and are tied to
        // its lifecycle.
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        mywalletPresenter = new MywalletPresenter(getContext(), getLifecycle(), this);
        // A missing argument means join mode.
        confirmMode = getArguments().getInt("confirmMode", PLAY_CONFIRM_JOIN);
        createConfirmBean = (CreateConfirmBean) getArguments().getSerializable("createConfirmBean");
        if (confirmMode == PLAY_CONFIRM_JOIN) {
            pinPlayDetailBean = (PinPlayDetailBean) getArguments().getSerializable("pinPlayDetailBean");
        }

        tvTitle = view.findViewById(R.id.tvTitle);
        ivClose = view.findViewById(R.id.ivClose);
        clMenu = view.findViewById(R.id.clMenu);
        ivMenuCover = view.findViewById(R.id.ivMenuCover);
        tvMenuName = view.findViewById(R.id.tvMenuName);
        tvPrice = view.findViewById(R.id.tvPrice);
        llPlayNum = view.findViewById(R.id.llPlayNum);
        tvPlayNum = view.findViewById(R.id.tvPlayNum);
        llPayMode = view.findViewById(R.id.llPayMode);
        tvPlayMode = view.findViewById(R.id.tvPlayMode);
        llCoupon = view.findViewById(R.id.llCoupon);
        tvCoupon = view.findViewById(R.id.tvCoupon);
        llPayWay = view.findViewById(R.id.llPayWay);
        llPayWayAli = view.findViewById(R.id.llPayWayAli);
        viewBottomLine = view.findViewById(R.id.viewBottomLine);
        llBottom = view.findViewById(R.id.llBottom);
        tvPayNumAndCoupon = view.findViewById(R.id.tvPayNumAndCoupon);
        tvConfirm = view.findViewById(R.id.tvConfirm);
        ivPayWx = view.findViewById(R.id.ivPayWx);
        ivPayAli = view.findViewById(R.id.ivPayAli);
        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        llPayWay.setOnClickListener(this);
        llPayWayAli.setOnClickListener(this);
        // There are four layouts. A join without a menu (relaComboFlag 0) shows only head count
        // and pay type. A join with a menu and payMethodType 1 adds the menu, coupon and pay rows.
        // Any other join shows the menu but no coupon or payment. Order mode shows all rows.
        if (confirmMode == PLAY_CONFIRM_JOIN) {
            if (pinPlayDetailBean.relaComboFlag == 0) {
                clMenu.setVisibility(View.GONE);
                llCoupon.setVisibility(View.GONE);
                llPayWay.setVisibility(View.GONE);
                tvPayNumAndCoupon.setVisibility(View.GONE);
                tvConfirm.setText("确认加入");
                tvPlayNum.setText(pinPlayDetailBean.limitNum + "人");
                tvPlayMode.setText(pinPlayDetailBean.getPayTypeStr());
                // With the payable-amount text hidden, the confirm button takes the whole bottom
                // row through weight 1 and width 0.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvConfirm.getLayoutParams();
                params.weight = 1;
                params.width = 0;
                tvConfirm.setLayoutParams(params);
            } else {
                updateMenuInfoView(pinPlayDetailBean.playComboInfoVO);
                if (pinPlayDetailBean.payMethodType == 1) {
                    clMenu.setVisibility(View.VISIBLE);
                    llPayWay.setVisibility(View.VISIBLE);
                    // The pay-method reply in onRemoteDataCallBack decides whether the second pay
                    // row becomes visible.
                    queryPayMethodList();
                    llCoupon.setVisibility(View.VISIBLE);
                    tvPlayNum.setText(pinPlayDetailBean.limitNum + "人");
                    tvPlayMode.setText(pinPlayDetailBean.getPayTypeStr());
                    llCoupon.setOnClickListener(this);
                    showCouponView();
                } else {
                    llCoupon.setVisibility(View.GONE);
                    llPayWay.setVisibility(View.GONE);
                    tvPayNumAndCoupon.setVisibility(View.GONE);
                    tvConfirm.setText("确认加入");
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvConfirm.getLayoutParams();
                    params.weight = 1;
                    params.width = 0;
                    tvConfirm.setLayoutParams(params);
                    tvPlayNum.setText(pinPlayDetailBean.limitNum + "人");
                    tvPlayMode.setText(pinPlayDetailBean.getPayTypeStr());
                }
            }
        } else {
            clMenu.setVisibility(View.VISIBLE);
            llPayWay.setVisibility(View.VISIBLE);
            queryPayMethodList();
            llCoupon.setVisibility(View.VISIBLE);
            // Order mode takes head count, pay type and the ids sent on confirm from the cached
            // PlayConfirmEty. A payMethodType of 1 is labelled AA, and any other value is labelled
            // as the host paying.
            playConfirmEty = CacheHelp.instance().getPlayConfirmEty();
            tvPlayNum.setText(playConfirmEty.limitNum + "人");
            tvPlayMode.setText(playConfirmEty.payMethodType == 1 ? "AA制" : "团长请客");
            tvTitle.setText("确认订单");
            llCoupon.setOnClickListener(this);
            updateMenuInfoView(createConfirmBean.playCombo);
            showCouponView();
        }
    }

    /**
     * Returns without a request when there is no CreateConfirmBean or its shopId is empty, so no
     * pay-method reply follows.
     */
    private void queryPayMethodList() {
        if (createConfirmBean == null || TextUtils.isEmpty(createConfirmBean.shopId)) {
            return;
        }
        playPresenter.queryPayMethodList(createConfirmBean.shopId);
    }

    /**
     * Fills the menu card with three parts. The cover image is loaded with rounding 8, and the
     * name carries the suggested head count. The price line shows the group price at 20dp,
     * followed by the full combo price struck through at 10dp.
     */
    private void updateMenuInfoView(MenuBean value) {
        clMenu.setVisibility(View.VISIBLE);
        GlideUtil.loadRounded(getContext(), ivMenuCover, UrlUtil.getConverImageUrl(value.url), 8);
        tvMenuName.setText(value.comboName + "(" + value.suggestNum + "人)");

        SpanUtils.with(tvPrice).append("￥").setFontSize(SizeUtils.dp2px(12))
                .setForegroundColor(getResources().getColor(R.color.color_2e3238))
                .append(BigDecimalUtil.getInstance().showPrice(value.pinPrice)).setFontSize(SizeUtils.dp2px(20))
                .setForegroundColor(getResources().getColor(R.color.color_2e3238))
                .append("￥" + BigDecimalUtil.getInstance().showPrice(value.comboTotalPrice)).setFontSize(SizeUtils.dp2px(10))
                .setForegroundColor(getResources().getColor(R.color.color_662e3238))
                .setStrikethrough()
                .create();
    }

    /**
     * Sets the starting coupon state from couponChooseVO. A couponAvailableFlag of 0 shows none
     * usable. A non-empty couponRelaId becomes selectCouponsBean, with discountAmount copied into
     * both discountAmount and couponPrice. Otherwise the count of usable coupons is shown. With no
     * couponChooseVO it returns early, leaving the payable text untouched.
     */
    private void showCouponView() {
        if (createConfirmBean.couponChooseVO == null) {
            return;
        }
        CouponsBean couponsBean = null;
        CouponChooseVOBean couponChooseVOBean = createConfirmBean.couponChooseVO;
        if (couponChooseVOBean.couponAvailableFlag == 0) {
            tvCoupon.setText("暂无可用");
            tvCoupon.setTextColor(getResources().getColor(R.color.color_662e3238));
        } else if (!TextUtils.isEmpty(couponChooseVOBean.couponRelaId)) {
            couponsBean = new CouponsBean();
            couponsBean.discountAmount = couponChooseVOBean.discountAmount;
            couponsBean.vipCouponId = couponChooseVOBean.couponRelaId;
            couponsBean.couponPrice = couponChooseVOBean.discountAmount;
            selectCouponsBean = couponsBean;
        } else {
            tvCoupon.setText(String.format("有%s张可用", couponChooseVOBean.availableNum));
            tvCoupon.setTextColor(getResources().getColor(R.color.color_1dd2c6));
        }
        // When couponsBean is null, cacluateCoupon rewrites tvCoupon from availableNum, so its
        // text is what finally shows.
        cacluateCoupon(couponsBean);
    }

    /**
     * Recomputes the coupon label and the payable-amount text. The price starts as
     * createConfirmBean.amount. With a coupon whose discountAmount is positive, it becomes amount
     * minus discount: amount 5000 and discount 1000 give "4000", which showPrice then formats. A
     * zero or negative discount shows -¥0.00 and leaves the price at amount.
     */
    private void cacluateCoupon(CouponsBean couponsBean) {
        if (createConfirmBean.couponChooseVO == null) {
            return;
        }
        String price = new BigDecimal(createConfirmBean.amount).toString();
        if (couponsBean == null) {
            if (createConfirmBean.couponChooseVO.availableNum <= 0) {
                tvCoupon.setText("暂无可用");
                tvCoupon.setTextColor(getResources().getColor(R.color.color_662e3238));
            } else {
                tvCoupon.setText(String.format("有%s张可用", createConfirmBean.couponChooseVO.availableNum));
                tvCoupon.setTextColor(getResources().getColor(R.color.color_1dd2c6));
            }
        } else {
            if (couponsBean.discountAmount <= 0) {
                tvCoupon.setText("-¥0.00");
            } else {
                BigDecimal bigDecimal = new BigDecimal(createConfirmBean.amount);
                BigDecimal subtract = bigDecimal.subtract(new BigDecimal(couponsBean.discountAmount));
                price = subtract.toString();
                tvCoupon.setText(String.format("-¥%s", BigDecimalUtil.getInstance().showPrice(couponsBean.discountAmount)));
            }
            tvCoupon.setTextColor(getResources().getColor(R.color.color_fa4377));
        }
        // The payable text is rebuilt in full on each call, so a new coupon choice replaces the
        // old figures rather than adding to them.
        SpanUtils spanUtils = SpanUtils.with(tvPayNumAndCoupon).append("应付 ").setFontSize(SizeUtils.dp2px(12))
                .append("¥").setFontSize(SizeUtils.dp2px(14)).setForegroundColor(getResources().getColor(R.color.color_1dd2c6))
                .append(BigDecimalUtil.getInstance().showPrice(price)).setForegroundColor(getResources().getColor(R.color.color_1dd2c6))
                .setFontSize(SizeUtils.dp2px(24));
        // The saved-amount line appears only when a coupon is chosen. couponPrice selects which
        // line is used, and discountAmount supplies the figure; for a preselected coupon both hold
        // the same value.
        if (couponsBean != null) {
            if (couponsBean.couponPrice > 0) {
                spanUtils.append("\n已优惠 ¥" + BigDecimalUtil.getInstance().showPrice(couponsBean.discountAmount));
            } else {
                spanUtils.append("\n已优惠 ¥0.00");
            }
        }
        spanUtils.create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.llCoupon:
                showChooseCouponDialog();
                break;
            case R.id.llPayWay:
                selectPayPlat("09");
                break;
            case R.id.llPayWayAli:
                selectPayPlat("03");
                break;
            case R.id.tvConfirm:
                // Order mode sends the activity id, the combo id and any chosen coupon id to
                // settingCombo. This branch does not start payment itself; onRemoteDataCallBack
                // does that for action 35 replies.
                if (confirmMode == PLAY_CONFIRM_ORDER) {
                    JSONObject jsonObject = new JSONObject();
                    if (selectCouponsBean != null) {
                        jsonObject.put("couponRelaId", selectCouponsBean.vipCouponId);
                    }
                    jsonObject.put("actId", playConfirmEty.playVipActId);
                    jsonObject.put("comboId", playConfirmEty.playComboId);
                    playPresenter.settingCombo(jsonObject);
                } else {
                    // Join mode sends the activity id and the chosen coupon. A payFlag of 0 means
                    // no payment is due: the dialog closes with a toast that depends on
                    // needAuditFlag, and it posts refresh_play_detail so observers reload the
                    // detail.
                    playPresenter.playVipActJoin(pinPlayDetailBean.id, selectCouponsBean, new IPlayListener.IPlayVipActJoin() {
                        @Override
                        public void onSuccess(ActJoinBean value) {
                            if (value.payFlag == 0) {
                                if (pinPlayDetailBean.needAuditFlag == 0) {
                                    CustomToast.showToast(getContext(), "加入成功");
                                } else {
                                    //需要审核
                                    CustomToast.showToast(getContext(), "已提交加入申请，等待团长接受");
                                }
                                dismiss();
                                //刷新详情接口
                                LiveEventBus.get("refresh_play_detail").post("");
                            } else {
                                // The amount is pinPrice parsed as a long, reduced by the selected
                                // coupon's discountAmount as in order mode. Long.parseLong throws
                                // NumberFormatException if pinPrice is not a plain integer string.
                                // The dialog stays open while the payment page starts.
                                long amount = Long.parseLong(pinPlayDetailBean.playComboInfoVO.pinPrice);
                                if (selectCouponsBean != null) {
                                    amount = amount - selectCouponsBean.discountAmount;
                                }
                                // createPlay receives the current pay-platform code, the fixed
                                // values 5 and 1, the activity and order ids from the reply, the
                                // net amount and the combo's shopId.
                                PayEty payEty = PayEtyUtil.createPlay(currentPayPlat, 5, 1, value.actId,
                                        value.orderId, amount,
                                        pinPlayDetailBean.playComboInfoVO.shopId, true);
                                NJPayActivity.start(getContext(), payEty);
                            }
                        }

                        @Override
                        public void onFail(int code, String message) {

                        }
                    });
                }
                break;
            default:
        }
    }

    /**
     * Stores the code and flips the two check icons. Any code other than "09" marks the second row
     * as checked.
     */
    private void selectPayPlat(String currentPayPlat) {
        this.currentPayPlat = currentPayPlat;
        if (currentPayPlat.equals("09")) {
            ivPayWx.setImageResource(R.drawable.icon_play_cb_checked);
            ivPayAli.setImageResource(R.drawable.icon_play_cb_unchecked);
        } else {
            ivPayWx.setImageResource(R.drawable.icon_play_cb_unchecked);
            ivPayAli.setImageResource(R.drawable.icon_play_cb_checked);
        }
    }

    /**
     * Opens the coupon list with the server's couponChooseVO and the current choice. On confirm,
     * the returned coupon, which may be null, replaces selectCouponsBean and the totals are
     * recomputed.
     */
    private void showChooseCouponDialog() {
        CouponPlayListDialog dialog = CouponPlayListDialog.newInstance(3,
                createConfirmBean.couponChooseVO, selectCouponsBean);
        dialog.addOnClickListener(new CouponPlayListDialog.IOnConfirmListener() {
            @Override
            public void click(CouponsBean couponsBean) {
                selectCouponsBean = couponsBean;
                cacluateCoupon(selectCouponsBean);
            }
        });
        dialog.show(getChildFragmentManager());
    }

    @Override
    public void onRemoteDataCallBack(int action, Object obj) {
        // Action 35 carries a CreateActBean. With payFlag 1 it starts payment for
        // createConfirmBean.amount less the chosen coupon's discount, so 3000 with a 500 discount
        // pays 2500. The shop id is the combo's shopId, or an empty string when playCombo is null.
        if (action == 35) {
            if (obj == null) {
                return;
            }
            CreateActBean value = (CreateActBean) obj;
            if (value.payFlag == 1) {
                String shopId = createConfirmBean.playCombo != null ? createConfirmBean.playCombo.shopId : "";
                int amount = createConfirmBean.amount;
                if (selectCouponsBean != null) {
                    amount = amount - selectCouponsBean.discountAmount;
                }
                PayEty payEty = PayEtyUtil.createPlay(currentPayPlat, 5, 1, value.actId
                        , value.orderId, amount, shopId, true);
                NJPayActivity.start(getContext(), payEty);
            }
        } else if (action == 20006) {
            if (obj == null) {
                return;
            }
            List<PayMethodBean> value = (List<PayMethodBean>) obj;
            if (value == null && value.isEmpty()) {
                return;
            }
            payMethodBeanList = value;
            long count = value.stream().filter(new Predicate<PayMethodBean>() {
                @Override
                public boolean test(PayMethodBean c) {
                    return c.payMethod.equals("03");
                }
            }).count();
            if (count == 0) {
                return;
            }
            llPayWayAli.setVisibility(View.VISIBLE);
        }
    }

    private List<PayMethodBean> payMethodBeanList;

    /**
     * Notifies the listener before the base class finishes dismissing. This runs for every
     * dismissal, including the close button and a successful join.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (listener != null) {
            listener.onDissmiss();
        }
        super.onDismiss(dialog);
    }

    /**
     * Host callback, set through setListener, that reports when the dialog has closed.
     */
    public interface PlayConfirmDialogListener {
        void onDissmiss();
    }
}
