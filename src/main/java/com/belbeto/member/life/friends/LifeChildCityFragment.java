/*
 * Shows a paged vertical list of entries loaded by PlayPresenter.lifeHomeVipPage for the chosen
 * city, with pull-to-refresh and load-more. The first load, pull-to-refresh, load-more and bus
 * events all end in refreshData, which writes page, city and coordinates into filterBean and sends
 * the request. The reply arrives in onRemoteDataCallBack, where only request type 231 is handled,
 * VIP items are relabelled and the page goes to the adapter. Bus events reload at once while the
 * fragment is resumed and otherwise leave needFresh for onResume. initView must run first, since
 * it creates the filter, presenter and adapter that refreshData uses.
 */
package com.belbeto.member.life.friends;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.life.adapter.LifeChildCityAdapter;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.FilterBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class LifeChildCityFragment extends BaseCommonFragment implements OnLoadMoreListener, IPresenterListener, OnRefreshListener {
    private LifeChildCityAdapter adapter;
    /**
     * Set when a reload event arrives while the fragment is not resumed; onResume consumes it with
     * one full reload and then clears it.
     */
    private boolean needFresh;
    private FilterBean filterBean;
    private TJRefreshLayout swipeRefresh;
    private RecyclerView mRecyclerView;
    private PlayPresenter presenter;

    public static LifeChildCityFragment newInstance() {
        LifeChildCityFragment fragment = new LifeChildCityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_life_city;
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        refreshData(true);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // The filter starts as the cached city filter and may later be replaced by the object
        // carried in a refresh_life_city event. refreshData writes paging and location into
        // whichever object is current at that moment.
        filterBean = CacheHelp.instance().getPlayCityFilter();
        swipeRefresh = contentView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setBackgroundResource(R.color.white);
        mRecyclerView = contentView.findViewById(R.id.recycleView);
        presenter = new PlayPresenter(getContext(), getLifecycle(), this);
        initSmartRefresh();
        initObserver();
    }

    private void initObserver() {
        LiveEventBus.get("refresh_life_city", FilterBean.class).observe(this, data -> {
            filterBean = data;
            eventRefresh();
        });
        LiveEventBus.get("login_success", String.class).observe(this, data -> eventRefresh());
        LiveEventBus.get("refresh_life_friend_area", String.class).observe(this, data -> eventRefresh());

        // Key 2 reloads only while the fragment is resumed and never sets needFresh, so a key-2
        // event that arrives in the background is dropped. Key 6 starts the layout's own refresh,
        // but not when one is already running or when the fragment is not resumed.
        LiveEventBus.get("life_frg_noty", NotyFragmentBean.class).observe(this, v -> {

            if (v.getKey() == 2) {
                if (isResumed()) {
                    eventRefresh();
                }
            }
            if (v.getKey() == 6 && !swipeRefresh.isRefreshing() && isResumed()) {
                swipeRefresh.autoRefresh();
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

    private void initSmartRefresh() {

        adapter = new LifeChildCityAdapter();
        adapter.setEmptyLayoutContent(R.drawable.ic_empty_acts, "没有找到合适的人哦");
        adapter.getLMM().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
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
    public void onLoadMore() {
        refreshData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData(true);
    }

    @Override
    public void onRemoteDataCallBack(int requestType, Object object) {
        // The refresh indicator is stopped on every callback, before the request type or a null
        // result is checked.
        swipeRefresh.finishRefresh(true);

        switch (requestType) {
            case 231:
                if (object == null) {
                    return;
                }
                CommonPage<HomePlayBean> commonPage = (CommonPage) object;
                List<HomePlayBean> data = commonPage.getList();
                if (data != null && data.size() != 0) {
                    // map the server's VIP type to the provider's view type
                    data.stream().forEach(v -> {
                        // For example, an item of type "VIP" becomes "201"; items of any other
                        // type keep the type they came with.
                        if ("VIP".equals(v.type)) {
                            v.type = "201";
                        }
                    });
                }
                adapter.setLoadMoreData2(data, commonPage.isHasNextPage(), adapter.getPageSize(), false);
                // Only a first page scrolls the list back to the top, so loading later pages keeps
                // the user's position.
                if (commonPage.getPageNum() == 1) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
                break;
        }
    }

    private void refreshData(boolean refresh) {
        if (refresh) {
            // A refresh restarts at page 1; load-more sends whatever page number the adapter holds
            // at that moment.
            adapter.setPageNum(1);
        }
        filterBean.pageSize = adapter.getPageSize();
        filterBean.pageNum = adapter.getPageNum();
        // The real address is preferred for coordinates; the cached play address is used only when
        // the real address is null.
        AddressData info = CacheHelp.instance().getPlayRealAddress();
        if (info == null) {
            info = CacheHelp.instance().getPlayAddress();
        }
        // The city id comes from the cached life address when one exists, and otherwise from the
        // area code of the address chosen above. The coordinates always come from that chosen
        // address.
        if (CacheHelp.instance().getLifeAddress() != null) {
            filterBean.cityId = CacheHelp.instance().getLifeAddress().cityId;
        } else {
            filterBean.cityId = info.getAdCode();
        }

        filterBean.lat = info.getAddressLat();
        filterBean.lon = info.getAddressLng();

        presenter.lifeHomeVipPage(filterBean);
    }
}
