/*
 * Shows a two-level product category page whose list switches between a two-column product grid
 * and a list of nearby shops. ProductPresent loads categories, products, nearby shops, cart totals
 * and hot search words, and every load reports back through onRemoteDataCallBack, which sorts the
 * result by status code. Picking a first-level category, either from the intent's id or from the
 * title popup, fills the second-level chips, and tapping a chip reloads the list below. Scrolling
 * the list collapses the search bar and chip row, and the tracked offset (moveDistanceY and
 * paddingTop) is also used to set the list's top padding and to re-scroll after a reload.
 * Add-to-cart may open a spec dialog, and cart count changes pushed by NotifyCartNumHelp update
 * the matching grid rows.
 */
package com.belbeto.member.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.shinichi.library.view.nine.ViewHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.address.view.ActMyAddressEdit;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.ShoppingCartActivity;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.home.adapter.ProductMultiAdapter;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.home.view.ExpandAllClassfiyView;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.entity.HotEty;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.search.ActSearch;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.store.bean.ProductSpecResponse;
import com.belbeto.member.store.view.ProductSpecDialog;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CartNumView;
import com.belbeto.member.view.FreeViewFlipper;
import com.belbeto.member.view.NotifyCartNumHelp;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.DpSpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's default listener and as a cart-count listener; the same instance is also
 * passed to loads as their Context.
 */
public class NewClassifyActivity extends StatusBarAct implements IPresenterListener, NotifyCartNumHelp.ICartNumChangeListener {
    private ProductPresent present;
    private RecyclerView recycler_view;
    private ProductMultiAdapter productAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private ClassifyNearbyAdapter nearbyAdapter;

    ImageView mImgCart;
    private ProductSpecDialog productSpecDialog;
    /**
     * Largest header shift in pixels (38dp), reached once the list has scrolled this far.
     */
    private int maxTranslationY;
    /**
     * Running total of the list's vertical scroll deltas, used to drive the header collapse; it is
     * clamped only when a chip is tapped.
     */
    private int moveDistanceY;
    /**
     * maxScaleY is how many pixels the search bar narrows at full collapse; toolBarSearchWidth is
     * its starting width, read on the first real scroll.
     */
    private int maxScaleY, toolBarSearchWidth;
    private int maxTranslationX;
    private ConstraintLayout two_classify;
    private View two_classify_bg, top_bg;
    private ImageView two_classify_more, toolBar_back, toolBar_cart;
    private FrameLayout toolBar_search;

