/*
 * Shows one order's detail screen: a map of store, customer and rider above a draggable bottom
 * sheet holding the status card, store and product cards, fees, delivery info and order info.
 * Intent extras give the order id, initData creates the presenter and track client and requests
 * the detail, and the presenter's results come back through onRemoteDataCallBack, which routes on
 * a request code. A detail result either rebuilds every section or, when its status equals the one
 * last used for a rider lookup, only refreshes the rider's position from the track service. The
 * map view is created lazily for the statuses that use it and then receives the activity lifecycle
 * calls. A payment countdown runs only while the status is 100 and is canceled on any other status
 * and on destroy.
 */
package com.belbeto.member.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.PickupInfoDialog;
import com.belbeto.member.cart.ProductListDialog;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.coupon.OrderShareCouponDialog;
import com.belbeto.member.coupon.entity.OrderShareCouponBean;
import com.belbeto.member.dialog.CallDialog;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.CommonTipDialog;
import com.belbeto.member.dialog.OrderFlowDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.module.DetailOrder;
import com.belbeto.member.order.module.DetailOrderShopBean;
import com.belbeto.member.order.module.OrderDetailEty;
import com.belbeto.member.order.module.OrderProductListItem;
import com.belbeto.member.order.presenter.OrderPresent;
import com.belbeto.member.order.presenter.contract.OrderPresenterListener;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.OrderDetailMapView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.text.MessageFormat;
import java.util.List;

/**
 * Implements the presenter's order callbacks and the map's location listener; onMyLocationChange
 * is empty, so only presenter results change what is shown.
 */
public class OrderMapDetailActivity2 extends StatusBarAct implements OrderPresenterListener, AMap.OnMyLocationChangeListener {

    /**
     * Order id from the launching Intent; passed to every presenter request and to the payment and
     * share flows.
     */
    private String orderId;
    /**
     * Order number from the latest detail; the order_sn click copies it to the clipboard.
     */
    private String orderSn;
    private OrderPresent present;
    private View mToolbarBackground;
    private View mBottomSheetBackground;
    private CoordinatorLayout mRootView;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private NestedScrollView mBottomSheet;
    /**
     * Status of the latest detail. setStatus, addDeliveryView, addPickupView, cancelOrder and the
     * rider lookup all branch on it, so it must be set before they run.
     */
    private int orderStatus;
    private LinearLayout mLayoutShop;
    private RotateAnimation rotate;
    /**
     * Read from the Intent with default 0 and sent unchanged with every detail request.
     */
    private int waitPayFlag;
    /**
     * Server time string from the last detail response; used as "now" by the countdown and passed
     * to the delivery-time formatters.
     */
    private String currentTime;
    /**
     * Payment countdown; canceled before a new one starts, when the status leaves 100, and on
     * destroy.
     */
    private CountDownTimer cdt;
    /**
     * Rider and shop phone numbers from the last detail; call() ignores them when empty.
     */
    private String dMobile, sMobile;
    private OrderDetailEty orderDetailEty;
    /**
     * Customer and store coordinates. Each is filled only once, by the first detail with a status
     * other than 100, so later responses do not move them.
     */
    private LatLng userLatLng;
    private LatLng storeLatLng;
    private OrderDetailMapView mapView;
    private RelativeLayout mLayoutProductNum;
    private AMapTrackClient aMapTrackClient;
    /**
     * True from a refresh tap until the next code-3 response, so repeated taps do not queue extra
     * reloads.
     */
    private boolean refreshRunning;
    /**
     * Countdown label inside the paying card; reassigned each time that card is inflated so the
     * timer writes to the visible view.
     */
    private TextView tv_status_countdown;
    private FrameLayout mLayoutStatus, mLayoutFetchDelivery;
    /**
     * Kept from initView so the map, created later by initMap, can be given the saved state.
     */
    private Bundle savedInstanceState;
    /**
     * Status last used for a rider lookup. It starts at 0 and only queryLatestPoint writes it, so
     * a detail whose status matches it skips the full rebuild.
     */
    private int oldOrderStatus;
    /**
     * Share-coupon data from code 214, or null when none; toOrderShare does nothing while it is
     * null.
     */
    private OrderShareCouponBean orderShareCouponBean;

