/*
 * Shows a paged, location-aware list of activities whose first page is topped by hot activities,
 * with an optional horizontal rank header above it. A refresh resets paging to page 1 and, unless
 * actFeeType is 3, asks the lazily created PlayPresenter for hot activities and the rank list. The
 * hot-activity response then triggers the list query, and onRemoteDataCallBack merges hot items
 * into page 1 or shows an empty placeholder. updateKidsData defers its refresh to onResume while
 * the fragment is not resumed. LiveEventBus events link scroll-to-top state, location success and
 * the create-activity entry to other screens.
 */
package com.belbeto.member.kidsparty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.home.module.MainTopBean;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.adapter.KidsPartyHomeActAdapter;
import com.belbeto.member.kidsparty.adapter.KidsPartyHomeRankAdapter;
import com.belbeto.member.kidsparty.bean.FilterKidsPartyBean;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeRankBean;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.kidsparty.view.KidsPartyRankActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:
 * 首页全网活动列表页面
 */
public class KidsPartyHomeFragment extends BaseCommonFragment implements OnLoadMoreListener, IPresenterListener {

    private RecyclerView recycleViewAct,recycleViewRank;
    /**
     * hotList holds the hot activities of the current refresh and is cleared at each refresh, so
     * an old set is not merged into a new first page; commonPageList is the page most recently
     * received.
     */
    private List<KidsPartyHomeBean> hotList,commonPageList;

    private KidsPartyHomeActAdapter kidsPartyHomeActAdapter;

    private PlayPresenter playPresenter;
    /**
     * Sent with every query; refreshData writes location and paging fields into it, so a bean
     * handed in through setFilterBean or updateKidsData is changed by this fragment.
     */
    private FilterKidsPartyBean filterKidsPartyBean;

    public static KidsPartyHomeFragment newInstance() {
        KidsPartyHomeFragment fragment = new KidsPartyHomeFragment();
        // The bundle is empty, and this fragment's code reads no arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_home_kids_party;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        filterKidsPartyBean=new FilterKidsPartyBean();
    }

    private PlayPresenter getPlayPresenter() {
        // Created on first use with this fragment as listener, so every presenter result arrives
        // in onRemoteDataCallBack, bound to the fragment lifecycle.
        if (playPresenter == null) {
            playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        }
        return playPresenter;
    }

    private ImageView ivScrollToTop;

    @Override
    protected void initView(View view) {
        super.initView(view);
        ivScrollToTop=view.findViewById(R.id.ivScrollToTop);
        recycleViewAct = view.findViewById(R.id.recycleViewAct);
        initRecycleView();
        // The handler hides the button at once, scrolls the list to the first item and posts
        // kids_click_scroll_top for listeners elsewhere.
        AppUtils.preventRepeatedClick(ivScrollToTop,(View view1) -> {
            ivScrollToTop.setVisibility(View.GONE);
            recycleViewAct.smoothScrollToPosition(0);
            LiveEventBus.get("kids_click_scroll_top").post("");
        });
        initObserver();
        // The first load runs immediately; if no address is cached yet it goes out without
        // coordinates, and the home_location_success observer reloads once a location arrives.
        refreshData(true);
    }

    /**
     * True when the last refreshData call found a cached address and copied its coordinates into
     * the filter.
     */
    private boolean hasLocationLoadData;

