/*
 * Runs the order-confirmation screen for the SettlementEty passed in the intent. It renders one
 * row per product and lets the user pick delivery or pickup, a time slot, an address, a red
 * packet, a coupon or package and a remark, then submits an OrderRq. Presenter replies arrive in
 * onRemoteDataCallBack keyed by integer codes, and screens opened for a result return through
 * onActivityResult. Both update shared fields such as deliveryTime, takeTime, freightPrice and
 * chooseCouponsBean and then call setPrice. setPrice writes every amount into the settlement,
 * refreshes the labels and re-queries coupons while getCouponData is set.
 */
package com.belbeto.member.cart;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.LocationBaseAct;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.cart.module.DeliveryFeeEty;
import com.belbeto.member.cart.module.DeliveryTimeData;
import com.belbeto.member.cart.module.OrderRq;
import com.belbeto.member.cart.module.QueryCouponDto;
import com.belbeto.member.cart.module.SettlementEty;
import com.belbeto.member.cart.module.SubmitOrderEty;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.dialog.AgreementDialog;
import com.belbeto.member.dialog.CountDownDialog;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.TakeTimeDialog;
import com.belbeto.member.group.WithdrawCouponHelpDialog1;
import com.belbeto.member.group.bean.WithdrawCouponAndMoney;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.my.ActChooseRedpacket;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.my.entity.CouponsEty;
import com.belbeto.member.my.entity.CouponsPackageEty;
import com.belbeto.member.my.entity.MyRedpacketBean;
import com.belbeto.member.my.entity.SelectRedpacketBean;
import com.belbeto.member.my.entity.SelectRedpacketDto;
import com.belbeto.member.my.presenter.ChooseRedpacketPresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.MultiOrderActivity;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.CheckImage;
import com.belbeto.member.view.ColorTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 确认订单：选择收货地址、红包和优惠券，展示商品及价格信息，选择备注信息
 */
public class ActOrderAffirm extends LocationBaseAct implements IPresenterListener, OnItemClickListener {
    /**
     * Used both as the request code and as the expected result code for ActChooseRedpacket;
     * onActivityResult only takes the returned red packet when both equal this value.
     */
    public static final int CODE_FROM_CHOOSE_REDPACKET = 200;
    /**
     * Same pairing for ActChooseCoupons: onActivityResult needs request and result codes both
     * equal to this value and non-null data.
     */
    public static final int CODE_FROM_CHOOSE_COUPONS = 201;
    /**
     * Extra key under which onActivityResult reads the chosen MyRedpacketBean.
     */
    public static final String KEY_FROM_CHOOSE_RP = "redpacket";
    /**
     * Assigned in setTopSwitch; showPickUp swaps their backgrounds only while the top switch
     * background view is visible.
     */
    private TextView btn_delivery, btn_pick;//配送按钮、自提按钮

    private RecyclerView coupons_recycler;
    private SettleCouponsAdapter coupons_adapter;
    /**
     * Every price handler reads and writes this one object: setPrice pushes freight, coupon,
     * package and red packet amounts into it and reads the totals back. If the intent carried
     * none, initData skips all loading.
     */
    private SettlementEty settlement;//选中的商品信息
    //备注信息
    private EditText edt_remark;
    /**
     * Shown one at a time by showPickUp; setTopSwitch gives both a plain white background when
     * only one mode is offered.
     */
    private ConstraintLayout item_delivery, item_pick;
    /**
     * Holds the quick remark phrases; onItemClick copies a tapped phrase into edt_remark.
     */
    private RemarkAdapter adapter;
    //默认是配送
    private int pickOrDelivery;
    //是否展开
    private boolean showAll;
    /**
     * Filled by reply 5; showAgreementDialog does nothing while it is empty.
     */
    private String pickupAgreementHtml;
    /**
     * Reply 7 defaults it to today's first slot, or else tomorrow's first. placeOrder refuses a
     * pickup order while it is null.
     */
    private DeliveryTimeData.Data takeTime;//自提时间
    /**
     * Set from reply 9 or from chooseTime. getDeliverFee needs it non-null and uses its date and
     * end time as the expected delivery time.
     */
    private DeliveryTimeData.Data deliveryTime;//送达时间的哪个具体送达时间段
    /**
     * The full day lists are handed to TakeTimeDialog, but only the first two days get labels from
     * formatList.
     */
    private List<DeliveryTimeData> mDeliveryTimeData;
    private List<DeliveryTimeData> mTakeTimeData;
    private ColorTextView tv_freightPrice;
    /**
     * Last value from getActualDeliveryFeeCent in reply 6. setPrice applies it only in delivery
     * mode and uses 0 for pickup.
     */
    private int freightPrice;
    /**
     * Passed to ActOrderAddress as "adrId"; it becomes null when the address screen returns a null
     * address.
     */
    private String addressId;
    private NestedScrollView nestedScrollView;
    private CartPresent present;
    /**
     * setData inflates one item_affirm_product row per product into this container.
     */
    private LinearLayout productLy;
    /**
     * Starts checked in initView; placeOrder blocks pickup orders while it is unchecked.
     */
    private CheckImage pk_checkImg;
    /**
     * placeOrder disables it for group-buy submissions, and reply 2023 re-enables it before the
     * screen closes.
     */
    private TextView orderAffirmPay;

    /**
     * Mirrors the amount last written to the settlement by setRedPacket; 0 when no red packet is
     * chosen.
     */
    private int redPacketPrice;
    /**
     * Set from ActChooseRedpacket; toSwitchType clears it, so switching between delivery and
     * pickup drops the red packet.
     */
    private MyRedpacketBean choosedRpBean;
    /**
     * When true, the next setPrice sends queryVipCouponList and resets it to false. A delivery fee
     * reply, a new red packet or a mode switch sets it, so the coupons are checked against the new
     * amounts.
     */
    private boolean getCouponData;//是否重新加载优惠券
    /**
     * Last coupon query sent by setPrice; onClickCoupons passes it to ActChooseCoupons and opens
     * nothing while it is null.
     */
    private QueryCouponDto queryCouponDto;
    /**
     * setCoupons picks the coupon label from this value, and a value of 2 makes onClickCoupons
     * open address selection.
     */
    private int chooseCouponType;//优惠券类型1、无可用，2、未选地址不可用，3、有可用，4、选中
    /**
     * Non-null from the start, so setCoupons runs its label logic before any coupon reply. It is
     * later replaced by the first enabled coupon, by the package list's default, by a tapped
     * package, or by the bean returned from ActChooseCoupons.
     */
    private CouponsBean chooseCouponsBean = new CouponsBean();//选中的优惠券
    private boolean hasCoupons;//是否有可用的优惠券，有优惠券就不查询兑换套餐了
    /**
     * Stays -1 until ActChooseCoupons returns a "size". A returned -1 marks a package choice, and
     * any other value is shown as the count of usable coupons.
     */
    private int chooseCouponSize = -1;//有多少个可用的优惠券
    /**
     * Taken from the package reply's isShow. It decides whether placeOrder sends package fields
     * and which flags onActivityResult sets after a plain coupon choice.
     */
    private boolean showCouponsPackage;
    private ChooseRedpacketPresent redpacketPresent;
    /**
     * Reply 210 fills this; setRedPacket only uses it for the label text.
     */
    private SelectRedpacketBean redpacketInfo;
    /**
     * Created on the first tap, which only requests the purchase notes; reply 13 fills and shows
     * it, and later taps show it directly.
     */
    private WithdrawCouponHelpDialog1 helpDialog;

