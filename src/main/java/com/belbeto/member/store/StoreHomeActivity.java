/*
 * Drives a single store's shopping screen: a left list of product labels, a right list of label
 * header rows with products inserted beneath them, a bottom cart bar with an expandable cart, and
 * a spec picker. StorePresent does the network work and answers through onRemoteDataCallBack
 * (branching on a numeric code) or onRemoteGetProductSuccess. Loading the shop info builds the
 * label skeleton once; products are then fetched label by label as the user taps labels or scrolls
 * past unloaded headers. The loadingProduct, isFirstLoadProduct and scrollToPosition flags keep
 * the two lists in step. Cart changes come back through NotifyCartNumHelp and update per-product
 * counts in place.
 */
package com.belbeto.member.store;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.ActOrderAddress;
import com.belbeto.member.cart.ActOrderAffirm;
import com.belbeto.member.cart.CartSettleHintDialog;
import com.belbeto.member.cart.MergeChooseAddressActivity;
import com.belbeto.member.cart.MergeOrderAffirmActivity;
import com.belbeto.member.cart.bean.SettlementRqBean;
import com.belbeto.member.cart.module.MergeSettlementRequest;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.cart.module.MultiCartBean;
import com.belbeto.member.cart.module.SettlementEty;
import com.belbeto.member.coupon.NewcomersCouponDialog;
import com.belbeto.member.coupon.NewcomersCouponGuideDialog;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.NewVipCouponDialog;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.dialog.StoreInfoDialog;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.home.module.TagBaseData;
import com.belbeto.member.live2.dynamic.view.LiveDynamicActivity;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.MultiOrderActivity;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.QuryShopStatusBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.page.ShopInfoActivity;
import com.belbeto.member.store.bean.NewVipCoupon;
import com.belbeto.member.store.bean.ProductSpecResponse;
import com.belbeto.member.store.bean.StoreInfo;
import com.belbeto.member.store.bean.StoreProduct;
import com.belbeto.member.store.bean.StoreProductLabel;
import com.belbeto.member.store.search.StoreProductSearchActivity;
import com.belbeto.member.store.view.CartActionDialog;
import com.belbeto.member.store.view.StoreBottomCartView;
import com.belbeto.member.store.view.StoreProductSpecView;
import com.belbeto.member.store.view.StoreTopSecondTag;
import com.belbeto.member.store.view.StoreTopThirdTag;
import com.belbeto.member.tool.AddCartAnim;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.LifeButtonView;
import com.belbeto.member.view.NotifyCartNumHelp;
import com.belbeto.member.view.PriceTextView;
import com.belbeto.member.view.textbanner.TextBannerView;
import com.belbeto.member.web.ActWebView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DeviceUtil;
import com.vallevan.baselib.tools.DrawableTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own presenter listener, adapter click listener and cart-count listener, so all
 * remote results and clicks meet in this class's shared fields.
 */
public class StoreHomeActivity extends StatusBarAct implements IPresenterListener, OnItemClickListener, OnItemChildClickListener, NotifyCartNumHelp.ICartNumChangeListener, StorePresent.StorePresentPresenterListener {

    /**
     * Target shop for every presenter call; set from the launch intent and replaced by
     * onNewIntent.
     */
    private String shopId;
    /**
     * Label id that resetStoreProductList moves to the front of the label list; empty string when
     * the intent has none.
     */
    private String selectLabelId;
    /**
     * Product id that setData moves to the top of its label on the first load only, and that the
     * product adapter highlights.
     */
    private String selectProductId;
    /**
     * Parsed from the store info's anchor id string and used by showStoreLiveHistory; stays 0 when
     * that string is empty.
     */
    private long anchorId;

    private RecyclerView labelRecycler, productRecyclerView;
    private LinearLayoutManager labelManager, manager;
    private StoreLabelAdapter2 labelAdapter;
    private StoreProductGroupAdapter productAdapter;

    /**
     * True while a product page is loading or a programmatic scroll is settling; the scroll
     * listener ignores events while set, and the delayed runnable clears it.
     */
    private boolean loadingProduct;
    /**
     * True until the first product page has been merged into the adapter; reset to true on every
     * full reload so setData rebuilds the list with setList.
     */
    private boolean isFirstLoadProduct = true;
    private boolean refreshOfflinePayStatus = false;
    /**
     * Set when a label is picked before its products are loaded, so setData scrolls to
     * firstSelectedLabel once the data arrives.
     */
    private boolean scrollToPosition;
    /**
     * Label whose header setData scrolls to when scrollToPosition is set, either a tapped label or
     * the label above during an upward scroll.
     */
    private StoreProductLabel firstSelectedLabel;

    private StorePresent present;
    private PlayPresenter playPresenter;

    private StoreInfo storeInfo;
    private DrawableTextView searchView;
    private ImageView ivBack, ivLogo;
    private TextBannerView<String> textBannerView;
    //门店状态
    private int isShowStop;
    private LinearLayout llShopStatus;
    private TextView tvShopStatus;

    private StoreInfoDialog storeInfoDialog;
    private StoreTopThirdTag storeTopThirdTag;
    private StoreTopSecondTag storeTopSecondTag;
    private StoreProductSpecView storeProductSpecView;
    /**
     * Cart quantity and stock remembered by getProductSpec so the spec response (codes 7 and 701)
     * can compute how many more may be bought.
     */
    private int cartSkuNumber;
    private int stockNumber;
    /**
     * Set to 1000 before sending the user to login; onResume then reloads the shop header and
     * coupons once and resets it to 0.
     */
    private int requestCode;
    private NewVipCouponDialog newVipCouponDialog;

