/*
 * Builds a store home screen: it resolves an address, loads that address's shop list, and on each
 * shop selection asks HomePresent for banner, categories, special offers, hot items and activity
 * data. Results come back through onRemoteDataCallBack keyed by a numeric task id; most are only
 * cached in fields, and drawing happens when the "get_data_finish" event fires. Several ids chain
 * into further requests, and LiveEventBus events ("free", "jiguang_refresh_alias",
 * "get_data_finish") link those chains to the observers in initFree. Address pickers, the market
 * page and permission prompts report back through onActivityResult and permissionOnResult, all
 * ending in a new shop-list request.
 */
package com.belbeto.member.home.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.activity.DailySpecialActivity;
import com.belbeto.member.activity.module.ActivityHistoryEty;
import com.belbeto.member.activity.module.ActivityInfo;
import com.belbeto.member.activity.module.ActivityUserStatus;
import com.belbeto.member.address.ActAddressMap;
import com.belbeto.member.address.ActChooseAddress;
import com.belbeto.member.address.AddressData;
import com.belbeto.member.base.LocationBaseFrg;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.SaveShopVipDto;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.home.adapter.HomeVpAdapter;
import com.belbeto.member.home.adapter.HotAdapter;
import com.belbeto.member.home.adapter.TenAdapter;
import com.belbeto.member.home.module.BannerEty;
import com.belbeto.member.home.module.CategoryEty;
import com.belbeto.member.home.module.HomeCouponsEty;
import com.belbeto.member.home.module.HomeMenuData;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.home.module.SpecialEty;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.entity.HotEty;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.WxMiniUtil;
import com.belbeto.member.view.CustomCoordinatorLayout;
import com.belbeto.member.view.FixedBehavior;
import com.belbeto.member.view.FreeCountDownHelp;
import com.belbeto.member.view.FreeCountDownLayout1;
import com.belbeto.member.view.HomeIndicatorLayout;
import com.belbeto.member.view.HomeMarketComponent;
import com.belbeto.member.view.MyRefreshLottieHeader;
import com.belbeto.member.view.PriceTextView;
import com.belbeto.member.view.RoundView;
import com.belbeto.member.view.TopRelativeLayout;
import com.belbeto.member.web.ActWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link MarketHomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@Deprecated
public class MarketHomeFragment extends LocationBaseFrg implements IPresenterListener, TopRelativeLayout.IOnShopSelectedListener, OnItemClickListener, OnRefreshListener {
    /**
     * Key under which newInstance stores its argument and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    /**
     * When false, the next task 210 callback draws the coupon row at once instead of requesting
     * channel data; that callback always resets it to true.
     */
    private boolean getChannelData = true;
    private FreeCountDownLayout1 home_free_cd_ly;


    public MarketHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment MarketHomeFragment.
     */
    public static MarketHomeFragment newInstance(String param1) {
        // Arguments go in a Bundle so the value is still there after the system recreates the
        // fragment through the empty constructor.
        MarketHomeFragment fragment = new MarketHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The value is read only when arguments exist, so a fragment built without newInstance
            // leaves mParam1 null.
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_maket_home;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The presenter is created first because the observers registered in initFree call it.
        // initRecycler and initRefresh must also run before any data callback, since the setters
        // use recyclerView and mRefresh.
        present = new HomePresent(mContext, mLifecycle, this);
        initUi(view);
        initNestedScroll(view);
        initBanner(view);
        initRecycler(view);
        initRefresh(view);
        initFree();
    }

