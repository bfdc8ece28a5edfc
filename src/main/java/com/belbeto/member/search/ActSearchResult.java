/*
 * Shows search results for a keyword in one RecyclerView, either as a product list or as a shop
 * list, and swaps between two adapters when the switch icon is tapped. getData reads a keyword or
 * a preselected product from the launching intent, and initData then runs toSearch. Each search
 * button tap, sort tap or mode switch restarts at page 1 through getSearch. Responses come back in
 * onRemoteDataCallBack: type 3 for products, 4 for shops and 107 for the cart badge. getSearch
 * builds every request from the shared fields searchType, sortType, salesSort and priceSort.
 * Adding a product with specs first fetches spec data into a reused ProductSpecDialog.
 */
package com.belbeto.member.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.view.ActMyAddressEdit;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.ShoppingCartActivity;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.home.adapter.ProductAdapter;
import com.belbeto.member.home.adapter.ProductSearchShopAdapter;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.presenter.MyPresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.store.bean.ProductSpecResponse;
import com.belbeto.member.store.view.ProductSpecDialog;
import com.belbeto.member.tool.AddCartAnim;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CartNumView;
import com.belbeto.member.view.NotifyCartNumHelp;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DrawableTextView;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Acts as the single load-more, item-click and child-click listener for both the product and the
 * shop adapter, so each handler checks which adapter fired.
 */
public class ActSearchResult extends StatusBarAct implements IPresenterListener, OnLoadMoreListener, OnItemChildClickListener, OnItemClickListener, NotifyCartNumHelp.ICartNumChangeListener {


