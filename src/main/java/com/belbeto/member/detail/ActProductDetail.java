/*
 * Shows one store product's detail page and lets the user add it to the shop cart, buy it alone or
 * through a group-buy ("pin") activity, share it for commission, and settle the shop's cart.
 * getData reads the ids from the intent, initView wires the views and listeners, and onResume
 * calls onRefreshData, which asks ProductPresent for the product detail. Every presenter reply
 * arrives in onRemoteDataCallBack, which dispatches on an integer callback type. The detail reply
 * fills detailData, rebuilds the page and then requests the cart; cart, spec, settlement and share
 * replies update the bottom cart, open the spec picker or start the next activity. Click handlers
 * set shared fields such as buyType, pinMainId, shoSkuId and cartBean, and the matching reply
 * reads them later, so most handlers need a detail reply to have arrived first.
 */
package com.belbeto.member.detail;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.ActOrderAddress;
import com.belbeto.member.cart.ActOrderAffirm;
import com.belbeto.member.cart.CartSettleHintDialog;
import com.belbeto.member.cart.MergeChooseAddressActivity;
import com.belbeto.member.cart.MergeOrderAffirmActivity;
import com.belbeto.member.cart.bean.SettleDataBean;
import com.belbeto.member.cart.bean.SettlementRqBean;
import com.belbeto.member.cart.module.MergeSettlementRequest;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.cart.module.MultiCartBean;
import com.belbeto.member.cart.module.SettlementEty;
import com.belbeto.member.classify.ProductPresent;
import com.belbeto.member.coupon.NewcomersCouponDialog;
import com.belbeto.member.coupon.NewcomersCouponGuideDialog;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.detail.bean.PinActVoBean;
import com.belbeto.member.detail.bean.PinMainVOListBean;
import com.belbeto.member.detail.dialog.JoinPinConfirmDialog;
import com.belbeto.member.detail.dialog.PinListDialog;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.home.module.TagBaseData;
import com.belbeto.member.home.module.WxShareEty;
import com.belbeto.member.live.LifeProductDetailData;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.constants.PinPlayConstant;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.store.bean.ProductSpec;
import com.belbeto.member.store.bean.ProductSpecGroup;
import com.belbeto.member.store.bean.ProductSpecResponse;
import com.belbeto.member.store.view.CartActionDialog;
import com.belbeto.member.store.view.PinBottomView;
import com.belbeto.member.store.view.ProductDetailBottomView;
import com.belbeto.member.store.view.StoreBottomCartView;
import com.belbeto.member.store.view.StoreProductSpecView;
import com.belbeto.member.tool.AddCartAnim;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.view.LifeButtonView;
import com.belbeto.member.view.LifeForInstructions;
import com.belbeto.member.view.LifeForProductDetail;
import com.belbeto.member.view.NotifyCartNumHelp;
import com.belbeto.member.view.PinForProductDetail;
import com.belbeto.member.view.PiningListView;
import com.belbeto.member.view.PriceTextView;
import com.belbeto.member.view.TagFlexBoxLayoutMaxLines;
import com.belbeto.member.view.TimeCountDownLayoutForDayDetail;
import com.belbeto.member.view.YNestedScrollView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives presenter replies through IPresenterListener, the detail countdown's finish event, and
 * cart count changes from the NotifyCartNumHelp singleton.
 */
public class ActProductDetail extends StatusBarAct implements IPresenterListener, TimeCountDownLayoutForDayDetail.ICountDownFinishListener, NotifyCartNumHelp.ICartNumChangeListener {

    /**
     * Created on first use in showCartActionDialog and reused for every later confirmation on this
     * page.
     */
    private CartActionDialog cartActionDialog;
    /**
     * Gets this activity as its listener, so product, cart, settlement and share replies all come
     * back through onRemoteDataCallBack.
     */
    private ProductPresent present;
    /**
     * Used for the platform coupon and newcomer plan queries made from onResume.
     */
    private PlayPresenter playPresenter;
    private ImageAdapter2 bannerAdapter;
    private StoreBottomCartView cartView;
    private PriceTextView itsvCalculate;
    private TextView tvCartDeliveryTip;

    /**
     * Set once from the intent extras and sent with every detail request; nothing else in this
     * class changes it.
     */
    private String productId;
    private int productType = 0;
    /**
     * False for life SKUs whose activity has started or whose skuType is 3. setIncludeLayoutData
     * reads it to decide whether the add and plus/minus cart controls appear, so setLifeData must
     * set it first.
     */
    private boolean showAddCart = true;
    /**
     * Copied from the pin activity on each detail reply and used in the share title for pin
     * products.
     */
    private String mPinPrice;//拼团价 / 单买价
    private int mRemaining;//剩余拼团次数

    //底部
    private TextView btnShopSettle;
    private TextView cartNum;
    private ImageView ivCart;
    /**
     * Last cart of this shop from the cart reply, or an empty MultiCartBean when there is none. It
     * stays null until setBottomCart first runs, and settlement, clear actions and addImage read
     * it.
     */
    private MultiCartBean cartBean;

    //规格
    private StoreProductSpecView storeProductSpecView;

    //头部
    private View include_layout_top;
    private View include_layout_fixed;
    private Banner mBanner;
    private LinearLayout img_container;
    private YNestedScrollView nestedScrollView;
    /**
     * Latest product detail; null until a detail reply with data arrives, and isPinActAvailable
     * returns false in that state.
     */
    private DetailEty2 detailData;
    /**
     * First banner picture URL; shareEarn refuses to share while it is empty.
     */
    private String shareProductImg;
    private TimeCountDownLayoutForDayDetail day_count_down;
    private TextView tbBg;
    private ImageView btnShare;
    /**
     * Last spec response, with its purchasable count already reduced by the quantity in the cart.
     * The pin branch of addShopCar returns early while this is null.
     */
    private ProductSpecResponse ety;
    private TagFlexBoxLayoutMaxLines product_tag;

    //生活数据
    private LifeForInstructions lifeForInstructions; //说明图片
    private LifeForProductDetail lifeForProductDetail; //生活百科栏
    private LifeButtonView lifeBtn;//活动购买按钮

    /**
     * Price shown in both price layouts and in share titles. setLifeData replaces it with the
     * formatted retail price for life SKUs whose activity has not started.
     */
    private String currentPrice;
    private String originalPrice;

    /**
     * Quantity of this SKU already in the cart, taken from the detail reply in
     * setIncludeLayoutData. It is subtracted from stock or limit in getProductDataCallBack and
     * compared with the limit in shopCartAdd.
     */
    private int cartNumber;
    /**
     * Starts as the shop id from the intent and is replaced by the shop id in each detail reply.
     */
    private String shopId;
    /**
     * SKU id from the latest detail reply; spec requests, add and subtract calls, and the share
     * link use it.
     */
    private String shoSkuId;
    /**
     * Set true before clearing a cart list or deleting the SKU shown on this page, false for other
     * cart edits, and reset after the cart update reply.
     */
    private boolean refreshProduct;//是否是购物车变更刷新商品详情
    private boolean isNeedFresh = true;

    private PiningListView piningListView;
    private PinForProductDetail mPinForProductDetail;
    private PinBottomView mPinBottomView;
    /**
     * Recomputed on each merge settlement reply. It stays true only when every returned shop has
     * pickUpFlag 0 and supportDelivery 1, and then settleHasAddress goes straight to order
     * confirmation.
     */
    private boolean allPickUp = true;

    private ProductDetailBottomView normalBottomView;//普通商品底图

    /**
     * Empty when starting a new group or buying alone; holds the chosen group's id when joining
     * one, and is copied into the pin settlement only when non-empty.
     */
    private String pinMainId;//开团id