    private void initFree() {
        // The countdown helper is tied to this fragment's lifecycle before any task 200 callback
        // can start or cancel it.
        FreeCountDownHelp.instance().init(mLifecycle);
        LiveEventBus.get("free", Boolean.class).observe(MarketHomeFragment.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean s) {
                setFreeCountDownVisibility(s);
            }
        });
        // On this event the flag is cleared so that the activity-data chain ending in task 210
        // redraws the coupon row directly.
        LiveEventBus.get("jiguang_refresh_alias", Boolean.class).observe(this, b -> {
            if (b) {
                getChannelData = false;
                present.getActivityShop();
            }
        });
        // Fires once the data chain is done: it ends the pull-to-refresh and dialog, then draws
        // every section from the fields that the callbacks filled.
        LiveEventBus.get("get_data_finish", Boolean.class).observe(this, b -> {
            if (b) {
                // Each set* call below returns early while mRefresh is still refreshing, so it
                // only draws once refreshing has ended.
                if (mRefresh != null && mRefresh.isRefreshing()) mRefresh.finishRefresh();
                closeLoadDialog();
                setBannerData();
                setCategoryData();
                setHotListData();
                setCouponsListData();
            }
        });
    }

    /**
     * Only a true value does anything: it asks for the activity history list, which returns as
     * task 203. A false value is ignored.
     */
    private synchronized void setFreeCountDownVisibility(Boolean s) {
        if (s) {
            present.getActivityHistoryList();
        }
    }

    /**
     * Set in initRefresh; every set*Data method reads it, so none of them may run before initView.
     */
    private SmartRefreshLayout mRefresh;

    private void initRefresh(View view) {
        MyRefreshLottieHeader header = new MyRefreshLottieHeader(mContext);
        mRefresh = view.findViewById(R.id.smart_refresh);
        mRefresh.setRefreshHeader(header);
        mRefresh.setOnRefreshListener(this);
    }

    private void initUi(View v) {
        special_top_product_price = v.findViewById(R.id.special_top_product_price);
        home_free_cd_ly = v.findViewById(R.id.home_free_cd_ly);
        // Kept hidden from the start; no code in this class shows it.
        home_free_cd_ly.setVisibility(View.GONE);
        tabLayout = v.findViewById(R.id.home_tab_layout);
        viewPager2 = v.findViewById(R.id.view_pager2);
        // All of these ids are routed to onClick below.
        addOnClickListener(R.id.top_img_free, R.id.top_img_coupons, R.id.btn_market, R.id.join_shop, R.id.join_delivery, R.id.join_person, R.id.top_img_group);
        initHotRecycler(v);

        v.findViewById(R.id.tiantianLabel).setOnClickListener(v1 -> {
            startActivity(DailySpecialActivity.class, null);
        });
    }

    private void initHotRecycler(View v) {

        v.findViewById(R.id.special_bg2).setOnClickListener(v1 -> {
            startProductDetail(hotProductSkuId);
        });

        // Horizontal list of the special-offer items that follow the first one, which is shown
        // separately in the top card.
        addSpecial = v.findViewById(R.id.special_recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(RecyclerView.HORIZONTAL);
        addSpecial.setLayoutManager(llm);
        hotAdapter = new HotAdapter(R.layout.item_market_home_hot);
        // Opens the clicked item's detail page. Nothing opens when its sku id is empty.
        hotAdapter.setOnItemClickListener((adapter, view, position) -> startProductDetail(hotAdapter.getItem(position).getShopSkuId()));
        addSpecial.setAdapter(hotAdapter);
    }

    private void startProductDetail(String skuId) {
        // Empty or null ids are dropped, for example when the top card is tapped before
        // setHotListData has set hotProductSkuId.
        if (TextUtils.isEmpty(skuId)) return;
        Bundle bundle = new Bundle();
        bundle.putString("productShopId", CacheHelp.instance().getShopId());
        bundle.putString("productId", skuId);
        // The detail page is opened for the shop currently cached in CacheHelp, not for the shop
        // that listed the item.
        bundle.putInt("productType", 2);

        startActivity(ActProductDetail.class, bundle);
    }

    private void initRecycler(View v) {
        recyclerView = v.findViewById(R.id.ten_recycler);
        // Two spans on a horizontal grid give two rows; with items one fifth of the width wide
        // (see setCategoryData), ten categories fill one screen.
        GridLayoutManager llm = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;//解决scrollview和recycler滑动冲突问题
            }
        };
        llm.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(llm);
        tenAdapter = new TenAdapter(R.layout.item_home_ten);
        tenAdapter.setOnItemClickListener(this);
        // Item clicks go to onItemClick, which switches the main activity's classify tab.
        recyclerView.setAdapter(tenAdapter);

    }

    private void initBanner(View v) {
        // Paging indicator for the category grid; setCategoryData decides whether it shows.
        mIndicator = v.findViewById(R.id.recycler_indicator);
    }

    private CustomCoordinatorLayout coordinator;
    private AppBarLayout appBarLayout;
    private RoundView topChaneBg;
    private TopRelativeLayout topChaneLayout;

    private void initNestedScroll(View v) {
        //动态设置Margin
        coordinator = v.findViewById(R.id.coordinator);
        // The background and the top bar both follow the app bar offset through barListen.
        topChaneBg = v.findViewById(R.id.top_change_bg);
        topChaneLayout = v.findViewById(R.id.top_change_ly);
        appBarLayout = v.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(barListen);
        topChaneLayout.addOnShopSelectedListener(this);
        // The cast assumes the coordinator sits in a FrameLayout. The top margin equals the status
        // bar height reported by the top bar, so content starts below it.
        ViewGroup.LayoutParams layoutParams = coordinator.getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).setMargins(0, topChaneLayout.getStatusHeight(), 0, 0);

        // The custom touch and drag handling is set up only when the layout gave the app bar a
        // FixedBehavior; otherwise appBarLayoutBehavior stays null.
        CoordinatorLayout.LayoutParams layoutParams1 = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams1.getBehavior();
        if (behavior instanceof FixedBehavior) {
            appBarLayoutBehavior = (FixedBehavior) behavior;
            // A touch on the coordinator stops any fling still running in the app bar, so the new
            // gesture takes over at once.
            coordinator.setOnInterceptTouchListener(new CustomCoordinatorLayout.OnInterceptTouchListener() {
                @Override
                public void onIntercept() {
                    if (appBarLayoutBehavior != null) {
                        appBarLayoutBehavior.stopFling();
                    }
                }
            });

            // Returning true lets the app bar be dragged directly in every state.
            appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }

    /**
     * The offset is zero when expanded and grows more negative while collapsing. For example, -120
     * passes a scroll of 120 to the top bar and moves the background up by 120 px.
     */
    AppBarLayout.OnOffsetChangedListener barListen = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            topChaneLayout.onScrollChanged(0, Math.abs(i));
            topChaneBg.setTranslationY(i);
        }
    };

    /**
     * Held so the component's close listener in showGuideView can dismiss the guide it belongs to.
     */
    private Guide guide;

    /**
     * The fields below cache callback results until the "get_data_finish" event draws them.
     */
    private List<CategoryEty> mCategoryList;
    private SpecialEty mHotGoodsData;
    private List<BannerEty> mBannerData;
    private LeaderEty mLeaderData;
    private HomeCouponsEty mHomeCouponsEty;
    private TenAdapter tenAdapter;//十个入口
    private HotAdapter hotAdapter;//热门推荐
    private RecyclerView addSpecial;
    private PriceTextView special_top_product_price;
    private HomePresent present;


    /**
     * Null unless initNestedScroll found a FixedBehavior; every use checks for null.
     */
    private FixedBehavior appBarLayoutBehavior;
    private RecyclerView recyclerView;

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void normalLoad() {
        getData();
    }

    /**
     * Without a cached address, location is started and its result arrives in getLocationResult or
     * onPoiSearchResult. Either path, like the cached-address path, ends in getShop2, whose shop
     * list comes back as task 6.
     */
    public void getData() {
        if (CacheHelp.instance().getAddress() == null) {
            startLocation();
        } else {
            present.getShop2();
        }
    }

    /**
     * A refresh skips the loading dialog because the pull header already shows progress. The
     * banner request uses the "home" position together with the city and shop.
     */
    private void getData(String shopId, String cityName, boolean refresh) {
        if (!refresh)
            showLoadingDialog();

        present.getBanner("home", cityName, shopId);
        // 分类
        present.getHClassifyList(shopId);
        // 特惠专区
        present.getSpecial(shopId);
        // 人气爆品
        present.getHot(cityName);

        // Starts the activity-data chain whose later callbacks (200 to 204, 9, 210) fill the
        // coupon, leader and countdown state.
        present.getActivityShop();
    }


    @Override
    protected void permissionOnResult(int requestCode, boolean granted) {
        // The cast assumes this fragment is hosted by MainActivity. Request code 1 sends the user
        // to location settings; any other code shows the empty page only when permission was
        // denied.
        MainActivity mainActivity = (MainActivity) getAppActivity();
        if (requestCode == 1) {
            mainActivity.toLocationSet();
        } else {
            mainActivity.showEmpty(!granted);
        }
    }

    @Override
    protected void getLocationResult(AddressData addressData) {
        // The located address is cached first because getShop2 and later onSelected read the
        // address from CacheHelp.
        CacheHelp.instance().setAddress(addressData);
        present.getShop2();
    }

    @Override
    public void onPoiSearchResult(PoiResult poiResult) {
        ArrayList<PoiItem> poiItems = poiResult.getPois();
        // Only the first POI is used; an empty result leaves the address and shop unchanged.
        if (!poiItems.isEmpty()) {
            PoiItem item = poiItems.get(0);
            CacheHelp.instance().setAddressFromPoi(item);
            present.getShop2();
        }
    }

    /**
     * The first saveShopVip call in this fragment's life sends type 1 and every later one sends
     * type 4.
     */
    private boolean isFirstSaveShopVip = true;

    @Override
    public void onSelected(ShopData shopData) {
        // A new shop clears the cached free-win list and flags the cart and classify pages to
        // reload before the new shop id is stored.
        CacheHelp.instance().setFreeWinList(null);
        CacheHelp.instance().setRefreshCart(true);
        CacheHelp.instance().setRefreshClf(true);
        CacheHelp.instance().setShopIdAndName(shopData.getId(), shopData.getShopName(), shopData.getShopShort(), shopData.getMartId());
        present.getTotalCartNumber("");

        // The type is chosen before the flag is cleared, so only this first call sees 1.
        present.saveShopVip(new SaveShopVipDto(isFirstSaveShopVip ? 1 : 4, shopData.getId()));
        isFirstSaveShopVip = false;
        AddressData address = CacheHelp.instance().getAddress();
        // Home data needs a city name, so selecting a shop with no cached address loads nothing.
        if (address != null) {
            getData(shopData.getId(), address.getCityName(), false);
        }
    }

    /**
     * Selection goes through the top bar, which reports back to onSelected as its listener.
     */
    public void setShopSelect(ShopData shopData) {
        topChaneLayout.onSelect(shopData);
    }

    @Override
    public void toAddress() {
        startActivity2Result(ActChooseAddress.class, null, 3);
    }

    public void toAddressMap() {
        startActivity2Result(ActAddressMap.class, null, 3);
    }

    /**
     * Does nothing when no FixedBehavior was found.
     */
    private void setOffsetTop(int dp) {
        if (appBarLayoutBehavior != null)
            appBarLayoutBehavior.setTopAndBottomOffset(dp);
    }


    private void setTabLayout(List<HomeMenuData> list) {
        // A null menu list keeps the current pages; otherwise a new adapter replaces all tabs'
        // fragments.
        if (list == null) return;

        tabAdapter = new HomeVpAdapter(getChildFragmentManager(), mLifecycle, list);
        viewPager2.setAdapter(tabAdapter);
    }

    private HomeTabLayout tabLayout;
    private ViewPager2 viewPager2;
    private HomeVpAdapter tabAdapter;

    private HomeIndicatorLayout mIndicator;
    private String hotProductSkuId;

    /**
     * Only the first banner is used: its image goes on the market button, and the first-run guide
     * is pointed at that button. An empty or missing list changes nothing.
     */
    private void setBannerData() {
        if (mRefresh.isRefreshing()) {
            return;
        }
        if (mBannerData == null || mBannerData.isEmpty()) {
        } else {
            BannerEty bannerEty = mBannerData.get(0);
            GlideUtil.load(mContext, getView(R.id.btn_market), bannerEty.getImageUrl());
            showGuideView(getView(R.id.btn_market));
        }
    }

    /**
     * A null list keeps the current grid. Item width is a fifth of the grid width, for example
     * 1000 px gives 200 px items, five columns per screen.
     */
    private void setCategoryData() {
        if (mRefresh.isRefreshing()) {
            return;
        }
        if (mCategoryList == null) return;
        tenAdapter.setItemWidth(recyclerView.getWidth() / 5);
        tenAdapter.setList(mCategoryList);
        // The indicator shows only with ten or more categories; with 9 it hides, and with 10 or
        // more it is bound to the grid's scrolling.
        if (mCategoryList == null || mCategoryList.size() < 10) {
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
            mIndicator.setIndicator(recyclerView);
        }

    }


    /**
     * Needs at least five goods, otherwise the whole section is hidden. The first item fills the
     * top card and the rest go to the horizontal list.
     */
    private void setHotListData() {
        if (mRefresh.isRefreshing()) {
            return;
        }
        if (mHotGoodsData == null) return;

        // goodsList is the list the adapter receives below, so removing its first entry also
        // changes mHotGoodsData.
        List<SpecialEty.DataBean> goodsList = mHotGoodsData.getGoodsList();
        if (goodsList == null || goodsList.size() < 5) {
            setVisibility(R.id.top_special, View.GONE);
            return;
        }
        SpecialEty.DataBean dataBean = goodsList.get(0);

        setText(R.id.special_top_product_name, dataBean.getSkuName());
        special_top_product_price.setPriceText2("¥" + dataBean.getDiscountPrice(), 10, 15);
        GlideUtil.loadRounded2(getContext(), getView(R.id.special_top_product_img), CacheHelp.instance().getOssDomain() + dataBean.getImageUrl() + "?x-oss-process=image/resize,h_360/format,webp,m_lfit", 8);
        setVisibility(R.id.top_special, View.VISIBLE);
        // Old footers are removed first so repeated draws never stack more-views.
        hotAdapter.removeAllFooterView();
        // The count includes the top item still in the list, so ten goods give a footer and nine
        // remaining list items.
        if (goodsList.size() >= 10) {
            View moreView = getLayoutInflater().inflate(R.layout.item_market_home_hot_more, addSpecial, false);
            moreView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("from", "sp");
                bundle.putString("title", mHotGoodsData.getTitle());
                bundle.putString("id", mHotGoodsData.getId());
            });

            hotAdapter.addFooterView(moreView, -1, LinearLayout.HORIZONTAL);

        }
        // The top card's sku is saved before removal so taps on special_bg2 still open it.
        hotProductSkuId = goodsList.get(0).getShopSkuId();
        goodsList.remove(0);
        hotAdapter.setList(goodsList);
    }

    /**
     * Starts by hiding all activity images, then shows only what has data. The leader data is
     * stored in CacheHelp even when it is null.
     */
    private void setCouponsListData() {
        if (mRefresh.isRefreshing()) {
            return;
        }
        setActivityShow(View.GONE);
        ActivityInfo activityInfo = CacheHelp.instance().getActivityInfo();
        CacheHelp.instance().setLeaderData(mLeaderData);
        // With all three present, the free image uses the short banner so the three can sit side
        // by side.
        if (activityInfo != null && mHomeCouponsEty != null && mLeaderData != null) {
            setActivityShow(View.VISIBLE);
            GlideUtil.load(mContext, getView(R.id.top_img_free), CacheHelp.instance().getOssDomain() + activityInfo.getActShortBanner());
            GlideUtil.load(mContext, getView(R.id.top_img_coupons), CacheHelp.instance().getOssDomain() + mHomeCouponsEty.getImageUrl());
            GlideUtil.load(mContext, getView(R.id.top_img_group), CacheHelp.instance().getOssDomain() + mLeaderData.getImageUrl());
        } else {
            // Otherwise each available image is shown on its own; the free image uses the long
            // banner, and the coupon and group images also reveal their hold views.
            if (activityInfo != null) {
                setVisibility(R.id.top_activity, View.VISIBLE);
                setVisibility(R.id.top_img_free, View.VISIBLE);
                GlideUtil.load(mContext, getView(R.id.top_img_free), CacheHelp.instance().getOssDomain() + activityInfo.getActLongBanner());
            }
            if (mHomeCouponsEty != null) {
                setVisibility(R.id.top_activity, View.VISIBLE);
                setVisibility(R.id.top_img_coupons, View.VISIBLE);
                setVisibility(R.id.top_img_hold, View.VISIBLE);
                GlideUtil.load(mContext, getView(R.id.top_img_coupons), CacheHelp.instance().getOssDomain() + mHomeCouponsEty.getImageUrl());
            }
            if (mLeaderData != null) {
                setVisibility(R.id.top_activity, View.VISIBLE);
                setVisibility(R.id.top_img_group, View.VISIBLE);
                setVisibility(R.id.top_img_hold_group, View.VISIBLE);
                GlideUtil.load(mContext, getView(R.id.top_img_group), CacheHelp.instance().getOssDomain() + mLeaderData.getImageUrl());
            }
        }
    }

    /**
     * The presenter reports each result with a task id; the cast in each branch assumes the event
     * type that id carries.
     */
    @Override
    public void onRemoteDataCallBack(int taskId, Object event) {
        // Task 10000 only ends the refresh and the loading dialog, and shares no branch with the
        // ids below.
        if (taskId == 10000) {
            if (mRefresh != null && mRefresh.isRefreshing()) mRefresh.finishRefresh();
            closeLoadDialog();
        }
        // Ids 1, 2 and 106 only store data for the "get_data_finish" draw; 3 and 6 act at once.
        if (taskId == 1) {
            mCategoryList = ((ListEty<CategoryEty>) event).getData();
        } else if (taskId == 2) {
            ObjectEty<SpecialEty> objectEty = (ObjectEty<SpecialEty>) event;
            mHotGoodsData = objectEty.getData();
        } else if (taskId == 3) {
            // A null menu result keeps the existing tabs.
            if (event == null) return;
            ListEty<HomeMenuData> objectEty = (ListEty<HomeMenuData>) event;
            setTabLayout(objectEty.getData());
        } else if (taskId == 106) {
            ListEty<BannerEty> objectEty = (ListEty<BannerEty>) event;
            mBannerData = objectEty.getData();
        } else if (taskId == 6) {
            ListEty<ShopData> objectEty = (ListEty<ShopData>) event;
            List<ShopData> list = objectEty.getData();
            // The shop list is cached for selectedShop, then handed to the top bar together with
            // the cached address.
            CacheHelp.instance().setShopList(list);
            topChaneLayout.setDataDefault(list, CacheHelp.instance().getAddress());
        } else if (taskId == 109) {
            ObjectEty<HotEty> objectEty = (ObjectEty<HotEty>) event;
            HotEty hotEty = objectEty.getData();
            List<String> list = hotEty.getSearchBar();

            // Search-bar hints are passed on only when some exist and the host is MainActivity.
            if (list != null && !list.isEmpty()) {
                Activity activity = getAppActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).setFrgClassifySearch(list);
                }
            }
        } else if (taskId == 200) {
            // A null event cancels the countdown; otherwise it counts to the end date of the
            // cached activity info, which must be present.
            if (event == null) {
                FreeCountDownHelp.instance().cancel();
            } else {
                FreeCountDownHelp.instance().start(CacheHelp.instance().getActivityInfo().getCurrEndDate());
            }
        } else if (taskId == 201) {
            // Posts the result to the "free" observers, then goes on to the coupon requests of
            // task 204 whatever the result.
            if (event != null) {
                LiveEventBus.get("free").post(true);
            } else {
                LiveEventBus.get("free").post(false);
            }
            onRemoteDataCallBack(204, null);
        } else if (taskId == 202) {
            // Lottery status 0 requests the lottery and defers task 204 until later; 1 marks free
            // as available; any other value marks it unavailable and stops the countdown.
            ObjectEty<ActivityUserStatus> objectEty = (ObjectEty<ActivityUserStatus>) event;
            ActivityUserStatus userStatus = objectEty.getData();
            if (userStatus != null) {
                int userLotteryStatus = userStatus.getUserLotteryStatus();
                if (userLotteryStatus == 0) {
                    present.getActivityLottery();
                } else if (userLotteryStatus == 1) {
                    LiveEventBus.get("free").post(true);
                } else {
                    LiveEventBus.get("free").post(false);
                    FreeCountDownHelp.instance().cancel();
                }
                if (userLotteryStatus != 0) onRemoteDataCallBack(204, null);
            }
        } else if (taskId == 203) {
            ObjectEty<ActivityHistoryEty> objectEty = (ObjectEty<ActivityHistoryEty>) event;
            ActivityHistoryEty activityHistoryEty = objectEty.getData();
            // Stores the win records that onSelected clears when the shop changes.
            CacheHelp.instance().setFreeWinList(activityHistoryEty.getRecords());
        } else if (taskId == 204) {
            // Both coupon requests are sent together; their results arrive as task 9 and related
            // ids.
            present.getShopCoupon();
            present.getCouponBackground();
        } else if (taskId == 9) {
            // Cleared first so a null event hides the coupon image on the next draw. The chain
            // then asks for leader data, which returns as task 210.
            mHomeCouponsEty = null;
            if (event != null) {
                ObjectEty<HomeCouponsEty> objectEty1 = (ObjectEty<HomeCouponsEty>) event;
                mHomeCouponsEty = objectEty1.getData();
            }
            present.getBannerLeader();
        } else if (taskId == 210) {
            if (event != null) {
                ObjectEty<LeaderEty> objectEty1 = (ObjectEty<LeaderEty>) event;
                mLeaderData = objectEty1.getData();
            }
            // Normally channel data is requested for the cached shop; after
            // "jiguang_refresh_alias" the coupon row is drawn directly. Leader data keeps its old
            // value when the event is null.
            if (getChannelData)
                present.getChannel(CacheHelp.instance().getShopId());
            else
                setCouponsListData();
            // Reset so that only the one callback after the event skips the channel request.
            getChannelData = true;
        }
    }

    /**
     * Applies one visibility to the whole activity row and each of its images and hold views.
     */
    private void setActivityShow(int visibility) {
        setVisibility(R.id.top_activity, visibility);
        setVisibility(R.id.top_img_free, visibility);
        setVisibility(R.id.top_img_coupons, visibility);
        setVisibility(R.id.top_img_hold, visibility);
        setVisibility(R.id.top_img_group, visibility);
        setVisibility(R.id.top_img_hold_group, visibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cart is flagged to reload after any returned activity, whatever the request.
        CacheHelp.instance().setRefreshCart(true);

        // Request 3 is from the address pickers; result 1 carries a chosen AddressData under
        // "address".
        if (requestCode == 3 && resultCode == 1 && data != null) {
            AddressData addressData = data.getParcelableExtra("address");
            CacheHelp.instance().setAddress(addressData);
            present.getShop2();
        } else if (requestCode == 3 && resultCode == 106 && data != null) {

            // Result 106 carries a picked map POI; when present, it becomes the address and the
            // empty page is hidden. The shop list is requested again even when no POI came back.
            PoiItem poiItem = data.getParcelableExtra("choose_map");
            if (poiItem != null) {
                CacheHelp.instance().setAddressFromPoi(poiItem);
                ((MainActivity) getAppActivity()).showEmpty(false);
            }
            present.getShop2();
        } else if (requestCode == 4 && resultCode == 4 && data != null) {
            // Request 4 is from the market page opened by btn_market and returns the market id to
            // switch to.
            selectedShop(data.getStringExtra("productMarketId"));
        }
    }

    /**
     * Looks up the shop whose mart id matches and selects it through the top bar. Nothing happens
     * when the id is empty, already current, or not in the cached shop list.
     */
    public void selectedShop(String shopId) {
        if (TextUtils.isEmpty(shopId)) return;
        List<ShopData> shopList = CacheHelp.instance().getShopList();
        if (!TextUtils.equals(CacheHelp.instance().getMarketId(), shopId))
            for (ShopData shopData : shopList) {
                if (TextUtils.equals(shopData.getMartId(), shopId)) {
                    setShopSelect(shopData);
                    break;
                }
            }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // -1 is rejected so getItem is never asked for a position outside the list.
        if (position == -1) return;
        CategoryEty categoryEty = tenAdapter.getItem(position);

        Activity activity = getAppActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectFrgClassifyTab(categoryEty.getCategoryId());
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refresh) {
        // Pull-to-refresh reloads the current shop. With no address there is nothing to load, so
        // the header is closed at once.
        AddressData address = CacheHelp.instance().getAddress();
        String shopId = CacheHelp.instance().getShopId();
        if (address == null) {
            refresh.finishRefresh();
        } else {
            getData(shopId, address.getCityName(), true);
        }
    }

    @Override
    public void onClick(View v) {
        // The free page needs a logged-in user and sends others to login first; the coupon and
        // group pages open directly.
        if (v.getId() == R.id.top_img_free) {
            if (!CacheHelp.instance().isLogin()) {
                startActivity(ActLogin.class, null);
            } else {
                ActWebView.startGetFree(getAppActivity());
            }
        } else if (v.getId() == R.id.top_img_coupons) {
            ActWebView.startGetCoupons(getAppActivity());
        } else if (v.getId() == R.id.top_img_group) {
            ActWebView.startGetGroup(getAppActivity());
        } else if (v.getId() == R.id.btn_market) {
            // Opened for a result with request code 4, handled in onActivityResult.
            startActivity2Result(MarketActivity2.class, null, 4);
        } else if (v.getId() == R.id.join_shop) {
            // The page path is passed through Uri.Builder and opened in the store mini program via
            // WxMiniUtil.
            Uri.Builder builder = Uri.parse("pages/loadingPage/loadingPage").buildUpon();
            WxMiniUtil.jumpWxMiniProgram(mContext, CacheHelp.WECHAT_MINI_PROGRAM_NAME_STORE, builder.toString());

        } else if (v.getId() == R.id.join_delivery) {
            // Opens a fixed download web page through the banner web view with type 2.
            ActWebView.startBanner(getAppActivity(), 2, "https://www.download.example/AppDownload.html");
        } else if (v.getId() == R.id.join_person) {
            Uri.Builder builder = Uri.parse("pages/loadingPage/index").buildUpon();
            WxMiniUtil.jumpWxMiniProgram(mContext, CacheHelp.WECHAT_MINI_PROGRAM_NAME_EXPAND, builder.toString());
        }
    }

    /**
     * Shows the highlight guide once per install: the SpUtil flag is set when it is dismissed, and
     * later calls return at once.
     */
    public void showGuideView(View target) {

        if ((boolean) SpUtil.get("guide_home_market", false)) return;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(target)
                .setAlpha(150)
                .setHighTargetCorner(DpSpUtils.dip2px(mContext, 12))
                .setHighTargetPadding(0);


        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // The flag is written on any dismissal, including through the component's close
                // listener.
                SpUtil.put("guide_home_market", true);
            }
        });

        HomeMarketComponent component = new HomeMarketComponent();
        // The lambda reads the guide field at click time, so it dismisses the guide created below.
        component.setListener(() -> {
            guide.dismiss();
        });
        builder.addComponent(component);
        // The guide field is assigned before show, so it is set before any click can reach the
        // listener.
        guide = builder.createGuide();
        guide.show(getAppActivity());
    }

}
