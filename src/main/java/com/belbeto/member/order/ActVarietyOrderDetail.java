/*
 * Shows one order's detail screen, identified by the "id" intent extra, and offers the actions
 * that order allows: pay, cancel, pick up, buy again, call, copy the order number, refresh the
 * voucher code and share a coupon. initView builds the presenter and wires the click handlers.
 * initData asks the presenter for the detail, and every result comes back through
 * onRemoteDataCallBack, keyed by an integer request type. The detail response fills shared fields
 * such as orderDetailEty, orderStatus, the phone numbers and orderSn, and the click handlers read
 * those fields later. Successful cancels and pickups, the delivery timer and any
 * "order:refresh_list" event all call resetInitState and then request the detail again.
 */
package com.belbeto.member.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.coupon.OrderShareCouponDialog;
import com.belbeto.member.coupon.entity.OrderShareCouponBean;
import com.belbeto.member.dialog.CallDialog;
import com.belbeto.member.dialog.CommonTipDialog;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.module.DetailOrder;
import com.belbeto.member.order.module.OrderDetailEty;
import com.belbeto.member.order.module.OrderProductListItem;
import com.belbeto.member.order.presenter.OrderPresent;
import com.belbeto.member.order.presenter.contract.OrderPresenterListener;
import com.belbeto.member.pinplay.bean.RefreshQrcodeBean;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.store.bean.ProductSpec;
import com.belbeto.member.store.bean.ProductSpecGroup;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.FreeCountDownForOrderHelp;
import com.belbeto.member.view.LifeForInstructions;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Receives presenter results as the OrderPresenterListener, so each remote call started here ends
 * in one of the callbacks below.
 */
