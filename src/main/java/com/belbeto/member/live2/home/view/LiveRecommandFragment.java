/*
 * Shows live rooms in a two-column pull-to-refresh grid backed by LiveHomePresenter. refresh asks
 * for banners plus page 1, and load-more asks for the adapter's current page. Both answers come
 * back through onRemoteDataCallBack under code 1, where first pages replace the list and later
 * pages are handed to the adapter as more data. The type argument is sent as liveType on every
 * request.
 */
package com.belbeto.member.live2.home.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.live2.dynamic.adapter.LiveRecommandAdapter;
import com.belbeto.member.live2.dynamic.bean.LiveBannerBean;
import com.belbeto.member.live2.dynamic.bean.LiveHomeBean;
import com.belbeto.member.live2.home.presenter.LiveHomePresenter;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;

public class LiveRecommandFragment extends BaseFragment implements OnLoadMoreListener, IPresenterListener {

    RecyclerView rv_recommand;
    SwipeRefreshLayout refreshLayout;
    LiveRecommandAdapter adapter;
    GridLayoutManager gridLayoutManager;
    LiveHomePresenter presenter;
    /**
     * liveType read from the arguments; MainLiveFragment passes 1 for the follow tab and 2 for the
     * recommended tab.
     */
    int type;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_live_recommand;
    }

    public static LiveRecommandFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        LiveRecommandFragment fragment = new LiveRecommandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        type = getArguments().getInt("type");
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        rv_recommand = view.findViewById(R.id.rv_live);
        rv_recommand.setLayoutManager(gridLayoutManager = new GridLayoutManager(getContext(), 2));
        // A banner at position 0 spans both columns: with [banner, a, b], the banner fills a row
        // and a and b share the next one. The lookup reads adapter only at layout time, so it can
        // be set before adapter is assigned.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 && adapter.getData().get(0) instanceof LiveBannerBean) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        adapter = new LiveRecommandAdapter(10);
        rv_recommand.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        adapter.getLMM().setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(() -> {
            refresh();
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Only live room items open a room; the banner item ignores clicks.
            if (adapter.getData().get(position) instanceof LiveHomeBean) {
                String trim = String.valueOf(((LiveHomeBean) adapter.getData().get(position)).anchorId);
                LiveHomeActivity.start(getContext(), trim);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page number comes from the adapter's own counter; the presenter's pageNum field is
        // not changed by this path.
        presenter.getHomeLiveData(adapter.getPageNum(), 10, type);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object obj) {
        // Only code 1 with page data is shown. Any other result ends the refresh spinner or
        // marks the load-more as failed.
        if (type == 1 && obj != null && obj instanceof PaginationData) {
            PaginationData<Object> paginationData = (PaginationData<Object>) obj;
            if (paginationData.isFirstPage()) {
                // A first page resets the adapter's page counter before its data replaces the
                // list.
                adapter.setPageNum(1);
                setData(paginationData);
                refreshLayout.setRefreshing(false);
            } else {
                setData(paginationData);
            }
        } else if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        } else {
            adapter.getLMM().loadMoreFail();
        }
    }

    public void setData(PaginationData paginationData) {
        // LiveAttentionFragment overrides this to strip the banner before calling it.
        adapter.setLoadMoreData2(paginationData.getList(), paginationData.isHasNextPage(), adapter.getPageSize());
    }

    /**
     * Sets the empty view, starts the presenter's refresh, then resets the adapter's page counter
     * and turns load-more back on. If the presenter is already loading, its refresh returns early,
     * but these adapter resets still run.
     */
    public void refresh() {
        adapter.setEmptyLayoutContent(R.layout.layout_empty_live,R.drawable.ic_live_empty,"暂时没有直播，\n晚点再来看看吧",null,null);
        presenter.refresh(type);
        adapter.setPageNum(1);
        adapter.getLMM().setEnableLoadMore(true);
    }

    @Override
    protected void normalLoad() {
        refresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter exists only after initData, so refresh and onLoadMore depend on it having
        // run.
        presenter = new LiveHomePresenter(getContext(), getLifecycle(), this);
    }
}
