/*
 * Shows a two-column staggered grid of match anchors loaded page by page through MatchPresenter,
 * with an optional single-item banner on top. Each request is built from the cached temp city, a
 * cached or default address and the current filter. Pull-to-refresh, filter changes, a city change
 * seen on resume and the "update_match_task" event reload page 1, while load-more keeps the
 * adapter's current page. When scrolling stops, the first fully visible video item is told to
 * play, and oldPlayPos remembers it so the previous item can be stopped. refreshData in initView
 * uses matchPresenter, so initData must run before initView.
 */
package com.belbeto.member.match.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.BannerBean;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.address.view.ActChooseCity;
import com.belbeto.member.match.adapter.MatchAnchorAdapter;
import com.belbeto.member.match.adapter.MatchTaskBannerAdapter;
import com.belbeto.member.match.entity.MatchAnchorBean;
import com.belbeto.member.match.entity.MatchFilterBean;
import com.belbeto.member.match.presenter.MatchPresenter;
import com.belbeto.member.match.widget.MatchAnchorFilteView;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.LogUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;

public class MatchAnchorFragment extends BaseFragment implements MatchAnchorFilteView.MatchAnchorListener, OnRefreshListener, OnLoadMoreListener, IPresenterListener {
    /**
     * Key under which getBundle stores the BannerBean and initData reads it back.
     */
    public static final String EXTRA_DATA = "data";
    private MatchFilterBean matchFilterBean;
    private MatchPresenter matchPresenter;
    private Banner banner;
    private BannerBean bannerBean;
    private TJRefreshLayout swipeRefresh;
    private ConstraintLayout clTop;
    private CoordinatorLayout content;
    private MatchAnchorFilteView filterView;
    private RecyclerView recyclerView;
    private MatchAnchorAdapter adapter;
    private AppBarLayout appbar;
    /**
     * Region id string of the temp city used by the last request; onResume compares it with the
     * current temp city to decide whether to reload.
     */
    private String cityId;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Adapter position last sent payload 1 by autoPlayFirstVideo; -1 means none, and it is reset
     * to -1 when a refresh result arrives.
     */
    private int oldPlayPos = -1;

