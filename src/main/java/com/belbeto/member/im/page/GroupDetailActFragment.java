/*
 * Shows one group's activities as a paged list, with refresh, load-more and three filter tabs.
 * initData reads the fragment arguments into a GroupActParam, and initView wires the list, the
 * empty/error view and the tab clicks. normalLoad clicks the first tab, which sets the filter
 * fields and reloads. Each load copies the adapter's page number and size into param and asks the
 * presenter, and onRemoteDataCallBack feeds the results or errors back into the adapter and the
 * refresh layout. getAdapter captures isAdminView on its first call, so the arguments must be read
 * before the adapter is created.
 */
package com.belbeto.member.im.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.im.adapter.GroupActAdapter;
import com.belbeto.member.im.bean.GroupActBean;
import com.belbeto.member.im.bean.GroupActParam;
import com.belbeto.member.im.presenter.GroupDetailPresenter;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.PublicEmptyView;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

public class GroupDetailActFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Argument keys shared by newInstance and initData.
     */
    public static final String ADMIN = "admin";
    public static final String SHOP_ID = "shopId";
    public static final String ID = "id";

    private TJRefreshLayout swipeRefresh;
    private RecyclerView recyclerview;
    private GroupActAdapter adapter;
    private PublicEmptyView errorView;
    private TextView tv_ing;
    private TextView tv_my;
    private View selectView;
    private GroupDetailPresenter presenter;
    private String id;
    private LinearLayoutManager manager;
    private boolean isAdminView;
    private String shopId;
    private String groupId;
    private GroupActParam param;
    /**
     * Set in onStop and checked in onResume, so the list reloads only when the fragment comes back
     * after being stopped, not on its first resume.
     */
    private boolean isStop;

    /**
     * The id argument is stored under ID and read back into groupId.
     */
    public static GroupDetailActFragment newInstance(String id, boolean isAdminView, String shopId) {
        GroupDetailActFragment fragment = new GroupDetailActFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putBoolean(ADMIN, isAdminView);
        args.putString(SHOP_ID, shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_group_detail_act;
    }

    /**
     * Created lazily; the admin flag is fixed when the adapter is first created.
     */
    public GroupActAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GroupActAdapter(isAdminView);
        }
        return adapter;
    }

    /**
     * Created lazily, bound to this fragment's lifecycle, with this fragment as the result
     * listener.
     */
    public GroupDetailPresenter getPresenter() {
        if (presenter == null) {
            presenter = new GroupDetailPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getString(ID);
            shopId = getArguments().getString(SHOP_ID);
            isAdminView = getArguments().getBoolean(ADMIN);
        }
        // The second argument is 2 for the admin view and 1 otherwise; without arguments, shopId
        // is null and the value is 1.
        param = new GroupActParam(shopId, isAdminView ? 2 : 1);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tv_ing = (TextView) view.findViewById(R.id.tv_ing);
        tv_my = (TextView) view.findViewById(R.id.tv_my);
        swipeRefresh = (TJRefreshLayout) view.findViewById(R.id.swipeRefresh);
        errorView = (PublicEmptyView) view.findViewById(R.id.error_view);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        //添加分割线
        recyclerview.addItemDecoration(new ItemDecoration(16));
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        swipeRefresh.setOnRefreshListener(this);
        // Load-more events come from the adapter's load-more module and go to onLoadMore.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView publicEmptyView) {
                reload();
            }
        });
        // A row tap opens the activity detail; tapping the row's join button opens the same detail
        // with an extra "1" argument.
        getAdapter().setOnItemClickListener((adapter, itemView, position) -> {
            GroupActBean bean = getAdapter().getData().get(position);
            JumpWebUtil.jumpSiteDetail(getActivity(), bean.id);
        });
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                GroupActBean bean = getAdapter().getData().get(i);
                if (view.getId() == R.id.btn_join) {
                    JumpWebUtil.jumpSiteDetail(getActivity(), bean.id, "1");
                }
            }
        });
        getAdapter().setEmptyLayoutContent(R.layout.empty_group_layout);
        getAdapter().setEmptyLayoutContent(R.drawable.empty_group_box, "暂无数据");
        // The "my" tab is shown only in the admin view.
        tv_my.setVisibility(isAdminView ? View.VISIBLE : View.GONE);
        addOnClickListener(R.id.tv_ing, R.id.tv_end, R.id.tv_my);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStop) {
            reload();
        }
        isStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // Simulates a tap on the ongoing tab so the first load goes through onClick, which sets
        // the filter, selects the tab and reloads.
        tv_ing.performClick();
    }

    private void reload() {
        // Resets to page 1 before loading. This uses the adapter field directly, so it relies on
        // initView having already created the adapter.
        adapter.setPageNum(1);
        this.onLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public void onLoadMore() {
        // Paging values always come from the adapter, so reload, load-more and refresh all share
        // one page counter.
        param.pageNum = adapter.getPageNum();
        param.pageSize = adapter.getPageSize();
        getPresenter().getActData(param);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_ing) {
            // Tabs map to filters: ongoing gives actStatus 1, myFlag 0; ended gives 3, 0; mine
            // gives 1, 1. A tap on the tab that is already selected returns before any reload.
            if (selectView != null && selectView == v) {
                return;
            }
            param.actStatus = 1;
            param.myFlag = 0;
            setSelect(v);
            reload();
        } else if (viewId == R.id.tv_end) {
            if (selectView != null && selectView == v) {
                return;
            }
            param.actStatus = 3;
            param.myFlag = 0;
            setSelect(v);
            reload();
        } else if (viewId == R.id.tv_my) {
            if (selectView != null && selectView == v) {
                return;
            }
            param.actStatus = 1;
            param.myFlag = 1;
            setSelect(v);
            reload();
        }
        super.onClick(v);
    }

    private void setSelect(View v) {
        // The old selection is cleared after the new one is set; the two are never the same view,
        // because a repeated tap returns earlier.
        v.setSelected(true);
        if (selectView != null) {
            selectView.setSelected(false);
        }
        selectView = v;
    }

    @Override
    public void onRemoteDataCallBack(int linkId, Object value) {
        switch (linkId) {
            case GroupDetailPresenter.ICallBack.DATA_ACT://加载成功
                errorView.setVisibility(View.GONE);
                // A value that is not a CommonPage is treated as an empty page with no next page.
                if (value instanceof CommonPage) {
                    CommonPage page = (CommonPage) value;
                    adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), true);
                } else {
                    adapter.setLoadMoreData2(null, false, true);
                }
                swipeRefresh.finishRefresh(true);
                break;
            case GroupDetailPresenter.ICallBack.DATA_ACT_ERROR://加载失败
                // The full error view appears only when nothing has been loaded; otherwise the
                // list stays and only the load-more footer reports the failure.
                if (CollectionUtil.isEmptyOrNull(adapter.getData())) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                swipeRefresh.finishRefresh(false);
                break;
        }
    }
}
