/*
 * Shows a paged list of group-buy activity items under a collapsing app bar, with pull-to-refresh
 * and load-more. initView builds the views and the list adapter, and initData then creates the
 * presenter and asks for the first page. Results come back through onRemoteDataCallBack, keyed by
 * an integer type. Tapping a child view of a row opens navigation, the product detail page, the
 * store page or a share flow. The share flow keeps the tapped item's ids and pin price in fields,
 * and the share-info response reads them back later.
 */
package com.belbeto.member.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.PinGouActBean;
import com.belbeto.member.activity.presenter.PingouActPresenter;
import com.belbeto.member.adapter.DailyGroupBuyItemAdapter;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.home.module.WxShareEty;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.StatusBar;

public class PingouMainActActivity extends StatusBarAct implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, OnItemChildClickListener, IPresenterListener {

    /**
     * Holds the list rows and the current page number and page size that every getNearPingou
     * request reads.
     */
    private DailyGroupBuyItemAdapter noticeItemAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView imageTopBg;
    private PingouActPresenter presenter;

    private int mSoldSkuNum;
    private int mActSum;
    /**
     * Pin price of the item whose share button was tapped last. The share-info callback reads it
     * to build the share title.
     */
    private String mPinPrice;
    private String currentPrice;
    private IWXAPI msgApi;
    /**
     * Set from the tapped row in onItemChildClick and read when the type 209 response arrives. A
     * second share tap before that response replaces them, so the share uses the newer item.
     */
    private String shopId, shoSkuId, skuName;

    @Override
    protected void initView(Bundle b) {
        super.initView(b);
        LinearLayout lltoolbar = findViewById(R.id.lltoolbar);
        // Pushes the toolbar content down by the status bar height so it does not sit under the
        // status bar.
        lltoolbar.setPadding(0, StatusBar.getStatusBarHeight(this), 0, 0);
        addOnClickListener(R.id.tool_back);
        imageTopBg = findViewById(R.id.imageTopBg);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        initAppBarLayout();
        initRecyclerViewLayout();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }


    /**
     * Guests are sent to login and no share request is made. For a logged-in user, the price gets
     * a yuan sign in front, so "9.90" is sent as "¥9.90". The response arrives as callback type
     * 209.
     */
    public void share(String actId, String picUrl, String price) {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("shareType", 2);
        obj.addProperty("sharePosition", 4);
        obj.addProperty("productPicture", picUrl);
        obj.addProperty("productPrice", "¥" + price);
        obj.addProperty("actId", actId);
        presenter.queryShareInfo(obj);
    }


    /**
     * RecyclerView
     */
    private void initRecyclerViewLayout() {
        RecyclerView rv = findViewById(R.id.recycleView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new ItemDecoration(12));

        noticeItemAdapter = new DailyGroupBuyItemAdapter(15);
        noticeItemAdapter.setOnItemChildClickListener(this);
        // Sets the layout, picture and text that the adapter shows when the list has no rows.
        noticeItemAdapter.setEmptyLayoutContent(R.layout.empty_of_pingou_main, R.drawable.ic_pingou_main_empty, "暂无相关活动商品", "", null);
        // Load-more events come back to onLoadMore in this activity.
        noticeItemAdapter.getLMM().setOnLoadMoreListener(this);
        rv.setAdapter(noticeItemAdapter);
    }

