/*
 * Shows a paged, pull-to-refresh list of tasks for one shop, which is passed in through
 * newInstance's arguments, and reports the total count to an optional listener. initData reads the
 * shop; initView wires the list, refresh layout, retry view and add button, then loads at once.
 * reload sets page 1, and onLoadMore asks the presenter for that shop's tasks. Answers arrive in
 * onRemoteDataCallBack as type -3 for a loaded page or -4 for a failure. The add button and the
 * empty view's action both open CreateArtServiceActivity for the shop.
 */
package com.belbeto.member.match.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.adapter.MatchShopTaskAdapter;
import com.belbeto.member.match.entity.MatchShopBean;
import com.belbeto.member.match.presenter.MatchShopPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.PublicEmptyView;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

public class MatchShopTaskListFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener, OnRefreshListener {

    private static final String DATA = "DATA";
    private TJRefreshLayout swipeRefresh;
    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private MatchShopTaskAdapter adapter;
    private MatchShopPresenter presenter;
    private MatchShopBean shopBean;
    private ImageView iv_add;
    /**
     * Receives the total from each loaded CommonPage; it may stay null.
     */
    private OnSuccessListener<Integer> listener;

    /**
     * The shop travels as a Serializable argument, so it is kept when the fragment is recreated
     * from its arguments.
     */
    public static MatchShopTaskListFragment newInstance(MatchShopBean data) {
        MatchShopTaskListFragment fragment = new MatchShopTaskListFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCountListener(OnSuccessListener<Integer> listener) {
        this.listener = listener;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frgment_match_shop_task_list;
    }

    public MatchShopTaskAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MatchShopTaskAdapter();
        }
        return adapter;
    }


    /**
     * Created lazily with this fragment as listener, so answers come back to onRemoteDataCallBack.
     */
    public MatchShopPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MatchShopPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            // shopBean must be set before onLoadMore runs, because each request reads its shop id.
            shopBean = (MatchShopBean) getArguments().getSerializable(DATA);
        }
    }

    @Override
    protected void initView(View inflate) {
        super.initView(inflate);
        iv_add = inflate.findViewById(R.id.iv_add);
        swipeRefresh = inflate.findViewById(R.id.swipeRefresh);
        errorView = inflate.findViewById(R.id.error_view);
        recyclerview = inflate.findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new ItemDecoration(10));
        recyclerview.setAdapter(getAdapter());
        // The empty layout is set before the call that supplies the icon, the text and the button
        // that runs onClickAdd.
        getAdapter().setEmptyLayoutContent(R.layout.empty_of_anchor);
        getAdapter().setEmptyLayoutContent(R.drawable.icon_life_empty, "当前商户暂无演艺服务，快去向他发起吧", "发起邀约", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAdd();
            }
        });
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MatchTaskDetailsActivity.start(getContext(), getAdapter().getItem(position).getId());
            }
        });
        getAdapter().getLMM().setOnLoadMoreListener(this);
        swipeRefresh.setOnRefreshListener(this);
        errorView.setListener(view -> reload());
        // Any update_match_task event reloads the first page; the observer follows this fragment's
        // lifecycle.
        LiveEventBus.get("update_match_task", Object.class).observe(this, (o) -> {
            reload();
        });
        addOnClickListener(R.id.iv_add);
        // The first page is requested as soon as the views are wired.
        reload();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh restarts from page 1; the callback below finishes the refresh
        // indicator.
        reload();
    }

    private void reload() {
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        getPresenter().getShopTask(adapter.getPageNum(), adapter.getPageSize(), shopBean.getShopId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_add) {
            onClickAdd();
        }
    }

    public void onClickAdd(){
        CreateArtServiceActivity.start(getContext(), shopBean);
    }


    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        switch (type) {
            case -3:
                errorView.setVisibility(View.GONE);
                if (data instanceof CommonPage) {
                    CommonPage commonPage = (CommonPage) data;
                    adapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), true);
                    // On page 1, the add button shows only if tasks came back, because an empty
                    // list shows the empty view's own button instead. For example, page 1 with 0
                    // tasks hides it, and later pages leave it as it is.
                    if (commonPage.getPageNum() == 1 && !CollectionUtil.isEmptyOrNull(commonPage.getList())) {
                        iv_add.setVisibility(View.VISIBLE);
                    } else if (commonPage.getPageNum() == 1) {
                        iv_add.setVisibility(View.GONE);
                    }
                    if(listener!=null){
                        // The total is reported on every loaded page, not only on the first.
                        listener.onSuccess(commonPage.getTotal());
                    }
                } else {
                    adapter.setLoadMoreData2(null, false, true);
                }
                // The refresh indicator is finished here on success and in the failure branch with
                // false.
                swipeRefresh.finishRefresh(true);
                break;
            case -4:
                // The error view replaces the list only when no rows are shown; otherwise the
                // loaded rows stay and load-more is marked as failed.
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                swipeRefresh.finishRefresh(false);
                break;
        }
    }


}
