/*
 * Shows one shop's product search results and keeps a bottom cart panel in sync with them. The
 * list holds either a single pre-selected product from the launching intent or pages of a keyword
 * search with stock and price filters. onResume reloads both the cart and the search. Every remote
 * result comes back through onRemoteDataCallBack, keyed by an integer request code. Cart edits
 * record the SKU and quantity delta first, so the matching row can be updated when the result
 * arrives. The settle button sends a merged settlement request, and the response picks the next
 * screen.
 */
package com.belbeto.member.store.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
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
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.store.StorePresent;
import com.belbeto.member.store.StoreProductAdapter;
import com.belbeto.member.store.bean.ProductSpecResponse;
import com.belbeto.member.store.bean.StoreProduct;
import com.belbeto.member.store.bean.StoreProductLabel;
import com.belbeto.member.store.view.CartActionDialog;
import com.belbeto.member.store.view.StoreBottomCartView;
import com.belbeto.member.store.view.StoreProductSpecView;
import com.belbeto.member.tool.AddCartAnim;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.ImageTextStatusView;
import com.belbeto.member.view.PriceTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:商店商品 分页 包含 无限滚动视图
 */
public class StoreProductSearchResultActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener, OnItemChildClickListener, OnItemClickListener, StorePresent.StorePresentPresenterListener {

