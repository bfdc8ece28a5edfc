/*
 * Shows a two-column paged grid of activities loaded by PlayPresenter.lifeHomeActPage, with
 * pull-to-refresh and load-more. normalLoad, pull-to-refresh, load-more and bus events all go
 * through refreshData, which fills filterBean with page, city and coordinates and sends the
 * request. The reply reaches onRemoteDataCallBack, where only request type 23 is handled, every
 * item's type is rewritten to a view type, and the page goes to the adapter. Events received while
 * the fragment is not resumed set needFresh, which onResume turns into one reload. The presenter
 * and adapter are created lazily by their getters, but filterBean exists only after initView.
 */
package com.belbeto.member.life.friends;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.life.adapter.LifeChildPlayAdapter;
import com.belbeto.member.life.bean.NotyFragmentBean;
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

public class LifeChildPlayFragment extends BaseCommonFragment implements IPresenterListener, OnLoadMoreListener, OnRefreshListener {
    private LifeChildPlayAdapter adapter;
    private boolean needFresh;
    private FilterBean filterBean;
    private TJRefreshLayout swipeRefresh;
    private RecyclerView recycleView;
    private PlayPresenter presenter;

    /**
     * The presenter is built on first use rather than in initView, so refreshData works through
     * this getter whichever caller comes first. It takes the context and lifecycle current at that
     * moment.
     */
    public PlayPresenter getPresenter() {
        if (presenter == null) {
            presenter = new PlayPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    /**
     * The adapter is built lazily in the same way, so initRecycleView, refreshData and the
     * callback all share one instance.
     */
    public LifeChildPlayAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LifeChildPlayAdapter();
        }
        return adapter;
    }

    public static LifeChildPlayFragment newInstance() {
        LifeChildPlayFragment fragment = new LifeChildPlayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        filterBean = CacheHelp.instance().getPlayPlayFilter();
        swipeRefresh = contentView.findViewById(R.id.swipeRefresh);
        recycleView = contentView.findViewById(R.id.recycleView);
        swipeRefresh.setOnRefreshListener(this);
        initRecycleView(contentView);
        initObserver();
    }

    private void initObserver() {
        LiveEventBus.get("refresh_life_play", FilterBean.class).observe(this, data -> {
            filterBean = data;
            eventRefresh();
        });
        LiveEventBus.get("login_success", String.class).observe(this, data -> eventRefresh());

        LiveEventBus.get("life_frg_noty", NotyFragmentBean.class).observe(this, v -> {

            // The same rules apply as in the city list. Key 2 acts only while the fragment is
            // resumed and sets no pending reload. Key 6 starts the layout's refresh only if none
            // is running and the fragment is resumed.
            if (v.getKey() == 2) {
                if (isResumed()) {
                    eventRefresh();
                }
            }
            if (v.getKey() == 6 && !swipeRefresh.isRefreshing() && isResumed()) {
                swipeRefresh.autoRefresh();
            }
        });
        LiveEventBus.get("refresh_life_friend_area", String.class).observe(this, data -> eventRefresh());
    }

    private void eventRefresh() {
        if (isResumed()) {
            refreshData(true);
        } else {
            needFresh = true;
        }
    }

    private void initRecycleView(View contentView) {

        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns, with 11dp passed for both spacing arguments of PlayGridDivider.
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

    /**
     * This method is public, so outside callers may trigger a reload. It relies on filterBean
     * having been set in initView and on a cached life address being present.
     */
    public void refreshData(boolean refresh) {
        if (refresh) {
            getAdapter().setPageNum(1);
        }
        filterBean.pageSize = getAdapter().getPageSize();
        filterBean.pageNum = getAdapter().getPageNum();
        AddressData info = CacheHelp.instance().getPlayRealAddress();
        if (info == null) {
            info = CacheHelp.instance().getPlayAddress();
        }
        // Unlike LifeChildCityFragment, there is no fallback here: the city id always comes from
        // the cached life address, while the coordinates still fall back from the real address to
        // the play address.
        filterBean.cityId = CacheHelp.instance().getLifeAddress().cityId;

        filterBean.lat = info.getAddressLat();
        filterBean.lon = info.getAddressLng();
        getPresenter().lifeHomeActPage(filterBean);
    }

    @Override
    public void onRemoteDataCallBack(int requestType, Object object) {
        // The indicator is stopped on every callback, before the type and null checks; this
        // fragment passes false where the city fragment passes true.
        swipeRefresh.finishRefresh(false);

        switch (requestType) {
            case 23:
                if (object == null) {
                    return;
                }
                CommonPage<HomePlayBean> commonPage = (CommonPage<HomePlayBean>) object;
                List<HomePlayBean> mData = commonPage.getList();
                if (mData != null && mData.size() != 0) {
                    // map server types to the providers' view types: shop activity or normal activity
                    mData.stream().forEach(v -> {
                        // For example, "SHOP_ACT" becomes "202", the view type LifeShopProvider
                        // returns. Every other type, known or not, becomes "200", so no item keeps
                        // its server type.
                        if ("SHOP_ACT".equals(v.type)) {
                            v.type = "202";
                        } else {
                            v.type = "200";
                        }
                    });
                }
                getAdapter().setLoadMoreData2(mData, commonPage.isHasNextPage(), getAdapter().getPageSize(), true);
                // Only page 1 scrolls back to the top; later pages leave the scroll position
                // alone.
                if (commonPage.getPageNum() == 1) {
                    recycleView.smoothScrollToPosition(0);
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        refreshData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData(true);
    }


}
