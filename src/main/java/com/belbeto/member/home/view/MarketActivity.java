/*
 * A deprecated market screen that pairs a list of industries with a TabLayout of the same entries,
 * so a list position equals its tab index. Scrolling the list selects the tab for the first
 * visible item, and tapping a tab scrolls the list to that item. The oldPosition and onScroll
 * fields, shared by both listeners, tell these two cases apart. Tabs and rows are filled from a
 * type-10 presenter callback. The toolbar title opens a shop picker that stores the choice in
 * CacheHelp, and back returns a changed shop with result code 4.
 */
package com.belbeto.member.home.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.TakeShopPopWin;
import com.belbeto.member.home.adapter.MarketAdapter;
import com.belbeto.member.home.module.MarketBean;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CartNumUtil;
import com.belbeto.member.tool.WxMiniUtil;

import java.util.List;
import java.util.Objects;

@Deprecated
public class MarketActivity extends StatusBarAct implements IPresenterListener, MarketAdapter.onItemGrandchildClickListener {
    private RecyclerView recyclerMarket;
    private TakeShopPopWin popWin;
    private TabLayout tabLayout;
    /**
     * Index of the tab last synced with the list. -1 means no tab has been selected yet, which
     * lets the first scroll callback select one even while the list is idle.
     */
    private int oldPosition = -1;
    /**
     * Set to true just before the scroll listener selects a tab, so onTabSelected does not scroll
     * the list back. Cleared after every selection, so a later user tap does scroll.
     */
    private boolean onScroll = true;
    private MarketAdapter marketAdapter;
    private LinearLayoutManager mManager;
    private ShopData selectShopData;
    private HomePresent present;
    private View tool_line;
    private ProductData clickProductData;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar(CacheHelp.instance().getShopName());
        // This activity is passed as the listener, so presenter results arrive in
        // onRemoteDataCallBack.
        present = new HomePresent(this, mLifecycle, this);
        tool_line = findViewById(R.id.tool_line);
        initCartNum();
        initRecyclerView();
    }

    private void initCartNum() {
        TextView cartNumView = findViewById(R.id.shop_product_num);
        // The observer is tied to this activity's lifecycle. Each posted count updates the cart
        // badge.
        LiveEventBus.get("update_tab_num", Integer.class).observe(this, data -> CartNumUtil.setNumber(cartNumView, data));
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
                // This index is used directly as a tab index, which relies on tabs and rows being
                // built from the same list in the same order.
                int firstVisibleItemPosition = mManager.findFirstVisibleItemPosition();
                // Layout passes from a tab tap (scroll state idle) are ignored once a tab is set,
                // so a tab whose item cannot reach the top stays selected.
                if (oldPosition != firstVisibleItemPosition && (oldPosition == -1
                        || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE)) {
                    // onScroll must be set before select(), because select() calls onTabSelected
                    // synchronously and that method reads the flag.
                    onScroll = true;
                    oldPosition = firstVisibleItemPosition;
                    // requireNonNull throws if there is no tab at this index.
                    Objects.requireNonNull(tabLayout.getTabAt(firstVisibleItemPosition)).select();
                }
            }
        });
    }

    /**
     * 初始化tab分类栏
     *
     * @param list 市场
     */
    private void initTabLayout(List<MarketBean> list) {
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored before any scrolling, so a layout-driven onScrolled that reports the same
                // first item finds no change.
                oldPosition = tab.getPosition();
                updateTabTextView(tab, true);
                //判断如果不是滑动时点击，则滚到指定位置
                if (!onScroll) {
                    // Example: the user taps tab 3 while onScroll is false, and item 3 is placed
                    // at the top of the list with zero offset.
                    mManager.scrollToPositionWithOffset(tab.getPosition(), 0);
                }
                // Resetting the flag here means the next selection counts as a user tap unless the
                // scroll listener sets it again.
                onScroll = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        for (MarketBean marketBean : list) {
            // Tabs are added unselected, so filling them fires no onTabSelected. The first
            // selection comes from the scroll listener while oldPosition is still -1.
            tabLayout.addTab(tabLayout.newTab().setText(marketBean.getIndustryName()), false);
        }
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean select) {
        // The custom view is inflated on the first select or unselect of a tab and reused
        // afterwards.
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.tab_item_text);
        }
        View customView = tab.getCustomView();
        TextView textView = customView.findViewById(android.R.id.text1);
        // Copying the TabLayout's color state list keeps the selected and unselected colors. Only
        // the typeface is switched by hand.
        textView.setTextColor(tabLayout.getTabTextColors());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        textView.setTypeface(select ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }


    @Override
    public void onRemoteDataCallBack(int type, Object o) {
        // Only type 10 carries the market list. A null or empty list leaves the screen as it was.
        if (type == 10) {
            List<MarketBean> list = ((ListEty<MarketBean>) o).getData();
            if (list != null && !list.isEmpty()) {
                // Tabs are created before the adapter is filled, so the scroll callbacks that
                // follow find a tab at each row index.
                initTabLayout(list);
                marketAdapter.setList(list);
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_market;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tool_title) {
            List<ShopData> shopList = CacheHelp.instance().getShopList();
            // The popup height is the distance from the bottom of the toolbar line to the bottom
            // of the list, and the popup is dropped below tool_line.
            popWin = new TakeShopPopWin("", this, shopList, recyclerMarket.getBottom() - tool_line.getBottom(), new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    popWin.dismiss();
                    selectShopData = shopList.get(position);
                    // Picking the current shop clears selectShopData, so back will not report a
                    // change.
                    if (TextUtils.equals(CacheHelp.instance().getShopId(), selectShopData.getId())) {
                        selectShopData = null;
                        return;
                    }
                    CacheHelp.instance().setShopIdAndName(selectShopData.getId(), "", selectShopData.getShopShort(),selectShopData.getMartId());
                    initData();
                    setToolBar(selectShopData.getShopShort());
                }
            }, null);
            popWin.showAsDropDown(tool_line);
        } else if (v.getId() == R.id.tool_back) {
            // Result 4 with the shop is only set when a different shop was picked. Otherwise the
            // activity finishes without a result.
            if (selectShopData != null) {
                Intent intent = new Intent();
                intent.putExtra("shop", selectShopData);
                setResult(4, intent);
            }
            finish();
        }
    }

    /**
     * Only the login check has a body. A logged-in user gets no further action here.
     */
    public void showCartDialog(View view) {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }
    }

    @Override
    public void onItemGrandchildClick(View view, int type, int itemPosition, int shopItemPosition, int shopProductPosition) {
        MarketBean marketBean = marketAdapter.getItem(itemPosition);
        // The product is looked up before the click type is checked, so every click type needs
        // valid shop and product positions.
        clickProductData = marketBean.getShopList().get(shopItemPosition).getProductList().get(shopProductPosition);
        if (type == MarketAdapter.btn_shop_more) {
            //点击更多
            MarketListActivity.start(this, "", marketBean.getId(), marketBean.getIndustryLogo(), marketBean.getIndustryName());
        } else if (type == MarketAdapter.btn_product_more) {

        } else if (type == MarketAdapter.btn_product) {

        } else if (type == MarketAdapter.btn_product_add) {

        }
    }

    /**
     * 跳转微信小程序
     */
    public void toWxMiniProgram(View view) {
        // Only a page path with no query parameters is built and passed as the target page.
        Uri.Builder builder = Uri.parse("pages/loadingPage/loadingPage").buildUpon();
        WxMiniUtil.jumpWxMiniProgram(this, CacheHelp.WECHAT_MINI_PROGRAM_NAME_STORE, builder.toString());
    }
}
