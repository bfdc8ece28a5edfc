/*
 * Shows one group-buy order, fetched by id, and handles every action the user can take on it.
 * getData reads the order id and a from-payment flag from the intent extras. initView binds views
 * and click handlers, initData creates the presenter and the bottom-bar handlers, and onResume
 * requests the detail each time the screen comes back. Every presenter reply arrives in
 * onRemoteDataCallBack under an integer code. The detail reply stores the order in bean and
 * rebuilds the screen by order status; other replies reload the detail, close the screen, update
 * the pickup QR code or start a WeChat share.
 */
package com.belbeto.member.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.dialog.CallDialog;
import com.belbeto.member.dialog.CommonCheckDialog;
import com.belbeto.member.dialog.DelayTime357Dialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.PinGouQRCodeDialog;
import com.belbeto.member.dialog.PinPaySuccessDialog;
import com.belbeto.member.dialog.PinPaySuccessShareDialog;
import com.belbeto.member.home.module.WxShareEty;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.PinOrderListBean;
import com.belbeto.member.order.PinOrderStatusBean;
import com.belbeto.member.order.module.OrderCodeStatus;
import com.belbeto.member.order.presenter.PingouOrderPresent;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.view.LineTextView;
import com.belbeto.member.view.PriceTextView;
import com.belbeto.member.view.PublicEmptyView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own presenter listener: the PingouOrderPresent built in initData receives this
 * activity and reports back through onRemoteDataCallBack. The two list-style listener callbacks
 * have empty bodies.
 */
public class PinGouOrderDetailActivity extends StatusBarAct implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, IPresenterListener {

    /**
     * Read from the "pingou_order_id" extra. It is passed unchanged to every presenter request and
     * to the refund screens.
     */
    String orderId;
    /**
     * Assigned in initData. The click handlers registered in initView read it only when tapped, so
     * they run after it is set.
     */
    PingouOrderPresent present;
    private TextView tvSubtitle, order_sn, product_name, product_num, productPrice2, product_option, btnRefreshCode, tvsettletime, tvSubtitle2;
    private TextView qr_code_tv, tiHuoTime, tvZitiAddress1, tvZitiAddress2, tvTihuoTime, titleTihuoTime, tvPayMethod, tvPayOrderTime, tvZitiNo, tvWatch, tvStoreName, tvBarTitle, tvSuccess, tvPay, tvZitiTime, tvRefund, tvcancelOrder, tvYuPhone, tvRemark;
    private ImageView qr_code, imageTopBg;
    private PriceTextView productPrice, productToTalPrice, ptPrice, tvTPrice, tvRealPrice;
    private TextView btnCallStore, tvDelayTime, btnKefu;
    /**
     * The pending-payment countdown. Only one is kept; countdownTime cancels the old timer before
     * starting a new one, and onDestroy cancels it.
     */
    private CountDownTimer cdt;
    private PublicEmptyView publicEmptyView;  // 空视图
    /**
     * Both are copied from the latest detail reply. The store-name and call-store taps do nothing
     * while they are null or empty.
     */
    private String shopId, shopMobile; // 门店ID
    private ConstraintLayout qrLayout, remarkLayout, tihuoLayout, pinSuccessLayout;
    private ImageView qr_code_status;
    private LineTextView tvTiCode, originalPrice;
    /**
     * The most recently loaded order, or null before the first successful detail reply. Most tap
     * handlers return early while it is null.
     */
    private PinOrderListBean bean;
    /**
     * Copied from the detail reply and forwarded as the "actualPrice" extra when the user applies
     * for a refund.
     */
    private String mActualPrice;
    /**
     * Cleared after the first detail reply uses it, so later reloads such as onResume do not show
     * the group status dialog again.
     */
    private boolean fromPay;//是否点了支付进入
    /**
     * Shop coordinates from the last detail reply. They are the destination for the view-location
     * navigation.
     */
    private double mShopLat, mShopLng;
    private IWXAPI msgApi;
    /**
     * Cached share data from the code 209 reply. Once it is set, the invite button shares at once
     * without asking the server again.
     */
    private WxShareEty wxShareEty; //分享数据