public class ActVarietyOrderDetail extends StatusBarAct implements OrderPresenterListener {
    /**
     * Created in initView with this activity as its listener; initData and every click handler
     * call through it, so initView must run before any of them.
     */
    private OrderPresent present;
    /**
     * Status from the latest detail, stored by setStatus. The right button treats 100 as pay, 111
     * as pick up and anything else as buy again; the cancel dialog maps it to the status sent to
     * the server.
     */
    private int orderStatus;
    private int mLogOffFlag;
    /**
     * Read once from the intent; stays null when there is no intent or no "id" extra, and is
     * passed to every order request as it is.
     */
    private String orderId;
    /**
     * Payment countdown; cancelled by resetInitState and onDestroy so an old timer cannot keep
     * rewriting the status text or finish the screen after a reload.
     */
    private CountDownTimer cdt;
    private String currentTime;
    /**
     * Latest detail payload; null until the first successful detail callback. The shop, pay and
     * map handlers check for null before reading it.
     */
    private OrderDetailEty orderDetailEty;
    private String redpacketPrice = "";
    private CountDownTimer cdtDelivery;
    /**
     * Set by the share-coupon callback; null hides the share entry and makes toOrderShare return
     * without doing anything.
     */
    private OrderShareCouponBean orderShareCouponBean;
    /**
     * Delivery and shop phone numbers from the detail; the call buttons show no dialog while
     * either one is empty or null.
     */
    private String dMobile;
    private String sMobile;
    private String orderSn;
    private LifeForInstructions cl_order_life_instructions;
    /**
     * Holds one inflated row per product; addProduct clears it before adding rows, so a reload
     * does not duplicate items.
     */
    private LinearLayout container;

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent.
            orderId = intent.getStringExtra("id");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // mLifecycle comes from the base activity and is handed to the presenter together with
        // this listener.
        present = new OrderPresent(this, mLifecycle, this);
        initEvent();
        cl_order_life_instructions = findViewById(R.id.cl_order_life_instructions);
        container = findViewById(R.id.order_affirm_ly);
    }

    private void initEvent() {
        // Every handler is wrapped by AppUtils.preventRepeatedClick and reads fields filled by the
        // most recent detail response.
        AppUtils.preventRepeatedClick(getView(R.id.btn_left), v ->
                cancelOrder());
        AppUtils.preventRepeatedClick(getView(R.id.tv4), v -> {
            if (orderDetailEty == null) {
                return;
            }
            StoreHomeActivity.toStoreHomeActivity(this, orderDetailEty.getOrder().getShopId(), "", "");
        });
        AppUtils.preventRepeatedClick(getView(R.id.btn_right), v -> {
            // Pending payment: the pay type and time label depend on the order type. Type 2 gives
            // pay type 3 and "有效期：" plus the write-off time; type 0 gives pay type 1 and the
            // expected time plus "送达"; any other type gives pay type 1 and the expected time plus
            // "自提".
            if (this.orderStatus == 100) {
                int orderType = 1;
                // Raised before payment starts so the order list knows it must reload.
                OrderMapFragment.REFRESH_ORDER = true;
                String orderTypeTime = "";
                if (orderDetailEty != null && orderDetailEty.getOrder() != null) {
                    if (orderDetailEty.getOrder().getOrderType() == 2) {
                        orderType = 3;
                        orderTypeTime = "有效期：" + orderDetailEty.getOrder().getWriteOffEffectTime();
                    } else if (orderDetailEty.getOrder().getOrderType() == 0) {
                        orderTypeTime = orderDetailEty.getOrder().getExpectDeliveryTime() + "送达";
                    } else {
                        orderTypeTime = orderDetailEty.getOrder().getExpectDeliveryTime() + "自提";
                    }
                    // Final copies are needed because the lambda below captures them.
                    int finalOrderType = orderType;
                    String finalOrderTypeTime = orderTypeTime;
                    PayPlatSelectDialog payPlatSelectDialog = PayPlatSelectDialog.newInstance(orderDetailEty.getOrder().getShopId());
                    payPlatSelectDialog.setListener(position -> {
                        // The chosen platform position, the pay type, the order, the shop and the
                        // actual price in int form are packed by PayEtyUtil and handed to
                        // NJPayActivity.
                        NJPayActivity.start(this, PayEtyUtil.create(position, finalOrderType, orderId, orderDetailEty.getOrder().getShopId(), orderDetailEty.getOrder().getActualPriceInt(), finalOrderTypeTime));
                    });
                    payPlatSelectDialog.show(getSupportFragmentManager());
                }
            } else if (this.orderStatus == 111) {//提货
                // The pickup result comes back through onRemoteDataCallBack, where the
                // pickup-success branch reloads the detail.
                present.fetchVarietyOrder(orderId);
            } else {
                buyAgain();
            }
        });
        AppUtils.preventRepeatedClick(getView(R.id.call_delivery), v -> {
            if (!TextUtils.isEmpty(dMobile)) {
                CallDialog callDialog = CallDialog.newInstance(dMobile);
                callDialog.show(getSupportFragmentManager());
            }
        });
        AppUtils.preventRepeatedClick(getView(R.id.call_shop), v -> {
            if (!TextUtils.isEmpty(sMobile)) {
                CallDialog callDialog = CallDialog.newInstance(sMobile);
                callDialog.show(getSupportFragmentManager());
            }
        });
        AppUtils.preventRepeatedClick(getView(R.id.sn), v -> {
            // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
            // orderSn is null until a detail response has arrived.
            ClipData myClip = ClipData.newPlainText("Label", orderSn);
            clipboardManager.setPrimaryClip(myClip);
            CustomToast.show(ActVarietyOrderDetail.this, "复制成功", Toast.LENGTH_LONG);
        });
        //刷新核销码
        AppUtils.preventRepeatedClick(getView(R.id.btn_refresh), v -> present.refreshVarietyQrcode(orderId));
    }

    /**
     * Life-service orders (type 2) reopen the shop home instead of reordering; other types ask the
     * presenter to add the same items again.
     */
    private void buyAgain() {
        //再次购买
        if (orderDetailEty.getOrder().getOrderType() == 2) {
            //生活服务类 再次参与
            StoreHomeActivity.toStoreHomeActivity(this, orderDetailEty.getOrder().getShopId(), "", "");
        } else {
            present.orderBuyAgain(orderId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_variety_order_detail;
    }

    @Override
    protected void initData() {
        // The timer and subtitle are cleared before the first detail request, the same sequence
        // used by every later reload.
        setToolBar("订单详情");
        resetInitState();
        present.getVarityOrderDetail(orderId);
        initEventBus();
    }

    /**
     * Bound to this activity's lifecycle. Any post on "order:refresh_list" reloads the detail
     * whatever Boolean it carries, as long as the presenter exists.
     */
    private void initEventBus() {
        LiveEventBus.get("order:refresh_list", Boolean.class)
                .observe(this, aBoolean -> {
                    if (present != null) {
                        resetInitState();
                        present.getVarityOrderDetail(orderId);
                    }
                });
    }

    /**
     * Cancels only the payment countdown and clears the subtitle; it runs before each detail
     * request.
     */
    private void resetInitState() {
        if (cdt != null)
            cdt.cancel();
        //小贴士内容初始化
        setSubTitleText("");
    }

    /**
     * The text is set even when it is empty, so a hidden subtitle never keeps stale content.
     */
    private void setSubTitleText(String subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            setVisibility(R.id.tv_status2, View.GONE);
        } else {
            setVisibility(R.id.tv_status2, View.VISIBLE);
        }
        setText(R.id.tv_status2, subTitle);
    }

    @Override
    public void onRemoteDataCallBack(int requestType, Object data) {
        if (requestType == 3) {
            // A null payload, entity or order returns early and leaves the previously rendered
            // screen untouched.
            if (data == null) return;
            ObjectEty<OrderDetailEty> objectEty = (ObjectEty<OrderDetailEty>) data;
            orderDetailEty = objectEty.getData();
            if (orderDetailEty == null) return;
            DetailOrder order = orderDetailEty.getOrder();
            if (order == null) {
                return;
            }
            currentTime = order.getSystemTime();
            mLogOffFlag = orderDetailEty.getLogOffFlag();
            dMobile = orderDetailEty.getMobile();
            sMobile = orderDetailEty.getShopMobile();
            orderSn = order.getOrderSn();
            redpacketPrice = orderDetailEty.getRedPacketPrice();
            // Runs before the section updates below, so the buttons and status text are reset from
            // the new status first.
            setStatus(order.getOrderStatus(), orderDetailEty, orderDetailEty.isDeliveryTimeOut());

            // Delivery info is shown unless deliveryStatus is -1 or 301. The username check
            // further down can still hide it, and that later check wins.
            if (order.getDeliveryStatus() != -1 && order.getDeliveryStatus() != 301) {
                setVisibility(R.id.delivery_group, View.VISIBLE);
            } else {
                setVisibility(R.id.delivery_group, View.GONE);
            }

            List<OrderProductListItem> orderProductListBeans = orderDetailEty.getOrderProductList();
            addProduct(orderProductListBeans, order.getShopId());

            setText(R.id.tv4, orderDetailEty.getShopShort());
            setText(R.id.tv_num, "");
            // Amounts come from cent fields, are formatted by BigDecimalUtil and get a "¥" prefix.
            setText(R.id.productPrice, "¥" + BigDecimalUtil.getInstance().showPriceStZeros(order.getProductPriceCent()));
            setText(R.id.price_all, "¥" + BigDecimalUtil.getInstance().showPriceStZeros(order.getActualPriceCent()));
            setText(R.id.freightPrice, "¥" + BigDecimalUtil.getInstance().showPriceStZeros(order.getFreightPriceCent()));
            setText(R.id.packingFee, "¥" + BigDecimalUtil.getInstance().showPriceStZeros(order.getPackingFeeCent()));
            // Self-pickup orders fill the pickup panel; the pickup-code view is hidden when there
            // is no delivery number.
            if (order.getOrderType() == 1) {//自提
                //自提信息
                setVisibility(R.id.cl_order_fetch, View.VISIBLE);
                setVisibility(R.id.tv_fetch_code, TextUtils.isEmpty(order.getDeliveryNo()) ? View.GONE : View.VISIBLE);
                AppUtils.setSelfFetchCode(this, (TextView) getView(R.id.tv_fetch_code), order.getDeliveryTime(), order.getDeliveryNo());
                String deliveryTime = order.getDeliveryTime();
                // A 19-character time matches the "yyyy-MM-dd HH:mm:ss" shape. substring(0,10)
                // gives the date and substring(10,16) gives " HH:mm" with its leading space, so
                // the label becomes date(weekday) HH:mm plus "到店". Any other length is shown raw.
                if (!TextUtils.isEmpty(deliveryTime) && deliveryTime.length() == 19) {
                    setText(R.id.tv_self_fetch_time, order.getDeliveryTime().substring(0, 10) + "(" + DateUtils.getWeek(order.getDeliveryTime()) + ")" + order.getDeliveryTime().substring(10, 16) + "到店");
                } else {
                    setText(R.id.tv_self_fetch_time, order.getDeliveryTime());
                }
                setText(R.id.tv_leave_mobile, order.getReserveTelephone());
                setText(R.id.tv_self_fetch_addr, order.getShopAddress());
                setText(R.id.tv_self_fetch_remark, order.getPostscript());
                // The remark text is filled but its title and value stay hidden.
                setVisibility(R.id.title_remark, View.GONE);
                setVisibility(R.id.tv_self_fetch_remark, View.GONE);

            } else if (order.getOrderType() == 2) {
                // Life-service voucher panels: statuses 3 and 4 show the used-code panel, 2 shows
                // the active QR panel, and any other status hides both.
                if (order.getOrderStatus() == 3 || order.getOrderStatus() == 4) {
                    setVisibility(R.id.cl_order_life_qr_code_used, View.VISIBLE);
                    setVisibility(R.id.cl_order_life_qr_code, View.GONE);
                } else {
                    if (order.getOrderStatus() == 2) {
                        setVisibility(R.id.cl_order_life_qr_code, View.VISIBLE);
                        setVisibility(R.id.cl_order_life_qr_code_used, View.GONE);
                    } else {
                        setVisibility(R.id.cl_order_life_qr_code_used, View.GONE);
                        setVisibility(R.id.cl_order_life_qr_code, View.GONE);
                    }
                }
                // Service orders carry no freight or packing fee, so that row is hidden.
                setVisibility(R.id.group_tv_freight_package, View.GONE);
                setVisibility(R.id.cl_order_life_info, View.VISIBLE);
                setVisibility(R.id.cl_order_life_instructions, View.GONE);
                setLifeData(order);
            }
            if (!TextUtils.isEmpty(orderDetailEty.getDeliveryUsername())) {
                setText(R.id.delivery, orderDetailEty.getDeliveryUsername());
            } else {
                //没有配送员信息
                setVisibility(R.id.delivery_group, View.GONE);
            }
            // When non-empty, the expected delivery time fills the pay-time row under the title
            // "付款时间"; when empty, the row keeps its current visibility.
            if (!TextUtils.isEmpty(order.getExpectDeliveryTime())) {
                setVisibility(R.id.title_pay_time, View.VISIBLE);
                setVisibility(R.id.pay_time, View.VISIBLE);
                setText(R.id.title_pay_time, "付款时间");
                setText(R.id.pay_time, order.getExpectDeliveryTime());
            }
            // Each discount row is made visible only when its amount is positive; coupon and
            // red-packet amounts are shown with a "-¥" prefix.
            if (orderDetailEty.getCouponPackagePrice() > 0) {
                setVisibility(R.id.group_tv_coupons_package, View.VISIBLE);
                setText(R.id.tv_coupons_package_fee, "¥" + BigDecimalUtil.getInstance().showPriceStZeros((int) orderDetailEty.getCouponPackagePrice()));
                setText(R.id.tv_coupons_package, orderDetailEty.getCouponPackageName());
            }
            if (orderDetailEty.getUseRedPacketPrice() > 0) {
                setVisibility(R.id.group_redpacket, View.VISIBLE);
                setText(R.id.tv_redpacket_fee, "-¥" + BigDecimalUtil.getInstance().showPriceStZeros(orderDetailEty.getUseRedPacketPrice()));
            }
            if (orderDetailEty.getOrder().getCouponFee() > 0) {//使用了优惠券
                setVisibility(R.id.group_coupons, View.VISIBLE);
                setText(R.id.tv_coupons_fee, "-¥" + BigDecimalUtil.getInstance().showPriceStZeros(orderDetailEty.getOrder().getCouponFee()));
            }
            setText(R.id.order_time, order.getCreateTime());
            setText(R.id.sn, orderSn);
            setText(R.id.pay, order.getPayName());

        } else if (requestType == 2) {//取消订单
            // Cancel success follows the same reset-and-reload sequence and flags the order list
            // for refresh.
            resetInitState();
            OrderMapFragment.REFRESH_ORDER = true;
            present.getVarityOrderDetail(orderId);
        } else if (requestType == 100) {
        } else if (requestType == 4) {
            // The data is the message text, shown in a tip dialog with a close button.
            CommonTipDialog commonTipDialog = CommonTipDialog.newInstance((String) data, "提示", "关闭");
            commonTipDialog.show(getSupportFragmentManager());
        } else if (requestType == 5) {//提货成功
            CustomToast.show(this, "提货成功！", Toast.LENGTH_LONG);
            resetInitState();
            OrderMapFragment.REFRESH_ORDER = true;
            present.getVarityOrderDetail(orderId);
        } else if (requestType == 208) {
            // Marks the cart for refresh, then opens MainActivity with key "cart".
            CacheHelp.instance().setRefreshCart(true);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("key", "cart");
            startActivity(intent);
        } else if (requestType == 214) {//订单分享红包信息
            // A null result means the order has no share coupon, so the cached bean is cleared and
            // the entry hidden.
            if (data == null) {//订单没有红包
                orderShareCouponBean = null;
                setVisibility(R.id.order_share, View.GONE);
                return;
            }
            orderShareCouponBean = (OrderShareCouponBean) data;
            setVisibility(R.id.order_share, View.VISIBLE);
        } else if (requestType == 101) {//刷新二维码
            if (data == null) {
                return;
            }
            RefreshQrcodeBean refreshQrcodeBean = (RefreshQrcodeBean) data;
            // The refreshed image URL goes through UrlUtil.getFormatUrl at 180x180, while
            // setLifeData builds the first image from the OSS domain plus a relative path.
            GlideUtil.load(this, (ImageView) getView(R.id.qr_code), UrlUtil.getFormatUrl(refreshQrcodeBean.writeOffQrcode, 180, 180));
            setText(R.id.qr_code_tv, "核销码 " + refreshQrcodeBean.writeOffCode);
        }
    }

    /**
     * Fills the life-service info and voucher views from the order. The usage instructions come
     * from the first product only, and are skipped when the list is null or empty.
     */
    private void setLifeData(DetailOrder order) {
        cl_order_life_instructions.setHint();
        setText(R.id.life_validity, order.getWriteOffEffectTime());
        setText(R.id.life_mobile, order.getReserveTelephone());
        setText(R.id.life_address, order.getWriteOffAddress());
        setText(R.id.life_remark, order.getPostscript());
        setVisibility(R.id.life_title_remark, View.GONE);
        setVisibility(R.id.life_remark, View.GONE);
        setText(R.id.qr_code_tv_use, order.getWriteOffCode());
        setText(R.id.qr_code_invalid_used, "核销时间：" + order.getOrderCompleteTime());
        setText(R.id.life_qr_validity, "核销有效期：" + order.getWriteOffEffectTime());
        setText(R.id.qr_code_tv, "核销码 " + order.getWriteOffCode());
        GlideUtil.load(this, (ImageView) getView(R.id.qr_code), CacheHelp.instance().getOssDomain() + order.getWriteOffQrcode());
        List<OrderProductListItem> beanList = orderDetailEty.getOrderProductList();
        if (beanList != null && !beanList.isEmpty()) {
            OrderProductListItem orderProductListBean = beanList.get(0);
            cl_order_life_instructions.setRemark(false, orderProductListBean.getSkuName(), orderProductListBean.getRetailPrice(), orderDetailEty.getUseRemark(), orderDetailEty.getTemplateList());
        }
    }

    /**
     * Resets the footer to a baseline before applying the status: pay group visible, left and
     * right buttons hidden, center shown. Only statuses 2, 3 and 4 change the status text; any
     * other status leaves tv_status as it was.
     */
    private void setStatus(int type, OrderDetailEty orderDetailEty, boolean deliveryTimeOut) {
        DetailOrder detailOrder = orderDetailEty.getOrder();
        //小贴士内容初始化
        setSubTitleText("");
        setVisibility(R.id.gp_pay, View.VISIBLE);
        setVisibility(R.id.btn_left, View.GONE);
        setVisibility(R.id.btn_center, View.VISIBLE);
        setVisibility(R.id.btn_right, View.GONE);
        //生活服务类按钮文本不一样
        if (detailOrder.getOrderType() == 2) {
            setText(R.id.btn_right, "再次参与");
        } else {
            setText(R.id.btn_right, "再次购买");
        }
        // Stored before the switch so the click handlers see the new status.
        orderStatus = type;
        switch (type) {
            case 2://已支付
                setText(R.id.tv_status, "待核销");
                setSubTitleText("为保障您的权益，未到店消费前请不要将核销码提供给商家");
                break;
            case 3:
                setText(R.id.tv_status, "已完成");
                setVisibility(R.id.btn_center, View.GONE);
                setSubTitleText("感谢您的信任，要常来哦~");
                break;
            case 4:
                setText(R.id.tv_status, "已完成");
                setVisibility(R.id.btn_center, View.GONE);
                setSubTitleText("超时自动完成");
                break;
            default:
                break;
        }
        // After this check the right button ends up hidden whenever its label reads "再次购买".
        TextView textView = (TextView) getView(R.id.btn_right);
        if (TextUtils.equals(textView.getText(), "再次购买")) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * A null list returns before clearing, so the previous rows stay on screen; an empty list
     * clears the container.
     */
    private void addProduct(List<OrderProductListItem> orderProductListBeans, String shopId) {
        if (orderProductListBeans == null) {
            return;
        }
        container.removeAllViews();
        for (int i = 0; i < orderProductListBeans.size(); i++) {
            OrderProductListItem orderProductListBean = orderProductListBeans.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_affirm_product, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            ImageView imgView = view.findViewById(R.id.cart_img);
            TextView name = view.findViewById(R.id.cart_name);
            TextView subName = view.findViewById(R.id.cart_sub_name);
            TextView productNum = view.findViewById(R.id.product_num);
            TextView productPrice = view.findViewById(R.id.product_price);
            TextView productAllPrice = view.findViewById(R.id.product_all_price);
            TextView productAllOriginalPrice = view.findViewById(R.id.product_all_original_price);
            TextView activityPrice = view.findViewById(R.id.activity_price);
            TextView activityNum = view.findViewById(R.id.activity_num);

            name.setText(orderProductListBean.getSkuName());
            subName.setText(orderProductListBean.getSpec());
            // Three price layouts. With both activity and retail counts positive, the row shows an
            // activity line and a retail line. With only an activity count, the activity price is
            // shown in red in the main slot. Otherwise the SKU count is shown, with the type
            // variety price when skuType is 3 and the retail variety price otherwise.
            if (orderProductListBean.getTypeNumber() > 0 && orderProductListBean.getRetailNumber() > 0) {
                activityPrice.setVisibility(View.VISIBLE);
                activityNum.setVisibility(View.VISIBLE);
                activityPrice.setText(String.format("¥%s", orderProductListBean.getTypePrice()));
                productPrice.setText(String.format("¥%s", orderProductListBean.getRetailPrice()));
                activityNum.setText(String.format("x%s", orderProductListBean.getTypeNumber()));
                productNum.setText(String.format("x%s", orderProductListBean.getRetailNumber()));
            } else if (orderProductListBean.getTypeNumber() > 0) {
                productPrice.setTextColor(ContextCompat.getColor(this, R.color.color_ff4e4e));
                productPrice.setText(String.format("¥%s", orderProductListBean.getTypePrice()));
                productNum.setText(String.format("x%s", orderProductListBean.getTypeNumber()));
            } else {
                productNum.setText(MessageFormat.format("x{0}", orderProductListBean.getSkuNumber()));
                if (orderProductListBean.getSkuType() == 3) {
                    productPrice.setText(String.format("¥%s", orderProductListBean.getTypeVarietyPrice()));
                } else {
                    productPrice.setText(String.format("¥%s", orderProductListBean.getRetailVarietyPrice()));
                }
            }
            DecimalUtils.amountFormat00(orderProductListBean.getTypeTotalPrice());
            DecimalUtils.amountFormat00(orderProductListBean.getRetailTotalPrice());
            // The row total always uses the activity total in cents, whichever branch ran above.
            productAllPrice.setText(String.format("¥%s", BigDecimalUtil.getInstance().showPriceStZeros(orderProductListBean.getTypeTotalPrice())));
            productAllOriginalPrice.setVisibility(View.GONE);
            TextView specTv = view.findViewById(R.id.tv_spec);
            if (orderProductListBean.isEmptyPropertyList()) {
                specTv.setVisibility(View.GONE);
            } else {
                specTv.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                // Option names from all groups are joined with "/": groups [A, B] and [C] give
                // "A/B/C". Groups with empty option lists add nothing.
                for (ProductSpecGroup specGroup : orderProductListBean.getPropertyList()) {
                    if (!specGroup.isEmptyOptionsList()) {
                        for (ProductSpec productSpec : specGroup.getOptionsList()) {
                            if (sb.length() > 0) {
                                sb.append("/");
                            }
                            sb.append(productSpec.getOptionName());
                        }
                    }
                }
                specTv.setText(sb.toString());
            }
            // Product images are requested at 78x78 through UrlUtil.getFormatUrl.
            GlideUtil.load(this, imgView, UrlUtil.getFormatUrl(orderProductListBean.getPicUrl(), 78, 78));
            container.addView(view);
        }
    }

    private void cancelOrder() {
        //增加优惠券弹出框文案
        String content;
        //如果红包金额大于0已经使用优惠券的时候
        if (orderDetailEty.getUseRedPacketPrice() > 0 && orderDetailEty.getOrder().getCouponFee() > 0) {
            if (orderDetailEty.getPlanType() != 5) {
                String couponPrice = "¥" + BigDecimalUtil.getInstance().showPrice(orderDetailEty.getOrder().getCouponFee());
                String redPacketPrice = "¥" + BigDecimalUtil.getInstance().showPrice(orderDetailEty.getUseRedPacketPrice());
                content = String.format(getString(R.string.order_cancel_content_all), couponPrice, redPacketPrice);
            } else {//使用了拼玩分享得的现金
                String redPacketPrice = "¥" + BigDecimalUtil.getInstance().showPrice(orderDetailEty.getUseRedPacketPrice());
                content = String.format(getString(R.string.order_cancel_content_redpack), redPacketPrice);
            }
        } else if (orderDetailEty.getOrder().getCouponFee() > 0 && orderDetailEty.getPlanType() != 5) {//如果使用的是优惠券
            String couponPrice = "¥" + BigDecimalUtil.getInstance().showPrice(orderDetailEty.getOrder().getCouponFee());
            content = getString(R.string.order_cancel_content_coupons, couponPrice);
        } else if (orderDetailEty.getUseRedPacketPrice() > 0) {//如果使用了拼玩
            String redPacketPrice = "¥" + BigDecimalUtil.getInstance().showPrice(orderDetailEty.getUseRedPacketPrice());
            content = String.format(getString(R.string.order_cancel_content_redpack), redPacketPrice);
        } else {
            content = "确认取消该订单？";
        }
        // The first button performs the cancel; the second only closes the dialog.
        InterruptDialog dialog = InterruptDialog.newInstance(3, content, "提示");
        dialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {
                // Statuses 100, 101 and 102 send 105, statuses 103 and 111 send 104, and any other
                // status sends only the orderId.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("orderId", orderId);
                //透传后台订单状态
                if (orderStatus == 100 || orderStatus == 101 || orderStatus == 102) {
                    //待付款取消
                    jsonObject.addProperty("orderStatus", 105);
                } else if (orderStatus == 103 || orderStatus == 111) {
                    //待核销待提货
                    jsonObject.addProperty("orderStatus", 104);
                }
                // Pending payment cancels by mainOrderId rather than with the JSON body built
                // above.
                if (orderStatus == 100) {//待付款
                    if (orderDetailEty == null) {
                        return;
                    }
                    if (orderDetailEty.getOrder() == null) {
                        return;
                    }
                    present.cancelWaitPayMainOrder(orderDetailEty.getOrder().getMainOrderId());
                } else {
                    present.cancelOrder(jsonObject);
                }
            }

            @Override
            public void onBtnTwo() {
            }
        });
        dialog.show(getSupportFragmentManager());
    }


    public void showCall(View view) {
        CallDialog.newInstance("4000000000").show(getSupportFragmentManager());
    }

    /**
     * The payment deadline is the order time plus 600000 ms (10 minutes). For example, 3 minutes
     * after ordering gives 420000 ms, so the first tick shows "等待支付，剩余07:00". A deadline already
     * passed returns without a timer or subtitle.
     */
    private void countdownTime(String currentTime, String orderTime) {
        long curTime = DateUtils.getInstance().getTimestamp(currentTime);
        long orderTimestamp = DateUtils.getInstance().getTimestamp(orderTime) + 600000L;
        long lastTime = 0;
        if (orderTimestamp > curTime) {
            lastTime = orderTimestamp - curTime;
        }
        if (lastTime == 0)
            return;
        // The remaining milliseconds are formatted as minutes and seconds; one tick fires per 1000
        // ms.
        DateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
        setSubTitleText("10分钟内，逾期未支付订单将自动取消");
        cdt = new CountDownTimer(lastTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = formatter.format(millisUntilFinished);
                setText(R.id.tv_status, "等待支付，剩余" + time);
            }

            @Override
            public void onFinish() {
                //去掉自动取消的订单
                OrderMapFragment.REFRESH_ORDER = true;
                finish();
            }
        };
        cdt.start();

    }

    /**
     * Waits until orderTime, measured from the server time, then reloads the detail once; there
     * are no per-tick updates. It returns when that time has already passed.
     */
    private void countDownDelivery(String currentTime, String orderTime) {
        long curTime = DateUtils.getInstance().getTimestamp(currentTime);
        long orderTimestamp = DateUtils.getInstance().getTimestamp(orderTime);
        long lastTime = 0;
        if (orderTimestamp > curTime) {
            lastTime = orderTimestamp - curTime;
        }
        if (lastTime == 0)
            return;

        cdtDelivery = new CountDownTimer(lastTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                resetInitState();
                OrderMapFragment.REFRESH_ORDER = true;
                present.getVarityOrderDetail(orderId);
            }
        };
        cdtDelivery.start();
    }

    /**
     * Needs a cached user address and a loaded detail; navigation runs from the user's coordinates
     * to the shop's.
     */
    public void toMap(View view) {
        if (orderDetailEty == null) {
            return;
        }
        AddressData addressData = CacheHelp.instance().getAddress();
        if (addressData == null) {
            CustomToast.show(this, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        NaviBeforeActivity.start(this, addressData.getAddressLat(), addressData.getAddressLng(), orderDetailEty.getShopLat(), orderDetailEty.getShopLng(), orderDetailEty.getShopShort(), orderDetailEty.getOrder().getShopAddress());
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled so their callbacks cannot touch this finished activity.
        super.onDestroy();
        FreeCountDownForOrderHelp.instance().destroy();
        if (cdt != null) {
            cdt.cancel();
        }
        if (cdtDelivery != null) {
            cdtDelivery.cancel();
        }
    }

    /**
     * Required by OrderPresenterListener; this screen shows no order list, so the list callbacks
     * are empty.
     */
    @Override
    public void onRemoteGetOrderListSuccess(PaginationData<OrderListBean> paginationData) {

    }

    @Override
    public void onRemoteGetOrderListFail(String msg) {

    }

    //订单分享红包快点击
    public void toOrderShare(View view) {
        if (orderShareCouponBean == null) {
            return;
        }
        // The order id is attached to the bean before it is handed to the dialog.
        orderShareCouponBean.setOrderId(orderId);

        OrderShareCouponDialog orderShareCouponDialog = OrderShareCouponDialog.newInstance(orderShareCouponBean);
        // Any click dismisses the dialog, but only the view with id btn claims the shared coupon
        // record.
        orderShareCouponDialog.addOnClickListener(v -> {
            orderShareCouponDialog.dismissAllowingStateLoss();
            if (v.getId() == R.id.btn) {
                present.orderShareCoupons(orderShareCouponBean.getCouponShareRecordId());
            }
        });
        orderShareCouponDialog.showAllowingStateLoss(getSupportFragmentManager());
    }
}