    private ProductAdapter productAdapter;
    private ProductSearchShopAdapter shopAdapter;
    private String keyword;
    private MyPresent present;
    /**
     * When set from the intent, toSearch shows this one product directly instead of requesting
     * results.
     */
    private ProductBaseData selectedItem;
    private RecyclerView recyclerView;
    private ProductSpecDialog productSpecDialog;
    private CartNumView cartNumView;
    private TextView tvCartNun;
    /**
     * 1 means product results and 2 means shop results; only toScreen flips it.
     */
    private int searchType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_result3;
    }

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle b = intent.getExtras();
            keyword = b.getString("kd");
            selectedItem = (ProductBaseData) b.getSerializable("item");
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The activity is the presenter's default listener, so requests made without an explicit
        // listener report back to onRemoteDataCallBack.
        present = new MyPresent(this, mLifecycle, this);
        cartNumView = findViewById(R.id.cartNumView);
        cartNumView.updateNum(this);
        // Badge text inside the cart view, shown or hidden by the type 107 response.
        tvCartNun = cartNumView.findViewById(R.id.tvMsgNuM);
        initRecycler();
        // Registers the cart view so its taps reach onClick.
        addOnClickListener(R.id.cartNumView);
    }

    @Override
    protected void initData() {
        setToolBar("搜索");
        toSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on every return to this screen; the count arrives as type 107.
        present.getTotalCartNumber("");
    }

    private void initRecycler() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setProductAdapter();
    }

    /**
     * sortType is 1 for sales, 2 for price, 3 for distance (the default), and 4 or 5 for the other
     * two filters; salesSort and priceSort hold direction strings that are sent only for types 1
     * and 2.
     */
    private int sortType = 3;
    private String salesSort = "";
    private String priceSort = "";

    private void setProductAdapter() {
        if (productAdapter == null) {
            // Created once and kept, so switching back from shop mode restores its rows and page
            // number.
            productAdapter = new ProductAdapter(R.layout.item_product_search, 10, 2, 96);
            productAdapter.getLMM().setOnLoadMoreListener(this);
            productAdapter.setOnItemChildClickListener(this);
            productAdapter.setOnItemClickListener(this);
            productAdapter.setEmptyLayoutContent(R.drawable.empty_product, "没有找到该商品哦");
        }
        // Re-attaching on every call is what swaps the list back to products.
        recyclerView.setAdapter(productAdapter);
    }

    private void setShopAdapter() {
        if (shopAdapter == null) {
            shopAdapter = new ProductSearchShopAdapter(R.layout.item_product_shop, 10, 2, 68);
            shopAdapter.getLMM().setOnLoadMoreListener(this);
            shopAdapter.setOnItemChildClickListener(this);
            shopAdapter.setOnItemClickListener(this);
            shopAdapter.setEmptyLayoutContent(R.drawable.empty_product, "没有找到该店铺哦");
        }
        recyclerView.setAdapter(shopAdapter);
    }

    /**
     * Needs productAdapter, which initRecycler creates. The contains check keeps the preselected
     * item from being added twice when toSearch runs again after returning from address entry.
     * That path only sets the keyword and sends no request.
     */
    public void toSearch() {
        if (selectedItem != null) {
            if (!productAdapter.getData().contains(selectedItem)) {
                productAdapter.addData(selectedItem);
            }
            setText(R.id.edt_search, selectedItem.getSkuName());
            keyword = selectedItem.getSkuName();
        } else {
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            setText(R.id.edt_search, keyword);
            // The value returned by setPageNum is used as the page to request.
            getSearch(productAdapter.setPageNum(1));
        }
    }

    /**
     * Re-attaches the adapter for the current mode and restarts at page 1, using the keyword field
     * as it currently stands.
     */
    public void clickSearch(View view) {
        if (searchType == 1) {
            setProductAdapter();
            getSearch(productAdapter.setPageNum(1));
        } else if (searchType == 2) {
            setShopAdapter();
            getSearch(shopAdapter.setPageNum(1));
        }
    }

    public void onFinish(View view) {
        // Reports RESULT_OK here, while the toolbar back button in onClick reports
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit animation for every path that calls finish.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        if (type == 3) {
            // Re-enables the mode switch that getSearch disabled, even when the payload is null.
            setEnabled(R.id.screen_shop_product, true);
            if (object == null) {
                return;
            }
            ProductBaseEty ety = (ProductBaseEty) ((ObjectEty) object).getData();
            // A null payload becomes an empty entity, so the adapter still gets a page result.
            if (ety == null) {
                ety = new ProductBaseEty();
            }
            productAdapter.setKeyword(keyword);
            // Jumps to the top only for a fresh first page, so appended load-more pages keep the
            // scroll position.
            if (productAdapter.getPageNum() == 1) {
                recyclerView.scrollToPosition(0);
            }
            productAdapter.setLoadMoreData2(ety.getList(), ety.isHasNextPage(), 7);
        } else if (type == 4) {
            setEnabled(R.id.screen_shop_product, true);
            if (object == null) {
                return;
            }
            shopAdapter.setKeyword(keyword);
            SearchShopEty ety = (SearchShopEty) ((ObjectEty) object).getData();
            if (ety == null) {
                ety = new SearchShopEty();
            }
            if (shopAdapter.getPageNum() == 1) {
                recyclerView.scrollToPosition(0);
            }
            shopAdapter.setLoadMoreData2(ety.getList(), ety.isHasNextPage(), 7);
        } else if (type == 107) {
            if (object == null) {
                tvCartNun.setVisibility(View.GONE);
                return;
            }
            ObjectEty o = (ObjectEty) object;
            // Hides the badge for zero or less and caps the text. For example, 5 shows "5" and 120
            // shows "99+".
            tvCartNun.setVisibility(((Integer) o.getData()) <= 0 ? View.GONE : View.VISIBLE);
            tvCartNun.setText(((Integer) o.getData()) > 99 ? "99+" : "" + ((Integer) o.getData()));
        }
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page number the active adapter currently holds.
        if (searchType == 1) {
            getSearch(productAdapter.getPageNum());
        } else if (searchType == 2) {
            getSearch(shopAdapter.getPageNum());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.tvPin:
                //拼团
                ProductBaseData productPinData = (ProductBaseData) adapter.getItem(position);
                Bundle bb = new Bundle();
                bb.putString("productId", productPinData.getSkuId());
                bb.putString("productShopId", productPinData.getShopId());
                // The group-buy button always opens the detail page with productType 3.
                bb.putInt("productType", 3);
                startActivity(ActProductDetail.class, bb);
                break;
            case R.id.product_shop_name:
                // The shop adapter shares this listener, so only product rows are handled here.
                if (adapter instanceof ProductAdapter) {
                    ProductBaseData item = productAdapter.getItem(position);
                    StoreHomeActivity.toStoreHomeActivity(this, item.getShopId(), item.getJumpCategoryId(), item.getSkuId());
                }
                break;
            case R.id.ivAddCart:
                //加购
                if (adapter instanceof ProductAdapter) {
                    ProductBaseData item = productAdapter.getItem(position);
                    addCartRemoteData(productAdapter, item, view, position);
                }
                break;
        }

    }

    /**
     * Products with specs go through a spec request and the spec dialog. Products without specs
     * are added directly with quantity 1 and no spec.
     */
    private void addCartRemoteData(ProductAdapter adapter, ProductBaseData item, View view, int position) {
        if (item.isExistPropertyFlag()) {//是否包含规格
            present.getProductSpec(item.getSkuId(), "", true, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int what2, Object object) {
                    // 7 is a normal spec response and 701 a group-buy one; 5020002 leads to the
                    // address prompt instead.
                    if (what2 == 7 || what2 == 701) {
                        if (object == null) {
                            return;
                        }

                        ProductSpecResponse response = (ProductSpecResponse) object;
                        // Keeps the raw limit in vipCanBuyNum before vipCanBuyNumber is
                        // overwritten with the remaining amount allowed.
                        response.setVipCanBuyNum(response.getVipCanBuyNumber());
                        // Remaining amount, with stock 20 and 3 already in the cart: no limit (-1)
                        // gives 20-3=17; a limit of 5 (at most stock) gives 5-3=2; a limit of 30
                        // (above stock) gives 20-3=17.
                        if (response.getVipCanBuyNumber() == -1) {//-1代表无上限
                            response.setVipCanBuyNumber(item.stockNumber - item.cartSkuNumber);
                        } else {
                            if (response.getVipCanBuyNumber() <= item.stockNumber) {
                                response.setVipCanBuyNumber(response.getVipCanBuyNumber() - item.cartSkuNumber);
                            } else {
                                response.setVipCanBuyNumber(item.stockNumber - item.cartSkuNumber);
                            }
                        }
                        // 701 maps to productType 3 and buyType 2; 7 maps to 0 and 1.
                        boolean isPin = what2 == 701;
                        response.productType = isPin ? 3 : 0;
                        response.buyType = isPin ? 2 : 1;
                        showProductSpecDialog(response);
                        // The dialog is reused, so the callback is set again on each tap to bind
                        // this tap's item, view and position.
                        productSpecDialog.setCallback(new ProductSpecDialog.Callback() {
                            @Override
                            public void addShopCar(String productShopId, String specContent, int buyNumber, String productSkuId) {
                                // The dialog's productSkuId is passed into updateCartNum's
                                // specContent parameter, which goes on to addCartMarket.
                                updateCartNum(item, view, buyNumber, position, productSkuId);
                            }

                            @Override
                            public void onToast(String text) {
                                CustomToast.show(ActSearchResult.this, text, Toast.LENGTH_LONG);
                            }
                        });
                    } else if (what2 == 5020002) {
                        jumAddAddress();
                    }
                }

            });
        } else {
            item.getLimit();

            //加购
            updateCartNum(item, view, 1, position, null);
        }
    }

    /**
     * On a type 101 success, updates the dialog, the row and the badge. On 5020002, prompts for an
     * address.
     */
    private void updateCartNum(ProductBaseData item, View view, int buyNumber, int position, String specContent) {
        present.addCartMarket(true, item.getShopId(), item.getSkuId(), buyNumber, specContent, false, null, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int what, Object object) {
                if (what == 101) {
                    if (object == null) {
                        return;
                    }
                    present.setAddProductStatus(false);
                    // Only an add made through the spec dialog closes it and reloads the cart
                    // list.
                    if (productSpecDialog != null && productSpecDialog.isShowing()) {
                        productSpecDialog.dismiss();
                        present.getCartListMarket("");
                    }
                    AddCartAnim.addCart(ActSearchResult.this, view, cartNumView);
                    // Raising the local count makes later spec-limit calculations subtract the new
                    // quantity; the "" payload asks for a partial rebind of that row.
                    item.cartSkuNumber = item.cartSkuNumber + buyNumber;
                    productAdapter.notifyItemChanged(position, "");
                    // Flags the cart for refresh and then requests the badge total, which is
                    // handled as type 107.
                    CacheHelp.instance().setRefreshCart(true);
                    present.getTotalCartNumber("");
                } else if (what == 5020002) {
                    jumAddAddress();
                }
            }
        });
    }

    /**
     * The right button opens address editing with request code 3, which onActivityResult handles;
     * the left button does nothing.
     */
    private void jumAddAddress() {
        DialogHelper.showCommonDialog(new WeakReference<>(this), "请填写收货地址", "为了您购买的宝贝能准确送到您的手中，请先填写收货地址", "再等等", "去填写", new ICommonListener() {
            @Override
            public void onRightClick() {
                startActivity2Result(ActMyAddressEdit.class, null, 3);
            }

            @Override
            public void onLeftClick() {

            }
        });
    }

    /**
     * Product rows open the detail page; shop rows open the store home with empty category and
     * sku.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        //商品详情
        if (adapter instanceof ProductAdapter) {
            ProductBaseData item = productAdapter.getItem(position);
            Bundle b = new Bundle();
            b.putString("productId", item.getSkuId());
            b.putString("productShopId", item.getShopId());
            // productType is put in the bundle only when specialType is 3; otherwise the key is
            // absent.
            if (item.getSpecialType() == 3) b.putInt("productType", item.getSpecialType());
            startActivity(ActProductDetail.class, b);
        } else if (adapter instanceof ProductSearchShopAdapter) {
            StoreHomeActivity.toStoreHomeActivity(this, shopAdapter.getItem(position).getShopId(), "", "");
        }
    }

    /**
     * Sales sorting is always "desc". Price keeps its direction because resetView(false) leaves it
     * intact, so repeated taps go "" to asc, then desc, then asc. Any other sort clears it, so the
     * next price tap starts at asc again.
     */
    public void toScreen(View view) {
        if (view.getId() == R.id.screen_sales) {
            resetView(true);
            sortType = 1;
            salesSort = "desc";
            setTextColor(R.id.screen_sales, ContextCompat.getColor(this, R.color.main));
        } else if (view.getId() == R.id.screen_price) {
            resetView(false);
            sortType = 2;
            priceSort = "asc".equals(priceSort) ? "desc" : "asc";
            setTextColor(R.id.screen_price, ContextCompat.getColor(this, R.color.main));
        } else if (view.getId() == R.id.screen_distance) {
            resetView(true);
            sortType = 3;
            setTextColor(R.id.screen_distance, ContextCompat.getColor(this, R.color.main));
        } else if (view.getId() == R.id.screen_ps) {
            resetView(true);
            sortType = 4;
            setTextColor(R.id.screen_ps, ContextCompat.getColor(this, R.color.main));
        } else if (view.getId() == R.id.screen_ziti) {
            resetView(true);
            sortType = 5;
            setTextColor(R.id.screen_ziti, ContextCompat.getColor(this, R.color.main));
        } else if (view.getId() == R.id.screen_shop_product) {
            ImageView imageView = (ImageView) view;
            if (searchType == 1) {
                setVisibility(R.id.screen_price, View.GONE);
                imageView.setImageResource(R.drawable.img_switch_product);
                searchType = 2;
            } else if (searchType == 2) {
                setVisibility(R.id.screen_price, View.VISIBLE);
                imageView.setImageResource(R.drawable.img_switch_shop);
                searchType = 1;
            }
            toScreen(getView(R.id.screen_distance));
            return;
        }

        // Every sort change restarts the active list at page 1.
        if (searchType == 1) {
            setProductAdapter();
            getSearch(productAdapter.setPageNum(1));
        } else if (searchType == 2) {
            setShopAdapter();
            getSearch(shopAdapter.setPageNum(1));
        }
    }


    private void getSearch(int mPage) {
        // Only sales and price send a direction. For example, sortType 2 with priceSort "asc"
        // sends "asc", while sortType 3 sends "".
        String sort = sortType == 1 ? salesSort : sortType == 2 ? priceSort : "";
        // Disabled until the response arrives, so the mode cannot change mid-request.
        setEnabled(R.id.screen_shop_product, false);
        if (searchType == 1) {
            // The product call passes this listener explicitly; the shop call relies on the
            // presenter's default listener.
            present.getSearchMulti(sortType, sort, keyword, mPage, 10, this);//商品
        } else if (searchType == 2) {
            present.getSearchMultiShop(sortType, sort, keyword, mPage, 10);//店铺
        }
    }

    /**
     * salesSort is always cleared; priceSort is cleared only when price is true. All five labels
     * go back to the default color.
     */
    private void resetView(boolean price) {
        salesSort = "";
        if (price) priceSort = "";
        setTextColor(R.id.screen_sales, ContextCompat.getColor(this, R.color.color_2e3238));
        setTextColor(R.id.screen_price, ContextCompat.getColor(this, R.color.color_2e3238));
        setTextColor(R.id.screen_distance, ContextCompat.getColor(this, R.color.color_2e3238));
        setTextColor(R.id.screen_ps, ContextCompat.getColor(this, R.color.color_2e3238));
        setTextColor(R.id.screen_ziti, ContextCompat.getColor(this, R.color.color_2e3238));
    }

    private void set(int viewId, int res, int color) {
        // The view must be a DrawableTextView, and requireNonNull throws if the drawable resource
        // cannot be loaded.
        DrawableTextView v = (DrawableTextView) getView(viewId);
        v.setDrawableRight(Objects.requireNonNull(ContextCompat.getDrawable(this, res)));
        setTextColor(viewId, ContextCompat.getColor(this, color));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tool_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.cartNumView) {
            // The cart screen needs a login; otherwise the login screen opens instead.
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
                return;
            }
            startActivity(ShoppingCartActivity.class, null);
        }


    }

    @Override
    public void onCartNumChange(String textNumFormat, int cartNum, boolean next, int goodsFsId) {
        notifyItemNum(textNumFormat, cartNum, next);
    }

    private void notifyItemNum(String textNumFormat, int cartNum, boolean next) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 comes from jumAddAddress, and only result code 1 is accepted. The new
        // address is cached, broadcast on "home_add_address_back", and toSearch runs again.
        if (requestCode == 3 && resultCode == 1) {
            if (data == null) return;
            AddressData address = data.getParcelableExtra("address");
            if (address == null) {
                return;
            }
            CacheHelp.instance().setAddress(address);
            LiveEventBus.get("home_add_address_back").post(address);
            toSearch();
        }
    }


    private void showProductSpecDialog(ProductSpecResponse response) {
        // Created lazily once and reused; setData refreshes it before each show.
        if (productSpecDialog == null) {
            productSpecDialog = new ProductSpecDialog(this);
        }
        productSpecDialog.setData(response.shopSkuId, response);
        productSpecDialog.show();
    }

}