    private RecyclerView productListView;
    private StoreProductAdapter adapter;
    /**
     * Sends every remote request for this screen; its results are delivered back to this activity
     * as the listener.
     */
    private StorePresent present;
    /**
     * Search term from the "kd" extra; replaced by the selected item's SKU name whenever a
     * selected item is present.
     */
    private String keyword;
    /**
     * When non-null, the list shows only this product and no keyword request is sent.
     */
    private StoreProduct selectedItem;
    private String shopName = "", shopId = "";
    /**
     * Passed to the adapter; a value of 1 keeps the settle button disabled whatever the cart
     * holds.
     */
    private int shopStatus;
    /**
     * Recomputed for each settlement response: it stays true only if every shop in it has
     * pickUpFlag 0 and supportDelivery 1.
     */
    private boolean allPickUp = true;
    private StoreProductSearchView searchView;
    private ImageTextStatusView itsvSortPrice;
    private TextView tvSortStock;
    /**
     * Stock filter sent with every search request; the stock sort button toggles it between 0 and
     * 1.
     */
    private int inStock = 0;
    /**
     * 0：默认  1：正序，2：倒序
     */
    private int priceOrder = 0;
    /**
     * 提示信息
     */
    private TextView tvNotice;
    /**
     * 购物车
     */
    private ImageView ivCart;
    /**
     * 购物车数量
     */
    private TextView tvCartNum;
    /**
     * 配送提示
     */
    private TextView tvCartDeliveryTip;
    private TextView btnShopSettle;
    /**
     * 金额
     */
    private PriceTextView itsvCalculate;
    private StoreBottomCartView cartView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_product_search_result;
    }

    /**
     * Quantity delta of the last cart operation: +1 for an add, -1 for a decrement, minus the full
     * quantity for a delete. refreshCartSkuNumber adds it to the matching row's cart count.
     */
    private int cartNumThick = 0;
    /**
     * SKU of the last cart operation; refreshCartSkuNumber uses it to find the row to update.
     */
    private String curSkuId;
    /**
     * Current cart of this shop; after initView it is never null, because setBottomCart
     * substitutes an empty bean.
     */
    private MultiCartBean cartBean;
    private StoreProductSpecView storeProductSpecView;
    /**
     * Captured by getProductSpec together with stockNumber, then read when the spec response
     * arrives to work out how many more units can be bought.
     */
    private int cartSkuNumber;
    private int stockNumber;

    @Override
    protected void getData(Bundle savedInstanceState) {
        // Fields keep their defaults when the intent carries no extras.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            keyword = bundle.getString("kd");
            selectedItem = (StoreProduct) bundle.getSerializable("item");
            shopName = bundle.getString("shopName");
            shopId = bundle.getString("shopId");
            shopStatus = bundle.getInt("shopStatus");
        }
    }

    /**
     * Order matters: the cart views must exist before setBottomCart(null) runs, and the adapter
     * must exist before any result arrives.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), findViewById(R.id.cl_title));
        present = new StorePresent(this, mLifecycle, this);
        itsvSortPrice = findViewById(R.id.itsv_sort_price);
        tvSortStock = findViewById(R.id.tv_sort_stock);
        searchView =  findViewById(R.id.search_view);
        searchView.setItemClickable(false);
        initRecycler();
        initBottomCardView();
        initStoreProductSpecView();
        // Tapping the search bar just closes this screen; results are not edited here.
        searchView.setOnClickListener(v -> finish());
        itsvSortPrice.setOnClickListener(this);
        tvSortStock.setOnClickListener(this);
        setBottomCart(null);
    }

    private void initStoreProductSpecView() {
        storeProductSpecView =  findViewById(R.id.product_spec_view);
        storeProductSpecView.setCallback(new StoreProductSpecView.Callback() {
            // The re-select flag set before the spec view was opened is forwarded as the
            // isNeedMore argument.
            @Override
            public void addShopCar(String skuId, int number, String option) {
                addCartMarket(skuId, number, option, storeProductSpecView.isReSelect());
            }

            @Override
            public void onSpecPinRes(SettlementRqBean page) {

            }

            @Override
            public void onToast(String msg) {
                CustomToast.show(StoreProductSearchResultActivity.this, msg, Toast.LENGTH_LONG);
            }
        });
    }

    private void initBottomCardView() {
        tvNotice = findViewById(R.id.tv_notice);
        ivCart =  findViewById(R.id.iv_cart);
        tvCartNum =  findViewById(R.id.tv_cart_num);
        tvCartDeliveryTip =  findViewById(R.id.tv_cart_delivery_tip);
        btnShopSettle = findViewById(R.id.btn_shop_settle);
        itsvCalculate =  findViewById(R.id.itsv_calculate);
        cartView =  findViewById(R.id.cart_view);
        cartView.setCallback(new StoreBottomCartView.Callback() {
            // Sends a type-3 selection change with no SKU; the flag is inverted, so 0 is sent when
            // isAllSelected is true and 1 when it is false.
            @Override
            public void onSelectAll(boolean isAllSelected) {
                present.selectedCartMarket(3, shopId, null, null,
                        isAllSelected ? 0 : 1);
            }

            @Override
            public void onInvalidClear() {
                showCartActionDialog("提示", "是否清空失效商品？", agree -> {
                    // The argument given to getRequestList differs between the expired-items clear
                    // (1) and the full clear (2).
                    present.deleteCartMarket(cartBean.getRequestList(1));
                });
            }

            @Override
            public void onValidClear() {
                showCartActionDialog("提示", "是否清空购物车？", agree -> {
                    present.deleteCartMarket(cartBean.getRequestList(2));
                });
            }

            @Override
            public void onReCheckSpec(ProductData bean) {
                storeProductSpecView.setReSelect(true);
                getProductSpec(bean.getShopSkuId(), 0, bean.getStockNumber());
            }
        });

        cartView.setOnActionListener((v, operateType, bean, position) -> {
            // operateType: 0 toggles selection, 1 adds one, 2 removes one (asking first at
            // quantity 1), 3 deletes the line, 4 opens product detail.
            switch (operateType) {
                case 0:
                    present.selectedCartMarket(2, shopId, bean.getShopSkuId(), bean.getPropertyList(),
                            bean.isSelected() ? 1 : 0);
                    break;
                case 1:
                    AddCartAnim.addCart(this, v, ivCart);
                    addCartMarket(bean.getShopSkuId(), 1, bean.getOptionIds(), false);
                    break;
                case 2:
                    if (bean.getNumber() == 1) {
                        showCartActionDialog("提示",
                                "是否从购物车删除？",
                                agree -> addCartMarket(bean.getShopSkuId(), -1, bean.getOptionIds(), false));
                    } else {
                        addCartMarket(bean.getShopSkuId(), -1, bean.getOptionIds(), false);
                    }
                    break;
                case 3:
                    showCartActionDialog("提示", "是否从购物车删除？",
                            agree -> {
                                // Delete does not go through addCartMarket, so the SKU and a delta
                                // of minus the whole quantity are set here by hand. If the result
                                // leads to refreshCartSkuNumber, the row's count then drops to
                                // zero.
                                this.curSkuId = bean.getShopSkuId();
                                this.cartNumThick = -bean.getNumber();
                                present.deleteCartMarket(shopId,
                                        bean.getShopSkuId(), bean.getOptionIds());
                            });
                    break;
                case 4:
                    Bundle bd = new Bundle();
                    bd.putString("productId", bean.getShopSkuId());
                    bd.putString("productShopId", shopId);
                    startActivity(ActProductDetail.class, bd);
                    break;
            }
        });

        // Wrapped so repeated taps do not send several settlement requests.
        AppUtils.preventRepeatedClick(btnShopSettle, v -> {
            toSettlement();
        });
        ivCart.setOnClickListener(v -> {
            showStoreBottomCartView();
        });

    }

    @Override
    protected void initData() {
        // The default result is OK; only the toolbar back button in onClick replaces it with
        // CANCELED.
        setResult(Activity.RESULT_OK);
        setToolBar(shopName);
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }


    @Override
    protected void onResume() {
        // Runs on every return to this screen, so counts changed in detail or order screens show
        // up here.
        super.onResume();
        getCartListMarket();
        toSearch();
    }

    private void initRecycler() {
        productListView =  findViewById(R.id.recycler_view);
        productListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StoreProductAdapter(1, 10, shopStatus);
        // Scrolling to the end calls onLoadMore, which requests the adapter's current page.
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setEmptyLayoutContent(R.drawable.icon_empty_search, "没有找到该商品哦");
        productListView.setAdapter(adapter);
    }

    private CartActionDialog cartActionDialog;

    /**
     * 显示确认操作的提示弹窗
     */
    private void showCartActionDialog(String title, String msg, CartActionDialog.Callback callback) {
        // Created lazily once and then reused for every confirmation.
        if (cartActionDialog == null) {
            cartActionDialog = new CartActionDialog(this);
        }
        cartActionDialog.show(title, msg, callback);
    }

    private void showStoreBottomCartView() {
        cartView.toogle();
    }

    /**
     * Null is replaced with an empty bean, so the rest of the screen can read cartBean freely.
     * Example: 2 expired lines and 0 valid lines show the normal cart icon, hide the count badge
     * and enable settle unless shopStatus is 1. With 0 lines of either kind, the panel closes and
     * the empty-cart icon is shown.
     */
    private void setBottomCart(MultiCartBean bean) {
        this.cartBean = bean;
        if (bean == null) {
            cartBean = new MultiCartBean();
        }
        cartView.setCartData(cartBean);
        if (TextUtils.isEmpty(cartBean.getCouponMsg())) {
            tvNotice.setVisibility(View.GONE);
        } else {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(cartBean.getCouponMsg());
        }
        int invalidSize = getSize(cartBean.getInvalidList());
        int validSize = getSize(cartBean.getValidList());
        // Copies the cart quantity onto the pre-selected product so its row matches the cart.
        refreshSingleITtem(cartBean.getValidList());
        cartBean.isSelected();
        tvCartNum.setText(formatCartNum(cartBean.getAllCardNum()));
        itsvCalculate.setText(String.format("¥%s", cartBean.getAllPrice()));
        ivCart.setEnabled(invalidSize + validSize > 0);
        if (shopStatus == 1) {
            btnShopSettle.setEnabled(false);
        } else {
            btnShopSettle.setEnabled(invalidSize + validSize > 0);
        }
        // The button label changes when the cart reports a required product that has not been
        // picked, but it stays clickable.
        btnShopSettle.setText(cartBean.getNeedMustChooseFlag() ? "未点必选品" : "去结算");
        tvCartDeliveryTip.setVisibility(TextUtils.isEmpty(cartBean.getShopFreeFeeMsg()) ? View.GONE : View.VISIBLE);
        tvCartDeliveryTip.setText(TextUtils.isEmpty(cartBean.getShopFreeFeeMsg()) ? "" : cartBean.getShopFreeFeeMsg());
        if ((invalidSize + validSize) == 0) {
            cartView.close();
            tvCartNum.setVisibility(View.GONE);
            ivCart.setImageResource(R.drawable.ic_cart_logo_empty);
        } else {
            if (validSize == 0 && invalidSize > 0) {
                tvCartNum.setVisibility(View.GONE);
                ivCart.setImageResource(R.drawable.ic_cart_logo);

            } else {
                tvCartNum.setVisibility(View.VISIBLE);
                ivCart.setImageResource(R.drawable.ic_cart_logo);
            }
        }
    }


    /**
     * Caps the badge text: 100 becomes "99+", and 99 stays "99".
     */
    private String formatCartNum(int cartNum) {
        if (cartNum > 99) {
            return "99+";
        }

        return String.valueOf(cartNum);
    }

    /**
     * Only the first cart line with the selected product's SKU is used. Nothing happens in keyword
     * mode, where selectedItem is null.
     */
    private void refreshSingleITtem(List<ProductData> list) {
        if (selectedItem == null || list == null) {
            return;
        }
        for (ProductData bean : list) {
            if (TextUtils.equals(selectedItem.getSkuId(), bean.getShopSkuId())) {
                selectedItem.setCartSkuNumber(bean.getNumber());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    private int getSize(List list) {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Clears the list before refilling it. In keyword mode, an empty keyword returns before the
     * search bar text is set. Otherwise setPageNum(1) resets the adapter's page counter and also
     * supplies the page to request. The first page arrives later as request code 3.
     */
    public void toSearch() {
        adapter.setList(null);
        if (selectedItem != null) {
            adapter.addData(selectedItem);
            keyword = selectedItem.getSkuName();
        } else {
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            present.shopGoodsKeywordsPage(shopId, keyword, inStock, priceOrder,
                    adapter.setPageNum(1), adapter.getPageSize());
        }
        searchView.setText(keyword);
        adapter.setKeyword(keyword);
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    public void getCartListMarket() {
        // Guests get no cart request, so the panel keeps the empty bean from initView.
        if (CacheHelp.instance().isLogin()) {
            present.getCartListMarketWithoutCoupon(shopId, false);
        }
    }

    private void addCartMarket(String id, int count) {
        addCartMarket(id, count, null, false);
    }

    /**
     * The SKU and delta are recorded before the request, because the add result (code 101) carries
     * only a type and refreshCartSkuNumber needs both. A negative number means a decrement.
     */
    private void addCartMarket(String shopSkuId, int number, String option, boolean isNeedMore) {
        this.curSkuId = shopSkuId;
        this.cartNumThick = number;
        present.addCartMarket(shopId, shopSkuId, number, option, isNeedMore, null);
    }

    /**
     * With isCleaAll, every visible row's cart count is set to 0. Otherwise only the row for
     * curSkuId gets cartNumThick added; for example, count 2 with delta -1 becomes 1. In
     * selected-item mode the single row is rebuilt, and if curSkuId is a different SKU nothing
     * changes locally. The server cart is reloaded in every case.
     */
    private void refreshCartSkuNumber(boolean isCleaAll) {
        if (isCleaAll) {
            if (selectedItem != null) {
                adapter.setList(null);
                selectedItem.setCartSkuNumber(0);
                adapter.addData(selectedItem);
            } else {
                for (StoreProduct p : adapter.getData()) {
                    p.setCartSkuNumber(0);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            if (!TextUtils.isEmpty(curSkuId)) {
                if (selectedItem != null && TextUtils.equals(curSkuId, selectedItem.getSkuId())) {
                    adapter.setList(null);
                    selectedItem.setCartSkuNumber(selectedItem.getCartSkuNumber() + cartNumThick);
                    adapter.addData(selectedItem);
                } else {
                    if (selectedItem == null) {
                        int size = adapter.getData().size();
                        // Stops at the first row with a matching SKU and redraws only that
                        // position.
                        for (int i = 0; i < size; i++) {
                            StoreProduct p = adapter.getItem(i);
                            if (TextUtils.equals(p.getSkuId(), curSkuId)) {
                                p.setCartSkuNumber(p.getCartSkuNumber() + cartNumThick);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
        getCartListMarket();
    }

    private void getProductSpec(String skuId, int cartSkuNumber, int stockNumber) {
        // Stored for the code-7 response, which uses them to limit the quantity the spec view
        // offers.
        this.cartSkuNumber = cartSkuNumber;
        this.stockNumber = stockNumber;
        present.getProductSpec(skuId, "", false, present.getPresenterListener());
    }

    /**
     * Only selected lines from the valid list are sent, all under one shop entry together with the
     * cart's coupon id, or an empty id when there is no coupon. An empty selection shows a toast
     * and sends nothing. The address id comes from the cached address, and the reply arrives as
     * request code 217.
     */
    private void toSettlement() {
        List<MergeSettlementRequest.ShopData> shopDataList = new ArrayList<>();
        List<MergeSettlementRequest.SkuData> skuDataList = new ArrayList<>();
        for (ProductData productData : cartBean.getValidList()) {
            if (productData.isSelected()) {
                skuDataList.add(new MergeSettlementRequest.SkuData(productData.getShopSkuId(),
                        productData.getNumber(), productData.getSkuType(),
                        productData.getRetailPriceCent3(), productData.getPropertyList(),
                        productData.getDiscountNumber(), productData.getDiscountPriceCent3()));
            }
        }

        if (skuDataList.isEmpty()) {
            CustomToast.show(this, "请选择商品", 2);
            return;
        }
        String couponId = "";

        if (cartBean.getConponVO() != null) {
            couponId = cartBean.getConponVO().getVipUserConponRelaId();
        }
        shopDataList.add(new MergeSettlementRequest.ShopData(cartBean.getMartId(), cartBean.getShopId(),
                couponId, skuDataList));
        CacheHelp cacheHelp = CacheHelp.instance();
        cartView.close();
        present.mergeSettlement(new MergeSettlementRequest(cacheHelp.getAddress().getId(), shopDataList));
    }

    @Override
    public void onRemoteDataCallBack(int what, Object o) {
        // Request codes: 3 is a search page, 101 an add or change result, 103 and 102 cart reload
        // and cart data, 207 a single-shop settlement, 7 product specs, and 217 a merged
        // settlement.
        if (what == 3) {
            CommonPage commonPage = (CommonPage) o;
            // Appends the page and uses hasNextPage to decide whether loading more stays enabled.
            adapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), adapter.getPageSize());
        } else if (what == 101) {
            // Closes the spec view on any cart change result, including adds made from the spec
            // view.
            storeProductSpecView.close();
            int type = (int) o;
            switch (type) {
                // Types -1, 1 and 4 apply the recorded delta to the row locally before reloading
                // the cart; types 2 and 3 only reload the cart.
                case -1:
                case 1:
                case 4:
                    refreshCartSkuNumber(false);
                    break;
                case 2:
                case 3:
                    getCartListMarket();
                    break;
            }
        } else if (what == 103) {
            getCartListMarket();
        } else if (what == 102) {
            // Clears the presenter's add-product status once fresh cart data arrives.
            present.setAddProductStatus(false);
            if (o != null) {
                ListEty<MultiCartBean> list = (ListEty<MultiCartBean>) o;
                if (list.getData() != null && !list.getData().isEmpty()) {
                    // Only the first cart in the returned list is shown; an empty or missing list
                    // empties the panel.
                    MultiCartBean bean = list.getData().get(0);
                    setBottomCart(bean);
                } else {
                    setBottomCart(null);
                }
            } else {
                setBottomCart(null);
            }
        } else if (what == 207) {
            // With no settlement data, the cart is reloaded instead.
            if (o == null) {
                getCartListMarket();
            } else {
                SettlementEty sty = ((ObjectEty<SettlementEty>) o).getData();
                if (sty == null) {
                    CustomToast.show(this, "结算错误", 2);
                    return;
                }
                sty.setMartId(cartBean.getMartId());
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", sty);

                // Delivery-supported settlements go straight to order confirmation. Otherwise the
                // address screen opens first if no cached address id exists.
                if (sty.getSupportDelivery() == 1) {
                    startActivity(ActOrderAffirm.class, bundle);
                } else {
                    if (TextUtils.isEmpty(CacheHelp.instance().getAddress().getId())) {
                        startActivity(ActOrderAddress.class, bundle);
                    } else {
                        startActivity(ActOrderAffirm.class, bundle);
                    }
                }
            }
        } else if (what == 7) {
            if (o != null) {
                ProductSpecResponse bean = (ProductSpecResponse) o;
                // The original limit is kept through setVipCanBuyNum before the number is adjusted
                // below. With stock 10 and 3 already in the cart: -1 becomes 7, 20 (more than
                // stock) becomes 10-3=7, and 5 becomes 5-3=2.
                bean.setVipCanBuyNum(bean.getVipCanBuyNumber());
                if (bean.getVipCanBuyNumber() == -1) {
                    bean.setVipCanBuyNumber(stockNumber - cartSkuNumber);
                } else {
                    if (bean.getVipCanBuyNumber() > stockNumber) {
                        bean.setVipCanBuyNumber(stockNumber - cartSkuNumber);
                    } else {
                        bean.setVipCanBuyNumber(bean.getVipCanBuyNumber() - cartSkuNumber);
                    }
                }
                // The spec panel is toggled open only when setData accepts the data.
                if (storeProductSpecView.setData(bean)) {
                    storeProductSpecView.toogle();
                }
            }
        } else if (what == 217) {
            MergeSettlementResponse response = (MergeSettlementResponse) o;
            if (response == null) {
                return;
            }
            List<MergeSettlementResponse.ShopData> list = response.getMergeShopVoList();
            if (list == null) {
                return;
            }
            boolean hasError = false;
            // Reset before the loop, so an earlier response cannot leave it false.
            allPickUp = true;
            for (MergeSettlementResponse.ShopData bean : list) {
                int type = bean.getRefuseType();
                addImage(bean);
                // Refuse types 1, 2 and 3 route the user through the hint dialog before settling.
                if (type == 1 || type == 2 || type == 3) {
                    hasError = true;
                }
                if (!(bean.getPickUpFlag() == 0 && bean.getSupportDelivery() == 1)) {
                    allPickUp = false;
                }
            }
            if (hasError) {
                CartSettleHintDialog cartSettleHintDialog = CartSettleHintDialog.newInstance(response);
                // Dialog action 2 opens the shop home with request code 1025, action 3 opens it
                // without a code, and action 0 continues settlement as if there were no error.
                cartSettleHintDialog.addOnClickListener((type, shopId) -> {
                    if (type == 2) {
                        StoreHomeActivity.toStoreHomeActivity(this, shopId, "", "", 1025);
                    } else if (type == 3) {
                        StoreHomeActivity.toStoreHomeActivity(this, shopId, "", "");
                    } else if (type == 0) {
                        settleHasAddress(response);
                    }
                });
                cartSettleHintDialog.show(getSupportFragmentManager());
            } else {
                settleHasAddress(response);
            }
        }
    }

    /**
     * Depends on allPickUp from the same response. When it is false and no cached address id
     * exists, the address chooser opens before confirmation.
     */
    private void settleHasAddress(MergeSettlementResponse response) {
        if (allPickUp) {
            MergeOrderAffirmActivity.toMergeOrderAffirm(this, response);
        } else {
            if (TextUtils.isEmpty(CacheHelp.instance().getAddress().getId())) {
                MergeChooseAddressActivity.toChooseAddress(this, response, MergeChooseAddressActivity.FROM_TO_SETTLE);
            } else {
                MergeOrderAffirmActivity.toMergeOrderAffirm(this, response);
            }
        }
    }

    /**
     * For refuse types 1 and 2, the shop entry gets the currently selected valid cart lines and
     * the shop short name attached. The response given to the hint dialog then carries them.
     */
    private void addImage(MergeSettlementResponse.ShopData bean) {
        if (cartBean == null) {
            return;
        }
        if (bean.getRefuseType() == 1 || bean.getRefuseType() == 2) {
            List<ProductData> list = new ArrayList<>();
            for (ProductData productData : cartBean.getValidList()) {
                if (productData.isSelected()) {
                    list.add(productData);
                }
            }
            bean.setMergeSkuVoList(list);
            bean.setShopShort(cartBean.getShopShort());
        }
    }


    @Override
    public void onLoadMore() {
        // Uses the adapter's current page number with the same keyword and filters as the first
        // page, so later pages match the current sort.
        present.shopGoodsKeywordsPage(shopId, keyword, inStock, priceOrder, adapter.getPageNum()
                , adapter.getPageSize());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        StoreProduct bean = this.adapter.getData().get(position);
        // Set before either branch, so the add or remove below knows which row to update.
        this.curSkuId = bean.getSkuId();
        if (view.getId() == R.id.product_add || view.getId() == R.id.iv_add_cart) {
            // Products with properties open the spec view instead of adding directly, passing the
            // current cart count and stock so the limit can be worked out.
            if (bean.isExistPropertyFlag()) {
                storeProductSpecView.setReSelect(false);
                getProductSpec(bean.getSkuId(), bean.getCartSkuNumber(), bean.getStockNumber());
            } else {
                int limit = bean.getLimit();
                if (limit != 0) {
                    // Reaching the limit only shows a warning; the unit is still added.
                    if (bean.getCartSkuNumber() == limit) {
                        showToast("已超限购，将按原价购买");
                    }
                }
                addCartMarket(bean.getSkuId(), 1);
                AddCartAnim.addCart(this, view, ivCart);
            }
        } else if (view.getId() == R.id.product_sub) {
            // For products with properties, the cart panel opens instead of decrementing, because
            // the row does not identify one variant.
            if (bean.isExistPropertyFlag()) {
                showStoreBottomCartView();
            } else {
                // Removing the last unit asks for confirmation first.
                if (bean.getCartSkuNumber() == 1) {
                    showCartActionDialog("提示", "是否从购物车删除？",
                            new CartActionDialog.Callback() {
                                @Override
                                public void onResult(boolean agree) {
                                    addCartMarket(bean.getSkuId(), -1);
                                }
                            });
                } else {
                    addCartMarket(bean.getSkuId(), -1);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        StoreProduct bean = this.adapter.getItem(position);
        Bundle bd = new Bundle();
        // Group-buy products open the detail screen with productType 3.
        if (bean.isPingou()) {
            bd.putInt("productType", 3);
        }

        bd.putString("productId", bean.getSkuId());
        bd.putString("productShopId", shopId);
        startActivity(ActProductDetail.class, bd);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tool_back) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (view.getId() == R.id.tv_sort_stock) {
            // Toggles the stock filter between 0 and 1 and requests page 1 again with the current
            // price order.
            if (inStock == 0) {
                inStock = 1;
            } else if (inStock == 1) {
                inStock = 0;
            }
            tvSortStock.setSelected(inStock == 1);
            present.shopGoodsKeywordsPage(shopId, keyword, inStock, priceOrder, adapter.setPageNum(1)
                    , adapter.getPageSize());
        } else if (view.getId() == R.id.itsv_sort_price) {
            ImageTextStatusView.Builder builder = new ImageTextStatusView.Builder();
            // Cycles the price order 0 → 1 → 2 → 0, setting the matching icon and text colour,
            // then requests page 1 again.
            if (priceOrder == 0) {
                priceOrder = 1;

                builder.setDrawable(getDrawable(R.drawable.img_screen_asc));
                builder.setTextColor(Color.parseColor("#ff02b36b"));
            } else if (priceOrder == 1) {
                priceOrder = 2;
                builder.setDrawable(getDrawable(R.drawable.img_screen_desc));
                builder.setTextColor(Color.parseColor("#ff02b36b"));
            } else if (priceOrder == 2) {
                priceOrder = 0;

                builder.setDrawable(getDrawable(R.drawable.img_screen_normal));
                builder.setTextColor(Color.parseColor("#ff2e3238"));
            }
            itsvSortPrice.setBuilder(builder);
            present.shopGoodsKeywordsPage(shopId, keyword, inStock, priceOrder, adapter.setPageNum(1)
                    , adapter.getPageSize());
        }
    }

    @Override
    public void onRemoteGetProductSuccess(ListEty<StoreProduct> commodityEty, StoreProductLabel labelEty) {

    }

}
