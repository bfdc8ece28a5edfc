/*
 * Shows a market's shops as a paged list, each with its products. start packs the market id,
 * industry id, header image path and title into intent extras. getData(Bundle) unpacks them,
 * initView builds the presenter, the cart badge observer and the list, and initData requests the
 * first page. Pages arrive in onRemoteDataCallBack and are appended by the adapter, whose page
 * state drives each request, and taps on shops or products open the store home.
 */
package com.belbeto.member.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.home.adapter.MarketAdapter;
import com.belbeto.member.home.adapter.MarketListAdapter;
import com.belbeto.member.home.module.MarketListBean;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.AddCartAnim;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CartNumUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class MarketListActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener, MarketAdapter.onItemGrandchildClickListener
        , OnItemChildClickListener {
    private RecyclerView recyclerMarket;
    private MarketListAdapter marketAdapter;
    /**
     * Filled from the launch extras in getData(Bundle). marketId and mIndustryId go into every
     * list request, mImgUrl is appended to the OSS domain for the header image, and mTitle is
     * shown in the toolbar.
     */
    private String marketId, mIndustryId, mImgUrl, mTitle;
    /**
     * Running sum of vertical scroll deltas since the list was set up, used only to decide whether
     * the move-to-top button shows.
     */
    private int mRvScrollY = 0;
    private ProductData clickProductData;

    private HomePresent present;

    /**
     * The extra keys must match the ones read in getData(Bundle); a null argument is stored and
     * later read back as null.
     */
    public static void start(Context activity, String marketId, String industryId, String imgUrl, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("marketId", marketId);
        bundle.putString("industryId", industryId);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("title", title);
        Intent intent = new Intent(activity, MarketListActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                marketId = bundle.getString("marketId");
                mIndustryId = bundle.getString("industryId");
                mImgUrl = bundle.getString("imgUrl");
                mTitle = bundle.getString("title");
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_market_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setText(R.id.tool_title, mTitle);
        // present, and marketAdapter created in initRecyclerView, must exist before initData calls
        // getData, which uses both.
        present = new HomePresent(this, mLifecycle, this);
        initCartNum();
        initRecyclerView();

    }

    @Override
    protected void initData() {
        getData(true, this);
    }

    private void initCartNum() {
        TextView textView = findViewById(R.id.shop_product_num);
        LiveEventBus.get("update_tab_num", Integer.class).observe(this, integer -> {
            CartNumUtil.setNumber(textView, integer);
            // The animation starts from the add button tapped last, which is the only place
            // startView is set. It runs once per tap, for the next update_tab_num event while
            // this screen's lifecycle is active.
            if (startView != null) {
                AddCartAnim.addCart(this, startView, getView(R.id.market_cart));
                startView = null;
            }
        });
    }

    /**
     * A refresh resets the adapter to page 1 before requesting, while a load-more keeps whatever
     * page number the adapter currently holds. The result comes back asynchronously through
     * onRemoteDataCallBack.
     */
    public void getData(boolean isRefresh, Context context) {
        if (isRefresh) marketAdapter.setPageNum(1);
        present.getMarketList(mIndustryId, marketId, marketAdapter.getPageNum(), marketAdapter.getPageSize(), context);
    }

    private void initRecyclerView() {
        recyclerMarket = findViewById(R.id.recycleView);
        LinearLayoutManager LMG = new LinearLayoutManager(this);
        recyclerMarket.setLayoutManager(LMG);
        marketAdapter = new MarketListAdapter(R.layout.item_market_shop_list, 10);
        marketAdapter.getLMM().setOnLoadMoreListener(this);
        marketAdapter.setOnItemGrandchildClickListener(this);
        marketAdapter.setOnItemChildClickListener(this);
        ImageView headImageView = (ImageView) getLayoutInflater().inflate(R.layout.item_market_shop_more_head, recyclerMarket, false);

        GlideUtil.load(this, headImageView, CacheHelp.instance().getOssDomain() + mImgUrl);
        marketAdapter.addHeaderView(headImageView);
        recyclerMarket.setAdapter(marketAdapter);
        recyclerMarket.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRvScrollY += dy;
                // The button shows once the summed scroll reaches half of the RecyclerView's
                // bottom edge: with a bottom of 1600 px it appears after 800 px of downward scroll
                // and hides again below that.
                setVisibility(R.id.move_top, mRvScrollY >= recyclerMarket.getBottom() / 2 ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public void onRemoteDataCallBack(int status, Object data) {
        // Only status 11 is handled here; any other status is ignored, and a null payload bean
        // adds nothing.
        if (status == 11) {
            MarketListBean marketListBean = ((ObjectEty<MarketListBean>) data).getData();
            if (marketListBean != null) {
                marketAdapter.setLoadMoreData2(marketListBean.getList(), marketListBean.isHasNextPage(), 3);
            }
        }
    }

    @Override
    public void onLoadMore() {
        getData(false, null);
    }

    /**
     * Set only by a product add tap and cleared after one animation in the cart-count observer; it
     * holds the tapped view until then.
     */
    private View startView;

    @Override
    public void onItemGrandchildClick(View view, int type, int position, int grandParentPosition, int parentPosition) {
        // The product is found by row and then by parentPosition inside that row's product list;
        // getItem is indexed one below the callback position.
        clickProductData = marketAdapter.getItem(position - 1).getProductList().get(parentPosition);
        if (type == MarketAdapter.btn_product_more) {// 更多分类
            StoreHomeActivity.toStoreHomeActivity(this, clickProductData.getShopId(), "", "");
        } else if (type == MarketAdapter.btn_product) {//点击商品跳转到店铺对应商品
            StoreHomeActivity.toStoreHomeActivity(this, clickProductData.getShopId(), clickProductData.getCategoryLabelId(), clickProductData.getShopSkuId());
        } else if (type == MarketAdapter.btn_product_add) {
            startView = view;
        }
    }

    /**
     * 显示购物车弹窗
     */
    public void showCartDialog(View view) {
        // Guests are sent to the login screen and the cart screen is not opened.
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }
        startActivity(ShopCartActivity.class, null);
    }

    public void moveTop(View view) {
        recyclerMarket.smoothScrollToPosition(0);
    }

    /**
     * 查看店铺
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.shop_name) {
            // Only taps on the shop name are handled: the row at position gives the shop id, and
            // the category and SKU arguments are passed empty.
            StoreHomeActivity.toStoreHomeActivity(this, marketAdapter.getItem(position).getShopId()
                    , "", "");
        }
    }

}