    /**
     * Builds fragment arguments carrying the banner; a null bean leads setBanner to hide the
     * banner.
     */
    public static Bundle getBundle(BannerBean bannerBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, bannerBean);
        return bundle;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_match_anchor;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        matchFilterBean = new MatchFilterBean();
        banner = view.findViewById(R.id.banner);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        clTop = view.findViewById(R.id.clTop);
        content = view.findViewById(R.id.content);
        filterView = view.findViewById(R.id.lifeFilterView);
        recyclerView = view.findViewById(R.id.recyclerView);
        filterView.setListener(this);
        appbar = view.findViewById(R.id.appbar);
        LogUtil.e("devlog", "获取屏幕的高度=" + ScreenUtils.getAppScreenHeight());
        // Pushes the top bar down by the status bar height so it is not drawn under the status
        // bar.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clTop.getLayoutParams();
        layoutParams.topMargin = StatusBar.getStatusBarHeight(mContext);
        clTop.setLayoutParams(layoutParams);
        initRecycleView();
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.drawable.ic_empty_life_play, "暂无艺人");
        // Loads page 1 right away; this needs matchPresenter from initData.
        refreshData(true);
        setBanner();
        observerRecycleViewScrollListener();
    }

    private void initRecycleView() {
        // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        //设置gap管理对象
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new MatchAnchorAdapter();
        recyclerView.setAdapter(adapter);
        // With no item animator, the notifyItemChanged payload calls that switch videos run
        // without item animations.
        recyclerView.setItemAnimator(null);
        // Routes clicks on these header views to this fragment's onClick.
        addOnClickListener(R.id.tvLocation, R.id.ivAdd, R.id.ivLeft, R.id.ivQuestion);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MatchAnchorBean item = (MatchAnchorBean) adapter.getItem(position);
            MatchAnchorMainActivity.start(getContext(), item.vipId, item.anchorId, "1");
        });
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.drawable.ic_empty_life_play, "暂无艺人");
    }

    /**
     * 观察recycleview的手势监听
     */
    private void observerRecycleViewScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle picks a video to play; dragging or settling sends action 2 to the adapter,
                // the same code onPause uses.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayFirstVideo();
                } else {
                    adapter.actionVideoView(2);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 自动播放第一个视频
     */
    final void autoPlayFirstVideo() {
        try {
            // Each array holds one completely visible position per span, so two entries here;
            // passing null lets the manager allocate the arrays.
            int[] first = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
            int[] last = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
            if (first == null || first.length <= 0 || last == null || last.length <= 0) {
                return;
            }
            // Takes the smallest first position and the largest last position over all spans; for
            // example first [4, 3] and last [8, 9] give the range 3 to 9.
            int firstFinal = first[0];
            for (int i = 0; i < first.length; i++) {
                if (first[i] <= firstFinal) {
                    firstFinal = first[i];
                }
            }
            int lastFinal = last[0];
            for (int i = 0; i < last.length; i++) {
                if (last[i] >= lastFinal) {
                    lastFinal = last[i];
                }
            }
            List<MatchAnchorBean> items = adapter.getData();
            boolean autoStart = false;//自动播放
            // Scans that range in adapter order and stops at the first video item, so at most one
            // item is started per pass.
            for (int i = firstFinal; i <= lastFinal; i++) {
                // the load-more footer can be the last visible position
                if (i >= items.size()) break;
                if (adapter.getItem(i).isVideo()) {
                    if (i < items.size()) {
                        // The same item is still first: payload 1 is sent again and oldPlayPos is
                        // kept.
                        if (oldPlayPos == i) {
                            LogUtil.e("devlog", "视频播放的位置0000000=" + i);
                            adapter.notifyItemChanged(i, 1);
                            autoStart = true;
                            break;
                        } else {
                            // A different item wins, so the old one gets payload 0 before the new
                            // one gets 1; for example, with oldPlayPos 2 and a video at 5, this
                            // sends (2, 0), stores 5, then sends (5, 1).
                            if (oldPlayPos != -1) {
                                if (i < items.size()) {
                                    adapter.notifyItemChanged(oldPlayPos, 0);
                                } else {
                                    break;
                                }
                            }
                            oldPlayPos = i;
                            adapter.notifyItemChanged(i, 1);
                            LogUtil.e("devlog", "视频播放的位置111111111=" + i);
                            autoStart = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // No video was visible, so the last playing item gets payload 0 if it is still inside
            // the data; oldPlayPos is not cleared, so the same item coming back takes the
            // same-position branch.
            if (!autoStart) {
                if (oldPlayPos != -1) {
                    if (oldPlayPos < items.size()) {
                        adapter.notifyItemChanged(oldPlayPos, 0);
                    } else {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the scan is only printed, leaving the play state as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            // The banner is optional; without arguments bannerBean stays null.
            bannerBean = (BannerBean) getArguments().getSerializable(EXTRA_DATA);
        }
        // The presenter is tied to this lifecycle and reports to this fragment, whose
        // onRemoteDataCallBack does nothing; results arrive through the lambda in refreshData.
        matchPresenter = new MatchPresenter(getContext(), getLifecycle(), this);
        // Each post on this event while the fragment is active reloads from page 1.
        LiveEventBus.get("update_match_task", Object.class).observe(this, v -> refreshData(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        CityItem cityItem = CacheHelp.instance().getTempAddress();
        // Skipped before the first request has set cityId; afterwards a different temp-city region
        // id, for example after choosing a city in ActChooseCity, reloads page 1.
        if (!TextUtils.isEmpty(cityId)) {
            if (!cityId.equals(cityItem.getRegionId() + "")) {
                refreshData(true);
            }
        }
        setText(R.id.tvLocation, cityItem.getRegionName());
        // Action 3 on resume pairs with action 2 in onPause; the adapter decides what each code
        // does to its video views.
        adapter.actionVideoView(3);
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.actionVideoView(2);
    }

    @Override
    public void onDestroy() {
        // Video resources are released through the adapter before the fragment is torn down.
        adapter.actionVideoView(MatchAnchorAdapter.action_play_release);
        super.onDestroy();
    }

    private void refreshData(boolean refresh) {
        if (refresh) {
            // A refresh restarts at page 1; load-more sends whatever page number the adapter
            // holds.
            adapter.setPageNum(1);
        }
        // Lat and lon come from the cached play address, or from a default one when none is
        // cached.
        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        if (addressData == null) {
            addressData = CacheHelp.instance().createDefaultAddress();
        }
        JSONObject params = new JSONObject();
        // cityId is rewritten on every request, so onResume always compares against the city of
        // the latest load.
        cityId = CacheHelp.instance().getTempAddress().getRegionId() + "";
        params.put("cityId", cityId);
        params.put("lat", addressData.getAddressLat());
        params.put("lon", addressData.getAddressLng());
        params.put("pageNum", adapter.getPageNum());
        params.put("pageSize", adapter.getPageSize());
        params.put("sortType", matchFilterBean.sortType);
        // A sort of "0" sends no sort key and no filter field; "1", "2" and "3" each add the one
        // matching field.
        if (!"0".equals(matchFilterBean.getSort()))
            params.put("sort", matchFilterBean.getSort());
        if (!"0".equals(matchFilterBean.getSort())) {
            if ("1".equals(matchFilterBean.getSort())) {//玩法
                params.put("playTypes", matchFilterBean.playTypes);
            } else if ("2".equals(matchFilterBean.getSort())) {//演出
                // String concatenation appends two zeros, so an amount of 5 is sent as "500".
                params.put("varietyAmount", matchFilterBean.getVarietyAmount() + "00");
            } else if ("3".equals(matchFilterBean.getSort())) {//时间
                params.put("dayWeek", matchFilterBean.dayWeek);
            }
        }
        matchPresenter.pageAnchorCenter(params, (code, result) -> {
            // The refresh spinner is stopped before the null check, so it also stops when no
            // result comes back.
            swipeRefresh.finishRefresh(true);
            if (result == null)
                return;
            // After a refresh the old positions point into a replaced list, so the remembered play
            // position is dropped.
            if (refresh) {
                oldPlayPos = -1;
            }
            CommonPage commonPage = (CommonPage) result;
            List<MatchAnchorBean> beans = commonPage.getList();
            // The adapter gets the page rows plus hasNextPage and pageSize from the response to
            // decide how to add them and whether more can be loaded.
            adapter.setLoadMoreData3(beans, commonPage.isHasNextPage(), commonPage.getPageSize());
            //增加延时保证view加载完毕
            recyclerView.postDelayed(new Runnable() {
                // The 100 ms delay lets the grid lay out the new rows before visible positions are
                // read.
                @Override
                public void run() {
                    //自动播放第一个视频
                    autoPlayFirstVideo();
                }
            }, 100);
        });
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object data) {
    }

    @Override
    public void onClickFilterView(View view) {
        // Collapses the app bar with animation, then after 200 ms hands the click back to the
        // filter view.
        if (appbar != null) {
            appbar.setExpanded(false, true);
            appbar.postDelayed(() -> filterView.onclickPostDelay(view), 200);
        }
    }

    @Override
    public void OnClickFilter(MatchFilterBean bean) {
        // Replaces the whole filter and reloads from page 1, which also clears oldPlayPos when the
        // result arrives.
        matchFilterBean = bean;
        refreshData(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ivLeft:
                getAppActivity().finish();
                break;
            case R.id.ivQuestion:
                MatchArtRuleActivity.start(getContext(), false);
                break;
            case R.id.tvLocation:
                Bundle bundle = new Bundle();
                bundle.putString("from", "match");
                bundle.putString("tag", "match");
                // Opens the city chooser with request code 200; the choice is picked up in
                // onResume through the temp-address comparison.
                startActivity2Result(ActChooseCity.class, bundle, 200);
                break;
        }
    }

    private void setBanner() {
        if (bannerBean == null) {
            // With no banner argument the banner is hidden; otherwise it shows the single bean.
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            // The banner adapter starts empty and setDatas then supplies the one-item list.
            banner.setAdapter(new MatchTaskBannerAdapter(getContext(), new ArrayList<>()));
            List<BannerBean> data = new ArrayList<>();
            data.add(bannerBean);
            banner.setDatas(data);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads from page 1.
        refreshData(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the adapter's current page number rather than resetting it.
        refreshData(false);
    }

}