    /**
     * Opens this screen with a preselected label and product; the two-argument overload below
     * sends only the shop id.
     */
    public static void toStoreHomeActivity(Context context, String shopId, String selectLabelId, String selectProductId) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("selectLabelId", selectLabelId);
        bundle.putString("selectProductId", selectProductId);
        Intent intent = new Intent(context, StoreHomeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toStoreHomeActivity(Context context, String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        Intent intent = new Intent(context, StoreHomeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the first overload plus a "resultCode" extra, which onNewIntent and getData read to
     * choose a reload or a jump to the must-choose label.
     */
    public static void toStoreHomeActivity(Context context, String shopId, String selectLabelId, String selectProductId, int resultcode) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("selectLabelId", selectLabelId);
        bundle.putString("selectProductId", selectProductId);
        bundle.putInt("resultCode", resultcode);
        Intent intent = new Intent(context, StoreHomeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Only the shop id and resultCode are read here; selectLabelId and selectProductId keep
        // the values from the first launch.
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.getExtras() != null) {
                Bundle inputBundle = intent.getExtras();
                shopId = inputBundle.getString("shopId");
                // getInt returns 0 when the extra is absent, so a plain relaunch matches neither
                // branch and nothing reloads.
                int resultCode = inputBundle.getInt("resultCode");
                if (resultCode == 2023) {
                    //刷新数据【退单】
                    isFirstLoadProduct = true;
                    labelAdapter.setList(null);
                    productAdapter.setList(null);
                    present.getShopMerchantTop(shopId);
                } else if (resultCode == 1025) {
                    activityCode = resultCode;
                    isFirstLoadProduct = true;
                    labelAdapter.setList(null);
                    productAdapter.setList(null);
                    present.getShopMerchantTop(shopId);
                }
            }
        }
    }

    /**
     * Launch code copied from the "resultCode" extra; only 1025 changes behaviour, in
     * resetStoreProductList.
     */
    private int activityCode;

    @Override
    protected void getData(Bundle bundle) {
        // Reads the launch extras before the views are built; the empty-string defaults keep the
        // TextUtils.isEmpty checks later on simple.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                Bundle inputBundle = intent.getExtras();
                selectLabelId = inputBundle.getString("selectLabelId", "");
                selectProductId = inputBundle.getString("selectProductId", "");
                shopId = inputBundle.getString("shopId");
                activityCode = inputBundle.getInt("resultCode");
            }
        }
    }

    /**
     * Pushes the toolbar title and the top container down by the system status bar height, looked
     * up from the platform "status_bar_height" dimen, so content sits below a translucent status
     * bar.
     */
    private void setStatusBar() {
        Resources res = getResources();
        HalloStatusBar.INSTANCE.setActivityAdapter(this);
        HalloStatusBar.INSTANCE.setStatusColor(this, isDark());
        HalloStatusBar.INSTANCE.setTopAdapter(res, findViewById(R.id.toolbar));

        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = res.getDimensionPixelSize(resourceId);
        ((Toolbar) findViewById(R.id.toolbar)).setTitleMarginTop(statusBarHeight);
        findViewById(R.id.cl_top).setPadding(0, statusBarHeight, 0, 0);
    }

    private TextView tvCartNum, tvNotice, btnShopSettle, tvCartDeliveryTip;
    private PriceTextView itsvCalculate;
    private ImageView ivCart;
    private StoreBottomCartView cartView;
    private MultiCartBean cartBean;
    private DrawableTextView firstTagNum;
    private ImageView ivCollect;
    private LinearLayout llFirstTags;
    private LifeButtonView lifeButtonView;

    /**
     * The spec picker is shared by normal adds, re-selection from the cart and group-buy
     * purchases; its callbacks send the chosen spec to the presenter for this shop.
     */
    private void initStoreProductSpecView() {
        storeProductSpecView = findViewById(R.id.product_spec_view);
        storeProductSpecView.setCallback(new StoreProductSpecView.Callback() {
            @Override
            public void addShopCar(String specId, int number, String skuId) {
                // isReSelect is true only when the picker was opened from the cart's re-check
                // action, so the presenter can tell a changed spec apart from a new add.
                present.addCartMarket(shopId, specId, number, skuId, storeProductSpecView.isReSelect());
            }

            @Override
            public void onToast(String msg) {
                CustomToast.show(StoreHomeActivity.this, msg, Toast.LENGTH_LONG);
            }

            @Override
            public void onSpecPinRes(SettlementRqBean bean) {
                // Group-buy purchases skip the cart and go straight to settlement; the result
                // comes back as code 2007.
                present.settlementPin(bean);
            }
        });
    }

    /**
     * Binds the bottom cart bar and the expandable cart view, and routes every cart action to a
     * presenter call whose result comes back through onRemoteDataCallBack.
     */
    private void initBottomCard() {
        storeTopThirdTag = findViewById(R.id.third_tag);
        storeTopSecondTag = findViewById(R.id.second_tag);
        tvNotice = findViewById(R.id.tv_notice);
        ivCart = findViewById(R.id.iv_cart);
        tvCartNum = findViewById(R.id.tv_cart_num);
        tvCartDeliveryTip = findViewById(R.id.tv_cart_delivery_tip);
        itsvCalculate = findViewById(R.id.itsv_calculate);
        btnShopSettle = findViewById(R.id.btn_shop_settle);
        cartView = findViewById(R.id.cart_view);
        firstTagNum = findViewById(R.id.first_tag_num);
        ivCollect = findViewById(R.id.iv_collect);
        llFirstTags = findViewById(R.id.ll_first_tag);
        cartView.setCallback(new StoreBottomCartView.Callback() {
            @Override
            public void onSelectAll(boolean isSelected) {
                // Select-all sends 0 when the new state is selected and 1 otherwise; the per-item
                // toggle below uses the opposite mapping on the item's current state.
                present.selectedCartMarket(3, shopId, null, null, isSelected ? 0 : 1);
            }

            @Override
            public void onInvalidClear() {
                showCartActionDialog("提示", "是否清空失效商品？", confirmed -> {
                    // getRequestList(1) picks the invalid lines and getRequestList(0) the valid
                    // ones; deletion is sent only after the user confirms the dialog.
                    present.deleteCartMarket(cartBean.getRequestList(1));
                });
            }

            @Override
            public void onValidClear() {
                showCartActionDialog("提示", "是否清空购物车", confirmed -> {
                    present.deleteCartMarket(cartBean.getRequestList(0));
                });
            }

            @Override
            public void onReCheckSpec(ProductData p) {
                storeProductSpecView.setReSelect(true);
                // Re-checking a spec opens the picker with a cart count of 0, so the allowed
                // quantity is computed from stock alone.
                getProductSpec(p.getShopSkuId(), 0, p.getStockNumber(), "");
            }
        });

        // The action code says which control in a cart row was used: 0 toggles selection, 1 adds
        // one, 2 removes one, 3 deletes the line, 4 opens the product detail.
        cartView.setOnActionListener((view, action, pd, data) -> {
            switch (action) {
                case 0:
                    present.selectedCartMarket(2, pd.getShopId(), pd.getShopSkuId(), pd.getPropertyList(), pd.isSelected() ? 1 : 0);
                    break;
                case 1:
                    // Reaching the member purchase limit only shows a notice; the add still goes
                    // through at the regular price.
                    if (pd.getNumber() == pd.getVipCanBuyNumber()) {
                        showToast("已超限购，将按原价购买");
                    }
                    present.addCartMarket(pd.getShopId(), pd.getShopSkuId(), 1, pd.getOptionIds(), false, null);
                    //动画
                    AddCartAnim.addCart(this, view, ivCart);
                    break;
                case 2:
                    // Removing the last unit deletes the line, so the user confirms first; larger
                    // quantities drop by one without asking.
                    if (pd.getNumber() == 1) {
                        showCartActionDialog("提示", "是否从购物车删除？", confirmed -> {
                            present.addCartMarket(pd.getShopId(), pd.getShopSkuId(), -1, pd.getOptionIds(), false);
                        });
                    } else {
                        present.addCartMarket(pd.getShopId(), pd.getShopSkuId(), -1, pd.getOptionIds(), false);
                    }
                    break;
                case 3:
                    showCartActionDialog("提示", "是否从购物车删除？", confirmed -> {
                        present.deleteCartMarket(shopId, pd.getShopSkuId(), pd.getOptionIds());
                    });
                    break;
                case 4:
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", pd.getShopSkuId());
                    bundle.putString("productShopId", shopId);
                    startActivity(ActProductDetail.class, bundle);
                    break;
            }
        });
    }

    /**
     * initLeftRecycler must run before initRightRecycler and initBottomCard because later
     * listeners read labelAdapter and ivCart.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        searchView = findViewById(R.id.tv_search);
        ivBack = findViewById(R.id.iv_back);
        ivLogo = findViewById(R.id.iv_logo);
        textBannerView = findViewById(R.id.tv_banner);
        llShopStatus = findViewById(R.id.llShopStatus);
        tvShopStatus = findViewById(R.id.tvShopStatus);

        // Consumes clicks on the closed-shop banner so they do not reach the views underneath.
        llShopStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setStatusBar();

        initLeftRecycler();
        initRightRecycler();
        initBottomCard();
        initStoreProductSpecView();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both presenters share the activity lifecycle; present must exist before the first
        // getShopMerchantTop call, whose result arrives as code 1.
        present = new StorePresent(this, mLifecycle, this);
        playPresenter = new PlayPresenter(this, mLifecycle, this);
        present.getShopMerchantTop(shopId);
        present.getShopCoupon(shopId);
        // Starts with an empty cart object so cartBean is never null before the first cart
        // response.
        setBottomCart(null);
        //查询店铺直播状态
        playPresenter.quryShopStatus(shopId, new IPlayListener.IPlayQuryShopStatus() {
            @Override
            public void onSuccess(QuryShopStatusBean data) {
                if (data.status == 1) {
                    //店铺正在直播
                    setVisibility(R.id.tvJumpPlay, View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is reloaded on every resume so counts changed on other screens show up here;
        // the call does nothing when logged out.
        getCartListMarket(true);
        // Set by startWxPay before launching the payment mini program, so returning to this screen
        // asks once whether payment finished.
        if (refreshOfflinePayStatus) {
            refreshOfflinePayStatus = false;
            showOfflinePayResult();
        }
        // Logged-in users are offered the platform newcomer coupons; guests instead get a one-time
        // guide dialog urging them to log in.
        if (CacheHelp.instance().isLogin()) {
            queryCoupons();
        } else {
            //引导用户优惠券
            checkLiftGuidCoupon();
        }
        // The login flow started from this screen set 1000, so shop data (such as the collected
        // flag) is reloaded after the user returns logged in.
        if (requestCode == 1000) {
            requestCode = 0;
            present.getShopMerchantTop(shopId);
            present.getShopCoupon(shopId);
        }
    }

    private void queryCoupons() {
        //查询新人优惠券
        playPresenter.getPlatCoupon(new IPlayListener.IPlayPlatformCoupon() {
            @Override
            public void onSuccess(PlatformCouponBean data) {
                showNewCouponDialog(data);
            }

            @Override
            public void onFail(int code, String reasonId) {
            }
        });
    }

    /**
     * Shows the platform coupon dialog only when at least one coupon came back;
     * showAllowingStateLoss lets it appear even if state was already saved.
     */
    private void showNewCouponDialog(PlatformCouponBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getCouponList() == null || bean.getCouponList().size() == 0) {
            return;
        }
        //平台优惠券弹框
        NewcomersCouponDialog dialog = NewcomersCouponDialog.newInstance(bean);
        dialog.addOnClickListener((type) -> {
        });
        dialog.showAllowingStateLoss(getSupportFragmentManager());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Registered here and removed in onDestroy, so cart changes made elsewhere reach
        // onCartNumChange only while this screen exists.
        NotifyCartNumHelp.instance().addOnCartNumChangeListener(this);
        ivBack.setOnClickListener(v -> finish());
        // Search needs the loaded store info for the shop name, so taps before code 1 arrives are
        // ignored.
        AppUtils.preventRepeatedClick(searchView, v -> {
            if (storeInfo == null) return;
            Bundle bundle = new Bundle();
            bundle.putString("shopName", storeInfo.getShopShort());
            bundle.putString("shopId", shopId);
            bundle.putInt("shopStatus", isShowStop);
            startActivity(StoreProductSearchActivity.class, bundle);
        });

        AppUtils.preventRepeatedClick(btnShopSettle, v -> {
            // With a must-choose label present and nothing chosen from it, the button scrolls to
            // that label and selects it instead of settling.
            if (cartBean.getNeedMustChooseFlag() && needMustChoosePosition != -1) {
                //滚动到对应楼层
                showToast("需要添加" + labelAdapter.getItem(needMustChoosePosition).getLabelName() + "中的商品才可下单");
                labelManager.scrollToPositionWithOffset(needMustChoosePosition, 0);
                onItemClick(labelAdapter, null, needMustChoosePosition);
            } else {
                toSettlement();
            }
        });
        AppUtils.preventRepeatedClick(findViewById(R.id.iv_call), v -> {
            if (storeInfo == null || TextUtils.isEmpty(storeInfo.getMobile())) {
                return;
            }
            AppUtils.callPhone(this, storeInfo.getMobile());
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.iv_collect), v -> {
            // Collecting needs login; requestCode 1000 makes onResume reload the shop so the heart
            // icon reflects the account.
            if (!CacheHelp.instance().isLogin()) {
                requestCode = 1000;
                ActLogin.toActivity(this);
                return;
            }
            if (storeInfo != null) {
                // Sends 2 to remove a collected shop and 1 to collect it; the local flag flips
                // only when the response arrives as code 6.
                if (storeInfo.getIsCollected() == 1) {
                    present.collectedShop(shopId, 2);
                } else {
                    present.collectedShop(shopId, 1);
                }
            }
        });
        AppUtils.preventRepeatedClick(findViewById(R.id.iv_share), v -> showShareDialog());
        //跳转店铺直播间
        AppUtils.preventRepeatedClick(findViewById(R.id.tvJumpPlay), v -> {
            if (CacheHelp.instance().notLogin(this)) return;
            ShopInfoActivity.toActivity(this, shopId);
        });
        ivCart.setOnClickListener(v -> showStoreBottomCartView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the cart singleton and cancels the banner animation and the pending
        // postDelay runnable, so nothing touches views after destruction.
        NotifyCartNumHelp.instance().removeOnCartNumChangeListener(this);
        textBannerView.stopViewAnimator();
        searchView.removeCallbacks(runnable);
    }

    /**
     * The label adapter receives the layout manager, and clicks on labels go to onItemClick.
     */
    private void initLeftRecycler() {
        labelRecycler = findViewById(R.id.recycleView_left);
        labelManager = new LinearLayoutManager(this);
        labelRecycler.setLayoutManager(labelManager);
        labelAdapter = new StoreLabelAdapter2(labelManager);
        labelAdapter.setOnItemClickListener(this);
        labelRecycler.setAdapter(labelAdapter);
    }

    private void initRightRecycler() {
        productRecyclerView = findViewById(R.id.recycleView_right);
        manager = new LinearLayoutManager(this);
        productRecyclerView.setLayoutManager(manager);
        // Products start empty; resetStoreProductList fills in one header row per label and
        // setData inserts products after each header.
        productAdapter = new StoreProductGroupAdapter(null);
        productAdapter.setSize(ScreenUtils.dp2px(this, 96));
        productAdapter.setSelectedId(selectProductId);
        productAdapter.setOnItemChildClickListener(this);
        productAdapter.setOnItemClickListener(this);
        productAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_group_store_product, null, false));
        productRecyclerView.setAdapter(productAdapter);
        //商品滚动监听
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll events during the first load or while a load or programmatic scroll is in
                // progress are ignored, so label selection does not jump around.
                if (isFirstLoadProduct) {
                    return;
                }
                if (loadingProduct) {
                    return;
                }
                //保证labelId一定和product对应
                int productFirstPostion = manager.findFirstVisibleItemPosition();
                // Keeps the left selection on the label of the first visible loaded row; each row
                // carries its label's index, set in resetStoreProductList and setData.
                StoreProduct firstProduct = productAdapter.getItem(productFirstPostion);
                if (firstProduct.isLoadOver2() && firstProduct.getIndex() != labelAdapter.getSelectedPosition()) {
                    labelAdapter.setSelectPosition(firstProduct.getIndex());
                    setText(R.id.recycler_title, labelAdapter.getData().get(firstProduct.getIndex()).getLabelName());
                }

                if (dy > 0) {
                    //往下
                    int productLastPostion = manager.findLastVisibleItemPosition();
                    StoreProduct lastProduct = productAdapter.getItem(productLastPostion);
                    // Only an unloaded row of item type 0 at the bottom edge triggers a fetch;
                    // loaded rows or other types leave scrolling alone.
                    if (lastProduct.isLoadOver2() || lastProduct.getItemType() != 0) return;
                    //查找下一个分类数据
                    forceStopRecyclerViewScroll(productRecyclerView);
                    loadingProduct = true;
                    // The label after the selected one is fetched; setData then clears
                    // loadingProduct through postDelay.
                    StoreProductLabel nextLabel = labelAdapter.getItem(labelAdapter.getSelectedPosition() + 1);
                    getProduct(nextLabel);
                } else if (dy < 0) {
                    //往上
                    if (firstProduct.isLoadOver2() || firstProduct.getItemType() != 0)
                        return;
                    //查找上一个分类数据
                    forceStopRecyclerViewScroll(productRecyclerView);
                    loadingProduct = true;
                    // An upward fetch inserts rows above the viewport, so setData is told to
                    // scroll back to this label's header once the rows arrive.
                    scrollToPosition = true;
                    StoreProductLabel upLabel = labelAdapter.getItem(labelAdapter.getSelectedPosition() - 1);
                    firstSelectedLabel = upLabel;
                    getProduct(upLabel);
                }
            }
        });
    }

    /**
     * One confirmation dialog is created on first use and reused; each confirmation runs the
     * callback given for that call.
     */
    private void showCartActionDialog(String title, String content, CartActionDialog.Callback callback) {
        if (cartActionDialog == null)
            cartActionDialog = new CartActionDialog(this);
        cartActionDialog.show(title, content, callback);
    }

    private void showStoreBottomCartView() {
        cartView.toogle();
    }

    private CartActionDialog cartActionDialog;

    /**
     * Tapping the store header opens the anchor's live page when introduceFlag is 1, requiring
     * login first; otherwise it shows the store info dialog.
     */
    public void showStoreInfoDialog2(View v) {
        if (storeInfo == null) {
            return;
        }
        if (storeInfo.getIntroduceFlag() == 1) {
            //未登录先去登录
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
                return;
            }
            LiveHomeActivity.startSingle(this, storeInfo.getAnchorId());
        } else {
            showStoreInfoDialog(v);
        }
    }

    public void showStoreInfoDialog(View v) {
        // The dialog and its callbacks are created once; setData runs on every show so it always
        // reflects the latest storeInfo.
        if (storeInfoDialog == null) {
            storeInfoDialog = new StoreInfoDialog(this);
            storeInfoDialog.setCallback(new StoreInfoDialog.Callback() {
                @Override
                public void onActLogin() {
                    requestCode = 1000;
                    ActLogin.toActivity(StoreHomeActivity.this);
                }

                @Override
                public void onShareActivate(String adcode) {
                    //去到商家邀请激活页
                    ActWebView.startInviteFriends(StoreHomeActivity.this, shopId, adcode, storeInfo.getShopShort());
                }
            });
        }
        storeInfoDialog.setData(storeInfo);
        storeInfoDialog.show();
    }

    /**
     * Applies a freshly loaded storeInfo to the header, the status banner, the tags and the left
     * label list; it returns at once if the store info is null.
     */
    private void setStoreInfo() {
        if (storeInfo == null) return;
        //设置直播跳转
        if (!TextUtils.isEmpty(storeInfo.getAnchorId())) {
            // Long.parseLong throws on a non-numeric anchor id; only an empty value is skipped.
            anchorId = Long.parseLong(storeInfo.getAnchorId());
        }
        //是否是停业状态
        isShowStop = storeInfo.getIsShowStop();
        if (storeInfoDialog != null) {
            storeInfoDialog.setData(storeInfo);
        }
        setVisibility(R.id.group_offline_pay, storeInfo.getReceiptCodeStatus() == 1 ? View.VISIBLE : View.GONE);
        ivCollect.setImageResource(storeInfo.getIsCollected() == 1 ? R.drawable.icon_heart : R.drawable.icon_collect);
        // Appends OSS resize parameters so the logo is fetched as a filled square of 80dp in
        // pixels; at a density of 3 that is w_240,h_240.
        GlideUtil.loadRounded2(this, ivLogo, storeInfo.getShopLogo() + "?x-oss-process=image/resize,m_fill,w_" + ScreenUtils.dp2px(this, 80) + ",h_" + ScreenUtils.dp2px(this, 80), 8);
        setText(R.id.tv_title, storeInfo.getShopShort());
        setText(R.id.tv_price_time_deliveryWay, storeInfo.getPriceTimeDeliveryWay());
        if (storeInfo.getContents() == null || storeInfo.getContents().isEmpty()) {
            textBannerView.setVisibility(View.GONE);
        } else {
            textBannerView.setVisibility(View.VISIBLE);
            textBannerView.setDatas(storeInfo.getContents());
            // The banner animates only when there is more than one message; with a single message
            // it stays still.
            if (storeInfo.getContents().size() > 1) {
                textBannerView.startViewAnimator();
            } else {
                textBannerView.stopViewAnimator();
            }
        }
        searchView.setText(String.format("店内%d件商品", storeInfo.getShopSkuNumber()));
        if (isShowStop == 1) {
            llShopStatus.setVisibility(View.VISIBLE);
            tvShopStatus.setText(storeInfo.stopBusinessMsg);
        } else {
            llShopStatus.setVisibility(View.GONE);
        }
        // Builds the label and product skeleton; it does nothing if products are already present,
        // so header refreshes do not reset the lists.
        resetStoreProductList();
        storeTopThirdTag.addTag(storeInfo.getTags());
        storeTopSecondTag.addTag(storeInfo.getTags(), CacheHelp.instance().isLogin());
        // Counts offers: one for a non-empty min price plus all tags, minus one if any tag has
        // type 2 (only the first match counts); for example, a min price plus three tags with one
        // of type 2 gives 1 + 3 - 1 = 3.
        int tagNum = 0;
        if (!TextUtils.isEmpty(storeInfo.getMinPrice())) {
            tagNum++;
        }
        if (storeInfo.getTags() != null) {
            tagNum += storeInfo.getTags().size();
            for (TagBaseData tagBase : storeInfo.getTags()) {
                if (tagBase.getTagType() == 2) {
                    tagNum--;
                    break;
                }
            }
        }
        firstTagNum.setText(String.format("%d种优惠", tagNum));
        if (tagNum == 0) {
            llFirstTags.setVisibility(View.GONE);
        } else {
            llFirstTags.setVisibility(View.VISIBLE);
        }
        setVisibility(R.id.status_live, storeInfo.getIntroduceFlag() == 0 ? View.GONE : View.VISIBLE);
        setVisibility(R.id.live_history, storeInfo.getAlreadyBroadcast() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Renders a cart result; null becomes an empty MultiCartBean so the bar shows zero totals and
     * cartBean stays non-null for later clicks.
     */
    private void setBottomCart(MultiCartBean data) {
        cartBean = data;
        if (cartBean == null) {
            cartBean = new MultiCartBean();
        }
        // Pushes cart quantities into the product rows only when CacheHelp's refresh flag is set
        // (see notifyCartNum).
        notifyCartNum(cartBean.getValidList());
        cartView.setCartData(cartBean);
        int invalidSize = getSize(cartBean.getInvalidList());
        int validSize = getSize(cartBean.getValidList());
        cartBean.isSelected();
        tvCartNum.setText(this.formatCartNum(cartBean.getAllCardNum()));
        itsvCalculate.setPriceText(String.format("¥%s", cartBean.getAllPrice()), 12);
        // The cart icon is enabled when any line exists, even invalid ones, so they can be
        // cleared; settling needs at least one valid line.
        ivCart.setEnabled(invalidSize + validSize > 0);
        btnShopSettle.setEnabled(validSize > 0);
        btnShopSettle.setText(cartBean.getNeedMustChooseFlag() ? "未点必选品" : "去结算");
        tvNotice.setVisibility(TextUtils.isEmpty(cartBean.getCouponMsg()) ? View.GONE : View.VISIBLE);
        tvNotice.setText(TextUtils.isEmpty(cartBean.getCouponMsg()) ? "" : cartBean.getCouponMsg());
        tvCartDeliveryTip.setVisibility(TextUtils.isEmpty(cartBean.getShopFreeFeeMsg()) ? View.GONE : View.VISIBLE);
        tvCartDeliveryTip.setText(TextUtils.isEmpty(cartBean.getShopFreeFeeMsg()) ? "" : cartBean.getShopFreeFeeMsg());
        // With no lines the expanded cart is closed and the empty icon shown; with only invalid
        // lines the count badge is hidden but the normal icon stays.
        if (invalidSize + validSize == 0) {
            //先关闭
            cartView.close();
            tvCartNum.setVisibility(View.GONE);
            ivCart.setImageResource(R.drawable.ic_cart_logo_empty);
        } else if (validSize == 0 && invalidSize > 0) {
            tvCartNum.setVisibility(View.GONE);
            ivCart.setImageResource(R.drawable.ic_cart_logo);
        } else {
            tvCartNum.setVisibility(View.VISIBLE);
            ivCart.setImageResource(R.drawable.ic_cart_logo);
        }
    }

    /**
     * Remembers the counts for the spec response handler, then asks for spec data; type "2" is
     * passed only from the group-buy button.
     */
    private void getProductSpec(String skuId, int cartSkuNumber, int stockNumber, String type) {
        this.cartSkuNumber = cartSkuNumber;
        this.stockNumber = stockNumber;
        present.getProductSpec(skuId, type, false, present.getPresenterListener());
    }

    /**
     * Caps the badge at two digits: 99 shows "99" and 100 shows "99+".
     */
    private String formatCartNum(int vipCartNum) {
        if (vipCartNum > 99) {
            return "99+";
        }
        return String.valueOf(vipCartNum);
    }

    private int getSize(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Requires storeInfo to be set; it is called only from setStoreInfo after the null check.
     */
    public void resetStoreProductList() {
        if (!productAdapter.getData().isEmpty()) {
            //数据已经返回
            return;
        }
        List<StoreProductLabel> labels = storeInfo.getLabelList();
        if (labels == null || labels.isEmpty()) return;
        if (!TextUtils.isEmpty(selectLabelId)) {
            // Finds the preselected label by equality with a label built from its id; if none
            // matches, index is -1 and the server order is kept.
            int index = labels.indexOf(new StoreProductLabel(selectLabelId));
            if (index != -1) {
                StoreProductLabel tempLabel = labels.get(index);
                labels.remove(index);
                labels.add(0, tempLabel);
            }
        }
        labelAdapter.setSelectPosition(0);
        labelAdapter.setList(labels);
        needMustChoosePosition = -1;
        // Gives each label its position as an index and adds a matching header row;
        // needMustChoosePosition ends at the last label whose category is 1, or -1 if there is
        // none.
        for (int i = 0; i < labelAdapter.getData().size(); i++) {
            StoreProductLabel category = labelAdapter.getData().get(i);
            //便于设置分类加载数据判断
            if (category.getLabelCategory() == 1) {
                //必选
                needMustChoosePosition = i;
            }
            category.setIndex(i);
            StoreProduct groupLabel = new StoreProduct(category);
            groupLabel.setIndex(i);
            productAdapter.getData().add(groupLabel);
        }
        // Arriving with code 1025 jumps straight to the must-choose label; the selection is first
        // set to -1 because onItemClick returns early when the clicked position is already
        // selected.
        if (activityCode == 1025 && needMustChoosePosition != -1) {
            //滚动到对应楼层
            labelAdapter.setSelectPosition(-1);//必选品会选中
            labelManager.scrollToPositionWithOffset(needMustChoosePosition, 0);
            onItemClick(labelAdapter, null, needMustChoosePosition);
            showToast("需要添加" + labelAdapter.getItem(needMustChoosePosition).getLabelName() + "中的商品才可下单");
        } else {
            //默认第一个label 开始请求
            getProduct(labelAdapter.getItem(0));
        }
    }

    private int needMustChoosePosition = -1;

    @Override
    public void onRemoteGetProductSuccess(ListEty<StoreProduct> data, StoreProductLabel label) {
        setData(data, label);
    }

    /**
     * Inserts one label's products right after that label's header row, marks them loaded, and
     * then either chains a fetch for the next label or finishes the load (scrolling if asked and
     * releasing loadingProduct).
     */
    private synchronized void setData(ListEty<StoreProduct> data, StoreProductLabel label) {
        // The shop's stop status is handed to the adapter before the null check, so it is updated
        // even when the page is missing.
        productAdapter.shopStatus = isShowStop;
        if (data == null) {
            return;
        }
        List<StoreProduct> curCategoryProduct = data.getData();
        //把选中的商品移到首位
        if (isFirstLoadProduct && !TextUtils.isEmpty(selectProductId)) {
            StoreProduct selected = null;
            int pos = 0;
            for (int i = 0; i < curCategoryProduct.size(); i++) {
                StoreProduct sp = curCategoryProduct.get(i);
                if (TextUtils.equals(selectProductId, sp.getSkuId())) {
                    pos = i;
                    selected = sp;
                    break;
                }
            }
            if (selected != null) {
                curCategoryProduct.remove(pos);
                curCategoryProduct.add(0, selected);
            }
        }

        List<StoreProduct> datas = productAdapter.getData();
        int curCategoryPostion = 0;
        // Finds the header row for this label; if none matches, curCategoryPostion stays 0 and
        // products go after row 0.
        for (int i = 0; i < datas.size(); i++) {
            StoreProduct sp = datas.get(i);
            if ((sp.getProductLabel() != null) && TextUtils.equals(label.getId(), sp.getCategoryLabelId())) {
                curCategoryPostion = i;
                break;
            }
        }
        datas.get(curCategoryPostion).getProductLabel().setLabelNameNew(label.getLabelName());
        // The first load replaces the adapter list in one go; later loads notify the header and
        // insert only the new rows, keeping the scroll position.
        if (isFirstLoadProduct) {
            isFirstLoadProduct = false;
            datas.addAll(curCategoryPostion + 1, curCategoryProduct);
            productAdapter.setList(datas);
        } else {
            //这里要刷新一下顶部条目吧label设置到对应锚点
            productAdapter.notifyItemChanged(curCategoryPostion);
            productAdapter.addData(curCategoryPostion + 1, curCategoryProduct);
        }
        //这里需要遍历保存一下分类的索引
        label.setLoadOver(true);
        // Covers the header and every new product, inclusive at both ends; with a header at 4 and
        // 3 products, rows 4 to 7 are tagged with the label id and index and marked loaded.
        for (int i = curCategoryPostion; i <= curCategoryProduct.size() + curCategoryPostion; i++) {
            StoreProduct item = productAdapter.getItem(i);
            item.setCategoryLabelId(label.getId());
            item.setIndex(label.getIndex());
            item.setLoadOver(true);
        }

        // Chained fetches return before postDelay, so loadingProduct stays true until a label with
        // enough products, or the last label, finishes.
        if (doLoadNext(curCategoryProduct.size(), label)) {
            //该分类商品不足5个，继续加载下一个分类
            int next = label.getIndex() + 1;
            StoreProductLabel productLabel = labelAdapter.getData().get(next);
            getProduct(productLabel);
            return;
        }
        // After the last label, filler rows are appended so the list can scroll its final header
        // to the top; 2 products give 6 - 2 = 4 filler rows.
        if (label.getIndex() == labelAdapter.getData().size() - 1) {
            productAdapter.addEmptyItem(6 - curCategoryProduct.size());
        }
        // Handles a pending jump from a label tap or an upward fetch: the header is found by
        // equality with a row built from the label id, and both lists are moved to it.
        if (scrollToPosition) {
            forceStopRecyclerViewScroll(productRecyclerView);
            scrollToPosition = false;
            StoreProduct product = new StoreProduct(firstSelectedLabel.getId());
            int productPosition = productAdapter.getData().indexOf(product);
            labelAdapter.setSelectPosition(firstSelectedLabel.getIndex());
            manager.scrollToPositionWithOffset(productPosition, 0);
        }
        // Releases loadingProduct and updates the floating title 500 ms later, after the list has
        // settled.
        postDelay();
    }

    //当前分类商品不足5个且下一个分类未加载时，查询下一类
    private boolean doLoadNext(int curSize, StoreProductLabel label) {
        // Five is the threshold: 4 products with an unloaded next label returns true; 5 or more,
        // or a last label, returns false.
        if (curSize < 5) {
            int next = label.getIndex() + 1;
            //保证下一个还没加载过
            return next < labelAdapter.getData().size() && !labelAdapter.getData().get(next).isLoadOver();
        }
        return false;
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Every response is forwarded to the last tapped LifeButtonView first, since that view
        // issued its own request through the same presenter.
        if (lifeButtonView != null) {
            lifeButtonView.onRemoteDataCallBack(code, data);
        }
        if (code == 1) {
            if (data != null) {
                // Code 1 carries the shop header; setStoreInfo also triggers the first product
                // load through resetStoreProductList.
                storeInfo = (StoreInfo) data;
                setStoreInfo();
            }
        } else if (code == 101) {
            //删除 刷新购物车
            getCartListMarket(true);
        } else if (code == 103) {
            getCartListMarket(true);
        } else if (code == 102) {
            if (data != null) {
                ListEty<MultiCartBean> shopCartEty = (ListEty) data;
                List<MultiCartBean> cartBeans = shopCartEty.getData();
                if (cartBeans != null && !cartBeans.isEmpty()) {
                    // Only the first MultiCartBean is shown; the request is scoped to this shop.
                    MultiCartBean multiCartBean = cartBeans.get(0);
                    setBottomCart(multiCartBean);
                } else {
                    setBottomCart(null);
                }
            } else {
                setBottomCart(null);
            }
            // Clears the presenter's add-in-progress state once the cart has been redrawn.
            present.setAddProductStatus(false);
        } else if (code == 207) {
            // A null settlement result refreshes the cart instead of navigating.
            if (data == null) {
                getCartListMarket(true);
                return;
            }
            ObjectEty<SettlementEty> objectEty = (ObjectEty<SettlementEty>) data;
            SettlementEty settlementEty = objectEty.getData();
            if (settlementEty == null) {
                CustomToast.show(this, "结算错误", 2);
                return;
            }
            // The mart id is taken from the current cart because the settlement data is passed on
            // to the order pages.
            settlementEty.setMartId(cartBean.getMartId());
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", settlementEty);
            // supportDelivery 1 goes straight to order confirmation; otherwise a user with no
            // saved address picks one first, and one with an address opens confirmation for result
            // 1001, which onActivityResult answers with a full reload.
            if (settlementEty.getSupportDelivery() == 1) {
                startActivity(ActOrderAffirm.class, bundle);
            } else {
                if (TextUtils.isEmpty(CacheHelp.instance().getAddress().getId())) {
                    startActivity(ActOrderAddress.class, bundle);
                } else {
                    startActivity2Result(ActOrderAffirm.class, bundle, 1001);
                }
            }
        } else if (code == 5) {
            ObjectEty<NewVipCoupon> objectEty = (ObjectEty<NewVipCoupon>) data;
            NewVipCoupon newVipCoupon = objectEty.getData();
            if (newVipCoupon != null) {
                showNewVipCouponDialog(newVipCoupon);
            }
        } else if (code == 6) {
            // Code 6 confirms a collect or uncollect request; the local flag is flipped here
            // rather than re-fetched, and the new state is posted on the "ui_follow" bus.
            if (storeInfo.getIsCollected() == 1) {
                storeInfo.setIsCollected(0);
                CustomToast.show(this, "取消收藏成功", Toast.LENGTH_LONG);
            } else {
                storeInfo.setIsCollected(1);
                CustomToast.show(this, "收藏成功", Toast.LENGTH_LONG);
            }
            ivCollect.setImageResource(storeInfo.getIsCollected() == 1 ? R.drawable.icon_heart : R.drawable.icon_collect);
            LiveEventBus.get("ui_follow").post(storeInfo.getIsCollected() == 1);
        } else if (code == 7 || code == 701) {
            if (data != null) {
                ProductSpecResponse productSpecResponse = (ProductSpecResponse) data;
                // The server limit is saved before being overwritten. -1 means unlimited, so stock
                // 10 with 3 in the cart allows 7; a limit of 5 within that stock allows 5 - 3 = 2;
                // a limit of 12 above the stock is capped to 10 - 3 = 7.
                productSpecResponse.setVipCanBuyNum(productSpecResponse.getVipCanBuyNumber());
                if (productSpecResponse.getVipCanBuyNumber() == -1) {
                    productSpecResponse.setVipCanBuyNumber(stockNumber - cartSkuNumber);
                } else {
                    if (productSpecResponse.getVipCanBuyNumber() <= stockNumber) {
                        productSpecResponse.setVipCanBuyNumber(productSpecResponse.getVipCanBuyNumber() - cartSkuNumber);
                    } else {
                        //规格库存 大于商品总库存
                        productSpecResponse.setVipCanBuyNumber(stockNumber - cartSkuNumber);
                    }
                }
                // Code 701 marks the spec sheet as a group-buy purchase (product type 3, buy type
                // 2); code 7 is a normal add (0 and 1).
                productSpecResponse.productType = code == 701 ? 3 : 0;
                productSpecResponse.buyType = code == 701 ? 2 : 1;
                // shopSkuId was stored by onItemChildClick just before the spec request.
                productSpecResponse.shopSkuId = shopSkuId;
                storeProductSpecView.setShopId(shopId);
                //setData 返回 true 时才弹出规格
                if (storeProductSpecView.setData(productSpecResponse)) {
                    storeProductSpecView.toogle();
                }
            }
        } else if (code == 2007) {
            remotePinSettleteData(code, data);
        } else if (code == 5010024) {
            storeProductSpecView.close();
            //reload
            isFirstLoadProduct = true;
            labelAdapter.setList(null);
            productAdapter.setList(null);
            present.getShopMerchantTop(shopId);
        } else if (code == 217) {
            MergeSettlementResponse response = (MergeSettlementResponse) data;
            if (response == null) {
                return;
            }
            List<MergeSettlementResponse.ShopData> mergeShopVoList = response.getMergeShopVoList();
            if (mergeShopVoList == null) {
                return;
            }
            boolean needShowHint = false;
            // allPickUp stays true only if every shop has pickUpFlag 0 and supportDelivery 1; any
            // other shop sets it false, which settleHasAddress then checks.
            allPickUp = true;
            for (MergeSettlementResponse.ShopData mergeShopVo : mergeShopVoList) {
                int refuseType = mergeShopVo.getRefuseType();
                addImage(mergeShopVo);
                // Refuse types 1, 2 and 3 need the hint dialog; addImage fills in the cart lines
                // only for types 1 and 2.
                if (refuseType == 1 || refuseType == 2 || refuseType == 3) {
                    needShowHint = true;
                }
                if (mergeShopVo.getPickUpFlag() == 0 && mergeShopVo.getSupportDelivery() == 1) {
                    continue;
                }
                allPickUp = false;
            }
            if (needShowHint) {
                CartSettleHintDialog cartSettleHintDialog = CartSettleHintDialog.newInstance(response);
                // Dialog action 2 reopens a store with code 1025 to jump to its must-choose label,
                // action 3 reopens the store normally, and action 0 continues to settlement.
                cartSettleHintDialog.addOnClickListener((action, shopId) -> {
                    if (action == 2) {
                        StoreHomeActivity.toStoreHomeActivity(StoreHomeActivity.this, shopId, "", "", 1025);
                        return;
                    }
                    if (action == 3) {
                        //进店铺下单
                        StoreHomeActivity.toStoreHomeActivity(StoreHomeActivity.this, shopId, "", "");
                        return;
                    }
                    if (action == 0) {
                        settleHasAddress(response);
                    }
                });
                cartSettleHintDialog.show(getSupportFragmentManager());
                return;
            }
            settleHasAddress(response);
        }
    }

    /**
     * When allPickUp is false and no address is saved, the user picks an address first; otherwise
     * the merged order confirmation opens directly.
     */
    private void settleHasAddress(MergeSettlementResponse response) {
        //跳转到拼单下单页面
        if (!allPickUp && TextUtils.isEmpty(CacheHelp.instance().getAddress().getId())) {
            //跳转到选中地址页面
            MergeChooseAddressActivity.toChooseAddress(this, response, MergeChooseAddressActivity.FROM_TO_SETTLE);
            return;
        }
        MergeOrderAffirmActivity.toMergeOrderAffirm(this, response);
    }

    private boolean allPickUp = true;

    /**
     * For refuse types 1 and 2, attaches the currently selected valid cart lines and the shop
     * short name to that shop entry, so the data given to CartSettleHintDialog carries them.
     */
    private void addImage(MergeSettlementResponse.ShopData mergeShopVo) {
        if (cartBean == null) {
            return;
        }
        if (mergeShopVo.getRefuseType() == 1 || mergeShopVo.getRefuseType() == 2) {
            List<ProductData> selectDataList = new ArrayList<>();
            for (ProductData productData : cartBean.getValidList()) {
                if (productData.isSelected()) {
                    selectDataList.add(productData);
                }
            }
            mergeShopVo.setMergeSkuVoList(selectDataList);
            mergeShopVo.setShopShort(cartBean.getShopShort());
        }
    }


    /**
     * Handles group-buy settlement (code 2007): closes the spec sheet, marks the order as type 4
     * and opens confirmation without asking for an address.
     */
    private void remotePinSettleteData(int code, Object data) {
        if (data == null) return;
        ObjectEty<SettlementEty> objectEty = (ObjectEty<SettlementEty>) data;
        SettlementEty settlementEty = objectEty.getData();
        if (settlementEty == null) {
            CustomToast.show(this, "结算错误", 2);
            return;
        }
        if (storeProductSpecView != null) {
            storeProductSpecView.close();
        }
        settlementEty.setOrderType(4);//拼单
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", settlementEty);
        startActivity(ActOrderAffirm.class, bundle);
    }

    @Override
    public void onCartNumChange(String skuId, int action, boolean checked, int number) {
        switch (action) {
            case -1://加减
            case 1:
                //关闭弹框
                storeProductSpecView.close();
                forList(skuId, number);
                break;
            case 4://删除
                //关闭弹框
                storeProductSpecView.close();
                forList(skuId, 0);
                break;
            case 5://清空
                List<StoreProduct> datas = productAdapter.getData();
                for (int i = 0; i < datas.size(); i++) {
                    StoreProduct sp = datas.get(i);
                    sp.setCartSkuNumber(0);
                }
                productAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 通知刷新对应商品的购物车数量
     */
    private void forList(String skuId, int number) {
        // Clearing the flag means notifyCartNum skips later cart refreshes until another screen
        // sets it again.
        CacheHelp.instance().setRefreshStoreHome(false);
        int count = 0;
        List<StoreProduct> datas = productAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            StoreProduct sp = datas.get(i);
            if (TextUtils.equals(skuId, sp.getSkuId())) {
                // A number of 0 resets the row's count; any other number is added to the current
                // count, so +1 and -1 work as deltas.
                if (number == 0) {
                    sp.setCartSkuNumber(0);
                } else {
                    int count2 = sp.getCartSkuNumber();
                    sp.setCartSkuNumber(count2 + number);
                }
                productAdapter.notifyItemChanged(i);
                count++;
            }
            // The search stops after the second matching row has been updated, so rows beyond the
            // second for the same SKU keep their old count.
            if (count == 2) {
                break;
            }
        }
    }

    /**
     * 按购物车数据刷新商品列表
     */
    private void notifyCartNum(List<ProductData> productDatas) {
        if (productDatas == null) return;
        // Applies each cart line's quantity through forList only while the refresh flag is set.
        // The first forList call clears the flag, but these loops still finish their passes.
        if (CacheHelp.instance().refreshStoreHome()) {
            // The zeroing pass runs first so the second, additive pass yields the absolute count:
            // a row showing 2 with 3 in the cart goes 2, then 0, then 3.
            for (ProductData pd : productDatas) {
                forList(pd.getShopSkuId(), 0);
            }
            for (ProductData pd : productDatas) {
                forList(pd.getShopSkuId(), pd.getNumber());
            }
        }
    }

    /**
     * Shared by postDelay and onDestroy; it ends a load by releasing loadingProduct, syncing the
     * floating title to the selected label and closing the loading dialog.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadingProduct = false;
            setText(R.id.recycler_title, labelAdapter.getSelectedLabel().getLabelName());
            closeLoadDialog();
        }
    };

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this);
        // The share data (type 2 and this shop) is set through the dialog's listener.
        shareDialog.addOnListener(() -> shareDialog.setData(2, shopId));
        shareDialog.show(shareDialog);
    }

    /**
     * One coupon dialog is created and reused; each code 5 response refreshes its data before
     * showing.
     */
    private void showNewVipCouponDialog(NewVipCoupon data) {
        if (newVipCouponDialog == null) {
            newVipCouponDialog = new NewVipCouponDialog(this);
        }
        newVipCouponDialog.setData(data);
        newVipCouponDialog.show();
    }

    /**
     * Sends only the selected valid lines of this shop as one shop entry, with the chosen coupon
     * relation id or an empty string; the answer arrives as code 217.
     */
    private void toSettlement() {
        List<MergeSettlementRequest.ShopData> shopDatas = new ArrayList<>();
        List<MergeSettlementRequest.SkuData> skuDatas = new ArrayList<>();
        for (ProductData productData : cartBean.getValidList()) {
            if (productData.isSelected()) {
                skuDatas.add(new MergeSettlementRequest.SkuData(productData.getShopSkuId(), productData.getNumber(),
                        productData.getSkuType(), productData.getRetailPriceCent3(), productData.getPropertyList(),
                        productData.getDiscountNumber(), productData.getDiscountPriceCent3()));
            }
        }
        if (skuDatas.isEmpty()) {
            CustomToast.show(this, "请选择商品", 2);
            return;
        }
        String conponId = cartBean.getConponVO() != null ? cartBean.getConponVO().getVipUserConponRelaId() : "";
        shopDatas.add(new MergeSettlementRequest.ShopData(cartBean.getMartId(), cartBean.getShopId(), conponId, skuDatas));
        CacheHelp cacheHelp = CacheHelp.instance();
        cartView.close();
        // The saved address id is sent with the request, and settleHasAddress later checks the
        // same value.
        present.mergeSettlement(new MergeSettlementRequest(cacheHelp.getAddress().getId(), shopDatas));
    }

    public void getProduct(StoreProductLabel label) {
        if (label == null) {
            return;
        }
        // The loading dialog opened here is closed by the postDelay runnable once setData finishes
        // the chain.
        showLoadingDialog();
        present.getMerchantSku2(shopId, label.getId(), label.getCategoryType(), label);
    }

    public void getCartListMarket(boolean isLoading) {
        // Guests have no server cart, so nothing is requested and the bar keeps its last state.
        if (CacheHelp.instance().isLogin()) {
            present.getCartListMarketWithoutCoupon(shopId, isLoading);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_home2;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // For a label tap, loadingProduct is set before the selection changes so the scroll
        // listener does not overwrite it during the jump.
        if (adapter instanceof StoreLabelAdapter2) {
            if (labelAdapter.getSelectedPosition() == position) {
                return;
            }
            loadingProduct = true;
            StoreProductLabel label = labelAdapter.getItem(position);
            labelAdapter.setSelectPosition(position);
            if (label.isLoadOver()) {
                // A loaded label's header is found by equality with a row built from the label id;
                // -1 leaves the list where it is.
                int productPosition = productAdapter.getData().indexOf(new StoreProduct(label.getId()));
                if (productPosition > -1) {
                    manager.scrollToPositionWithOffset(productPosition, 0);
                }
                postDelay();
            } else {
                // An unloaded label is fetched and setData does the scroll once its rows exist.
                firstSelectedLabel = label;
                scrollToPosition = true;
                getProduct(label);
            }
        } else if (adapter instanceof StoreProductGroupAdapter) {
            StoreProduct sp = productAdapter.getItem(position);
            if (!TextUtils.isEmpty(sp.getSkuId())) {
                // Rows with a SKU but an item type other than 1 are placeholders and do not open a
                // detail page.
                if (sp.getItemType() != 1) {
                    return; //空更多
                }
                Bundle bundle = new Bundle();
                bundle.putString("productId", sp.getSkuId());
                bundle.putString("productShopId", shopId);
                //开团特价处理
                if (sp.getSpecialType() == 3) {
                    bundle.putInt("productType", sp.getSpecialType());
                }
                startActivity(ActProductDetail.class, bundle);
            }
        }
    }

    public void forceStopRecyclerViewScroll(RecyclerView recyclerView) {
        recyclerView.stopScroll();
    }

    /**
     * Removing first means repeated calls restart the 500 ms timer instead of stacking runs.
     */
    private void postDelay() {
        searchView.removeCallbacks(runnable);
        searchView.postDelayed(runnable, 500);
    }

    /**
     * SKU of the last product whose child view was tapped; copied into the spec response for codes
     * 7 and 701.
     */
    private String shopSkuId;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every product button needs login; requestCode 1000 reloads shop data on return.
        if (!CacheHelp.instance().isLogin()) {
            requestCode = 1000;
            ActLogin.toActivity(this);
            return;
        }

        StoreProduct sp = productAdapter.getData().get(position);
        shopSkuId = sp.getSkuId();
        if (TextUtils.isEmpty(sp.getSkuId())) return;
        if (view.getId() == R.id.product_add || view.getId() == R.id.iv_add_cart) {
            // Products with properties must pick a spec first; simple products add one unit
            // directly, with a notice when the count already equals a non-zero limit.
            if (sp.isExistPropertyFlag()) {
                //弹出规格
                storeProductSpecView.setReSelect(false);
                getProductSpec(sp.getSkuId(), sp.getCartSkuNumber(), sp.getStockNumber(), "");
            } else {
                int limit = sp.getLimit();
                int count = sp.getCartSkuNumber();
                if (limit != 0 && count == limit) {
                    //按原价购买
                    showToast("已超限购，将按原价购买");
                }
                present.addCartMarket(shopId, sp.getSkuId(), 1, null, false, null);
                AddCartAnim.addCart(this, view, ivCart);
            }
        } else if (view.getId() == R.id.product_sub) {
            // A product with properties may be in the cart under several specs, so minus opens the
            // cart view instead of guessing which line to reduce.
            if (sp.isExistPropertyFlag()) {
                showStoreBottomCartView();
            } else {
                if (sp.getCartSkuNumber() == 1) {
                    showCartActionDialog("提示", "是否从购物车删除？", confirmed -> {
                        present.addCartMarket(sp.getShopId(), sp.getSkuId(), -1, null, false);
                    });
                } else {
                    present.addCartMarket(sp.getShopId(), sp.getSkuId(), -1, null, false);
                }
            }
        } else if (view.getId() == R.id.life_btn) {
            // Kept so onRemoteDataCallBack can forward the presenter's answers to this button.
            lifeButtonView = (LifeButtonView) view;
            lifeButtonView.lifeOnClick(present, sp.getLifeCircleInfoId(), sp.getShopId(), sp.getSkuId());
        } else if (view.getId() == R.id.pin_btn) {
            storeProductSpecView.setReSelect(false);
            getProductSpec(sp.getSkuId(), sp.getCartSkuNumber(), sp.getStockNumber(), "2");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login started with startActivity2Result returns here with request code 1000 and reloads
        // shop data; 1001 with result 1001 (from order confirmation) rebuilds both lists.
        if (requestCode == 1000) {
            present.getShopMerchantTop(shopId);
            present.getShopCoupon(shopId);
        } else if (requestCode == 1001 && resultCode == 1001) {
            isFirstLoadProduct = true;
            labelAdapter.setList(null);
            productAdapter.setList(null);
            present.getShopMerchantTop(shopId);
        }
    }

    //直播历史
    public void showStoreLiveHistory(View v) {
        if (CacheHelp.instance().notLogin(this)) {
            return;
        }
        // Uses the anchor id from setStoreInfo; it is 0 if the store has none.
        LiveDynamicActivity.toActivity(this, anchorId + "", "");
    }

    /**
     * Asks whether the offline payment finished; the right button opens the offline order list.
     */
    public void showOfflinePayResult() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleContent("温馨提示", "请确定是否支付完成！");
        dialog.setButton("未买单", "已买单");
        dialog.setRightOnClickListener(() -> MultiOrderActivity.startOfflineOrder(StoreHomeActivity.this, 0));
        dialog.show();
    }

    public void clickOfflinePay(View v) {
        startWxPay();
    }

    private void startWxPay() {
        if (!CacheHelp.instance().isLogin()) {
            requestCode = 1000;
            ActLogin.toActivity(this);
            return;
        }
        // The WeChat package must be installed before the mini program can be launched.
        if (!DeviceUtil.isInstalled(this, "com.tencent.mm")) {
            showToast("请先安装微信");
            return;
        }
        // Set before launching so the next onResume shows the payment prompt once.
        refreshOfflinePayStatus = true;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req2 = new WXLaunchMiniProgram.Req();
        req2.userName = CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP;
        req2.path = getWxMiniPayParams();
        req2.miniprogramType = CacheHelp.MINI_PROGRAM_TYPE;
        api.sendReq(req2);
    }

    private String getWxMiniPayParams() {
        // Builds the mini program page path with type, shopId and the login token as query
        // parameters, such as "...index?type=app&shopId=12&token=...".
        Uri.Builder builder = Uri.parse("shop/pages/shopPayment/paymentAmount/index").buildUpon();
        builder.appendQueryParameter("type", "app");
        builder.appendQueryParameter("shopId", shopId);
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        return builder.toString();
    }

    //引导用户优惠券
    private void checkLiftGuidCoupon() {
        // The dialog shows only when the active-plan lookup returns data; a failure shows nothing.
        playPresenter.getActivePlan(1, new IPlayListener.IPlayGetActivePlan() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) return;
                showGuideCouponDialog(false);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Each variant appears at most once, tracked by its own CacheHelp flag, which is set right
     * after the dialog is shown; this screen always passes false.
     */
    private void showGuideCouponDialog(boolean isPlay) {
        //游戏页面 未登录弹框
        if (isPlay) {
            if (CacheHelp.instance().isShowNotLoggedPlayDialog()) {
                return;
            }
        } else {
            if (CacheHelp.instance().isShowNotLoggedDialog()) {
                return;
            }
        }
        NewcomersCouponGuideDialog guideDialog = NewcomersCouponGuideDialog.newInstance();
        guideDialog.addOnClickListener((action) -> {
            Intent intent = new Intent(this, ActLogin.class);
            startActivity(intent);
        });
        guideDialog.showAllowingStateLoss(getSupportFragmentManager());
        if (isPlay) {
            CacheHelp.instance().setShowNotLoggedPlayDialog(true);
        } else {
            CacheHelp.instance().setShowNotLoggedDialog(true);
        }
    }
}
