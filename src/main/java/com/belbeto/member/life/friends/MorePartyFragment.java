/*
 * Shows more party items in a two-column paged grid with pull-to-refresh. refreshData puts the
 * adapter's page, the best cached coordinates and the life city into a FilterBean and calls
 * lifeHomeActPage. The tag-23 result has each item's type rewritten before it goes to the adapter.
 * A refresh_life_party event swaps in a whole new filter and login_success reloads. As in the
 * kids-party list, a reload asked for while not resumed waits in needFresh until onResume.
 */
package com.belbeto.member.life.friends;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.life.adapter.LifeChildPlayAdapter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.FilterBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MorePartyFragment extends BaseCommonFragment implements IPresenterListener, OnLoadMoreListener, OnRefreshListener {

    private LifeChildPlayAdapter adapter;
    private RecyclerView recycleView;
    private TJRefreshLayout swipeRefresh;
    private boolean needFresh;
    private PlayPresenter presenter;
    private FilterBean filterBean;

    public static MorePartyFragment newInstance() {
        MorePartyFragment fragment = new MorePartyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Created on first use, so any caller gets the one presenter bound to this lifecycle and
     * listener.
     */
    public PlayPresenter getPresenter() {
        if (presenter == null) {
            presenter = new PlayPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    /**
     * Created lazily so initRecycleView and refreshData share one instance, which also holds the
     * paging state.
     */
    public LifeChildPlayAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LifeChildPlayAdapter();
        }
        return adapter;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Default filter with DEFAULT sorting, used until a refresh_life_party event replaces it.
        filterBean = new FilterBean();
        filterBean.name = "聚会期望";
        filterBean.sort = "DEFAULT";
        filterBean.sortName = "智能排序";
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        recycleView = rootView.findViewById(R.id.recycleView);
        swipeRefresh.setOnRefreshListener(this);
        initRecycleView(rootView);
        initObserver();
    }

    private void initObserver() {
        LiveEventBus.get("refresh_life_party", FilterBean.class).observe(this, new Observer<FilterBean>() {
            @Override
            public void onChanged(@Nullable FilterBean filterBean) {
                // The incoming bean replaces the whole filter, so these defaults are lost unless
                // the sender sets them.
                MorePartyFragment.this.filterBean = filterBean;
                eventRefresh();
            }
        });
        LiveEventBus.get("login_success", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                eventRefresh();
            }
        });
    }

    private void eventRefresh() {
        if (isResumed()) {
            refreshData(true);
        } else {
            needFresh = true;
        }
    }

    private void initRecycleView(View rootView) {
        // Two columns with 11dp spacing on both axes.
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycleView.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(11), SizeUtils.dp2px(11), false));
        recycleView.setAdapter(getAdapter());
        getAdapter().setEmptyLayoutContent(R.layout.layout_empty_home, R.drawable.ic_empty_life_play, "暂无数据");
        getAdapter().getLMM().setOnLoadMoreListener(this);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_life_child_play;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needFresh) {
            refreshData(true);
            needFresh = false;
        }
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        refreshData(true);
    }

    public void refreshData(boolean isRefresh) {
        // Only a refresh resets to page 1; load more uses the adapter's current page.
        if (isRefresh) {
            getAdapter().setPageNum(1);
        }
        filterBean.pageSize = getAdapter().getPageSize();
        filterBean.pageNum = getAdapter().getPageNum();
        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        // Uses the cached play address when no real one exists.
        if (addressData == null) {
            addressData = CacheHelp.instance().getPlayAddress();
        }
        filterBean.lat = addressData.getAddressLat();
        filterBean.lon = addressData.getAddressLng();
        filterBean.cityId = CacheHelp.instance().getLifeAddress().cityId;

        getPresenter().lifeHomeActPage(filterBean);
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object obj) {
        // Stops the refresh indicator on every callback, whatever the tag or result.
        swipeRefresh.finishRefresh(false);
        if (tag == 23) {
            if (obj == null) {
                return;
            }
            CommonPage<HomePlayBean> commonPage = (CommonPage<HomePlayBean>) obj;
            List<HomePlayBean> list = commonPage.getList();
            if (list != null && list.size() != 0) {
                list.stream().forEach(homePlayBean -> {
                    // E.g. "SHOP_ACT" becomes "202"; any other value, including null, becomes
                    // "200".
                    if ("SHOP_ACT".equals(homePlayBean.type)) {
                        homePlayBean.type = "202";
                    } else {
                        homePlayBean.type = "200";
                    }
                });
            }
            // The list is passed on even when it is null or empty, together with the hasNextPage
            // flag.
            getAdapter().setLoadMoreData2(list, commonPage.isHasNextPage(), getAdapter().getPageSize(), true);
            // After a first-page load the grid scrolls smoothly back to the top.
            if (commonPage.getPageNum() == 1) {
                recycleView.smoothScrollToPosition(0);
            }
        }
    }


    @Override
    public void onLoadMore() {
        // Loads the next page without resetting the page number.
        refreshData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from page 1.
        refreshData(true);
    }
}