    public static final int BUYTYPE_SINGLE = 1;//单买
    public static final int BUYTYPE_PIN = 2;//拼单
    /**
     * Sent as a string ("1" or "2") with spec requests and stored on the spec response. addShopCar
     * checks it to choose between pin settlement and adding to the cart.
     */
    private int buyType = BUYTYPE_SINGLE;

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                productId = bundle.getString("productId");
                productType = bundle.getInt("productType");
                shopId = bundle.getString("productShopId");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_product_detail2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initStatusBar();
        // Passing this activity as the listener routes the presenter's replies to
        // onRemoteDataCallBack.
        present = new ProductPresent(this, mLifecycle, this);
        playPresenter = new PlayPresenter(this, mLifecycle, this);

        addOnClickListener(R.id.tb_back);
        product_tag = findViewById(R.id.product_tag);

        normalBottomView = findViewById(R.id.normalBottomView);

        ivCart = normalBottomView.findViewById(R.id.iv_cart);
        cartNum = normalBottomView.findViewById(R.id.cart_num);

        itsvCalculate = normalBottomView.findViewById(R.id.itsv_calculate);
        tvCartDeliveryTip = normalBottomView.findViewById(R.id.tv_cart_delivery_tip);
        btnShopSettle = normalBottomView.findViewById(R.id.btn_shop_settle);
        btnShare = findViewById(R.id.btn_share_money);
        btnShopSettle.setOnClickListener(this);
        ivCart.setOnClickListener(this);
        cartView = findViewById(R.id.cart_view);
        day_count_down = findViewById(R.id.day_count_down);
        include_layout_top = findViewById(R.id.include_layout_top);
        include_layout_fixed = findViewById(R.id.include_layout_fixed);

        lifeForInstructions = findViewById(R.id.liveForInstructions);
        lifeForProductDetail = findViewById(R.id.liveForProductDetail);
        lifeBtn = findViewById(R.id.live_btn);

        // When the countdown ends, OnCountDownFinish reloads the detail so the page shows the
        // state after the timed offer.
        day_count_down.addOnCountDownFinishListener(this);

        initBanner();
        initNest();
        initCartNum();
        initWx();
        initCartView();
        initEventBus();
        initStoreProductSpecView();

        piningListView = findViewById(R.id.piningListView);
        mPinForProductDetail = findViewById(R.id.pinForProductDetail);
        mPinBottomView = findViewById(R.id.pinBottomView);

