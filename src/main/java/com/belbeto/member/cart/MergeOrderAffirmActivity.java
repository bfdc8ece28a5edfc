/*
 * Runs the confirm-order screen for a cart that spans several shops: it takes the settlement
 * response passed in the launching intent, lets the user switch between delivery and in-store
 * pick-up, and shows each shop's items, time slots and the price total. Each mode switch rebuilds
 * the running totals in resetData and then starts a chain of presenter requests whose answers
 * arrive in onRemoteDataCallBack by type: shop coupons, then cross-shop coupons, then red packets,
 * each answer starting the next request. In parallel, one time-slot request is sent per shop, and
 * once every shop has answered, delivery fees are fetched. All these steps write to shared long
 * total fields, which setFee renders. Placing the order checks the chosen mode, sends one entry
 * per eligible shop, and on success opens the pay-platform dialog and then the payment screen.
 */
package com.belbeto.member.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.adapter.OrderAffirmAdapter;
import com.belbeto.member.cart.module.ChooseAddressRequest;
import com.belbeto.member.cart.module.DeliveryFeeEty;
import com.belbeto.member.cart.module.DeliveryFeeRequest;
import com.belbeto.member.cart.module.DeliveryTimeData;
import com.belbeto.member.cart.module.MergeAddOrderRequest;
import com.belbeto.member.cart.module.MergeCouponsBean;
import com.belbeto.member.cart.module.MergeSettlementRequest;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.cart.module.MultiCartRqBean;
import com.belbeto.member.cart.module.PlatCoupon;
import com.belbeto.member.cart.module.ShopCouponsRequest;
import com.belbeto.member.cart.module.SubmitOrderEty;
import com.belbeto.member.dialog.AgreementDialog;
import com.belbeto.member.dialog.CountDownDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.TakeTimeDialog;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.my.entity.CouponsEty;
import com.belbeto.member.my.entity.MergeRedPacketResponse;
import com.belbeto.member.my.entity.MyRedpacketBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.CheckImage;
import com.belbeto.member.view.NotifyCartNumHelp;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is both the screen and the IPresenterListener handed to CartPresent, so every
 * network result comes back through onRemoteDataCallBack with an integer type.
 */
public class MergeOrderAffirmActivity extends StatusBarAct implements IPresenterListener {

    private OrderAffirmAdapter adapter;
    private FrameLayout layout_user_info;
    /**
     * These running totals are rebuilt by resetData and the callbacks. The three discount totals
     * can briefly hold -1, meaning offers exist but none is chosen. The matching set*Text method
     * shows a hint for that case and resets the value to 0 before setFee subtracts it.
     */
    private long allProductFee, allPackFee, allDeliveryFee, allDiscountDeliveryFee, allPlatCouponFee, allShopCouponFee, allRedPacketFee;

    /**
     * Holds one packing-fee row per eligible shop, for the packing-fee dialog. It is cleared and
     * refilled on every resetData.
     */
    private final ArrayList<DeliveryFeeEty> packFeeList = new ArrayList<>();
    private MergeSettlementResponse mergeSettlementData;
    /**
     * Filled only during the first resetData, while chooseAddressRequest is still null. It
     * therefore lists every enabled shop exactly once, whatever the mode or the shop status.
     */
    private final ArrayList<String> shopIdList = new ArrayList<>();
    /**
     * These three request lists include only shops whose status for the current mode is empty.
     * Their being empty is what tells the code that no coupon or red-packet callback will follow.
     */
    private final ArrayList<String> requestRedPacketList = new ArrayList<>();
    private final ArrayList<ShopCouponsRequest> requestShopCouponList = new ArrayList<>();
    private final ArrayList<MultiCartRqBean> requestPlatCouponsList = new ArrayList<>();
    /**
     * redPacketList is what the red-packet dialog shows: the usable packets, sorted, followed by
     * the unusable ones. The enable and unable lists are rebuilt on each type 16 answer.
     */
    private final ArrayList<MyRedpacketBean> redPacketList = new ArrayList<>();
    private final ArrayList<MyRedpacketBean> redEnablePacketList = new ArrayList<>();
    private final ArrayList<MyRedpacketBean> redUnablePacketList = new ArrayList<>();
    private List<DeliveryFeeEty> deliveryFeeList;
    private List<MergeSettlementResponse.ShopData> enableShopList;
    private RTextView tv_coupons_content;
    private RTextView tv_kuadian_content;
    private RTextView tv_redPacket_content;
    private CouponsEty platCouponData;
    private MergeCouponsBean shopCouponsData;
    private MyRedpacketBean myRedpacketBean;
    private ChooseAddressRequest chooseAddressRequest;
    private CartPresent present;
    /**
     * outRangShop builds up entries of the form "shop short name + '，'" for shops outside the
     * delivery radius. resetData trims the trailing separator when it shows the tip.
     */
    private String mergerShopId, notifySkuId, outRangShop, pickupAgreementHtml;
    /**
     * Counts the time-slot answers received since getTime last reset it. When the count reaches
     * the shop count, the matching has-time flag is set.
     */
    private int remoteCallSize;
    private boolean hasGetPickTime;
    private boolean hasGetDeliveryTime;
    private CheckImage pk_checkImg;
    private EditText editText_phone;
    private int switchType;
    private View view_delivery, view_pick_up;
    public static final int TYPE_DELIVERY = 0;
    public static final int TYPE_PICK_UP = 1;
    /**
     * Both fields are set by placeAnOrder and read when the order succeeds (type 17).
     * deliveryTimeData ends up holding the slot of the last eligible shop in the loop.
     */
    private String toPayShopId;
    private DeliveryTimeData.Data deliveryTimeData;
    private String serviceTime;