    /**
     * 说明:初始化观察者
     */
    private void initObserver() {
        LiveEventBus.get("home_location_success", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        // Reload only if the previous request went out without coordinates, so a
                        // location event does not cause a redundant second load.
                        if (!hasLocationLoadData) {
                            refreshData(true);
                        }
                    }
                });
        LiveEventBus.get("main_tab_layout_top", MainTopBean.class)
                .observe(this, (MainTopBean mainTopBean) -> {
                    // Type 2 events scroll this list to the top just as the floating button does;
                    // this fragment itself posts type 1 events from its scroll listener.
                    if (mainTopBean.getType() == 2) {
                        ivScrollToTop.setVisibility(View.GONE);
                        recycleViewAct.smoothScrollToPosition(0);
                        LiveEventBus.get("kids_click_scroll_top").post("");
                    }
                });
    }

    /**
     * Public scroll for the host; unlike the button it leaves ivScrollToTop and the event bus
     * untouched.
     */
    public void smoothScrollToPosition() {
        recycleViewAct.smoothScrollToPosition(0);
    }

    private KidsPartyHomeRankAdapter kidsPartyHomeRankAdapter;

    /**
     * 说明:初始化
     */
    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recycleViewAct.setLayoutManager(linearLayoutManager);
        kidsPartyHomeActAdapter = new KidsPartyHomeActAdapter(20);
        // The empty view's button and the empty_btn child click both post home_create_play with 1;
        // only the child-click path checks login first.
        kidsPartyHomeActAdapter.setEmptyLayoutContent(R.layout.layout_empty_home, R.drawable.empty_life_line,
                "暂时没有活动，\n试试自己发起一个吧", "发起活动", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveEventBus.get("home_create_play").post(1);
                    }
                });
        kidsPartyHomeActAdapter.getLMM().setOnLoadMoreListener(this);
        recycleViewAct.setAdapter(kidsPartyHomeActAdapter);
        kidsPartyHomeActAdapter.addChildClickViewIds(R.id.empty_btn);
        kidsPartyHomeActAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Login is checked before the view id, so any child click from a logged-out user
                // opens the login screen.
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(requireContext());
                    return;
                }
                if (view.getId() == R.id.empty_btn) {
                    LiveEventBus.get("home_create_play").post(1);
                }
            }
        });
        kidsPartyHomeActAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                KidsPartyHomeBean kidsPartyHomeBean = (KidsPartyHomeBean) adapter.getItem(position);
                // Item type 1 is the placeholder added for an empty first page, so it has no
                // detail screen.
                if(kidsPartyHomeBean.getItemType()==1){//空布局
                    return;
                }
                // An activity whose vipId matches the logged-in user id opens the organizer detail
                // screen; any other opens the joined-activity detail.
                if (kidsPartyHomeBean.vipId.equals(CacheHelp.instance().getUserId())) {//用户创建
                    ActDetailsOrganizeActivity.toActivity(getContext(),kidsPartyHomeBean.id);
                } else {
                    ActDetailjoinedActivity.toActivity(getContext(),kidsPartyHomeBean.id);
                }
            }
        });
        recycleViewAct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scrolled distance is estimated as position times the first visible row's
                // height minus its top. Example: position 2, height 200, top -50 gives 400 + 50 =
                // 450 > 0, so the button shows; position 0 with top 0 gives 0 and hides it.
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                View firstleft = linearLayoutManager.findViewByPosition(firstItem);
                if(firstItem*firstleft.getHeight() - firstleft.getTop() > 0){
                    // Visibility is checked first, so MainTopBean(1, true or false) is posted only
                    // when the state flips, not on every scroll frame.
                    if(ivScrollToTop.getVisibility() == View.GONE){
                        ivScrollToTop.setVisibility(View.VISIBLE);
                        LiveEventBus.get("main_tab_layout_top").post(new MainTopBean(1,true));
                    }
                }else{
                    if(ivScrollToTop.getVisibility() == View.VISIBLE){
                        ivScrollToTop.setVisibility(View.GONE);
                        LiveEventBus.get("main_tab_layout_top").post(new MainTopBean(1,false));
                    }
                }
            }
        });
    }

    /**
     * Replaces the filter without reloading; the next refreshData call uses it.
     */
    public void setFilterBean(FilterKidsPartyBean filterKidsPartyBean) {
        this.filterKidsPartyBean = filterKidsPartyBean;
    }

    private boolean isNeedFresh;

    @Override
    public void onResume() {
        super.onResume();
        // Runs the reload that updateKidsData postponed; the flag is cleared first, so one
        // postponed change gives one reload.
        if (isNeedFresh) {
            isNeedFresh = false;
            refreshData(true);
        }
    }

    /**
     * 说明:更新筛选条件，页面不可见时延后到 onResume 刷新
     */
    public void updateKidsData(FilterKidsPartyBean filterKidsPartyBean) {
        this.filterKidsPartyBean = filterKidsPartyBean;
        if (!isResumed()) {
            isNeedFresh = true;
            return;
        }
        refreshData(true);
    }

    /**
     * 请求数据
     */
    public void refreshData(boolean isRefresh) {
        // Coordinates are copied only when an address is cached; otherwise lat and lon keep what
        // the filter already held.
        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        if (addressData != null) {
            filterKidsPartyBean.lat = "" + addressData.getAddressLat();
            filterKidsPartyBean.lon = "" + addressData.getAddressLng();
            hasLocationLoadData = true;
        } else {
            hasLocationLoadData = false;
        }
        // For a load-more, the page number is sent as the adapter holds it.
        filterKidsPartyBean.pageSize = kidsPartyHomeActAdapter.getPageSize();
        filterKidsPartyBean.pageNum = kidsPartyHomeActAdapter.getPageNum();
        if (isRefresh) {
            // A refresh drops the old hot activities and forces page 1 on both adapter and filter,
            // so the response is handled as the first page.
            hotList = null;
            kidsPartyHomeActAdapter.setPageNum(1);
            filterKidsPartyBean.pageNum = 1;
            // For actFeeType 3, neither hot activities nor the rank list is requested, so page 1
            // gets no hot items and the rank header stays as it was.
            if (filterKidsPartyBean.actFeeType == 3) {
                getPlayPresenter().queryHomePageList(filterKidsPartyBean);
            } else {
                // The list query is not sent here; it is chained from the hot-activity response,
                // so hotList is set before page 1 arrives.
                getPlayPresenter().queryTop3HotActs(filterKidsPartyBean);//查询三个热点活动
                getPlayPresenter().queryRankListByRankType(1);//查询排行榜
            }
        } else {//加载更多
            getPlayPresenter().queryHomePageList(filterKidsPartyBean);
        }
    }

    @Override
    public void onLoadMore() {
        refreshData(false);
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object t) {
        if (requestCode == 23) {
            if (t == null) {
                return;
            }
            return;
        } else if (requestCode == 43) {//热点活动
            // With no hot activities the list query goes out at once, and hotList stays null.
            if (t == null) {//不存在热点活动,查询正常数据
                getPlayPresenter().queryHomePageList(filterKidsPartyBean);
                return;
            }
            hotList = (List<KidsPartyHomeBean>) t;
            // Each hot item is flagged isHot before it is merged into page 1.
            for (KidsPartyHomeBean kidsPartyHomeBean : hotList) {
                kidsPartyHomeBean.isHot = true;
            }
            // The list query that follows must be for page 1, the only page that receives hot
            // items.
            filterKidsPartyBean.pageNum = 1;
            getPlayPresenter().queryHomePageList(filterKidsPartyBean);
            return;
        } else if (requestCode == 44) {//活动列表
            // Posted before the null check, so listeners learn the load ended even when no data
            // came back.
            LiveEventBus.get("kids_refresh_loaded").post("");
            if (t == null) {
                return;
            }
            CommonPage<KidsPartyHomeBean> commonPage = (CommonPage<KidsPartyHomeBean>) t;
            commonPageList = commonPage.getList();
            if (hotList == null) {
                hotList = new ArrayList<>();
            }
            // Example: 3 hot items and 10 listed ones give a first page of 13 rows, hot ones
            // first; later pages get no hot items. If both lists are empty, a single type-1
            // placeholder is shown and load-more is turned off.
            if (kidsPartyHomeActAdapter.getPageNum() == 1) {//热点活动只需要在第一页显示
                if (commonPageList == null) {
                    commonPageList = new ArrayList<>();
                }
                commonPageList.addAll(0, hotList);
                if (commonPageList == null || commonPageList.size() == 0) {
                    commonPageList.add(new KidsPartyHomeBean(1));//显示空布局
                    kidsPartyHomeActAdapter.setLoadMoreData2(commonPageList, false, kidsPartyHomeActAdapter.getPageSize());
                    return;
                }
            }
            kidsPartyHomeActAdapter.setLoadMoreData2(commonPageList, commonPage.isHasNextPage(), kidsPartyHomeActAdapter.getPageSize());
        } else if (requestCode == 45) {//排行榜
            if (t == null) {
                // A null rank response removes the header.
                kidsPartyHomeActAdapter.removeAllHeaderView();//清除头布局
            } else {//控制显示头布局
                // The header, and with it kidsPartyHomeRankAdapter, is built only while none is
                // attached; an empty list removes it again, and a later non-empty list builds a
                // new one.
                if (!kidsPartyHomeActAdapter.hasHeaderLayout()) { //如果没有头布局，添加头布局
                    kidsPartyHomeActAdapter.addHeaderView(getHomeRankListView());
                }
                List<KidsPartyHomeRankBean> list = (List<KidsPartyHomeRankBean>) t;
                if (list.isEmpty()) {
                    kidsPartyHomeActAdapter.removeAllHeaderView();
                    return;
                }
                kidsPartyHomeRankAdapter.setNewInstance(list);
            }
        }
    }

    /**
     * 说明:头布局的View
     */
    private View getHomeRankListView() {
        // Inflated with no parent, because the adapter attaches it as a header.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_home_kids_party, null, false);
        recycleViewRank = view.findViewById(R.id.recycleViewRank);
        TextView tvRankChampion = view.findViewById(R.id.tvRankChampion);
        initRankRecycleView();
        // The champion link requires login before it opens the full rank screen.
        AppUtils.preventRepeatedClick(tvRankChampion,(View view12) -> {
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(requireContext());
                return;
            }
            startActivity(KidsPartyRankActivity.class, null);//跳转的排行榜
        });
        return view;
    }

    /**
     * 说明:初始化列表
     */
    private void initRankRecycleView() {
        // Runs after recycleViewRank is set in getHomeRankListView; each call replaces
        // kidsPartyHomeRankAdapter, so rank results go to the adapter of the latest header.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycleViewRank.setLayoutManager(linearLayoutManager);
        kidsPartyHomeRankAdapter = new KidsPartyHomeRankAdapter();
        recycleViewRank.setAdapter(kidsPartyHomeRankAdapter);
        kidsPartyHomeRankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opening a member's page from a rank entry requires login; the entry's vipId
                // picks the member.
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(requireContext());
                    return;
                }
                KidsPartyHomeRankBean kidsPartyHomeRankBean = (KidsPartyHomeRankBean) adapter.getItem(position);
                //跳转用户主页
                PersonMainPageActivity.toActivity(getContext(), kidsPartyHomeRankBean.vipId);
            }
        });
    }
}