        initPinView();
    }

    /**
     * Both listeners send logged-out users to the login screen before any pin dialog or request,
     * because joining or opening a group needs an account.
     */
    private void initPinView() {

        // Tapping one group goes to the join confirmation. The "all" entry first lists every
        // joinable group, and choosing one there leads to the same confirmation.
        piningListView.setPiningListViewListener(new PiningListView.PiningListViewListener() {
            @Override
            public void onGotoPin(PinMainVOListBean piningListBean) {
                //跳转至拼单详情
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(ActProductDetail.this);
                    return;
                }
                showJoinPinConfirmDialog(piningListBean);
            }

            @Override
            public void onShowAllListDialog(List<PinMainVOListBean> piningListBeans) {
                //显示全部可拼团的列表
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(ActProductDetail.this);
                    return;
                }
                showAllPinListDialog(piningListBeans);
            }
        });

        mPinBottomView.setPinBottomViewListener(new PinBottomView.PinBottomViewListener() {
            @Override
            public void onClickType(int clickType) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(ActProductDetail.this);
                    return;
                }
                // Values follow the bottom bar's buttons: 2 buys alone, 1 opens a new group, 0
                // shares. Both buy paths clear pinMainId so the later settlement does not join an
                // existing group. They then request the spec with buyType as a string, and the
                // spec reply opens the picker.
                switch (clickType) {
                    case 2://单购
                        //设置单独购买逻辑
                        buyType = BUYTYPE_SINGLE;
                        pinMainId = "";
                        // False marks a fresh pick for this page's SKU; the picker passes this
                        // flag on to addCartMarket, and onReCheckSpec sets it true for re-choosing
                        // a cart line's spec.
                        storeProductSpecView.setReSelect(false);
                        getProductSpec(shoSkuId, buyType + "");
                        break;

                    case 1:
                        //开团购
                        buyType = BUYTYPE_PIN;//默认开团id
                        pinMainId = "";
                        storeProductSpecView.setReSelect(false);
                        getProductSpec(shoSkuId, buyType + "");
                        break;
                    case 0:
                        //分享赚
                        shareEarn();
                        break;
                }
            }
        });
    }

    /**
     * The list dialog's close callback does nothing; only picking a group continues, into the join
     * confirmation.
     */
    private void showAllPinListDialog(List<PinMainVOListBean> piningListBeans) {
        PinListDialog mPinListDialog = PinListDialog.newInstance(piningListBeans);
        mPinListDialog.setPinListDialogListener(new PinListDialog.PinListDialogListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onGoToPin(int pos, PinMainVOListBean pinMainVOListBean) {
                showJoinPinConfirmDialog(pinMainVOListBean);
            }
        });
        mPinListDialog.show(getSupportFragmentManager());
    }

    /**
     * On confirm, switches to pin mode and stores the group id, which remotePinSettleteData later
     * attaches to the settlement so the order joins that group.
     */
    private void showJoinPinConfirmDialog(PinMainVOListBean pinListBean) {
        JoinPinConfirmDialog mJoinPinConfirmDialog = JoinPinConfirmDialog.newInstance(pinListBean);
        mJoinPinConfirmDialog.setJoinPinConfirmDialogListener(new JoinPinConfirmDialog.JoinPinConfirmDialogListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onJoinPin() {
                buyType = BUYTYPE_PIN;
                storeProductSpecView.setReSelect(false);
                pinMainId = pinListBean.id;
                getProductSpec(shoSkuId, buyType + "");
            }
        });
        mJoinPinConfirmDialog.show(getSupportFragmentManager());
    }

    /**
     * The cart count listener is removed again in onDestroy. The LiveEventBus observer is bound to
     * this activity's lifecycle and calls initData for each posted value.
     */
    private void initEventBus() {
        NotifyCartNumHelp.instance().addOnCartNumChangeListener(this);
        LiveEventBus.get("product_tag_share", Boolean.class).observe(this, shareFlag -> initData());
    }

    /**
     * Connects the spec picker's confirm action to either a pin settlement or a cart add,
     * depending on buyType when the user confirms.
     */
    private void initStoreProductSpecView() {
        storeProductSpecView = findViewById(R.id.product_spec_view);
        storeProductSpecView.setCallback(new StoreProductSpecView.Callback() {
            @Override
            public void addShopCar(String shopSkuId, int number, String optionIds) {
                // In pin mode nothing goes into the cart. A pin settlement is requested with
                // buyType and shopId instead, and its reply leads to order confirmation in
                // remotePinSettleteData.
                if (buyType == BUYTYPE_PIN) {
                    if (ety == null) {
                        return;
                    }
                    List<SettleDataBean> productSpecs = new ArrayList<>();
                    List<ProductSpecGroup> propertyList = ety.getPropertyList();
                    for (int i = 0; i < propertyList.size(); i++) {
                        List<ProductSpec> data = propertyList.get(i).getOptionsList();//当前组数据
                        for (int j = 0; j < data.size(); j++) {
                        }

                    }

                    present.settlementPin(new SettlementRqBean(buyType + "",shopId,productSpecs));
                } else {
                    // The picker's reselect flag tells the presenter whether this add replaces a
                    // cart line's spec (set true by onReCheckSpec) or is a new pick.
                    present.addCartMarket(shopId, shopSkuId, number, optionIds, storeProductSpecView.isReSelect());//加入购物车
                }
            }

            @Override
            public void onToast(String msg) {
                CustomToast.show(ActProductDetail.this, msg, Toast.LENGTH_LONG);
            }

            @Override
            public void onSpecPinRes(SettlementRqBean settlementRqBean) {
                present.settlementPin(settlementRqBean);
            }
        });
    }

    /**
     * Makes the toolbar background tall enough to sit under the status bar. For example, a 24 px
     * status bar on a 3x screen gives 24 + 44 × 3 = 156 px.
     */
    private void initStatusBar() {
        tbBg = findViewById(R.id.tb_bg);
        tbBg.getLayoutParams().height = StatusBar.getStatusBarHeight(this) + DpSpUtils.dip2px(this, 44);
    }

    private IWXAPI msgApi;

    /**
     * The created API object is kept in msgApi and handed to WxShareHelp.share when a share reply
     * arrives.
     */
    private void initWx() {
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Maps the bottom cart panel's actions to presenter cart calls. Each call sets refreshProduct
     * first, and the cart update reply then decides whether to reload the cart or the whole
     * detail.
     */
    private void initCartView() {
        cartView.setCallback(new StoreBottomCartView.Callback() {
            @Override
            public void onSelectAll(boolean all) {
                refreshProduct = false;
                // Scope 3 targets the whole shop with no SKU. The last argument is 0 when all is
                // true and 1 otherwise.
                present.selectedCartMarket(3, shopId, null, null, all ? 0 : 1);
            }

            @Override
            public void onInvalidClear() {
                showCartActionDialog("是否清空失效商品？", isConfirm -> {
                    refreshProduct = true;
                    // Request list 1 holds the invalid lines and list 2 the valid ones, matching
                    // the two clear dialogs.
                    present.deleteCartMarket(cartBean.getRequestList(1));
                });
            }

            @Override
            public void onValidClear() {
                showCartActionDialog("是否清空购物车？", isConfirm -> {
                    refreshProduct = true;
                    present.deleteCartMarket(cartBean.getRequestList(2));
                });
            }

            @Override
            public void onReCheckSpec(ProductData productData) {
                // Marks the picker as re-choosing an existing cart line, then loads that line's
                // spec with an empty buy type.
                storeProductSpecView.setReSelect(true);
                getProductSpec(productData.getShopSkuId(), "");
            }
        });
        cartView.setOnActionListener((view, actionType, productData, position) -> {
            // Action types are 0 toggle selection, 1 add one, 2 remove one, and 3 delete the whole
            // line.
            switch (actionType) {
                case 0: //单选
                    refreshProduct = false;
                    // Scope 2 targets one SKU line. The last argument is 1 when the line is
                    // currently selected and 0 otherwise.
                    present.selectedCartMarket(2, productData.getShopId(), productData.getShopSkuId(), productData.getPropertyList(), productData.isSelected() ? 1 : 0);
                    break;
                case 1:
                    // When the count already equals the VIP purchasable number, the extra unit is
                    // still added but the toast warns it is billed at the original price.
                    if (productData.getNumber() == productData.getVipCanBuyNumber()) {
                        showToast("已超限购，将按原价购买");
                    }
                    refreshProduct = false;
                    present.addCartMarket(productData.getShopId(), productData.getShopSkuId(), 1, productData.getOptionIds(), false);
                    AddCartAnim.addCart(this, view, ivCart);
                    break;
                case 2:
                    refreshProduct = false;
                    // A count of 1 asks for confirmation first, because subtracting one more
                    // removes the line from the cart.
                    if (productData.getNumber() == 1) {
                        showCartActionDialog("是否从购物车删除？", isConfirm -> present.addCartMarket(productData.getShopId(), productData.getShopSkuId(), -1, productData.getOptionIds(), false));
                    } else {
                        present.addCartMarket(productData.getShopId(), productData.getShopSkuId(), -1, productData.getOptionIds(), false);
                    }
                    break;
                case 3:
                    // A full reload is flagged only when the deleted line is the SKU shown on this
                    // page.
                    refreshProduct = TextUtils.equals(shoSkuId, productData.getShopSkuId());
                    showCartActionDialog("是否从购物车删除？", isConfirm -> present.deleteCartMarket(shopId, productData.getShopSkuId(), productData.getOptionIds()));
                    break;
            }
        });
    }

    /**
     * Every confirmation uses the same dialog instance with a fixed title; the callback runs only
     * on confirm.
     */
    private void showCartActionDialog(String title, CartActionDialog.Callback sure) {
        if (cartActionDialog == null) {
            cartActionDialog = new CartActionDialog(this);
        }
        cartActionDialog.show("提示", title, sure);
    }

    /**
     * Fades the toolbar in while scrolling over the banner, and shows a pinned copy of the price
     * and cart layout once the inline copy reaches the toolbar.
     */
    private void initNest() {
        ImageView tb_back = findViewById(R.id.tb_back);
        TextView tbTitle = findViewById(R.id.tb_title);
        nestedScrollView = findViewById(R.id.nested_scrollView);
        img_container = findViewById(R.id.d_container);
        nestedScrollView.setCallbacks(new YNestedScrollView.Callback() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                int fixed_h = include_layout_fixed.getTop();
                // Fade distance is half the banner's bottom. With a banner bottom of 800 px,
                // banner_h is 400, so scrolling 100 px gives alpha 0.25 and anything past 400 px
                // is fully opaque with the dark back icon.
                int banner_h = mBanner.getBottom() / 2;
                if (t <= banner_h) {
                    float f = ((float) t) / (float) (banner_h);
                    tbBg.setAlpha(f);
                    tbTitle.setAlpha(f);
                } else {
                    tb_back.setImageResource(R.drawable.img_tool_bar_detail_back);
                    tbBg.setAlpha(1f);
                    tbTitle.setAlpha(1f);
                }
                // With the fixed layout's top at 900 px and the toolbar bottom at 156 px, the
                // pinned copy appears from a scroll of 744 px. The pinned copy hides its sales
                // text, and the inline copy shows it again when scrolled back.
                if (t >= fixed_h - tbBg.getBottom()) {
                    include_layout_top.findViewById(R.id.product_sales).setVisibility(View.GONE);
                    setVisibility(R.id.include_layout_top, View.VISIBLE);
                } else {
                    include_layout_top.findViewById(R.id.product_sales).setVisibility(View.VISIBLE);
                    setVisibility(R.id.include_layout_top, View.GONE);
                }
            }
        });
    }

    /**
     * The adapter starts with no pictures; the detail reply fills it later through
     * mBanner.setDatas.
     */
    private void initBanner() {
        mBanner = findViewById(R.id.d_banner);
        bannerAdapter = new ImageAdapter2(this, null);
        mBanner.addBannerLifecycleObserver(this);
        mBanner.setAdapter(bannerAdapter);
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page index is zero-based, so index 2 of 5 real pictures shows "3/5".
                setText(R.id.d_indicator_tv, (i + 1) + "/" + bannerAdapter.getRealCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * The buy type string is empty for plain cart adds and reselects, and "1" or "2" from the pin
     * bottom bar or join dialog.
     */
    private void getProductSpec(String shopSkuId, String buyType) {
        present.getProductSpec(shopSkuId, buyType, false, present.getPresenterListener());
    }

    @Override
    public void onRemoteDataCallBack(int callBackType, Object data) {
        // The life activity button gets every reply first, so it can handle the replies to
        // requests it made itself in toLifeGet.
        if (lifeBtn != null) {
            lifeBtn.onRemoteDataCallBack(callBackType, data);
        }
        // The identity reply only tells the pin bottom bar whether the user is a VIP group leader.
        if (callBackType == 5) {// 查询是否是团长
            if (data != null) {
                IdentifyBean identifyBean = (IdentifyBean) data;
                mPinBottomView.isVipGroupLeader(identifyBean.isVipGroupLeader);
            }
        } else if (callBackType == 4) {// 商品详情
            // Product detail reply. Each time it arrives, it rebuilds the whole page from
            // detailData and then requests the cart.
            ObjectEty<DetailEty2> ety = (ObjectEty<DetailEty2>) data;
            detailData = ety.getData();
            if (detailData == null) {
                return;
            }
            // A shop status of 2, or a non-life SKU with skuStatus 1, closes the page with a toast
            // instead of showing it.
            if (detailData.getShopStatus() == 2 || (!detailData.isLifeSku() && detailData.getSkuStatus() == 1)) {
                CustomToast.showToast(this, "商品已失效，无法查看");
                finish();
                return;
            }

            setText(R.id.tvShopStatus, detailData.getStopBusinessMsg());
            // The same isShowStop flag also disables every cart button in setIncludeLayoutData.
            setVisibility(R.id.llShopStatus, detailData.getIsShowStop() == 1 ? View.VISIBLE : View.GONE);

            // A pin activity replaces the normal cart bar with the group list, pin header and pin
            // bottom bar. setLifeData, which runs later, can still hide the bottom bars for life
            // SKUs.
            if (isPinActAvailable()) {
                //走拼单逻辑
                PinActVoBean pinActVoBean = detailData.pinActVo;

                mRemaining = pinActVoBean.getRemaining();
                mPinPrice = pinActVoBean.getPinPrice();

                normalBottomView.setVisibility(View.GONE);
                piningListView.setVisibility(View.VISIBLE);

                // Each group entry gets the shop status before the list is bound, so every row can
                // reflect it.
                for (int i = 0; i < pinActVoBean.pinMainVOList.size(); i++) {
                    pinActVoBean.pinMainVOList.get(i).shopStatus = detailData.getShopStatus();
                }
                piningListView.setData(pinActVoBean.pinMainVOList, detailData.getShopStatus());

                mPinForProductDetail.setVisibility(View.VISIBLE);
                mPinForProductDetail.setData(0, pinActVoBean.remaining, false, pinActVoBean.countdownTime, mLifecycle);
                mPinBottomView.setVisibility(View.VISIBLE);
                mPinBottomView.setData(pinActVoBean.sharePrice, pinActVoBean.singlePrice, pinActVoBean.pinPrice, detailData.getShopStatus());
            } else {
                //走普通商品逻辑
                piningListView.setVisibility(View.GONE);
                mPinForProductDetail.setVisibility(View.GONE);
                mPinBottomView.setVisibility(View.GONE);
                normalBottomView.setVisibility(View.VISIBLE);
            }

            //轮播图
            List<String> picUrls = detailData.getPicUrlList();
            // The first picture becomes the share image, and the indicator resets to "1/n" for the
            // new picture set.
            if (picUrls != null && !picUrls.isEmpty()) {
                shareProductImg = picUrls.get(0);
                mBanner.setDatas(picUrls);
                setText(R.id.d_indicator_tv, "1/" + picUrls.size());
            }
            shopId = detailData.getShopId();
            shoSkuId = detailData.getSkuId();
            currentPrice = detailData.getCurrentPrice();//当前价
            // For a life SKU with a running activity, the crossed-out price is the pre-activity
            // retail price instead of the plain original price.
            if (detailData.isLifeSku() && detailData.getLifeCircleSkuVo().isActivityStart()) {
                originalPrice = detailData.getTagOriginalPrice();//活动之前的零售价
            } else {
                originalPrice = detailData.getOriginalPrice();//原价
            }
            //标签
            List<TagBaseData> tagDatas = detailData.getTags();
            // Without a pin activity, only the first tag of type 4 is removed from the list before
            // the tags are drawn.
            if (detailData.pinActVo == null){
                TagBaseData tagOne = null;
                for (TagBaseData tagBaseData : tagDatas){
                    if (tagBaseData.getTagType() == 4){
                        tagOne = tagBaseData;
                        break;
                    }
                }
                if (tagOne != null){
                    tagDatas.remove(tagOne);
                }
            }


            //倒计时
            if (detailData.getSpecialType() == 0 && detailData.getCountDownTimeMillis() > 2) {
                day_count_down.setVisibility(View.VISIBLE);
                day_count_down.start(detailData.getCountDownTimeMillis() * 1000, mLifecycle);
            } else {
                day_count_down.setVisibility(View.GONE);
            }
            //设置活动数据
            setLifeData();
            product_tag.addTag(tagDatas, detailData.getCurrentPriceFee(),detailData.getRetailPrice(), false);
            // The tag area and its background are hidden when addTag produced no child views.
            if (product_tag.getChildCount() == 0) {
                setVisibility(R.id.product_tag, View.GONE);
                setVisibility(R.id.bg_coupons, View.GONE);
            } else {
                setVisibility(R.id.product_tag, View.VISIBLE);
                setVisibility(R.id.bg_coupons, View.VISIBLE);
            }
            //团长
            LeaderEty leaderEty = CacheHelp.instance().getLeaderData();
            // Leaders see the share-to-earn button when showShareMoney allows it, and a leader
            // without an id hides it. When no leader data is cached, the button's visibility is
            // left as it was.
            if (leaderEty != null) {
                if (!TextUtils.isEmpty(leaderEty.getLeaderId())) {
                    if (showShareMoney()) {
                        btnShare.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnShare.setVisibility(View.GONE);
                }
                detailData.getCurrentPriceFee();
            }

            setText(R.id.product_name, detailData.getSkuName());
            setText(R.id.tb_title, detailData.getSkuName());
            String specStr;
            // The storage method, when present, is appended to the spec after a full-width comma.
            if (TextUtils.isEmpty(detailData.getStorageMethod())) {
                specStr = String.format(getString(R.string.detail_spec), detailData.getSpec());
            } else {
                specStr = String.format(getString(R.string.detail_spec), detailData.getSpec() + "，" + detailData.getStorageMethod());
            }
            String timeStr;
            if (detailData.isLifeSku()) {//生活商品文案
                setVisibility(R.id.product_spec, View.GONE);
                timeStr = getString(R.string.detail_deliver_time2);
            } else {//普通商品
                timeStr = String.format(getString(R.string.detail_deliver_time), detailData.getDeliverTime());
            }
            // Delivery time is hidden for pick-up-only products (deliveryWay 1).
            setVisibility(R.id.product_time, detailData.getDeliveryWay() == 1 ? View.GONE : View.VISIBLE);
            setText(R.id.product_time, Html.fromHtml(timeStr));
            setText(R.id.product_spec, Html.fromHtml(specStr));
            setText(R.id.shop_name, detailData.getShopShort());
            GlideUtil.loadRounded(this, getView(R.id.shop_logo), CacheHelp.instance().getOssDomain() + detailData.getShopLogoOld(), 4);
            int deliveryWay = detailData.getDeliveryWay();//配送方式 1:商家自提
            long deliveryFee = detailData.getDeliveryFee();
            // The distance prefix reads pick-up only for deliveryWay 1, free delivery when the fee
            // is 0, and deliverable otherwise.
            if (deliveryWay == 1) {
                setText(R.id.tv_distance, "仅自提丨" + detailData.getDistance());
            } else {
                if (deliveryFee == 0) {
                    setText(R.id.tv_distance, "免配送费丨" + detailData.getDistance());
                } else {
                    setText(R.id.tv_distance, "可配送丨" + detailData.getDistance());
                }
            }
            //价格与购物车
            setIncludeLayoutData(include_layout_fixed);
            setIncludeLayoutData(include_layout_top);
            //详述
            setVisibility(R.id.product_describe, TextUtils.isEmpty(detailData.getProductBrief()) ? View.GONE : View.VISIBLE);
            setText(R.id.product_describe, detailData.getProductBrief());
            //详情图片
            img_container.removeAllViews();
            List<String> details = detailData.getProductDetailUrl();
            // With no detail list, a placeholder image is added, and a new list still receives the
            // display image. In both cases the display image goes last.
            if (details == null) {
                details = new ArrayList<>();
                addDetailImg(null, R.drawable.img_empty_product_detail);
            }
            details.add(detailData.getImageDisplayUrl());
            for (String urlName : details) {
                addDetailImg(urlName, 0);
            }
            //购物车数量更新
            if (CacheHelp.instance().isLogin()) {
                present.getCartListMarketWithoutCoupon(shopId, true);
            } else {
                setBottomCart(null);
            }
        } else if (callBackType == 209) {//分享url信息
            // Share info reply. It combines the leader's share code with the current shop and SKU
            // into a WeChat mini-program link.
            ObjectEty<WxShareEty> objectEty = (ObjectEty) data;
            WxShareEty objData = objectEty.getData();
            if (objData == null) {
                return;
            }
            if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(shoSkuId)) {
                CustomToast.show(this, "分享参数错误", 2);
                return;
            }
            // Without a leader share code nothing is shared; only special-type items whose skuType
            // is not 3 show an error.
            if (TextUtils.isEmpty(objData.getLeaderShareCode())) {
                if (detailData.getSpecialType() > 0 && detailData.getSkuType() != 3) {
                    CustomToast.show(this, "分享参数错误", 2);
                }
                return;
            }
            WxShareHelp shareHelp = new WxShareHelp();
            // The result looks like shop/pages/goodsDetails/index?shopId=S1&shopSkuId=K9&type=app,
            // plus shareCode and leaderVipId when hasCommission is true.
            Uri.Builder builder = Uri.parse("shop/pages/goodsDetails/index").buildUpon();
            builder.appendQueryParameter("shopId", shopId);
            builder.appendQueryParameter("shopSkuId", shoSkuId);
            builder.appendQueryParameter("type", "app");
            if (hasCommission()) {
                builder.appendQueryParameter("shareCode", objData.getLeaderShareCode());
                builder.appendQueryParameter("leaderVipId", objData.getLeaderVipId());
            }
            String wxUrl = builder.toString();
            String title = "";
            // Pin products use the pin-price title format; others use the price followed by the
            // name, for example "¥9.90" plus the SKU name.
            if (isPinActAvailable()) {
                title = String.format("【拼单价 ¥%s】%s", mPinPrice, objData.getShareTitle());
            } else {
                title = "¥" + currentPrice + detailData.getSkuName();
            }
            shareHelp.share(this, UrlUtil.getConverImageUrl(objData.getSharePicUrl()), wxUrl, title, "", msgApi);
        } else if (callBackType == 101) {//重新更新购物车
            // Cart update reply. Types 2 and 3 only reload the cart list, and any other type
            // reloads the whole detail. In both cases the picker closes and the add status resets.
            int type = (int) data;
            if (type != 2 && type != 3) {
                present.getProductDetail(shopId, productId, productType, null);
            } else {
                present.getCartListMarketWithoutCoupon(shopId, true);
            }
            storeProductSpecView.close();
            present.setAddProductStatus(false);
            refreshProduct = false;
        } else if (callBackType == 103) {
            present.getProductDetail(shopId, productId, productType, null);
        } else if (callBackType == 102) {
            // Cart list reply. The first shop entry drives the bottom bar, and an empty or missing
            // list shows an empty cart.
            if (data != null) {
                ListEty<MultiCartBean> ety = (ListEty) data;
                if (ety.getData() != null && !ety.getData().isEmpty()) {
                    setBottomCart(ety.getData().get(0));
                } else {
                    setBottomCart(null);
                }
            } else {
                setBottomCart(null);
            }
        } else if (callBackType == 207) {
            // Settlement reply. Without data, it only refreshes the cart for logged-in users.
            if (data == null) {
                if (CacheHelp.instance().isLogin()) {
                    present.getCartListMarketWithoutCoupon(shopId, true);
                }
                return;
            }
            ObjectEty<SettlementEty> ety = (ObjectEty) data;
            SettlementEty objData = ety.getData();
            if (objData == null) {
                CustomToast.show(this, "结算错误", 2);
                return;
            }
            // Needs cartBean to be loaded, because the settlement carries that cart's mart id.
            objData.setMartId(cartBean.getMartId());
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", objData);
            // Delivery-supported settlements go straight to order confirmation. Otherwise the
            // address page opens first, but only when no saved address id exists.
            if (objData.getSupportDelivery() == 1) {
                startActivity(ActOrderAffirm.class, bundle);
            } else {
                //添加配送费选地址
                if (TextUtils.isEmpty(CacheHelp.instance().getAddress().getId())) {
                    startActivity(ActOrderAddress.class, bundle);
                } else {
                    startActivity(ActOrderAffirm.class, bundle);
                }
            }
        } else if (2007 == callBackType) {
            //拼单正常流程
            remotePinSettleteData(callBackType,data);
        } else if (callBackType == 7 || callBackType == 701) {
            getProductDataCallBack(callBackType, data);
        } else if (callBackType == 5010024) {
            storeProductSpecView.close();
            onRefreshData();
        } else if (callBackType == 217) {
            MergeSettlementResponse response = (MergeSettlementResponse) data;
            if (response == null) {
                return;
            }
            List<MergeSettlementResponse.ShopData> data1 = response.getMergeShopVoList();
            if (data1 == null) {
                return;
            }
            allPickUp = true;
            boolean hintFlag = false;
            for (MergeSettlementResponse.ShopData shopData : data1) {
                int refuseType = shopData.getRefuseType();
                addImage(shopData);
                if (refuseType == 1 || refuseType == 2 || refuseType == 3) {
                    hintFlag = true;
                }
                if (shopData.getPickUpFlag() == 0 && shopData.getSupportDelivery() == 1) {
                    continue;
                }
                allPickUp = false;
            }

            if (hintFlag) {
                CartSettleHintDialog hintDialog = CartSettleHintDialog.newInstance(response);
                // Dialog choice 2 opens the store with request code 1025, 3 opens the store
                // plainly, and 0 continues settling despite the hint.
                hintDialog.addOnClickListener((type, shopId) -> {
                    if (type == 2) {
                        StoreHomeActivity.toStoreHomeActivity(this, shopId, "", "", 1025);
                    } else if (type == 3) {
                        StoreHomeActivity.toStoreHomeActivity(this, shopId, "", "");
                    } else if (type == 0) {
                        settleHasAddress(response);
                    }
                });
                hintDialog.show(getSupportFragmentManager());
            } else {
                settleHasAddress(response);
            }
        }
    }

    /**
     * A life SKU allows share-to-earn only when its skuType is not 3 and its activity has not
     * started; any other product allows it only when it has no pin activity.
     */
    private boolean showShareMoney(){
        if (detailData.isLifeSku()) {
            return detailData.getSkuType() != 3 && !detailData.getLifeCircleSkuVo().isActivityStart();
        }
        return !isPinActAvailable();
    }


    /**
     * Skips address selection when every shop qualified for allPickUp, or when a saved address id
     * exists.
     */
    private void settleHasAddress(MergeSettlementResponse response) {
        if (allPickUp || !TextUtils.isEmpty(CacheHelp.instance().getAddress().getId())) {
            MergeOrderAffirmActivity.toMergeOrderAffirm(ActProductDetail.this, response);
        } else {
            MergeChooseAddressActivity.toChooseAddress(ActProductDetail.this, response, MergeChooseAddressActivity.FROM_TO_SETTLE);
        }
    }

    /**
     * For refuse types 1 and 2, attaches the currently selected valid cart lines and the shop's
     * short name, so the hint dialog can list the affected items. It does nothing before the cart
     * has loaded.
     */
    private void addImage(MergeSettlementResponse.ShopData shopData) {
        if (cartBean == null) {
            return;
        }
        if (shopData.getRefuseType() == 1 || shopData.getRefuseType() == 2) {
            List<ProductData> mergeSkuVoList = new ArrayList<>();
            for (ProductData productData : cartBean.getValidList()) {
                if (productData.isSelected()) {
                    mergeSkuVoList.add(productData);
                }
            }
            shopData.setMergeSkuVoList(mergeSkuVoList);
            shopData.setShopShort(cartBean.getShopShort());
        }
    }

    /**
     * Commission parameters go into every non-life share link. For life SKUs they go in only when
     * skuType is not 3 and the activity has not started.
     */
    private boolean hasCommission() {
        return !detailData.isLifeSku() || (detailData.getSkuType() != 3 && !detailData.getLifeCircleSkuVo().isActivityStart());
    }

    /**
     * Turns a spec reply into the picker's data, capping the purchasable count by stock and limit
     * minus what is already in the cart.
     */
    private void getProductDataCallBack(int callBackType, Object data) {
        if (data != null) {
            //由用户点击规格引起
            ety = (ProductSpecResponse) data;
            // The raw limit is kept through setVipCanBuyNum before the count below is reduced.
            ety.setVipCanBuyNum(ety.getVipCanBuyNumber());
            // With stock 10 and cart 4, no limit (-1) gives 6. A limit of 12 above stock also
            // gives 10 − 4 = 6. A limit of 3 with cart 1 gives 2.
            if (ety.getVipCanBuyNumber() == -1) {// 没有限购
                ety.setVipCanBuyNumber(detailData.getStockNumber() - cartNumber);
            } else if (ety.getVipCanBuyNumber() > detailData.getStockNumber()) {// 用户可买的数量超过库存
                ety.setVipCanBuyNumber(detailData.getStockNumber() - cartNumber);
            } else {
                ety.setVipCanBuyNumber(ety.getVipCanBuyNumber() - cartNumber);
            }
            // The product type is passed only for pin products and is 0 otherwise.
            ety.productType = isPinActAvailable() ? productType : 0;//拼单会用到
            ety.buyType = buyType;

            storeProductSpecView.setShopId(shopId);
            ety.shopSkuId = shoSkuId;
            // setData's boolean result decides whether the picker is toggled open.
            if (storeProductSpecView.setData(ety)) {
                storeProductSpecView.toogle();
            }
        }
    }

    /**
     * True exactly when a detail has loaded and it carries a pin activity.
     */
    private boolean isPinActAvailable(){
        //拼单活动是否开启
        if (detailData==null){
            return false;
        }
        return detailData.pinActVo != null ? true : false;
    }

    /**
     * Pin settlement reply. It closes the picker, attaches the joined group id when there is one,
     * marks the order as type 4 and opens order confirmation.
     */
    private void remotePinSettleteData(int callBackType, Object data){
        if (data == null){
            return;
        }
        ObjectEty<SettlementEty> ety = (ObjectEty) data;
        SettlementEty objData = ety.getData();
        if (objData == null) {
            CustomToast.show(this, "结算错误", 2);
            return;
        }

        if (storeProductSpecView != null){
            storeProductSpecView.close();
        }
        if (!TextUtils.isEmpty(pinMainId)){
            objData.setPinMainId(pinMainId);
        }
        objData.setOrderType(4);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", objData);
        startActivity(ActOrderAffirm.class, bundle);
    }

    /**
     * Switches the page between life SKU and ordinary layouts. For life SKUs it can override the
     * bottom bar chosen earlier in the detail reply.
     */
    private void setLifeData() {
        if (detailData.isLifeSku()) {
            showAddCart = false;
            lifeForInstructions.setVisibility(View.VISIBLE);
            lifeForProductDetail.setVisibility(View.VISIBLE);
            LifeProductDetailData lifeProductDetailData = detailData.getLifeCircleSkuVo();
            // Before the activity starts, the retail price is shown instead of the activity price.
            if (!lifeProductDetailData.isActivityStart()) {
                currentPrice = detailData.getFormatPrice(detailData.getRetailPrice());
            }
            // A started activity or skuType 3 replaces the cart and pin bars with the life
            // activity button. Otherwise the normal cart bar returns and the share-to-earn button
            // is hidden.
            if (detailData.getSkuType() == 3 || lifeProductDetailData.isActivityStart()) {
                normalBottomView.setVisibility(View.GONE);
                mPinBottomView.setVisibility(View.GONE);
                setVisibility(R.id.live_btn_bg, View.VISIBLE);
                lifeBtn.setVisibility(View.VISIBLE);
                setVisibility(R.id.btn_share_life, View.VISIBLE);
            } else {
                showAddCart = true;
                lifeBtn.setVisibility(View.GONE);
                setVisibility(R.id.btn_share_life, View.GONE);
                setVisibility(R.id.live_btn_bg, View.GONE);
                normalBottomView.setVisibility(View.VISIBLE);
                mPinBottomView.setVisibility(View.GONE);
                btnShare.setVisibility(View.GONE);
            }

            //数据设置
            List<LifeProductDetailData.Data> list = lifeProductDetailData.getTemplateList();
            lifeForInstructions.setRemark(false, detailData.getSkuName(), detailData.getTagOriginalPrice(), lifeProductDetailData.getRemark(), list);
            lifeForProductDetail.setData(lifeProductDetailData.getActivityType(), lifeProductDetailData.getRemaining(), lifeProductDetailData.isActivityStart(), lifeProductDetailData.getCountDownTimeMillis(), mLifecycle);
            List<String> images = detailData.getPicUrlList();
            String headImg = "";
            // The life button receives the first picture, or an empty string when there are no
            // pictures.
            if (images == null || images.isEmpty()) {
            } else {
                headImg = images.get(0);
            }

            lifeBtn.setData(lifeProductDetailData.getActivityType(), lifeProductDetailData.isActivityStart(), headImg);
        } else {
            // Ordinary products always allow cart controls; the life views are destroyed or hidden
            // in case an earlier reply showed them.
            showAddCart = true;
            lifeForProductDetail.destroy();
            lifeForInstructions.setVisibility(View.GONE);
            lifeForProductDetail.setVisibility(View.GONE);
            lifeBtn.setVisibility(View.GONE);
            setVisibility(R.id.btn_share_life, View.GONE);
            setVisibility(R.id.live_btn_bg, View.GONE);
        }
    }

    /**
     * Fills one price layout (inline or pinned) and also sets cartNumber and the share button's
     * enabled state, so both calls must follow setLifeData.
     */
    private void setIncludeLayoutData(View layout_fixed) {
        PriceTextView product_price = layout_fixed.findViewById(R.id.product_price);
        TextView product_original_price = layout_fixed.findViewById(R.id.product_original_price);
        TextView product_sales = layout_fixed.findViewById(R.id.product_sales);
        TextView product_num = layout_fixed.findViewById(R.id.product_num);
        TextView product_btn = layout_fixed.findViewById(R.id.product_btn);
        ImageView product_add = layout_fixed.findViewById(R.id.product_add);
        ImageView product_sub = layout_fixed.findViewById(R.id.product_sub);
        Group groupCart = layout_fixed.findViewById(R.id.product_btn_group);
        cartNumber = detailData.getCartNumber();
        // Pin products hide the add button; the plus/minus group keeps whatever visibility it had.
        if (isPinActAvailable()) {
            product_btn.setVisibility(View.GONE);
        } else {
            //判断是否显示加减购物车
            if (showAddCart) {
                //是否在购物车中
                if (cartNumber > 0) {//存在
                    product_btn.setVisibility(View.GONE);
                    groupCart.setVisibility(View.VISIBLE);
                } else {
                    product_btn.setVisibility(View.VISIBLE);
                    groupCart.setVisibility(View.INVISIBLE);
                }
            } else {
                product_btn.setVisibility(View.GONE);
                groupCart.setVisibility(View.GONE);
            }
        }

        // The stop flag disables all three buttons and skips the stock check below.
        if (detailData.getIsShowStop() == 1) {
            //总开关
            product_btn.setEnabled(false);
            product_add.setEnabled(false);
            product_sub.setEnabled(false);
        } else {
            product_btn.setEnabled(true);
            product_add.setEnabled(true);
            product_sub.setEnabled(true);
            //限购
            if (detailData.getSingleNum() > 0) {
                //限购可加购
            } else {
                product_add.setEnabled(true); // 超过自定义的限购价就按原价算
            }

            // Adding is allowed only while the SKU is on sale and stock exceeds the cart quantity.
            // For example, stock 5 with 5 in the cart shows the restocking text and disables
            // adding.
            if (detailData.getSkuStatus() == 0 && detailData.getStockNumber() > cartNumber) {
                product_btn.setText("+加入购物车");
                product_btn.setEnabled(true);
            } else {
                product_btn.setText("补货中");//超出库存
                product_btn.setEnabled(false);
                product_add.setEnabled(false);
            }
        }

        //是否可分享赚
        btnShare.setEnabled(true);
        // Sharing stays enabled only for an open shop (status 1) with stock above 0 and an on-sale
        // SKU.
        if (detailData.getShopStatus() == 1 && detailData.getStockNumber() > 0 && detailData.getSkuStatus() == 0) {
        } else {//下架和商品数量对0不可分享
            btnShare.setEnabled(false);
        }
        product_num.setText(String.valueOf(cartNumber));
        product_sales.setText(detailData.getSalesNumber(2));
        //规格价格
        product_price.setPriceText("¥" + currentPrice, 16);
        product_original_price.setText(originalPrice);
    }

    /**
     * Network images fill the width at their natural height through adjustViewBounds. An empty
     * path shows the given resource as a centred 159 × 192 dp placeholder with vertical margins.
     */
    private void addDetailImg(String imgPath, int imgId) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        if (!TextUtils.isEmpty(imgPath)) {//加载网络图片
            imageView.setLayoutParams(lp);
            // Paths are relative, so the cached OSS domain is put in front of them.
            GlideUtil.load(this, imageView, CacheHelp.instance().getOssDomain() + imgPath);
        } else {//空白占位图
            lp.topMargin = DpSpUtils.dip2px(this, 30);
            lp.bottomMargin = DpSpUtils.dip2px(this, 26);
            lp.width = DpSpUtils.dip2px(this, 159);
            lp.height = DpSpUtils.dip2px(this, 192);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(lp);
            GlideUtil.load(this, imageView, imgId);
        }
        img_container.addView(imageView);
    }


    /**
     * A null cart becomes an empty MultiCartBean, so cartBean is never null after this runs.
     */
    private void setBottomCart(MultiCartBean ety) {
        cartBean = ety;
        if (cartBean == null) {
            cartBean = new MultiCartBean();
        }
        cartView.setCartData(cartBean);
        int invalidNum = getSize(cartBean.getInvalidList());
        int validNum = getSize(cartBean.getValidList());
        boolean checked = cartBean.isSelected();
        cartNum.setText(formatCartNum(cartBean.getAllCardNum()));
        itsvCalculate.setPriceText(String.format("¥%s", cartBean.getAllPrice()), 12);
        tvCartDeliveryTip.setVisibility(TextUtils.isEmpty(cartBean.getShopFreeFeeMsg()) ? View.GONE : View.VISIBLE);
        tvCartDeliveryTip.setText(cartBean.getShopFreeFeeMsg());
        // The cart icon opens the panel only when any line exists, and settling needs at least one
        // valid line.
        ivCart.setEnabled(invalidNum + validNum > 0);
        btnShopSettle.setEnabled(validNum > 0);
        btnShopSettle.setText(cartBean.getNeedMustChooseFlag() ? "未点必选品" : "去结算");
        // No lines closes the panel and shows the empty-cart icon. Only invalid lines hide the
        // count badge but keep the full icon. Valid lines show the badge.
        if ((invalidNum + validNum) == 0) {
            cartView.close();
            cartNum.setVisibility(View.INVISIBLE);
            ivCart.setImageResource(R.drawable.ic_cart_logo_empty);
        } else if (validNum == 0 && invalidNum > 0) {
            cartNum.setVisibility(View.INVISIBLE);
            ivCart.setImageResource(R.drawable.ic_cart_logo);
        } else {
            cartNum.setVisibility(View.VISIBLE);
            ivCart.setImageResource(R.drawable.ic_cart_logo);
        }
    }

    @SuppressWarnings("rawtypes")
    private int getSize(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Caps the badge text: 100 becomes "99+", while 99 stays "99".
     */
    private String formatCartNum(int num) {
        return num > 99 ? "99+" : String.valueOf(num);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tb_back) {
            finish();
        } else if (view.getId() == R.id.btn_shop_settle) {
            toSettlement();
        } else if (view.getId() == R.id.iv_cart) {
            cartView.toogle();
        }
    }

    /**
     * Builds a merge settlement for this one shop from the selected valid cart lines; the reply is
     * handled in the merge settlement branch of onRemoteDataCallBack.
     */
    private void toSettlement() {
        // When a required item has not been chosen, the store page opens with request code 1025
        // instead of settling.
        if (cartBean.getNeedMustChooseFlag()) {
            StoreHomeActivity.toStoreHomeActivity(this, shopId, "", "", 1025);
            return;
        }
        List<MergeSettlementRequest.ShopData> shopDataList = new ArrayList<>();
        List<MergeSettlementRequest.SkuData> changeJson = new ArrayList<>();
        List<ProductData> list = cartBean.getValidList();
        for (ProductData skuVo : list) {
            if (skuVo.isSelected()) {
                MergeSettlementRequest.SkuData skuData = new MergeSettlementRequest.SkuData(skuVo.getShopSkuId(), skuVo.getNumber(), skuVo.getSkuType(), skuVo.getRetailPriceCent3(),
                        skuVo.getPropertyList(), skuVo.getDiscountNumber(), skuVo.getDiscountPriceCent3());
                changeJson.add(skuData);
            }
        }
        // A cart with no selected line stops here with a toast and sends no request.
        if (changeJson.isEmpty()) {
            CustomToast.show(this, "请选择商品", 2);
            return;
        }
        // The coupon relation id is sent as an empty string when the cart has no coupon.
        String vipUserConponRelaId = "";
        if (cartBean.getConponVO() != null) {
            vipUserConponRelaId = cartBean.getConponVO().getVipUserConponRelaId();
        }
        MergeSettlementRequest.ShopData shopData = new MergeSettlementRequest.ShopData(cartBean.getMartId(), cartBean.getShopId(), vipUserConponRelaId, changeJson);
        shopDataList.add(shopData);
        CacheHelp cache = CacheHelp.instance();
        cartView.close();
        present.mergeSettlement(new MergeSettlementRequest(cache.getAddress().getId(), shopDataList));
    }

    private void initCartNum() {

    }

    @Override
    public void onCartNumChange(String shopId, int num, boolean isRunAnim, int type) {
    }

    public void shareMoney(View view) {
        shareEarn();
    }

    /**
     * Requests share info, whose reply builds and sends the WeChat share in onRemoteDataCallBack.
     * It needs a logged-in user and a loaded banner image.
     */
    private void shareEarn() {
        //获取二维码
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }
        if (TextUtils.isEmpty(shareProductImg)) {
            CustomToast.showToast(this, "分享图片错误");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // Pin products also send the pin activity id, so the share info belongs to that activity.
        if (isPinActAvailable()){//是否是拼单商品，是的话，类型值传4 actId值传拼单活动id
            jsonObject.addProperty("sharePosition", 4);//分享位置：1-个人中心小程序码，2-商品详情赚钱按钮，3-好友助力，4-拼单商品分享赚钱按钮,99-海报
            jsonObject.addProperty("actId", detailData.pinActVo.id);
        } else {
            jsonObject.addProperty("sharePosition", 2);//分享位置：1-个人中心小程序码，2-商品详情赚钱按钮，3-好友助力，4-拼单商品分享赚钱按钮,99-海报
        }
        jsonObject.addProperty("shareType", 2);
        jsonObject.addProperty("productPicture", shareProductImg);
        jsonObject.addProperty("productPrice", "¥" + currentPrice);
        present.queryShareInfo(jsonObject);
    }

    /**
     * Products with specs open the picker with an empty buy type. Others add one unit directly.
     */
    public void shopCartAdd(View view) {
        if (detailData.isExistPropertyFlag()) {//存在规格
            storeProductSpecView.setReSelect(false);
            getProductSpec(shoSkuId, "");
        } else {
            if (CacheHelp.instance().isLogin()) {
                AddCartAnim.addCart(this, view, ivCart);
                int limit = detailData.getLimit();
                // A limit of 0 means no limit. With a limit of 2 and 2 already in the cart, the
                // toast warns that this unit is billed at the original price. The toast and
                // animation run only for logged-in users, but the add request is sent either way.
                if (limit != 0 && cartNumber == limit) {//和vip价格对比
                    showToast("已超限购，将按原价购买");//超限购详情展示原价
                }
            }
            present.addCartMarket(shopId, shoSkuId, 1, null, false, null);
        }
    }

    /**
     * Products with specs open the cart panel so the user picks which spec line to reduce; others
     * subtract one unit directly.
     */
    public void shopCartSub(View view) {
        if (detailData.isExistPropertyFlag()) {//存在规格
            cartView.open();
        } else {
            present.addCartMarket(shopId, shoSkuId, -1, null, false);
        }
    }

    @Override
    public void OnCountDownFinish() {
        present.getProductDetail(shopId, productId, productType, this);
    }

    /**
     * Does nothing until a detail has loaded, and shows an error when the shop has no phone
     * number.
     */
    public void toCall(View view) {
        if (detailData != null) {
            String contactTel = detailData.getShopMobile();
            if (TextUtils.isEmpty(contactTel)) {
                CustomToast.show(this, "联系方式错误", 2);
                return;
            }
            AppUtils.callPhone(this, contactTel);
        }
    }

    /**
     * Returns quietly while the shop id is still unknown.
     */
    public void toShopHome(View view) {
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        StoreHomeActivity.toStoreHomeActivity(this, shopId, "", "");
    }

    public void clickNull(View view) {
    }

    /**
     * Needs a loaded life SKU detail; the button's own reply handling runs through the forwarding
     * at the top of onRemoteDataCallBack.
     */
    public void toLifeGet(View view) {
        lifeBtn.lifeOnClick(present, detailData.getLifeCircleSkuVo().getLifeCircleInfoId(), shopId, shoSkuId);
    }

    /**
     * Removes the listener so the NotifyCartNumHelp singleton no longer refers to this finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotifyCartNumHelp.instance().removeOnCartNumChangeListener(this);
    }

    /**
     * Reloads on every resume, so coming back from login, settlement or store pages shows the
     * current cart and product state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefreshData();
        if (CacheHelp.instance().isLogin()) {//已登陆查询优惠券
            queryCoupons();
        } else {
            //未登录检查领取优惠券引导弹窗
            checkLiftGuidCoupon();
        }
    }

    /**
     * The identity query runs only for logged-in users; the detail request always runs and passes
     * this activity as its listener.
     */
    private void onRefreshData() {
        if (CacheHelp.instance().isLogin()) {
            present.getMyIdentify();
        }
        present.getProductDetail(shopId, productId, productType, this);
    }

    /**
     * Failures are ignored; a successful reply goes to showNewCouponDialog, which decides whether
     * anything is shown.
     */
    private void queryCoupons() {
        playPresenter.getPlatCoupon(new IPlayListener.IPlayPlatformCoupon() {
            @Override
            public void onSuccess(PlatformCouponBean data) {
                showNewCouponDialog(data);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

    }

    /**
     * Shows nothing for a null reply or an empty coupon list. showAllowingStateLoss lets the
     * dialog appear even if the reply arrives after the state is saved.
     */
    private void showNewCouponDialog(PlatformCouponBean pCouponBean) {
        if (pCouponBean == null) {
            return;
        }
        if (pCouponBean.getCouponList() == null || pCouponBean.getCouponList().size() == 0) {
            return;
        }
        NewcomersCouponDialog mTopDialog = NewcomersCouponDialog.newInstance(pCouponBean);
        mTopDialog.addOnClickListener(view -> {
        });
        mTopDialog.showAllowingStateLoss(getSupportFragmentManager());
    }

    /**
     * Builds a coupon request body; the city id is included only when both location permissions
     * are granted, since PermissionUtils.isGranted checks every permission it is given.
     */
    private JSONObject createReeiveCouponEty(int couponModule) {
        JSONObject jsonObject = new JSONObject();
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            jsonObject.put("cityId", PinPlayConstant.PLAY_CITY_ID);
        }
        jsonObject.put("couponModule", couponModule);
        return jsonObject;
    }

    /**
     * Any non-null active plan shows the guide dialog in its non-play mode; failures are ignored.
     */
    private void checkLiftGuidCoupon() {
        playPresenter.getActivePlan(1, new IPlayListener.IPlayGetActivePlan() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    return;
                }
                showGuideCouponDialog(false);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Uses a separate cached flag for each mode and sets it after showing, so each guide dialog
     * appears at most once while its flag stays set. Tapping the dialog opens the login screen.
     */
    private void showGuideCouponDialog(boolean isPlay) {
        if (isPlay) {
            if (CacheHelp.instance().isShowNotLoggedPlayDialog()) {
                return;
            }
        } else {
            if (CacheHelp.instance().isShowNotLoggedDialog()) {
                return;
            }
        }
        NewcomersCouponGuideDialog mTopDialog = NewcomersCouponGuideDialog.newInstance();
        mTopDialog.addOnClickListener(view -> {
            startActivity(new Intent(this, ActLogin.class));
        });
        mTopDialog.showAllowingStateLoss(getSupportFragmentManager());
        if (isPlay) {
            CacheHelp.instance().setShowNotLoggedPlayDialog(true);
        } else {
            CacheHelp.instance().setShowNotLoggedDialog(true);
        }
    }
}
