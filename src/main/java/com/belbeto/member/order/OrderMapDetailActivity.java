/*
 * Shows one order's detail for the member: a map behind a draggable bottom sheet that holds the
 * status card, products, fees, delivery or pickup info and order info. initData creates the
 * presenter and the track client and asks for the detail. The presenter answers through
 * onRemoteDataCallBack, whose type 3 branch stores the server time and the order entity in fields
 * and then fills every section from them. orderStatus and orderType choose the status card, which
 * either locks the sheet fully open or creates the map lazily and fills it with store, user and
 * rider markers from a track query. Reloads come from the refresh button, the event bus, the
 * unpaid countdown and presenter callbacks 2 and 5, and all of them go through getData.
 * oldOrderStatus lets a response whose status has not changed skip the rebuild.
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
import com.amap.api.track.query.entity.LatestPoint;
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
import com.belbeto.member.coupon.OrderShareCouponDialog;
import com.belbeto.member.coupon.entity.OrderShareCouponBean;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.dialog.CallDialog;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.CommonTipDialog;
import com.belbeto.member.dialog.OrderFlowDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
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
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.OrderDetailMapView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.text.MessageFormat;
import java.util.List;

/**
 * 订单详情页面 (会员端)
 */
public class OrderMapDetailActivity extends StatusBarAct implements AMap.OnMyLocationChangeListener, OrderPresenterListener {

    private CoordinatorLayout mRootView;
    private View mToolbarBackground;
    private NestedScrollView mBottomSheet;
    private View mBottomSheetBackground;
    private FrameLayout mLayoutStatus;

    private FrameLayout mLayoutFetchDelivery;
    private LinearLayout mLayoutProduct;
    private RelativeLayout mLayoutProductNum;

    private OrderDetailMapView mapView;
    private BottomSheetBehavior<View> bottomSheetBehavior;

    //刷新动画
    private RotateAnimation rotate;
    //轨迹追踪
    private AMapTrackClient aMapTrackClient;
    /**
     * Set when the refresh icon starts spinning. It is cleared at the top of the type 3 detail
     * callback, even when that response is empty, so taps on btn_refresh are ignored while a
     * spin-and-reload is pending.
     */
    private boolean refreshRunning;
    private CountDownTimer cdt;
    private TextView tv_status_countdown;

    /**
     * Compared against literal codes throughout. 100 is the unpaid state with the countdown. 101,
     * 102, 103 and 111 drive the map cards. 104, 107 and 108 add the refund rows.
     */
    private int orderStatus;
    /**
     * Written only by queryLatestPoint. When the next detail response carries the same status, the
     * views are not rebuilt and only the rider position is queried again. It starts at 0, so the
     * first response renders unless its status is 0.
     */
    private int oldOrderStatus;
    /**
     * Server time string from the last detail response. It is passed to getDeliveryTime_HHmm and
     * to the unpaid countdown, so both work from server time rather than the device clock.
     */
    private String currentTime;

    private String orderId;
    private int waitPayFlag;
    /**
     * Kept from initView so the map view, which is created only when a map-bearing status first
     * appears, can receive the saved state in its onCreate.
     */
    private Bundle savedInstanceState;

