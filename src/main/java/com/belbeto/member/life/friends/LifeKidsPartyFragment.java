/*
 * Shows a paged list of kids-party activities under two banner cards: a top-3 ranking card and a
 * card with the user's own activity counts. Area and sort choices come from a filter view.
 * refreshData builds the shared FilterKidsPartyBean from the cached location, the city and the
 * adapter's page, then asks KidsPartyPresenter for data. The presenter answers through
 * onRemoteDataCallBack, and the integer tag selects the list, ranking or stats branch. Event-bus
 * notices and resume checks decide when to reload, and the needFresh flag defers a reload until
 * the fragment is resumed.
 */
package com.belbeto.member.life.friends;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.view.ActChooseCity;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.kidsparty.MyActiveActivity;
import com.belbeto.member.kidsparty.adapter.KidsPartyHomeActAdapter;
import com.belbeto.member.kidsparty.bean.ActStatInfoNumBean;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.kidsparty.bean.FilterKidsPartyBean;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeRankBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.view.KidsPartyRankActivity;
import com.belbeto.member.life.bean.LifeRankTop3Bean;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.life.widget.LifeKidsPartyFilterView;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.view.TJRefreshLayout;
import com.ruffian.library.widget.RView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.StatusBar;

import java.util.List;

public class LifeKidsPartyFragment extends BaseCommonFragment implements LifeKidsPartyFilterView.LifeKidsPartyFilterViewListener, IPresenterListener, OnLoadMoreListener, OnRefreshListener {
    private KidsPartyHomeActAdapter kidsPartyHomeActAdapter;
    private LifeKidsPartyFilterView lifeFilterView;
    private RecyclerView recyclerView;
    /**
     * True when the last refreshData found a real play address and copied its coordinates into the
     * filter. While it is false, a location-success event triggers one more reload.
     */
    private boolean hasLocationLoadData;
    /**
     * City area sent with the last request; onResume compares its cityId with the cached one to
     * detect a city change.
     */
    private FilterAreaBean currentLifeAreaBean;
    private KidsPartyPresenter kidsPartyPresenter;
    /**
     * Request filter shared by the filter view, pull-to-refresh and paging. It starts from the
     * cache, is replaced by onFliter, and refreshData creates an empty one if it is null.
     */
    private FilterKidsPartyBean filterKidsPartyBean;
    /**
     * Set when a reload is asked for while the fragment is not resumed; onResume consumes and
     * clears it.
     */
    private boolean needFresh;
    private TextView tvAct2Desc, tvAct2Title;
    private Group groupAct1;
    private RView viewAct1, viewAct2;
    private CoordinatorLayout content;
    private TJRefreshLayout swipeRefresh;
    private AppBarLayout mAppbar;
    private List<KidsPartyHomeBean> kidsPartyHomeBeans2;

    public static LifeKidsPartyFragment newInstance() {
        LifeKidsPartyFragment fragment = new LifeKidsPartyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_life_kidsparty;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The fragment is the listener, so every presenter result arrives in onRemoteDataCallBack
        // keyed by its tag.
        this.kidsPartyPresenter = new KidsPartyPresenter(getContext(), mLifecycle, this);
        filterKidsPartyBean = CacheHelp.instance().getKidsPartyFilter();
        mAppbar = rootView.findViewById(R.id.appbar);
        this.tvAct2Desc = rootView.findViewById(R.id.tvAct2Desc);
        this.tvAct2Title = rootView.findViewById(R.id.tvAct2Title);
        this.viewAct1 = rootView.findViewById(R.id.viewAct1);
        this.viewAct2 = rootView.findViewById(R.id.viewAct2);
        this.groupAct1 = rootView.findViewById(R.id.groupAct1);
        lifeFilterView = rootView.findViewById(R.id.lifeFilterView);
        lifeFilterView.setListener(this);
        this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        this.recyclerView = rootView.findViewById(R.id.recycleView);
        this.content = rootView.findViewById(R.id.content);
        swipeRefresh.setOnRefreshListener(this);
        initObserver();
        // This creates the adapter, and refreshData reads the page size and number from it, so it
        // must run before any refresh.
        initRecycleView();
        addOnClickListener(R.id.viewAct1, R.id.viewAct2,R.id.tvLocation);
        LogUtils.e("zhy", "获取屏幕的高度=" + ScreenUtils.getAppScreenHeight());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();
        // Places the content below the status bar plus 42dp; e.g. a 72px status bar plus 42dp at
        // density 3 (126px) gives a 198px top margin.
        layoutParams.topMargin = StatusBar.getStatusBarHeight(mContext) + DpSpUtils.dip2px(mContext, 42);
        content.setLayoutParams(layoutParams);
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // First load is a full refresh: page 1, ranking, stats and list.
        refreshData(true);
    }

