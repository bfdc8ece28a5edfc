/*
 * Shows one order's detail over a map with a draggable bottom sheet, and reloads it whenever
 * asked. The order id is read from the launching intent. `initData` creates the presenter and the
 * map SDK's track client and requests the detail. The presenter answers through
 * `onRemoteDataCallBack` with an integer flag. The flag 3 branch fills the status card, delivery
 * or pickup info, product rows, fees and order info. The order status decides whether the map is
 * shown with markers or the sheet is locked open. Later responses with an unchanged status only
 * move the rider marker, using the fields `orderStatus`, `oldOrderStatus` and `orderDetailEty`
 * that these methods share.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.amap.api.maps.AMap;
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
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.coupon.OrderShareCouponDialog;
import com.belbeto.member.coupon.entity.OrderShareCouponBean;
import com.belbeto.member.dialog.CallDialog;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.CommonTipDialog;
import com.belbeto.member.dialog.OrderFlowDialog;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.module.DetailOrder;
import com.belbeto.member.order.module.OrderDetailEty;
import com.belbeto.member.order.module.OrderProductListItem;
import com.belbeto.member.order.presenter.OrderPresent;
import com.belbeto.member.order.presenter.contract.OrderPresenterListener;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.store.bean.ProductSpec;
import com.belbeto.member.store.bean.ProductSpecGroup;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.OrderDetailMapView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.text.MessageFormat;
import java.util.List;

/**
 * Presenter results arrive through `onRemoteDataCallBack`, keyed by a flag. The list callbacks and
 * the location-change callback have empty bodies here.
 */
public class OrderMapVarietyDetailActivity extends StatusBarAct implements OrderPresenterListener, AMap.OnMyLocationChangeListener {
    private OrderPresent present;
    private String orderId;
    private int waitPayFlag;
    /**
     * Phone number from `getMobile()`, used by the delivery call buttons. When it is empty, `call`
     * shows nothing.
     */
    private String dMobile;
    private TextView tv_status_countdown;
    private TextView tv_store_name;
    /**
     * Status from the latest flag 3 response. The code compares it with 1, 100, 101, 102, 103 and
     * 111, and it selects both the status card and the cancel request type.
     */
    private int orderStatus;
    private OrderDetailEty orderDetailEty;
    private String orderSn;
    /**
     * Stays null until a status that needs the map calls `initMap`, which is why each lifecycle
     * forward checks it for null.
     */
    private OrderDetailMapView mapView;
    /**
     * Set only on the first `setStatus` call and kept across refreshes, so later coordinate
     * changes in the response are not applied.
     */
    private LatLng userLatLng;
    private LatLng storeLatLng;
    private String sMobile;
    /**
     * Server time taken from the order. The delivery-time getters receive it so the times are
     * formatted relative to it.
     */
    private String currentTime;
    private CoordinatorLayout mRootView;// 根布局
    private View mToolbarBackground;// 头部背景布局
    private NestedScrollView mBottomSheet;// 抽屉布局
    private View mBottomSheetBackground;// 底部抽屉背景
    private BottomSheetBehavior<View> bottomSheetBehavior;// 抽屉管理器
    private FrameLayout mLayoutStatus;// 抽屉订单状态布局
    private FrameLayout mLayoutFetchDelivery;// 定时达/自取信息布局
    private LinearLayout mLayoutProduct;// 商品列表抽屉
    private RelativeLayout mLayoutProductNum;// 查看更多商品抽屉

    /**
     * Set when the refresh spin starts and cleared by the next flag 3 response. While it is true,
     * taps on the refresh button are ignored.
     */
    private boolean refreshRunning;// 刷新订单是否在动画中

    /**
     * Kept because the map may only be created later, when a status first needs it, and `onCreate`
     * then gets this bundle.
     */
    private Bundle savedInstanceState;
    /**
     * Result of the flag 214 query. A null value hides the share entry and makes `toOrderShare`
     * return early.
     */
    private OrderShareCouponBean orderShareCouponBean;
    /**
     * Created on the first refresh tap and reused, together with its end listener, for every later
     * tap.
     */
    private RotateAnimation rotate;

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        // Without an intent, `orderId` stays null and is passed as-is to the detail request.
        if (intent != null) {
            orderId = intent.getStringExtra("id");
            waitPayFlag = intent.getIntExtra("waitPayFlag", 0);
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);

