/*
 * Builds a shopping home screen around the current delivery address and fills it from several
 * independent presenter requests. Startup and reloads go through getData or onResultAddress, which
 * take the address from the CacheHelp singleton, reverse-geocode it when the ad code or city is
 * missing, and then call getRemoteData. getRemoteData fires one request per section, and each
 * answer comes back separately through onRemoteDataCallBack under an integer code that picks the
 * section to fill. Event-bus observers, activity results and dialogs either reload the page
 * directly or set flags that onResume later consumes. On resume and on refresh the fragment also
 * checks whether a coupon dialog should be shown, with a different check for logged-in and
 * logged-out users.
 */
package com.belbeto.member.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.activity.DailySpecialActivity;
import com.belbeto.member.activity.NoticeMainActivity;
import com.belbeto.member.activity.PanicBuyActivity;
import com.belbeto.member.activity.PingouMainActActivity;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.address.view.ActChooseAddress;
import com.belbeto.member.address.view.ActMyAddressEdit;
import com.belbeto.member.address.view.AddressDialog;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.classify.ClassifyActivity;
import com.belbeto.member.classify.NewClassifyActivity;
import com.belbeto.member.coupon.NewcomersCouponDialog;
import com.belbeto.member.coupon.NewcomersCouponGuideDialog;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.home.adapter.HomeVpAdapter;
import com.belbeto.member.home.adapter.TenAdapter;
import com.belbeto.member.home.module.CategoryEty;
import com.belbeto.member.home.module.ClassifyEty;
import com.belbeto.member.home.module.HomeActivityData;
import com.belbeto.member.home.module.HomeDayProduct;
import com.belbeto.member.home.module.HomeMenuData;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.home.module.MainTopBean;
import com.belbeto.member.home.module.NearbyShopEty;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.home.module.ShopBaseData;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.live.LivingCircleActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.entity.HotEty;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.search.ActSearchResult;
import com.belbeto.member.store.NearbyStoreActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.view.AddLinearLayout;
import com.belbeto.member.view.AppBarLayoutOffsetChangedListener;
import com.belbeto.member.view.CartNumView;
import com.belbeto.member.view.CustomCoordinatorLayout;
import com.belbeto.member.view.FixedBehavior;
import com.belbeto.member.view.FlexBoxLayoutMaxLines;
import com.belbeto.member.view.HomeIndicatorLayout;
import com.belbeto.member.view.HomeMarketComponent;
import com.belbeto.member.view.TJRefreshLayout;
import com.belbeto.member.view.TimeCountDownLayoutForDay;
import com.belbeto.member.view.TimeCountDownLayoutForDayDetail;
import com.belbeto.member.view.TopRelativeLayout;
import com.belbeto.member.web.ActWebView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides presenter results, it receives shop selection and header actions from TopRelativeLayout,
 * category clicks from the grid, pull-to-refresh, and the end of the daily countdown; clicks on
 * the registered views arrive in onClick.
 */
