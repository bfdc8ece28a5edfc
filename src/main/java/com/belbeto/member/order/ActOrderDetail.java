/*
 * Shows one order fetched by id through OrderPresent and lets the user act on it: pay, cancel,
 * pick up, buy again, call, copy the order number, share a coupon or navigate to the shop. Loading
 * starts in initData and is repeated by the refresh button, a LiveEventBus refresh event and some
 * presenter replies. Each reply arrives in onRemoteDataCallBack, keyed by an int type. The detail
 * reply fills the view, records the status in orderStatus and may start a payment or delivery
 * countdown. The click handlers read the stored orderDetailEty and orderStatus, so they return
 * early or pick their branch from whatever detail arrived last.
 */
package com.belbeto.member.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.dialog.CallDialog;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.CommonTipDialog;
import com.belbeto.member.dialog.InterruptDialog;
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
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.FreeCountDownForOrderHelp;
import com.belbeto.member.view.LifeForInstructions;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 订单详情页面
 */
public class ActOrderDetail extends StatusBarAct implements OrderPresenterListener {
    /**
     * Created in initView, before initEvent registers handlers that call it, and used for every
     * request this screen sends.
     */
    private OrderPresent present;
    /**
     * Holds one inflated row per ordered product; addProduct clears it before refilling it.
     */
    private LinearLayout container;
    private String orderId;//订单id
    private String orderSn;//订单编号
    /**
     * Assigned from each detail reply but not read anywhere in this class.
     */
    private String       redpacketPrice = "";//红包金额
    // 倒计时
    private CountDownTimer cdt;
    // 超时配送倒计时
    private CountDownTimer cdtDelivery;