    @Override
    protected void getData(Bundle bundle) {
        // A missing intent or missing extras leave orderId null and fromPay false.
        Intent data = getIntent();
        if (data != null) {
            Bundle bundle1 = data.getExtras();
            if (bundle1 != null) {
                orderId = bundle1.getString("pingou_order_id");
                fromPay = bundle1.getBoolean("from_pay", false);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pingou_order_detail;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        LinearLayout lltoolbar = findViewById(R.id.lltoolbar);
        // Pads the toolbar by the status-bar height so its content sits below the status bar.
        lltoolbar.setPadding(0, StatusBar.getStatusBarHeight(this), 0, 0);
        addOnClickListener(R.id.tool_back);
        btnKefu = findViewById(R.id.btnKefu);
        AppUtils.preventRepeatedClick(btnKefu, view -> CallDialog.newInstance("4000000000").show(getSupportFragmentManager()));
        tvDelayTime = findViewById(R.id.tvDelayTime);
        // Opens the delay dialog at the order's current pickup time, or at the present time when
        // deliveryTime is empty. The picked minute-precision value is read back in the "yyyy-MM-dd
        // HH:mm" pattern and re-formatted with seconds before it is sent to the presenter. For
        // example, a picked 18:30 is sent as 18:30:00.
        AppUtils.preventRepeatedClick(tvDelayTime, view -> {
            if (bean == null) return;
            long target = DateUtils.getInstance().getTimestamp(bean.deliveryTime, "yyyy-MM-dd HH:mm:ss");
            DelayTime357Dialog dialog = DelayTime357Dialog.newInstance(TextUtils.isEmpty(bean.deliveryTime) ? System.currentTimeMillis() : target);
            dialog.addOnDialogClickListener(data -> {
                long time = DateUtils.getInstance().getTimestamp(data, "yyyy-MM-dd HH:mm");
                String sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
                present.updateOrderDeliveryTime(orderId, sd);
            });
            dialog.show(getSupportFragmentManager());
        });
        btnCallStore = findViewById(R.id.btnCallStore);

        AppUtils.preventRepeatedClick(btnCallStore, view -> {
            if (TextUtils.isEmpty(shopMobile)) return;
            CallDialog.newInstance(shopMobile).show(getSupportFragmentManager());
        });
        qr_code_tv = (TextView) findViewById(R.id.qr_code_tv);
        tiHuoTime = (TextView) findViewById(R.id.tiHuoTime);
        qr_code = (ImageView) findViewById(R.id.qr_code);
        qr_code_status = (ImageView) findViewById(R.id.qr_code_status);
        tvTiCode = findViewById(R.id.tvTiCode);
        tvZitiAddress1 = findViewById(R.id.tvZitiAddress1);
        tvYuPhone = findViewById(R.id.tvYuPhone);
        titleTihuoTime = findViewById(R.id.titleTihuoTime);
        tvTihuoTime = findViewById(R.id.tvTihuoTime);
        tvSubtitle = (TextView) findViewById(R.id.tvSubtitle);
        tvSubtitle2 = (TextView) findViewById(R.id.tvSubtitle2);
        product_name = (TextView) findViewById(R.id.product_name);
        productPrice = (PriceTextView) findViewById(R.id.productPrice);
        productToTalPrice = findViewById(R.id.productToTalPrice);
        productPrice2 = (TextView) findViewById(R.id.productPrice2);
        originalPrice = findViewById(R.id.originalPrice);
        tvPayOrderTime = findViewById(R.id.tvPayOrderTime);
        tvZitiNo = findViewById(R.id.tvZitiNo);
        tvWatch = findViewById(R.id.tvWatch);  //查看位置
        ptPrice = findViewById(R.id.ptPrice);
        tvTPrice = findViewById(R.id.tvTPrice);
        tvRealPrice = findViewById(R.id.tvRealPrice); // 实付
        product_option = (TextView) findViewById(R.id.product_option);
        product_num = (TextView) findViewById(R.id.product_num);
        tvRemark = (TextView) findViewById(R.id.tvRemark);
        tvsettletime = findViewById(R.id.tvsettletime);
        tvZitiAddress2 = findViewById(R.id.tvZitiAddress2);
        order_sn = (TextView) findViewById(R.id.order_sn);
        imageTopBg = findViewById(R.id.imageTopBg);
        tvStoreName = findViewById(R.id.tvStoreName);
        publicEmptyView = (PublicEmptyView) findViewById(R.id.emptyView);
        // Tapping the empty view retries the detail request.
        AppUtils.preventRepeatedClick(publicEmptyView, view -> present.getPinGouOrderDetail(orderId));
        AppUtils.preventRepeatedClick(tvStoreName, view -> {
            if (shopId != null) {
                StoreHomeActivity.toStoreHomeActivity(PinGouOrderDetailActivity.this, shopId, "", "");
            }
        });

        // 商品详情
        AppUtils.preventRepeatedClick(findViewById(R.id.productDetail), view -> {
            if (bean == null) return;
            List<PinOrderListBean.DetailVOListBean> detailVOListBeans = bean.getDetailVOList();
            if (detailVOListBeans == null || detailVOListBeans.size() == 0) return;
            Bundle orderBun = new Bundle();
            orderBun.putString("productShopId", bean.shopId);
            orderBun.putString("productId", detailVOListBeans.get(0).skuId);
            orderBun.putInt("productType", 3);
            startActivity(ActProductDetail.class, orderBun);
        });
        tvBarTitle = findViewById(R.id.tvBarTitle);
        qrLayout = findViewById(R.id.qrLayout);
        tvSuccess = findViewById(R.id.tvSuccess);
        tvPay = findViewById(R.id.tvPay);  // 去付款
        tvZitiTime = findViewById(R.id.tvZitiTime);
        tvPayMethod = findViewById(R.id.tvPayMethod);
        tvRefund = findViewById(R.id.tvRefund);
        tvcancelOrder = findViewById(R.id.tvcancelOrder);
        remarkLayout = findViewById(R.id.remarkLayout);
        pinSuccessLayout = findViewById(R.id.pinSuccessLayout);
        tihuoLayout = findViewById(R.id.tihuoLayout);
        btnRefreshCode = findViewById(R.id.btnRefreshCode);
        // Re-requests the whole order detail, which redraws the QR code area from the new reply.
        AppUtils.preventRepeatedClick(btnRefreshCode, view -> {
            present.getPinGouOrderDetail(orderId);
        });
        initAppBarLayout();
        initWx();

        // Replaces the refresh link's text with "刷新", styled green and underlined.
        SpanUtils.with(btnRefreshCode).append("刷新")
                .setForegroundColor(getResources().getColor(R.color.color_6dd400))
                .setUnderline()
                .create();
    }


    private void initWx() {
        // Creates the WeChat API client and registers the app id. shareWxFriend later passes
        // msgApi to WxShareHelp.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Makes the header draggable even when the content cannot scroll, and fades the header image
     * while showing the toolbar title once the bar is almost collapsed.
     */
    private void initAppBarLayout() {
        AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
        appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 (expanded) to minus the total scroll range (collapsed).
            // With a range of 300 and an offset of -150, scale is 0.5 and the image alpha becomes
            // 255-127=128. The title appears only past 0.9, for example at an offset of -280,
            // where scale is about 0.93.
            float scale = -verticalOffset / (float) appbarLayout.getTotalScrollRange();
            float alpha = scale * 255;
            if (verticalOffset >= 0) {
                imageTopBg.setImageAlpha(255);
            } else {
                imageTopBg.setImageAlpha(255 - (int) alpha);
            }
            if (scale > 0.9) {
                tvBarTitle.setVisibility(View.VISIBLE);
            } else {
                tvBarTitle.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Creates the presenter bound to this activity's lifecycle. All later requests go through
        // it.
        present = new PingouOrderPresent(this, mLifecycle, this);
        // 底部按钮
        AppUtils.preventRepeatedClick(tvPay, view -> {
            //发起支付、拼团邀请
            String actionStr = tvPay.getText().toString();
            // Branches on the button's visible label, which onRemoteDataCallBack sets per order
            // status. A label not listed here makes the tap do nothing.
            switch (actionStr) {
                case "去付款":
                    // 支付
                    if (bean == null) return;
                    // After the user picks a payment platform, hands it to the pay screen with
                    // this order id and the actual price in cents.
                    PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance("");
                    dialog.setListener(s -> {
                        NJPayActivity.start(PinGouOrderDetailActivity.this,
                                PayEtyUtil.create(s, 4, orderId, "", bean.getActualPriceCent(), "", false));
                    });
                    dialog.show(getSupportFragmentManager());
                    break;
                case "邀请好友拼单":
                    // 底部右侧大按钮
                    if (bean == null) return;
                    // With no cached share data, first asks for the group's main status. With
                    // share data already cached, shares at once.
                    if (wxShareEty == null) {
                        present.getPinOrderMainStatus(bean.getPinMainId(), true);
                    } else {
                        shareWxFriend();
                    }

                    break;
            }
        });
        // Navigation needs both ends: the user's cached address and the shop coordinates from the
        // loaded order. It shows a toast when either is missing.
        AppUtils.preventRepeatedClick(tvWatch, view -> {
            if (bean != null) {
                AddressData addressData = CacheHelp.instance().getAddress();
                if (addressData == null) {
                    CustomToast.show(this, "没有获取到您的地址，请先开启定位服务", 2);
                    return;
                }
                NaviBeforeActivity.start(this, addressData.getAddressLat(), addressData.getAddressLng(),
                        mShopLat, mShopLng, bean.shopShort, bean.address);
            } else {
                CustomToast.show(this, "数据异常", 2);
            }
        });
        // Opens the refund detail for this order. This button is visible only in the
        // refund-in-progress and refunded states.
        AppUtils.preventRepeatedClick(tvRefund, view -> {
            Bundle bundle = new Bundle();
            bundle.putString("pingou_order_id", orderId);
            startActivity(RefundDetailActivity.class, bundle);
        });
        AppUtils.preventRepeatedClick(tvcancelOrder, view -> {
            String actionStr = tvcancelOrder.getText().toString();
            // Like the bottom-right button, this branches on the label text set per order status
            // in onRemoteDataCallBack.
            switch (actionStr) {
                case "删除订单": // 底部左侧小按钮
                    // The right button, labelled "删除订单", sends the delete request. The reply code
                    // then closes or reloads the screen.
                    CommonCheckDialog dialog = CommonCheckDialog.newInstance("删除后将查看不到该订单", "确认删除该订单？", "", "我再想想", "删除订单");
                    dialog.addOnDialogClickListener(new CommonCheckDialog.OnCheckDialogCallback() {

                        @Override
                        public void onClickLeftBtn() {

                        }

                        @Override
                        public void onClickRightBtn() {
                            present.pingouOrderDelete(orderId);
                        }
                    });
                    dialog.show(getSupportFragmentManager());
                    break;
                case "取消订单":
                    // 底部右侧小按钮 取消订单
                    CommonCheckDialog cDialog = CommonCheckDialog.newInstance("确认取消该订单？", "", "", "取消订单", "我再想想");
                    cDialog.addOnDialogClickListener(new CommonCheckDialog.OnCheckDialogCallback() {
                        @Override
                        public void onClickRightBtn() {

                        }

                        @Override
                        public void onClickLeftBtn() {
                            present.pingouOrderCancel(orderId);

                        }
                    });
                    cDialog.show(getSupportFragmentManager());
                    break;
                case "申请退款":
                    // 底部右侧小按钮 申请退款
                    Bundle bundle = new Bundle();
                    bundle.putString("pingou_order_id", orderId);
                    bundle.putString("actualPrice", mActualPrice);
                    startActivity(ApplyRefundActivity.class, bundle);
                    break;
                case "再次拼单":
                    // Opens the product page for the first line item again so the user can start a
                    // new group buy. It returns when there are no line items.
                    List<PinOrderListBean.DetailVOListBean> detailVOListBeans = bean.getDetailVOList();
                    if (detailVOListBeans == null || detailVOListBeans.size() == 0) return;
                    Bundle orderBun = new Bundle();
                    orderBun.putString("productShopId", bean.shopId);
                    orderBun.putString("productId", detailVOListBeans.get(0).skuId);
                    orderBun.putInt("productType", 3);
                    startActivity(ActProductDetail.class, orderBun);
                    break;
                case "立即提货":
                    if (bean == null) return;
                    // Kept in the qrCodeDialog field so that the code 1068 reply can update the
                    // open dialog. Its refresh callback asks the presenter for a new QR code.
                    qrCodeDialog = new PinGouQRCodeDialog(this);
                    qrCodeDialog.addOnListener(new PinGouQRCodeDialog.OnDialogClickListener() {
                        @Override
                        public void onQRRefresh() {
                            present.refreshPinGouQRCode(orderId);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // Fills the dialog from the first line item plus the order's write-off QR
                    // image, code and effect time.
                    qrCodeDialog.setData(bean.detailVOList.get(0).optionList,
                            bean.detailVOList.get(0).picUrl,
                            bean.writeOffQrcode,
                            bean.writeOffCode,
                            bean.detailVOList.get(0).skuName,
                            bean.writeOffEffectTime);
                    qrCodeDialog.show();
                    break;
            }
        });
        AppUtils.preventRepeatedClick(order_sn, view -> {
            // Copies the displayed order number to the clipboard as plain text. A blank number
            // shows a failure toast instead.
            String text = order_sn.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                CustomToast.show(this, "复制订单号失败", 2);
                return;
            }
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            clipboardManager.setPrimaryClip(clipData);
            CustomToast.show(PinGouOrderDetailActivity.this, "复制成功", Toast.LENGTH_LONG);
        });

        // Reloads the detail whenever any value is posted on "tag:refund" while this activity's
        // lifecycle is active.
        LiveEventBus.get("tag:refund", Integer.class).observe(this, resultd -> {
            present.getPinGouOrderDetail(orderId);
        });

    }

    /**
     * Null until the "立即提货" button first opens a pickup dialog.
     */
    PinGouQRCodeDialog qrCodeDialog;

    // 将秒数格式化为“x小时x分钟”、“x分钟x秒”或“x秒”
    public static String formatDateTime(long mss) {
        // Splits mss seconds into whole hours, leftover minutes and leftover seconds, and uses the
        // first non-zero level. For 3725 the result is "1小时2分钟", for 125 it is "2分钟5秒", and for 45
        // it is "45秒". The seconds are dropped when hours are shown.
        String DateTimes = null;
        long days = mss / (60 * 60);
        long hours = (mss % (60 * 60)) / 60;
        long minutes = mss % 60;
        if (days > 0) {
            DateTimes = days + "小时" + hours + "分钟";
        } else if (hours > 0) {
            DateTimes = hours + "分钟" + minutes + "秒";
        } else {
            DateTimes = minutes + "秒";
        }
        return DateTimes;
    }


    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Reloads the detail without reading data.
        if (code == 6200) {
            present.getPinGouOrderDetail(orderId);
        } else if (code == 1068) {
            // Passes the new pickup time and write-off status into the open QR dialog, then
            // reloads the detail.
            OrderCodeStatus status = ((ObjectEty<OrderCodeStatus>) data).getData();
            qrCodeDialog.refreshData(status.getDeliveryTime(), status.getWriteOffStatus());
            present.getPinGouOrderDetail(orderId);
        } else if (code == 1069) {
            OrderCodeStatus status = ((ObjectEty<OrderCodeStatus>) data).getData();
            // A write-off status of 0 leaves the QR area unchanged. Any other value swaps in the
            // finished image, hides the refresh link, shows the pickup time and strikes through
            // the code text.
            if (status.getWriteOffStatus() == 0) return;
            btnRefreshCode.setVisibility(View.GONE);
            qr_code_status.setVisibility(View.VISIBLE);
            qr_code.setImageResource(R.drawable.img_life_qrcode_bg);
            tiHuoTime.setText("提货时间：" + status.getDeliveryTime());
            qr_code_status.setImageResource(R.drawable.img_life_qrcode_finish);
            qr_code_tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else if (code == 6555) {
            // Sets result code 333 for the caller and closes the screen.
            setResult(333);
            finish();
        } else if (code == 6550) {
            // Reloads the detail and sets result code 333, but stays on this screen.
            present.getPinGouOrderDetail(orderId);
            setResult(333);
        } else if (code == 6100) {
            // A null detail shows the empty view, and tapping it retries. Otherwise the screen is
            // rebuilt from the new order.
            if (data == null) {
                publicEmptyView.setVisibility(View.VISIBLE);
                return;
            }
            publicEmptyView.setVisibility(View.GONE);
            bean = (PinOrderListBean) data;
            mActualPrice = bean.getActualPrice();
            shopId = bean.shopId;

            shopMobile = bean.shopMobile;

            // Only the first detail reply after arriving from payment asks for the group status.
            // The false flag differs from the true flag that the invite button sends.
            if (fromPay) {
                present.getPinOrderMainStatus(bean.getPinMainId(), false);
                fromPay = false;
            }

            // Drops the last three characters of deliveryTime, so a value in the yyyy-MM-dd
            // HH:mm:ss pattern shows as yyyy-MM-dd HH:mm. A null value or one shorter than three
            // characters shows an empty time.
            tvZitiTime.setText(String.format("自提时间：%s到店", bean.deliveryTime == null || bean.deliveryTime.length() < 3 ? "" : bean.deliveryTime.substring(0, bean.deliveryTime.length() - 3)));
            tvZitiAddress1.setText(String.format("自提地址：%s", bean.shopShort));
            tvYuPhone.setText(String.format("预留电话：%s", bean.reserveTelephone));
            // One avatar fills the first slot only. Two or more fill the first two slots, and any
            // further avatars are ignored.
            if (bean.pinAvatarList != null && bean.pinAvatarList.size() > 0) {
                if (bean.pinAvatarList.size() == 1) {
                    GlideUtil.loadCircle(this, (ImageView) findViewById(R.id.ivPinAvatar), bean.pinAvatarList.get(0), R.drawable.ic_pingou_avatar_default);
                } else {
                    GlideUtil.loadCircle(this, (ImageView) findViewById(R.id.ivPinAvatar2), bean.pinAvatarList.get(1), R.drawable.ic_pingou_avatar_default);
                    GlideUtil.loadCircle(this, (ImageView) findViewById(R.id.ivPinAvatar), bean.pinAvatarList.get(0), R.drawable.ic_pingou_avatar_default);
                }
            }
            // Resets the views that some statuses change, so each status branch below starts from
            // the same base: no delay button, no countdown line, no QR block, and payment rows
            // shown.
            tvDelayTime.setVisibility(View.GONE);
            tvSubtitle2.setVisibility(View.GONE);
            qrLayout.setVisibility(View.GONE);
            setVisibility(R.id.title_pay, View.VISIBLE);
            setVisibility(R.id.tvPayMethod, View.VISIBLE);
            setVisibility(R.id.titlePaytime, View.VISIBLE);
            setVisibility(R.id.tvPayOrderTime, View.VISIBLE);
            if (TextUtils.isEmpty(bean.deliveryNo)) {
                tvZitiNo.setVisibility(View.GONE);
            } else {
                tvZitiNo.setVisibility(View.VISIBLE);
                tvZitiNo.setText("自提编号：#" + bean.deliveryNo);
            }

            // Each status sets the titles and decides which bottom buttons appear and what they
            // say. The tap handlers in initData switch on those exact labels. A status not listed
            // keeps whatever the views already showed.
            switch (bean.getOrderStatus()) {
                case 100:
                    tvBarTitle.setText("待付款");
                    tvSubtitle.setText("待付款");
                    tvRefund.setVisibility(View.GONE);
                    tvPay.setVisibility(View.VISIBLE);
                    tvPay.setText("去付款");
                    tvcancelOrder.setVisibility(View.VISIBLE);
                    tvcancelOrder.setText("取消订单");
                    // An unpaid order has no payment method or time, so those rows are hidden and
                    // the countdown line is shown instead.
                    setVisibility(R.id.title_pay, View.GONE);
                    setVisibility(R.id.tvPayMethod, View.GONE);
                    setVisibility(R.id.titlePaytime, View.GONE);
                    setVisibility(R.id.tvPayOrderTime, View.GONE);
                    tvSubtitle2.setVisibility(View.VISIBLE);
                    countdownTime(bean.systemTime, bean.createTime);
                    break;
                case 200:
                    tvSuccess.setText("拼单成功");
                    tvSubtitle.setText("拼单成功 待商家备货");
                    tvBarTitle.setText("拼单成功 待商家备货");
                    tvcancelOrder.setVisibility(View.VISIBLE);
                    tvcancelOrder.setText("申请退款");
                    tvRefund.setVisibility(View.GONE);
                    tvPay.setVisibility(View.GONE);
                    break;
                case 201:
                    // 已到货未完成

                    tvSuccess.setText("拼单成功");
                    qrLayout.setVisibility(View.VISIBLE);
                    // Loads the QR image from the OSS domain joined with the stored path.
                    GlideUtil.load(this, getView(R.id.qr_code),
                            CacheHelp.instance().getOssDomain() + bean.writeOffQrcode);
                    String codeText = "";
                    // Inserts a space after every fourth character for readability. For example,
                    // "12345678" becomes "1234 5678 ", with a trailing space.
                    for (int i = 0; i < bean.writeOffCode.length(); i++) {
                        codeText += bean.writeOffCode.charAt(i);
                        if ((i + 1) % 4 == 0) {
                            codeText += " ";
                        }
                    }
                    setText(R.id.qr_code_tv, codeText);
                    tvBarTitle.setText("商家已备货 请前往自提点自提");
                    tvSubtitle.setText("商家已备货 请前往自提点自提");

                    tvPay.setVisibility(View.GONE);
                    tvRefund.setVisibility(View.GONE);
                    tvcancelOrder.setVisibility(View.VISIBLE);
                    tvcancelOrder.setText("立即提货");
                    // The delay button appears only when the current device time is already past
                    // the scheduled pickup time.
                    long current = DateUtils.getInstance().getTimestamp(bean.deliveryTime, "yyyy-MM-dd HH:mm:ss");
                    if (System.currentTimeMillis() > current) {
                        tvDelayTime.setVisibility(View.VISIBLE);
                    }

                    break;
                case 101:
                    tvcancelOrder.setText("申请退款");
                    tvcancelOrder.setVisibility(View.VISIBLE);
                    // pinResult 0 shows the in-progress state with the invite button, and adds the
                    // number of missing members when it is at least 1. Values 10 to 13 show
                    // success. Any other value changes only the bottom-left button.
                    if (bean.pinResult == 0) {
                        tvSuccess.setText("拼单中");
                        tvRefund.setVisibility(View.GONE);
                        tvPay.setVisibility(View.VISIBLE);
                        tvPay.setText("邀请好友拼单");
                        if (bean.remainGroupNum >= 1) {
                            tvBarTitle.setText(String.format("拼单中 差%s人", bean.remainGroupNum));
                            tvSubtitle.setText(String.format("拼单中 差%s人", bean.remainGroupNum));
                        } else {
                            tvBarTitle.setText("拼单中");
                            tvSubtitle.setText("拼单中");
                        }
                    } else if (bean.pinResult == 10 || bean.pinResult == 11 || bean.pinResult == 12 || bean.pinResult == 13) {

                        tvBarTitle.setText("拼单成功");
                        tvSuccess.setText("拼单成功");
                        tvPay.setVisibility(View.GONE);
                        tvRefund.setVisibility(View.GONE);
                    }
                    break;
                case 103:
                    // 自动退款中
                    tvPay.setVisibility(View.GONE);
                    tvRefund.setVisibility(View.VISIBLE);
                    tvcancelOrder.setVisibility(View.VISIBLE);
                    tvcancelOrder.setText("再次拼单");
                    // pinResult 20 or 21 adds the group-failed wording to the refund titles.
                    // Status 104 below uses the same test.
                    if (bean.pinResult == 20 || bean.pinResult == 21) {
                        tvBarTitle.setText("拼单失败 退款中");
                        tvSubtitle.setText("拼单失败 退款中");
                    } else {
                        tvBarTitle.setText("退款中");
                        tvSubtitle.setText("退款中");
                    }
                    break;
                case 104:
                    tvPay.setVisibility(View.GONE);
                    tvRefund.setVisibility(View.VISIBLE);
                    tvcancelOrder.setText("删除订单");
                    tvcancelOrder.setVisibility(View.VISIBLE);
                    if (bean.pinResult == 20 || bean.pinResult == 21) {
                        tvBarTitle.setText("拼单失败 已退款");
                        tvSubtitle.setText("拼单失败 已退款");
                    } else {
                        tvBarTitle.setText("已退款");
                        tvSubtitle.setText("已退款");
                    }
                    break;
                case 102:
                    // 已取消
                    tvBarTitle.setText("已取消");
                    tvSubtitle.setText("已取消");
                    tvPay.setVisibility(View.GONE);
                    tvRefund.setVisibility(View.GONE);
                    tvcancelOrder.setVisibility(View.VISIBLE);
                    tvcancelOrder.setText("删除订单");

                    break;
                case 106:

                    tihuoLayout.setVisibility(View.VISIBLE);
                    tvTiCode.setText(bean.writeOffCode);
                    // operateRole 0 shows the normal completion text. Any other value shows the
                    // completed-by-timeout text.
                    if (bean.operateRole == 0) {
                        tvBarTitle.setText("已完成 感谢您的支持");
                        tvSubtitle.setText("已完成 感谢您的支持");
                    } else {
                        tvBarTitle.setText("已完成（超时自动提货)");
                        tvSubtitle.setText("已完成（超时自动提货)");
                    }
                    titleTihuoTime.setVisibility(View.VISIBLE);
                    tvTihuoTime.setVisibility(View.VISIBLE);
                    tvTihuoTime.setText(bean.deliveryTime);

                    tvPay.setVisibility(View.GONE);
                    tvRefund.setVisibility(View.GONE);
                    tvcancelOrder.setVisibility(View.VISIBLE);
                    tvcancelOrder.setText("再次拼单");

                    break;
            }
            // The remark block is shown only when the order has a non-empty remark.
            if (TextUtils.isEmpty(bean.remark)) {
                remarkLayout.setVisibility(View.GONE);
            } else {
                remarkLayout.setVisibility(View.VISIBLE);
                tvRemark.setText(bean.remark);
            }
            tvZitiAddress2.setText(bean.address);
            order_sn.setText(bean.orderSn);
            tvsettletime.setText(bean.createTime);
            // Shows "--" when the order has no payment time yet.
            tvPayOrderTime.setText(TextUtils.isEmpty(bean.payTime) ? "--" : bean.payTime);
            tvPayMethod.setText(bean.getPayMethod());

            GlideUtil.loadCircle(this, (ImageView) findViewById(R.id.ivStore),
                    CacheHelp.instance().getOssDomain() + bean.shopHeadLogo);
            // Only the first line item is displayed. Its options are joined with "/" and the
            // trailing slash is cut, so ["A","B"] becomes "A/B". An empty option list leaves the
            // option text as it was.
            if (bean.detailVOList != null) {
                PinOrderListBean.DetailVOListBean productEty = bean.detailVOList.get(0);
                GlideUtil.load(this, (ImageView) findViewById(R.id.ivProduct),
                        CacheHelp.instance().getOssDomain() + productEty.picUrl);
                StringBuffer option = new StringBuffer("");
                if (productEty.optionList != null && productEty.optionList.size() > 0) {
                    for (String item : productEty.optionList) {
                        option.append(item);
                        option.append("/");
                    }
                    product_option.setText(option.substring(0, option.length() - 1));
                }
                productPrice.setPriceText("¥" + productEty.getPinPrice(), 10);
                productToTalPrice.setPriceText("¥" + productEty.getOrderPrice(), 10);
                productPrice2.setText("¥" + productEty.getPinPrice());
                originalPrice.setText("¥" + productEty.getRetailPrice());
                product_name.setText(productEty.skuName);
                product_num.setText("x" + productEty.skuNum);
            }
            ptPrice.setPriceText("¥" + bean.getPackingPrice() + "", 14);
            tvTPrice.setPriceText("¥" + bean.getOrderPrice() + "", 14);

            tvRealPrice.setPriceText("¥" + bean.getActualPrice(), 20);

            // Stored for the view-location navigation, which runs after this reply.
            mShopLat = bean.addressLat;
            mShopLng = bean.addressLng;
            tvStoreName.setText(bean.shopShort);


        } else if (code == 6300) {
            //拼单成功，拼单邀请弹窗
            PinOrderStatusBean dialogBean = (PinOrderStatusBean) data;
            // fullFlag 0 shows the share dialog. Its share action builds the share request from
            // the first line item's picture and pin price plus the group's actId. Any other flag
            // shows the plain success dialog, built from that flag.
            if (dialogBean.getFullFlag() == 0) {
                PinPaySuccessShareDialog dialog = PinPaySuccessShareDialog.newInstance(dialogBean);
                // showAllowingStateLoss lets the dialog appear even if the reply arrives after the
                // activity state has been saved.
                dialog.showAllowingStateLoss(getSupportFragmentManager());
                dialog.setPinPaySuccessShareDialogListener(new PinPaySuccessShareDialog.PinPaySuccessShareDialogListener() {
                    @Override
                    public void onShare() {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("shareType", 2);
                        jsonObject.addProperty("sharePosition", 4);
                        jsonObject.addProperty("productPicture", UrlUtil.getConverImageUrl(bean.detailVOList.get(0).picUrl));
                        jsonObject.addProperty("productPrice", "¥" + bean.detailVOList.get(0).getPinPrice());
                        jsonObject.addProperty("actId", dialogBean.getActId());
                        present.queryShareInfo(jsonObject);
                    }
                });
            } else {
                PinPaySuccessDialog dialog = PinPaySuccessDialog.newInstance(dialogBean.getFullFlag());
                dialog.showAllowingStateLoss(getSupportFragmentManager());
            }
        } else if (code == 6400) {
            // Builds the same share request as the share dialog, but sends it at once without
            // asking the user.
            if (bean == null) return;
            PinOrderStatusBean dialogBean = (PinOrderStatusBean) data;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("shareType", 2);
            jsonObject.addProperty("sharePosition", 4);
            jsonObject.addProperty("productPicture", UrlUtil.getConverImageUrl(bean.detailVOList.get(0).picUrl));
            jsonObject.addProperty("productPrice", "¥" + bean.detailVOList.get(0).getPinPrice());
            jsonObject.addProperty("actId", dialogBean.getActId());
            present.queryShareInfo(jsonObject);
        } else if (code == 209) {
            // Caches the share data and shares straight away. The invite button then skips the
            // fetch on later taps.
            wxShareEty = ((ObjectEty<WxShareEty>) data).getData();
            shareWxFriend();
        }

    }

    private void shareWxFriend() {
        // Needs both the cached share data and the loaded order, and refuses when the order has no
        // pin activity id.
        if (wxShareEty == null || bean == null) return;
        if (TextUtils.isEmpty(bean.getPinActId())) {
            CustomToast.show(this, "分享参数错误", 2);
            return;
        }

        WxShareHelp wxShareHelp = new WxShareHelp();
        // Builds the shared page path with query parameters, for example
        // pin/shareIn/index?pinId=…&shareCode=…&leaderVipId=…&type=app. A missing share code or
        // leader id becomes an empty parameter value.
        Uri.Builder builder = Uri.parse("pin/shareIn/index").buildUpon();
        builder.appendQueryParameter("pinId", bean.getPinMainId());
        builder.appendQueryParameter("shareCode", TextUtils.isEmpty(wxShareEty.getLeaderShareCode()) ? "" : wxShareEty.getLeaderShareCode());
        builder.appendQueryParameter("leaderVipId", TextUtils.isEmpty(wxShareEty.getLeaderVipId()) ? "" : wxShareEty.getLeaderVipId());
        builder.appendQueryParameter("type", "app");
        Log.e("share", "path=" + builder.toString());
        // The share title fills in the remaining member count, the first line item's pin price and
        // the server's share title.
        wxShareHelp.share(this, wxShareEty.getSharePicUrl(), builder.toString(),
                String.format("[剩%s个名额]我%s元拼了%s，快来一起拼吧", bean.remainGroupNum, bean.getDetailVOList().get(0).getPinPrice(), wxShareEty.getShareTitle()),
                "", msgApi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot tick or reload after the screen is destroyed.
        if (cdt != null) cdt.cancel();
    }

    // 支付倒计时，根据系统时间计算

    private void countdownTime(String current, String createTime) {
        // Uses the server's systemTime as "now" instead of the device clock. The deadline is ten
        // minutes after createTime. For example, a systemTime 7 min 30 s after createTime leaves
        // 150000 ms, and the first tick shows "2分钟30秒后自动取消订单".
        long cur = DateUtils.getInstance().getTimestamp(current);
        long cre = DateUtils.getInstance().getTimestamp(createTime) + (10 * 60 * 1000);
        long times = cre > cur ? cre - cur : 0;
        // When the deadline has already passed, no timer starts and the countdown line stays as it
        // was.
        if (times == 0) return;

        if (cdt != null) cdt.cancel();
        cdt = new CountDownTimer(times, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSubtitle2.setText(formatDateTime(millisUntilFinished / 1000) + "后自动取消订单");
            }

            @Override
            public void onFinish() {
                // When time runs out, reloads the detail so the screen shows the order's new
                // status.
                present.getPinGouOrderDetail(orderId);
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order each time the screen comes back, which picks up changes made on the
        // payment and refund screens.
        present.getPinGouOrderDetail(orderId);
    }
}