public class MultiBusinessHomeFragment extends BaseCommonFragment
        implements IPresenterListener, TopRelativeLayout.IOnShopSelectedListener, OnItemClickListener, OnRefreshListener, TimeCountDownLayoutForDayDetail.ICountDownFinishListener {
    /**
     * Key under which newInstance stores its string argument; onCreate reads it back into mParam1,
     * and nothing else in this class reads that field.
     */
    private static final String ARG_PARAM1 = "param1";
    private TJRefreshLayout mRefresh;
    private FlexBoxLayoutMaxLines home_hot_tag;
    private AddLinearLayout top_activity, special_product_day, special_product_limit, shop_layout;
    private TimeCountDownLayoutForDay day_count_down_ly;
    private HomeIndicatorLayout mIndicator;
    private RecyclerView recyclerView;
    private TenAdapter tenAdapter;
    private List<CategoryEty> mCategoryList;
    private FixedBehavior appBarLayoutBehavior;
    /**
     * The two refresh flags are set by event-bus observers and then read, cleared and acted on in
     * onResume, so the reload waits until the fragment is visible again.
     */
    private boolean addNewAddressRrefresh, loginSucceedRefresh, queryCoupon = false;
    private HomeTabLayout tabLayout;
    private HomeVpAdapter tabAdapter;
    private ViewPager2 viewPager2;
    private CustomCoordinatorLayout coordinator;
    private View topChaneBg;
    private TopRelativeLayout topChaneLayout;
    private ConstraintLayout home_top_layout;
    private AppBarLayout appBarLayout;
    private Guide guide;
    /**
     * Set from the leader data in setCouponsListData and passed to HomeVpAdapter in setTabLayout;
     * the adapter receives whatever value the field holds at the moment the tabs are built.
     */
    private List<HomeActivityData> bannerList;
    /**
     * Created in initView; onResume, normalLoad and getRemoteData all call it, so they depend on
     * initView having run first.
     */
    private HomePresent present;

    private ImageView ivPin, ivGetCoupons;
    private CartNumView cartView;
    /**
     * Both animations are loaded once in initUi. showGetCoupons reuses these same instances, which
     * lets it compare the view's current animation with the target by identity.
     */
    private Animation inCouponsAnimIn, outCouponsAnimIn;

    private String mParam1;

    public MultiBusinessHomeFragment() {
        // Required empty public constructor
    }

    public static MultiBusinessHomeFragment newInstance(String param1) {
        MultiBusinessHomeFragment fragment = new MultiBusinessHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A fragment recreated by the system without newInstance has no arguments, so the null check
     * leaves mParam1 as null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_multi_business_home;
    }

    /**
     * Each view is looked up here exactly once, and later callbacks assume these lookups are done.
     * setCategoryData, for example, needs both recyclerView (from initRecycler) and mIndicator
     * (from initBanner).
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both presenters are created before the init steps, so every callback they trigger
        // already has its target.
        present = new HomePresent(mContext, mLifecycle, this);
        playPresenter = new PlayPresenter(mContext, mLifecycle, this);

        initUi(view);
        initNestedScroll(view);
        initBanner(view);
        initRecycler(view);
        initRefresh(view);
        initEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        present.getMessageVipHomeMark();
        // The cached address acts as a pending choice. When it differs by id from the current
        // address, it is promoted to current, the pending slot is cleared so it applies only once,
        // and the page reloads. Example: pending id "b" and current id "a" make "b" current and
        // run getData; on the next resume the pending slot is null and nothing happens.
        AddressData cacheAddress = CacheHelp.instance().getCacheAddress();
        AddressData address = CacheHelp.instance().getAddress();
        if (cacheAddress != null && address != null && !TextUtils.equals(cacheAddress.getId(), address.getId())) {
            CacheHelp.instance().setAddress(cacheAddress);
            CacheHelp.instance().saveCacheAddress(null);
            getData();
        }
        // Set by the HOME_ADD_ADDRESS_BACK_REFRESH event. The current cached address is applied
        // again through onResultAddress, which may reverse-geocode it before loading.
        if (addNewAddressRrefresh) {
            addNewAddressRrefresh = false;
            onResultAddress(CacheHelp.instance().getAddress());
        }
        // Set by the login event; this repeats the same getAdrList(1, 20) request that normalLoad
        // makes.
        if (loginSucceedRefresh) {
            loginSucceedRefresh = false;
            present.getAdrList(1, 20);
        }
        // 检测优惠券
        checkCouponOnResume();
    }

    /**
     * Every observer is registered with this fragment as lifecycle owner, so each one stays tied
     * to the fragment's lifecycle.
     */
    private void initEventBus() {
        LiveEventBus
                .get("jiguang_refresh_alias", Boolean.class)
                .observe(this, b -> {
                    // The flag is only set once isDataInitiated is true, so a login event before
                    // the first load does not queue an extra address request.
                    if (b && isDataInitiated) {
                        loginSucceedRefresh = true;   //登录成功刷新
                    }
                });
        LiveEventBus
                .get("get_data_finish", Boolean.class)
                .observe(this, b -> {
                    if (!b) {
                        return;
                    }
                    // A true value ends a pull-to-refresh that is still running; apart from the
                    // null-address case in onRefresh, this event is what closes the refresh
                    // started there.
                    if (mRefresh != null && mRefresh.isRefreshing()) {
                        mRefresh.finishRefresh();
                    }
                });
        // Unlike HOME_ADD_ADDRESS_BACK_REFRESH below, this event applies the address right away,
        // even while the fragment is not in front.
        LiveEventBus
                .get("home_add_address_back", AddressData.class)
                .observe(this, data -> onResultAddress(data));
        // 回到首页，才会刷新首页地址
        LiveEventBus
                .get("HOME_ADD_ADDRESS_BACK_REFRESH", AddressData.class)
                .observe(this, data -> addNewAddressRrefresh = true);
        // 更新右下角是否要显示按钮
        LiveEventBus
                .get("home_coupons_get", Boolean.class)
                .observe(this, this::showGetCoupons);
        // 点击商城首页是滚动至顶部
        LiveEventBus
                .get("main_tab_layout_top", MainTopBean.class)
                .observe(this, b -> {
                    // Only type 2 expands the app bar. barListen posts type 1 on the same channel,
                    // so this fragment's own scroll posts never expand it.
                    if (b.getType() == 2) {
                        appBarLayout.setExpanded(true, true);
                    }
                });
    }

    private void initRefresh(View view) {
        mRefresh = view.findViewById(R.id.smart_refresh);
        mRefresh.setOnRefreshListener(this);
    }

    private void initUi(View view) {
        home_hot_tag = view.findViewById(R.id.home_hot_tag);
        // Limits the hot-search tags to a single line.
        home_hot_tag.setMaxLine(1);
        top_activity = view.findViewById(R.id.top_activity);
        special_product_day = view.findViewById(R.id.special_product);
        day_count_down_ly = view.findViewById(R.id.day_count_down);
        special_product_limit = view.findViewById(R.id.special_product_limit);
        shop_layout = view.findViewById(R.id.shop_layout);
        tabLayout = view.findViewById(R.id.home_tab_layout);
        viewPager2 = view.findViewById(R.id.view_pager2);
        // When the daily countdown finishes, OnCountDownFinish is called, which requests the daily
        // product again.
        day_count_down_ly.addOnCountDownFinishListener(this);
        ivPin = view.findViewById(R.id.ivPin);
        ivGetCoupons = view.findViewById(R.id.ivGetCoupons);
        cartView = view.findViewById(R.id.cartView);
        cartView.updateNum(this);
        inCouponsAnimIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_in2);
        outCouponsAnimIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_out2);
        // Registers these ids so that their clicks reach onClick.
        addOnClickListener(R.id.daylySpecial, R.id.limitlySpecial, R.id.tvNearByStore, R.id.top_life, R.id.ivPin, R.id.ivGetCoupons);
    }

    private void initHotTag(String keyword) {
        // The tag is inflated against home_hot_tag without attaching, so it gets that parent's
        // layout params and is added explicitly below. Clicking it opens the search results screen
        // with the keyword under the key "kd".
        @SuppressLint("InflateParams") TextView v = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_home_hot, home_hot_tag, false);
        v.setText(keyword);
        v.setOnClickListener(v1 -> {
            Bundle bundle = new Bundle();
            bundle.putString("kd", keyword);
            startActivity(ActSearchResult.class, bundle);
        });
        home_hot_tag.addView(v);
    }

    private void initRecycler(View view) {
        recyclerView = view.findViewById(R.id.ten_recycler);
        // A span count of 2 with horizontal orientation gives two rows that fill column by column.
        // Vertical scrolling is turned off so vertical drags go to the surrounding page. Because
        // setCategoryData sets each item's width to one fifth of the list width, ten items (5
        // columns × 2 rows) fill one screen width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        tenAdapter = new TenAdapter(R.layout.item_home_ten);
        tenAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(tenAdapter);
    }

    private void initBanner(View view) {
        mIndicator = view.findViewById(R.id.recycler_indicator);
    }

    private void initNestedScroll(View view) {
        coordinator = view.findViewById(R.id.coordinator);
        home_top_layout = view.findViewById(R.id.home_top_layout);
        topChaneBg = view.findViewById(R.id.top_change_bg);
        topChaneLayout = view.findViewById(R.id.top_change_ly);
        appBarLayout = view.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(barListen);
        topChaneLayout.addOnShopSelectedListener(this);
        // Both margins use heights from topChaneLayout to push the content below the status-bar
        // area. The casts require both views to sit directly in a FrameLayout.
        FrameLayout.LayoutParams coordinatorLy = (FrameLayout.LayoutParams) coordinator.getLayoutParams();
        coordinatorLy.setMargins(0, topChaneLayout.getStatusHeight(), 0, 0);
        FrameLayout.LayoutParams homeTopLy = (FrameLayout.LayoutParams) home_top_layout.getLayoutParams();
        homeTopLy.setMargins(0, topChaneLayout.getStatusHeight2(), 0, 0);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // These hooks are installed only when the app bar uses FixedBehavior. A touch intercepted
        // by the coordinator stops any fling in progress, and the drag callback always allows the
        // app bar to be dragged.
        if (behavior instanceof FixedBehavior) {
            appBarLayoutBehavior = (FixedBehavior) behavior;
            coordinator.setOnInterceptTouchListener(new CustomCoordinatorLayout.OnInterceptTouchListener() {
                @Override
                public void onIntercept() {
                    if (appBarLayoutBehavior != null) {
                        appBarLayoutBehavior.stopFling();
                    }
                }
            });
            appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }

    /**
     * AppBarLayout reports the offset i as zero or negative. Its absolute value is the scrolled
     * distance handed to the header, and the background is translated by the same negative amount
     * so it moves up with the content. Example: i = -120 sends 120 to the header and sets
     * translationY to -120. COLLAPSED posts a type-1 event with true and IDLE posts one with
     * false; any other state posts nothing.
     */
    AppBarLayoutOffsetChangedListener barListen = new AppBarLayoutOffsetChangedListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, int i, State state) {
            topChaneLayout.onScrollChanged(0, Math.abs(i));
            topChaneBg.setTranslationY(i);
            if (state == State.COLLAPSED) {
                LiveEventBus.get("main_tab_layout_top").post(new MainTopBean(1, true));
            }
            if (state == State.IDLE) {
                LiveEventBus.get("main_tab_layout_top").post(new MainTopBean(1, false));
            }
        }
    };


    /**
     * Issues the same address-list request that onResume sends after a login event.
     */
    @Override
    public void normalLoad() {
        present.getAdrList(1, 20);
    }

    /**
     * Chooses one of three paths. With no cached address, a default address is built and applied
     * through onResultAddress. With a missing ad code or city, the address is reverse-geocoded
     * first. Otherwise the page loads directly.
     */
    public void getData() {
        AddressData cacheAddress = CacheHelp.instance().getAddress();
        if (cacheAddress == null) {
            onResultAddress(CacheHelp.instance().createDefaultAddress());
            return;
        }
        if (TextUtils.isEmpty(cacheAddress.getAdCode()) || TextUtils.isEmpty(cacheAddress.getCityName())) {
            geocodeSearch(cacheAddress);
            return;
        }
        getRemoteData(cacheAddress, false);
    }

    /**
     * On pull-to-refresh (isRefresh true) the header address is left unchanged, because the
     * address has not changed. Each request below is sent on its own, and each result reaches
     * onRemoteDataCallBack separately.
     */
    private void getRemoteData(AddressData addressData, boolean isRefresh) {
        if (!isRefresh) {
            topChaneLayout.setTopAddress(addressData);
        }
        present.getHClassifyList(addressData.getCityName());
        present.getAllBanner();
        present.getDayProduct(true);
        present.getDayProduct(false);
        present.getHomeShop();
        present.getTotalCartNumber(""); //底部购物车个数
        present.getHot(addressData.getCityName());
        //查询是否符合抽奖条件
        present.autoDrawLotteryQualify();
    }

    @Override
    public void onSelected(ShopData data) {
    }

    public void setShopSelect(ShopData data) {
        topChaneLayout.onSelect(data);
    }

    @Override
    public void toAddress() {  //收货地址管理
        // Request code 3 is shared by all the address screens; onActivityResult tells their
        // results apart by result code.
        startActivity2Result(ActChooseAddress.class, null, 3);
    }

    @Override
    public void toNotice() { //消息提醒查看
        // A logged-out user is sent to login, and the notice screen is not opened.
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(requireContext());
            return;
        }
        startActivity(NoticeMainActivity.class, null);
    }

    /**
     * 去选择地址
     * 地图
     */
    public void toAddressMap() {
        startActivity2Result(ActAddressMap.class, null, 3);
    }


    /**
     * Every call builds a new adapter that replaces the previous one, and binds the tabs to the
     * pager only after the adapter is set. A null list leaves the current tabs in place.
     */
    private void setTabLayout(List<HomeMenuData> data) {
        if (data == null) {
            return;
        }
        tabAdapter = new HomeVpAdapter(getChildFragmentManager(), mLifecycle, data, bannerList);
        viewPager2.setAdapter(tabAdapter);
        tabLayout.setTabData(viewPager2, data, present);
    }

    /**
     * Items get one fifth of the list's current width. The extra label entry is appended before
     * the list goes to the adapter, and it counts toward the indicator threshold. Example: 9
     * categories plus the entry make 10, so the indicator is shown; 8 plus the entry make 9, so it
     * is hidden.
     */
    private void setCategoryData() {
        if (mCategoryList == null) {
            return;
        }
        tenAdapter.setItemWidth(recyclerView.getWidth() / 5);
        mCategoryList.add(new CategoryEty("全部分类"));
        tenAdapter.setList(mCategoryList);
        if (mCategoryList.size() >= 10) {
            mIndicator.setVisibility(View.VISIBLE);
            mIndicator.setIndicator(recyclerView);
        } else {
            mIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * 每日特惠
     */
    private void setDaySpecialData(HomeDayProduct ety) {
        // A null result is replaced with an empty HomeDayProduct, so the checks below run on a
        // default object.
        if (ety == null) {
            ety = new HomeDayProduct();
        }
        if (ety.isActivityShow()) {
            setVisibility(R.id.daylySpecial, View.VISIBLE);
            List<ProductBaseData> activityGoods = ety.getActivityGoods();
            // Fewer than three goods use the alternate item layout item_home_special_product2.
            if (activityGoods.size() < 3) {
                special_product_day.addViewSpecial(activityGoods, R.layout.item_home_special_product2);
            } else {
                special_product_day.addViewSpecial(activityGoods, R.layout.item_home_special_product);
            }
            HomeDayProduct.Data data = (HomeDayProduct.Data) ety.getActivityTimeList().get(0);
            // Only the first time slot is used. If it is in progress, a live countdown starts from
            // its millisecond value, bound to the lifecycle. Otherwise its time string is split on
            // ":" into three display parts, e.g. "10:00:00" becomes "10", "00", "00", so the
            // string needs at least three parts.
            if (data.isProgress()) {
                //活动进行中，显示倒计时
                day_count_down_ly.start(data.getTimeMillis(), mLifecycle);
            } else {
                String activityTime = data.getActivityTime();
                if (!TextUtils.isEmpty(activityTime)) {
                    String[] split = activityTime.split(":");
                    day_count_down_ly.setCountDownValue(split[0], split[1], split[2]);
                }
            }
        } else {
            // Hiding the section also destroys the countdown, so it stops ticking while it is not
            // shown.
            day_count_down_ly.destroy();
            setVisibility(R.id.daylySpecial, View.GONE);
        }
    }

    /**
     * 限购
     */
    private void setLimitedPurchaseData(HomeDayProduct ety) {
        if (ety == null) {
            ety = new HomeDayProduct();
        }

        if (ety.isActivityShow()) {
            setVisibility(R.id.limitlySpecial, View.VISIBLE);
            List<ProductBaseData> activityGoods = ety.getActivityGoods();
            // The limited-purchase goods are added 100 ms later through the view's message queue,
            // not immediately.
            special_product_limit.postDelayed(() -> special_product_limit.addViewLimit(activityGoods, R.layout.item_home_special_product), 100L);
        } else {
            setVisibility(R.id.limitlySpecial, View.GONE);
        }
    }

    /**
     * 逛附近门店
     */
    private void setNearbyShopData(NearbyShopEty ety) {
        if (ety == null) {
            ety = new NearbyShopEty();
        }
        // A missing or empty shop list hides the whole nearby section; otherwise the shops are
        // added after the same 100 ms delay used for limited purchases.
        List<ShopBaseData> shopVoList = ety.getShopVoList();
        if (shopVoList == null || shopVoList.isEmpty()) {
            setVisibility(R.id.nearby_shop, View.GONE);
        } else {
            setVisibility(R.id.nearby_shop, View.VISIBLE);
            shop_layout.postDelayed(() -> shop_layout.addViewShop(shopVoList, R.layout.item_home_shop), 100L);
        }
    }

    /**
     * 优惠券：请好友 领取
     */
    private void setCouponsListData(LeaderEty ety) {
        // The previously cached leader data is checked before it is overwritten: if it had a
        // leader id, a product_tag_share event is posted first. After caching, the banners and the
        // two image views are handed to top_activity, and the channel request uses the current
        // cached address's ad code.
        LeaderEty leaderData = CacheHelp.instance().getLeaderData();
        if (leaderData != null && !TextUtils.isEmpty(leaderData.getLeaderId())) {
            LiveEventBus.get("product_tag_share").post(true);
        }
        CacheHelp.instance().setLeaderData(ety);
        bannerList = ety.getAllBannerVoList();
        top_activity.addHomeActivity(bannerList, (ImageView) getView(R.id.top_life), (ImageView) getView(R.id.ivPin), (LinearLayout) getView(R.id.llPinAndLife), ivGetCoupons);
        present.getChannel(CacheHelp.instance().getAddress().getAdCode());
    }

    private PlayPresenter playPresenter;

    @Override
    public void onRemoteDataCallBack(int act, Object o) {
        // Dispatches on the request code; the payload is wrapped in ObjectEty or ListEty depending
        // on the branch. Several branches return early on a null payload.
        if (act == 1) {
            ClassifyEty classifyEty = (ClassifyEty) ((ObjectEty) o).getData();
            mCategoryList = classifyEty.getCategoryList();
            setCategoryData();
        } else if (act == 3) {  //微页面
            if (o == null) {
                return;
            }
            List<HomeMenuData> data = (List<HomeMenuData>) ((ListEty) o).getData();
            setTabLayout(data);
        } else if (act == 4) {  //请好友 领优惠券
            if (o == null) {
                return;
            }
            LeaderEty leaderEty = (LeaderEty) ((ObjectEty) o).getData();
            setCouponsListData(leaderEty);
        } else if (act == 5) {  //每日特惠
            if (o == null) {
                return;
            }
            HomeDayProduct homeDayProduct = (HomeDayProduct) ((ObjectEty) o).getData();
            setDaySpecialData(homeDayProduct);
        } else if (act == 6) {  //逛附近门店
            if (o == null) {
                return;
            }
            NearbyShopEty nearbyShopEty = (NearbyShopEty) ((ObjectEty) o).getData();
            setNearbyShopData(nearbyShopEty);
        } else if (act == 7) {  //限购
            if (o == null) {
                return;
            }
            HomeDayProduct homeLimitedPurchase = (HomeDayProduct) ((ObjectEty) o).getData();
            setLimitedPurchaseData(homeLimitedPurchase);
        } else if (act == 109) { //热搜
            HotEty data = (HotEty) ((ObjectEty) o).getData();
            List<String> list = data.getSearchBar();
            List<String> hotWordBarList = data.getHotWordBar();
            // Old tags are removed before the new ones are added, so repeated loads do not stack
            // tags. The search-bar words go both to the header and, when the host is MainActivity,
            // to its classify search.
            home_hot_tag.removeAllViews();
            topChaneLayout.setSearch(list);
            Activity appActivity = getAppActivity();
            if (appActivity instanceof MainActivity) {
                ((MainActivity) appActivity).setFrgClassifySearch(list);
            }
            if (!hotWordBarList.isEmpty()) {
                home_hot_tag.setVisibility(View.VISIBLE);
                for (String x : hotWordBarList) {
                    initHotTag(x);
                }
            } else {
                home_hot_tag.setVisibility(View.GONE);
            }
        } else if (act == 13) { //消息总数
            // The unread count is applied only when the payload is an Integer.
            if (o instanceof Integer) {
                Integer integer = (Integer) o;
                topChaneLayout.updateDotView(integer);
            }
        } else if (act == 14) {
            // Code 14 simply reloads the page through getData.
            getData();
        } else if (act == 15) {   //只有在首页才返回地址筛选

            // The address picker is shown only while this fragment is resumed and the list is
            // non-empty. Any dialog already under the shared tag is removed first, so at most one
            // instance is shown.
            if (o == null) return;

            if (!isResumed()) {
                return;
            }

            List addressSearchList = (List) o;
            if (addressSearchList.isEmpty()) {
                return;
            }

            Fragment fragment = getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_MAX_ONE_INSTANCE");
            if (fragment != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }

            AddressDialog addressDialog = AddressDialog.newInstance((ArrayList) addressSearchList);
            addressDialog.addOnClickListener(new AddressDialog.IOnConfirmListener() {
                @Override
                public void click(AddressData data) {
                    // Picking an address makes it current and reloads. Adding a new one opens the
                    // edit screen with request code 3, whose result returns to onActivityResult.
                    addressDialog.dismissAllowingStateLoss();
                    CacheHelp.instance().setAddress(data);
                    getData();
                }

                @Override
                public void addNewAddress() {
                    addressDialog.dismissAllowingStateLoss();
                    startActivity2Result(ActMyAddressEdit.class, null, 3);
                }
            });
            addressDialog.showAllowingStateLoss(getChildFragmentManager(), "FRAGMENT_TAG_MAX_ONE_INSTANCE");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The classify refresh flag is set for every result, whatever the request. The branches
        // then match on request and result codes: 3/1 carries an "address" extra, 3 with the map
        // result code carries a "choose_map" PoiItem, 4/4 carries a market id, and 3/100 reloads
        // the page.
        CacheHelp.instance().setRefreshClf(true);
        if (requestCode == 3 && resultCode == 1 && data != null) {
            AddressData addressData = data.getParcelableExtra("address");
            if (addressData == null) {
                return;
            }
            onResultAddress(addressData);
        } else if (requestCode == 3 && resultCode == Constants.KEY_ADR_MAP_RESULT && data != null) { // 地图
            PoiItem poiItem = data.getParcelableExtra("choose_map");
            if (poiItem != null) {
                CacheHelp.instance().setAddressFromPoi(poiItem);
                ((MainActivity) getAppActivity()).showEmpty(false);
            }
            // The page reloads with the current cached address even when no PoiItem came back.
            AddressData cacheAddress = CacheHelp.instance().getAddress();
            getRemoteData(cacheAddress, false);
        } else if (requestCode == 4 && resultCode == 4 && data != null) {
            //选择门店
            String shopName = data.getStringExtra("productMarketId");
            // The "productMarketId" extra is passed on as the market id to look up.
            selectedShop(shopName);
        } else if (requestCode == 3 && resultCode == 100) {
            getData();
        }
    }

    private void onResultAddress(AddressData addressData) {
        // The classify refresh flag is set even when the address is null.
        CacheHelp.instance().setRefreshClf(true);
        if (addressData == null) {
            return;
        }
        // An address without an ad code or city goes through reverse geocoding, which caches it
        // and loads the page later. Otherwise the address is cached, and the page is loaded from
        // the copy read back from CacheHelp.
        if (TextUtils.isEmpty(addressData.getAdCode()) || TextUtils.isEmpty(addressData.getCityName())) {
            geocodeSearch(addressData);
            return;
        }
        CacheHelp.instance().setAddress(addressData);
        getRemoteData(CacheHelp.instance().getAddress(), false);
    }

    /**
     * Reverse-geocodes the address's latitude and longitude asynchronously, with a 200 radius and
     * AMap coordinates. The page loads only when the callback arrives.
     */
    private void geocodeSearch(AddressData addressData) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            // If the search fails, the address is cached and loaded unchanged. It then still lacks
            // an ad code, so the next getData geocodes it again.
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // When the search succeeds, the passed address is updated in place with the adCode,
                // city and province from the result. It is then cached and used to load the page.
                RegeocodeAddress address = (i == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null)
                        ? regeocodeResult.getRegeocodeAddress() : null;
                if (address != null) {
                    addressData.setAdCode(address.getAdCode());
                    addressData.setCityName(address.getCity());
                    addressData.setProvinceName(address.getProvince());
                }
                CacheHelp.instance().setAddress(addressData);
                getRemoteData(CacheHelp.instance().getAddress(), false);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        LatLonPoint latLonPoint = new LatLonPoint(addressData.getAddressLat(), addressData.getAddressLng());
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Does nothing for an empty id or an id equal to the current market id. Otherwise it selects
     * the first cached shop whose martId matches; with no match, nothing changes.
     */
    public void selectedShop(String name) {
        if (TextUtils.isEmpty(name)) return;
        List<ShopData> list = CacheHelp.instance().getShopList();
        if (!TextUtils.equals(CacheHelp.instance().getMarketId(), name)) {
            for (ShopData shopData : list) {
                if (TextUtils.equals(shopData.getMartId(), name)) {
                    setShopSelect(shopData);
                    return;
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Position -1 is ignored, and fastClick drops rapid repeat taps.
        if (position == -1) return;
        if (ClickTimeUtil.fastClick()) return;
        CategoryEty categoryEty = tenAdapter.getItem(position);
        // The appended label entry opens the full classify screen. Any other entry opens
        // NewClassifyActivity with its category id under "id".
        if (categoryEty.getCategoryName().equals("全部分类")) {
            startActivity(ClassifyActivity.class, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", categoryEty.getCategoryId());
            startActivity(NewClassifyActivity.class, bundle);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        checkCouponOnResume();
        AddressData cacheAddress = CacheHelp.instance().getAddress();
        if (cacheAddress == null) {
            refreshLayout.finishRefresh();
            return;
        }
        getRemoteData(cacheAddress, true);
    }

    /**
     * 显示指示引导层
     */
    public void showGuideView(View view) {
        // The guide is shown only until it has been dismissed once, because the
        // "guide_home_market" flag is stored on dismiss rather than on show.
        Object isShowGuideView = SpUtil.get("guide_home_market", false);
        if ((Boolean) isShowGuideView) {
            return;
        }
        // Highlights the target view with a 150 alpha overlay and 12 dp rounded corners, with no
        // padding.
        GuideBuilder builder = new GuideBuilder();
        //设置目标view
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(DpSpUtils.dip2px(mContext, 12))
                .setHighTargetPadding(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                SpUtil.put("guide_home_market", true);
            }
        });
        //点击引导组件时关闭引导层
        HomeMarketComponent component = new HomeMarketComponent();
        // The click listener reads the guide field, which is assigned below before the guide is
        // shown and so before any click can reach it.
        component.setListener(() -> guide.dismiss());
        builder.addComponent(component);
        //创建并显示引导层
        guide = builder.createGuide();
        guide.show(getAppActivity());
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Both the daily-special and limited-purchase entries require login and send a logged-out
        // user to the login screen instead.
        if (viewId == R.id.daylySpecial) {
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(requireContext());
                return;
            }
            startActivity(DailySpecialActivity.class, null);
        } else if (viewId == R.id.ivScrollToTop) {
            appBarLayout.setExpanded(true, true);
        } else if (viewId == R.id.tvNearByStore) {
            NearbyStoreActivity.buildBundle(getContext(), 1);
        } else if (viewId == R.id.limitlySpecial) {
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(requireContext());
                return;
            }
            startActivity(PanicBuyActivity.class, null);
        } else if (viewId == R.id.ivPin) {
            startActivity(PingouMainActActivity.class, null);
        } else if (viewId == R.id.top_life) {
            startActivity(LivingCircleActivity.class, null);
        } else if (viewId == R.id.ivGetCoupons) {
            // The coupon page opens only when an address is cached.
            if (CacheHelp.instance().getAddress() == null) return;
            ActWebView.startGetCoupons(getAppActivity());
        }
    }


    /**
     * When the daily countdown ends, the daily product is requested again so the section can show
     * its next state.
     */
    @Override
    public void OnCountDownFinish() {
        present.getDayProduct(true);
    }

    /**
     * isOut picks the slide-in animation and false picks the slide-out one. A new animation runs
     * only when none has run yet, or when the last one has ended and differs from the target.
     * Example: true runs the slide-in, a second true is skipped, and a later false runs the
     * slide-out. An event that arrives while an animation is still running is dropped. FillAfter
     * keeps both views in their end position.
     */
    private void showGetCoupons(boolean isOut) {
        //判断是显示还是隐藏
        Animation outAnimation = isOut ? inCouponsAnimIn : outCouponsAnimIn;
        Animation anim = ivGetCoupons.getAnimation();
        // 动画未结束或已是目标动画时不再重复执行
        boolean runAnimations = anim == null || (anim.hasEnded() && anim != outAnimation);
        if (!runAnimations) return;
        outAnimation.setFillAfter(true);
        ivGetCoupons.startAnimation(outAnimation);
        cartView.startAnimation(outAnimation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //已登录检查平台优惠券，未登录检查领券引导弹窗
    public void checkCouponOnResume() {
        // Skips the check when the fragment is not resumed, e.g. when onRefresh fires while it is
        // paused.
        if (!isResumed()) {
            return;
        }
        // A logged-in user gets the platform-coupon check; a logged-out user gets the guide-dialog
        // check.
        boolean isLogin = CacheHelp.instance().isLogin();
        if (isLogin) {
            checkCouponList();
        } else {
            checkLiftGuidCoupon();
        }
    }

    /**
     * 检查平台优惠券弹窗
     */
    private void checkCouponList() {
        // Failures are ignored, so no dialog appears.
        playPresenter.getPlatCoupon(new IPlayListener.IPlayPlatformCoupon() {
            @Override
            public void onSuccess(PlatformCouponBean platformCouponBean) {
                showNewCouponDialog(platformCouponBean);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * 查询活动计划，有数据时显示领券引导弹窗
     */
    private void checkLiftGuidCoupon() {
        playPresenter.getActivePlan(1, new IPlayListener.IPlayGetActivePlan() {
            @Override
            public void onSuccess(Object o) {
                // Any non-null plan shows the guide dialog in its non-normal variant.
                if (o == null) {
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
     * 未登录领券引导弹窗，每种只显示一次
     */
    private void showGuideCouponDialog(boolean isNormal) {
        // Each variant has its own once-only flag. The matching flag is set right after the dialog
        // is shown, so each variant appears once.
        if (isNormal) {
            boolean showed = CacheHelp.instance().isShowNotLoggedPlayDialog();
            if (showed) {
                return;
            }
        } else {
            boolean showed = CacheHelp.instance().isShowNotLoggedDialog();
            if (showed) {
                return;
            }
        }
        NewcomersCouponGuideDialog dialog = NewcomersCouponGuideDialog.newInstance();
        // The dialog's button opens the login screen.
        dialog.addOnClickListener(v -> {
            startActivity(new Intent(getContext(), ActLogin.class));
        });
        dialog.showAllowingStateLoss(getChildFragmentManager());

        if (isNormal) {
            CacheHelp.instance().setShowNotLoggedPlayDialog(true);
        } else {
            CacheHelp.instance().setShowNotLoggedDialog(true);
        }
    }

    /**
     * 平台优惠券 弹窗
     */
    private void showNewCouponDialog(PlatformCouponBean bean) {
        if (bean == null) {
            return;
        }
        // Nothing is shown for a null bean or an empty coupon list. A fragment already attached
        // under "free_open" also prevents a second dialog.
        if (bean.getCouponList() == null || bean.getCouponList().size() == 0) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("free_open");
        if (fragment != null && fragment.isAdded()) {
            return;
        }

        NewcomersCouponDialog dialog = NewcomersCouponDialog.newInstance(bean);
        dialog.addOnClickListener(view -> {
            // On click, the coupon sum is stored in preferences and an update_tab_num event is
            // posted with key_tab "key_num_my" and key_value 1.
            SpUtil.put("sp_platform_coupon_88_amount", bean.getCouponPriceSum());

            JSONObject obj = new JSONObject();
            obj.put("key_tab", "key_num_my");
            obj.put("key_value", 1);
            LiveEventBus.get("update_tab_num").post(obj);
        });
        dialog.show(getChildFragmentManager());
    }
}
