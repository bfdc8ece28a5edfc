/*
 * Runs a bottom-sheet dialog that confirms a play order before it is published, joined or paid. It
 * rebuilds its state from the argument Bundle in bindView and shows the chosen play type and menu.
 * Depending on type and role, it shows the passed gifts read-only or in an editable gift picker
 * with the coffee wallet balance. When a menu is set it works out the price after any coupon. User
 * choices go back through ConfirmPlayTypePayDialogListener. bindView must read createPlay before
 * initAdapterByType, and initAdapterByType must pick the adapter before updateTipView fills it.
 */
package com.belbeto.member.pinplay.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.cart.CouponPlayListDialog;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.GiftSelectAdapter;
import com.belbeto.member.pinplay.adapter.GiftShowAdapter;
import com.belbeto.member.pinplay.bean.CouponChooseVOBean;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.page.MenuDetailActivity;
import com.belbeto.member.pinplay.view.MenuSelectLayout;
import com.belbeto.member.tool.BigDecimalUtil;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.stream.Collectors;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfirmPlayTypePayDialog extends BaseDialog implements View.OnClickListener, IPresenterListener {
    public boolean isAutoConfirmClose = true;//点击确认按钮是否默认关闭,如果要二次验证设置为false
    private PlayTypeBean topSelectPlayType;
    private PlayPresenter playPresenter;
    private MywalletPresenter mywalletPresenter;
    /**
     * Only the values 2 and 3 are compared anywhere in this class; they choose the adapter, tip
     * text, confirm label and whether confirming checks wish counts.
     */
    private int playType;
    private MenuBean currentSelectMenuBean;//选中的菜单,可以为null
    private TextView tvPlayTypeAndMenu;
    private NoDoubleClickTextView tvConfirm;
    private Group group;
    private Group groupCoupons;
    private RecyclerView recycleView;
    private TextView tvWarmMsg;
    /**
     * Set only in the editable branch of initAdapterByType; exactly one of giftSelectAdapter and
     * adapter is created per dialog.
     */
    private GiftSelectAdapter giftSelectAdapter;
    private GiftShowAdapter adapter;
    private TextView tvWarmTip;
    private boolean isShowWarmMsg;
    private TextView tvMyKFCoin;
    private TextView tvPayNum;
    private FrameLayout flContainer;
    private TextView tvGiftPrice;
    private TextView tvPrecentAddGiftPrice;
    private boolean createPlay = true; //true: 自己发起拼玩,false:参与别人的拼玩
    /**
     * Gifts passed by the caller. In the join-a-wish-list case these same objects become the
     * picker's data and get wishNum stamped on them.
     */
    private ArrayList<GiftBean> selectList;
    private TextView tvCoupon;
    private TextView tvCouponFee;

    /**
     * Supplies amount and couponChooseVO; showCouponView and cacluateCoupon read its fields
     * without a null check.
     */
    private CreateConfirmBean createConfirmBean;

    public void setListener(ConfirmPlayTypePayDialogListener listener) {
        this.listener = listener;
    }

    private ConfirmPlayTypePayDialogListener listener;

    /**
     * selectList is cast rather than copied, so a caller must pass an ArrayList (or null); any
     * other List type throws ClassCastException here.
     */
    public static ConfirmPlayTypePayDialog newInstance(int type, boolean createPlay,
                                                       CreateConfirmBean createConfirmBean,
                                                       PlayTypeBean topSelectPlayType,
                                                       MenuBean currentSelectMenuBean,
                                                       List<GiftBean> selectList) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("createConfirmBean", createConfirmBean);

        bundle.putSerializable("topSelectPlayType", topSelectPlayType);
        bundle.putSerializable("currentSelectMenuBean", currentSelectMenuBean);
        bundle.putBoolean("createPlay", createPlay);
        bundle.putParcelableArrayList("selectList", (ArrayList<? extends Parcelable>) selectList);

        ConfirmPlayTypePayDialog dialog = new ConfirmPlayTypePayDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_play_type_confirm_pay;
    }


    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public void bindView(View v) {
        // Without arguments nothing can be rebuilt, so the dialog closes instead of binding empty
        // views.
        Bundle args = getArguments();
        if (args == null) {
            dismiss();
            return;
        }
        playType = args.getInt("type");

        topSelectPlayType = (PlayTypeBean) args.getSerializable("topSelectPlayType");

        currentSelectMenuBean = (MenuBean) args.getSerializable("currentSelectMenuBean");

        createConfirmBean = (CreateConfirmBean) args.getSerializable("createConfirmBean");
        selectList = args.getParcelableArrayList("selectList");
        // Defaults to creating a play if the flag was not stored.
        createPlay = args.getBoolean("createPlay", true);
        flContainer = v.findViewById(R.id.flContainer);

        tvWarmTip = v.findViewById(R.id.tvWarmTip);
        tvWarmMsg = v.findViewById(R.id.tvWarmMsg);
        tvPayNum = v.findViewById(R.id.tvPayNum);
        tvMyKFCoin = v.findViewById(R.id.tvMyKFCoin);
        tvMyKFCoin.setOnClickListener(this);
        tvPrecentAddGiftPrice = v.findViewById(R.id.tvPrecentAddGiftPrice);
        tvGiftPrice = v.findViewById(R.id.tvGiftPrice);
        tvPlayTypeAndMenu = v.findViewById(R.id.tvPlayTypeAndMenu);
        recycleView = v.findViewById(R.id.recycleView);
        group = v.findViewById(R.id.group);
        groupCoupons = v.findViewById(R.id.groupCoupons);

        tvConfirm = v.findViewById(R.id.tvConfirm);
        tvCoupon = v.findViewById(R.id.tvCoupon);
        tvCouponFee = v.findViewById(R.id.tvCouponFee);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycleView.setLayoutManager(layoutManager);

        v.findViewById(R.id.tvWarmTip).setOnClickListener(this);
        v.findViewById(R.id.ivClose).setOnClickListener(this);
        v.findViewById(R.id.tvConfirm).setOnClickListener(this);
        v.findViewById(R.id.tvCoupon).setOnClickListener(this);
        // Must follow the createPlay read above, because initAdapterByType branches on it.
        initAdapterByType(playType);

        if (createPlay) {
            if (currentSelectMenuBean == null) {
                tvPlayTypeAndMenu.setText("我指定的活动类型");
            } else {
                tvPlayTypeAndMenu.setText("我指定活动的类型及套餐");
            }
        } else {
            if (currentSelectMenuBean == null) {
                tvPlayTypeAndMenu.setText("TA指定的活动类型");
            } else {
                tvPlayTypeAndMenu.setText("TA指定的活动类型及套餐");
            }
        }
        createMenuSelectView();
        // The price and coupon rows appear only when a menu is chosen and either the user creates
        // with type 2 or joins with any type other than 2; every other case only changes the
        // button label.
        if (createPlay) {
            if (playType == 2) {
                if (currentSelectMenuBean == null) {
                    tvConfirm.setText("确认发布");
                } else {
                    tvConfirm.setText("确认支付");
                    group.setVisibility(View.VISIBLE);
                    // No coupon is chosen yet at this point, so the fee line starts hidden;
                    // showCouponView may then redraw the price with a server-chosen coupon
                    // applied.
                    updateTvPayPriceView(BigDecimalUtil.getInstance().showPrice(currentSelectMenuBean.pinPrice), selectCouponsBean);
                    showCouponView();
                }
            } else {
                tvConfirm.setText("确认发布");
            }
        } else {//类型 默认参与
            if (playType == 2) {
                tvConfirm.setText("应约");
            } else {
                if (currentSelectMenuBean == null) {
                    tvConfirm.setText("确认邀约");
                } else {
                    tvConfirm.setText("确认支付");
                    group.setVisibility(View.VISIBLE);
                    updateTvPayPriceView(BigDecimalUtil.getInstance().showPrice(currentSelectMenuBean.pinPrice), selectCouponsBean);
                    showCouponView();
                }
            }
        }
        initObserver();
    }

    /**
     * Shows nothing when the server sent no coupon data. A zero availability flag gives a grey
     * "none" label. A server-chosen coupon id is applied at once; otherwise the available count is
     * shown in red.
     */
    private void showCouponView() {
        if (createConfirmBean.couponChooseVO == null) {
            return;
        }
        groupCoupons.setVisibility(View.VISIBLE);
        CouponChooseVOBean couponChooseVOBean = createConfirmBean.couponChooseVO;
        if (couponChooseVOBean.couponAvailableFlag == 0) {
            tvCoupon.setText("暂无可用优惠券");
            tvCoupon.setTextColor(getResources().getColor(R.color.color_9ea0a4));
            return;
        }
        //auto select coupon
        if (!TextUtils.isEmpty(couponChooseVOBean.couponRelaId)) {
            // Wraps the server's pick in a CouponsBean. couponPrice copies discountAmount so
            // updateTvPayPriceView will show the reduction line.
            CouponsBean couponsBean = new CouponsBean();
            couponsBean.discountAmount = couponChooseVOBean.discountAmount;
            couponsBean.vipCouponId = couponChooseVOBean.couponRelaId;
            couponsBean.couponPrice = couponChooseVOBean.discountAmount;
            selectCouponsBean = couponsBean;
            cacluateCoupon(couponsBean);
        } else {
            tvCoupon.setText(String.format("有%s张可用", couponChooseVOBean.availableNum));
            tvCoupon.setTextColor(getResources().getColor(R.color.color_ff4e4e));
        }
    }

    /**
     * Currently chosen coupon, or null for none. It goes to the coupon list as the preselection
     * and to the listener on confirm.
     */
    private CouponsBean selectCouponsBean;

    /**
     * Starts from the full createConfirmBean.amount and subtracts the coupon's discountAmount only
     * when that discount is positive. For example, an amount of 5000 with a discount of 1200 gives
     * "3800" before showPrice formats it. A null or non-positive discount keeps the full amount
     * and resets the coupon label.
     */
    private void cacluateCoupon(CouponsBean couponsBean) {
        if (createConfirmBean.couponChooseVO == null) {
            return;
        }
        String payAmount = new BigDecimal(createConfirmBean.amount).toString();
        if (couponsBean == null) { //当用户取消选择
            if (createConfirmBean.couponChooseVO.availableNum <= 0) {
                tvCoupon.setText("暂无可用优惠券");
                tvCoupon.setTextColor(getResources().getColor(R.color.color_9ea0a4));
            } else {
                tvCoupon.setText(String.format("有%s张可用", createConfirmBean.couponChooseVO.availableNum));
                tvCoupon.setTextColor(getResources().getColor(R.color.color_ff4e4e));
            }
        } else {
            int discountAmount = couponsBean.discountAmount;
            if (discountAmount <= 0) {
                tvCoupon.setText("暂无可用优惠券");
                tvCoupon.setTextColor(getResources().getColor(R.color.color_9ea0a4));
            } else {
                BigDecimal bigDecimal = new BigDecimal(createConfirmBean.amount);
                BigDecimal subtract = bigDecimal.subtract(new BigDecimal(discountAmount));
                payAmount = subtract.toString();
                tvCoupon.setText(String.format("-¥%s", BigDecimalUtil.getInstance().showPrice(discountAmount)));
                tvCoupon.setTextColor(getResources().getColor(R.color.color_ff4e4e));
            }
        }
        // Passes the field rather than the parameter; every caller has already stored the
        // parameter in the field, so the fee line matches the displayed price.
        updateTvPayPriceView(BigDecimalUtil.getInstance().showPrice(payAmount), selectCouponsBean);
    }


    private void initObserver() {
        // The dialog is the lifecycle owner, so the observer stops with it. isInit true means a
        // refresh event only redraws the balance and never starts a recharge.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, data -> {
            getPlayVipWallet(true, false);
        });
    }

    /**
     * Builds the price as a spannable "fee ¥" prefix followed by the price in larger red text. The
     * "total reduced" line is shown only when a coupon with a positive couponPrice is present, and
     * then displays its discountAmount.
     */
    private void updateTvPayPriceView(String prize, CouponsBean couponsBean) {
        SpanUtils.with(tvPayNum)
                .append("费用 ").append("¥").setForegroundColor(getContext().getResources().getColor(R.color.color_ff4e4e))
                .append(prize).setForegroundColor(getContext().getResources().getColor(R.color.color_ff4e4e)).setFontSize(SizeUtils.dp2px(24))
                .create();
        if (couponsBean == null || couponsBean.couponPrice <= 0) {
            tvCouponFee.setVisibility(View.GONE);
            return;
        }
        tvCouponFee.setVisibility(View.VISIBLE);
        tvCouponFee.setText(String.format("共减%s元", BigDecimalUtil.getInstance().showPrice(couponsBean.discountAmount)));
    }

    /**
     * Read-only mode is type 2, or type 3 when the user is the creator. Every other case gets the
     * editable picker. The presenters are created only in that branch, which makes
     * getPlayVipWallet do nothing in read-only mode.
     */
    private void initAdapterByType(int type) {
        if (2 == type || (createPlay && 3 == type)) {
            adapter = new GiftShowAdapter();
            recycleView.setAdapter(adapter);
            tvPrecentAddGiftPrice.setVisibility(View.GONE);
            tvMyKFCoin.setVisibility(View.GONE);
        } else {
            mywalletPresenter = new MywalletPresenter(getContext(), getLifecycle(), this);
            playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
            // Initial load: only the balance view is updated, no recharge is requested.
            getPlayVipWallet(true, false);
            tvPrecentAddGiftPrice.setVisibility(View.VISIBLE);
            tvMyKFCoin.setVisibility(View.VISIBLE);
            giftSelectAdapter = new GiftSelectAdapter(1000);
            giftSelectAdapter.isShowNum = false;
            giftSelectAdapter.isShowFullNum = true;
            recycleView.setAdapter(giftSelectAdapter);
            // Keeps the "selected N gifts" summary in step with counts typed into the adapter.
            giftSelectAdapter.setListener(new GiftSelectAdapter.GiftSelectAdapterListener() {
                @Override
                public void onTextChanged() {
                    updateSelectGiftNumAndPrice();
                }
            });
            //加减按钮调整礼物数量
            giftSelectAdapter.addChildClickViewIds(R.id.ivMinus, R.id.ivAdd);
            giftSelectAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
                GiftBean item = (GiftBean) adapter.getItem(position);
                int id = view1.getId();
                if (id == R.id.ivAdd) {
                    // Counts are changed in place on the adapter's GiftBean objects, so addGift
                    // and actionRecharge later read the edited values.
                    item.num = item.num + 1;
                    adapter.notifyItemChanged(position, 1);
                } else if (id == R.id.ivMinus) {
                    item.num = item.num - 1;
                    adapter.notifyItemChanged(position, 2);
                }
                // Runs after either button so the summary never shows a stale total.
                updateSelectGiftNumAndPrice();
            });
            //点击列表Item其他区域,数量为0时礼物数量+1
            giftSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    GiftBean item = (GiftBean) adapter.getItem(position);
                    if (item.num != 0) {
                        return;
                    }
                    item.num = item.num + 1;
                    adapter.notifyItemChanged(position, 1); //1为增加//2为减少
                }
            });
        }
        // Runs after the adapter is chosen, since it loads selectList into whichever adapter now
        // exists.
        updateTipView();
    }

    /**
     * Sets the tip text and a total value line, where the value is the sum of kfbUnitPrice × num
     * over selectList. For example, gifts priced "30" ×2 and "10" ×1 give 70. Long.parseLong
     * throws if a unit price is not an integer string.
     */
    private void updateTipView() {
        if (playType == 2) {
            String warmMsg;
            if (createPlay) {
                warmMsg = getResources().getString(R.string.play_type_create_warm_msg_gift);
            } else {
                warmMsg = getResources().getString(R.string.play_type_join_warm_msg_gift);
            }
            tvWarmMsg.setText(warmMsg);
            if (null != selectList && !selectList.isEmpty()) {
                // adapter is never null here, because type 2 always takes the read-only branch of
                // initAdapterByType.
                adapter.setNewInstance(selectList);
                long prize = 0;
                for (GiftBean bean : selectList) {
                    prize += Long.parseLong(bean.kfbUnitPrice) * bean.num;
                }
                if (createPlay) {
                    tvGiftPrice.setText(String.format("我要送的礼物价值%s咖啡", prize));
                } else {
                    tvGiftPrice.setText(String.format("TA要送的礼物价值%s咖啡", prize));
                }

            }
        } else {
            String wishTip;
            if (createPlay) {
                wishTip = getResources().getString(R.string.play_type_create_warm_msg_wish);
            } else {
                wishTip = getResources().getString(R.string.play_type_join_warm_msg_wish);
            }
            tvWarmMsg.setText(wishTip);
            if (null != selectList && !selectList.isEmpty()) {
                long prize = 0;
                for (GiftBean bean : selectList) {
                    prize += Long.parseLong(bean.kfbUnitPrice) * bean.num;
                }
                if (createPlay) {//自己创建的拼玩
                    // For a creator, type 3 uses the read-only adapter while other types use the
                    // picker, leaving adapter null; hence the check.
                    if (adapter != null) {
                        adapter.setNewInstance(selectList);
                    }
                    tvGiftPrice.setText(String.format("我的心愿礼物价值%s咖啡", prize));
                } else {
                    //当是其他人创建的拼玩
                    tvGiftPrice.setText(String.format("TA的心愿礼物价值%s咖啡", prize));
                    //心愿单:记录TA想要的最小数量
                    if (playType == 3 && !createPlay) {
                        if (selectList != null) {
                            // Records the requested counts as minimums before the picker can edit
                            // num, because addGift later compares the edited num against this
                            // snapshot.
                            selectList.stream().forEach(giftBean -> {
                                giftBean.wishNum = giftBean.num;
                            });
                        }
                    }
                    // giftSelectAdapter exists here: the user is joining with a type other than 2,
                    // which is the editable branch of initAdapterByType.
                    giftSelectAdapter.setLoadMoreData2(selectList, false, 1000);
                    updateSelectGiftNumAndPrice();
                }
            }
        }
    }

    /**
     * Counts and values only gifts with a non-zero count. For example, counts 2 and 0 on unit
     * prices "30" and "50" give "2 gifts, value 60".
     */
    private void updateSelectGiftNumAndPrice() {
        List<GiftBean> collect = giftSelectAdapter.getData().stream().filter(giftBean -> {
            return giftBean.num != 0;
        }).collect(Collectors.toList());
        long allNum = 0;
        long prize = 0;
        if (null == collect) {
            collect = new ArrayList<>();
        }
        for (GiftBean bean : collect) {
            prize += Long.parseLong(bean.kfbUnitPrice) * bean.num;
            allNum += bean.num;
        }
        tvPrecentAddGiftPrice.setText(String.format("已选%s个礼物，价值%s咖啡", allNum, prize));
    }


    /**
     * 创建菜单选择视图
     */
    private void createMenuSelectView() {
        // Replaces the container's contents, so the layout never stacks up.
        flContainer.setVisibility(View.VISIBLE);

        MenuSelectLayout menuSelectLayout = new MenuSelectLayout(getContext());
        menuSelectLayout.setListener(new MenuSelectLayout.MenuSelectLayoutListener() {
            @Override
            public void onJumpToDetail() {
                // The detail jump reads currentSelectMenuBean.id, so it needs a menu to have been
                // passed in.
                toMenuDetailActivity();
            }

            @Override
            public void onChangeType() {
            }
        });
        menuSelectLayout.upMenudateData(currentSelectMenuBean);
        menuSelectLayout.updatePlayTyepData(topSelectPlayType, false);
        // Clears any earlier child before adding, so calling this again leaves exactly one
        // MenuSelectLayout.
        flContainer.removeAllViews();
        flContainer.addView(menuSelectLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void toMenuDetailActivity() {
        // Assumes a menu was selected; with a null currentSelectMenuBean this dereference throws.
        MenuDetailActivity.toActivity(getContext(), currentSelectMenuBean.id, false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                // The dialog is dismissed before onClose is sent, so the listener sees it already
                // closing.
                dismiss();
                if (listener != null) listener.onClose();
                break;
            case R.id.tvConfirm:

                // Joining someone's wish list must pass the minimum-count check in addGift, which
                // itself calls onConfirm on success.
                if (playType == 3 && !createPlay) {//看别人的心愿单，看是否补齐心愿礼物
                    addGift();
                    return;
                }
                if (listener != null)
                    listener.onConfirm(new ArrayList<>(), selectCouponsBean);
                break;
            case R.id.tvMyKFCoin:
                // isInit false means that after the balance loads, actionRecharge reports the
                // selected gifts' total to the listener.
                getPlayVipWallet(false, true);
                break;

            case R.id.tvWarmTip:
                // Toggles the tip body and swaps the arrow icon to match.
                isShowWarmMsg = !isShowWarmMsg;
                tvWarmMsg.setVisibility(isShowWarmMsg ? View.VISIBLE : View.GONE);
                Drawable drawable = getResources().getDrawable(isShowWarmMsg ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set from its intrinsic minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvWarmTip.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.tvCoupon:
                showChooseCouponDialog();
                break;
        }
    }

    private void showChooseCouponDialog() {
        // Opens the coupon list with the current choice preselected. A null result means the user
        // cleared the choice, and cacluateCoupon then restores the full price.
        CouponPlayListDialog dialog = CouponPlayListDialog.newInstance(3, createConfirmBean.couponChooseVO, selectCouponsBean);
        dialog.addOnClickListener(new CouponPlayListDialog.IOnConfirmListener() {
            @Override
            public void click(CouponsBean couponsBean) {
                selectCouponsBean = couponsBean;
                cacluateCoupon(selectCouponsBean);
            }
        });
        // Uses the child fragment manager so the coupon list belongs to this dialog.
        dialog.show(getChildFragmentManager());
    }

    /**
     * Every call redraws the balance. Only when isInit is false is actionRecharge called as well.
     */
    private void getPlayVipWallet(boolean isInit, boolean isActionRecharge) {
        // the wallet presenter only exists in gift-selection mode
        if (mywalletPresenter == null) {
            return;
        }
        mywalletPresenter.getPlayVipWallet(data -> {
            updateWalletView(data);
            if (!isInit) {
                actionRecharge(data, isActionRecharge);
            }
        });
    }

    /**
     * Adds up kfbUnitPrice × num over gifts with a positive count and sends the total to
     * onRecharge with fromDialog false. For example, "20" ×3 gives 60.
     */
    private void actionRecharge(VipWalletBean vipWalletBean1, boolean isActionRecharge) {
        int rechargeKfb = 0;
        //计算咖啡豆
        List<GiftBean> collect = giftSelectAdapter.getData().stream().filter(giftBean -> {
            return giftBean.num > 0;
        }).collect(Collectors.toList());
        if (null == collect || collect.isEmpty()) {
            collect = new ArrayList<>();
        }
        for (GiftBean giftBean : collect) {
            int derablePrice = Integer.parseInt(giftBean.kfbUnitPrice) * giftBean.num;
            rechargeKfb += derablePrice;
        }
        if (listener != null) {
            listener.onRecharge(rechargeKfb, false);
        }
    }

    /**
     * Stops at the first gift whose edited count is below the wished minimum and names it in a
     * toast; with wishNum 2 and num 1 nothing is confirmed. Otherwise the whole adapter list, zero
     * counts included, goes to onConfirm.
     */
    private void addGift() {
        List<GiftBean> data = giftSelectAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            GiftBean giftBean = data.get(i);
            if (giftBean.wishNum > giftBean.num) {
                CustomToast.showToast(getContext(), String.format("TA想要的%s最小数量为%s", giftBean.name, giftBean.wishNum));
                return;
            }
        }
        if (listener != null)
            listener.onConfirm(giftSelectAdapter.getData(), selectCouponsBean);
    }

    @Override
    public void onRemoteDataCallBack(int whichSend, Object object) {
        switch (whichSend) {
            case 4:
                CommonPage commonPage = (CommonPage) object;
                giftSelectAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), giftSelectAdapter.getPageSize());
                updateSelectGiftNumAndPrice();
                break;
            case 9797:
                ObjectEty data = (ObjectEty) object;
                vipWalletBean = (VipWalletBean) data.getData();
                updateWalletView(vipWalletBean);
                break;
        }
    }

    /**
     * Most recent wallet from the case 9797 callback.
     */
    private VipWalletBean vipWalletBean;

    /**
     * Shows the coffee balance in bold pink after a smaller label; data must not be null because
     * kfb is read directly.
     */
    private void updateWalletView(VipWalletBean data) {
        SpanUtils.with(tvMyKFCoin).append("我的咖啡 ").setFontSize(SizeUtils.dp2px(14)).append(data.kfb).setBold().setFontSize(SizeUtils.dp2px(20)).setForegroundColor(getResources().getColor(R.color.color_fa4377))
                .create();
    }


    /**
     * Callbacks to the host. onConfirm gets an empty list except when joining a wish list, and a
     * coupon that may be null. onRecharge gets the summed gift value.
     */
    public interface ConfirmPlayTypePayDialogListener {
        /**
         * 关闭
         */
        void onClose();

        void onConfirm(List<GiftBean> selectList, CouponsBean selectCouponsBean);


        void onRecharge(int price, boolean fromDialog);
    }
}