    private void udpateCityView() {
        // Changes the label only when a life address is cached; otherwise the current text stays.
        if (CacheHelp.instance().getLifeAddress() != null) {
            setText(R.id.tvLocation, CacheHelp.instance().getLifeAddress().getCityName());
        }
    }

    private void initObserver() {
        LiveEventBus.get("home_location_success", String.class).observe(this, s -> {
            // Reload only if the earlier load went out without coordinates; once coordinates were
            // used, later location events are ignored.
            if (!hasLocationLoadData) {
                refreshData(true);
            }
        });

        LiveEventBus.get("login_success", String.class).observe(this, s -> {
            eventRefresh();
        });

        LiveEventBus.get("life_change_city", String.class).observe(this, s -> {
            // Clears only the area part of the filter and its view; no reload is started here,
            // which is left to the cityId check in onResume.
            filterKidsPartyBean.resetArea();
            lifeFilterView.resetAreaView();
        });

        LiveEventBus.get("life_frg_noty", NotyFragmentBean.class).observe(this, notyFragmentBean -> {
            //通知生活模块刷新聚会数据
            if (notyFragmentBean.getKey() == 2) {
                // Because isResumed is checked before eventRefresh, a key-2 notice received in the
                // background is dropped, not deferred through needFresh.
                if (isResumed()) {
                    eventRefresh();
                }

            }

            //通知首页刷新时候，同时收到通知
            if (notyFragmentBean.getKey() == 6&&!swipeRefresh.isRefreshing()) {
                if (isResumed()) {
                    recyclerView.scrollToPosition(0);
                    swipeRefresh.autoRefresh();
                }
            }
        });

    }