    private LifeForInstructions cl_order_life_instructions;
    private OrderShareCouponBean orderShareCouponBean;
    private OrderDetailEty orderDetailEty;
    /**
     * Copied from the detail in setStatus; the right button and the cancel confirmation branch on
     * it. Until the first detail arrives it stays 0, which no case below matches.
     */
    private int orderStatus;//订单状态
    /**
     * Shop phone number, taken from the detail reply; the call-shop button does nothing while it
     * is empty.
     */
    private String sMobile;
    /**
     * Phone number behind the call-delivery button, taken from the detail reply; the button does
     * nothing while it is empty.
     */
    private String dMobile;
    private int mLogOffFlag;
    private String currentTime;

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_detail;
    }

    @Override
    protected void getData(Bundle bundle) {
        // The only input is the "id" extra. Without it orderId stays null and every request below
        // is sent with a null id.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("id");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must run before initEvent and initData, since both use present.
        present = new OrderPresent(this, mLifecycle, this);
        initEvent();
        cl_order_life_instructions = findViewById(R.id.cl_order_life_instructions);
        container = (LinearLayout) findViewById(R.id.order_affirm_ly);
    }


    private void initEvent() {
        // Every button goes through AppUtils.preventRepeatedClick rather than a plain listener, to
        // absorb rapid repeated taps.
        AppUtils.preventRepeatedClick(getView(R.id.btn_left), v -> cancelOrder());
        AppUtils.preventRepeatedClick(getView(R.id.btn_right), v -> {
            // Status 100 marks an order still awaiting payment; setStatus labels this button "去支付"
            // in that case.
            if (orderStatus == 100) {
                // Raises the static refresh flag on OrderMapFragment before leaving for payment,
                // so that screen can reload its orders afterwards.
                OrderMapFragment.REFRESH_ORDER = true;
                String contextDelivery = "";
                if (orderDetailEty != null && orderDetailEty.getOrder() != null) {
                    // payScene defaults to 1 and becomes 3 for order type 2. The delivery text is
                    // the write-off validity for type 2, the expected time plus "送达" for type 0,
                    // and the expected time plus "自提" for any other type.
                    int payScene = 1;
                    if (orderDetailEty.getOrder().getOrderType() == 2) {
                        contextDelivery = "有效期：" + orderDetailEty.getOrder().getWriteOffEffectTime();
                        payScene = 3;
                    } else {
                        if (orderDetailEty.getOrder().getOrderType() == 0) {// 送达
                            contextDelivery = orderDetailEty.getOrder().getExpectDeliveryTime() + "送达";
                        } else {
                            contextDelivery = orderDetailEty.getOrder().getExpectDeliveryTime() + "自提";
                        }
                    }
                    PayPlatSelectDialog newInstance = PayPlatSelectDialog.newInstance(orderDetailEty.getOrder().getShopId());
                    // Lambdas can only capture effectively final locals, so both values are copied
                    // before the listener is built.
                    int finalPayScene = payScene;
                    String finalContextDelivery = contextDelivery;
                    newInstance.setListener(payPlatEty -> {
                        // The price comes from getActualPriceInt at the moment a platform is
                        // picked, not from the formatted price shown on screen.
                        NJPayActivity.start(ActOrderDetail.this, PayEtyUtil.create(payPlatEty, finalPayScene, orderId, orderDetailEty.getOrder().getShopId(), orderDetailEty.getOrder().getActualPriceInt(), finalContextDelivery));
                    });
                    newInstance.show(getSupportFragmentManager());
                }
            } else if (orderStatus == 111) {
                // Status 111 is awaiting pickup; a successful pickup reply comes back as type 5.
                present.selfFetchOrder(orderId);
            } else {
                // For every other status the button means buy again; setStatus hides it unless its
                // label was overwritten or the order is type 2.
                buyAgain();
            }
        });
        AppUtils.preventRepeatedClick(getView(R.id.call_delivery), v -> {
            if (!TextUtils.isEmpty(dMobile)) {
                CallDialog.newInstance(dMobile).show(getSupportFragmentManager());
            }
        });
        AppUtils.preventRepeatedClick(getView(R.id.call_shop), v -> {
            if (!TextUtils.isEmpty(sMobile)) {
                CallDialog.newInstance(sMobile).show(getSupportFragmentManager());
            }
        });
        AppUtils.preventRepeatedClick(getView(R.id.sn), v -> {
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", orderSn));
            CustomToast.show(this, "复制成功", Toast.LENGTH_LONG);
        });
        AppUtils.preventRepeatedClick(getView(R.id.btn_refresh), v -> {
            // Manual reload; unlike the other refresh paths it does not call resetInitState first.
            present.getOrderDetail(orderId);
        });
    }

    private void buyAgain() {
        // Nothing can be reordered before a detail has loaded.
        if (orderDetailEty == null || orderDetailEty.getOrder() == null) {
            return;
        }
        // Type 2 orders are not reordered item by item; the user is sent to the shop's home page
        // with the shop id and two empty strings.
        if (orderDetailEty.getOrder().getOrderType() == 2) {
            StoreHomeActivity.toStoreHomeActivity(this, orderDetailEty.getOrder().getShopId(), "", "");
        } else {
            // Other types ask the server to rebuild the order; a reply of type 208 then opens the
            // cart.
            present.orderBuyAgain(orderId);
        }
    }

    @Override
    protected void initData() {
        setToolBar("订单详情");
        // Clears the countdown and subtitle before the first load so the screen starts in a
        // neutral state.
        resetInitState();
        present.getOrderDetail(orderId);
        initEventBus();
    }

    /**
     * 收到订单刷新事件时重新拉取订单详情
     */
    private void initEventBus() {
        // The observer is bound to this activity's lifecycle, so it stops on destroy. The Boolean
        // payload is ignored; any post on the key triggers a full reload.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, mainOrderPayList -> {
            if (present != null) {
                resetInitState();
                present.getOrderDetail(orderId);
            }
        });
    }

    private void resetInitState() {
        // Only the payment countdown is stopped here; countDownDelivery cancels its own previous
        // timer before starting another.
        if (cdt != null) {
            cdt.cancel();
        }
        setSubTitleText("");
    }

    private void setSubTitleText(String text) {
        // Empty or null text hides the subtitle view instead of leaving a blank line.
        if (TextUtils.isEmpty(text)) {
            setVisibility(R.id.tv_status2, View.GONE);
        } else {
            setVisibility(R.id.tv_status2, View.VISIBLE);
        }
        setText(R.id.tv_status2, text);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // Type 3 carries the order detail wrapped in ObjectEty. The server time is stored before
        // the null check, so it updates even when no detail came back.
        if (type == 3) {
            ObjectEty<OrderDetailEty> orderDetailEtyObjectEty = (ObjectEty<OrderDetailEty>) data;
            currentTime = orderDetailEtyObjectEty.getTime();
            if (orderDetailEtyObjectEty.getData() == null) {
                return;
            }
            orderDetailEty = orderDetailEtyObjectEty.getData();
            // Share coupons are requested for every detail that arrives, even one whose order
            // turns out to be null below.
            present.getOrderShareCoupons(orderId);
            DetailOrder order = orderDetailEty.getOrder();
            if (order == null) {
                return;
            }
            mLogOffFlag = orderDetailEty.getLogOffFlag();
            dMobile = orderDetailEty.getMobile();
            sMobile = orderDetailEty.getShopMobile();
            orderSn = order.getOrderSn();
            redpacketPrice = orderDetailEty.getRedPacketPrice();
            // Runs before the type-specific blocks below, which show or hide sections depending on
            // the order type.
            setStatus(order.getOrderStatus(), orderDetailEty, orderDetailEty.isDeliveryTimeOut());
            // The delivery group is hidden for delivery status -1 or 301 and shown otherwise, but
            // the rider-name check further down can still hide it.
            if (order.getDeliveryStatus() == -1 || order.getDeliveryStatus() == 301) {
                setVisibility(R.id.delivery_group, View.GONE);
            } else {
                setVisibility(R.id.delivery_group, View.VISIBLE);
            }
            addProduct(orderDetailEty.getOrderProductList(), order.getShopId());
            setText(R.id.tv4, orderDetailEty.getShopShort());
            // All money values go through BigDecimalUtil.showPrice and get a "¥" prefix.
            setText(R.id.tv_num, orderDetailEty.getTotalSkuNumber() + "件");
            setText(R.id.productPrice, "¥" + BigDecimalUtil.getInstance().showPrice(order.getProductPriceCent()));
            setText(R.id.price_all, "¥" + BigDecimalUtil.getInstance().showPrice(order.getActualPriceCent()));
            setText(R.id.freightPrice, "¥" + BigDecimalUtil.getInstance().showPrice(order.getFreightPriceCent()));
            setText(R.id.packingFee, "¥" + BigDecimalUtil.getInstance().showPrice(order.getPackingFeeCent()));
            // Type 0 fills the delivery address block, type 1 the self-pickup block, and type 2
            // the write-off block. Any other type shows none of them.
            if (order.getOrderType() == 0) {
                setVisibility(R.id.cl_order_delivery, View.VISIBLE);
                setText(R.id.time, order.getExpectDeliveryTime());
                setText(R.id.name, orderDetailEty.getUserName() + " | " + orderDetailEty.getPhoneNumberS());
                setText(R.id.adr, orderDetailEty.getDetailInfo());
                setText(R.id.remark, order.getPostscript());
            } else if (order.getOrderType() == 1) {
                setVisibility(R.id.cl_order_fetch, View.VISIBLE);
                setVisibility(R.id.tv_fetch_code, TextUtils.isEmpty(order.getDeliveryNo()) ? View.GONE : View.VISIBLE);
                AppUtils.setSelfFetchCode(this, getView(R.id.tv_fetch_code), order.getDeliveryTime(), order.getDeliveryNo());
                String deliveryTime = order.getDeliveryTime();
                // A 19-character time has the shape "yyyy-MM-dd HH:mm:ss". substring(0,10) takes
                // the date, the weekday goes in parentheses, and substring(10,16) takes " HH:mm"
                // with its leading space, followed by "到店". Any other length is shown raw.
                if (!TextUtils.isEmpty(deliveryTime) && deliveryTime.length() == 19) {
                    setText(R.id.tv_self_fetch_time, order.getDeliveryTime().substring(0, 10) + "(" + DateUtils.getWeek(order.getDeliveryTime()) + ")" + order.getDeliveryTime().substring(10, 16) + "到店");
                } else {
                    setText(R.id.tv_self_fetch_time, order.getDeliveryTime());
                }
                setText(R.id.tv_leave_mobile, order.getReserveTelephone());
                setText(R.id.tv_self_fetch_addr, order.getShopAddress());
                setText(R.id.tv_self_fetch_remark, order.getPostscript());
            } else if (order.getOrderType() == 2) {
                // Status 106 shows the used-code panel and 112 shows the live code panel. Every
                // other status hides both.
                if (order.getOrderStatus() == 106) {
                    setVisibility(R.id.cl_order_life_qr_code_used, View.VISIBLE);
                    setVisibility(R.id.cl_order_life_qr_code, View.GONE);
                } else if (order.getOrderStatus() == 112) {
                    setVisibility(R.id.cl_order_life_qr_code, View.VISIBLE);
                    setVisibility(R.id.cl_order_life_qr_code_used, View.GONE);
                } else {
                    setVisibility(R.id.cl_order_life_qr_code_used, View.GONE);
                    setVisibility(R.id.cl_order_life_qr_code, View.GONE);
                }
                // Type 2 orders hide the freight and packing rows.
                setVisibility(R.id.group_tv_freight_package, View.GONE);
                setVisibility(R.id.cl_order_life_info, View.VISIBLE);
                setVisibility(R.id.cl_order_life_instructions, View.VISIBLE);
                setLifeData(order);
            }

            // An empty rider name hides the delivery group even when the delivery status showed it
            // above.
            if (!TextUtils.isEmpty(orderDetailEty.getDeliveryUsername())) {
                setText(R.id.delivery, orderDetailEty.getDeliveryUsername());
            } else {
                setVisibility(R.id.delivery_group, View.GONE);
            }

            // Pay time and the three discount rows are only switched to visible here, never
            // hidden, and only when their value exists or is positive.
            if (!TextUtils.isEmpty(order.getPayTime())) {
                setVisibility(R.id.title_pay_time, View.VISIBLE);
                setVisibility(R.id.pay_time, View.VISIBLE);
                setText(R.id.pay_time, order.getPayTime());
            }
            if (orderDetailEty.getCouponPackagePrice() > 0) {
                setVisibility(R.id.group_tv_coupons_package, View.VISIBLE);
                // The coupon package price is cast to int before formatting, so any fractional
                // part is dropped.
                setText(R.id.tv_coupons_package_fee, "¥" + BigDecimalUtil.getInstance().showPrice((int) orderDetailEty.getCouponPackagePrice()));
                setText(R.id.tv_coupons_package, orderDetailEty.getCouponPackageName());
            }
            if (orderDetailEty.getUseRedPacketPrice() > 0) {
                setVisibility(R.id.group_redpacket, View.VISIBLE);
                // Red packet and coupon amounts show with a leading minus because they are
                // deductions.
                setText(R.id.tv_redpacket_fee, "-¥" + BigDecimalUtil.getInstance().showPrice(orderDetailEty.getUseRedPacketPrice()));
            }
            if (orderDetailEty.getOrder().getCouponFee() > 0) {
                setVisibility(R.id.group_coupons, View.VISIBLE);
                setText(R.id.tv_coupons_fee, "-¥" + BigDecimalUtil.getInstance().showPrice(orderDetailEty.getOrder().getCouponFee()));
            }
            setText(R.id.order_time, order.getCreateTime());
            setText(R.id.sn, orderSn);
            // "--" stands in when the server sends no pay method.
            setText(R.id.pay, TextUtils.isEmpty(orderDetailEty.getPayMethod()) ? "--" : orderDetailEty.getPayMethod());
        } else if (type == 2) {// 刷新订单详情
            resetInitState();
            OrderMapFragment.REFRESH_ORDER = true;
            present.getOrderDetail(orderId);
        } else if (type == 100) {
            // 无需处理
        } else if (type == 5) {//提货返回
            // Type 5: a non-null result shows a dialog whose button opens MainActivity with "key"
            // set to "home". The detail is not reloaded in this branch, but the refresh flag is
            // raised.
            if (data != null) {
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setTitleContent("", "提货成功！", Gravity.CENTER);
                commonDialog.setCenterButton("返回首页");
                commonDialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
                    @Override
                    public void centerClick() {
                        Intent intent = new Intent(ActOrderDetail.this, MainActivity.class);
                        intent.putExtra("key", "home");
                        startActivity(intent);
                    }
                });
                commonDialog.show();
            }
            resetInitState();
            OrderMapFragment.REFRESH_ORDER = true;
        } else if (type == 4) {
            // Type 4 carries a message string and shows it in a tip dialog with a close button.
            CommonTipDialog.newInstance((String) data, "提示", "关闭").show(getSupportFragmentManager());
        } else if (type == 208) {
            // Type 208 marks the cart for refresh in CacheHelp before opening MainActivity on its
            // "cart" tab.
            CacheHelp.instance().setRefreshCart(true);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("key", "cart");
            startActivity(intent);
        } else if (type == 214) {
            // Type 214: a null payload clears any earlier share coupon and hides the share entry.
            // Otherwise the bean is stored for toOrderShare to use.
            if (data == null) {
                orderShareCouponBean = null;
                setVisibility(R.id.order_share, View.GONE);
                return;
            }
            orderShareCouponBean = (OrderShareCouponBean) data;
            setVisibility(R.id.order_share, View.VISIBLE);
        }
    }


    /**
     * 设置生活服务订单数据
     */
    private void setLifeData(DetailOrder order) {
        // Fills the type 2 panels. Used and unused code panels share the same fields, so both get
        // text whatever the status.
        cl_order_life_instructions.setHint();
        setText(R.id.life_validity, order.getWriteOffEffectTime());
        setText(R.id.life_mobile, order.getReserveTelephone());
        setText(R.id.life_address, order.getWriteOffAddress());
        setText(R.id.life_remark, order.getPostscript());
        setText(R.id.qr_code_tv_use, order.getWriteOffCode());
        setText(R.id.qr_code_invalid_used, "核销时间：" + order.getOrderCompleteTime());
        setText(R.id.life_qr_validity, "核销有效期：" + order.getWriteOffEffectTime());
        setText(R.id.qr_code_tv, "核销码 " + order.getWriteOffCode());
        // The QR image URL is the cached OSS domain joined to the relative path from the order.
        GlideUtil.load(this, getView(R.id.qr_code), CacheHelp.instance().getOssDomain() + order.getWriteOffQrcode());
        List<OrderProductListItem> orderProductList = orderDetailEty.getOrderProductList();
        // Instructions are built from the first product only; without a product the instructions
        // panel keeps only its hint.
        if (orderProductList == null || orderProductList.isEmpty()) {
            return;
        }
        OrderProductListItem orderProductListItem = orderProductList.get(0);

        cl_order_life_instructions.setRemark(false, orderProductListItem.getSkuName(), orderProductListItem.getRetailPrice(),
                orderDetailEty.getUseRemark(), orderDetailEty.getTemplateList());
    }

    /**
     * Resets buttons and subtitle to defaults, then lets the status switch change them. Example
     * for a type 0 order with status 106: the right button gets "再次购买", no case overwrites it, and
     * the check at the end hides it.
     */
    private void setStatus(int status, OrderDetailEty data, boolean isDeliveryTimeOut) {
        DetailOrder order = data.getOrder();
        // Every call starts from the same baseline: no subtitle, pay section shown, left button
        // hidden, center and right buttons shown.
        setSubTitleText("");
        setVisibility(R.id.gp_pay, View.VISIBLE);
        setVisibility(R.id.btn_left, View.GONE);
        setVisibility(R.id.btn_center, View.VISIBLE);
        setVisibility(R.id.btn_right, View.VISIBLE);
        if (order.getOrderType() == 2) {
            setText(R.id.btn_right, "再次参与");
        } else {
            setText(R.id.btn_right, "再次购买");
        }
        // Stored before the switch so the click handlers see the status that matches the buttons
        // now on screen.
        orderStatus = status;
        switch (status) {
            case 100:// 待支付
                setText(R.id.btn_right, "去支付");
                setVisibility(R.id.btn_left, View.VISIBLE);
                setVisibility(R.id.gp_pay, View.GONE);
                // Starts the payment countdown from the server's system time, not the device
                // clock. Its ticks keep updating tv_status.
                countdownTime(data.getSystemTime(), order.getCreateTime());
                // May be replaced straight away: countdownTime sets its own subtitle when time is
                // left.
                setSubTitleText("逾期未支付，订单将自动取消");
                break;
            case 101:// 已接单
                setText(R.id.tv_status, "商户已接单");
                setVisibility(R.id.btn_left, View.VISIBLE);
                break;
            case 102:// 已安排配送员
                setText(R.id.tv_status, "已安排配送员");
                setVisibility(R.id.btn_left, View.VISIBLE);
                break;
            case 103:// 配送中
                // Once delivery is late the left button appears and no delivery timer starts. When
                // not late, a timer reloads the detail at the expected time so this branch can be
                // checked again.
                if (isDeliveryTimeOut) {
                    setText(R.id.tv_status, "订单配送中，配送已超时");
                    setVisibility(R.id.btn_left, View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(order.getExpectDeliveryTime()) && order.getExpectDeliveryTime().length() == 19) {
                        // For a 19-character "yyyy-MM-dd HH:mm:ss" value, split(" ")[1] yields
                        // "HH:mm:ss".
                        setText(R.id.tv_status, "配送中,预计" + order.getExpectDeliveryTime().split(" ")[1] + "送达");
                    } else {
                        setText(R.id.tv_status, "配送中");
                    }
                    countDownDelivery(data.getSystemTime(), order.getExpectDeliveryTime());
                }
                setSubTitleText("如因物业管制等原因可能适当延后");
                break;
            case 104:// 取消中
                setText(R.id.tv_status, "取消中");
                setSubTitleText("订单处理中，稍等片刻哦～");
                break;
            // 114 shares the cancelled display with 105; type 2 orders also lose the center
            // button.
            case 105:// 已取消
            case 114:
                setText(R.id.tv_status, "已取消");
                if (order.getOrderType() == 2) {
                    setVisibility(R.id.btn_center, View.GONE);
                }
                // The subtitle shows the server's cancellation remark, and is hidden when that
                // remark is empty.
                setSubTitleText(data.getCancelOrderRemark());
                break;
            case 106:// 已完成
                setText(R.id.tv_status, "已完成");
                setVisibility(R.id.btn_center, View.GONE);
                setSubTitleText("感谢您的信任，要常来哦~");
                break;
            case 107:// 退款中
                setText(R.id.tv_status, "退款中");
                setSubTitleText("退款成功后，货款将原路返回");
                break;
            case 108:// 已退款
                setText(R.id.tv_status, "退款成功");
                setSubTitleText("货款已原路返回，请注意查收");
                break;
            case 111:// 待提货
                setText(R.id.tv_status, "待提货");
                setVisibility(R.id.btn_left, View.VISIBLE);
                // Replaces the buy-again label, so the check after the switch leaves this button
                // visible.
                setText(R.id.btn_right, "立即提货");
                break;
            case 112://待核销
                setText(R.id.tv_status, "待核销");
                setSubTitleText("为保障您的权益，未到店消费前请不要将核销码提供给商家");
                break;
            case 113:// 失效
                setText(R.id.tv_status, "已失效");
                setVisibility(R.id.btn_center, View.GONE);
                setSubTitleText("感谢您的信任，要常来哦~");
                break;
            default:
                break;
        }
        // Only the exact label "再次购买" is hidden, so type 2 orders labelled "再次参与" keep the button.
        // Example: a type 0 order with status 108 ends up with no right button.
        TextView view = getView(R.id.btn_right);
        if (TextUtils.equals(view.getText(), "再次购买")) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 商品展示
     */
    private void addProduct(List<OrderProductListItem> list, String shopId) {
        // A null list returns before the container is cleared, so rows from an earlier reply stay
        // on screen.
        if (list == null) {
            return;
        }
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final OrderProductListItem item = list.get(i);
            // Inflated with a null parent, so the row's layout parameters come from the container
            // when it is added.
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_affirm_product, null);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Tapping a row opens that product's detail with the shop id, the item's shop
                    // SKU id and its SKU type.
                    bundle.putString("productShopId", shopId);
                    bundle.putString("productId", item.getShopSkuId());
                    bundle.putInt("productType", item.getSkuType());
                    startActivity(ActProductDetail.class, bundle);
                }
            });
            ImageView cart_img = inflate.findViewById(R.id.cart_img);
            TextView cart_name = inflate.findViewById(R.id.cart_name);
            TextView cart_sub_name = inflate.findViewById(R.id.cart_sub_name);
            TextView product_num = inflate.findViewById(R.id.product_num);
            TextView product_price = inflate.findViewById(R.id.product_price);
            TextView product_all_price = inflate.findViewById(R.id.product_all_price);
            TextView product_all_original_price = inflate.findViewById(R.id.product_all_original_price);
            TextView activity_price = inflate.findViewById(R.id.activity_price);
            TextView activity_num = inflate.findViewById(R.id.activity_num);
            cart_name.setText(item.getSkuName());
            cart_sub_name.setText(item.getSpec());
            // With both type and retail quantities above zero, each price and count gets its own
            // row. Type quantity alone shows the type price in red. Otherwise the SKU count is
            // shown, with the type price for SKU type 3 and the retail price for all other types.
            if (item.getTypeNumber() > 0 && item.getRetailNumber() > 0) {
                activity_price.setVisibility(View.VISIBLE);
                activity_num.setVisibility(View.VISIBLE);
                activity_price.setText(String.format("¥%s", item.getTypePrice()));
                product_price.setText(String.format("¥%s", item.getRetailPrice()));
                activity_num.setText(String.format("x%s", item.getTypeNumber()));
                product_num.setText(String.format("x%s", item.getRetailNumber()));
            } else if (item.getTypeNumber() > 0) {
                product_price.setTextColor(ContextCompat.getColor(this, R.color.color_ff4e4e));
                product_price.setText(String.format("¥%s", item.getTypePrice()));
                product_num.setText(String.format("x%s", item.getTypeNumber()));
            } else {
                product_num.setText(MessageFormat.format("x{0}", item.getSkuNumber()));
                product_price.setText(item.getSkuType() == 3 ? String.format("¥%s", item.getTypePrice()) : String.format("¥%s", item.getRetailPrice()));
            }
            // The totals are compared as formatted strings. The struck original total is set only
            // when they differ, e.g. "8.00" against "10.00".
            String typeTotalPrice = DecimalUtils.amountFormat00(item.getTypeTotalPrice());
            String retailTotalPrice = DecimalUtils.amountFormat00(item.getRetailTotalPrice());
            product_all_price.setText(String.format("¥%s", typeTotalPrice));
            if (!TextUtils.equals(typeTotalPrice, retailTotalPrice)) {
                product_all_original_price.setText(String.format("¥%s", retailTotalPrice));
            }

            TextView tv_spec = inflate.findViewById(R.id.tv_spec);
            if (item.isEmptyPropertyList()) {
                tv_spec.setVisibility(View.GONE);
            } else {
                tv_spec.setVisibility(View.VISIBLE);
                StringBuilder groupName = new StringBuilder();
                // Joins option names across all groups with "/". Groups {a} and {b, c} give
                // "a/b/c"; groups with empty option lists add nothing.
                for (ProductSpecGroup oSGroup : item.getPropertyList()) {
                    if (!oSGroup.isEmptyOptionsList()) {
                        for (ProductSpec ps : oSGroup.getOptionsList()) {
                            if (groupName.length() > 0) {
                                groupName.append("/");
                            }
                            groupName.append(ps.getOptionName());
                        }
                    }
                }
                tv_spec.setText(groupName.toString());
            }
            GlideUtil.load(this, cart_img, CacheHelp.instance().getOssDomain() + item.getPicUrl());
            container.addView(inflate);
        }
    }

    /**
     * 弹出取消订单确认框
     */
    private void cancelOrder() {
        // Nothing happens until a detail with an order has loaded.
        if (orderDetailEty == null || orderDetailEty.getOrder() == null) {
            return;
        }
        String tip = "确认取消该订单？";
        // With both a red packet and a coupon, plan type 5 mentions only the red packet; other
        // plan types mention both amounts. A coupon alone is mentioned only when the plan type is
        // not 5. Otherwise a red packet alone gets its own text, and with neither the plain
        // question stays.
        if (orderDetailEty.getUseRedPacketPrice() > 0 && orderDetailEty.getOrder().getCouponFee() > 0) {
            if (orderDetailEty.getPlanType() != 5) {
                String coupon = "¥" + BigDecimalUtil.getInstance().showPrice(orderDetailEty.getOrder().getCouponFee());
                String redPackage = "¥" + BigDecimalUtil.getInstance().showPrice(orderDetailEty.getUseRedPacketPrice());
                tip = String.format(getString(R.string.order_cancel_content_all), coupon, redPackage);
            } else {
                String redPackage = "¥" + BigDecimalUtil.getInstance().showPrice(orderDetailEty.getUseRedPacketPrice());
                tip = String.format(getString(R.string.order_cancel_content_redpack), redPackage);
            }
        } else if (orderDetailEty.getOrder().getCouponFee() > 0 && orderDetailEty.getPlanType() != 5) {
            String shopCoupon = "¥" + BigDecimalUtil.getInstance().showPrice(orderDetailEty.getOrder().getCouponFee());
            tip = getString(R.string.order_cancel_content_coupons, shopCoupon);
        } else if (orderDetailEty.getUseRedPacketPrice() > 0) {
            String redPackagePrice = "¥" + BigDecimalUtil.getInstance().showPrice(orderDetailEty.getUseRedPacketPrice());
            tip = String.format(getString(R.string.order_cancel_content_redpack), redPackagePrice);
        }

        // The dialog's first button confirms the cancellation; the second button does nothing.
        InterruptDialog dialog = InterruptDialog.newInstance(3, tip, "提示");
        dialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("orderId", orderId);
                //  待支付、已接单、已安排配送员 取消后订单状态为已取消 105
                //  配送中、待提货 取消后订单状态为取消中 104
                if (orderStatus == 100 || orderStatus == 101 || orderStatus == 102) {
                    jsonObject.addProperty("orderStatus", 105);
                } else if (orderStatus == 103 || orderStatus == 111) {
                    jsonObject.addProperty("orderStatus", 104);
                }
                // An unpaid order is cancelled through its main order id instead of the JSON body
                // built above.
                if (orderStatus == 100) {// 取消待支付订单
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

    /**
     * 拨打电话
     */
    public void showCall(View view) {
        CallDialog.newInstance("4000000000").show(getSupportFragmentManager());
    }

    /**
     * 倒计时 目前支付超时为10分钟
     */
    private void countdownTime(String systemTimeStr, String addTimeStr) {
        // Both times are parsed with DateUtils and compared as millisecond timestamps, so the
        // device clock plays no part.
        long systemTimeLong = DateUtils.getInstance().getTimestamp(systemTimeStr);
        long addTime = DateUtils.getInstance().getTimestamp(addTimeStr);

        // The deadline is creation time plus 10 minutes.
        addTime = addTime + 10 * 60 * 1000;

        // Example: created at 12:00:00 with server time 12:03:30 gives a deadline of 12:10:00 and
        // an offset of 390000 ms. An expired order gets no timer and keeps the status text set
        // before this call.
        long timeOffset = addTime > systemTimeLong ? addTime - systemTimeLong : 0;

        if (timeOffset == 0) {
            return;
        }

        // Formats the remaining milliseconds as minutes and seconds; 390000 shows as "06:30". The
        // pattern has no hours field.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
        setSubTitleText("10分钟内，逾期未支付订单将自动取消");
        // Cancels any earlier timer so two countdowns never write to tv_status at once.
        if (cdt != null) {
            cdt.cancel();
        }
        cdt = new CountDownTimer(timeOffset, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 把毫秒值转成 mm:ss 格式
                String time = formatter.format(millisUntilFinished);
                setText(R.id.tv_status, "等待支付，剩余" + time);
            }

            @Override
            public void onFinish() {
                // When time runs out the screen closes, and the refresh flag asks OrderMapFragment
                // to reload.
                OrderMapFragment.REFRESH_ORDER = true;
                finish();
            }
        };
        cdt.start();
    }

    /**
     * 配送中 配送倒计时
     */
    private void countDownDelivery(String systemTimeStr, String setExpectedDeliveryTimeStr) {
        long systemTime = DateUtils.getInstance().getTimestamp(systemTimeStr);
        long setExpectedDeliveryTime = DateUtils.getInstance().getTimestamp(setExpectedDeliveryTimeStr);

        // Returns without a timer when the expected delivery time has already passed or cannot be
        // parsed to a later value.
        long timeOffset = setExpectedDeliveryTime > systemTime ? setExpectedDeliveryTime - systemTime : 0;
        if (timeOffset == 0) {
            return;
        }
        if (cdtDelivery != null) {
            cdtDelivery.cancel();
        }
        // Ticks do nothing; the timer exists only to reload the detail at the expected delivery
        // time, when the server may report the order as late.
        cdtDelivery = new CountDownTimer(timeOffset, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                resetInitState();
                OrderMapFragment.REFRESH_ORDER = true;
                present.getOrderDetail(orderId);
            }
        };
        cdtDelivery.start();
    }

    /**
     * 跳到地图界面
     */
    public void toMap(View view) {
        // Needs both a loaded detail and a cached user address. The route runs from the user's
        // address to the shop's coordinates.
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
        super.onDestroy();
        // Cancels both timers so no tick or finish callback touches views or the presenter after
        // destroy.
        FreeCountDownForOrderHelp.instance().destroy();
        if (cdt != null) {
            cdt.cancel();
        }
        if (cdtDelivery != null) {
            cdtDelivery.cancel();
        }
    }

    /**
     * Does nothing until a type 214 reply has stored a share coupon.
     */
    public void toOrderShare(View view) {
        if (orderShareCouponBean == null) {
            return;
        }
        // The bean gets the current order id before the dialog is built from it.
        orderShareCouponBean.setOrderId(orderId);
        OrderShareCouponDialog orderShareCouponDialog = OrderShareCouponDialog.newInstance(orderShareCouponBean);
        // Any click closes the dialog, but only the view with id btn sends the share request for
        // the record id.
        orderShareCouponDialog.addOnClickListener(v -> {
            orderShareCouponDialog.dismissAllowingStateLoss();
            if (v.getId() == R.id.btn) {
                present.orderShareCoupons(orderShareCouponBean.getCouponShareRecordId());
            }
        });
        orderShareCouponDialog.showAllowingStateLoss(getSupportFragmentManager());
    }


    /**
     * Order list callbacks are part of the listener contract; this screen shows no list, so both
     * are left empty.
     */
    @Override
    public void onRemoteGetOrderListFail(String errorDesc) {

    }

    @Override
    public void onRemoteGetOrderListSuccess(PaginationData<OrderListBean> entity) {

    }
}
