/*
 * Shows a bottom dialog where the user adds extra gifts (playType 2) or wish gifts (any other
 * type) to an existing play. bindView reads the bundle that newInstance builds, shows the gifts
 * already owned, pages in selectable gifts through PlayPresenter, and keeps each gift's chosen
 * count in GiftBean.num inside the select adapter. The wallet balance arrives either through a
 * MywalletPresenter callback or through onRemoteDataCallBack, and is cached in vipWalletBean.
 * Confirm opens a CommonDialog, whose right button calls addGift. A failed save either refetches
 * the balance with a recharge hint or reloads the gift list, and outcomes go to the
 * AddGiftDialogListener.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.GiftAddNumAdapter;
import com.belbeto.member.pinplay.adapter.GiftSelectAdapter;
import com.belbeto.member.pinplay.adapter.GiftShowAdapter;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.bean.GiftInfoBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.constants.PinPlayConstant;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

public class AddGiftDialog extends BaseDialog  implements View.OnClickListener, IPresenterListener, OnLoadMoreListener {

    private ImageView ivClose;
    private BoldTextView tvTitle;
    private BoldTextView tvOwnGift;
    private RecyclerView recycleViewOwnGift;
    private BoldTextView tvAddTip;
    private RecyclerView recycleViewGift;
    private RecyclerView recycleViewAddNum;
    private TextView tvPrecentAddGiftPrice;
    private NoDoubleClickTextView tvMyKFCoin;
    private NoDoubleClickTextView tvConfirm;
    private GiftShowAdapter giftShowAdapter;
    private GiftSelectAdapter giftSelectAdapter;
    private GiftAddNumAdapter giftAddNumAdapter;
    private PlayPresenter playPresenter;

    /**
     * Equals 2 (PinPlayConstant.PlayType.PLAY_GIFT) for gift mode; every other value selects wish
     * mode.
     */
    private int playType;
    private String vipActId;
    private GiftInfoBean giftInfoBean;
    private MywalletPresenter mywalletPresenter;
    /**
     * Stays null until the first wallet response arrives. While it is null, addGift returns
     * without doing anything.
     */
    private VipWalletBean vipWalletBean;
    /**
     * Optional. Every call site checks it for null, so the dialog still works without a listener.
     */
    private AddGiftDialogListener listener;

    public void setListener(AddGiftDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The history list is cast to ArrayList, so passing any other List implementation throws
     * ClassCastException, while null passes through. bindView reads giftInfoBean's fields and
     * gifts without a null check, so callers must pass a non-null value.
     */
    public static AddGiftDialog newInstance(int type, String id, GiftInfoBean giftInfoBean, List<String> giftNumList) {
        AddGiftDialog addGiftDialog = new AddGiftDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("vipActId", id);
        bundle.putSerializable("giftInfo", giftInfoBean);
        bundle.putStringArrayList("histories", (ArrayList<String>) giftNumList);
        addGiftDialog.setArguments(bundle);
        return addGiftDialog;
    }

    @Override
    public void bindView(View view) {
        Bundle arguments = getArguments();
        // With no arguments the dialog closes right away, and neither the presenters nor the views
        // are set up.
        if (arguments == null) {
            dismiss();
            return;
        }
        // Both presenters are tied to the dialog's lifecycle and report results back through
        // onRemoteDataCallBack.
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        mywalletPresenter = new MywalletPresenter(getContext(), getLifecycle(), this);
        playType = arguments.getInt("type");
        vipActId = arguments.getString("vipActId");
        giftInfoBean = (GiftInfoBean) arguments.getSerializable("giftInfo");
        List<String> giftNumList = arguments.getStringArrayList("histories");


        ivClose = view.findViewById(R.id.ivClose);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvOwnGift = view.findViewById(R.id.tvOwnGift);
        recycleViewOwnGift = view.findViewById(R.id.recycleViewOwnGift);
        tvAddTip = view.findViewById(R.id.tvAddTip);
        recycleViewGift = view.findViewById(R.id.recycleViewGift);
        recycleViewAddNum = view.findViewById(R.id.recycleViewAddNum);
        tvPrecentAddGiftPrice = view.findViewById(R.id.tvPrecentAddGiftPrice);
        tvMyKFCoin = view.findViewById(R.id.tvMyKFCoin);
        tvConfirm = view.findViewById(R.id.tvConfirm);


        ivClose.setOnClickListener(this);
        tvMyKFCoin.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);


        // Must run after giftInfoBean is read above, because it shows giftInfoBean.gifts.
        initGiftShowRecyceView();
        initGiftSelectRecyceView();
        initGiftAddNumRecyceView(giftNumList);

        initObserver();
        if (playType == 2) {
            tvTitle.setText("增加我要送的礼物及数量");
            tvOwnGift.setText(String.format(getContext().getResources().getString(R.string.play_type_own_gift), giftInfoBean.giftTotal, giftInfoBean.giftTotalPrice));
            tvAddTip.setText("加送礼物选择区");
            tvMyKFCoin.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("增加心愿礼物及数量");
            tvOwnGift.setText(String.format(getContext().getResources().getString(R.string.play_type_own_wish), giftInfoBean.giftTotal, giftInfoBean.giftTotalPrice));
            tvAddTip.setText("加心愿选择区");
            tvMyKFCoin.setVisibility(View.GONE);
        }
        // A silent fetch only refreshes the balance text and never triggers actionRecharge.
        getPlayVipWallet(true, false);
        // Requests page 1 of selectable gifts. The page arrives in onRemoteDataCallBack under key
        // 4.
        onRefresh(true);
    }

    private void initGiftAddNumRecyceView(List<String> giftNumList) {
        recycleViewAddNum.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        giftAddNumAdapter = new GiftAddNumAdapter();
        giftAddNumAdapter.playType = playType;
        recycleViewAddNum.setAdapter(giftAddNumAdapter);
        // A null or empty history hides the count-history list, although its adapter is still
        // attached.
        if (giftNumList == null || giftNumList.size() == 0) {
            recycleViewAddNum.setVisibility(View.GONE);
        } else {
            recycleViewAddNum.setVisibility(View.VISIBLE);
            giftAddNumAdapter.setNewInstance(giftNumList);
        }
    }

    private void initGiftSelectRecyceView() {
        recycleViewGift.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        giftSelectAdapter = new GiftSelectAdapter();
        giftSelectAdapter.hideEmptyView();
        giftSelectAdapter.isShowNum = false;
        giftSelectAdapter.setListener(new GiftSelectAdapter.GiftSelectAdapterListener() {
            @Override
            public void onTextChanged() {
                updateSelectGiftNumAndPrice();
            }
        });
        recycleViewGift.setAdapter(giftSelectAdapter);
        // When the list scrolls to its end, onLoadMore calls onRefresh(false), which requests the
        // adapter's current page number.
        giftSelectAdapter.getLMM().setOnLoadMoreListener(this);
        giftSelectAdapter.addChildClickViewIds(R.id.ivMinus, R.id.ivAdd);
        // The minus and plus buttons change the count in place. Payload 0x02 or 0x01 lets the
        // adapter rebind only part of the item. The summary line is then recomputed.
        giftSelectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GiftBean bean = (GiftBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.ivMinus:
                    bean.num--;
                    adapter.notifyItemChanged(position, 0x02);
                    break;
                case R.id.ivAdd:
                    bean.num++;
                    adapter.notifyItemChanged(position, 0x01);
                    break;
                default:
                    break;
            }
            updateSelectGiftNumAndPrice();
        });
        // Tapping a card whose count is 0 sets the count to 1. Taps on a card that is already
        // selected are ignored, so repeated taps do not keep adding.
        giftSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GiftBean bean = (GiftBean) adapter.getItem(position);
                if (bean.num != 0) {
                    return;
                }
                bean.num++;
                adapter.notifyItemChanged(position, 0x01);
            }
        });
    }

    // 根据界面上所有已选中的礼物来更新底部提示框
    private void updateSelectGiftNumAndPrice() {
        // 当前选择的礼物数量
        long totalGiftNum = 0;
        // Totals cover every gift with a nonzero count. Example: unit prices "10" with num 3 and
        // "25" with num 1 give totalPrice 55 and totalGiftNum 4. kfbUnitPrice is a String, so
        // Long.parseLong throws NumberFormatException if the value is not numeric.
        long totalPrice = 0;
        List<GiftBean> selectGiftList = giftSelectAdapter.getData().stream().filter(bean -> bean.num != 0).collect(Collectors.toList());
        selectGiftList = selectGiftList == null ? new ArrayList<>() : selectGiftList;
        for (GiftBean bean : selectGiftList) {
            totalPrice += Long.parseLong(bean.kfbUnitPrice) * bean.num;
            totalGiftNum += bean.num;
        }
        // The confirm dialog reuses this text as its tip, so a change to the format also changes
        // what the user confirms.
        tvPrecentAddGiftPrice.setText(String.format("本次已选%s个礼物，价值%s咖妃", totalGiftNum, totalPrice));
    }

    private void initGiftShowRecyceView() {
        recycleViewOwnGift.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        giftShowAdapter = new GiftShowAdapter();
        giftShowAdapter.setNewInstance(giftInfoBean.gifts);
        recycleViewOwnGift.setAdapter(giftShowAdapter);
    }

    private void initObserver() {
        // Any value posted to "order:refresh_list" triggers a silent wallet refetch, so the
        // balance updates after a payment made elsewhere. The observer stops with this dialog's
        // lifecycle.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, aBoolean -> {
            Log.e("AddGiftDialog", "initData: ------创建页面支付是否成功 aBoolean =" + aBoolean);
            getPlayVipWallet(true, false);
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_add_gift;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    /**
     * Back presses and outside touches do not close the dialog. It closes through ivClose, a
     * successful save, or missing arguments.
     */
    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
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
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                // The dialog is dismissed before the listener hears onClose.
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tvConfirm:
                // Uses the same nonzero-count filter as the summary line, so confirming with
                // nothing selected shows a toast instead of the dialog.
                List<GiftBean> currentGiftList = giftSelectAdapter.getData().stream()
                        .filter(bean -> bean.num != 0)
                        .collect(Collectors.toList());
                currentGiftList = currentGiftList == null ? new ArrayList<>() : currentGiftList;
                if (currentGiftList.size() == 0) {
                    CustomToast.showToast(getContext(), "请选择礼物");
                    return;
                }
                String content = playType == 2 ? "确认要加送礼物吗？" : "确认要加心愿吗？";
                String tip = tvPrecentAddGiftPrice.getText().toString().trim();
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitleContent(content, tip, Gravity.CENTER);
                dialog.setButton("取消", "确定");
                dialog.setLeftOnClickListener(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                });
                // Only calls addGift. The confirmation dialog is not dismissed here.
                dialog.setRightOnClickListener(() -> {
                    addGift();
                });
                dialog.show();
                break;
            case R.id.tvMyKFCoin:
                // A non-silent fetch without the tip: once the balance arrives, actionRecharge
                // passes the selected total to listener.onRecharge.
                getPlayVipWallet(false, false);
                break;
            default:
                break;
        }
    }

    /**
     * @param isSilentUrl     是否悄无声息地请求余额
     * @param showRechargeTip 是否需要显示充值提示
     */
    private void getPlayVipWallet(boolean isSilentUrl, boolean showRechargeTip) {
        // Every response is cached and shown first. Only non-silent requests continue into
        // actionRecharge.
        mywalletPresenter.getPlayVipWallet(vipWalletBean -> {
            this.vipWalletBean = vipWalletBean;
            updateWalletView(vipWalletBean);
            if (isSilentUrl) {
                return;
            }
            actionRecharge(vipWalletBean, isSilentUrl, showRechargeTip);
        });
    }

    /**
     * @param isSilentUrl     是否悄无声息地请求余额
     * @param showRechargeTip 是否需要显示充值提示
     */
    private void actionRecharge(VipWalletBean vipWalletBean, boolean isSilentUrl, boolean showRechargeTip) {
        // Only positive counts are summed here, as an int using Integer.parseInt. Example: "10" ×
        // 3 gives 30. With balance kfb "20" and showRechargeTip true, 30 > 20 shows the toast, and
        // onRecharge(30) is called whether or not the balance is enough.
        List<GiftBean> selectGiftList = giftSelectAdapter.getData().stream()
                .filter(bean -> bean.num > 0)
                .collect(Collectors.toList());
        selectGiftList = selectGiftList == null || selectGiftList.isEmpty() ? new ArrayList<>() : selectGiftList;
        int totalPrice = 0;
        for (GiftBean bean : selectGiftList) {
            totalPrice += Integer.parseInt(bean.kfbUnitPrice) * bean.num;
        }
        if (showRechargeTip) {
            if (totalPrice > Integer.parseInt(vipWalletBean.kfb)) {
                CustomToast.showToast(getContext(), "咖妃币余额不足，请充值");
            }
        }
        if (listener != null) {
            listener.onRecharge(totalPrice);
        }
    }

    /**
     * Needs a cached wallet first. Before the first balance response, confirming does nothing.
     */
    private void addGift() {
        if (vipWalletBean == null) {
            return;
        }
        List<GiftBean> selectGiftList = giftSelectAdapter.getData().stream().filter(bean -> bean.num != 0).collect(Collectors.toList());
        selectGiftList = selectGiftList == null ? new ArrayList<>() : selectGiftList;
        if (selectGiftList.size() == 0) {
            CustomToast.showToast(getContext(), "请选择礼物");
            return;
        }
        // On success the dialog closes and reports true. The code shown never reports false.
        playPresenter.addGiftSave(selectGiftList, playType, vipActId, new IPlayListener.IAddGiftSave() {
            @Override
            public void onSuccess() {
                dismiss();
                if (listener != null) {
                    listener.onSaveAddGift(true);
                }
            }

            @Override
            public void onFail(int errcode, String msg) {
                // Error codes other than the two below cause no action here, and msg is not shown.
                switch (errcode) {
                    case PinPlayConstant.ErrorCode.ADD_GIFT_WALLET_NOT_ENOUGH_ERROR:
                        // Refetches the balance with the recharge hint, so the toast appears if
                        // the selected total exceeds the new balance, and the listener is asked to
                        // recharge.
                        getPlayVipWallet(false, true);
                        break;
                    case PinPlayConstant.ErrorCode.GIFT_ERROR:
                        // Reloads gifts from page 1, which replaces the list the user was choosing
                        // from.
                        onRefresh(true);
                        break;
                }
            }
        });
    }


    @Override
    public void onRemoteDataCallBack(int key, Object data) {
        switch (key) {
            // Key 9797 carries an ObjectEty wrapping the VipWalletBean. It updates the same cache
            // that the callback path writes.
            case 9797:
                this.vipWalletBean = ((ObjectEty<VipWalletBean>) data).getData();
                updateWalletView(this.vipWalletBean);
                break;
            case 4:
                CommonPage<GiftBean> commonPage = (CommonPage<GiftBean>) data;
                // Passes the page's items and hasNextPage flag to the adapter, which decides how
                // to append them and when load-more stops.
                giftSelectAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), true);
                break;
        }
    }

    private void updateWalletView(VipWalletBean vipWalletBean) {
        // Renders the label at 14dp followed by vipWalletBean.kfb in bold at 20dp, colored. The
        // bean must be non-null.
        SpanUtils.with(tvMyKFCoin)
                .append("我的咖妃 ").setFontSize(SizeUtils.dp2px(14))
                .append(vipWalletBean.kfb).setBold().setFontSize(SizeUtils.dp2px(20)).setForegroundColor(getResources().getColor(R.color.color_fa4377))
                .create();
    }

    @Override
    public void onLoadMore() {
        onRefresh(false);
    }

    /**
     * Only the first load resets paging to 1. Later loads request whatever page number the adapter
     * currently holds.
     */
    private void onRefresh(boolean isFirst) {
        if (isFirst) {
            giftSelectAdapter.setPageNum(1);
        }
        playPresenter.getPlayVipGifts(giftSelectAdapter.getPageNum());
    }

    /**
     * onClose follows the close button, onRecharge carries the selected total in the same units as
     * kfbUnitPrice, and onSaveAddGift follows a successful save.
     */
    public interface AddGiftDialogListener {
        void onClose();

        void onRecharge(int needRechargeGold);

        void onSaveAddGift(boolean isSuc);
    }
}