    /**
     * Reloads now when resumed; otherwise it marks needFresh so onResume performs one reload,
     * however many events arrived.
     */
    private void eventRefresh() {
        if (isResumed()) {
            refreshData(true);
        } else {
            needFresh = true;
        }
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        kidsPartyHomeActAdapter = new KidsPartyHomeActAdapter(20);
        kidsPartyHomeActAdapter.setEmptyLayoutContent(R.layout.layout_empty_home
                , R.drawable.icon_life_empty, "暂时没有活动，试试自己发起一个吧"
                , "发起活动", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The empty-state button opens the creation flow with argument 4.
                        CreateJumpUtils.start(getContext(),4);
                    }
                });
        // Scrolling to the end calls onLoadMore, which calls refreshData(false).
        kidsPartyHomeActAdapter.getLMM().setOnLoadMoreListener(this);
        recyclerView.setAdapter(kidsPartyHomeActAdapter);

    }

    /**
     * Fills the filter with coordinates, page size and page, and cityId, then requests the list
     * page. On a refresh it also resets to page 1 and requests the top-3 ranking, plus the user's
     * stats when logged in.
     */
    public void refreshData(boolean isRefresh) {
        if (filterKidsPartyBean == null) {
            filterKidsPartyBean = new FilterKidsPartyBean();
        }
        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
        if (playRealAddress != null) {
            // Coordinates are stored as strings. Without a real address, the lat/lon from an
            // earlier call stay in the filter.
            filterKidsPartyBean.lat = playRealAddress.getAddressLat() + "";
            filterKidsPartyBean.lon = playRealAddress.getAddressLng() + "";
            hasLocationLoadData = true;
        } else {
            hasLocationLoadData = false;
        }
        filterKidsPartyBean.pageSize = kidsPartyHomeActAdapter.getPageSize();
        filterKidsPartyBean.pageNum = kidsPartyHomeActAdapter.getPageNum();
        // The page read from the adapter is overwritten with 1 on a refresh; a load more sends
        // whatever page the adapter currently holds.
        if (isRefresh) {
            kidsPartyHomeActAdapter.setPageNum(1);
            filterKidsPartyBean.pageNum = 1;
            kidsPartyPresenter.queryTop3RankList();

            //查询用户参与活动的统计信息
            if (CacheHelp.instance().isLogin()) {
                kidsPartyPresenter.getMyActStatInfo();
            }


        }
        FilterAreaBean lifeAddress = CacheHelp.instance().getLifeAddress();
        // cityId is overwritten only when a life address is cached, and currentLifeAreaBean
        // records it for the check in onResume.
        if (lifeAddress != null) {
            filterKidsPartyBean.cityId = lifeAddress.cityId;
            this.currentLifeAreaBean = lifeAddress;
        }


        kidsPartyPresenter.queryHomePageListV2(filterKidsPartyBean);
        udpateCityView();
    }


    @Override
    public void onFliter(FilterKidsPartyBean filterKidsPartyBean) {
        // The filter view hands over a whole new bean, which replaces the shared one and restarts
        // from page 1.
        this.filterKidsPartyBean = filterKidsPartyBean;
        refreshData(true);
    }

    @Override
    public void onClickFilterView(View view) {
        if (mAppbar != null) {
            // Collapses the app bar with animation, then after 200 ms lets the filter view handle
            // the click, so it reacts once the collapse is under way.
            mAppbar.setExpanded(false, true);
            mAppbar.postDelayed(() -> lifeFilterView.onclickPostDelay(view), 200);
        }
    }

    @Override
    public void onRequestLocationPermission() {
        showDialog();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData(true);
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object obj) {
        // List page: the refresh is finished and kids_refresh_loaded is posted even when obj is
        // null. Every item gets itemType 300 before the page and its hasNextPage flag go to the
        // adapter.
        if (tag == 444) {
            swipeRefresh.finishRefresh(true);
            LiveEventBus.get("kids_refresh_loaded").post("");
            if (obj != null) {
                CommonPage<KidsPartyHomeBean> commonPage = (CommonPage<KidsPartyHomeBean>) obj;
                kidsPartyHomeBeans2 = commonPage.getList();
                kidsPartyHomeBeans2.stream().forEach(kidsPartyHomeBean -> {
                    kidsPartyHomeBean.itemType = 300;
                });
                kidsPartyHomeActAdapter.setLoadMoreData2(kidsPartyHomeBeans2, commonPage.isHasNextPage(), kidsPartyHomeActAdapter.getPageSize());
            }
        } else if (tag == 42) {
            // Ranking: a null result or empty rankData hides the ranking group and gives viewAct2
            // the long background; any rank data shows the group with the short background.
            if (obj == null) {
                this.groupAct1.setVisibility(View.GONE);
                this.viewAct2.setBackground(getContext().getResources().getDrawable(R.drawable.icon_life_long_act02));
            } else {
                LifeRankTop3Bean lifeRankTop3Bean = (LifeRankTop3Bean) obj;
                List<KidsPartyHomeRankBean> rankData = lifeRankTop3Bean.rankData;
                if (rankData == null || rankData.size() == 0) {
                    this.groupAct1.setVisibility(View.GONE);
                    this.viewAct2.setBackground(getContext().getResources().getDrawable(R.drawable.icon_life_long_act02));
                } else {
                    this.groupAct1.setVisibility(View.VISIBLE);
                    this.viewAct2.setBackground(getContext().getResources().getDrawable(R.drawable.icon_life_act02));
                }
            }

        } else if (tag == 28) {
            // Stats: the title shows the total count, and the description shows the in-progress
            // count in the accent color between two fixed texts; a null result changes nothing.
            if (obj == null) {
                return;
            }
            ActStatInfoNumBean statInfoNumBean = (ActStatInfoNumBean) obj;
            tvAct2Title.setText(String.format("我的活动%s场", statInfoNumBean.getMyActsCount()));
            SpanUtils.with(tvAct2Desc).append("进行中").append("" + statInfoNumBean.getActingCount())
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521))
                    .append("场")
                    .create();

        }
    }

    @Override
    public void onLoadMore() {
        // Keeps the current page and sends no ranking or stats requests.
        refreshData(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All three clickable views require login; a guest is sent to login and nothing else
        // happens.
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(requireContext());
            return;
        }
        switch (v.getId()) {
            case R.id.tvLocation: {
                Bundle bundle = new Bundle();
                bundle.putString("from", "play");
                bundle.putString("tag", "life_friend");
                // Opens the city chooser with request code 200 and the "from" and "tag" extras.
                startActivity2Result(ActChooseCity.class, bundle, 200);
                break;
            }
            case R.id.viewAct1: {
                startActivity(KidsPartyRankActivity.class, null);
                break;
            }
            case R.id.viewAct2: {
                startActivity(MyActiveActivity.class, null);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Performs the one reload deferred by eventRefresh.
        if (needFresh) {
            refreshData(true);
            needFresh = false;
        }

        FilterAreaBean lifeAddress = CacheHelp.instance().getLifeAddress();
        // Both cities must be known and their cityIds must differ; e.g. last request for city A,
        // cache now B, so area filters are reset and a reload follows.
        if (currentLifeAreaBean != null && lifeAddress != null &&
                !TextUtils.equals(currentLifeAreaBean.cityId, CacheHelp.instance().getLifeAddress().cityId)) {
            //城市变了，重置城市和位置筛选条件
            this.filterKidsPartyBean.resetArea();
            lifeFilterView.resetAreaView();
            eventRefresh();
        }

    }


    public void showDialog() {
        // Shown when the filter view asks for location permission. The first button only closes;
        // the second opens this app's system details page with request code 100.
        InterruptDialog commonDialog = InterruptDialog.newInstance(6, "定位服务未开启", "提示");
        commonDialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {
            }

            @Override
            public void onBtnTwo() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI makes the settings screen open on this app instead of the app
                // list.
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        });
        commonDialog.show(getChildFragmentManager());

    }
}