    private FreeViewFlipper viewFlipper;
    private RecyclerView recycler_two_classify;
    private ClassifyTwoAdapter twoAdapter;
    private List<ClassifyData> mList;
    /**
     * First-level category id received in the intent; it selects the starting category once the
     * category list arrives.
     */
    private String clickId;
    private String selectOneId;
    private String productCategoryId;
    /**
     * Makes the scroll listener ignore its first callback, so that callback adds nothing to
     * moveDistanceY.
     */
    private boolean first = true;
    /**
     * Current collapse amount in pixels, from 0 to maxTranslationY; it is subtracted from the list
     * padding and replayed by setScrollBy.
     */
    private int paddingTop;
    /**
     * While true, scroll callbacks leave the header alone; it is set when a chip is tapped and
     * cleared after the reload re-scrolls.
     */
    private boolean noScroll;
    private List<View> views = new ArrayList<>();
    /**
     * Index of the shown first-level category in mList; it is passed to the popup so the popup
     * opens on that category.
     */
    private int selectOnePos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_classify;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                clickId = extras.getString("id");
            }
        }
    }

    @Override
    protected void initData() {
        present.getClassifyNew();
        present.getTotalCartNumber("");
        present.getHot(CacheHelp.instance().getAddress().getCityName());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registers for cart-count changes; onDestroy removes this registration.
        NotifyCartNumHelp.instance().addOnCartNumChangeListener(this);
        initUi();
        initRecycler();
        initRecyclerTwoClassify();
        initEventBus();
    }

    private void initEventBus() {
        // A true value on this channel refreshes the cart total and reloads whichever list is
        // attached, with products restarting at page 1.
        LiveEventBus.get("jiguang_refresh_alias", Boolean.class).observe(this, (aBoolean) -> {
            if (aBoolean) {
                present.getTotalCartNumber("");
                if (recycler_view.getAdapter() instanceof ProductMultiAdapter) {
                    getProduct(1, this);
                } else {
                    getNearShop(selectOneId, this);
                }
            }
        });
    }

    private void initRecyclerTwoClassify() {
        recycler_two_classify = findViewById(R.id.recycler_two_classify);
        recycler_two_classify.setLayoutManager(new GridLayoutManager(this, 4));
        twoAdapter = new ClassifyTwoAdapter(R.layout.item_two_classify);
        twoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the chip that is already selected does nothing, so the list is not
                // reloaded twice.
                if (twoAdapter.getSelectedPos() == position) return;
                if (view != two_classify_more) {
                    // Freezes the header while the list reloads. The clamp keeps the offset at the
                    // fully collapsed value, so later scrolls start from a consistent position.
                    noScroll = true;
                    if (moveDistanceY >= maxTranslationY) {
                        moveDistanceY = maxTranslationY;
                    }
                }
                twoAdapter.setSelectPosition(position);
                ClassifyData data = twoAdapter.getItem(position);
                // The nearby-shop list is chosen by matching this fixed category name; any other
                // chip loads page 1 of products for its own id within the selected first-level
                // category.
                if (TextUtils.equals("附近商家", data.getCategoryName())) {
                    setListAdapter(true);
                    getNearShop(selectOneId, NewClassifyActivity.this);
                } else {
                    setListAdapter(false);
                    productCategoryId = data.getId();
                    getProduct(1, NewClassifyActivity.this);
                }
            }
        });
        recycler_two_classify.setAdapter(twoAdapter);
    }

    /**
     * Pairs each adapter with its layout manager: the linear one for nearby shops and the
     * staggered grid for products.
     */
    private void setListAdapter(boolean isNear) {
        if (isNear) {
            recycler_view.setLayoutManager(linearLayoutManager);
            recycler_view.setAdapter(nearbyAdapter);
        } else {
            recycler_view.setLayoutManager(staggeredGridLayoutManager);
            recycler_view.setAdapter(productAdapter);
        }
    }

    private void initUi() {
        addOnClickListener(R.id.two_classify_more, R.id.toolBar_back, R.id.toolBar_title, R.id.toolBar_cart);
        // The presenter is created here, before initData issues any request.
        present = new ProductPresent(this, mLifecycle, this);

        // The pixel limits are converted from dp once, so the collapse looks the same on every
        // screen density.
        maxTranslationY = DpSpUtils.dip2px(this, 38);
        maxScaleY = DpSpUtils.dip2px(this, 24);
        maxTranslationX = DpSpUtils.dip2px(this, 12);
        top_bg = findViewById(R.id.top_bg);
        two_classify_more = findViewById(R.id.two_classify_more);
        two_classify = findViewById(R.id.two_classify);
        two_classify_bg = findViewById(R.id.two_classify_bg);

        toolBar_back = findViewById(R.id.toolBar_back);
        toolBar_cart = findViewById(R.id.toolBar_cart);
        toolBar_search = findViewById(R.id.toolBar_search);

        viewFlipper = findViewById(R.id.view_flipper);
        CartNumView cartView = findViewById(R.id.cartView);
        // The cart badge is handed this activity, which is also the cart-count listener.
        cartView.updateNum(this);

    }


    private void initRecycler() {
        recycler_view = findViewById(R.id.recycler_view);
        // Keeps the grid's scroll state while the list is switched to the nearby adapter and back
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            Parcelable state;

            @Override
            public void onAttachedToWindow(RecyclerView view) {
                // Restores the state saved at the last detach before reattaching, so switching
                // back from the nearby list keeps the grid's scroll position.
                onRestoreInstanceState(state);
                super.onAttachedToWindow(view);
            }

            @Override
            public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
                state = onSaveInstanceState();
                super.onDetachedFromWindow(view, recycler);
            }
        };
        linearLayoutManager = new LinearLayoutManager(this);
        // The nearby adapter is built once and reused each time the nearby chip is chosen.
        nearbyAdapter = new ClassifyNearbyAdapter(R.layout.item_product_shop_nearby, 70);
        nearbyAdapter.setEmptyLayoutContent(R.drawable.empty_product, "附近没有符合条件的商家");
        nearbyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ProductBaseData data = nearbyAdapter.getItem(position);
                StoreHomeActivity.toStoreHomeActivity(NewClassifyActivity.this, data.getShopId(), "", "");

            }
        });
        nearbyAdapter.setOnItemChildClickListener((adapter, view, index) -> {
            NearbyShopData entity = nearbyAdapter.getItem(index);
            if (view.getId() == R.id.btn_expand) {
                // Only the expand button toggles the entry, but the row is redrawn with a payload
                // for any child click.
                entity.setExpand(!entity.isExpand());
            }
            nearbyAdapter.notifyItemChanged(index, "");
        });

        recycler_view.setLayoutManager(staggeredGridLayoutManager);
        productAdapter = new ProductMultiAdapter(10, 172);
        productAdapter.addChildClickViewIds(R.id.tvPin, R.id.ivAddCart);
        productAdapter.setEmptyLayoutContent(R.drawable.empty_product_home, "商户商品上架中，敬请期待～");
        // Load-more asks for the adapter's current page number and passes no context.
        productAdapter.getLMM().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getProduct(productAdapter.getPageNum(), null);
            }
        });
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ProductBaseData data = productAdapter.getItem(position);
                // Opens the shop home for the product's shop, passing the product's jump category
                // and sku.
                StoreHomeActivity.toStoreHomeActivity(NewClassifyActivity.this, data.getShopId(), data.getJumpCategoryId(), data.getSkuId());
            }
        });
        productAdapter.setOnItemChildClickListener((adapter, view, index) -> {
            ProductBaseData data = productAdapter.getItem(index);
            switch (view.getId()) {
                case R.id.ivAddCart:
                    // The listener given here has an empty body, so a successful add has no
                    // follow-up on this screen.
                    addCartRemoteData(data, index, new IPresenterListener() {
                        @Override
                        public void onRemoteDataCallBack(int s, @org.jetbrains.annotations.Nullable Object o) {
                        }
                    });
                    break;
                case R.id.tvPin:
                    jumpPinProduct(data);
                    break;
            }
        });
        recycler_view.setAdapter(productAdapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skipped while a chip-triggered reload is pending, so the list's own scroll does
                // not move the header.
                if (noScroll) return;
                if (first) {
                    first = false;
                    return;
                }
                if (toolBarSearchWidth == 0) {
                    // The width is read here rather than at setup because, by the first real
                    // scroll, the bar has a measured width; setToolBar shrinks from this base.
                    toolBarSearchWidth = toolBar_search.getWidth();
                }
                moveDistanceY += dy;
                // Partial collapse: the offset divided by maxTranslationY gives the ratio. For
                // example, 19dp of a 38dp limit gives about 0.5, so the bar narrows by about 12dp,
                // moves right by about 6dp and moves up by 19dp.
                if (moveDistanceY > 0 && moveDistanceY < maxTranslationY) {
                    paddingTop = moveDistanceY;
                    double div = DecimalUtils.div(moveDistanceY, maxTranslationY, 1);
                    setToolBar(div, moveDistanceY);
                }
                if (moveDistanceY >= maxTranslationY) {
                    paddingTop = maxTranslationY;
                    float toolBar_translationY = ViewHelper.getTranslationY(toolBar_search);
                    // Fully collapsed values are applied only if the bar has not already reached
                    // them, so continued scrolling does not keep re-applying them. A negative
                    // total matches no branch and leaves the header as it is.
                    if (Math.abs(toolBar_translationY) < maxTranslationY) {
                        setToolBar(1, maxTranslationY);
                    }
                }
                if (moveDistanceY == 0) {
                    paddingTop = 0;
                    setToolBar(0, 0);
                }
            }
        });
    }

    private void jumpPinProduct(ProductBaseData item) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", item.getSkuId());
        bundle.putString("productShopId", item.getShopId());
        // Opens the product detail with productType 3 for the product's sku and shop.
        bundle.putInt("productType", 3);
        startActivity(ActProductDetail.class, bundle);
    }


    private void addCartRemoteData(ProductBaseData item, int position, IPresenterListener listener) {
        // Products that have properties first fetch their spec and show the selection dialog;
        // others add one unit straight away with no remark.
        if (item.isExistPropertyFlag()) {
            present.getProductSpec(item.getSkuId(), "", true, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int s, @org.jetbrains.annotations.Nullable Object o) {
                    if (s == 7 || s == 701) {
                        if (o == null) return;
                        ProductSpecResponse response = (ProductSpecResponse) o;
                        // Copies the fetched limit into the second field before it is replaced by
                        // the value computed below.
                        response.setVipCanBuyNum(response.getVipCanBuyNumber());
                        // The buyable count is capped by stock minus what is already in the cart.
                        // With stock 10 and 3 in the cart, a value of -1 or a limit of 20 gives 7,
                        // and a limit of 5 gives 2.
                        if (response.getVipCanBuyNumber() == -1) {
                            response.setVipCanBuyNumber(item.stockNumber - item.cartSkuNumber);
                        } else {
                            int canBuyNumber = response.getVipCanBuyNumber();
                            if (canBuyNumber <= item.stockNumber) {
                                response.setVipCanBuyNumber(canBuyNumber - item.cartSkuNumber);
                            } else {
                                response.setVipCanBuyNumber(item.stockNumber - item.cartSkuNumber);
                            }
                        }
                        int type = 0;
                        int buyType = 1;
                        // Status 701 marks the dialog with productType 3 and buyType 2; status 7
                        // uses 0 and 1.
                        if (s == 701) {
                            type = 3;
                            buyType = 2;
                        }
                        response.productType = type;
                        response.buyType = buyType;
                        showProductSpecDialog(response);

                        // The callback is set again on each fetch so that it captures the current
                        // item, position and listener. The dialog's chosen quantity and remark go
                        // to updateCartNum.
                        productSpecDialog.setCallback(new ProductSpecDialog.Callback() {
                            @Override
                            public void onToast(String s) {
                                CustomToast.show(NewClassifyActivity.this, s, Toast.LENGTH_LONG);
                            }

                            @Override
                            public void addShopCar(String priceId, String priceGear, int num, String remark) {
                                updateCartNum(item, num, position, remark, listener);
                            }
                        });

                    } else if (s == 5020002) {
                        jumAddAddress();
                    }
                }
            });
        } else {
            updateCartNum(item, 1, position, null, listener);
        }
    }

    private void updateCartNum(ProductBaseData item, int num, int position, String remark, IPresenterListener listener) {
        present.addCartMarket(true, item.getShopId(), item.getSkuId(), num, remark, false, null, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int s, @org.jetbrains.annotations.Nullable Object o) {
                // On success, clears the presenter's add flag, closes the spec dialog if it is
                // open, flags the cart for refresh, and reports status 1 to the caller's listener.
                if (s == 101 && o != null) {
                    present.setAddProductStatus(false);
                    if (productSpecDialog != null && productSpecDialog.isShowing()) {
                        productSpecDialog.dismiss();
                    }
                    CacheHelp.instance().setRefreshCart(true);
                    if (listener != null) {
                        listener.onRemoteDataCallBack(1, null);
                    }
                } else if (s == 5020002) {
                    jumAddAddress();
                }
            }
        });
    }

    private void jumAddAddress() {
        // The right button opens the address editor with request code 3; the left button only
        // dismisses.
        DialogHelper.showCommonDialog(new WeakReference<Context>(this), "请填写收货地址", "为了您购买的宝贝能准确送到您的手中，请先填写收货地址", "再等等", "去填写", new ICommonListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                startActivity2Result(ActMyAddressEdit.class, null, 3);
            }
        });
    }


    private void showProductSpecDialog(ProductSpecResponse response) {
        // A single dialog is created lazily and reused, with new data set before each show.
        if (productSpecDialog == null)
            productSpecDialog = new ProductSpecDialog(this);
        productSpecDialog.setData(response.shopSkuId, response);
        productSpecDialog.show();

    }


    @Override
    public void onCartNumChange(String skuIds, int type, boolean allChange, int number) {
        notifyItemNum(skuIds, number, allChange);
    }

    private void notifyItemNum(String skuIds, int number, boolean allChange) {
        // skuIds is a comma-separated list, and each id is matched against every product in the
        // grid.
        if (TextUtils.isEmpty(skuIds)) return;
        String[] split = skuIds.split(",");
        List<ProductBaseData> list = productAdapter.getData();
        for (String skuId : split) {
            forList(list, skuId, allChange, number, 0, -1);
        }
    }

    private void forList(List<ProductBaseData> list, String skuId, boolean allChange, int number, int type, int position) {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            ProductBaseData data = list.get(i);
            if (TextUtils.equals(data.getSkuId(), skuId)) {
                // A full change resets the count to 0; otherwise the delta is added, so a count of
                // 2 with number 3 becomes 5. Every row with the same sku is updated.
                data.setCartSkuNumber(allChange ? 0 : (data.getCartSkuNumber() + number));
                if (type == 0) {
                    // Type 0 redraws the matched row with payload 0; any other type redraws the
                    // given position with payload 1.
                    productAdapter.notifyItemChanged(i, 0);
                } else {
                    productAdapter.notifyItemChanged(position, 1);
                }

            }
        }
    }

    /**
     * Applies one collapse step: ratio 0 is expanded and ratio 1 is collapsed. Width and
     * horizontal shift scale with the ratio, and the search bar and chip row move up by
     * translationY pixels.
     */
    private void setToolBar(double ratio, int translationY) {
        ViewGroup.LayoutParams toolBarSearchParams = toolBar_search.getLayoutParams();
        toolBarSearchParams.width = toolBarSearchWidth - (int) (maxScaleY * ratio);
        toolBar_search.setLayoutParams(toolBarSearchParams);

        float translationX = (float) (maxTranslationX * ratio);
        ViewHelper.setTranslationX(toolBar_search, translationX);

        ViewHelper.setTranslationY(toolBar_search, -translationY);
        ViewHelper.setTranslationY(two_classify, -translationY);

        // Below 0.6 the top background fades out as the chip background fades in, with the white
        // back icon. From 0.6 up, both are opaque, with a white top background and the black icon.
        if (ratio < 0.6) {
            top_bg.setAlpha((float) (1 - ratio));
            two_classify_bg.setAlpha((float) ratio);
            toolBar_back.setImageResource(R.drawable.ic_classify_white);
            top_bg.setBackgroundColor(ContextCompat.getColor(this, R.color.main));
        } else {
            top_bg.setAlpha(1f);
            two_classify_bg.setAlpha(1f);
            toolBar_back.setImageResource(R.drawable.ic_classify_black);
            top_bg.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolBar_back) finish();
        if (v.getId() == R.id.toolBar_back) finish();
        // The title opens the category popup on the current first-level category.
        if (v.getId() == R.id.toolBar_title) showExpandAllDialog(selectOnePos);
        if (v.getId() == R.id.toolBar_cart) {
            // Opening the cart requires login; otherwise the login screen is shown.
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
            } else {
                startActivity(ShoppingCartActivity.class, null);
            }
        }
    }

    private void showExpandAllDialog(int pos) {
        // Does nothing until the category list has loaded.
        if (mList == null) return;
        ExpandAllClassfiyView allClassfiyView = new ExpandAllClassfiyView(this, pos, mList);
        allClassfiyView.setExpandAllClassfiyViewListener(new ExpandAllClassfiyView.ExpandAllClassfiyViewListener() {
            @Override
            public void onClickItem(int pos, ClassifyData data) {
                // Choosing a category in the popup records its index and refreshes the chips, but
                // does not reload the list.
                selectOnePos = pos;
                setTwoClassifyData(data);
            }

            @Override
            public void onExpandUp() {
            }
        });
        // Anchors the popup under the toolbar with a transparent background.
        new XPopup.Builder(this)
                .atView(getView(R.id.toolBar))
                .isViewMode(true)
                .hasShadowBg(false)
                .shadowBgColor(R.color.transparent)
                .asCustom(allClassfiyView)
                .show();
    }

    @Override
    public void onRemoteDataCallBack(int s, @org.jetbrains.annotations.Nullable Object o) {
        // Status 1 brings the category list. Only a category whose id equals clickId is applied;
        // if clickId is empty or nothing matches, no category is selected here.
        if (s == 1) {
            ListEty<ClassifyData> response = (ListEty) o;
            mList = response.getData();
            if (mList == null || mList.isEmpty()) {
                return;
            }
            if (!TextUtils.isEmpty(clickId)) {
                for (int i = 0; i < mList.size(); i++) {
                    ClassifyData data = mList.get(i);
                    if (TextUtils.equals(data.getId(), clickId)) {
                        selectOnePos = i;
                        setTwoClassifyData(data);
                        return;
                    }
                }
            }
        } else if (s == 3) {
            // Status 3 brings a page of products, and a missing payload is replaced by an empty
            // entity. hasNextPage decides whether load-more stays active.
            ObjectEty<ProductBaseEty> objectEty = ((ObjectEty<ProductBaseEty>) o);
            ProductBaseEty data = objectEty.getData();
            if (data == null) {
                data = new ProductBaseEty();
            }
            productAdapter.setLoadMoreData2(data.getList(), data.isHasNextPage(), 5);
            setScrollBy();
        } else if (s == 4) {
            // Status 4 brings nearby shops as a single page with no load-more.
            List<NearbyShopData> list = (List<NearbyShopData>) o;
            nearbyAdapter.setLoadMoreData2(list, false, 3);
            setScrollBy();
        } else if (s == 10086) {
            // Status 10086 only lifts the scroll freeze.
            noScroll = false;
        } else if (s == 109) {
            HotEty hotEty = ((ObjectEty<HotEty>) o).getData();
            // Status 109 fills the rotating search hints.
            setSearch(hotEty.getSearchBar());
        }
    }

    /**
     * After a chip-triggered reload, scrolls the list by the saved collapse amount once it has
     * laid out, then lets scrolling drive the header again.
     */
    private void setScrollBy() {
        if (!noScroll) return;
        recycler_view.post(new Runnable() {
            @Override
            public void run() {
                recycler_view.scrollBy(0, paddingTop);
                noScroll = false;
            }
        });
    }

    private void setTwoClassifyData(ClassifyData data) {
        selectOneId = data.getId();
        setText(R.id.toolBar_title, data.getCategoryName());
        // Passing the more-button view lets the chip adapter use it when it sets the new chips.
        twoAdapter.setData(data.getSecondProductCategoryList(), two_classify_more);

        recycler_view.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the chip row has been laid out. The padding puts the list 10dp below
                // the chips, minus the current collapse. For example, with a row bottom of 120px,
                // 10dp at 30px and a paddingTop of 40px, the padding is 110px.
                int bottom = two_classify.getBottom() + DpSpUtils.dip2px(NewClassifyActivity.this, 10);
                recycler_view.setPadding(0, bottom - paddingTop, 0, 0);
            }
        });
    }

    private void getProduct(int pageNum, Context context) {
        // Page 1 resets the adapter's page counter before the request, so a new category starts a
        // fresh list.
        if (pageNum == 1)
            productAdapter.setPageNum(1);
        present.getProductNew(productCategoryId, selectOneId, pageNum, productAdapter.getPageSize(), context);
    }

    private void getNearShop(String classifyId, Context context) {
        present.queryShopNearAndSkuList(classifyId, context);
    }


    public void setSearch(List<String> searchBar) {
        // A null list keeps the current hints. Otherwise the views are rebuilt, and a single hint
        // stops the flipper.
        if (searchBar == null) return;
        views.clear();
        for (String s : searchBar) {
            View view = createView(s);
            views.add(view);
        }
        viewFlipper.setViews(views);
        if (searchBar.size() == 1) {
            viewFlipper.stop();
        }
    }

    private View createView(String s) {
        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(ContextCompat.getColor(this, R.color.gray9));
        textView.setText(s);
        // Tapping a hint opens search with that word as "key" and a type of 1.
        textView.setOnClickListener(view -> {
            Intent intent = new Intent(NewClassifyActivity.this, ActSearch.class);
            intent.putExtra("key", s);
            intent.putExtra("type", 1);
            startActivity(intent);
        });
        return textView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView so no more cart updates reach this closed screen.
        NotifyCartNumHelp.instance().removeOnCartNumChangeListener(this);
    }
}