    @Override
    protected void getData(Bundle savedInstanceState) {
        // A missing intent or missing extras leave settlement null.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            settlement = intent.getExtras().getParcelable("data");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_affirm;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base class setup runs before any view is looked up here.
        super.initView(savedInstanceState);
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), getView(R.id.tool_bg));
        // This activity is the listener for both presenters, so every reply lands in
        // onRemoteDataCallBack.
        present = new CartPresent(this, mLifecycle, this);
        redpacketPresent = new ChooseRedpacketPresent(this, mLifecycle, this);
        nestedScrollView = findViewById(R.id.nested_scrollView);
        item_delivery = findViewById(R.id.item_delivery);
        item_pick = findViewById(R.id.item_pick);
        tv_freightPrice = findViewById(R.id.order_affirm_freightPrice);
        pk_checkImg = findViewById(R.id.pk_checkImg);
        pk_checkImg.setChecked(true);
        productLy = findViewById(R.id.order_affirm_ly);
        edt_remark = findViewById(R.id.edt_remark);
        orderAffirmPay = findViewById(R.id.order_affirm_pay);
        // Taps go through AppUtils.preventRepeatedClick before reaching placeOrder.
        AppUtils.preventRepeatedClick(orderAffirmPay, view -> placeOrder());
        edt_remark.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 100, so 12 characters reads "12/100字"; this
                // watcher only reports the length and does not cut the text.
                setText(R.id.remark_size, s.toString().length() + "/100字");
            }
        });

        initRecycler();
        initRecyclerCoupons();
    }

    /**
     * Sets up the horizontal coupon-package list; each tap changes which package is applied and
     * reprices the order.
     */
    private void initRecyclerCoupons() {
        coupons_recycler = findViewById(R.id.coupons_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        coupons_recycler.setLayoutManager(manager);
        coupons_adapter = new SettleCouponsAdapter(R.layout.item_settle_coupons);
        coupons_adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap toggles the item's default flag between 0 and 1.
                CouponsBean data = coupons_adapter.getItem(position);
                data.setPacketDefaultFlag(data.getPacketDefaultFlag() == 0 ? 1 : 0);
                if (data.getPacketDefaultFlag() == 1) {//如果选中了,其他的就不选中
                    // Clears every item, the tapped one included, so at most one package ends up
                    // flagged; the next line flags the tapped one again.
                    for (CouponsBean b : coupons_adapter.getData()) {
                        b.setPacketDefaultFlag(0);
                    }
                    data.setPacketDefaultFlag(1);
                    // The tapped package becomes the current bean with both use flags true, so
                    // setCoupons charges its package price and deducts its coupon.
                    chooseCouponsBean = data;
                    usePacketCoupons(true, true);
                } else {
                    // Deselecting keeps the same bean but clears both flags, so setCoupons shows
                    // "暂无可用" and zeroes both the coupon and package prices.
                    chooseCouponType = 1;
                    usePacketCoupons(false, false);
                }
                // Redraws all rows because the loop above may have changed any of their flags,
                // then setPrice reflects the new choice.
                coupons_adapter.notifyDataSetChanged();
                setPrice();
            }
        });
        coupons_recycler.setAdapter(coupons_adapter);
        // Opens the purchase-notes help dialog for packages.
        findViewById(R.id.coupons_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWithdrawCouponHelpDialog();
            }
        });
    }

    private void showWithdrawCouponHelpDialog() {
        // On the first call the dialog exists but is not shown yet; it appears when reply 13
        // delivers the notes.
        if (helpDialog == null) {
            helpDialog = new WithdrawCouponHelpDialog1(this);
            present.buyNotes();
        } else {
            helpDialog.show();
        }
    }

    /**
     * usePacketCoupon tells setCoupons whether a coupon or package applies at all; useCoupon tells
     * it whether the coupon amount is deducted on top of the package price. Does nothing when no
     * bean is selected.
     */
    private void usePacketCoupons(boolean usePacketCoupon, boolean useCoupon) {
        if (chooseCouponsBean != null) {
            chooseCouponsBean.setUsePacketCoupon(usePacketCoupon);
            chooseCouponsBean.setUseCoupon(useCoupon);
        }
    }

    private void getRpData() {
        // Requests page 1 with size 10, use status 0 and source 1 for this shop and user; reply
        // 210 only drives the red packet label.
        SelectRedpacketDto info = new SelectRedpacketDto();
        info.setUid(CacheHelp.instance().getUserId());
        info.setPageIndex(1);
        info.setPageSize(10);
        info.setUseStatus(0);
        info.setRedPacketSource(1);
        info.setShopId(settlement.getShopId());
        redpacketPresent.getChooseRpList(info);

    }

    /**
     * Remark phrases wrap across rows through the flexbox manager.
     */
    private void initRecycler() {
        RecyclerView recycler = findViewById(R.id.recycleView_remark);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        recycler.setLayoutManager(flexboxLayoutManager);
        adapter = new RemarkAdapter(R.layout.item_remark);
        // 列表动画效果
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        adapter.setAnimationEnable(true);
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);

        // The two default phrases sit at positions 0 and 1; showAll appends and removes positions
        // 2 and 3.
        adapter.addData("预约订单，请准时达！不早不迟！");
        adapter.addData("电话联系不上时，请直接帮我把商品放自提点自取。");
    }

    @Override
    protected void initData() {
        setToolBar("确认订单");
        if (settlement != null) {
            // setData also runs the first showPickUp through setTopSwitch, which calls setPrice
            // before any reply has arrived.
            setData();
            //查询自提时间
            present.getPickUpTakeTime(settlement.getOrderType(), settlement.getShopId(), settlement.getBuyType(), settlement.getPinMainId(), settlement.getSettleOrderProductList());
            //查询送达时间
            present.getDeliveryTimeTime(settlement.getShopId());
            //自提文字协议
            present.getPickupAgreementHtml();
            // No coupon request is made here directly; it starts from setPrice once getCouponData
            // is set by pickup mode, a delivery fee reply or a later change.
            getRpData();
        }
    }

    /**
     * Fills the address card, one row per product and the product and packing totals. It runs
     * once, because rows are added without clearing productLy.
     */
    private void setData() {
        setTopSwitch();
        AddressData address = settlement.getVipAddress();
        if (address != null) {
            addressId = address.getId();
            setText(R.id.order_affirm_adr, address.getLocationAddress() + address.getDetailInfo());
            setText(R.id.order_affirm_name, address.getUserName() + " " + address.getPhoneNumberS());
        }
        List<ProductData> cartDetailRps = settlement.getSettleOrderProductList();
        ProductData data;
        int num = 0;
        // Each row's totals are computed per product. For example, with skuType 1, number 5,
        // discountNumber2 2, discount price cent 800 and buy price cent 1000, the row shows x2 at
        // the discount price and x3 at the buy price. The total passed to amountFormat is 800*2 +
        // 1000*3 = 4600.
        for (int i = 0; i < cartDetailRps.size(); i++) {
            data = cartDetailRps.get(i);
            View v = getLayoutInflater().inflate(R.layout.item_affirm_product, null);
            //商品图片
            ImageView imageView = v.findViewById(R.id.cart_img);
            TextView cart_name = v.findViewById(R.id.cart_name);
            TextView cart_sub_name = v.findViewById(R.id.cart_sub_name);
            TextView product_num = v.findViewById(R.id.product_num);
            TextView product_price = v.findViewById(R.id.product_price);
            TextView product_all_price = v.findViewById(R.id.product_all_price);
            TextView product_all_original_price = v.findViewById(R.id.product_all_original_price);
            TextView activity_price = v.findViewById(R.id.activity_price);
            TextView activity_num = v.findViewById(R.id.activity_num);
            TextView tvSpec = v.findViewById(R.id.tv_spec);
            // The spec line is hidden for products with no properties.
            if (data.isEmptyPropertyList()) {
                tvSpec.setVisibility(View.GONE);
            } else {
                tvSpec.setVisibility(View.VISIBLE);
                tvSpec.setText(data.getPropertyContent());
            }
            cart_name.setText(data.getSkuName());
            cart_sub_name.setText(data.getSpec());
            // Group-buy rows use the real price. For example, real price 500, original price 700
            // and number 3 give a line total of 1500 and an original total of 2100.
            if (settlement.getOrderType() == 4) {//拼团商品
                long realPrice = data.getRealPrice() * data.getNumber();
                long orPrice = data.getOriginalPrice();
                int number = data.getNumber();
                product_num.setText(String.format(Locale.CHINESE, "x%d", data.getNumber()));
                product_price.setText(String.format("¥%s", DecimalUtils.amountFormat(data.getRealPrice())));
                product_all_price.setText(String.format("¥%s", DecimalUtils.amountFormat(realPrice)));
                product_all_original_price.setText(String.format("¥%s", DecimalUtils.amountFormat(orPrice * number)));
            } else {
                long price0;
                // skuType 1 splits into a partly discounted quantity and a fully discounted one.
                if (data.getSkuType() == 1) {
                    int others = data.getNumber() - data.getDiscountNumber2();//除优惠活动外的其他商品的数量
                    // Both a discounted part and a regular part exist, so a second price line
                    // shows the discounted units.
                    if (data.getDiscountNumber2() > 0 && others > 0) {//有另类的优惠活动
                        activity_price.setVisibility(View.VISIBLE);
                        activity_num.setVisibility(View.VISIBLE);
                        activity_price.setText(MessageFormat.format("¥{0}", data.getDiscountPrice()));//活动价格
                        activity_num.setText(MessageFormat.format("x{0}", data.getDiscountNumber2()));//活动数量
                        product_price.setText(MessageFormat.format("¥{0}", data.getBuyPrice()));//商品原价
                        product_num.setText(String.format(Locale.CHINESE, "x%d", others));//其他数量
                        long price1 = data.getDiscountPriceCent() * data.getDiscountNumber2();//活动商品总价
                        price0 = data.getBuyPriceCent2() * (data.getNumber() - data.getDiscountNumber2());//其他商品总价格
                        product_all_price.setText(MessageFormat.format("¥{0}", DecimalUtils.amountFormat(price1 + price0)));
                    } else {//全部商品都是某一种活动
                        price0 = data.getDiscountPriceCent() * data.getNumber();
                        product_price.setText(MessageFormat.format("¥{0}", data.getDiscountPrice()));//活动价格
                        product_num.setText(String.format(Locale.CHINESE, "x%d", data.getNumber()));//全部数量
                        product_all_price.setText(MessageFormat.format("¥{0}", DecimalUtils.amountFormat(price0)));
                    }
                } else {//原价
                    price0 = data.getBuyPriceCent2() * data.getNumber();
                    product_price.setText(MessageFormat.format("¥{0}", data.getBuyPrice()));//商品原价
                    product_num.setText(String.format(Locale.CHINESE, "x%d", data.getNumber()));//其他数量
                    product_all_price.setText(MessageFormat.format("¥{0}", DecimalUtils.amountFormat(price0)));//商品总价格
                }
                // Every skuType except 0 also shows the full buy-price total, buyPriceCent2 times
                // number, as the original price; type 0 leaves that view as inflated.
                if (data.getSkuType() != 0) {//有活动，显示原价
                    long allOldPrice = data.getBuyPriceCent2() * data.getNumber();
                    product_all_original_price.setText(MessageFormat.format("¥{0}", DecimalUtils.amountFormat(allOldPrice)));//商品总原价格
                }
            }
            // Sums quantities across all rows, so rows of 2 and 3 show "(5件)".
            num += data.getNumber();

            // The image URL is the cached OSS domain followed by the product's relative picUrl.
            GlideUtil.load(this, imageView, CacheHelp.instance().getOssDomain() + data.getPicUrl());
            productLy.addView(v);
        }
        setText(R.id.tv_num, "(" + num + "件)");
        setText(R.id.productPrice, settlement.getProductPrice());//商品合计
        setText(R.id.packingFee, settlement.getPackingFee());//打包费
    }


    /**
     * Decides which fulfilment modes are offered, then picks the starting mode through showPickUp.
     * For both flags, 0 means the mode is available and 1 means it is not.
     */
    private void setTopSwitch() {
        btn_pick = findViewById(R.id.btn_pick);
        btn_delivery = findViewById(R.id.btn_delivery);

        // Forcing pickUpFlag 0 and supportDelivery 1 routes group-buy orders below to the
        // pickup-only branch.
        if (settlement.getOrderType() == 4){//拼团订单
            settlement.setPickUpFlag(0);
            settlement.setSupportDelivery(1);
            setVisibility(R.id.group_pin,View.GONE);
        }

        int pickUpFlag = settlement.getPickUpFlag();
        int supportDelivery = settlement.getSupportDelivery();
        int pickUpSwitch = settlement.getPickUpSwitch();


        // Pickup is offered, so the store card is filled with the store name, address, the user's
        // phone and the distance.
        if (pickUpFlag == 0) {
            setText(R.id.pk_store_name, settlement.getShopShort());//自提店铺名字
            setText(R.id.pk_store_adr, settlement.getShopAddress());//自提店铺地址
            setText(R.id.pk_edt_phone, UserInfoHelp.instance().get().getMobile());//默认当前登录用户手机号
            double shopDistance = settlement.getShopDistance();
            // Distances of 1000 or more are shown in km to two places, so 2500 gives div(2500,
            // 1000, 2), that is 2.5 km. Smaller values are shown in m with trailing zeros
            // stripped.
            if (shopDistance >= 1000) {
                setText(R.id.pk_distance, "商家距离当前位置" + DecimalUtils.div(shopDistance, 1000.0, 2) + "km");
            } else {
                setText(R.id.pk_distance, "商家距离当前位置" + DecimalUtils.stripTrailingZeros(shopDistance) + "m");
            }

        }
        // Both modes are offered: the switch is shown and pickup is selected first unless
        // pickUpSwitch is 1.
        if (pickUpFlag == 0 && supportDelivery == 0) {//都支持
            setVisibility(R.id.top_group_bg, View.VISIBLE);
            showPickUp(pickUpSwitch != 1);
        } else {//只支持一个
            item_delivery.setBackgroundResource(R.drawable.shape_pure_ffffff_8dp);
            item_pick.setBackgroundResource(R.drawable.shape_pure_ffffff_8dp);
            // supportDelivery 1 means pickup only. If pickUpFlag is also 1, the later call wins
            // and the screen ends in delivery mode.
            if (supportDelivery == 1) {
                showPickUp(true);
            }
            if (pickUpFlag == 1) {
                showPickUp(false);
            }
        }
    }

    @Override
    protected void getLocationResult() {
        setVisibility(R.id.pk_map, View.VISIBLE);

        // Only positive store coordinates are used. The straight-line distance in metres from
        // AMapUtils is always shown in km, so 850 m reads 0.85 km, and it replaces the distance
        // set in setTopSwitch.
        if (settlement.getShopLat() > 0 && settlement.getShopLng() > 0) {
            LatLng latLngLocation = new LatLng(mLatLonPoint.getLatitude(), mLatLonPoint.getLongitude());
            LatLng latLngStore = new LatLng(settlement.getShopLat(), settlement.getShopLng());
            float signDistance = AMapUtils.calculateLineDistance(latLngLocation, latLngStore);
            if (signDistance > 0) {
                setText(R.id.pk_distance, "商家距离当前位置" + DecimalUtils.div(signDistance, 1000.0, 2) + "km");
            }
        }
    }

    /**
     * Needs both the settlement and a cached location address, and shows the same location hint
     * when either is missing. It then opens navigation from the cached location to the store.
     */
    public void toStoreMap(View view) {
        if (settlement == null) {
            CustomToast.show(this, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        AddressData locationAddress = CacheHelp.instance().getPlayAddress();
        if (locationAddress == null) {
            CustomToast.show(this, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        NaviBeforeActivity.start(this, locationAddress.getAddressLat(), locationAddress.getAddressLng(), settlement.getShopLat(), settlement.getShopLng(), settlement.getShopShort(), settlement.getShopAddress());
    }

    /**
     * 选择收货地址
     *
     * @param view 选择收货地址
     */
    public void toChooseAdd(View view) {
        // Opened with request code 1. onActivityResult handles result 1 (address chosen or
        // cleared) and result 2 (switch to pickup).
        Bundle bundle = new Bundle();
        bundle.putInt("from", ActOrderAddress.FROM_PLACE_AN_ORDER);
        // The pickup flag goes along as "flag" so the address screen knows whether pickup is
        // offered.
        bundle.putString("shopId", settlement.getShopId());//收货地址管理需要此参数判定地址是否不违反商家配送距离
        bundle.putString("adrId", addressId);
        bundle.putInt("flag", settlement.getPickUpFlag());
        startActivity2Result(ActOrderAddress.class, bundle, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 without data is ignored; with data, a null address and a real one are handled
        // differently.
        if (requestCode == 1 && resultCode == 1) {
            if (data == null) return;
            AddressData address = data.getParcelableExtra("address");
            if (address == null) {
                // A cleared address also resets the screen to delivery mode, which shows the
                // add-address placeholder.
                addressId = null;
                settlement.setVipAddress(null);
                showPickUp(false);
            } else {
                addressId = address.getId();
                settlement.setVipAddress(address);
                // getDeliverFee returns silently until a delivery slot is loaded; reply 9 calls it
                // again once slots arrive.
                getDeliverFee();
                setVisibility(R.id.affirm_delivery_group, View.VISIBLE);
                setVisibility(R.id.delivery_add, View.GONE);
                setText(R.id.order_affirm_adr, address.getLocationAddress() + address.getDetailInfo());
                setText(R.id.order_affirm_name, address.getUserName() + " " + address.getPhoneNumberS());
            }
        } else if (requestCode == 1 && resultCode == 2) {
            // Switches to pickup unless pickUpFlag says pickup is not offered.
            if (settlement.getPickUpFlag() != 1) {
                toSwitchType(getView(R.id.btn_pick));
            }
        } else if (requestCode == 2 && resultCode == 2) {
            // Passes result 2 up to the caller and closes.
            setResult(2);
            finish();
        } else if (requestCode == 2 && resultCode == 3) {//跳转到线上订单列表
            MultiOrderActivity.startOnlineOrder(this, 0);
            finish();
        } else if (requestCode == CODE_FROM_CHOOSE_REDPACKET && resultCode == CODE_FROM_CHOOSE_REDPACKET) {
            if (data != null) {
                choosedRpBean = data.getParcelableExtra(KEY_FROM_CHOOSE_RP);
                getCouponData = true;
                setPrice();
            }
        } else if (requestCode == CODE_FROM_CHOOSE_COUPONS && resultCode == CODE_FROM_CHOOSE_COUPONS && data != null) {
            int size = data.getIntExtra("size", -1);
            chooseCouponSize = size;
            // A package was chosen. The previous bean's package price and name are copied onto the
            // returned bean, which is flagged as the default with both use flags on. If the
            // returned bean is null, usePacketCoupons does nothing.
            if (size == -1) {//选的兑换套餐
                long packetPurchasePrice = 0;
                String couponPackageName = "";
                if (chooseCouponsBean != null) {
                    packetPurchasePrice = chooseCouponsBean.getPacketPurchasePrice();
                    couponPackageName = chooseCouponsBean.getCouponPackageName();
                }
                chooseCouponsBean = (CouponsBean) data.getSerializableExtra("coupons");
                if (chooseCouponsBean != null) {
                    chooseCouponsBean.setPacketPurchasePrice(packetPurchasePrice);
                    chooseCouponsBean.setCouponPackageName(couponPackageName);
                    chooseCouponsBean.setPacketDefaultFlag(1);
                }
                usePacketCoupons(true, true);
            } else {//选的全部优惠券
                // The size is the count of usable coupons: 0 or less gives type 1, otherwise type
                // 3. With packages shown, usePacketCoupon stays true but useCoupon is false, so
                // setCoupons charges the package price without a coupon discount.
                chooseCouponType = size <= 0 ? 1 : 3;
                if (showCouponsPackage) {
                    usePacketCoupons(true, false);
                } else {
                    usePacketCoupons(false, false);
                }
            }
            setPrice();
        }
    }

    public void showAll(View v) {
        // Collapsing removes index 3 before index 2, so the second removal still hits the right
        // phrase.
        showAll = !showAll;
        if (showAll) {
            adapter.addData("快到的时候，请提前电话联系我，谢谢！");
            adapter.addData("保护环境，生鲜商品无需使用塑料袋隔离");
        } else {
            adapter.removeAt(3);
            adapter.removeAt(2);
        }
        // Rotates the arrow view to match the new state.
        start(v, showAll);
    }

    /**
     * Requests the delivery fee for the current address and slot. It returns without a request if
     * either is missing, and the reply arrives as code 6.
     */
    private void getDeliverFee() {
        AddressData address = settlement.getVipAddress();
        if (address == null || deliveryTime == null) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("shopId", settlement.getShopId());//店铺id
        jsonObject.addProperty("vipId", CacheHelp.instance().getUserId());//消费者id
        jsonObject.addProperty("vipAddressId", address.getId());//消费者收货地址id
        // The freight coupon id is always sent as 0.
        jsonObject.addProperty("vipFreightCouponId", 0);//消费者配送费优惠券关系ID
        jsonObject.addProperty("realPayAmount", settlement.getActualPriceCent());//消费者实付金额
        // Uses the slot's date and end time joined by a space; chooseTime calls this again because
        // the end time changes.
        jsonObject.addProperty("expectDeliveryTime", deliveryTime.getDate() + " " + deliveryTime.getEndTime());//期望送达时间
        present.getDeliveryFee(jsonObject);
    }

    @Override
    public void onRemoteDataCallBack(int where, Object data) {
        if (where == 3) {//下单
            // The cart is flagged for refresh as soon as an order is created, before payment.
            CacheHelp.instance().setRefreshCart(true);
            SubmitOrderEty submitOrderEty = ((ObjectEty<SubmitOrderEty>) data).getData();
            if (submitOrderEty == null) return;
            String timeStr;
            // Delivery text is the date plus getBeginTime3 plus "送达". Pickup text puts the day
            // label in brackets and then either the end time alone, when there is no begin time,
            // or begin~end.
            if (pickOrDelivery == 0) {//配送
                timeStr = deliveryTime.getDate() + " " + deliveryTime.getBeginTime3() + "送达";
            } else {//自提
                if (TextUtils.isEmpty(takeTime.getBeginTime())) {
                    timeStr = "（" + takeTime.getDay() + "）" + takeTime.getEndTime() + "自提";
                } else {
                    timeStr = "（" + takeTime.getDay() + "）" + takeTime.getBeginTime() + "~" + takeTime.getEndTime() + "自提";
                }
            }
            //下完单去支付
            int payType = 1;
            // Group-buy orders pay with pay type 4; all others use 1.
            if (settlement.getOrderType() == 4) {
                payType = 4;
            }
            PayPlatSelectDialog selectDialog = PayPlatSelectDialog.newInstance(settlement.getShopId());
            int finalPayType = payType;
            String finalTimeStr = timeStr;
            selectDialog.setListener(platform -> {
                // The chosen platform starts NJPayActivity with the new order id, the actual price
                // and the time text, and this screen closes.
                NJPayActivity.start(this, PayEtyUtil.create(platform, finalPayType, submitOrderEty.getOrderId(), settlement.getShopId(), submitOrderEty.getActualPrice(), finalTimeStr));
                finish();
            });
            selectDialog.show(getSupportFragmentManager());
        } else if (where == 4) {//下单失败，倒计时提示后关闭
            // Shows the server message in a countdown dialog. When it ends, the cart is flagged
            // for refresh, result 1001 is set for the one listed code, and the screen closes.
            ObjectEty<?> ety = (ObjectEty<?>) data;
            CountDownDialog countDownDialog = new CountDownDialog(this);
            countDownDialog.setContent(ety.getMessage(), Gravity.CENTER);
            countDownDialog.addOnListener(() -> {
                CacheHelp.instance().setRefreshCart(true);
                if (ety.getCode() == 5010024) {
                    setResult(1001);
                }
                finish();
            });
            countDownDialog.show();
        } else if (where == 6) {//查询配送费
            DeliveryFeeEty deliveryFeeEty = ((ObjectEty<DeliveryFeeEty>) data).getData();
            // Freight is part of the coupon query, so a new fee flags coupons for re-query before
            // repricing.
            freightPrice = deliveryFeeEty.getActualDeliveryFeeCent();
            getCouponData = true;
            setPrice();
        } else if (where == 7) {//自提时间
            // Index 0 is labelled "今天" and index 1 "明天" with their own date and week; later days
            // keep whatever labels they had. The default slot is today's first, or else tomorrow's
            // first.
            mTakeTimeData = ((ListEty<DeliveryTimeData>) data).getData();
            if (mTakeTimeData != null && !mTakeTimeData.isEmpty()) {
                List<DeliveryTimeData.Data> todayData = mTakeTimeData.get(0).getTakeTimeList();//今天的自提时间列表
                if (todayData != null && !todayData.isEmpty()) {//有今天的数据
                    DeliveryTimeData parent = mTakeTimeData.get(0);
                    formatList(todayData, "今天", parent.getDate(), parent.getWeekDate());
                    takeTime = todayData.get(0);
                }
                if (mTakeTimeData.size() > 1) {//有明天的数据
                    DeliveryTimeData parent = mTakeTimeData.get(1);
                    List<DeliveryTimeData.Data> tomorrowData = parent.getTakeTimeList();
                    if (tomorrowData != null && !tomorrowData.isEmpty()) {
                        formatList(tomorrowData, "明天", parent.getDate(), parent.getWeekDate());
                        if (takeTime == null) {//今天的自提时间为空
                            takeTime = tomorrowData.get(0);
                        }
                    }
                }
            }
            // Runs even when the list is empty, so the label can show that no pickup slot is
            // available.
            setPickUpShowTime();
        } else if (where == 9) {//送达时间
            // Same selection as for pickup slots. The delivery fee is fetched only when the list
            // is non-empty, because getDeliverFee needs a slot.
            mDeliveryTimeData = ((ListEty<DeliveryTimeData>) data).getData();
            if (mDeliveryTimeData != null && !mDeliveryTimeData.isEmpty()) {
                List<DeliveryTimeData.Data> todayData = mDeliveryTimeData.get(0).getTakeTimeList();
                if (todayData != null && !todayData.isEmpty()) {//有今天的数据
                    DeliveryTimeData parent = mDeliveryTimeData.get(0);
                    formatList(todayData, "今天", parent.getDate(), parent.getWeekDate());
                    deliveryTime = todayData.get(0);
                }
                if (mDeliveryTimeData.size() > 1) {//有明天的数据
                    DeliveryTimeData parent = mDeliveryTimeData.get(1);
                    List<DeliveryTimeData.Data> tomorrowData = parent.getTakeTimeList();
                    if (tomorrowData != null && !tomorrowData.isEmpty()) {
                        formatList(tomorrowData, "明天", parent.getDate(), parent.getWeekDate());
                        if (deliveryTime == null) {//今天的数据为空
                            deliveryTime = tomorrowData.get(0);
                        }
                    }
                }
                getDeliverFee();//查询配送费
            }
            setDeliveryShowTime();
        } else if (where == 5) {//自提文字协议
            ObjectEty<String> ety = (ObjectEty<String>) data;
            pickupAgreementHtml = ety.getData();
        } else if (where == 210) {//选择红包
            // Only stored for setRedPacket's label; the chosen red packet itself comes from
            // onActivityResult.
            ObjectEty<SelectRedpacketBean> ety = (ObjectEty<SelectRedpacketBean>) data;
            redpacketInfo = (SelectRedpacketBean) ety.getData();
            setPrice();
        } else if (where == 11) {//查询优惠券列表
            ObjectEty<CouponsEty> ety = ((ObjectEty<CouponsEty>) data);
            CouponsEty ety1 = ety.getData();
            if (ety1 != null) {
                List<CouponsBean> couponsList = ety1.getEnableCouponList();
                // The first enabled coupon becomes current with both flags on; with none, type 1
                // is set and both flags are cleared.
                if (couponsList != null && !couponsList.isEmpty()) {//有可用优惠券
                    hasCoupons = true;
                    chooseCouponsBean = couponsList.get(0);
                    usePacketCoupons(true, true);
                } else {
                    hasCoupons = false;
                    chooseCouponType = 1;
                    usePacketCoupons(false, false);
                }
                setVisibility(R.id.coupons_packet, View.GONE);
                // Packages are queried only when no coupon is usable and the order is either
                // pickup or delivery with an address. Order type 1 is sent for pickup and 2 for
                // delivery, and the package reply reprices on its own.
                if (!hasCoupons && ((pickOrDelivery == 0 && settlement.getVipAddress() != null) || pickOrDelivery != 0)) {
                    present.queryCouponPacketList(settlement.getShopId(), settlement.getAllPriceBeforeMinusDouble2(), pickOrDelivery == 1 ? 1 : 2, settlement.getSettleOrderProductList());
                } else {
                    // getCouponData was reset by the setPrice that sent this query, so this call
                    // does not query again.
                    setPrice();
                }
            }
        } else if (where == 12) {//查询兑换套餐
            ObjectEty<CouponsPackageEty> ety = ((ObjectEty<CouponsPackageEty>) data);
            CouponsPackageEty packageEty = ety.getData();
            if (packageEty != null) {
                showCouponsPackage = packageEty.isShow();
                List<CouponsBean> list = packageEty.getCouponPacketList();
                if (showCouponsPackage && list != null && !list.isEmpty()) {
                    setVisibility(R.id.coupons_packet, View.VISIBLE);
                    // Sizes items so three fit across the screen minus 16dp on each side; for
                    // example 1080 px wide at 3x density gives (1080 - 48*2) / 3 = 328 px.
                    int dp16 = DpSpUtils.dip2px(this, 16);
                    int rWidth = (ScreenUtils.getScreenWidth(this) - dp16 * 2) / 3;
                    coupons_adapter.setItemWidth(rWidth);
                    // setListData returns the bean it marks as current, and the package applies at
                    // once only when its default flag is 1.
                    chooseCouponsBean = coupons_adapter.setListData(list);
                    if (chooseCouponsBean.getPacketDefaultFlag() == 1) {//有默认选中的
                        usePacketCoupons(true, true);
                    }
                } else {
                    setVisibility(R.id.coupons_packet, View.GONE);
                    chooseCouponType = 1;
                    // A usable coupon found earlier keeps its flags even when no packages are
                    // shown.
                    if (!hasCoupons) {
                        usePacketCoupons(false, false);
                    }
                }
                setPrice();
            }
        } else if (where == 13) {//礼包购买须知
            if (data != null) {
                WithdrawCouponAndMoney.BuyNoteVO vo = (WithdrawCouponAndMoney.BuyNoteVO) data;
                // helpDialog was created before the notes request, so it exists when this reply
                // arrives.
                helpDialog.setData(vo);
                helpDialog.show();
            }
        } else if (where == 2023) {
            // The pay button is re-enabled, and the screen closes below whatever the code is. The
            // listed codes first open the store home or the first product's detail page.
            orderAffirmPay.setEnabled(true);
            int code = (int) data;
            switch (code) {
                case 10101011:
                case 10101013:
                case 10101014:
                    StoreHomeActivity.toStoreHomeActivity(this, settlement.getShopId(), "", "", 2023);
                    break;
                case 10101012:
                case 10101015:
                    List<ProductData> cartDetailRps = settlement.getSettleOrderProductList();
                    if (cartDetailRps != null && !cartDetailRps.isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", cartDetailRps.get(0).getShopSkuId());
                        bundle.putString("productShopId", settlement.getShopId());
                        bundle.putInt("productType", 3);
                        bundle.putInt("key_product_code", 2023);
                        startActivity(ActProductDetail.class, bundle);
                    }
                    break;
            }
            finish();
        }
    }

    /**
     * Stamps the same day label, date and week onto every slot in place. Later labels and the
     * order time are built from the slot alone, and the lists held for TakeTimeDialog carry the
     * labels too.
     */
    private void formatList(List<DeliveryTimeData.Data> todayData, String dayStr, String date, String weekDate) {
        DeliveryTimeData.Data data;
        for (int i = 0; i < todayData.size(); i++) {
            data = todayData.get(i);
            data.setDay(dayStr);
            data.setDate(date);
            data.setWeekDate(weekDate);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        String item = this.adapter.getItem(position);
        edt_remark.setText(item);
        edt_remark.setSelection(item.length());
    }

    /**
     * Writes freight first and then coupon and red packet amounts, all before the settlement
     * totals are read for display. It is called after nearly every state change.
     */
    private void setPrice() {
        if (pickOrDelivery == 1) {//自提没有配送费
            settlement.setFreightPrice(0);
        } else {
            settlement.setFreightPrice(freightPrice);
        }
        //优惠券
        setCoupons();
        //红包
        setRedPacket();
        //配送费
        tv_freightPrice.setTv("配送费" + settlement.getFreightPrice() + "元", settlement.getFreightPrice(), R.color.color_tv_red);
        setText(R.id.freightPrice, settlement.getFreightPrice());
        //总金额
        setText(R.id.price_all, settlement.getAllPrice());
        setText(R.id.actualPrice, settlement.getAllPrice());
        //总优惠金额
        if (TextUtils.equals("0", settlement.getDiscountAmount())) {
            setVisibility(R.id.tv_discounts, View.GONE);
        } else {
            setVisibility(R.id.tv_discounts, View.VISIBLE);
            setText(R.id.tv_discounts, "共减" + settlement.getDiscountAmount() + "元");
        }
        // Group-buy orders never query coupons. The query carries shop, red packet amount, freight
        // and packing fee in cents, the sku list and order type 1 for pickup or 2 for delivery,
        // and resetting the flag stops the reply's setPrice from querying again.
        if (getCouponData && settlement.getOrderType() != 4) {//查优惠券
            queryCouponDto = new QueryCouponDto(settlement.getShopId(), null,
                    settlement.getRedpacketPrice(), settlement.getFreightPriceCent(), settlement.getPackingFeeCent());
            queryCouponDto.setSkuList(settlement.getSettleOrderProductList());
            queryCouponDto.setOrderType(pickOrDelivery == 1 ? 1 : 2);
            present.queryVipCouponList(queryCouponDto);
            getCouponData = false;
        }
    }

    /**
     * Turns the current coupon choice into settlement amounts and the coupon label. There are
     * three states: nothing applied, package only, or package plus coupon.
     */
    private void setCoupons() {
        if (chooseCouponsBean == null) {//没有优惠券
            return;
        }
        // Delivery without an address makes any coupon unusable and sets type 2, which also sends
        // onClickCoupons to address selection.
        if (pickOrDelivery == 0 && settlement.getVipAddress() == null) {//配送且没地址
            usePacketCoupons(false, false);
            chooseCouponType = 2;
        }
        if (!chooseCouponsBean.isUsePacketCoupon()) {//没有选优惠券礼包券可用
            settlement.setCouponPrice(0);
            settlement.setPacketPurchasePrice(0);
            // Clearing the relation id means placeOrder sends no coupon id.
            chooseCouponsBean.setVipUserConponRelaId(null);
            // Types other than 1, 2 and 3 leave the label text as it was.
            if (chooseCouponType == 1) {//优惠券没券可用
                setTextColor(R.id.tv_coupons_content, ContextCompat.getColor(this, R.color.gray9));
                setText(R.id.tv_coupons_content, "暂无可用");
            } else if (chooseCouponType == 2) {//未选地址不可用
                setTextColor(R.id.tv_coupons_content, ContextCompat.getColor(this, R.color.gray9));
                setText(R.id.tv_coupons_content, "选择地址后可选");
            } else if (chooseCouponType == 3) {//有可用的
                setTextColor(R.id.tv_coupons_content, ContextCompat.getColor(this, R.color.color_tv_red));
                setText(R.id.tv_coupons_content, chooseCouponSize + "张可用");
            }
        } else {//有礼包卷，但是是否使用又是另外一回事
            if (!chooseCouponsBean.isUseCoupon()) {//选了礼包,没有使用优惠券
                settlement.setCouponPrice(0);
                settlement.setPacketPurchasePrice(chooseCouponsBean.getPacketPurchasePrice());
                setTextColor(R.id.tv_coupons_content, ContextCompat.getColor(this, R.color.color_tv_red));
                setText(R.id.tv_coupons_content, chooseCouponSize + "张可用");
            } else {
                // Both the coupon discount and the package price apply, and the label shows the
                // formatted coupon amount as a deduction.
                chooseCouponType = 4;
                settlement.setCouponPrice(chooseCouponsBean.getCouponPrice());
                settlement.setPacketPurchasePrice(chooseCouponsBean.getPacketPurchasePrice());
                setTextColor(R.id.tv_coupons_content, ContextCompat.getColor(this, R.color.color_tv_red));
                setText(R.id.tv_coupons_content, "-¥" + chooseCouponsBean.getCouponPriceFormat());
            }
        }
    }

    /**
     * Applies the chosen red packet or zero. With none chosen, the label prompts for an address,
     * shows the maximum from the list reply, or says none is usable.
     */
    private void setRedPacket() {
        if (choosedRpBean == null) {//没有选择红包
            redPacketPrice = 0;
            settlement.setRedpacketPrice(0);
            settlement.setChoosedRedpacket(choosedRpBean);
            if (pickOrDelivery == 0 && settlement.getVipAddress() == null) {//配送且没地址
                setTextColor(R.id.tv_rp_content, ContextCompat.getColor(this, R.color.gray9));
                setText(R.id.tv_rp_content, "选择地址后可选");
            } else if (redpacketInfo != null && redpacketInfo.getPageInfo() != null && !redpacketInfo.getPageInfo().getList().isEmpty()) {
                setTextColor(R.id.tv_rp_content, ContextCompat.getColor(this, R.color.color_tv_red));
                setText(R.id.tv_rp_content, getString(R.string.commit_order_rp_tip, redpacketInfo.getMaxRedPacketFormat()));
            } else {
                setTextColor(R.id.tv_rp_content, ContextCompat.getColor(this, R.color.gray9));
                setText(R.id.tv_rp_content, "暂无可用");
            }
        } else {//红包状态
            redPacketPrice = choosedRpBean.getRedPacketPrice();
            settlement.setRedpacketPrice(redPacketPrice);
            settlement.setChoosedRedpacket(choosedRpBean);
            setTextColor(R.id.tv_rp_content, ContextCompat.getColor(this, R.color.color_tv_red));
            setText(R.id.tv_rp_content, getString(R.string.commit_order_rp_minus, choosedRpBean.getRedPacketPriceFormat()));
        }
    }

    /**
     * 下单
     */
    public void placeOrder() {
        String remark = getTextById(R.id.edt_remark);
        StringBuilder sb = new StringBuilder();
        List<ProductData> cartDetailRps = settlement.getSettleOrderProductList();
        List<OrderRq.DataBean> orderRps = new ArrayList<>();
        for (ProductData rpData : cartDetailRps) {
            OrderRq.DataBean orRp = new OrderRq.DataBean(
                    rpData.getShopSkuId(), rpData.getNumber(), rpData.getSkuType(), rpData.getBuyPriceCent(), rpData.getPropertyList(),
                    rpData.getDiscountNumber2(), rpData.getDiscountPriceCent3());
            orderRps.add(orRp);
            // Builds a comma-terminated list of sku ids; ids "a" and "b" give "a,b,", which
            // addOrder receives.
            sb.append(rpData.getShopSkuId()).append(",");
        }
        String expectTime, reserveTelephone = "";
        if (pickOrDelivery == 1) {
            reserveTelephone = getTextById(R.id.pk_edt_phone);
            // The slot is checked first, so a missing slot is reported before any phone or
            // agreement problem.
            if (takeTime == null) {
                CustomToast.show(this, "当前暂无自提时间段可选，无法下单", 2);
                return;
            }
            if (TextUtils.isEmpty(reserveTelephone)) {
                CustomToast.show(this, "请输入预留手机号", 2);
                return;
            } else if (reserveTelephone.length() != 11) {
                CustomToast.show(this, "手机号不正确", 2);
                return;
            }
            if (!pk_checkImg.checked) {
                CustomToast.show(this, "请同意到店自提协议", 2);
                return;
            }
            // The expected time is the slot date, a space and getBeginTime2; it is passed twice to
            // OrderRq.
            expectTime = takeTime.getDate() + " " + takeTime.getBeginTime2();
        } else {
            AddressData address = settlement.getVipAddress();
            if (address == null) {//没有地址弹dialog
                emptyAdrDialog();
                return;
            }
            if (deliveryTime == null) {
                CustomToast.show(this, "当前暂无送达时间段可选，无法下单", 2);
                return;
            }
            expectTime = deliveryTime.getDate() + " " + deliveryTime.getBeginTime2();
        }
        OrderRq submitOrderRq = new OrderRq(settlement.getMartId(), settlement.getShopId(), remark, expectTime, expectTime, orderRps);
        // The address id is sent whenever an address exists, in pickup mode too.
        if (settlement.getVipAddress() != null) {
            submitOrderRq.setVipAddressId(settlement.getVipAddress().getId());
        }
        submitOrderRq.setOrderType(pickOrDelivery);
        submitOrderRq.setReserveTelephone(reserveTelephone);
        if (settlement.getChoosedRedpacket() == null) {//没使用红包
            // Without a red packet, the cached activity id is used, or an empty string when there
            // is none.
            submitOrderRq.setActId(CacheHelp.instance().getActivityInfo() != null ? CacheHelp.instance().getActivityInfo().getActId() : "");
        } else {
            submitOrderRq.setRedPacketId(settlement.getChoosedRedpacket().getId());
            submitOrderRq.setActId(settlement.getChoosedRedpacket().getActId());
        }
        if (chooseCouponsBean != null) {
            // The coupon id is sent whenever a bean exists; setCoupons nulls it when no coupon
            // applies.
            submitOrderRq.setVipCouponId(chooseCouponsBean.getVipUserConponRelaId());
            // Package name, plan id and the use-coupon flag are sent only when packages are shown.
            if (showCouponsPackage) {
                submitOrderRq.setCouponPackageName(chooseCouponsBean.getCouponPackageName());
                submitOrderRq.setCouponPlanId(chooseCouponsBean.getCouponPlanId());
                submitOrderRq.setUsePacketCoupon(chooseCouponsBean.isUseCoupon());
            }
        }
        if (settlement.getOrderType() == 4) {//拼团下单
            // Disabled until reply 2023 re-enables it.
            orderAffirmPay.setEnabled(false);
            submitOrderRq.setPackingFee(settlement.getPackingFeeCent());
            submitOrderRq.setPinMainId(settlement.getPinMainId());
            submitOrderRq.setBuyType(settlement.getBuyType());
            present.addPinOrder(submitOrderRq);
        } else {
            submitOrderRq.setShow(showCouponsPackage);
            present.addOrder(submitOrderRq, sb.toString());
        }
    }

    /**
     * 无地址弹框
     */
    private void emptyAdrDialog() {
        // Dialog style 11 is used when pickup is not offered (pickUpFlag 1), otherwise 8.
        InterruptDialog interruptDialog = InterruptDialog.newInstance(settlement.getPickUpFlag() == 1 ? 11 : 8,
                "请您选择添加收货地址？", "未选择收货地址");
        interruptDialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {
                // The first button switches to pickup and the second opens address selection.
                toSwitchType(getView(R.id.btn_pick));
            }

            @Override
            public void onBtnTwo() {
                toChooseAdd(null);
            }
        });
        interruptDialog.show(getSupportFragmentManager());
    }

    /**
     * 显示红包列表
     *
     * @param view 点击事件
     */
    public void onClickRp(View view) {
        // In delivery without an address, address selection opens instead of the red packet list.
        if (pickOrDelivery == 0 && settlement.getVipAddress() == null) {
            toChooseAdd(null);
            return;
        }
        Bundle bundle = new Bundle();
        // Passes the pre-discount price as a double and any red packet already chosen so the list
        // can mark it.
        bundle.putDouble("OrderPrice", settlement.getAllPriceBeforeMinusDouble());
        bundle.putString("ShopId", settlement.getShopId());
        if (settlement != null && settlement.getChoosedRedpacket() != null) {//之前选中
            bundle.putString("RedpacketId", settlement.getChoosedRedpacket().getId());
        }
        startActivity2Result(ActChooseRedpacket.class, bundle, CODE_FROM_CHOOSE_REDPACKET);
    }

    public void onClickCoupons(View view) {
        // With type 2, address selection opens instead of the coupon list.
        if (chooseCouponType == 2) {//无收货地址
            toChooseAdd(null);
            return;
        }
        Bundle bundle = new Bundle();
        // Passes the pre-discount price as a long, the current coupon and whether it is used. The
        // plan id is added only when a shown package is flagged as the default.
        bundle.putLong("OrderPrice", settlement.getAllPriceBeforeMinusDouble2());
        bundle.putString("ShopId", settlement.getShopId());
        if (chooseCouponsBean != null) {//之前选中
            bundle.putString("CouponsId", chooseCouponsBean.getVipUserConponRelaId());
            bundle.putBoolean("useCoupons", chooseCouponsBean.isUseCoupon());
            if (showCouponsPackage && chooseCouponsBean.getPacketDefaultFlag() == 1) {//选的是套餐
                bundle.putString("couponPlanId", chooseCouponsBean.getCouponPlanId());
            }
        }
        // Nothing opens until setPrice has sent at least one coupon query.
        if (queryCouponDto == null) return;
        bundle.putParcelable("queryCouponDto", queryCouponDto);
        startActivity2Result(ActChooseCoupons.class, bundle, CODE_FROM_CHOOSE_COUPONS);
    }

    private void start(View v, boolean isExpand) {
        // Expanding rotates 0 to 180 degrees and collapsing 180 to 0, both about the view's
        // centre.
        RotateAnimation anim = isExpand ?
                new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f) :
                new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        // Keeps the final angle after the 300 ms run, so the arrow stays flipped.
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    public void toSwitchType(View v) {
        // Switching mode drops the chosen red packet and flags a fresh coupon query, because both
        // depend on the fulfilment mode.
        if (choosedRpBean != null) {
            choosedRpBean = null;
        }
        getCouponData = true;
        // Scrolls back to the top so the newly shown card is visible.
        nestedScrollView.scrollTo(0, 0);
        if (v.getId() == R.id.btn_pick) {//自提
            showPickUp(true);
        } else if (v.getId() == R.id.btn_delivery) {//配送
            showPickUp(false);
        }
    }

    private void showPickUp(boolean isPickUp) {
        if (isPickUp) {//自提
            // Needed for the first call from setTopSwitch, where toSwitchType has not set it. In
            // delivery mode the coupon query instead waits for the delivery fee reply.
            getCouponData = true;
            pickOrDelivery = 1;
            // The switch backgrounds change only while the both-modes switch is visible.
            if (getView(R.id.top_bg2_bg).getVisibility() == View.VISIBLE) {
                btn_pick.setBackgroundResource(R.drawable.img_pick_up_right);
                btn_delivery.setBackground(null);
            }
            setVisibility(R.id.item_delivery, View.GONE);
            // The quick remark phrases and their expand arrow are shown only in delivery mode.
            setVisibility(R.id.recycleView_remark, View.GONE);
            setVisibility(R.id.down_remark, View.GONE);
            setVisibility(R.id.item_pick, View.VISIBLE);
        } else {
            pickOrDelivery = 0;
            if (settlement.getVipAddress() == null) {
                // INVISIBLE hides the address details but keeps their space while the add-address
                // prompt shows.
                setVisibility(R.id.affirm_delivery_group, View.INVISIBLE);
                setVisibility(R.id.delivery_add, View.VISIBLE);
            }
            if (getView(R.id.top_bg2_bg).getVisibility() == View.VISIBLE) {
                btn_delivery.setBackgroundResource(R.drawable.img_pick_up_left);
                btn_pick.setBackground(null);
            }
            setVisibility(R.id.item_pick, View.GONE);
            setVisibility(R.id.item_delivery, View.VISIBLE);
            setVisibility(R.id.recycleView_remark, View.VISIBLE);
            setVisibility(R.id.down_remark, View.VISIBLE);
        }
        // Freight switches between 0 and the last fee here, so totals change with the mode.
        setPrice();
    }

    public void chooseTakeTime(View v) {
        // Does nothing until slots have loaded and one is selected.
        if (mTakeTimeData == null || takeTime == null) {
            return;
        }
        // The dialog gets the current slot as a "day-endTime" key, such as "今天-12:00", and the
        // current mode.
        TakeTimeDialog dialog = TakeTimeDialog.newInstance((ArrayList<DeliveryTimeData>) mTakeTimeData, takeTime.getDay() + "-" + takeTime.getEndTime(), pickOrDelivery);
        dialog.addOnTakeTimeSelectListener(takeTime -> {
            this.takeTime = takeTime;
            // Pickup has no fee, so only the label is refreshed.
            setPickUpShowTime();
        });
        dialog.show(getSupportFragmentManager());
    }

    public void chooseTime(View v) {
        if (mDeliveryTimeData == null || deliveryTime == null) {
            return;
        }
        TakeTimeDialog dialog = TakeTimeDialog.newInstance((ArrayList<DeliveryTimeData>) mDeliveryTimeData, deliveryTime.getDay() + "-" + deliveryTime.getEndTime(), pickOrDelivery);
        dialog.addOnTakeTimeSelectListener(deliveryTime -> {
            this.deliveryTime = deliveryTime;
            setDeliveryShowTime();
            // The fee request uses the slot's end time, so a new slot needs a new fee.
            getDeliverFee();
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * 设置配送时间
     */
    private void setDeliveryShowTime() {
        // With no slot, the arrow is hidden and grey placeholder text is shown.
        if (deliveryTime == null) {
            setVisibility(R.id.order_affirm_time_arrow, View.GONE);
            setTextColor(R.id.order_affirm_time, ContextCompat.getColor(this, R.color.color_9ea0a4));
            setText(R.id.order_affirm_time, "暂无送达时间段可选");
            return;
        }
        setTextColor(R.id.order_affirm_time, ContextCompat.getColor(this, R.color.main));
        // An empty begin time shows "（尽快送达）" with the end time; otherwise the day label in
        // brackets and begin～end.
        setText(R.id.order_affirm_time, TextUtils.isEmpty(deliveryTime.getBeginTime()) ? "（尽快送达）" + deliveryTime.getEndTime() : "（" + deliveryTime.getDay() + "）" + deliveryTime.getBeginTime() + "～" + deliveryTime.getEndTime());
    }

    /**
     * 设置自提时间
     */
    private void setPickUpShowTime() {
        // Same handling as the delivery label, for the pickup slot.
        if (takeTime == null) {
            setVisibility(R.id.pk_time_arrow, View.GONE);
            setTextColor(R.id.pk_time, ContextCompat.getColor(this, R.color.color_9ea0a4));
            setText(R.id.pk_time, "暂无自提时间段可选");
            return;
        }
        setTextColor(R.id.pk_time, ContextCompat.getColor(this, R.color.main));
        // An empty begin time shows "（尽快自提）" with the end time; otherwise the day label in
        // brackets and begin～end.
        setText(R.id.pk_time, TextUtils.isEmpty(takeTime.getBeginTime()) ? "（尽快自提）" + takeTime.getEndTime() : "（" + takeTime.getDay() + "）" + takeTime.getBeginTime() + "～" + takeTime.getEndTime());
    }

    /**
     * 协议
     *
     * @param v 查看自提协议
     */
    public void showAgreementDialog(View v) {
        // Nothing opens until reply 5 has supplied the agreement HTML.
        if (TextUtils.isEmpty(pickupAgreementHtml)) return;
        AgreementDialog dialog = AgreementDialog.newInstance("到店自提服务协议", pickupAgreementHtml);
        dialog.show(getSupportFragmentManager());
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }
}
