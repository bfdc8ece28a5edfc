/*
 * A market screen pairing a vertical side list of industries (tabAdapter) with a main list of
 * industries and their shops (marketAdapter). Both are given the same list, so positions match
 * one-to-one. oldPosition is shared by the scroll listener and the side-list click handler to keep
 * the highlighted industry in step with the main list. A type-10 callback either shows the content
 * or switches to an empty view with the controls hidden. Shop picks change selectedMarketId,
 * reload through the presenter and are returned to the caller on back. Add-to-cart taps record the
 * tapped view, and the next cart-count event animates from it.
 */
package com.belbeto.member.home.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.TakeShopPopWin;
import com.belbeto.member.home.adapter.MarketAdapter;
import com.belbeto.member.home.adapter.MarketIndustryAdapter;
import com.belbeto.member.home.module.MarketBean;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.AddCartAnim;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CartNumUtil;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MarketActivity2 extends StatusBarAct implements IPresenterListener, MarketAdapter.onItemGrandchildClickListener {
    /**
     * Despite its name, tabLayout is a RecyclerView that shows the industries as a vertical side
     * list.
     */
    private RecyclerView tabLayout, recyclerMarket;
    private TakeShopPopWin popWin;
    private int oldPosition = -1;
    private MarketAdapter marketAdapter;
    private LinearLayoutManager mManager;
    private HomePresent present;
    private View tool_line;
    private ProductData clickProductData;
    private MarketIndustryAdapter tabAdapter;
    private TextView cartNumView;
    /**
     * The view of the last add-to-cart tap. It is set in onItemGrandchildClick and cleared after
     * the next cart-count event uses it.
     */
    private View startView;
    private LinearLayoutManager tabLayoutManager;
    private int mRvScrollY = 0;
    /**
     * Read from CacheHelp when the activity is constructed, replaced by shop picks and sent back
     * in onBackPressed.
     */
    private String selectedMarketId = CacheHelp.instance().getMarketId();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar(CacheHelp.instance().getShopShort());
        present = new HomePresent(this, mLifecycle, this);
        tool_line = findViewById(R.id.tool_line);
        initCartNum();
        // Runs before initRecyclerView, so tabAdapter exists before any scroll callback calls
        // setIndustryTabSelect.
        initTabLayout();
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // Requests the list for the current market. The result arrives in onRemoteDataCallBack
        // with type 10.
        present.getMarket(selectedMarketId);
    }

    private void initCartNum() {
        cartNumView = findViewById(R.id.shop_product_num);
        LiveEventBus.get("update_tab_num", Integer.class)
                .observe(this, num -> {
                    CartNumUtil.setNumber(cartNumView, num);
                    // Runs once per tap, for the next cart count update, starting from the add
                    // button clicked.
                    AddCartAnim.addCart(this, startView, getView(R.id.market_cart));
                    startView = null;
                });
    }

    private void initRecyclerView() {
        recyclerMarket = findViewById(R.id.recycleView);
        mManager = new LinearLayoutManager(this);
        recyclerMarket.setLayoutManager(mManager);
        marketAdapter = new MarketAdapter(R.layout.item_market);
        marketAdapter.setOnItemGrandchildClickListener(this);
        recyclerMarket.setAdapter(marketAdapter);
        recyclerMarket.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Current vertical scroll offset. The move-top button appears once it reaches
                // the list's bottom coordinate: with a bottom of 1600 px, after 1600 px of
                // downward scrolling.
                mRvScrollY = recyclerView.computeVerticalScrollOffset();
                setVisibility(R.id.move_top, mRvScrollY >= recyclerMarket.getBottom() ? View.VISIBLE : View.GONE);
                int firstVisibleItem = mManager.findFirstVisibleItemPosition();
                // While the list scrolls, the highlighted industry follows the first visible list
                // item, and the side list scrolls to keep that tab in view.
                if (oldPosition != firstVisibleItem && (dy != 0 || oldPosition == -1)) {
                    // The old highlight is cleared before the new one is set. On the first pass
                    // oldPosition is -1, so the clear returns at once.
                    setIndustryTabSelect(oldPosition, false);
                    setIndustryTabSelect(firstVisibleItem, true);
                    oldPosition = firstVisibleItem;
                    // This only brings the highlighted industry into view in the side list. It
                    // does not move the main list.
                    tabLayout.scrollToPosition(firstVisibleItem);
                }
            }
        });
    }

    /**
     * 初始化tab分类栏
     */
    private void initTabLayout() {
        tabLayout = findViewById(R.id.tab_layout);
        tabLayoutManager = new LinearLayoutManager(this);
        tabLayout.setLayoutManager(tabLayoutManager);
        tabAdapter = new MarketIndustryAdapter(R.layout.item_market_industry);
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the highlighted industry again does nothing. Example: with oldPosition 0,
            // tapping 2 clears item 0, selects item 2 and puts row 2 at the top. Because
            // oldPosition is already 2, a scroll callback that reports first item 2 changes
            // nothing.
            if (oldPosition != position) {
                setIndustryTabSelect(oldPosition, false);
                setIndustryTabSelect(position, true);
                oldPosition = position;
                mManager.scrollToPositionWithOffset(position, 0);
            }
        });
        tabLayout.setAdapter(tabAdapter);
    }

    private void setIndustryTabSelect(int index, boolean isSelect) {
        // -1 means nothing is highlighted yet, and an empty adapter has no item to change.
        if (index == -1 || tabAdapter.getData().isEmpty()) return;
        MarketBean bean = tabAdapter.getItem(index);
        bean.setSelected(isSelect);
        // Only the select call refreshes the list. Every caller deselects first and then selects,
        // so one refresh shows both changes.
        if (isSelect) tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoteDataCallBack(int type, Object o) {
        if (type == 10) {
            List<MarketBean> list = ((ListEty<MarketBean>) o).getData();
            if (list != null && !list.isEmpty()) {
                // With content, the list gets a 12dp start margin and 18dp top padding. The empty
                // branch sets both to zero.
                setMargin(DpSpUtils.dip2px(this, 12f), DpSpUtils.dip2px(this, 18f));
                // Resetting to -1 lets the scroll listener resync against the new list. Item 0 is
                // highlighted directly because the reset leaves nothing to clear.
                oldPosition = -1;
                setVisibility(R.id.market_join, View.VISIBLE);
                setVisibility(R.id.tab_layout, View.VISIBLE);
                setVisibility(R.id.market_cart, View.VISIBLE);
                list.get(0).setSelected(true);
                tabAdapter.setList(list);
                marketAdapter.setList(list);
            } else {
                setMargin(0, 0);
                setVisibility(R.id.market_join, View.INVISIBLE);
                setVisibility(R.id.move_top, View.GONE);
                setVisibility(R.id.tab_layout, View.GONE);
                setVisibility(R.id.market_cart, View.GONE);
                setVisibility(R.id.shop_product_num, View.GONE);
                // The empty view's button leads to toWxMiniProgram, which opens the app download
                // page.
                View emptyView = getLayoutInflater().inflate(R.layout.empty_market, recyclerMarket, false);
                emptyView.<ImageView>findViewById(R.id.empty_btn).setOnClickListener(this::toWxMiniProgram);
                // Both adapters are cleared so no rows from the previous market remain behind the
                // empty view.
                tabAdapter.setList(null);
                marketAdapter.setList(null);
                marketAdapter.setEmptyView(emptyView);
            }
        }
    }

    private void setMargin(int start, int top) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) recyclerMarket.getLayoutParams();
        params.setMarginStart(start);
        // The start offset is a layout margin, while the top offset is padding inside the list.
        recyclerMarket.setPadding(0, top, 0, 0);
        recyclerMarket.setLayoutParams(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_market;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tool_title) {
            showShopDialog();
        } else if (v.getId() == R.id.tool_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("productMarketId", selectedMarketId);
        setResult(4, intent);
        finish();
    }

    private void showShopDialog() {
        List<ShopData> shopList = CacheHelp.instance().getShopList();
        // The current market id goes to the popup. The height is the space between the toolbar
        // line and the bottom of the list.
        popWin = new TakeShopPopWin(selectedMarketId, this, shopList, recyclerMarket.getBottom() - tool_line.getBottom(), new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                popWin.dismiss();
                ShopData item = shopList.get(position);
                // Shops are compared by market id, so picking another shop in the same market does
                // not reload the list.
                if (TextUtils.equals(selectedMarketId, item.getMartId())) return;
                selectedMarketId = item.getMartId();
                CacheHelp.instance().setImpromptuMarketId(selectedMarketId);
                // initData now requests the list for the newly picked market id.
                initData();
                setToolBar(item.getShopShort());
            }
        }, null);
        popWin.showAsDropDown(tool_line);
    }

    /**
     * 购物车显示列表
     */
    public void showCartDialog(View view) {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }
        // Only reached when the user is logged in. Otherwise the login screen opens instead.
        startActivity(ShopCartActivity.class, null);
    }

    @Override
    public void onItemGrandchildClick(View startView, int type, int itemPosition, int shopItemPosition, int shopProductPosition) {
        MarketBean marketBean = marketAdapter.getItem(itemPosition);
        MarketBean.ShopData shopData = marketBean.getShopList().get(shopItemPosition);
        // For a shop with no products the lookup is skipped, and clickProductData keeps its
        // earlier value.
        if (!shopData.getProductList().isEmpty())
            clickProductData = shopData.getProductList().get(shopProductPosition);
        if (type == MarketAdapter.btn_shop_more) {
            //点击更多
            MarketListActivity.start(this, selectedMarketId, marketBean.getId(), marketBean.getIndustryLogo(), marketBean.getIndustryName());
        } else if (type == MarketAdapter.btn_product_more) {
            //店铺详情
            if (!TextUtils.equals(shopData.getShopId(), "0"))
                StoreHomeActivity.toStoreHomeActivity(this, shopData.getShopId(), "", "");
        } else if (type == MarketAdapter.btn_product) {
            //商品详情
            StoreHomeActivity.toStoreHomeActivity(this, clickProductData.getShopId(), clickProductData.getCategoryLabelId(), clickProductData.getShopSkuId());
        } else if (type == MarketAdapter.btn_product_add) {
            // No navigation happens here. The stored view becomes the start point of the
            // add-to-cart animation when the next update_tab_num event arrives.
            this.startView = startView;
        }
    }

    /**
     * 打开应用下载网页
     */
    public void toWxMiniProgram(View view) {
        // Opens the download page in the app's web view, with 1 as the type argument.
        ActWebView.startBanner(this, 1, "https://www.market-app.example/AppDownload.html");
    }

    public void moveTop(View view) {
        // As the offset falls back below the list's bottom coordinate, the scroll listener hides
        // the move-top button again.
        recyclerMarket.smoothScrollToPosition(0);
    }
}