    /**
     * Passes the settlement response under the key "data", which getData reads back.
     */
    public static void toMergeOrderAffirm(Context context, MergeSettlementResponse data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        Intent intent = new Intent(context, MergeOrderAffirmActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_merge_order_affirm;
    }

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        // If the intent has no extras, mergeSettlementData stays null, and initData then stops
        // right after requesting the agreement text.
        if (intent != null && intent.getExtras() != null) {
            mergeSettlementData = intent.getExtras().getParcelable("data");
        }
    }

    @Override
    protected void initListener() {
        // Every one of these ids is handled in onClick.
        addOnClickListener(R.id.btn_delivery, R.id.btn_pick_up, R.id.freightPrice, R.id.packingFee,
                R.id.tv_coupons_content, R.id.tv_kuadian_content, R.id.tv_redPacket_content, R.id.order_affirm_pay, R.id.freightPrice_img, R.id.outRang_btn);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), getView(R.id.tool_bg));
        layout_user_info = findViewById(R.id.layout_user_info);
        tv_coupons_content = findViewById(R.id.tv_coupons_content);
        tv_kuadian_content = findViewById(R.id.tv_kuadian_content);
        tv_redPacket_content = findViewById(R.id.tv_redPacket_content);
        initRecycler();
    }

    private void initRecycler() {
        RecyclerView recyclerView = findViewById(R.id.layout_order_product);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAffirmAdapter(R.layout.item_order_affirm_store);
        // Tapping a shop row opens the dialog that lists that shop's merged SKUs.
        adapter.addListener(position -> {
            MergeSettlementResponse.ShopData item = adapter.getItem(position);
            ProductListDialog.newInstance((ArrayList) item.getMergeSkuVoList()).show(getSupportFragmentManager());
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MergeSettlementResponse.ShopData item = this.adapter.getItem(position);
            if (view.getId() == R.id.tv_product_num) {
                ProductListDialog.newInstance((ArrayList) item.getMergeSkuVoList()).show(getSupportFragmentManager());
            } else if (view.getId() == R.id.btn_time) {
                // Starts from the pick-up slots and the pick-up choice, and switches to the
                // delivery ones in delivery mode.
                List<DeliveryTimeData> dataList = item.getPickTimeList();
                DeliveryTimeData.Data chooseTime = item.getPickChooseTime();
                if (switchType == TYPE_DELIVERY) {
                    dataList = item.getDeliveryTimeList();
                    chooseTime = item.getDeliveryChooseTime();
                }
                // Until the slots for this shop have loaded, or if none could be chosen, tapping
                // the time button does nothing.
                if (dataList == null || chooseTime == null) return;
                // The current choice is passed as "day-endTime" so the dialog can mark it as
                // selected.
                TakeTimeDialog takeTimeDialog = TakeTimeDialog.newInstance(((ArrayList<DeliveryTimeData>) dataList), chooseTime.getDay() + "-" + chooseTime.getEndTime(), switchType);
                DeliveryTimeData.Data finalChooseTime = chooseTime;
                takeTimeDialog.addOnTakeTimeSelectListener(takeTime -> {
                    // Choosing the same slot object again changes nothing and starts no request.
                    if (takeTime == finalChooseTime) return;
                    if (switchType == TYPE_DELIVERY) {
                        item.setDeliveryChooseTime(takeTime);
                    } else {
                        item.setPickChooseTime(takeTime);
                    }
                    MergeOrderAffirmActivity.this.adapter.notifyItemChanged(position);
                    // In delivery mode the fee depends on the chosen slot's date and end time, so
                    // it is fetched again.
                    if (switchType == TYPE_DELIVERY) {
                        getDeliverFee();
                    }
                });
                takeTimeDialog.show(getSupportFragmentManager());
            } else if (view.getId() == R.id.btn_pick_up_address) {
                // editText_phone exists only after the pick-up panel has been inflated once.
                // Before that, the pick-up address button does nothing.
                if (editText_phone == null) return;
                // The distance is filled from the cached address only when the shop has none yet.
                // setOutOfRange already sets it whenever a delivery address exists.
                if (TextUtils.isEmpty(item.getDistance())) {
                    AddressData addressData = CacheHelp.instance().getAddress();
                    String distance = AppUtils.formatDistance((int) AMapUtils.calculateLineDistance(new LatLng(addressData.getAddressLat(), addressData.getAddressLng()), new LatLng(item.getShopLat(), item.getShopLng())));
                    item.setDistance(distance);
                }
                PickupInfoDialog pickupInfoDialog = PickupInfoDialog.newInstance(item, editText_phone.getText().toString());
                pickupInfoDialog.addOnClickListener(new PickupInfoDialog.IOnConfirmListener() {
                    @Override
                    public void click() {
                        // Navigation starts from the cached play address. If there is none, a
                        // toast asks the user to enable location services.
                        AddressData playAddress = CacheHelp.instance().getPlayAddress();
                        if (playAddress == null) {
                            CustomToast.show(MergeOrderAffirmActivity.this, "没有获取到您的地址，请先开启定位服务", 2);
                            return;
                        }
                        NaviBeforeActivity.start(MergeOrderAffirmActivity.this, playAddress.getAddressLat(), playAddress.getAddressLng(), item.getShopLat(), item.getShopLng(), item.getShopShort(), item.getShopAddress());
                    }
                });
                pickupInfoDialog.show(getSupportFragmentManager());

            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        setToolBar("确认订单");
        // The agreement text is requested before the data check, so the pick-up agreement link
        // works even without settlement data.
        present = new CartPresent(this, mLifecycle, this);
        present.getPickupAgreementHtml();
        if (mergeSettlementData == null) return;

        // Falls back to getMergeShopVoList when there is no enabled-shop list. If both are null,
        // the screen stays empty.
        enableShopList = mergeSettlementData.getEnableShopVoList();
        if (enableShopList == null) {
            enableShopList = mergeSettlementData.getMergeShopVoList();
        }
        if (enableShopList == null) return;
        adapter.setList(enableShopList);
        // Pick-up is chosen when the response asks for it, or when every shop has pickUpFlag 0 and
        // supportDelivery 1. For example, two such shops give pick-up, but if one of them has
        // supportDelivery 0, the default is delivery.
        boolean usePickFlag = mergeSettlementData.isToPickUp();
        if (!usePickFlag) {
            //所有店铺的 pickUpFlag 为 0 且 supportDelivery 为 1 时默认自提
            boolean isSelfPick = true;
            for (MergeSettlementResponse.ShopData item : enableShopList) {
                if (item.getPickUpFlag() != 0 || item.getSupportDelivery() != 1) {
                    isSelfPick = false;
                    break;
                }
            }
            if (isSelfPick) {
                usePickFlag = true;
            }
        }
        switchType(usePickFlag ? 1 : 0);
    }

    private void switchType(int type) {
        switchType = type;
        // The two panels are inflated once and cached. Switching only swaps which one is attached,
        // so the address binding and the typed phone number survive.
        layout_user_info.removeAllViews();
        //切换配送方式
        if (switchType == TYPE_DELIVERY) {
            if (view_delivery == null) {
                view_delivery = getLayoutInflater().inflate(R.layout.item_order_affirm_delivery, layout_user_info, false);
                view_delivery.setOnClickListener(v -> chooseAddress());
            }
            Group group = view_delivery.findViewById(R.id.group);
            TextView delivery_add = view_delivery.findViewById(R.id.delivery_add);
            TextView order_affirm_address = view_delivery.findViewById(R.id.order_affirm_address);
            TextView order_affirm_name = view_delivery.findViewById(R.id.order_affirm_name);

            // With no member address, the summary group is hidden and only the "add address" entry
            // shows. Both the panel and that entry open address selection.
            AddressData address = mergeSettlementData.getVipAddress();
            if (address != null) {
                group.setVisibility(View.VISIBLE);
                delivery_add.setVisibility(View.GONE);
                order_affirm_address.setText(String.format("%s%s", address.getLocationAddress(), address.getDetailInfo()));
                order_affirm_name.setText(String.format("%s %s", address.getUserName(), address.getPhoneNumberS()));
            } else {
                group.setVisibility(View.GONE);
                delivery_add.setVisibility(View.VISIBLE);
            }
            delivery_add.setOnClickListener(v -> chooseAddress());
            layout_user_info.addView(view_delivery);
        } else {

            // The phone field starts with the logged-in user's mobile number. The agreement link
            // works only after the agreement text has arrived (type 5).
            if (view_pick_up == null) {
                view_pick_up = getLayoutInflater().inflate(R.layout.item_order_affirm_pick, layout_user_info, false);
                editText_phone = view_pick_up.findViewById(R.id.pk_edt_phone);
                pk_checkImg = view_pick_up.findViewById(R.id.pk_checkImg);
                TextView pk_tv_agreement = view_pick_up.findViewById(R.id.pk_tv_agreement);
                editText_phone.setText(UserInfoHelp.instance().get().getMobile());
                pk_tv_agreement.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(pickupAgreementHtml)) return;
                    AgreementDialog.newInstance("到店自提服务协议", pickupAgreementHtml).show(getSupportFragmentManager());
                });
            }
            layout_user_info.addView(view_pick_up);
        }
        // The button for the active mode is disabled, so tapping it cannot run the switch again.
        getView(R.id.btn_delivery).setEnabled(switchType != TYPE_DELIVERY);
        getView(R.id.btn_pick_up).setEnabled(switchType != TYPE_PICK_UP);
        setVisibility(R.id.group_delivery, (switchType == TYPE_DELIVERY ? View.VISIBLE : View.GONE));
        //刷新配送和自提显示
        adapter.setType(switchType);
        //重新整理数据
        resetData(switchType);
        // If no shop is eligible, no coupon or red-packet request is sent, so no callback will
        // call setFee. The list and the totals are refreshed here instead.
        if (requestRedPacketList.isEmpty()) {
            adapter.notifyDataSetChanged();
            setFee();
        }
        // 获取配送/自提时间段
        getTime(switchType);
    }

    /**
     * Resets the product, packing and all discount totals, then rebuilds the per-shop request
     * lists for the given mode. The delivery fee totals are left alone; they change only when a
     * type 6 answer arrives.
     */
    private void resetData(int type) {

        if (type == TYPE_DELIVERY) {
            // The out-of-range list is cleared only in delivery mode, because the tip is shown
            // only in that mode.
            outRangShop = "";
        }
        allShopCouponFee = 0;
        allPlatCouponFee = 0;
        allRedPacketFee = 0;

        allProductFee = 0;
        allPackFee = 0;
        packFeeList.clear();
        requestShopCouponList.clear();
        requestRedPacketList.clear();
        for (int i = 0; i < enableShopList.size(); i++) {
            MergeSettlementResponse.ShopData shopData = enableShopList.get(i);
            // Range and distance are updated for every shop, including shops that are not eligible
            // in this mode.
            setOutOfRange(shopData);
            // An empty status for the mode means the shop takes part in the totals, coupons, red
            // packets and the order.
            if (TextUtils.isEmpty(shopData.getStatus(type))) {
                allProductFee += shopData.getProductPrice();
                allPackFee += shopData.getPackingFee();
                packFeeList.add(new DeliveryFeeEty(shopData.getPackingFee(), shopData.getShopShort()));
                ArrayList<ShopCouponsRequest.Data> dataList = new ArrayList<>();
                long getShopCouponPrice = 0;
                for (ProductData productData : shopData.getMergeSkuVoList()) {
                    dataList.add(new ShopCouponsRequest.Data(productData.getNumber(), productData.getPropertyList(), productData.getShopSkuId()));
                    // Only skuType 0 counts toward the shop-coupon threshold. For example, 2 units
                    // at 1500 each add 3000.
                    if (productData.getSkuType() == 0) {
                        getShopCouponPrice += productData.getBuyPriceCent() * productData.getNumber();
                    }
                }
                // limitOrder is 2 for delivery and 1 for pick-up. getPlatCoupons uses the same
                // mapping.
                requestShopCouponList.add(new ShopCouponsRequest(type == TYPE_DELIVERY ? 2 : 1, shopData.getShopId(),getShopCouponPrice,0,dataList));
                requestRedPacketList.add(shopData.getShopId());
            }

            if (chooseAddressRequest == null) {
                shopIdList.add(shopData.getShopId());
            }
        }

        if (chooseAddressRequest == null) {
            chooseAddressRequest = new ChooseAddressRequest(shopIdList);
        }
        // The substring removes the trailing separator. For example, "A，B，" is shown as “A，B”
        // followed by the out-of-range text.
        if (!TextUtils.isEmpty(outRangShop) && type == TYPE_DELIVERY) {
            setVisibility(R.id.outRang_tip, View.VISIBLE);
            setVisibility(R.id.outRang_btn, View.VISIBLE);
            setText(R.id.outRang_tip, "“" + outRangShop.substring(0, outRangShop.length() - 1) + "”超出配送范围");
        } else {
            setVisibility(R.id.outRang_tip, View.GONE);
            setVisibility(R.id.outRang_btn, View.GONE);
        }

        // With no eligible shop, the coupon chain will not run, so the three labels are reset
        // here.
        if (requestShopCouponList.isEmpty()) {
            setShopCouponText();
            setPlatCouponText();
            setRedCouponText();
        }

        // Orders tied to a live broadcast hide all discount rows and show the fees at once.
        // getShopCoupons returns early for them, so no discount request is made.
        if (mergeSettlementData.getLiveBroadcastId() > 0) {
            setVisibility(R.id.tv_coupons_title, View.GONE);
            setVisibility(R.id.tv_coupons_content, View.GONE);
            setVisibility(R.id.tv_kuadian_title, View.GONE);
            setVisibility(R.id.tv_kuadian_content, View.GONE);
            setVisibility(R.id.tv_redPacket_title, View.GONE);
            setVisibility(R.id.tv_redPacket_content, View.GONE);
            setFee();
        }

        getShopCoupons();
    }

    private void chooseAddress() {
        // 0x402 is the request code that onActivityResult checks for the address result.
        MergeChooseAddressActivity.toChooseAddress(MergeOrderAffirmActivity.this, mergeSettlementData, MergeChooseAddressActivity.FROM_TO_ORDER_AFFIRM, 0x402);
    }

    /**
     * Compares the straight-line distance from the member address to the shop with the shop's
     * service range. For example, 3200 m against a range of 3000 gives out of range, adds the shop
     * to the tip list, and stores the formatted distance.
     */
    private void setOutOfRange(MergeSettlementResponse.ShopData shopData) {
        AddressData address = mergeSettlementData.getVipAddress();
        if (address != null) {
            float meters = AMapUtils.calculateLineDistance(new LatLng(address.getAddressLat(), address.getAddressLng()), new LatLng(shopData.getShopLat(), shopData.getShopLng()));
            shopData.setOutOfRange(meters > shopData.getServiceRange());
            if (meters > shopData.getServiceRange()) {
                outRangShop += shopData.getShopShort() + "，";
            }
            shopData.setDistance(AppUtils.formatDistance((int) meters));
        } else {
            // With no address, every shop is marked out of range but none is added to the tip
            // list.
            shopData.setOutOfRange(true);
        }
    }

    private void getTime(int type) {
        // The counter restarts before the requests go out, so answers from a previous mode are not
        // counted together with these.
        remoteCallSize = 0;
        if (type == TYPE_DELIVERY) {
            // Once delivery slots have loaded, switching back only fetches the fees again. Chosen
            // slots are kept on each ShopData.
            if (hasGetDeliveryTime) {
                getDeliverFee();
                return;
            }
            for (int j = 0; j < enableShopList.size(); j++) {
                MergeSettlementResponse.ShopData item = enableShopList.get(j);
                present.getMergeDeliveryTimeTime(item);
            }
        } else {
            // Pick-up has no fee step, so loaded pick-up slots need no further work.
            if (hasGetPickTime) {
                return;
            }
            for (int j = 0; j < enableShopList.size(); j++) {
                MergeSettlementResponse.ShopData item = enableShopList.get(j);
                present.getMergePickUpTakeTime(item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_delivery://配送
                // switchType already refreshes the list when no shop is eligible. This call
                // redraws the rows for the new mode in every case.
                switchType(TYPE_DELIVERY);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_pick_up://自提
                switchType(TYPE_PICK_UP);
                adapter.notifyDataSetChanged();
                break;
            case R.id.freightPrice://配送费
                // deliveryFeeList stays null until the first type 6 answer.
                DeliveryPackFeeDialog.newInstance(0, deliveryFeeList).show(getSupportFragmentManager());
                break;
            case R.id.freightPrice_img:
                showCommonDialog("温馨提示", "聚合配送是联盟王子为让用户能享受更舒适的购物体验而量身定制的配送费优惠政策，符合优惠条件的用户将获得配送费减免福利，多购享更多优惠！", "我知道了", null);
                break;
            case R.id.order_affirm_pay:
                placeAnOrder();
                break;
            case R.id.packingFee://包装费
                DeliveryPackFeeDialog.newInstance(1, packFeeList).show(getSupportFragmentManager());
                break;
            case R.id.tv_coupons_content:
                // After the user picks shop coupons, the discount is recalculated and the
                // cross-shop coupons are requested again. That answer then fetches the red packets
                // again.
                CouponListDialog shopCoupon = CouponListDialog.newInstance(shopCouponsData, serviceTime);
                shopCoupon.addOnClickListener(result -> {
                    if (result instanceof MergeCouponsBean) {
                        shopCouponsData = (MergeCouponsBean) result;
                        allShopCouponFee = shopCouponsData.getAllPrice2(enableShopList);
                        setShopCouponText();
                        getPlatCoupons();
                    }
                });
                shopCoupon.show(getSupportFragmentManager());
                break;
            case R.id.tv_kuadian_content:
                // Choosing a cross-shop coupon fetches the red packets again. That answer
                // reselects the best usable packet and refreshes the totals.
                CouponListDialog platCoupon = CouponListDialog.newInstance(1, platCouponData, serviceTime);
                platCoupon.addOnClickListener(result -> {
                    if (result instanceof CouponsEty) {
                        platCouponData = (CouponsEty) result;
                        allPlatCouponFee = platCouponData.getBestCoupon2(enableShopList);
                        setPlatCouponText();
                        getRedPacket();
                    }
                });
                platCoupon.show(getSupportFragmentManager());
                break;
            case R.id.tv_redPacket_content:
                RedEnvelopeListDialog redDialog = RedEnvelopeListDialog.newInstance(redPacketList, this.myRedpacketBean);
                redDialog.addOnClickListener(myRedpacketBean -> {
                    this.myRedpacketBean = myRedpacketBean;
                    // Clearing the selection gives 0 when no packet exists and -1 when some do.
                    // setRedCouponText turns -1 into the "offers available" hint and resets it to
                    // 0.
                    if (myRedpacketBean == null) {
                        if (redPacketList.isEmpty()) {
                            allRedPacketFee = 0;
                        } else {
                            allRedPacketFee = -1;
                        }
                    } else {
                        allRedPacketFee = myRedpacketBean.getRedPacketPrice();
                    }
                    // This must run before setFee, so that the -1 marker is never subtracted from
                    // the total.
                    setRedCouponText();
                    //刷新红包抵扣
                    setFee();
                });
                redDialog.show(getSupportFragmentManager());
                break;
            case R.id.outRang_btn:
                chooseAddress();
                break;
        }
    }

    /**
     * Validates the chosen mode, builds one request entry per eligible shop, and sends the order.
     * The shop ids and the slot are kept in fields for the success handler.
     */
    private void placeAnOrder() {
        toPayShopId = "";
        deliveryTimeData = null;
        String phone = "";
        String addressId = "";
        if (switchType == TYPE_PICK_UP) {
            phone = editText_phone.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                CustomToast.show(this, "请输入预留手机号", 2);
                return;
            }
            // The phone number must be exactly 11 characters. No other format check is made here.
            if (phone.length() != 11) {
                CustomToast.show(this, "手机号不正确", 2);
                return;
            }

            if (!pk_checkImg.checked) {
                CustomToast.show(this, "请同意到店自提协议", 2);
                return;
            }

        } else {
            AddressData address = mergeSettlementData.getVipAddress();
            if (address == null) {
                CustomToast.show(this, "请选择收货地址", 2);
                return;
            }
            addressId = address.getId();
        }

        List<MergeAddOrderRequest.Data> dataList = new ArrayList<>();
        StringBuilder shoppingCartIds = new StringBuilder();
        for (MergeSettlementResponse.ShopData item : enableShopList) {

            // Shops with a status for this mode are left out of the order entirely.
            if (!TextUtils.isEmpty(item.getStatus(switchType))) continue;

            String deliveryTime;
            if (switchType == TYPE_PICK_UP) {
                deliveryTimeData = item.getPickChooseTime();
                // If any eligible shop has no chosen slot, the whole order is stopped, not just
                // that shop.
                if (deliveryTimeData == null) {
                    showToast("当前暂无自提时间段可选，无法下单");
                    return;
                }
            } else {
                deliveryTimeData = item.getDeliveryChooseTime();
                if (deliveryTimeData == null) {
                    showToast("当前暂无送达时间段可选，无法下单");
                    return;
                }
            }
            // The order uses the slot's date and begin time. getDeliverFee uses the date and end
            // time instead.
            deliveryTime = deliveryTimeData.getDate() + " " + deliveryTimeData.getBeginTime2();
            List<MergeSettlementRequest.SkuData> data = new ArrayList<>();
            for (ProductData skuData : item.getMergeSkuVoList()) {
                // Collects the SKU ids of all included shops, each followed by a comma. The result
                // is sent as a cart-change notification once the order succeeds.
                shoppingCartIds.append(skuData.getShopSkuId()).append(",");
                data.add(new MergeSettlementRequest.SkuData(skuData.getShopSkuId(), skuData.getNumber(), skuData.getSkuType(), skuData.getRetailPriceCent3(), skuData.getPropertyList(), skuData.getDiscountNumber2(), skuData.getDiscountPriceCent3()));
            }
            this.notifySkuId = shoppingCartIds.toString();
            dataList.add(new MergeAddOrderRequest.Data(item.getShopId(), item.getMartId(), item.getShopCouponId2(), deliveryTime, item.getRemark(), data));
        }

        // toPayShopId is set only for single-shop orders. It lets the success handler build the
        // slot text shown at payment.
        if (dataList.size() == 1) {
            toPayShopId = dataList.get(0).getShopId();
        }
        // The first included shop's id is passed to the pay-platform dialog and to the payment
        // entry. It is empty when no shop was included.
        if (dataList.size() >= 1) {
            mergerShopId = dataList.get(0).getShopId();
        } else {
            mergerShopId = "";
        }

        // An empty id means no red packet is used. The cross-shop coupon is sent only when the
        // dialog data holds a selected coupon.
        String redPacketId = myRedpacketBean != null ? myRedpacketBean.getId() : "";
        PlatCoupon platCoupon = null;
        if (platCouponData != null) {
            CouponsBean selectedCouponsBean = platCouponData.selectedCouponsBean;
            if (selectedCouponsBean != null) {
                platCoupon = selectedCouponsBean.getPlatCoupon();
            }
        }
        MergeAddOrderRequest request = new MergeAddOrderRequest(switchType, phone, addressId, redPacketId,
                dataList, platCoupon, mergeSettlementData.getLiveBroadcastId());

        present.mergePlaceAnOrder(request);
    }

    /**
     * Sends the member address id and, for each shop eligible for delivery that has a chosen slot,
     * the shop, mart, product price and slot end time. Without an address it does nothing.
     */
    private void getDeliverFee() {

        AddressData address = mergeSettlementData.getVipAddress();
        if (address == null) return;

        List<DeliveryFeeRequest.Data> dataList = new ArrayList<>();
        for (MergeSettlementResponse.ShopData item : enableShopList) {
            DeliveryTimeData.Data data = item.getDeliveryChooseTime();
            // getStatus(0) is the delivery status, since TYPE_DELIVERY is 0.
            if (data != null && TextUtils.isEmpty(item.getStatus(0))) {
                String deliveryTime = data.getDate() + " " + data.getEndTime();
                dataList.add(new DeliveryFeeRequest.Data(item.getShopId(), item.getMartId(), item.getProductPrice(), deliveryTime));
            }
        }
        if (!dataList.isEmpty()) {
            present.getMergeDeliveryFee(new DeliveryFeeRequest(address.getId(), dataList));
        } else {
            // With no shop to price, no type 6 answer will come, so only the list is refreshed.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws the totals. The struck-through original delivery fee is shown only when it differs
     * from the discounted fee and is above zero.
     */
    private void setFee() {

        setText(R.id.productPrice, "¥" + DecimalUtils.amountFormat00(allProductFee));    //商品总价格
        setText(R.id.packingFee, "¥" + DecimalUtils.amountFormat00(allPackFee));          //包装总费用


        if (switchType == TYPE_DELIVERY) {
            if (allDeliveryFee == allDiscountDeliveryFee) {
                setVisibility(R.id.freightPrice_discount, View.GONE);
            } else {
                setVisibility(R.id.freightPrice_discount, allDeliveryFee > 0 ? View.VISIBLE : View.GONE);
                setText(R.id.freightPrice_discount, "¥" + DecimalUtils.amountFormat00(allDeliveryFee));//设置原配送费
            }
            setText(R.id.freightPrice, "¥" + DecimalUtils.amountFormat00(allDiscountDeliveryFee));//配送费
        }

        // Pay amount is product + packing + discounted delivery (delivery mode only) − all
        // discounts, floored at 0. For example, 5000 + 200 + 300 − (1000 + 0 + 500) gives 4000.
        double actualPrice = allProductFee + allPackFee + (switchType == TYPE_DELIVERY ? allDiscountDeliveryFee : 0) - (allShopCouponFee + allPlatCouponFee + allRedPacketFee);
        if (actualPrice < 0) {
            actualPrice = 0;
        }
        setText(R.id.price_all, DecimalUtils.amountFormat00(actualPrice));//实付款
        setText(R.id.actualPrice, DecimalUtils.amountFormat00(actualPrice));//实付款
        // The discount line shows the sum of the three discount totals, which are never -1 at this
        // point.
        setText(R.id.tv_discounts, "共减" + DecimalUtils.amountFormat00(allShopCouponFee + allPlatCouponFee + allRedPacketFee) + "元");

    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // Type 5 brings the pick-up agreement HTML used by the agreement link.
        if (type == 5) {
            pickupAgreementHtml = (String) ((ObjectEty) data).getData();
        } else if (type == 6) {//获取配送费减免
            if (data == null) return;
            deliveryFeeList = (List<DeliveryFeeEty>) data;
            allDiscountDeliveryFee = allDeliveryFee = 0;
            for (DeliveryFeeEty item : deliveryFeeList) {
                allDiscountDeliveryFee += item.getDiscountDeliveryFee();
                allDeliveryFee += item.getDeliveryFee();
            }
            adapter.notifyDataSetChanged();
            setFee();
        } else if (type == 7) {
            // Types 7 and 8 are time-slot answers. Completion needs as many answers as there are
            // enabled shops, counted from zero since the last getTime.
            remoteCallSize++;
            if (remoteCallSize == enableShopList.size()) {
                hasGetDeliveryTime = true;
                getDeliverFee();
            }
        } else if (type == 8) {
            remoteCallSize++;
            if (remoteCallSize == enableShopList.size()) {
                hasGetPickTime = true;
                adapter.notifyDataSetChanged();
            }
        } else if (type == 14) {
            // Type 14 brings the shop coupons and the service time that the coupon dialogs use.
            // The shop discount is computed only if data came back, and then the cross-shop
            // coupons are requested.
            ObjectEty objectEty = (ObjectEty) data;
            this.serviceTime = objectEty.getTime();
            this.shopCouponsData = (MergeCouponsBean) objectEty.getData();

            if (shopCouponsData != null) {
                allShopCouponFee = shopCouponsData.getAllPrice(enableShopList);
            }

            setShopCouponText();
            //获取跨店优惠
            getPlatCoupons();
        } else if (type == 15) {
            // Type 15 carries the cross-shop coupons. Their total is 0 when none came back, and
            // the red packets are requested next.
            platCouponData = (CouponsEty) data;
            if (platCouponData != null) {
                allPlatCouponFee = platCouponData.getBestCoupon(enableShopList);
            } else {
                allPlatCouponFee = 0;
            }

            setPlatCouponText();
            getRedPacket();
        } else if (type == 16) {
            // Type 16: each packet is matched to its shop by id. Only the first matching shop is
            // used, because of the break.
            if (data == null) return;

            redPacketList.clear();
            redEnablePacketList.clear();
            redUnablePacketList.clear();
            for (MergeRedPacketResponse datum : (List<MergeRedPacketResponse>) data) {
                for (MergeSettlementResponse.ShopData shopData : enableShopList) {
                    if (TextUtils.equals(shopData.getShopId(), datum.getShopId())) {
                        if (datum.getRedPacketList() != null) {
                            // A shop's remaining amount is product price minus shop coupon money
                            // minus the used coupon price. For example, 3000 − 500 − 0 leaves
                            // 2500.
                            long shopMoney = shopData.getProductPrice() - shopData.getShopCouponMoney() - shopData.getUseCouponPrice();
                            for (MyRedpacketBean redpacketEty : datum.getRedPacketList()) {
                                // A packet can be chosen only if the remaining amount is strictly
                                // greater than its price, so a 2500 packet on 2500 is not
                                // selectable.
                                redpacketEty.setCanSelect(shopMoney > redpacketEty.getRedPacketPrice());
                                redpacketEty.setShopShort(datum.getShopShort());
                                if (redpacketEty.isCanSelect()) {
                                    redEnablePacketList.add(redpacketEty);
                                } else {
                                    redUnablePacketList.add(redpacketEty);
                                }
                            }
                        }
                        break;
                    }
                }
            }
            //对可用红包排序
            Collections.sort(redEnablePacketList);

            if (!redEnablePacketList.isEmpty()) {
                myRedpacketBean = redEnablePacketList.get(0);
                myRedpacketBean.setSelected(true);
                allRedPacketFee = myRedpacketBean.getRedPacketPrice();
            } else {
                myRedpacketBean = null;
                allRedPacketFee = 0;
            }
            // The dialog list shows usable packets first, then unusable ones.
            redPacketList.addAll(redEnablePacketList);
            redPacketList.addAll(redUnablePacketList);

            adapter.notifyDataSetChanged();
            setRedCouponText();
            setFee();
        } else if (type == 17) {//下单

            // The cart notification and refresh flag are sent before the null check, so the cart
            // refreshes even when the response body is empty.
            NotifyCartNumHelp.instance().sendNotify(notifySkuId, 5, true);
            CacheHelp.instance().setRefreshCart(true);
            final SubmitOrderEty ety = (SubmitOrderEty) data;
            if (ety == null) return;
            String time = "";
            // Slot text is built only for single-shop orders. Delivery shows the date and begin
            // time; pick-up shows the day and the time or time range.
            if (!TextUtils.isEmpty(toPayShopId)) {
                if (switchType == TYPE_DELIVERY) {
                    time = deliveryTimeData.getDate() + " " + deliveryTimeData.getBeginTime3() + "送达";
                } else {
                    if (TextUtils.isEmpty(deliveryTimeData.getBeginTime())) {
                        time = "（" + deliveryTimeData.getDay() + "）" + deliveryTimeData.getEndTime() + "自提";
                    } else {
                        time = "（" + deliveryTimeData.getDay() + "）" + deliveryTimeData.getBeginTime() + "~" + deliveryTimeData.getEndTime() + "自提";
                    }
                }
            }
            PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance(mergerShopId);
            String finalTime = time;
            dialog.setListener(platType -> {
                // After a pay platform is chosen, the payment screen opens with the main order id,
                // the amount and the slot text, and this screen closes.
                NJPayActivity.start(MergeOrderAffirmActivity.this, PayEtyUtil.create(platType, 1, ety.getMainOrderId(), mergerShopId, ety.getActualPrice(), finalTime));
                finish();
            });
            dialog.show(getSupportFragmentManager());
        } else if (type == 18) {//下单失败
            // Type 18 shows the server message in a countdown dialog. When it closes, the cart is
            // marked for refresh, one specific code sets result 1001, and the screen finishes.
            final ObjectEty ety = (ObjectEty) data;
            CountDownDialog dialog = new CountDownDialog(this);
            dialog.setContent(ety.getMessage(), Gravity.CENTER);
            dialog.addOnListener(() -> {
                CacheHelp.instance().setRefreshCart(true);
                if (ety.getCode() == 5010024) {
                    setResult(1001);
                }
                MergeOrderAffirmActivity.this.finish();
            });
            dialog.show();
        }
    }


    /**
     * Shows one of three states: 0 as none available, -1 as the "offers available" hint (and
     * resets it to 0), or the discount amount in red.
     */
    private void setRedCouponText() {
        if (allRedPacketFee == 0) {
            tv_redPacket_content.setText("暂无可用");
            tv_redPacket_content.setTextColor(Color.parseColor("#9EA0A4"));
        } else if (allRedPacketFee == -1) {
            tv_redPacket_content.setText("有优惠可用");
            tv_redPacket_content.setTextColor(Color.parseColor("#2E3238"));
            allRedPacketFee = 0;
        } else {
            tv_redPacket_content.setText(String.format("-¥%s", DecimalUtils.amountFormat00(allRedPacketFee)));
            tv_redPacket_content.setTextColor(Color.parseColor("#FF4E4E"));
        }
    }

    /**
     * Works like setRedCouponText, but shows none available whenever no coupon data has arrived.
     */
    private void setShopCouponText() {
        if (shopCouponsData != null) {
            if (allShopCouponFee == 0) {
                tv_coupons_content.setText("暂无可用");
                tv_coupons_content.setTextColor(Color.parseColor("#9EA0A4"));
            } else if (allShopCouponFee == -1) {
                tv_coupons_content.setText("有优惠可用");
                allShopCouponFee = 0;
                tv_coupons_content.setTextColor(Color.parseColor("#2E3238"));
            } else {
                tv_coupons_content.setText(String.format("-¥%s", DecimalUtils.amountFormat00(allShopCouponFee)));
                tv_coupons_content.setTextColor(Color.parseColor("#FF4E4E"));
            }
        } else {
            tv_coupons_content.setText("暂无可用");
            tv_coupons_content.setTextColor(Color.parseColor("#9EA0A4"));
        }
    }

    /**
     * Shows the same three states for cross-shop coupons, and none available when no coupon data
     * has arrived.
     */
    private void setPlatCouponText() {
        if (platCouponData != null) {
            if (allPlatCouponFee == 0) {
                tv_kuadian_content.setText("暂无可用");
                tv_kuadian_content.setTextColor(Color.parseColor("#9EA0A4"));
            } else if (allPlatCouponFee == -1) {
                tv_kuadian_content.setText("有优惠可用");
                tv_kuadian_content.setTextColor(Color.parseColor("#2E3238"));
                allPlatCouponFee = 0;
            } else {
                tv_kuadian_content.setText(String.format("-¥%s", DecimalUtils.amountFormat00(allPlatCouponFee)));
                tv_kuadian_content.setTextColor(Color.parseColor("#FF4E4E"));
            }
        } else {
            tv_kuadian_content.setText("暂无可用");
            tv_kuadian_content.setTextColor(Color.parseColor("#9EA0A4"));
        }
    }

    /**
     * Sends each eligible shop's id, chosen shop coupon and a copy of its SKU list. No request is
     * sent when no shop is eligible, which also ends the chain before red packets.
     */
    private void getPlatCoupons() {
        requestPlatCouponsList.clear();
        for (int i = 0; i < enableShopList.size(); i++) {
            MergeSettlementResponse.ShopData shopData = enableShopList.get(i);
            if (TextUtils.isEmpty(shopData.getStatus(switchType))) {
                ArrayList<ProductData> multiCartPbList = new ArrayList<>(shopData.getMergeSkuVoList());
                MultiCartRqBean bean = new MultiCartRqBean(shopData.getShopId(), shopData.getShopCouponId(), multiCartPbList);
                requestPlatCouponsList.add(bean);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("limitOrder", switchType == TYPE_DELIVERY ? 2 : 1);
        jsonObject.put("paramList", requestPlatCouponsList);

        if (!requestPlatCouponsList.isEmpty()) {
            present.getPlatCoupons(jsonObject);
        }
    }

    /**
     * Requests red packets for the eligible shop ids gathered in resetData. Nothing is sent when
     * the list is empty.
     */
    private void getRedPacket() {
        if (!requestRedPacketList.isEmpty()) {
            ChooseAddressRequest request = new ChooseAddressRequest(requestRedPacketList);
            present.getRedPacketCoupons(request);
        }
    }

    /**
     * Starts the discount chain. It is skipped for live-broadcast orders and when no shop is
     * eligible.
     */
    private void getShopCoupons() {
        if (!requestShopCouponList.isEmpty()) {
            if (mergeSettlementData.getLiveBroadcastId() > 0) {
                return;
            }
            present.getShopCoupons(requestShopCouponList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 0x402 address request with result 1 and data is handled. The new address is
        // stored and delivery mode is rebuilt, which recomputes range, totals, coupons and fees.
        if (requestCode == 0x402 && resultCode == 1 && data != null) {
            AddressData addressData = data.getParcelableExtra("address");
            mergeSettlementData.setVipAddress(addressData);
            switchType(TYPE_DELIVERY);
        }

    }
}