    /**
     * Both positions are built from the first response whose status is not 100 and are then kept.
     * Later responses never move the user or store markers.
     */
    private LatLng userLatLng;
    private LatLng storeLatLng;
    private String sMobile;
    private String dMobile;
    private OrderPresent present;
    private String orderSn;
    private OrderDetailEty orderDetailEty;
    private OrderShareCouponBean orderShareCouponBean;

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_map_detail;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        // Reads the order id and the wait-pay flag from the launching intent; a missing flag
        // becomes 0. Both values are passed unchanged to every getMainOrderDetail request.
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
        // Pads the toolbar for the status bar. initBottomSheet must run after initUi, because it
        // reads the root, toolbar background and sheet fields that initUi assigns.
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), getView(R.id.toolbar));
        initUi();
        initBottomSheet();
        initEventBus();

    }

    @Override
    protected void initData() {
        // The presenter must exist before getData runs. The track client must exist before any
        // detail response can reach queryLatestPoint.
        present = new OrderPresent(this, mLifecycle, this);
        aMapTrackClient = new AMapTrackClient(NjApplication.getAppContext());
        getData();
    }

    private void getData() {
        // Single path for every reload. The result arrives asynchronously through
        // onRemoteDataCallBack with type 3.
        present.getMainOrderDetail(orderId, waitPayFlag);

    }

    @Override
    public void onRemoteGetOrderListSuccess(PaginationData<OrderListBean> data) {

    }

    @Override
    public void onRemoteGetOrderListFail(String errorMsg) {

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

        // Every id here is routed to onClick below. Views inflated later into the status and
        // delivery containers get their own listeners instead.
        addOnClickListener(R.id.btn_call_kefu, R.id.btn_call_store, R.id.layout_product_num, R.id.btn_refresh, R.id.btn_navigation, R.id.order_sn, R.id.tv_store_name, R.id.tool_back);
    }

    private void initBottomSheet() {
        // Runs after layout, when heights are known, so the sheet fills the screen below the
        // toolbar. For example, a 2000 px root and a 200 px toolbar background give an 1800 px
        // sheet.
        mBottomSheet.post(() -> mBottomSheet.getLayoutParams().height = mRootView.getHeight() - mToolbarBackground.getHeight());

        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The toolbar background fades in linearly with the slide. The sheet background
                // fades in twice as fast and reaches full opacity at offset 0.5.
                mToolbarBackground.setAlpha(slideOffset);
                mBottomSheetBackground.setAlpha(slideOffset * 2);
            }
        });

    }


    public void initMap(Bundle savedInstanceState) {
        // Creates the map only once; later status cards reuse it. mapView stays null for orders
        // whose statuses never show a map, which is why every lifecycle forward below checks it.
        if (this.mapView == null) {
            this.mapView = findViewById(R.id.mapView);
            this.mapView.onCreate(savedInstanceState);
            this.mapView.initMap(null);
        }
    }

    //监听位置改变
    @Override
    public void onMyLocationChange(Location location) {

    }

    private void initEventBus() {
        // The observer is bound to this activity's lifecycle, and each post to order:refresh_list
        // reloads the detail. The presenter check skips the reload if initData has not created the
        // presenter yet.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, aBoolean -> {
            if (present != null) {
                getData();
            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // Type 3 is the detail response. The spinner flag is cleared before the null checks, so
        // the refresh button works again even when the response carries no data.
        if (type == 3) {
            //刷新动画
            refreshRunning = false;

            if (data == null)
                return;

            ObjectEty ety = ((ObjectEty) data);
            // The server time is kept before the entity checks, so the countdown and the delivery
            // text use the latest value even if a later check returns early.
            currentTime = ety.getTime();
            orderDetailEty = (OrderDetailEty) ety.getData();
            if (orderDetailEty == null)
                return;

            DetailOrder order = orderDetailEty.getOrder();
            if (order == null)
                return;

            // Every usable detail response also requests share coupons. That answer comes back
            // later as type 214.
            present.getOrderShareCoupons(orderId);

            //配送员、商家电话
            this.dMobile = orderDetailEty.getMobile();
            this.sMobile = orderDetailEty.getShopMobile();
            this.orderSn = order.getOrderSn();

            orderStatus = order.getOrderStatus();

            //避免频繁刷新界面，做判断
            if (orderStatus == oldOrderStatus) {
                // The status matches the last one sent to queryLatestPoint, so the current views
                // are kept and only the rider marker is moved. For example, two responses in a row
                // with status 103 rebuild nothing and just query the rider's latest point again.
                queryLatestPoint(this.orderStatus);
                return;
            }

            //订单状态
            setStatus(order, orderDetailEty);

            //是否直播下单
            setVisibility(R.id.status_live, order.getLiveBroadcastId() != 0 ? View.VISIBLE : View.GONE);

            //商家名称
            setText(R.id.tv_store_name, orderDetailEty.getShopShort());

            //商品
            addProduct(orderDetailEty.getOrderProductList(), order.getShopId(), false);
            // The list is first drawn collapsed. The full list is drawn only when
            // layout_product_num is tapped.
            setText(R.id.tv_product_num, "共" + orderDetailEty.getTotalSkuNumber() + "件");


            //费用
            setOrderFee(order);

            //配送信息/自提信息
            setDeliveryOrPickup(order);

            //订单编号
            setOrderInfo(order);
            return;
        }

        if (type == 2) {
            // Types 2 and 5 are handled the same way: they flag the order list for refresh and
            // reload this detail.
            OrderMapFragment.REFRESH_ORDER = true;
            getData();
            return;
        }

        if (type == 4) {
            // Type 4 carries a message string, which is shown in a tip dialog with a close button.
            CommonTipDialog.newInstance((String) data, "提示", "关闭")
                    .show(getSupportFragmentManager());
            return;
        }

        if (type == 5) {
            OrderMapFragment.REFRESH_ORDER = true;
            getData();
            return;
        }

        if (type == 208) {
            //重新加入购物车
            CacheHelp.instance().setRefreshCart(true);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("key", "cart");
            startActivity(intent);
            return;
        }

        if (type == 214) {
            // Type 214 with a null payload hides the share entry. Otherwise the bean is kept for
            // toOrderShare and the entry is shown.
            if (data == null) {
                orderShareCouponBean = null;
                setVisibility(R.id.order_share, View.GONE);
            } else {
                orderShareCouponBean = (OrderShareCouponBean) data;
                setVisibility(R.id.order_share, View.VISIBLE);
            }
            return;
        }

        if (type == 102) {
            //订单流程
            OrderFlowDialog.newInstance((List) data).show(getSupportFragmentManager());
            return;
        }

    }


    private void setDeliveryOrPickup(DetailOrder order) {
        // Clears the previous block so repeated renders never stack. Order types other than 0 and
        // 1 leave the container empty.
        mLayoutFetchDelivery.removeAllViews();
        View itemView = null;

        if (order.getOrderType() == 0) {
            itemView = getLayoutInflater().inflate(R.layout.item_order_detail_delivery_info, mLayoutFetchDelivery, false);

            TextView tvDeliveryTime = itemView.findViewById(R.id.tv_delivery_time);
            TextView tvAddressName = itemView.findViewById(R.id.tv_address_name);
            TextView tvDeliveryName = itemView.findViewById(R.id.tv_delivery_name);
            TextView tvRemark = itemView.findViewById(R.id.remark);
            TextView tvCallDelivery = itemView.findViewById(R.id.call_delivery);
            Group group = itemView.findViewById(R.id.delivery_group);
            String deliveryTime_HHmm = order.getDeliveryTime_HHmm(currentTime);
            // A delivery time text exactly 11 characters long is shown as is, with 送达 appended
            // only while the order is unfinished. Any other length is shown as an estimate wrapped
            // in 预计…送达.
            if (deliveryTime_HHmm.length() == 11) {
                tvDeliveryTime.setText(!order.isFinish() ? String.format("%s送达", deliveryTime_HHmm) : deliveryTime_HHmm);
            } else {
                tvDeliveryTime.setText(String.format("预计%s送达", deliveryTime_HHmm));
            }
            tvAddressName.setText(String.format("%s %s%s %s", orderDetailEty.getDetailInfo(), orderDetailEty.getUserName(), orderDetailEty.getGender(), orderDetailEty.getPhoneNumberS()));
            tvRemark.setText(order.getPostscript());

            if (!TextUtils.isEmpty(orderDetailEty.getDeliveryUsername())) {
                //有配送信息，表示订单参与配送
                group.setVisibility(View.VISIBLE);
                tvDeliveryName.setText(orderDetailEty.getDeliveryUsernameS());
            } else {
                //订单还未配送
                group.setVisibility(View.GONE);
            }
            // Reads dMobile at click time, so the rider number from the latest response is used.
            // call ignores an empty number.
            tvCallDelivery.setOnClickListener(v -> call(dMobile));

        } else if (order.getOrderType() == 1) {
            itemView = getLayoutInflater().inflate(R.layout.item_order_detail_fetch_info, mLayoutFetchDelivery, false);

            TextView tvSelfFetchTime = itemView.findViewById(R.id.tv_self_fetch_time);
            TextView tvLeaveMobile = itemView.findViewById(R.id.tv_leave_mobile);
            TextView tvSelfFetchAddr = itemView.findViewById(R.id.tv_self_fetch_addr);
            TextView tvSelfFetchRemark = itemView.findViewById(R.id.tv_self_fetch_remark);

            // The pickup block shows the raw time text, with no length check and no suffix.
            tvSelfFetchTime.setText(order.getDeliveryTime_HHmm(currentTime));
            tvLeaveMobile.setText(order.getReserveTelephone());
            tvSelfFetchAddr.setText(order.getShopAddress());
            tvSelfFetchRemark.setText(order.getPostscript());

        }

        // Only types 0 and 1 create a view; any other type adds nothing.
        if (itemView == null) return;
        mLayoutFetchDelivery.addView(itemView);
    }

    private void setOrderInfo(DetailOrder order) {
        setText(R.id.order_time, order.getCreateTime());
        setText(R.id.order_sn, order.getOrderSn());

        // The payment group appears only when a pay time exists. An empty pay method is shown as
        // --.
        if (!TextUtils.isEmpty(order.getPayTime())) {
            setVisibility(R.id.gp_pay, View.VISIBLE);
            setText(R.id.pay, TextUtils.isEmpty(orderDetailEty.getPayMethod()) ? "--" : orderDetailEty.getPayMethod());
            setText(R.id.pay_time, order.getPayTime());
        } else {
            setVisibility(R.id.gp_pay, View.GONE);
        }

    }

    private void setOrderFee(DetailOrder order) {
        //打包费
        setText(R.id.tv_fee_pack, "¥" + DecimalUtils.amountFormat00(order.getPackingFeeCent()));

        //配送费
        setText(R.id.tv_fee_express, "¥" + DecimalUtils.amountFormat00(order.getFreightActualPrice()));

        //实付款
        setText(R.id.tv_fee_actual, "¥" + DecimalUtils.amountFormat00(order.getActualPriceCent()));

        // 自提订单没有配送费
        if (order.getOrderType() == 1) {
            setVisibility(R.id.tv_fee_express_title, View.GONE);
            setVisibility(R.id.tv_fee_express, View.GONE);
        }

        // The package row is shown only for a positive price, and its title embeds the package
        // name in full-width brackets.
        if (order.getCouponPackagePrice() > 0) {
            // 券包
            setVisibility(R.id.group_tv_coupons_package, View.VISIBLE);
            long couponPackagePrice = (long)order.getCouponPackagePrice();
            setText(R.id.tv_fee_coupons_package, "¥" + DecimalUtils.amountFormat00((int)couponPackagePrice));
            setText(R.id.tv_fee_coupons_package_title, "购买券包（" + order.getCouponPackageName() + "）");
        } else {
            setVisibility(R.id.group_tv_coupons_package, View.GONE);
        }

        // 红包
        if (orderDetailEty.getUseRedPacketPrice() > 0) {
            setVisibility(R.id.tv_fee_redpack_title, View.VISIBLE);
            setVisibility(R.id.tv_fee_redpack, View.VISIBLE);
            //使用红包金额
            setText(R.id.tv_fee_redpack, "-¥" + DecimalUtils.amountFormat00(orderDetailEty.getUseRedPacketPrice()));
        } else {
            setVisibility(R.id.tv_fee_redpack_title, View.GONE);
            setVisibility(R.id.tv_fee_redpack, View.GONE);
        }


        // 优惠券
        if (order.getCouponFee() > 0) {
            setVisibility(R.id.tv_fee_coupon_title, View.VISIBLE);
            setVisibility(R.id.tv_fee_coupon, View.VISIBLE);
            //使用优惠券金额
            setText(R.id.tv_fee_coupon, "-¥" + DecimalUtils.amountFormat00(order.getCouponFee()));
        } else {
            setVisibility(R.id.tv_fee_coupon_title, View.GONE);
            setVisibility(R.id.tv_fee_coupon, View.GONE);
        }

        //平台优惠券
        if (order.getUseCouponPrice() > 0) {
            setVisibility(R.id.tv_fee_coupons_plat_title, View.VISIBLE);
            setVisibility(R.id.tv_fee_coupons_plat, View.VISIBLE);
            //使用平台优惠券金额
            setText(R.id.tv_fee_coupons_plat, "-¥" + DecimalUtils.amountFormat00(order.getUseCouponPrice()));
        } else {
            setVisibility(R.id.tv_fee_coupons_plat_title, View.GONE);
            setVisibility(R.id.tv_fee_coupons_plat, View.GONE);
        }

        // 券包、红包、优惠券都为0时隐藏分割线
        if (order.getCouponPackagePrice() <= 0 && orderDetailEty.getUseRedPacketPrice() <= 0 && orderDetailEty.getOrder().getCouponFee() <= 0) {
            setVisibility(R.id.line_20, View.GONE);
        }
    }

    private void setStatus(DetailOrder order, OrderDetailEty orderDetailEty) {
        // The status card is rebuilt from scratch and the refund rows are hidden first, so only
        // the branches below decide whether the refund rows show.
        mLayoutStatus.removeAllViews();
        resetRefund(View.GONE);

        if (orderStatus == 100) {
            //======待付款状态======
            bottomSheetBehavior.setDraggable(false);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            View itemView = getLayoutInflater().inflate(R.layout.item_order_detail_status_paying, mLayoutStatus, false);

            TextView tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            // Kept in a field because the countdown timer writes to this view on every tick.
            tv_status_countdown = itemView.findViewById(R.id.tv_status_countdown);
            TextView tvStatusDescribed = itemView.findViewById(R.id.tv_status_described);
            TextView tvStatusDeliveryTime = itemView.findViewById(R.id.tv_status_delivery_time);
            TextView btnOrderCancel = itemView.findViewById(R.id.btn_order_cancel);
            View btnCallStore = itemView.findViewById(R.id.btn_call_store);
            View btnOrderPay = itemView.findViewById(R.id.btn_order_pay);

            tvOrderStatus.setText(orderDetailEty.getOrderFlowStatus());

            tvStatusDescribed.setText(orderDetailEty.getOrderFlowDetailContent());

            String deliveryTime_HHmm = order.getDeliveryTime_HHmm(currentTime);
            // A delivery order uses the same 11-character rule as the delivery block, with the
            // time in green. Every other type is labelled as a pickup time.
            if (order.getOrderType() == 0) {
                if (deliveryTime_HHmm.length() == 11) {
                    tvStatusDeliveryTime.setText(Html.fromHtml(String.format("<font color='#01BA6E'>%s</font>送达", deliveryTime_HHmm)));
                } else {
                    tvStatusDeliveryTime.setText(Html.fromHtml(String.format("预计<font color='#01BA6E'>%s</font>送达", deliveryTime_HHmm)));
                }
            } else {
                tvStatusDeliveryTime.setText(Html.fromHtml(String.format("自提时间<font color='#01BA6E'>%s</font>", deliveryTime_HHmm)));
            }

            btnOrderCancel.setOnClickListener(v -> cancelOrder());
            btnCallStore.setOnClickListener(v -> call(sMobile));
            tvOrderStatus.setOnClickListener(v -> present.getOrderTrace(orderId));
            // Reads the latest orderDetailEty at click time, not the one that built this card.
            btnOrderPay.setOnClickListener(v -> {
                if (this.orderDetailEty == null || this.orderDetailEty.getOrder() == null) {
                    return;
                }
                DetailOrder order1 = this.orderDetailEty.getOrder();

                int payType;
                String expectDeliveryTime;
                // Order type 2 pays with payType 3 and shows a validity text. Every other type
                // pays with payType 1, and its expected time ends in 送达 for type 0 or 自提
                // otherwise.
                if (order1.getOrderType() == 2) {
                    payType = 3;
                    expectDeliveryTime = "有效期：" + order1.getWriteOffEffectTime();
                } else {
                    expectDeliveryTime = order1.getOrderType() == 0 ?
                            order1.getExpectDeliveryTime() + "送达" :
                            order1.getExpectDeliveryTime() + "自提";
                    payType = 1;
                }

                PayPlatSelectDialog payPlatSelectDialog = PayPlatSelectDialog.newInstance(this.orderDetailEty.getOrder().getShopId());
                int finalPayType = payType;
                String finalExpectDeliveryTime = expectDeliveryTime;
                // Once a platform is picked, NJPayActivity starts with a payment entity built from
                // the platform, the pay type, the order id, the shop id and the integer actual
                // price.
                payPlatSelectDialog.setListener(payPlat -> NJPayActivity.start(OrderMapDetailActivity.this,
                        PayEtyUtil.create(payPlat, finalPayType, orderId,
                                this.orderDetailEty.getOrder().getShopId(),
                                this.orderDetailEty.getOrder().getActualPriceInt(),
                                finalExpectDeliveryTime)));
                payPlatSelectDialog.show(getSupportFragmentManager());
            });

            mLayoutStatus.addView(itemView);

            // Restarts the unpaid countdown from the server time and the order creation time.
            countdownTime(currentTime, order.getCreateTime());

        } else {
            //外卖、自提
            if (userLatLng == null) {
                userLatLng = new LatLng(orderDetailEty.getOrderAddressLat(), orderDetailEty.getOrderAddressLng());
            }
            if (storeLatLng == null) {
                storeLatLng = new LatLng(orderDetailEty.getShopLat(), orderDetailEty.getShopLng());
            }
            // A sheet locked open by an earlier status is released, so the map shows again.
            if (!bottomSheetBehavior.isDraggable()) {
                bottomSheetBehavior.setDraggable(true);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }

            // Type 0 draws the delivery card and type 1 the pickup card. Other types add no status
            // card, and the sheet stays as set above.
            switch (order.getOrderType()) {
                case 0:
                    addDeliveryView(order, orderDetailEty);
                    break;
                case 1:
                    addPickupView(order, orderDetailEty);
                    break;
            }

            //退款信息
            if (orderStatus == 104 || orderStatus == 107) {
                // Both refund branches show the full actual price as the refund amount. Only the
                // description differs: pending for 104 and 107, done for 108.
                resetRefund(View.VISIBLE);
                setText(R.id.tv_fee_refund, "退款：" + DecimalUtils.amountFormat00(order.getActualPriceCent()) + "元");
                setText(R.id.tv_fee_refund_described, "等待退款");
            }

            //退款信息
            if (orderStatus == 108) {
                resetRefund(View.VISIBLE);
                setText(R.id.tv_fee_refund, "退款：" + DecimalUtils.amountFormat00(order.getActualPriceCent()) + "元");
                setText(R.id.tv_fee_refund_described, "退款成功");
            }

        }

    }

    private void addPickupView(DetailOrder order, OrderDetailEty orderDetailEty) {
        // The navigation button is shown for every pickup status, whether or not a map card
        // follows.
        setVisibility(R.id.btn_navigation, View.VISIBLE);

        // The map card is used only for 101 and 111. Other pickup statuses fall back to the plain
        // card, which locks the sheet open.
        if (orderStatus == 101 || orderStatus == 111) {
            initMap(savedInstanceState);
            View itemView = getLayoutInflater().inflate(R.layout.item_order_detail_status_pickup, mLayoutStatus, false);

            TextView tvPickupCode = itemView.findViewById(R.id.tv_pickup_code);
            TextView tvPickupDescribed = itemView.findViewById(R.id.tv_pickup_described);
            TextView tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            TextView tvStatusDescribed = itemView.findViewById(R.id.tv_status_described);
            TextView tvStatusPickupTime = itemView.findViewById(R.id.tv_status_pickup_time);
            TextView tvPickupAddress = itemView.findViewById(R.id.tv_pickup_address);
            TextView btnOrderPickup = itemView.findViewById(R.id.btn_order_pickup);
            TextView btnOrderCancel = itemView.findViewById(R.id.btn_order_cancel);

            // The pickup code is shown in orange with a # prefix.
            tvPickupCode.setText(Html.fromHtml(String.format("取货码  <font color='#FF952E'>%s</font>", "#" + order.getDeliveryNo())));
            tvOrderStatus.setText(orderDetailEty.getOrderFlowStatus());
            tvPickupDescribed.setText(String.format("请您最晚在%s前取货，如有问题请提前与商家沟通哦", orderDetailEty.getOpenEndTime()));
            tvStatusDescribed.setText(orderDetailEty.getOrderFlowDetailContent());
            tvStatusPickupTime.setText(Html.fromHtml(String.format("自提时间<font color='#01BA6E'>%s</font>", order.getDeliveryTime_HHmm(currentTime))));
            tvPickupAddress.setText(order.getShopAddress());

            btnOrderCancel.setOnClickListener(v -> cancelOrder());
            btnOrderPickup.setOnClickListener(v -> present.selfFetchOrder(orderId));

            //商家准备中无此按钮
            if (orderStatus == 101) {
                btnOrderPickup.setVisibility(View.GONE);
            }

            tvOrderStatus.setOnClickListener(v -> present.getOrderTrace(orderId));

            mLayoutStatus.addView(itemView);

            //商家已接单，准备中
            if (orderStatus == 101) {
                // The store info window text follows the status. storeLatLng has already been set
                // in setStatus before this runs.
                mapView.setStoreWindow("商家已接单，准备中", orderDetailEty.getShopHeadLogo(), storeLatLng);
            }

            //商品已准备好
            if (orderStatus == 111) {
                mapView.setStoreWindow("商品已准备好", orderDetailEty.getShopHeadLogo(), storeLatLng);
            }

        } else {
            addNormalStatus(orderDetailEty);
        }
    }

    private void addDeliveryView(DetailOrder order, OrderDetailEty orderDetailEty) {
        // The map card is used only for 101, 102 and 103. Other delivery statuses use the plain
        // card with the sheet locked open.
        if (orderStatus == 101 || orderStatus == 102 || orderStatus == 103) {
            initMap(savedInstanceState);

            View itemView = getLayoutInflater().inflate(R.layout.item_order_detail_status_normal, mLayoutStatus, false);

            TextView tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            TextView tvStatusDescribed = itemView.findViewById(R.id.tv_status_described);
            TextView tvStatusDeliveryTime = itemView.findViewById(R.id.tv_status_delivery_time);
            TextView btnOrderGreen = itemView.findViewById(R.id.btn_order_green);
            TextView btnOrderCancel = itemView.findViewById(R.id.btn_order_cancel);

            tvOrderStatus.setText(orderDetailEty.getOrderFlowStatus());
            tvStatusDescribed.setText(orderDetailEty.getOrderFlowDetailContent());

            tvStatusDeliveryTime.setVisibility(View.VISIBLE);
            String deliveryTime_HHmm = order.getDeliveryTime_HHmm(currentTime);
            if (deliveryTime_HHmm.length() == 11) {
                tvStatusDeliveryTime.setText(Html.fromHtml(String.format("<font color='#01BA6E'>%s</font>送达", deliveryTime_HHmm)));
            } else {
                tvStatusDeliveryTime.setText(Html.fromHtml(String.format("预计<font color='#01BA6E'>%s</font>送达", deliveryTime_HHmm)));
            }

            //送货中
            if (orderStatus == 103) {
                // While the order is out for delivery, cancelling is allowed only after the
                // delivery has timed out.
                btnOrderCancel.setVisibility(View.GONE);
                //配送超时后可取消
                if (this.orderDetailEty.isDeliveryTimeOut()) {
                    btnOrderCancel.setVisibility(View.VISIBLE);
                }
            }

            // The rider call button appears only in the rider stages, 102 and 103.
            btnOrderGreen.setVisibility(View.GONE);
            if (orderStatus == 102 || orderStatus == 103) {
                btnOrderGreen.setVisibility(View.VISIBLE);
            }

            btnOrderCancel.setOnClickListener(v -> cancelOrder());
            btnOrderGreen.setOnClickListener(v -> call(dMobile));

            tvOrderStatus.setOnClickListener(v -> present.getOrderTrace(orderId));

            mLayoutStatus.addView(itemView);

            //添加默认用户位置
            mapView.setUserMarkers(orderDetailEty.getVipAvatar(), userLatLng);

            // While the order is waiting to be packed (picking 201) or waiting for pickup (208),
            // no rider query runs and the camera fits the store and the user only. The third
            // argument selects the store marker style.
            if (orderStatus == 101 && order.getPickingStatus() == 201) {
                //待打包
                mapView.setStoreMarkers(orderDetailEty.getShopHeadLogo(), storeLatLng, 1);

                //设置地图范围: 商家点标记、用户点标记
                mapView.moveToStoreAndUser();
                return;

            } else if (orderStatus == 101 && order.getPickingStatus() == 208) {
                //待取货
                mapView.setStoreMarkers(orderDetailEty.getShopHeadLogo(), storeLatLng, 2);

                mapView.moveToStoreAndUser();
                return;

            } else if (orderStatus == 102) {
                //骑士前往商家
                mapView.setStoreMarkers(orderDetailEty.getShopHeadLogo(), storeLatLng, -1);
            }

            // Reached for 102, for 103 and for 101 with any other picking status. The query also
            // records this status as oldOrderStatus.
            queryLatestPoint(this.orderStatus);
        } else {
            addNormalStatus(orderDetailEty);
        }
    }

    private void addNormalStatus(OrderDetailEty orderDetailEty) {
        // No map is used for this status, so the sheet is locked fully open and cannot be dragged
        // down.
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        View itemView = getLayoutInflater().inflate(R.layout.item_order_detail_status_normal, mLayoutStatus, false);

        TextView tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
        TextView tvStatusDescribed = itemView.findViewById(R.id.tv_status_described);
        TextView btnOrderGreen = itemView.findViewById(R.id.btn_order_green);

        tvOrderStatus.setText(orderDetailEty.getOrderFlowStatus());
        tvStatusDescribed.setText(orderDetailEty.getOrderFlowDetailContent());
        itemView.findViewById(R.id.btn_order_cancel).setVisibility(View.GONE);

        // The green button is repurposed to open the store home, and cancelling is not offered on
        // this card.
        btnOrderGreen.setText("逛逛本店");
        btnOrderGreen.setOnClickListener(v -> {
            if (this.orderDetailEty == null) {
                return;
            }
            StoreHomeActivity.toStoreHomeActivity(this, this.orderDetailEty.getOrder().getShopId(), "", "");
        });
        tvOrderStatus.setOnClickListener(v -> present.getOrderTrace(orderId));

        mLayoutStatus.addView(itemView);
    }

    private void resetRefund(int visibility) {
        // Switches the refund box and both refund texts together, so they never show partly.
        setVisibility(R.id.layout_refund, visibility);
        setVisibility(R.id.tv_fee_refund, visibility);
        setVisibility(R.id.tv_fee_refund_described, visibility);
    }

    private void queryLatestPoint(int status) {
        // Without a loaded entity there are no getSid and getTid values to query with.
        if (orderDetailEty == null) return;

        LatestPointRequest request = new LatestPointRequest(orderDetailEty.getSid(), orderDetailEty.getTid());
        // Recorded before the asynchronous answer. A detail response arriving in the meantime with
        // the same status therefore skips the rebuild.
        oldOrderStatus = status;
        aMapTrackClient.queryLatestPoint(request, new OnTrackListener() {
            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

            }

            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {

            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                // The answer arrives asynchronously. status is the value captured when the query
                // was made, not the current field.
                if (latestPointResponse.isSuccess()) {
                    LatestPoint latestPoint = latestPointResponse.getLatestPoint();
                    Point point = latestPoint.getPoint();
                    LatLng deliverymanLatLng = new LatLng(point.getLat(), point.getLng());
                    float direction = point.getDirection();

                    // A point with a zero latitude or longitude is dropped, and the markers and
                    // camera are left unchanged.
                    if (deliverymanLatLng.latitude == 0 || deliverymanLatLng.longitude == 0)
                        return;

                    // For 102 the distance is measured to the store; for 103 it is measured to the
                    // user. For any other captured status no rider marker is set, but the camera
                    // still fits all markers.
                    if (status == 102) {
                        String distance = mapView.getDistance(deliverymanLatLng, storeLatLng);
                        mapView.setDeliverymanMarkers("骑士正在前往商家", "距商家" + distance, deliverymanLatLng, direction);
                    }

                    if (status == 103) {
                        String distance = mapView.getDistance(deliverymanLatLng, userLatLng);
                        mapView.setDeliverymanMarkers("骑士正在送货", "距您" + distance, deliverymanLatLng, direction);
                    }

                    //设置地图范围: 商家点标记、用户点标记、骑士点标记
                    mapView.moveToStoreAndUserAndDelivery();

                } else {
                    // A failed query is only logged, and the map keeps its last state.
                    showLog("查询骑手轨迹失败", "msg=" + latestPointResponse.getErrorMsg());
                }
            }
        });
    }

    private void addProduct(List<OrderProductListItem> items, String shopId, boolean expend) {
        // A null list leaves the previous rows in place. Otherwise the container is cleared before
        // rebuilding, so repeated calls never duplicate rows.
        if (items == null) return;
        mLayoutProduct.removeAllViews();

        // Collapsed mode shows three rows at most. For example, 5 items give 3 rows plus the
        // visible expand row, and tapping that row calls this again with expend true to show all
        // 5.
        if (!expend && items.size() > 3) {
            mLayoutProductNum.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < items.size(); i++) {
            if (!expend && i == 3) {
                break;
            }
            OrderProductListItem item = items.get(i);
            // Each row opens the product detail for its SKU, using the shop id passed in and the
            // item's SKU type.
            View view = LayoutInflater.from(this).inflate(R.layout.item_affirm_product, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productShopId", shopId);
                    bundle.putString("productId", item.getShopSkuId());
                    bundle.putInt("productType", item.getSkuType());
                    startActivity(ActProductDetail.class, bundle);
                }
            });
            ImageView cartImg = view.findViewById(R.id.cart_img);
            TextView cartName = view.findViewById(R.id.cart_name);
            TextView cartSubName = view.findViewById(R.id.cart_sub_name);
            TextView productNum = view.findViewById(R.id.product_num);
            TextView productPrice = view.findViewById(R.id.product_price);
            TextView productAllPrice = view.findViewById(R.id.product_all_price);
            TextView productAllOriginalPrice = view.findViewById(R.id.product_all_original_price);
            TextView activityPrice = view.findViewById(R.id.activity_price);
            TextView activityNum = view.findViewById(R.id.activity_num);


            // Three price layouts follow. If there are both activity and retail quantities, two
            // price and quantity pairs are shown. If there is only an activity quantity, the
            // activity price is shown in red. Otherwise the SKU quantity is shown with the
            // activity price for SKU type 3 or the retail price.
            cartName.setText(item.getSkuName());
            cartSubName.setText(item.getSpec());

            // 既有活动价数量，又有原价数量
            if (item.getTypeNumber() > 0 && item.getRetailNumber() > 0) {
                // id = activity_price  活动价格
                activityPrice.setVisibility(View.VISIBLE);
                // id = activity_num   活动价格个数
                activityNum.setVisibility(View.VISIBLE);
                // 活动价格
                activityPrice.setText(String.format("¥%s", item.getTypePrice()));
                // 原价
                productPrice.setText(String.format("¥%s", item.getRetailPrice()));
                // 活动价格数量
                activityNum.setText(String.format("x%s", item.getTypeNumber()));
                // 原价格数量
                productNum.setText(String.format("x%s", item.getRetailNumber()));
            } else if (item.getTypeNumber() > 0) {
                // 只有活动价数量
                // id = product_price  单价
                productPrice.setTextColor(ContextCompat.getColor(this, R.color.color_ff4e4e));
                productPrice.setText(String.format("¥%s", item.getTypePrice()));
                // 数量
                productNum.setText(String.format("x%s", item.getTypeNumber()));
            } else {
                // id = product_num 数量
                productNum.setText(MessageFormat.format("x{0}", item.getSkuNumber()));
                // 商品单价
                productPrice.setText(item.getSkuType() == 3 ? String.format("¥%s", item.getTypePrice()) : String.format("¥%s", item.getRetailPrice()));
            }

            // 产品合计
            String typeTotal = DecimalUtils.amountFormat00(item.getTypeTotalPrice());
            // The activity total is always shown. The original total is filled only when the
            // formatted strings differ, for example 12.00 against 15.00.
            String retailTotal = DecimalUtils.amountFormat00(item.getRetailTotalPrice());
            productAllPrice.setText(String.format("¥%s", typeTotal));
            // 原价合计
            if (!TextUtils.equals(typeTotal, retailTotal)) {
                productAllOriginalPrice.setText(String.format("¥%s", retailTotal));
            }

            // 规格
            TextView tvSpec = view.findViewById(R.id.tv_spec);
            // Option names from all groups are joined with /, and groups with no options are
            // skipped. Groups [大, 冰] and [少糖] give 大/冰/少糖.
            if (item.isEmptyPropertyList()) {
                tvSpec.setVisibility(View.GONE);
            } else {
                tvSpec.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                for (ProductSpecGroup group : item.getPropertyList()) {
                    if (!group.isEmptyOptionsList()) {
                        for (ProductSpec spec : group.getOptionsList()) {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append("/");
                            }
                            stringBuilder.append(spec.getOptionName());
                        }
                    }
                }
                tvSpec.setText(stringBuilder.toString());
            }

            // id = cart_img  产品图片
            GlideUtil.load(this, cartImg, CacheHelp.instance().getOssDomain() + item.getPicUrl());
            mLayoutProduct.addView(view);
        }
    }

    private void cancelOrder() {
        if (orderDetailEty == null) {
            return;
        }

        String contentTitle;

        // While the order is unpaid, the prompt is a plain confirmation. After payment it also
        // says the refund goes back to the paying account.
        if (orderStatus == 100) {
            contentTitle = "是否确认取消订单";
        } else {
            contentTitle = "确定取消订单并退款？退款将原路退回到支付账户";
        }

        // If the red packet, coupon and platform coupon amounts sum to more than 0, the prompt is
        // replaced by the order_cancel_fee text carrying that sum. For example, 300 + 200 + 0
        // gives 500, which is formatted by amountFormat00.
        long totalFee = orderDetailEty.getUseRedPacketPrice();
        if (orderDetailEty.getOrder() != null) {
            totalFee = totalFee + orderDetailEty.getOrder().getCouponFee() + orderDetailEty.getOrder().getUseCouponPrice();
        }

        if (totalFee > 0) {
            contentTitle = String.format(getString(R.string.order_cancel_fee), "¥ " + DecimalUtils.amountFormat00(totalFee));
        }

        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitleContent("温馨提示", Html.fromHtml(contentTitle), Gravity.CENTER);
        commonDialog.setButton("确定取消", "我再想想");
        commonDialog.setLeftOnClickListener(() -> {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("orderId", orderId);

            // Status 100, 101 or 102 requests 105, and status 103 or 111 requests 104. Any other
            // status sends only the order id.
            if (orderStatus == 100 || orderStatus == 101 || orderStatus == 102) {
                jsonObject.addProperty("orderStatus", 105);
            } else if (orderStatus == 103 || orderStatus == 111) {
                jsonObject.addProperty("orderStatus", 104);
            }
            present.cancelOrder(jsonObject);
        });
        commonDialog.show();
    }

    public void showCall(View view) {
        // Opens the call dialog for the same fixed service number that btn_call_kefu uses.
        CallDialog.newInstance("4000000000").show(getSupportFragmentManager());
    }

    private void countdownTime(String currentTime, String createTime) {
        // Any running timer is cancelled first, so a re-render never leaves two timers writing to
        // the label.
        if (cdt != null) {
            cdt.cancel();
        }
        //下单后10分钟内未支付自动取消
        if (TextUtils.isEmpty(currentTime) || TextUtils.isEmpty(createTime)) {
            return;
        }
        //剩余时间
        long remainingTime = 0;

        // Both strings are turned into millisecond timestamps. The deadline is the creation time
        // plus 10 minutes plus 2 seconds. If the current time is 300000 ms after creation, the
        // deadline is 602000 ms after creation and 302000 ms remain. At or past the deadline no
        // timer starts.
        long current = DateUtils.getInstance().getTimestamp(currentTime);
        long create = DateUtils.getInstance().getTimestamp(createTime);
        //超过10分钟支付失败，增加2秒时延
        long time = create + 10 * 60 * 1000 + 2 * 1000;

        if (time > current) {
            remainingTime = time - current;
        }

        if (remainingTime == 0) {
            return;
        }
        cdt = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long l) {
                // Ticks once a second and shows the remaining time as minutes and seconds.
                String time = DateUtils.getInstance().format(l, "mm:ss");
                tv_status_countdown.setText(String.format("等待支付，剩余%s", time));
            }

            @Override
            public void onFinish() {
                // When time runs out, the order list is flagged and the detail reloaded, so the
                // status reported by the server replaces the unpaid card.
                OrderMapFragment.REFRESH_ORDER = true;
                getData();
            }
        };
        cdt.start();
    }

    public void toNavigation() {
        // storeLatLng exists only after a response whose status is not 100 has rendered.
        if (storeLatLng == null) {
            return;
        }

        // The origin comes from the cached address. Without one, the user is asked to enable
        // location and nothing starts.
        AddressData addressData = CacheHelp.instance().getAddress();
        if (addressData == null) {
            CustomToast.show(this, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }

        // The route runs from the cached user address to the store, and the shop's short name and
        // address are passed for display.
        NaviBeforeActivity.start(this, addressData.getAddressLat(), addressData.getAddressLng(), storeLatLng.latitude, storeLatLng.longitude, orderDetailEty.getShopShort(), orderDetailEty.getOrder().getShopAddress());
    }

    public void toOrderShare(View view) {
        if (orderShareCouponBean == null) {
            return;
        }
        // Only available after a type 214 response has stored the bean. The current order id is
        // written into it before the dialog is built.
        orderShareCouponBean.setOrderId(orderId);
        OrderShareCouponDialog dialog = OrderShareCouponDialog.newInstance(orderShareCouponBean);
        // Any click dismisses the dialog. Only R.id.btn sends the share request for the record id.
        dialog.addOnClickListener(view1 -> {
            dialog.dismissAllowingStateLoss();
            if (view1.getId() == R.id.btn) {
                present.orderShareCoupons(orderShareCouponBean.getCouponShareRecordId());
            }
        });

        dialog.showAllowingStateLoss(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:
                //返回
                finish();
                break;

            case R.id.btn_call_kefu:
                //客服
                call("4000000000");
                break;

            case R.id.btn_call_store:
                //商家电话
                call(sMobile);
                break;

            case R.id.btn_navigation:
                //导航
                toNavigation();
                break;

            case R.id.btn_refresh:
                // Ignored while a spin is pending. The reload itself starts when the animation
                // ends.
                if (refreshRunning) {
                    return;
                }
                start(getView(R.id.btn_refresh_iv));
                break;

            case R.id.layout_product_num:
                //展开所有商品
                if (orderDetailEty == null) return;
                mLayoutProductNum.setVisibility(View.GONE);
                // Redraws every product once the expand row is hidden, so the row cannot be tapped
                // twice.
                addProduct(orderDetailEty.getOrderProductList(), orderDetailEty.getOrder().getShopId(), true);
                break;

            case R.id.order_sn:
                //订单sn复制
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number from the last detail response. Before any response,
                // orderSn is null.
                ClipData mClipData = ClipData.newPlainText("Label", orderSn);
                cm.setPrimaryClip(mClipData);
                CustomToast.show(this, "复制成功", Toast.LENGTH_LONG);
                break;

            case R.id.tv_store_name:
                if (orderDetailEty == null) {
                    return;
                }
                StoreHomeActivity.toStoreHomeActivity(this, orderDetailEty.getOrder().getShopId(), "", "");
                break;
        }
    }

    private void start(View view) {
        refreshRunning = true;

        if (rotate == null) {
            // Built once and reused: one full turn about the view's centre in 400 ms at constant
            // speed. Each time the animation ends, getData runs.
            rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(400);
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


    private void call(String phone) {
        // An empty or null number opens nothing, so callers can pass sMobile or dMobile before
        // they are loaded.
        if (!TextUtils.isEmpty(phone)) {
            CallDialog.newInstance(phone).show(getSupportFragmentManager());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls reach the map only after initMap has created it.
        if (mapView != null){
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }

        // Stops the countdown so it cannot trigger a reload after the activity is destroyed.
        if (cdt != null)
            cdt.cancel();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its state only if it was created, matching the bundle that initMap passes
        // to its onCreate.
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }
}