    /**
     * AppBarLayout 透明度
     */
    private void initAppBarLayout() {
        AppBarLayout appBar = findViewById(R.id.appbar_layout);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        // Fades the header picture as the app bar collapses. With a total scroll range of 400 and
        // an offset of -100, f = 100/400*255 = 63.75, so the alpha is 255-63 = 192.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            float f = (float) (-verticalOffset) / (float) appBar.getTotalScrollRange() * 255;
            // An offset of 0 means the bar is fully expanded. Pull-to-refresh is enabled only in
            // that state, so a downward drag on a partly collapsed bar expands the bar instead of
            // refreshing.
            if (verticalOffset >= 0) {
                imageTopBg.setImageAlpha(255);
                swipeRefresh.setEnabled(true);
            } else {
                imageTopBg.setImageAlpha(255 - (int) f);
                swipeRefresh.setEnabled(false);
            }
        });
    }

    @Override
    protected void getData(Bundle b) {
        super.getData(b);
    }

    @Override
    protected void initData() {
        super.initData();
        // This API object is created once here and passed to WxShareHelp for each share.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        presenter = new PingouActPresenter(this, getLifecycle(), this);
        // Needs noticeItemAdapter, so initRecyclerViewLayout must have run before this. The
        // presenter receives this activity as its listener, so its results arrive in
        // onRemoteDataCallBack.
        presenter.getNearPingou(noticeItemAdapter.getPageNum(), noticeItemAdapter.getPageSize());
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        // A page result first stops the refresh spinner, then hands the rows and the hasNextPage
        // flag to the adapter, which decides whether more pages can load.
        if (type == 3030) {
            swipeRefresh.setRefreshing(false);
            CommonPage page = (CommonPage) object;
            noticeItemAdapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), noticeItemAdapter.getPageSize());
        } else if (type == 209) {
            WxShareEty wxShareEty = (WxShareEty) ((ObjectEty) object).getData();
            // A response without share data ends the flow silently.
            if (wxShareEty == null) return;

            // These ids come from the last tapped row. If either is empty, a toast is shown and no
            // share starts.
            if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(shoSkuId)) {
                CustomToast.show(this, "分享参数错误", 2);
                return;
            }

            WxShareHelp wxShareHelp = new WxShareHelp();

            // Builds a mini-program path such as
            // "shop/pages/goodsDetails/index?shopId=A&shopSkuId=B&shareCode=C&leaderVipId=D&type=app".
            // Query values are encoded by Uri.Builder.
            Uri.Builder builder = Uri.parse("shop/pages/goodsDetails/index").buildUpon();
            builder.appendQueryParameter("shopId", shopId);
            builder.appendQueryParameter("shopSkuId", shoSkuId);
            builder.appendQueryParameter("shareCode", wxShareEty.getLeaderShareCode());
            builder.appendQueryParameter("leaderVipId", wxShareEty.getLeaderVipId());
            builder.appendQueryParameter("type", "app");
            Log.e("share", "path=" + builder.toString());
            // With mPinPrice "9.90" and share title T, the title becomes "【拼单价 ¥9.90】T".
            wxShareHelp.share(this, wxShareEty.getSharePicUrl(), builder.toString(),
                    String.format("【拼单价 ¥%s】%s", mPinPrice, wxShareEty.getShareTitle()), "", msgApi);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dayly_groupbuy;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resets to the first page before asking again, so the adapter's result replaces the list
        // from the top.
        noticeItemAdapter.setPageNum(1);
        presenter.getNearPingou(noticeItemAdapter.getPageNum(), noticeItemAdapter.getPageSize());
    }

    @Override
    public void onLoadMore() {
        // Requests with the page number the adapter holds right now. This method does not change
        // that number itself.
        presenter.getNearPingou(noticeItemAdapter.getPageNum(), noticeItemAdapter.getPageSize());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read once before the branch, so every action below uses the same item.
        PinGouActBean item = noticeItemAdapter.getData().get(position);
        if (view.getId() == R.id.ll_location) {
            AddressData address = CacheHelp.instance().getAddress();
            // Navigation needs the cached user location. If none is cached, a toast asks the user
            // to enable location and nothing opens.
            if (address == null) {
                CustomToast.show(this, "没有获取到您的地址，请先开启定位服务", 2);
                return;
            }
            NaviBeforeActivity.start(this, address.getAddressLat(), address.getAddressLng(), item.getShopLat(), item.getShopLng(), item.getShopShort(), item.getShopAddress());
        } else if (view.getId() == R.id.ivShare) {
            shopId = item.getShopId();
            shoSkuId = item.getShopSkuId();
            skuName = item.getSkuName();
            mSoldSkuNum = item.getSoldSkuNum();
            mActSum = item.getActSum();
            currentPrice = item.getretailPrice();
            mPinPrice = item.getPinPrice();
            // The fields above must be set before share(), because the asynchronous response reads
            // them. The picture request sends the retail price, while the share title later uses
            // the pin price.
            share(item.getId(), item.getSkuPicUrl(), item.getretailPrice());
        } else if (view.getId() == R.id.btnPin) {//去拼单
            Bundle b = new Bundle();
            b.putString("productId", item.getShopSkuId());
            b.putString("productShopId", item.getShopId());
            b.putInt("productType", 3);
            startActivity(ActProductDetail.class, b);
        } else if (view.getId() == R.id.tvShopName) {//店铺
            // Opens the store by shop id only, passing empty strings for the other two arguments.
            StoreHomeActivity.toStoreHomeActivity(this, item.getShopId(), "", "");
        }

    }
}
