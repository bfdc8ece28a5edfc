/*
 * Shows the detail of one offline order whose id comes in the "id" intent extra. initView creates
 * the presenter and click handlers, then initData sets the toolbar and requests the detail with
 * that id, so getData must already have stored it. The reply arrives as flag 3 in
 * onRemoteDataCallBack. It fills the views and stores the shop mobile and order number, which the
 * call, copy and question handlers read later. The list callbacks are empty because this screen
 * only requests a detail.
 */
package com.belbeto.member.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CallDialog;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.module.DetailOrder;
import com.belbeto.member.order.module.OrderProductListItem;
import com.belbeto.member.order.presenter.OrderPresent;
import com.belbeto.member.order.presenter.contract.OrderPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.FreeCountDownForOrderHelp;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class OrderOfflineDetailActivity extends StatusBarAct implements OrderPresenterListener {

    /**
     * Stays null when the activity has no intent.
     */
    private String orderId;
    private String orderSn;
    /**
     * Set from getHeadMobile when the detail loads. Until then, or while it is empty, the call
     * actions do nothing.
     */
    private String sMobile;
    private OrderPresent present;
    private DetailOrder mData;
    private LinearLayout container;

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("id");
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        present = new OrderPresent(this, mLifecycle, this);
        initEvent();
        container = findViewById(R.id.order_affirm_ly);
    }

    private void initEvent() {
        // Opens the call dialog only when a shop mobile has been loaded.
        AppUtils.preventRepeatedClick(getView(R.id.call_shop), view -> {
            if (!TextUtils.isEmpty(sMobile)) {
                CallDialog.newInstance(sMobile).show(getSupportFragmentManager());
            }
        });
        // Copies the current orderSn to the clipboard as plain text and confirms with a toast.
        AppUtils.preventRepeatedClick(getView(R.id.order_sn), view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", orderSn);
            clipboardManager.setPrimaryClip(mClipData);
            CustomToast.show(OrderOfflineDetailActivity.this, "复制成功", Toast.LENGTH_LONG);
        });
    }

    @Override
    protected void initData() {
        setToolBar("订单详情");
        present.getOfflineOrderDetail(orderId);
    }

    /**
     * Hides the subtitle for empty or null text and shows it otherwise. The text is set in both
     * cases.
     */
    private void setSubTitleText(String text) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(R.id.tv_status2, View.GONE);
        } else {
            setVisibility(R.id.tv_status2, View.VISIBLE);
        }
        setText(R.id.tv_status2, text);
    }

    @Override
    public void onRemoteDataCallBack(int flag, Object o) {
        if (flag == 3) {
            mData = ((ObjectEty<DetailOrder>) o).getData();
            if (mData == null) return;
            sMobile = mData.getHeadMobile();
            orderSn = mData.getOrderSn();
            // mData is assigned before setStatus runs, because the refund cases in setStatus read
            // it.
            setStatus(mData.getOrderStatus());
            addProduct(mData.getOrderProductList(), mData.getShopId());
            setText(R.id.shop_name, mData.getShopShort());
            // The price arrives in cents and is formatted by showPrice.
            setText(R.id.price_all, "¥" + BigDecimalUtil.getInstance().showPrice(mData.getActualPriceCent()));
            setText(R.id.order_sn, orderSn);
            setText(R.id.order_time, mData.getCreateTime());
            setText(R.id.pay_time, mData.getPayTime());
        }
    }

    /**
     * 101 已完成  102 已取消 103 退款中  104退款成功
     */
    private int orderStatus;

    /**
     * Statuses 101 and 102 hide the refund rows, and 102 also hides the pay time and shows the pay
     * text as "--". Statuses 103 and 104 fill the refund title and value. Any other status only
     * stores orderStatus.
     */
    private void setStatus(int status) {
        orderStatus = status;
        switch (status) {
            case 101:
                setText(R.id.tv_status, "已完成");
                setSubTitleText("感谢您的信任，要常来哦~");
                setVisibility(R.id.btn_center, View.GONE);
                setVisibility(R.id.title_refundTime_time, View.GONE);
                setVisibility(R.id.pay_refundTime, View.GONE);
                break;
            case 102:
                setText(R.id.tv_status, "已取消");
                setSubTitleText("未查询到支付结果，若您有疑惑请联系客服");
                setText(R.id.pay, "--");
                setVisibility(R.id.title_pay_time, View.GONE);
                setVisibility(R.id.pay_time, View.GONE);
                setVisibility(R.id.title_refundTime_time, View.GONE);
                setVisibility(R.id.pay_refundTime, View.GONE);
                break;
            case 103:
                setText(R.id.tv_status, "退款中");
                setSubTitleText("退款成功后，货款将原路返回");
                setText(R.id.title_refundTime_time, "预计退款完成时间");

                setText(R.id.pay_refundTime, mData.getRefundTimeDescrip());
                break;
            case 104:
                setText(R.id.tv_status, "退款成功");
                setSubTitleText("货款已原路返回，请注意查收");

                setText(R.id.title_refundTime_time, "退款时间");
                setText(R.id.pay_refundTime, mData.getRefundTime());
                break;

        }
    }

    private void addProduct(List<OrderProductListItem> list, String shopId) {
        // A null list returns before the container is cleared. Otherwise the old rows are removed
        // and one inflated view is added per product.
        if (list == null) return;
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            OrderProductListItem item = list.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_offline_product, null);
            ImageView cart_img = view.findViewById(R.id.cart_img);
            TextView cart_name = view.findViewById(R.id.cart_name);
            TextView product_price = view.findViewById(R.id.product_price);
            cart_name.setText(item.getSkuName());
            product_price.setText(item.getActualPrice());
            // The image URL is the cached OSS domain with the product's picUrl appended.
            GlideUtil.load(this, cart_img, CacheHelp.instance().getOssDomain() + item.getPicUrl());
            container.addView(view);
        }
    }

    public void callService(View view) {
        // Takes a View parameter like a click handler, and always dials a fixed number rather than
        // the shop's mobile.
        CallDialog.newInstance("4000000000").show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the shared FreeCountDownForOrderHelp instance when this screen is destroyed.
        FreeCountDownForOrderHelp.instance().destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_offline_detail;
    }

    private CommonDialog commonDialog;

    public void clickQuestion(View view) {
        // The dialog is built once and reused. The right button reads sMobile at click time, so it
        // uses the number loaded after the dialog was built.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
            commonDialog.setTitleContent("温馨提示", "若您对此订单有疑惑，您可以和商户行协商解决。");
            commonDialog.setButton("取消", "致电商户");
            commonDialog.setRightOnClickListener(() -> {
                if (!TextUtils.isEmpty(sMobile)) {
                    CallDialog.newInstance(sMobile).show(getSupportFragmentManager());
                }
            });
        }
        commonDialog.show();
    }

    @Override
    public void onRemoteGetOrderListFail(String msg) {

    }

    @Override
    public void onRemoteGetOrderListSuccess(PaginationData<OrderListBean> data) {

    }
}