    @Override
    protected void getData(Bundle extras) {
        // Reads the order id and waitPayFlag; with no Intent both keep their field defaults, null
        // and 0.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("id");
            waitPayFlag = intent.getIntExtra("waitPayFlag", 0);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), getView(R.id.toolbar));
        // Views must be looked up before initBottomSheet, which reads mBottomSheet, mRootView and
        // mToolbarBackground.
        initUi();
        initBottomSheet();
        initEventBus();
    }

    @Override
    protected void initData() {
        // The presenter gets this activity as its listener, so its results return through
        // onRemoteDataCallBack.
        present = new OrderPresent(this, mLifecycle, this);
        aMapTrackClient = new AMapTrackClient(NjApplication.getAppContext());
        // First detail load; later loads come from the refresh button, the event bus and code 5.
        getData();
    }

    /**
     * Single reload path for the screen: requests the main order detail for orderId with the
     * stored flag.
     */
    private void getData() {
        present.getMainOrderDetail(orderId, waitPayFlag);
    }

    private void initUi() {
        mRootView = findViewById(R.id.root_view);
        mToolbarBackground = findViewById(R.id.toolbar_bg);
        mBottomSheet = findViewById(R.id.bottom_sheet);
        mBottomSheetBackground = findViewById(R.id.bottom_sheet_bg);
        mLayoutStatus = findViewById(R.id.layout_status);
        mLayoutFetchDelivery = findViewById(R.id.layout_fetch_delivery);
        mLayoutShop = findViewById(R.id.layout_shop);
        mLayoutProductNum = findViewById(R.id.layout_product_num);
        //点击事件
        addOnClickListener(R.id.btn_call_kefu, R.id.btn_call_store, R.id.layout_product_num, R.id.btn_refresh,
                R.id.btn_navigation, R.id.order_sn, R.id.tv_store_name, R.id.tool_back);
    }

    // 底部
    private void initBottomSheet() {
        // Posted so it runs after layout, when the root and toolbar heights are known; the sheet
        // is sized to the space below the toolbar background, so fully expanded it stops under the
        // toolbar.
        mBottomSheet.post(() -> mBottomSheet.getLayoutParams().height = mRootView.getHeight() - mToolbarBackground.getHeight());
        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The toolbar background follows the slide offset while the sheet background fades
                // twice as fast; an offset of 0.3 gives alphas 0.3 and 0.6.
                mToolbarBackground.setAlpha(slideOffset);
                mBottomSheetBackground.setAlpha(2 * slideOffset);
            }
        });
    }

    /**
     * 初始化mapView
     */
    public void initMap(Bundle savedInstanceState) {
        // Creates the map only once; later calls reuse it, and the lifecycle overrides skip it
        // while it is still null.
        if (mapView == null) {
            mapView = findViewById(R.id.mapView);
            // The map view needs onCreate with the saved state before use; onResume, onPause,
            // onDestroy and onSaveInstanceState are forwarded further down.
            mapView.onCreate(savedInstanceState);
            mapView.initMap(null);
        }
    }

    private void initEventBus() {
        // Tied to this activity's lifecycle; each event reloads the detail, and the null check
        // covers an event arriving before the presenter exists.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, (Boolean event) -> {
            if (present != null) getData();
        });
    }

    @Override
    public void onRemoteGetOrderListSuccess(PaginationData<OrderListBean> data) {

    }

    @Override
    public void onRemoteGetOrderListFail(String msg) {

    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object info) {

        // Code 3 carries an ObjectEty whose data is the order detail and whose time is the server
        // clock. refreshRunning is cleared first so the refresh button works again even when the
        // payload is empty.
        if (requestCode == 3) {
            refreshRunning = false;
            if (info == null) return;
            ObjectEty objectEty = (ObjectEty) info;
            currentTime = objectEty.getTime();
            orderDetailEty = (OrderDetailEty) objectEty.getData();
            if (orderDetailEty == null) return;

            DetailOrder order = orderDetailEty.getOrder();
            if (order == null) return;

            // Share coupons are requested on every valid detail, including ones that only refresh
            // the rider, so the share entry follows the latest order.
            present.getOrderShareCoupons(orderId);
            dMobile = orderDetailEty.getMobile();
            sMobile = orderDetailEty.getShopMobile();
            orderSn = order.getOrderSn();
            orderStatus = order.getOrderStatus();

            // Same status as the last rider lookup: only the rider marker and camera are refreshed
            // and the sections stay as built. A poll that sees 103 after 103 just moves the rider;
            // a change to 104 rebuilds everything. The first detail always rebuilds, since the
            // stored status starts at 0.
            if (orderStatus == oldOrderStatus) {
                queryLatestPoint(orderStatus);
                return;
            }
            // setStatus also fills the coordinates and sets the sheet state; each following call
            // rebuilds one section from the same detail.
            setStatus(order, orderDetailEty);
            addProduct(orderDetailEty.getShopOrderDetailVoList());
            setOrderFee(order);
            setDeliveryOrPickup(order);
            setOrderInfo(order);
        } else if (requestCode == 2) {
            // Codes 2 and 5020004 both flag the order list for refresh and close this screen.
            OrderMapFragment.REFRESH_ORDER = true;
            finish();
        } else if (requestCode == 4) {
            // Code 4 carries a message string shown in a tip dialog with a single close button.
            CommonTipDialog.newInstance((String) info, "提示", "关闭").show(getSupportFragmentManager());
        } else if (requestCode == 5) {
            OrderMapFragment.REFRESH_ORDER = true;
            // Code 5 flags the list for refresh and reloads this detail instead of closing.
            getData();
        } else if (requestCode == 208) {
            // Code 208 marks the cart for refresh and opens the main activity with key "cart".
            CacheHelp.instance().setRefreshCart(true);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("key", "cart");
            startActivity(intent);
        } else if (requestCode == 214) {
            // Code 214 carries the share-coupon data or null; the share entry is visible only when
            // data exists.
            if (info == null) {
                orderShareCouponBean = null;
                setVisibility(R.id.order_share, View.GONE);
            } else {
                orderShareCouponBean = (OrderShareCouponBean) info;
                setVisibility(R.id.order_share, View.VISIBLE);
            }
        } else if (requestCode == 102) {
            // Code 102 carries a list, cast raw, shown in the order flow dialog.
            OrderFlowDialog.newInstance((List) info).show(getSupportFragmentManager());
        } else if (requestCode == 5020004) {
            OrderMapFragment.REFRESH_ORDER = true;
            finish();
        }
    }

    /**
     * 商品费用明细
     */
    private void setOrderFee(DetailOrder order) {
        // Each amount goes through amountFormat00 with a ¥ prefix; product, packing, freight and
        // paid totals are always set.
        setText(R.id.tv_fee_all_product, "¥" + DecimalUtils.amountFormat00(order.getProductPriceCent()));
        setText(R.id.tv_fee_pack, "¥" + DecimalUtils.amountFormat00(order.getPackingFeeCent()));
        setText(R.id.tv_fee_express, "¥" + DecimalUtils.amountFormat00(order.getFreightActualPrice()));
        setText(R.id.tv_fee_actual, "¥" + DecimalUtils.amountFormat00(order.getActualPriceCent()));
        // Order type 1 hides the freight title and value.
        if (order.getOrderType() == 1) {
            setVisibility(R.id.tv_fee_express_title, View.GONE);
            setVisibility(R.id.tv_fee_express, View.GONE);
        }

        // Each discount row is shown only for a positive amount and printed with a minus sign;
        // zero or a negative value hides both title and value.
        if (orderDetailEty.getUseRedPacketPrice() > 0) {
            setVisibility(R.id.tv_fee_redpack_title, View.VISIBLE);
            setVisibility(R.id.tv_fee_redpack, View.VISIBLE);
            setText(R.id.tv_fee_redpack, "-¥" + DecimalUtils.amountFormat00(orderDetailEty.getUseRedPacketPrice()));
        } else {
            setVisibility(R.id.tv_fee_redpack_title, View.GONE);
            setVisibility(R.id.tv_fee_redpack, View.GONE);
        }
        if (order.getCouponFee() > 0) {
            setVisibility(R.id.tv_fee_coupons_package_title, View.VISIBLE);
            setVisibility(R.id.tv_fee_coupons_package, View.VISIBLE);
            setText(R.id.tv_fee_coupons_package, "-¥" + DecimalUtils.amountFormat00(order.getCouponFee()));
        } else {
            setVisibility(R.id.tv_fee_coupons_package_title, View.GONE);
            setVisibility(R.id.tv_fee_coupons_package, View.GONE);
        }
        if (orderDetailEty.getPlatCouponFee() > 0) {
            setVisibility(R.id.tv_fee_coupon_title, View.VISIBLE);
            setVisibility(R.id.tv_fee_coupon, View.VISIBLE);
            setText(R.id.tv_fee_coupon, "-¥" + DecimalUtils.amountFormat00(orderDetailEty.getPlatCouponFee()));
        } else {
            setVisibility(R.id.tv_fee_coupon_title, View.GONE);
            setVisibility(R.id.tv_fee_coupon, View.GONE);
        }
    }

    /**
     * 配送与自提信息与样式
     *
     * @param order DetailOrder
     */
    private void setDeliveryOrPickup(DetailOrder order) {
        // The container is cleared first so a rebuild does not stack a second card; only type 0
        // inflates one, so other types leave it empty.
        mLayoutFetchDelivery.removeAllViews();
        View itemView = null;
        if (order.getOrderType() == 0) {
            TextView tvAddressName, tvDeliveryName, titleRemark, remark, titleTime, tvDeliveryTime;
            Group deliveryGroup;
            TextView callDelivery;

            itemView = getLayoutInflater().inflate(R.layout.item_order_detail_delivery_info, mLayoutFetchDelivery, false);
            titleTime = itemView.findViewById(R.id.title_time);
            tvDeliveryTime = itemView.findViewById(R.id.tv_delivery_time);
            tvAddressName = itemView.findViewById(R.id.tv_address_name);
            tvDeliveryName = itemView.findViewById(R.id.tv_delivery_name);
            titleRemark = itemView.findViewById(R.id.title_remark);
            remark = itemView.findViewById(R.id.remark);
            callDelivery = itemView.findViewById(R.id.call_delivery);
            deliveryGroup = itemView.findViewById(R.id.delivery_group);
            titleTime.setText("配送方式");
            tvDeliveryTime.setText("送货上门");

            // Address line: detail address, then name joined directly to gender, then the phone
            // string, separated by spaces.
            tvAddressName.setText(String.format("%s %s%s %s", orderDetailEty.getDetailInfo(), orderDetailEty.getUserName(), orderDetailEty.getGender(), orderDetailEty.getPhoneNumberS()));
            // The remark text is filled, but its title and value stay hidden.
            titleRemark.setVisibility(View.GONE);
            remark.setVisibility(View.GONE);
            remark.setText(order.getPostscript());
            // The rider group appears only once a rider username exists; the call button reads
            // dMobile when tapped.
            if (!TextUtils.isEmpty(orderDetailEty.getDeliveryUsername())) {
                deliveryGroup.setVisibility(View.VISIBLE);
                tvDeliveryName.setText(orderDetailEty.getDeliveryUsernameS());
            } else {
                deliveryGroup.setVisibility(View.GONE);
            }
            callDelivery.setOnClickListener(v -> call(dMobile));
        }

        if (itemView == null) return;
        mLayoutFetchDelivery.addView(itemView);
    }

    private void setOrderInfo(DetailOrder order) {
        setText(R.id.order_time, order.getCreateTime());
        setText(R.id.order_sn, order.getOrderSn());
        // Payment method and time appear only when a pay time exists; a missing method shows "--".
        if (!TextUtils.isEmpty(order.getPayTime())) {
            setVisibility(R.id.gp_pay, View.VISIBLE);
            setText(R.id.pay, TextUtils.isEmpty(orderDetailEty.getPayMethod()) ? "--" : orderDetailEty.getPayMethod());
            setText(R.id.pay_time, order.getPayTime());
        } else {
            setVisibility(R.id.gp_pay, View.GONE);
        }
    }

    /**
     * 订单状态区域
     *
     * @param order DetailOrder
     */
    private void setStatus(DetailOrder order, OrderDetailEty info) {
        // Clears the previous status card and hides the refund rows before picking a layout, so
        // each rebuild starts from an empty status area.
        mLayoutStatus.removeAllViews();
        resetRefund(View.GONE);//隐藏退款信息
        // Status 100 locks the sheet fully expanded and shows the paying card with the countdown.
        if (orderStatus == 100) {
            bottomSheetBehavior.setDraggable(false);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            View itemView = getLayoutInflater().inflate(R.layout.item_order_detail_status_paying, mLayoutStatus, false);
            TextView tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            tv_status_countdown = itemView.findViewById(R.id.tv_status_countdown);
            TextView tvStatusDescribed = itemView.findViewById(R.id.tv_status_described);
            TextView tvStatusDeliveryTime = itemView.findViewById(R.id.tv_status_delivery_time);
            TextView btnOrderCancel = itemView.findViewById(R.id.btn_order_cancel);
            TextView btnCallStore = itemView.findViewById(R.id.btn_call_store);
            View btnOrderPay = itemView.findViewById(R.id.btn_order_pay);

            tvOrderStatus.setText(info.getOrderFlowStatus());
            tvStatusDescribed.setText(info.getOrderFlowDetailContent());
            // The amount due is rendered in red through Html.fromHtml.
            tvStatusDeliveryTime.setText(Html.fromHtml(String.format("应付金额：<font color='#FF4E4E'>%s</font>", "¥" + DecimalUtils.amountFormat00(order.getActualPriceCent()))));

            btnOrderCancel.setOnClickListener(v -> cancelOrder());
            btnCallStore.setText("联系客服");
            // In this card the contact button is relabeled and opens the call dialog for the fixed
            // service number instead of the store's.
            btnCallStore.setOnClickListener(v -> call("4000000000"));
            // Tapping the status label requests the order trace; every status card below wires it
            // the same way.
            tvOrderStatus.setOnClickListener(v -> present.getOrderTrace(orderId));
            // Payment details are read from orderDetailEty at tap time, so a reload between
            // building the card and tapping pays with the newer detail.
            btnOrderPay.setOnClickListener(v -> {
                if (orderDetailEty == null || orderDetailEty.getOrder() == null)
                    return;

                String detailText;
                int payType;
                // Type 2 pays with payType 3 and a validity text; any other type uses payType 1,
                // with a delivery text for type 0 and a pickup text otherwise.
                if (orderDetailEty.getOrder().getOrderType() == 2) {
                    //虚拟商品
                    detailText = "有效期：" + orderDetailEty.getOrder().getWriteOffEffectTime();
                    payType = 3;
                } else {
                    payType = 1;
                    if (orderDetailEty.getOrder().getOrderType() == 0) {
                        detailText = orderDetailEty.getOrder().getExpectDeliveryTime() + "送达";
                    } else {
                        detailText = orderDetailEty.getOrder().getExpectDeliveryTime() + "自提";
                    }
                }
                PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance(orderDetailEty.getOrder().getShopId());
                dialog.setListener(payInfo -> {
                    // The chosen platform, payType, order id, shop id, integer amount and detail
                    // text go to PayEtyUtil to build the payment screen's input.
                    NJPayActivity.start(OrderMapDetailActivity2.this, PayEtyUtil
                            .create(payInfo, payType,
                                    orderId, orderDetailEty.getOrder()
                                            .getShopId(), orderDetailEty.getOrder()
                                            .getActualPriceInt(), detailText));
                });
                dialog.show(getSupportFragmentManager());
            });

            mLayoutStatus.addView(itemView);
            // Started after the card is attached, so tv_status_countdown already points at the
            // displayed label.
            countdownTime(currentTime, order.getCreateTime());
        } else {
            // Leaving status 100 stops the countdown, so its onFinish cannot close the screen.
            if (cdt != null) cdt.cancel();
            // A sheet locked open by an earlier status is released, so the map shows again.
            if (!bottomSheetBehavior.isDraggable()) {
                bottomSheetBehavior.setDraggable(true);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            // Coordinates come from the first detail that reaches this branch and are kept for the
            // activity's lifetime.
            if (userLatLng == null) {
                userLatLng = new LatLng(info.getOrderAddressLat(), info.getOrderAddressLng());
            }
            if (storeLatLng == null) {
                storeLatLng = new LatLng(info.getShopLat(), info.getShopLng());
            }

            // Type 0 builds the delivery card and type 1 the pickup card; any other type adds no
            // status card here.
            if (order.getOrderType() == 0) {
                addDeliveryView(order, info);
            } else if (order.getOrderType() == 1) {
                addPickupView(order, info);
            }
            // Statuses 104 and 107 show the paid amount as a pending refund, 108 as a finished
            // one; the resetRefund call at the top hides these rows for every other status.
            if (orderStatus == 104 || orderStatus == 107) {
                resetRefund(View.VISIBLE);
                setText(R.id.tv_fee_refund, "退款：" + DecimalUtils.amountFormat00(order.getActualPriceCent()) + "元");
                setText(R.id.tv_fee_refund_described, "等待退款");
            }

            if (orderStatus == 108) {
                resetRefund(View.VISIBLE);
                setText(R.id.tv_fee_refund, "退款：" + DecimalUtils.amountFormat00(order.getActualPriceCent()) + "元");
                setText(R.id.tv_fee_refund_described, "退款成功");
            }
        }
    }

    /**
     * Pickup card: always shows the navigation button; statuses 101 and 111 get the map and pickup
     * details, any other status falls back to addNormalStatus.
     */
    private void addPickupView(DetailOrder order, OrderDetailEty info) {
        setVisibility(R.id.btn_navigation, View.VISIBLE);
        if (orderStatus == 101 || orderStatus == 111) {
            initMap(savedInstanceState);
            TextView tvOrderStatus;
            TextView tvPickupCode;
            TextView tvPickupDescribed;
            TextView tvStatusDescribed;
            TextView tvStatusPickupTime;
            TextView tvPickupAddress;
            TextView btnOrderPickup;
            TextView btnOrderCancel;

            View itemView = getLayoutInflater().inflate(R.layout.item_order_detail_status_pickup, mLayoutStatus, false);
            tvPickupCode = itemView.findViewById(R.id.tv_pickup_code);
            tvPickupDescribed = itemView.findViewById(R.id.tv_pickup_described);
            tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            tvStatusDescribed = itemView.findViewById(R.id.tv_status_described);
            tvStatusPickupTime = itemView.findViewById(R.id.tv_status_pickup_time);
            tvPickupAddress = itemView.findViewById(R.id.tv_pickup_address);
            btnOrderPickup = itemView.findViewById(R.id.btn_order_pickup);
            btnOrderCancel = itemView.findViewById(R.id.btn_order_cancel);

            // The pickup code is the delivery number with a "#" prefix in orange.
            tvPickupCode.setText(Html.fromHtml(String.format("取货码  <font color='#FF952E'>%s</font>", "#" + order.getDeliveryNo())));
            tvOrderStatus.setText(info.getOrderFlowStatus());
            tvPickupDescribed.setText(String.format("请您最晚在%s前取货，如有问题请提前与商家沟通哦", info.getOpenEndTime()));
            tvStatusDescribed.setText(info.getOrderFlowDetailContent());
            // The pickup time is formatted against the server time from the last response.
            tvStatusPickupTime.setText(Html.fromHtml(String.format("自提时间<font color='#01BA6E'>%s</font>", order.getDeliveryTime_HHmm(currentTime))));
            tvPickupAddress.setText(order.getShopAddress());
            btnOrderCancel.setOnClickListener(v -> cancelOrder());
            btnOrderPickup.setOnClickListener(v -> present.fetchVarietyOrder(orderId));

            // The pickup button is hidden at 101 and stays visible at 111, where it calls
            // fetchVarietyOrder.
            if (orderStatus == 101) {
                btnOrderPickup.setVisibility(View.GONE);
            }

            tvOrderStatus.setOnClickListener(v -> present.getOrderTrace(orderId));
            mLayoutStatus.addView(itemView);

            // The store info window text depends on which of the two statuses is current.
            if (orderStatus == 101) {
                mapView.setStoreWindow("商家已接单，准备中", info.getShopHeadLogo(), storeLatLng);
            }

            if (orderStatus == 111) {
                mapView.setStoreWindow("商品已准备好", info.getShopHeadLogo(), storeLatLng);
            }
        } else {
            addNormalStatus(info);
        }
    }

    /**
     * Delivery card with the map for statuses 101, 102 and 103; any other status falls back to
     * addNormalStatus.
     */
    private void addDeliveryView(DetailOrder order, OrderDetailEty info) {
        if (orderStatus == 101 || orderStatus == 102 || orderStatus == 103) {
            initMap(savedInstanceState);
            TextView tvOrderStatus;
            TextView tvStatusDescribed;
            TextView tvStatusDeliveryTime;
            TextView btnOrderGreen;
            TextView btnOrderCancel;

            View itemView = getLayoutInflater().inflate(R.layout.item_order_detail_status_normal, mLayoutStatus, false);
            tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            tvStatusDescribed = itemView.findViewById(R.id.tv_status_described);
            tvStatusDeliveryTime = itemView.findViewById(R.id.tv_status_delivery_time);
            btnOrderGreen = itemView.findViewById(R.id.btn_order_green);
            btnOrderCancel = itemView.findViewById(R.id.btn_order_cancel);

            tvOrderStatus.setText(info.getOrderFlowStatus());
            tvStatusDescribed.setText(info.getOrderFlowDetailContent());
            tvStatusDeliveryTime.setVisibility(View.VISIBLE);
            String time = order.getDeliveryTime_HHmm(currentTime);
            // A length-11 value is a time range and is shown with only the arrival suffix; any
            // other length, e.g. "19:30", also gets the estimate prefix.
            if (time.length() == 11) {
                //19:15-19:30 长度11
                tvStatusDeliveryTime.setText(Html.fromHtml(String.format("<font color='#01BA6E'>%s</font>送达", time)));
            } else {
                tvStatusDeliveryTime.setText(Html.fromHtml(String.format("预计<font color='#01BA6E'>%s</font>送达", time)));
            }
            // At 103 cancel is offered only once the delivery has timed out; at 101 and 102 it
            // stays as inflated.
            if (orderStatus == 103) {
                btnOrderCancel.setVisibility(View.GONE);
                if (orderDetailEty.isDeliveryTimeOut()) {
                    btnOrderCancel.setVisibility(View.VISIBLE);
                }
            }

            btnOrderGreen.setVisibility(View.GONE);
            // Calling the rider is offered at 102 and 103 and reads dMobile at tap time.
            if (orderStatus == 102 || orderStatus == 103) {
                btnOrderGreen.setVisibility(View.VISIBLE);
            }

            btnOrderCancel.setOnClickListener(v -> cancelOrder());
            btnOrderGreen.setOnClickListener(v -> call(dMobile));
            tvOrderStatus.setOnClickListener(v -> present.getOrderTrace(orderId));
            mLayoutStatus.addView(itemView);

            //地图操作
            mapView.setUserMarkers(info.getVipAvatar(), userLatLng);
            // At 101 the store marker style follows the picking status, 201 giving style 1 and 208
            // style 2, and the camera frames store and customer. Every other case queries the
            // rider, placing a style -1 store marker first at 102; a 101 with any other picking
            // status also ends in the rider query.
            if (orderStatus == 101 && order.getPickingStatus() == 201) {
                mapView.setStoreMarkers(info.getShopHeadLogo(), storeLatLng, 1);
                mapView.moveToStoreAndUser();
            } else if (orderStatus == 101 && order.getPickingStatus() == 208) {
                mapView.setStoreMarkers(info.getShopHeadLogo(), storeLatLng, 2);
                mapView.moveToStoreAndUser();
            } else {
                if (orderStatus == 102) {
                    mapView.setStoreMarkers(info.getShopHeadLogo(), storeLatLng, -1);
                }
                queryLatestPoint(orderStatus);
            }

        } else {
            addNormalStatus(info);
        }
    }

    /**
     * Card for statuses without a map: the sheet is locked expanded, cancel is hidden and the
     * green button opens the store's home page.
     */
    private void addNormalStatus(OrderDetailEty info) {
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        TextView tvOrderStatus;
        TextView tvStatusDescribed;
        TextView btnOrderGreen;

        View itemView = getLayoutInflater().inflate(R.layout.item_order_detail_status_normal, mLayoutStatus, false);
        tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
        tvStatusDescribed = itemView.findViewById(R.id.tv_status_described);
        btnOrderGreen = itemView.findViewById(R.id.btn_order_green);

        tvOrderStatus.setText(info.getOrderFlowStatus());
        tvStatusDescribed.setText(info.getOrderFlowDetailContent());
        itemView.findViewById(R.id.btn_order_cancel).setVisibility(View.GONE);
        btnOrderGreen.setText("逛逛本店");
        btnOrderGreen.setOnClickListener(v -> {
            if (orderDetailEty == null) return;
            StoreHomeActivity.toStoreHomeActivity(this, orderDetailEty.getOrder().getShopId(), "", "");
        });
        tvOrderStatus.setOnClickListener(v -> present.getOrderTrace(orderId));

        mLayoutStatus.addView(itemView);
    }

    /**
     * Shows or hides the refund container and both refund texts together.
     */
    private void resetRefund(int visibility) {
        setVisibility(R.id.layout_refund, visibility);
        setVisibility(R.id.tv_fee_refund, visibility);
        setVisibility(R.id.tv_fee_refund_described, visibility);
    }

    /**
     * Looks up the rider's latest track point and, for status 102 or 103, places the rider marker
     * with a distance text before framing all markers.
     */
    private void queryLatestPoint(int status) {
        if (orderDetailEty == null) return;
        // Recorded before the query, so the next response with this status skips the rebuild even
        // if this lookup fails.
        oldOrderStatus = status;
        // The service and terminal ids from the detail select the track; only
        // onLatestPointCallback acts, the other callbacks are empty.
        aMapTrackClient.queryLatestPoint(new LatestPointRequest(orderDetailEty.getSid(), orderDetailEty.getTid()), new OnTrackListener() {
            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                if (latestPointResponse.isSuccess()) {
                    Point point = latestPointResponse.getLatestPoint().getPoint();
                    LatLng latLng = new LatLng(point.getLat(), point.getLng());
                    float direction = point.getDirection();
                    //坐标为0视为定位失败
                    if (latLng.latitude == 0 || latLng.longitude == 0) return;
                    // At 102 the distance is measured to the store and at 103 to the customer;
                    // other statuses place no rider marker but still reframe the camera.
                    if (status == 102) {
                        String distance = mapView.getDistance(latLng, storeLatLng);
                        mapView.setDeliverymanMarkers("骑士正在前往商家", "距商家" + distance, latLng, direction);
                    }
                    if (status == 103) {
                        String distance = mapView.getDistance(latLng, userLatLng);
                        mapView.setDeliverymanMarkers("骑士正在送货", "距您" + distance, latLng, direction);
                    }
                    mapView.moveToStoreAndUserAndDelivery();
                } else {
                    // A failed query is only logged; the map keeps its last state.
                    showLog("查询骑手轨迹失败", "msg=" + latestPointResponse.getErrorMsg());
                }
            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {

            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

            }

            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

            }

            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
            }
        });
    }

    /**
     * 添加商品
     */
    private void addProduct(List<DetailOrderShopBean> shops) {
        // A null list returns before clearing, so earlier store cards stay; an empty list clears
        // them.
        if (shops == null) return;
        mLayoutShop.removeAllViews();
        // Order type and live id are read once and applied to every store card.
        int orderType = orderDetailEty.getOrder().getOrderType();
        long liveBroadcastId = orderDetailEty.getOrder().getLiveBroadcastId();
        for (int i = 0; i < shops.size(); i++) {
            DetailOrderShopBean data = shops.get(i);

            View layout = LayoutInflater.from(OrderMapDetailActivity2.this).inflate(R.layout.item_order_detail_store, mLayoutShop, false);
            LinearLayout productLayout = layout.findViewById(R.id.layout_product);
            TextView tvOrderStoreName = layout.findViewById(R.id.tv_order_store_name);
            TextView tvProductNum = layout.findViewById(R.id.tv_product_num);
            TextView btnPickUpAddress = layout.findViewById(R.id.btn_pick_up_address);
            TextView editRemark = layout.findViewById(R.id.edit_remark);
            TextView btnTime = layout.findViewById(R.id.btn_time);
            TextView tvTime = layout.findViewById(R.id.tv_time);
            TextView btnCallStore = layout.findViewById(R.id.btn_call_store);
            Group groupPickUp = layout.findViewById(R.id.group_pick_up);
            RTextView statusLive = layout.findViewById(R.id.status_live);

            tvOrderStoreName.setText(data.getShopShort());
            tvProductNum.setText(MessageFormat.format("共{0}件", data.getTotalSkuNumber()));
            editRemark.setText(data.getPostscript());
            // The count label opens the full product list dialog for that store.
            tvProductNum.setOnClickListener(v -> ProductListDialog.newInstance(data.getOrderProductList(), 1).show(getSupportFragmentManager()));

            btnCallStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(data.getShopMobile());
                }
            });

            btnPickUpAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPickUpInfo(data);
                }
            });

            // Type 0 shows the estimated delivery time; any other type reveals the pickup group
            // with the store address and the pickup time.
            if (orderType == 0) {
                tvTime.setText("送达时间");
                btnTime.setText(String.format("预计%s送达", data.getDeliveryTime_HHmm(currentTime)));
            } else {
                groupPickUp.setVisibility(View.VISIBLE);
                tvTime.setText("自提时间");
                btnPickUpAddress.setText(data.getShopAddress());
                btnTime.setText(data.getDeliveryTime_HHmm(currentTime));//自提订单是发货时间
            }

            setImage(productLayout, data.getOrderProductList());
            // The live badge is shown whenever the order's live broadcast id is nonzero.
            statusLive.setVisibility(liveBroadcastId == 0 ? View.GONE : View.VISIBLE);
            mLayoutShop.addView(layout);
        }
    }

    /**
     * 显示自提信息
     */
    private void showPickUpInfo(DetailOrderShopBean data) {
        // Builds the settlement ShopData that PickupInfoDialog takes, from this store's name and
        // address.
        MergeSettlementResponse.ShopData item = new MergeSettlementResponse.ShopData();
        item.setShopAddress(data.getShopAddress());
        item.setShopShort(data.getShopShort());
        AddressData addressData = CacheHelp.instance().getAddress();
        // Without a cached address no dialog is shown at all.
        if (addressData == null) return;
        // Straight-line distance in meters, truncated to int before formatting; e.g. 1234.7 m
        // becomes 1234.
        int distance = (int) AMapUtils.calculateLineDistance(new LatLng(addressData.getAddressLat(),
                addressData.getAddressLng()), new LatLng(data.getShopLat(), data.getShopLng()));
        item.setDistance(AppUtils.formatDistance(distance));
        PickupInfoDialog dialog = PickupInfoDialog.newInstance(item, data.getReserveTelephone());
        dialog.addOnClickListener(new PickupInfoDialog.IOnConfirmListener() {
            @Override
            public void click() {
                //跳转导航
                AddressData address = CacheHelp.instance().getPlayAddress();
                // Navigation starts from the cached play address, a separate entry from the one
                // used for the distance; without it a toast asks to enable location.
                if (address == null) {
                    CustomToast.show(OrderMapDetailActivity2.this, "没有获取到您的地址，请先开启定位服务", 2);
                    return;
                }
                NaviBeforeActivity.start(OrderMapDetailActivity2.this, address.getAddressLat(), address.getAddressLng(), data.getShopLat(),
                        data.getShopLng(), item.getShopShort(), item.getShopAddress());
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * 加载商品图片
     */
    private void setImage(LinearLayout layout, List<OrderProductListItem> productList) {
        // One thumbnail per product, each opening the full list dialog; images load only for
        // non-empty URLs, converted by UrlUtil.
        for (final OrderProductListItem data : productList) {
            View imgView = LayoutInflater.from(this).inflate(R.layout.item_my_order_child_product_img, null);
            RImageView img = imgView.findViewById(R.id.img);
            if (!TextUtils.isEmpty(data.getPicUrl()))
                GlideUtil.load(this, img, UrlUtil.getConverImageUrl(data.getPicUrl()));

            imgView.setOnClickListener(v -> ProductListDialog.newInstance(productList, 1).show(getSupportFragmentManager()));
            layout.addView(imgView);
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Builds a confirmation whose text depends on the status and on discounts, then cancels
        // through the presenter when confirmed.
        if (orderDetailEty == null) return;
        String msg = orderStatus == 100 ? "是否确认取消订单" : "确定取消订单并退款？退款将原路退回到支付账户";
        // Red packet, coupon fee and used coupon amounts are summed, e.g. 200 + 100 + 0 = 300; any
        // positive total replaces the message with the order_cancel_fee string formatted with that
        // amount.
        long couponFee = orderDetailEty.getUseRedPacketPrice();
        if (orderDetailEty.getOrder() != null)
            couponFee += orderDetailEty.getOrder().getCouponFee() + orderDetailEty.getOrder().getUseCouponPrice();
        msg = couponFee > 0 ? String.format(getString(R.string.order_cancel_fee), "¥ " + DecimalUtils.amountFormat00(couponFee)) : msg;
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitleContent("温馨提示", Html.fromHtml(msg), Gravity.CENTER);
        commonDialog.setButton("确定取消", "我再想想");
        // On the left button the presenter cancels the main order by its main order id, not by
        // orderId.
        commonDialog.setLeftOnClickListener(() -> {
            JsonObject obj = new JsonObject();
            obj.addProperty("orderId", orderId);
            switch (orderStatus) {
                case 100:
                case 101:
                case 102:
                    obj.addProperty("orderStatus", 105);
                    break;
                case 103:
                case 111:
                    obj.addProperty("orderStatus", 104);
                    break;
            }
            if (orderDetailEty == null) return;
            if (orderDetailEty.getOrder() == null) return;
            present.cancelWaitPayMainOrder(orderDetailEty.getOrder().getMainOrderId());
        });
        commonDialog.show();
    }

    public void showCall(View view) {
        // Opens the call dialog for the fixed service number.
        CallDialog.newInstance("4000000000").show(getSupportFragmentManager());
    }

    /**
     * 倒计时
     */
    private void countdownTime(String nowTime, String createTime) {
        // Any running timer is canceled first, so rebuilding the paying card never leaves two
        // timers running.
        if (cdt != null) cdt.cancel();
        if (TextUtils.isEmpty(nowTime) || TextUtils.isEmpty(createTime)) return;
        long now = DateUtils.getInstance().getTimestamp(nowTime);
        // The deadline is creation time plus 10 minutes plus 2 seconds. Created at 12:00:00 with
        // server time 12:05:00, diff is 302000 ms, shown as 05:02 and counting down each second.
        long create = DateUtils.getInstance().getTimestamp(createTime) + 10 * 60 * 1000 + 2 * 1000;
        long diff = create > now ? create - now : 0;
        // A past deadline starts no timer and leaves the label as inflated.
        if (diff == 0) return;
        cdt = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = DateUtils.getInstance().format(millisUntilFinished, "mm:ss");
                tv_status_countdown.setText(String.format("等待支付，剩余%s", time));
            }

            @Override
            public void onFinish() {
                // On expiry the order list is flagged for refresh and this screen closes.
                OrderMapFragment.REFRESH_ORDER = true;
                finish();
            }
        }.start();
    }

    /**
     * Navigates from the cached address to the store; does nothing before storeLatLng is set,
     * which happens only for statuses other than 100.
     */
    public void toNavigation() {
        if (storeLatLng == null) return;
        AddressData address = CacheHelp.instance().getAddress();
        if (address == null) {
            CustomToast.show(OrderMapDetailActivity2.this, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        NaviBeforeActivity.start(this, address.getAddressLat(), address.getAddressLng(), storeLatLng.latitude, storeLatLng.longitude
                , orderDetailEty.getShopShort(),
                orderDetailEty.getOrder().getShopAddress());
    }

    /**
     * 分享
     */
    public void toOrderShare(View view) {
        // Nothing to share until code 214 has supplied data.
        if (orderShareCouponBean == null) return;
        orderShareCouponBean.setOrderId(orderId);
        final OrderShareCouponDialog dialog = OrderShareCouponDialog.newInstance(orderShareCouponBean);
        // Any click in the dialog dismisses it; only the "btn" view sends the share request with
        // the record id.
        dialog.addOnClickListener(v -> {
            dialog.dismissAllowingStateLoss();
            if (v.getId() == R.id.btn) {
                present.orderShareCoupons(orderShareCouponBean.getCouponShareRecordId());
            }
        });

        // Shown allowing state loss, so it still opens after the activity's state is saved.
        dialog.showAllowingStateLoss(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        // Handles the views registered in initUi.
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.tv_store_name:
                if (orderDetailEty == null) return;
                StoreHomeActivity.toStoreHomeActivity(this, orderDetailEty.getOrder().getShopId(), "", "");
                break;
            case R.id.btn_call_kefu:
                call("4000000000");
                break;
            case R.id.btn_call_store:
                call(sMobile);
                break;
            case R.id.order_sn:
                // Copies orderSn from the last detail and confirms with a toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", orderSn));
                CustomToast.show(this, "复制成功", Toast.LENGTH_LONG);
                break;
            case R.id.btn_navigation:
                toNavigation();
                break;
            case R.id.btn_refresh:
                // Ignored while a refresh is in flight; otherwise the icon spins and the reload
                // starts when the spin ends.
                if (refreshRunning) return;
                start(getView(R.id.btn_refresh_iv));
                break;
            case R.id.layout_product_num:
                // Hides the product count layout once a detail has loaded.
                if (orderDetailEty == null) return;
                mLayoutProductNum.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The animation and its listener are built once and reused, so each spin ends in one getData
     * call; the spin is a linear 360-degree turn of 400 ms around the view's center.
     */
    private void start(View view) {
        refreshRunning = true;
        if (rotate == null) {
            rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(400);//设置动画持续时间
            rotate.setFillAfter(false);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getData();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        view.startAnimation(rotate);

    }

    /**
     * Empty or null numbers are ignored, so no dialog opens.
     */
    private void call(String number) {
        if (!TextUtils.isEmpty(number))
            CallDialog.newInstance(number).show(getSupportFragmentManager());
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_map_detail2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Map lifecycle calls are forwarded only once initMap has created the map.
        if (mapView != null) mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) mapView.onDestroy();
        // The countdown is canceled so it cannot call finish after destroy.
        if (cdt != null) cdt.cancel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved map state returns through savedInstanceState, which initMap hands to the map.
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMyLocationChange(Location location) {

    }
}
