/*
 * Shows a paged, pull-to-refresh list of projects for one live broadcast and lets the user buy a
 * project from its row. The flow matches the bidding list. The arguments give the broadcast id and
 * from type, initView builds the presenter and the list, normalLoad asks for page 1, and results
 * with code 3 go into the adapter. The list reloads from page 1 on a swipe, when the "act_project"
 * bus posts 707 or 708, or when a purchase callback returns 1000125. A row click opens
 * LiveProjectDetailPop over all loaded project ids.
 */
package com.belbeto.member.live2.variety.popu.project;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveProjectBean;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;

public class ServiceProjectFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener {
    private String liveBroadcastId;
    /**
     * Read from the arguments, it decides whether child clicks buy: with a value of 1 they do
     * nothing. It is also passed to the adapter and to the detail pop.
     */
    private int from_type;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LiveBiddingPresenter presenter;
    private LiveProjectListAdapter liveListSetAdapter;

    public static ServiceProjectFragment newInstance(String liveBroadcastId, int from_type) {
        ServiceProjectFragment fragment = new ServiceProjectFragment();
        Bundle args = new Bundle();
        args.putString("id", liveBroadcastId);
        args.putInt("fromType", from_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.pop_live_service_child;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveBroadcastId = getArguments().getString("id");
            from_type = getArguments().getInt("fromType");
        }
    }

    @Override
    protected void initView(View view) {
        // Built before initUi so that the refresh and load paths have a presenter to call; this
        // fragment receives the page results.
        presenter = new LiveBiddingPresenter(mContext, mLifecycle, this);
        initUi(view);
    }

    @Override
    protected void normalLoad() {
        getData(true);
    }

    private void initUi(View root) {
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.color_ee7521));
        swipeRefreshLayout.setOnRefreshListener(() -> getData(true));

        recyclerView = root.findViewById(R.id.recycler);
        initRecycler();
        initEvent();
    }

    private void initEvent() {
        // The observer is tied to this fragment's lifecycle; any other bus value leaves the list
        // as it is.
        LiveEventBus.get("act_project", Integer.class).observe(this, integer -> {
            if (integer == 707 || integer == 708) {
                getData(true);
            }
        });
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Page size 20, read back in getData; the adapter is given the from type as well.
        liveListSetAdapter = new LiveProjectListAdapter(R.layout.item_live_project, 20, from_type);
        // Load-more events come to onLoadMore, which keeps the current page number.
        liveListSetAdapter.getLMM().setOnLoadMoreListener(this);
        liveListSetAdapter.setEmptyLayoutContent(R.layout.empty_live_bidding, R.drawable.empty_life_line, "暂无项目", "", null);
        recyclerView.setAdapter(liveListSetAdapter);

        liveListSetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LiveProjectBean data = liveListSetAdapter.getItem(position);
                if (from_type != 1) {
                    // Buys the project at its sale price with a separate listener, so the purchase
                    // result never reaches the page callback below.
                    presenter.projectBuy(data.getProductId(), data.getSalePrice(), new IPresenterListener() {
                        @Override
                        public void onRemoteDataCallBack(int what, Object response) {
                            // Only the what code 1000125 reloads from page 1; the list stays as it
                            // is for every other code.
                            if (what == 1000125) {
                                getData(true);
                            }
                        }
                    });
                }
            }
        });

        liveListSetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Collects the ids of all loaded rows so the detail pop can open at the clicked
                // position and move through the rest.
                ArrayList<String> list = new ArrayList<>();
                for (LiveProjectBean good : liveListSetAdapter.getData()) {
                    list.add(good.getProductId());
                }
                LiveProjectDetailPop.show(getContext(), position, list, from_type, liveBroadcastId, false, false, getChildFragmentManager());
            }
        });
    }

    private void getData(boolean isRefresh) {
        // A refresh resets to page 1 first; a load-more sends the adapter's current page number.
        if (isRefresh) {
            liveListSetAdapter.setPageNum(1);
        }
        presenter.getProjectPage(liveBroadcastId, liveListSetAdapter.getPageNum(), liveListSetAdapter.getPageSize(), false);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object response) {
        if (code == 3) {
            // The spinner stops before the null check, so a null response still ends the refresh.
            swipeRefreshLayout.setRefreshing(false);
            if (response == null) return;
            CommonPage<LiveProjectBean> data = (CommonPage<LiveProjectBean>) response;
            // Hands the page and its has-next flag to the adapter's load-more handling.
            liveListSetAdapter.setLoadMoreData2(data.getList(), data.isHasNextPage(), 3);
        }
    }
}