        // Saved for the delayed `initMap` call described at the field.
        this.savedInstanceState = bundle;
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), getView(R.id.toolbar));
        initUi();// 初始化 UI
        // Must run before any detail response, because `setStatus` and `addNormalStatus` use
        // `bottomSheetBehavior`.
        initBottomSheet();
        initEventBus();
    }

    /**
     * Last status passed to `queryLatestPoint`, starting at 0. Flag 3 responses with the same
     * status skip the full rebuild. Example: the first response has status 102, so 0 differs, the
     * UI is built and `addDeliveryView` ends in `queryLatestPoint(102)`. A second 102 then only
     * re-queries the rider. Statuses that never reach `queryLatestPoint`, such as pickup or 101
     * with picking status 201, leave it unchanged, so every response rebuilds the UI.
     */
    private int oldOrderStatus;

    @Override
    protected void initData() {
        // The presenter must exist before `getData`. The event-bus observer checks it for exactly
        // that reason.
        present = new OrderPresent(this, mLifecycle, this);
        aMapTrackClient = new AMapTrackClient(NjApplication.getAppContext());
        getData();
    }

    private void getData() {
        // The response is handled by the flag 3 branch of `onRemoteDataCallBack`.
        present.getVarityOrderDetail(orderId);
    }

    private void initUi() {
        mRootView = findViewById(R.id.root_view);
        mToolbarBackground = findViewById(R.id.toolbar_bg);
        mBottomSheet = findViewById(R.id.bottom_sheet);
        mBottomSheetBackground = findViewById(R.id.bottom_sheet_bg);
        mLayoutStatus = findViewById(R.id.layout_status);
        mLayoutFetchDelivery = findViewById(R.id.layout_fetch_delivery);
        mLayoutProduct = findViewById(R.id.layout_product);
        mLayoutProductNum = findViewById(R.id.layout_product_num);
        tv_store_name = findViewById(R.id.tv_store_name);

        // Every listed id is dispatched to `onClick` below.
        addOnClickListener(R.id.btn_call_kefu, R.id.btn_call_store, R.id.layout_product_num, R.id.btn_refresh, R.id.btn_navigation, R.id.order_sn, R.id.tv_store_name, R.id.tool_back);
    }

    private void initBottomSheet() {
        // Posted so it runs after layout, once the root and toolbar heights are measured. The
        // sheet is sized to end under the toolbar: a 2000 px root with a 200 px toolbar gives 1800
        // px.
        mBottomSheet.post(() -> mBottomSheet.getLayoutParams().height = mRootView.getHeight() - mToolbarBackground.getHeight());
        // `BottomSheetBehavior.from` throws if the sheet is not a child of a CoordinatorLayout
        // with this behavior set in the layout.
        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The offset runs from 0 (collapsed) to 1 (expanded). At 0.5 the toolbar
                // background is half opaque, while the sheet background is passed 1.0 because it
                // uses double the offset.
                mToolbarBackground.setAlpha(slideOffset);
                mBottomSheetBackground.setAlpha(slideOffset * 2);
            }
        });
    }

    public void initMap(Bundle bundle) {
        // The guard makes repeated status changes reuse one map instead of creating it again.
        if (mapView == null) {
            mapView = findViewById(R.id.mapView);
            // `onCreate` has to receive the bundle before `initMap` or any marker call.
            mapView.onCreate(bundle);
            mapView.initMap(null);
        }
    }

    private void initEventBus() {
        // Observed with this activity as lifecycle owner. Any post on the key reloads the detail,
        // but only after the presenter exists.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, result -> {
            if (present != null) {
                getData();
            }
        });
    }

    @Override
    public void onRemoteGetOrderListSuccess(PaginationData<OrderListBean> pagination) {

    }

    @Override
    public void onRemoteGetOrderListFail(String msg) {

    }

    @Override
    public void onRemoteDataCallBack(int flag, Object o) {
        if (flag == 3) {// 获取订单详情
            // Cleared before the null checks, so a failed or empty response still re-enables the
            // refresh button.
            refreshRunning = false;
            if (o == null) {
                return;
            }
            // Unchecked cast: the presenter has to deliver an `ObjectEty<OrderDetailEty>` for flag
            // 3, or a ClassCastException follows.
            orderDetailEty = ((ObjectEty<OrderDetailEty>) o).getData();
            if (orderDetailEty == null) {
                return;
            }
            DetailOrder order = orderDetailEty.getOrder();
            if (order == null) {
                return;
            }
            currentTime = order.getSystemTime();
            dMobile = orderDetailEty.getMobile();
            sMobile = orderDetailEty.getShopMobile();
            orderSn = order.getOrderSn();
            orderStatus = order.getOrderStatus();
            // Existing comment aside: the early return skips everything below, including products,
            // fees and delivery info.
            if (orderStatus == oldOrderStatus) {// 避免重复轮询执行 UI 刷新
                queryLatestPoint(orderStatus);
                return;
            }
            setStatus(order, orderDetailEty);

            setVisibility(R.id.status_live, View.GONE);
            setText(R.id.tv_store_name, orderDetailEty.getShopShort());
            // `false` shows at most three products, plus the "more" row when there are more.
            addProduct(orderDetailEty.getOrderProductList(), order.getShopId(), false);
            setText(R.id.tv_product_num, "共" + orderDetailEty.getTotalSkuNumber() + "件");
            setOrderFee(order);
            setDeliveryOrPickup(order);
            setOrderInfo(order);
        } else if (flag == 2) {
            // Flags 2 and 5 both raise the list fragment's static `REFRESH_ORDER` flag and then
            // reload this order.
            OrderVarietyMapFragment.REFRESH_ORDER = true;
            getData();
        } else if (flag == 4) {// 提货弹窗提示
            // For flag 4 the payload must be the message String.
            CommonTipDialog.newInstance((String) o, "提示", "关闭").show(getSupportFragmentManager());
        } else if (flag == 5) {
            OrderVarietyMapFragment.REFRESH_ORDER = true;
            getData();
        } else if (flag == 208) {// 再来一单
            // Reorder: the cart is marked for refresh, then `MainActivity` opens with key "cart".
            CacheHelp.instance().setRefreshCart(true);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("key", "cart");
            startActivity(intent);
        } else if (flag == 214) {// 查询是否可以分享优惠券
            // A null payload means no coupon can be shared, so both the bean and the share entry
            // are cleared.
            if (o == null) {
                orderShareCouponBean = null;
                setVisibility(R.id.order_share, View.GONE);
                return;
            }
            orderShareCouponBean = (OrderShareCouponBean) o;
            setVisibility(R.id.order_share, View.VISIBLE);
        } else if (flag == 102) {// 获取订单流程弹窗
            // The payload is cast to a raw List and handed to the flow dialog.
            OrderFlowDialog.newInstance((List) o).show(getSupportFragmentManager());
        }
    }

    /**
     * 设置配送或自提信息
     */
    private void setDeliveryOrPickup(DetailOrder order) {
        // Stays null for order types other than 0 and 1, so the previous content of
        // `mLayoutFetchDelivery` is kept.
        View view = null;

        if (order.getOrderType() == 0) {// 定时达
            view = getLayoutInflater().inflate(R.layout.item_order_detail_delivery_info, mLayoutFetchDelivery, false);
            TextView tv_delivery_time = view.findViewById(R.id.tv_delivery_time);
            TextView tv_address_name = view.findViewById(R.id.tv_address_name);
            TextView tv_delivery_name = view.findViewById(R.id.tv_delivery_name);
            TextView remark = view.findViewById(R.id.remark);
            TextView call_delivery = view.findViewById(R.id.call_delivery);
            Group delivery_group = view.findViewById(R.id.delivery_group);

            String deliveryTime = order.getDeliveryTime_HHmm(currentTime);
            // An 11-character result is shown as-is, with the 送达 suffix only while the order is
            // not finished. Any other length is wrapped as 预计…送达.
            if (deliveryTime.length() == 11) {
                tv_delivery_time.setText(!order.isFinish() ? String.format("%s送达", deliveryTime) : deliveryTime);
            } else {
                tv_delivery_time.setText(String.format("预计%s送达", deliveryTime));
            }
            // The format puts the detail address first, then name and gender together with no
            // space, then the phone text.
            tv_address_name.setText(String.format("%s %s%s %s", orderDetailEty.getDetailInfo(), orderDetailEty.getUserName()
                    , orderDetailEty.getGender(), orderDetailEty.getPhoneNumberS()));
            remark.setText(order.getPostscript());
            // The delivery person row appears only once a delivery username exists.
            if (!TextUtils.isEmpty(orderDetailEty.getDeliveryUsername())) {
                delivery_group.setVisibility(View.VISIBLE);
                tv_delivery_name.setText(orderDetailEty.getDeliveryUsernameS());
            } else {
                delivery_group.setVisibility(View.GONE);
            }
            // `dMobile` is read at click time, so a later refresh changes whom the button calls.
            call_delivery.setOnClickListener(v -> call(dMobile));
        } else if (order.getOrderType() == 1) {// 自提
            view = getLayoutInflater().inflate(R.layout.item_order_detail_fetch_info, mLayoutFetchDelivery, false);
            TextView tv_self_fetch_time = view.findViewById(R.id.tv_self_fetch_time);
            TextView tv_leave_mobile = view.findViewById(R.id.tv_leave_mobile);
            TextView tv_self_fetch_addr = view.findViewById(R.id.tv_self_fetch_addr);
            TextView title_remark = view.findViewById(R.id.title_remark);
            TextView tv_self_fetch_remark = view.findViewById(R.id.tv_self_fetch_remark);

            tv_self_fetch_time.setText(order.getVarietyDeliveryTime_HHmm(currentTime));
            tv_leave_mobile.setText(order.getReserveTelephone());
            tv_self_fetch_addr.setText(order.getShopAddress());
            tv_self_fetch_remark.setText(order.getPostscript());
            // Remark text is set, but its title and value stay hidden for pickup orders.
            title_remark.setVisibility(View.GONE);
            tv_self_fetch_remark.setVisibility(View.GONE);
        }
        if (view == null) {
            return;
        }
        // Replaces the previous card, so repeated rebuilds never stack views.
        mLayoutFetchDelivery.removeAllViews();
        mLayoutFetchDelivery.addView(view);
    }

    private void setOrderInfo(DetailOrder order) {
        setText(R.id.order_time, order.getCreateTime());
        setText(R.id.order_sn, order.getOrderSn());
        // The payment group shows only when `expectDeliveryTime` is non-empty, and the pay-time
        // row shows that same value.
        if (!TextUtils.isEmpty(order.getExpectDeliveryTime())) {
            setVisibility(R.id.gp_pay, View.VISIBLE);
            setText(R.id.pay, order.getPayName());
            setText(R.id.pay_time, order.getExpectDeliveryTime());
        } else {
            setVisibility(R.id.gp_pay, View.GONE);
        }
    }

    /**
     * 订单费用信息
     */
    private void setOrderFee(DetailOrder order) {
        // The packing-fee text is filled in, but it and its title and lines are hidden just after.
        setText(R.id.tv_fee_pack, "¥" + BigDecimalUtil.getInstance().showPriceStZeros(order.getPackingFeeCent()));
        setVisibility(R.id.tv_fee_pack, View.GONE);
        setVisibility(R.id.tv_fee_pack_title, View.GONE);
        setVisibility(R.id.line_20, View.GONE);
        setVisibility(R.id.line5, View.GONE);
        setText(R.id.tv_fee_express, "¥" + BigDecimalUtil.getInstance().showPriceStZeros(order.getFreightActualPrice()));
        setText(R.id.tv_fee_actual, "¥" + BigDecimalUtil.getInstance().showPriceStZeros(order.getActualPriceCent()));
        // Pickup orders (type 1) hide the freight row. Other types keep whatever visibility it
        // already had.
        if (order.getOrderType() == 1) {
            setVisibility(R.id.tv_fee_express_title, View.GONE);
            setVisibility(R.id.tv_fee_express, View.GONE);
        }

        // 购买券包支付费用
        if (order.getCouponPackagePrice() > 0) {
            // Each optional amount below shows its rows only when it is above 0 and hides them
            // otherwise. Discounts are prefixed with "-¥".
            setVisibility(R.id.group_tv_coupons_package, View.VISIBLE);
            setText(R.id.tv_fee_coupons_package, "¥" + BigDecimalUtil.getInstance().showPriceStZeros(order.getCouponPackagePrice()));
            setText(R.id.tv_fee_coupons_package_title, "购买券包（" + order.getCouponPackageName() + "）");
        } else {
            setVisibility(R.id.group_tv_coupons_package, View.GONE);
        }

        // 使用道具
        if (orderDetailEty.getUseRedPacketPrice() > 0) {
            setVisibility(R.id.tv_fee_redpack_title, View.VISIBLE);
            setVisibility(R.id.tv_fee_redpack, View.VISIBLE);
            setText(R.id.tv_fee_redpack, "-¥" + BigDecimalUtil.getInstance().showPriceStZeros(orderDetailEty.getUseRedPacketPrice()));
        } else {
            setVisibility(R.id.tv_fee_redpack_title, View.GONE);
            setVisibility(R.id.tv_fee_redpack, View.GONE);
        }

        // 优惠券折扣费用
        if (order.getCouponFee() > 0) {
            setVisibility(R.id.tv_fee_coupon_title, View.VISIBLE);
            setVisibility(R.id.tv_fee_coupon, View.VISIBLE);
            setText(R.id.tv_fee_coupon, "-¥" + BigDecimalUtil.getInstance().showPriceStZeros(order.getCouponFee()));
        } else {
            setVisibility(R.id.tv_fee_coupon_title, View.GONE);
            setVisibility(R.id.tv_fee_coupon, View.GONE);
        }

        // 平台券
        if (order.getUseCouponPrice() > 0) {
            setVisibility(R.id.tv_fee_coupons_plat_title, View.VISIBLE);
            setVisibility(R.id.tv_fee_coupons_plat, View.VISIBLE);
            setText(R.id.tv_fee_coupons_plat, "-¥" + BigDecimalUtil.getInstance().showPriceStZeros(order.getUseCouponPrice()));
        } else {
            setVisibility(R.id.tv_fee_coupons_plat_title, View.GONE);
            setVisibility(R.id.tv_fee_coupons_plat, View.GONE);
        }

        // 控制订单金额虚线是否显示
        if (order.getCouponPackagePrice() <= 0 && orderDetailEty.getUseRedPacketPrice() <= 0 && orderDetailEty.getOrder().getCouponFee() <= 0) {
            setVisibility(R.id.line_20, View.GONE);
        }
    }

    /**
     * 设置订单状态
     */
    private void setStatus(DetailOrder order, OrderDetailEty ety) {
        // Clears the old status card and hides the refund rows before a new card is chosen.
        mLayoutStatus.removeAllViews();
        resetRefund(View.GONE);
        // The user location comes from the order address coordinates and the store location from
        // the shop coordinates.
        if (userLatLng == null) {
            userLatLng = new LatLng(ety.getOrderAddressLat(), ety.getOrderAddressLng());
        }
        if (storeLatLng == null) {
            storeLatLng = new LatLng(ety.getShopLat(), ety.getShopLng());
        }

        // A sheet locked open by an earlier status is released, so the map shows again.
        if (!bottomSheetBehavior.isDraggable()) {
            bottomSheetBehavior.setDraggable(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Any other order type leaves the status area empty after the clear above.
        int orderType = order.getOrderType();
        if (orderType == 0) {
            addDeliveryView(order, ety);
        } else if (orderType == 1) {// 自提
            addPickupView(order, ety);
        }
    }

    /**
     * 自提订单,订单状态
     */
    private void addPickupView(DetailOrder order, OrderDetailEty ety) {
        // The navigation button is shown for every pickup order, whatever its status.
        setVisibility(R.id.btn_navigation, View.VISIBLE);
        // Only status 1 gets the map card. Every other pickup status gets the locked plain card.
        if (orderStatus == 1) {// 商品已经准备好可以提货
            initMap(savedInstanceState);
            View statusView = getLayoutInflater().inflate(R.layout.item_order_detail_status_pickup, mLayoutStatus, false);
            TextView tv_pickup_code = statusView.findViewById(R.id.tv_pickup_code);
            TextView tv_pickup_described = statusView.findViewById(R.id.tv_pickup_described);
            TextView tv_order_status = statusView.findViewById(R.id.tv_order_status);
            TextView tv_status_described = statusView.findViewById(R.id.tv_status_described);
            TextView tv_status_pickup_time = statusView.findViewById(R.id.tv_status_pickup_time);
            TextView tv_pickup_address = statusView.findViewById(R.id.tv_pickup_address);
            TextView btn_order_pickup = statusView.findViewById(R.id.btn_order_pickup);
            TextView btn_order_cancel = statusView.findViewById(R.id.btn_order_cancel);
            // The cancel button, pickup code and pickup description are hidden, although their
            // texts are still set below.
            btn_order_cancel.setVisibility(View.GONE);
            tv_pickup_code.setVisibility(View.GONE);
            tv_pickup_described.setVisibility(View.GONE);
            tv_order_status.setCompoundDrawables(null, null, null, null);
            btn_order_pickup.setText("立即提货");
            tv_pickup_code.setText(Html.fromHtml(String.format("取货码  <font color='#FF952E'>%s</font>",
                    "#" + order.getDeliveryNo())));
            tv_order_status.setText(ety.getOrderFlowStatus());
            tv_pickup_described.setText(String.format("请您最晚在%s前取货，如有问题请提前与商家沟通哦", ety.getOpenEndTime()));
            tv_status_described.setText(ety.getOrderFlowContent());
            tv_status_pickup_time.setText(Html.fromHtml(String.format("自提时间<font color='#01BA6E'>%s</font>",
                    order.getVarietyDeliveryTime_HHmm(currentTime))));
            tv_pickup_address.setText(order.getShopAddress());
            btn_order_cancel.setOnClickListener(v -> cancelOrder());
            // Pickup sends `orderId` through the presenter, and its result comes back via
            // `onRemoteDataCallBack`.
            btn_order_pickup.setOnClickListener(v ->// 提货
                    present.fetchVarietyOrder(orderId));
            if (orderStatus == 101) {// 确认商家已接单,准备配送
                btn_order_pickup.setVisibility(View.GONE);
            }
            tv_order_status.setOnClickListener(v -> {
            });
            mLayoutStatus.addView(statusView);
            if (orderStatus == 101) {
                mapView.setStoreWindow("商家已接单，准备中", ety.getShopHeadLogo(), storeLatLng);
            }
            // Places the store info window at the store location with the shop logo.
            if (orderStatus == 1) {
                mapView.setStoreWindow("商品已准备好", ety.getShopHeadLogo(), storeLatLng);
            }
        } else {
            addNormalStatus(ety);
        }
    }

    private void addDeliveryView(DetailOrder order, OrderDetailEty ety) {
        // Only statuses 101 to 103 show the map. Other statuses lock the sheet open through
        // `addNormalStatus`.
        if (orderStatus == 101 || orderStatus == 102 || orderStatus == 103) {// 商家已接单/配送中
            initMap(savedInstanceState);
            View statusView = getLayoutInflater().inflate(R.layout.item_order_detail_status_normal, mLayoutStatus, false);
            TextView tv_order_status = statusView.findViewById(R.id.tv_order_status);
            TextView tv_status_described = statusView.findViewById(R.id.tv_status_described);
            TextView tv_status_delivery_time = statusView.findViewById(R.id.tv_status_delivery_time);
            TextView btn_order_green = statusView.findViewById(R.id.btn_order_green);
            TextView btn_order_cancel = statusView.findViewById(R.id.btn_order_cancel);
            tv_order_status.setText(ety.getOrderFlowStatus());
            tv_status_described.setText(ety.getOrderFlowDetailContent());
            tv_status_delivery_time.setVisibility(View.VISIBLE);
            String deliveryTime = order.getDeliveryTime_HHmm(currentTime);
            // Same length rule as in `setDeliveryOrPickup`, with the time highlighted in green.
            if (deliveryTime.length() == 11) {
                tv_status_delivery_time.setText(Html.fromHtml(String.format("<font color='#01BA6E'>%s</font>送达",
                        deliveryTime)));
            } else {
                tv_status_delivery_time.setText(Html.fromHtml(String.format("预计<font color='#01BA6E'>%s</font>送达",
                        deliveryTime)));
            }

            // 送货中的订单仅在配送超时后显示取消按钮
            if (orderStatus == 103) {
                // Example: at status 103 with `isDeliveryTimeOut()` false the cancel button stays
                // hidden, and once it turns true the button shows. Statuses 101 and 102 keep the
                // layout's default visibility.
                btn_order_cancel.setVisibility(View.GONE);
                if (orderDetailEty.isDeliveryTimeOut()) {
                    btn_order_cancel.setVisibility(View.VISIBLE);
                }
            }

            // The green call button, which calls `dMobile`, shows only for 102 and 103.
            btn_order_green.setVisibility(View.GONE);
            if (orderStatus == 102 || orderStatus == 103) {
                btn_order_green.setVisibility(View.VISIBLE);
            }
            btn_order_cancel.setOnClickListener(v -> cancelOrder());
            btn_order_green.setOnClickListener(v -> call(dMobile));

            tv_order_status.setOnClickListener(v -> {
            });
            mLayoutStatus.addView(statusView);
            // The user marker is set for each of the three statuses before the store marker is
            // chosen.
            mapView.setUserMarkers(ety.getVipAvatar(), userLatLng);
            // For 101 the store marker mode follows picking status: 201 gives mode 1 and 208 gives
            // mode 2. Both return before `queryLatestPoint`, so `oldOrderStatus` is not updated.
            // Status 102 uses mode -1, while 103 and any other 101 picking status set no store
            // marker here.
            if (orderStatus == 101 && order.getPickingStatus() == 201) {// 等待配送
                mapView.setStoreMarkers(ety.getShopHeadLogo(), storeLatLng, 1);
                mapView.moveToStoreAndUser();
                return;
            } else if (orderStatus == 101 && order.getPickingStatus() == 208) {// 已取货（配送中）
                mapView.setStoreMarkers(ety.getShopHeadLogo(), storeLatLng, 2);
                mapView.moveToStoreAndUser();
                return;
            } else if (orderStatus == 102) {// 配送中有配送员
                mapView.setStoreMarkers(ety.getShopHeadLogo(), storeLatLng, -1);
            }
            queryLatestPoint(orderStatus);
        } else {
            addNormalStatus(ety);
        }
    }

    private void addNormalStatus(OrderDetailEty ety) {
        // Locks the sheet fully open so the map is hidden. `setStatus` unlocks it on the next
        // rebuild.
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        View statusView = getLayoutInflater().inflate(R.layout.item_order_detail_status_normal, mLayoutStatus, false);
        TextView tv_order_status = statusView.findViewById(R.id.tv_order_status);
        TextView tv_status_described = statusView.findViewById(R.id.tv_status_described);
        TextView btn_order_green = statusView.findViewById(R.id.btn_order_green);
        tv_order_status.setText(ety.getOrderFlowStatus());
        tv_order_status.setCompoundDrawables(null, null, null, null);
        tv_status_described.setText(ety.getOrderFlowContent());
        // The cancel button is always hidden on this card, and the green button becomes the shop
        // shortcut.
        statusView.findViewById(R.id.btn_order_cancel).setVisibility(View.GONE);
        statusView.findViewById(R.id.tv_status_described).setVisibility(View.VISIBLE);
        statusView.findViewById(R.id.btn_order_green).setVisibility(View.VISIBLE);
        btn_order_green.setText("逛逛本店");
        btn_order_green.setOnClickListener(v -> {// 逛逛本店
            // `orderDetailEty` is read at click time, so the latest loaded order's shop opens.
            if (orderDetailEty == null) {
                return;
            }
            StoreHomeActivity.toStoreHomeActivity(OrderMapVarietyDetailActivity.this,
                    orderDetailEty.getOrder().getShopId(), "", "");
        });
        tv_order_status.setOnClickListener(v -> {
        });
        mLayoutStatus.addView(statusView);
    }

    private void resetRefund(int visibility) {
        setVisibility(R.id.layout_refund, visibility);
        setVisibility(R.id.tv_fee_refund, visibility);
        setVisibility(R.id.tv_fee_refund_described, visibility);
    }

    /********************************************高德相关*******************************************************/
    private AMapTrackClient aMapTrackClient;

    /**
     * 轨迹查询类，获取骑手位置
     */
    private void queryLatestPoint(int status) {
        // The request needs the sid and tid from the loaded detail.
        if (orderDetailEty == null) {
            return;
        }
        // Recorded before the request is sent, so equal statuses skip the rebuild even if this
        // query fails.
        oldOrderStatus = status;
        // The service and terminal ids from the order identify which tracked device to ask for its
        // latest point.
        aMapTrackClient.queryLatestPoint(new LatestPointRequest(orderDetailEty.getSid(), orderDetailEty.getTid()), new OnTrackListener() {
            // 实现queryLatestPoint回调函数
            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                // `status` is the value captured when the request was made, not the current
                // `orderStatus` field.
                if (latestPointResponse.isSuccess()) {
                    Point point = latestPointResponse.getLatestPoint().getPoint();
                    LatLng latLng = new LatLng(point.getLat(), point.getLng());
                    float direction = point.getDirection();
                    // A point with latitude or longitude exactly 0 is dropped, with no marker and
                    // no camera move.
                    if (latLng.latitude == 0.0 || latLng.longitude == 0.0) {
                        return;
                    }
                    // At 102 the distance is measured to the store, at 103 to the user. Any other
                    // status skips the rider marker and only refits the camera.
                    if (status == 102) {// 只有有配送员时设置配送员位置
                        String distance = mapView.getDistance(latLng, storeLatLng);// 距离
                        mapView.setDeliverymanMarkers("骑士正在前往商家", "距商家" + distance, latLng, direction);
                    }
                    if (status == 103) {// 配送中
                        String distance = mapView.getDistance(latLng, userLatLng);// 距离
                        mapView.setDeliverymanMarkers("骑士正在送货", "距您" + distance, latLng, direction);
                    }
                    mapView.moveToStoreAndUserAndDelivery();
                } else {
                    showLog("查询骑手轨迹失败", "msg=" + latestPointResponse.getErrorMsg());
                }
            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {

            }

            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }
        });
    }

    /********************************************集合添加商品方法******************************************/
    /**
     * 添加商品
     *
     * @param data    数据源
     * @param storeId 店铺 id
     * @param details 是否展开购物车
     */
    private void addProduct(List<OrderProductListItem> data, String storeId, boolean details) {
        // A null list leaves the existing rows in place.
        if (data == null) {
            return;
        }
        mLayoutProduct.removeAllViews();
        // Collapsed mode shows the "more" row only for more than three items. Example: 5 items add
        // rows 0 to 2, then the loop returns at index 3.
        if (!details) {
            if (data.size() > 3) {
                mLayoutProductNum.setVisibility(View.VISIBLE);
            }
        }
        for (int i = 0; i < data.size(); i++) {
            if (!details) {
                if (i == 3) {
                    return;
                }
            }
            OrderProductListItem info = data.get(i);
            // Inflated with no parent, so the row's root layout params from XML are not applied.
            View view = LayoutInflater.from(this).inflate(R.layout.item_affirm_product, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            ImageView cart_img = view.findViewById(R.id.cart_img);
            TextView cart_name = view.findViewById(R.id.cart_name);
            TextView cart_sub_name = view.findViewById(R.id.cart_sub_name);
            TextView product_num = view.findViewById(R.id.product_num);
            TextView product_price = view.findViewById(R.id.product_price);
            TextView product_all_price = view.findViewById(R.id.product_all_price);
            TextView product_all_original_price = view.findViewById(R.id.product_all_original_price);
            TextView activity_price = view.findViewById(R.id.activity_price);
            TextView activity_num = view.findViewById(R.id.activity_num);
            view.findViewById(R.id.line01).setVisibility(View.GONE);

            cart_name.setText(info.getSkuName());
            cart_sub_name.setText(info.getSpec());
            // When both the activity and retail counts are above 0, two price lines are shown,
            // e.g. "x2" at the activity price and "x1" at the retail price. An activity count
            // alone shows one red price. Otherwise the SKU count shows, priced from
            // `getTypeVarietyPrice` when `skuType` is 3 and from `getRetailVarietyPrice`
            // otherwise.
            if (info.getTypeNumber() > 0 && info.getRetailNumber() > 0) {
                activity_price.setVisibility(View.VISIBLE);
                activity_num.setVisibility(View.VISIBLE);
                activity_price.setText(String.format("¥%s", info.getTypePrice()));
                product_price.setText(String.format("¥%s", info.getRetailPrice()));
                activity_num.setText(String.format("x%s", info.getTypeNumber()));
                product_num.setText(String.format("x%s", info.getRetailNumber()));
            } else if (info.getTypeNumber() > 0) {
                product_price.setTextColor(ContextCompat.getColor(this, R.color.color_ff4e4e));
                product_price.setText(String.format("¥%s", info.getTypePrice()));
                product_num.setText(String.format("x%s", info.getTypeNumber()));
            } else {
                product_num.setText(MessageFormat.format("x{0}", info.getSkuNumber()));
                product_price.setText(info.getSkuType() == 3 ? String.format("¥%s", info.getTypeVarietyPrice()) : String.format("¥%s", info.getRetailVarietyPrice()));
            }
            product_all_price.setText(info.getTypeTotalVarietyPrice());
            product_all_original_price.setVisibility(View.GONE);

            TextView tv_spec = view.findViewById(R.id.tv_spec);
            if (info.isEmptyPropertyList()) {
                tv_spec.setVisibility(View.GONE);
            } else {
                tv_spec.setVisibility(View.VISIBLE);
                // Options from all groups are joined with "/", skipping empty groups. Options A
                // and B in one group and C in another give "A/B/C".
                StringBuilder builder = new StringBuilder();
                for (ProductSpecGroup group : info.getPropertyList()) {
                    if (!group.isEmptyOptionsList()) {
                        for (ProductSpec spec : group.getOptionsList()) {
                            if (builder.length() > 0) builder.append("/");
                            builder.append(spec.getOptionName());
                        }
                    }
                }
                tv_spec.setText(builder.toString());
            }

            // The picture URL is requested through `UrlUtil` with 78 and 78 as size arguments.
            GlideUtil.load(this, cart_img, UrlUtil.getFormatUrl(info.getPicUrl(), 78, 78));
            mLayoutProduct.addView(view);
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        if (orderDetailEty == null) {
            return;
        }
        // Status 100 gets a plain confirmation. Any other status gets the refund wording.
        String message = orderStatus == 100 ? "是否确认取消订单" : "确定取消订单并退款？退款将原路退回到支付账户";
        // Red packet, coupon fee and platform coupon are summed. Example: 300 + 200 + 0 = 500, so
        // any sum above 0 swaps in the `order_cancel_fee` string with "¥ " plus
        // `amountFormat00(500)`.
        long fee = orderDetailEty.getUseRedPacketPrice();
        if (orderDetailEty.getOrder() != null) {
            fee += orderDetailEty.getOrder().getCouponFee() + orderDetailEty.getOrder().getUseCouponPrice();
        }
        if (fee > 0) {
            message = String.format(getString(R.string.order_cancel_fee), "¥ " + DecimalUtils.amountFormat00(fee));
        }
        CommonDialog overSaleDialog = new CommonDialog(this);
        overSaleDialog.setTitleContent("温馨提示", Html.fromHtml(message), Gravity.CENTER);
        overSaleDialog.setButton("确定取消", "我再想想");
        // The request is built only when the left button is confirmed.
        overSaleDialog.setLeftOnClickListener(() -> {
            JsonObject object = new JsonObject();
            object.addProperty("orderId", orderId);
            // Statuses 100 to 102 request status 105, and 103 or 111 request 104. Any other status
            // sends only the order id.
            if (orderStatus == 100 || orderStatus == 101 || orderStatus == 102) {
                //取消订单
                object.addProperty("orderStatus", 105);
            } else if (orderStatus == 103 || orderStatus == 111) {
                //申请退款
                object.addProperty("orderStatus", 104);
            }
            present.cancelOrder(object);
        });
        overSaleDialog.show();
    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    public void showCall(View view) {
        // Opens the call dialog with the same fixed number as the service button in `onClick`.
        CallDialog.newInstance("4000000000").show(getSupportFragmentManager());
    }

    private CountDownTimer cdt;

    private void countdownTime(String systemTime, String endTime) {
        // Any earlier timer is cancelled first, so at most one countdown runs.
        if (cdt != null) {
            cdt.cancel();
        }
        if (TextUtils.isEmpty(systemTime) || TextUtils.isEmpty(endTime)) {
            return;
        }
        long system = DateUtils.getInstance().getTimestamp(systemTime);
        // The deadline is `endTime` plus 10 minutes plus 2 seconds. Example: system 12:00:00 and
        // end 11:55:00 give 12:05:02, so the diff is 302000 ms. A deadline already passed gives 0
        // and no timer.
        long end = DateUtils.getInstance().getTimestamp(endTime) + 10 * 60 * 1000 + 2000;
        long diff = end > system ? end - system : 0;
        if (diff == 0) {
            return;
        }
        // Ticks once per second, formatting the remaining milliseconds with the pattern "mm:ss".
        // When it finishes, it flags the list and reloads the detail.
        cdt = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String countdown = DateUtils.getInstance().format(millisUntilFinished, "mm:ss");
                tv_status_countdown.setText(String.format("等待支付，剩余%s", countdown));
            }

            @Override
            public void onFinish() {
                OrderVarietyMapFragment.REFRESH_ORDER = true;
                getData();
            }
        }.start();
    }

    /**
     * 跳转到导航页面
     */
    public void toNavigation() {
        // `storeLatLng` is only set after the first status rebuild, so a tap before that does
        // nothing.
        if (storeLatLng == null) {
            return;
        }
        // The cached address is the route origin. Without it a toast asks for location and no
        // navigation starts.
        AddressData data = CacheHelp.instance().getAddress();
        if (data == null) {
            CustomToast.show(this, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        NaviBeforeActivity.start(this, data.getAddressLat(), data.getAddressLng(), storeLatLng.latitude, storeLatLng.longitude,
                orderDetailEty.getShopShort(), orderDetailEty.getOrder().getShopAddress());
    }

    /**
     * 转赠
     */
    public void toOrderShare(View view) {
        if (orderShareCouponBean == null) {
            return;
        }
        // The current order id is attached to the bean before the dialog is built from it.
        orderShareCouponBean.setOrderId(orderId);
        OrderShareCouponDialog dialog = OrderShareCouponDialog.newInstance(orderShareCouponBean);
        // Any click closes the dialog, and only the view with id `btn` sends the share request
        // with the record id.
        dialog.addOnClickListener(v -> {
            dialog.dismissAllowingStateLoss();
            if (v.getId() == R.id.btn) {
                present.orderShareCoupons(orderShareCouponBean.getCouponShareRecordId());
            }
        });
        dialog.showAllowingStateLoss(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_store_name:
                // The shop id is read from the latest loaded order at tap time.
                if (orderDetailEty == null) {
                    return;
                }
                StoreHomeActivity.toStoreHomeActivity(this, orderDetailEty.getOrder().getShopId(),
                        "", "");
                break;
            case R.id.btn_call_store:
                call(sMobile);
                break;
            case R.id.btn_call_kefu:
                call("4000000000");
                break;
            case R.id.tool_back:
                finish();
                break;
            case R.id.btn_navigation:// 导航到商家
                toNavigation();
                break;
            case R.id.order_sn:
                // Copies the order number from the last response, with a toast confirming the
                // copy.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText("Label", orderSn);
                cm.setPrimaryClip(clipData);
                CustomToast.show(this, "复制成功", Toast.LENGTH_LONG);
                break;
            case R.id.btn_refresh:// 刷新订单
                // Taps during a refresh are ignored. The reload happens when the spin ends, and
                // the flag clears on the next flag 3 response.
                if (refreshRunning) {
                    return;
                }
                start(getView(R.id.btn_refresh_iv));
                break;
            case R.id.layout_product_num:// 展开所有订单商品
                if (orderDetailEty == null) {
                    return;
                }
                mLayoutProductNum.setVisibility(View.GONE);
                // `true` adds every product, so the "more" row is hidden just before.
                addProduct(orderDetailEty.getOrderProductList(), orderDetailEty.getOrder().getShopId(), true);
                break;
        }
    }

    // 旋转动画
    private void start(View view) {
        // Set before the animation starts, so a second tap within the 400 ms spin is rejected.
        refreshRunning = true;
        if (rotate == null) {
            // Pivots at the view's own centre for a full 0 to 360 degree turn.
            rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF
                    , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 设置中心点
            rotate.setDuration(400);// 设置动画执行时间
            rotate.setFillAfter(false);// 动画执行完后是否停留在执行完的状态
            rotate.setInterpolator(new LinearInterpolator());// 速度控制器
            // 添加动画监听器
            rotate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each completed spin triggers exactly one detail request.
                    getData();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        view.startAnimation(rotate);
    }

    private void call(String orderSn) {
        // An empty number, for example one never loaded, shows no dialog.
        if (!TextUtils.isEmpty(orderSn)) {
            CallDialog.newInstance(orderSn).show(getSupportFragmentManager());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_variety_order_map_detail;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    // 生命周期
    @Override
    protected void onResume() {
        super.onResume();
        // 重新绘制加载地图
        if (null != mapView) {
            // The map is forwarded only once it has been created.
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the map and stops any running countdown, so its `onFinish` cannot reload
        // afterwards.
        if (null != mapView) {
            mapView.onDestroy();
        }
        if (cdt != null) {
            cdt.cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            // The map view writes its own state into the activity's saved bundle.
            mapView.onSaveInstanceState(outState);
        }
    }
}
