/*
 * Loads schools for one course type, taken from the fragment arguments, a page at a time into the
 * adapter. `onResume` and pull-to-refresh restart from page 1, while load-more asks for the page
 * the adapter currently holds. The page number is kept in the adapter, not in this fragment. Each
 * presenter reply under key 1 passes the page list and the has-next flag to the adapter.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.match.adapter.SchoolListAdapter;
import com.belbeto.member.match.presenter.SchoolPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

/**
 * A two-column staggered list of schools for the category given as courseType, with pull-to-refresh
 * and paged loading.
 */
public class SchoolChildFragment extends BaseFragment implements OnItemClickListener, IPresenterListener, OnLoadMoreListener, OnRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private TJRefreshLayout swipeRefresh;
    private SchoolListAdapter schoolListAdapter;
    private SchoolPresenter presenter;
    private String mCourseType;

    public SchoolChildFragment() {
    }

    /**
     * Stores the course type under `ARG_PARAM1` for `initData` to read back. A fragment built with
     * the bare constructor keeps a null course type.
     */
    public static SchoolChildFragment newInstance(String courseType) {
        SchoolChildFragment fragment = new SchoolChildFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, courseType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            mCourseType = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_school_child;
    }

    @Override
    protected void initView(View view) {
        // The presenter is created here and used by every `getRemoveData` call, so `initView` must
        // run before the first `onResume` load.
        presenter = new SchoolPresenter(mContext, mLifecycle, this);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        initRecycler(view);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so returning from a school's detail page resets the
        // list to its first page.
        getRemoveData(true, mContext);
    }

    private void getRemoveData(boolean refresh, Context context) {
        if (refresh) {
            // Only a refresh resets the page. A load-more reuses the adapter's current page number
            // unchanged.
            schoolListAdapter.setPageNum(1);
        }
        // Only the resume path passes a context; refresh and load-more pass null.
        presenter.schoolList(mCourseType, schoolListAdapter.getPageNum(), context);
    }

    private void initRecycler(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        schoolListAdapter = new SchoolListAdapter(R.layout.item_school_list, 20);
        schoolListAdapter.getLMM().setOnLoadMoreListener(this);
        schoolListAdapter.setEmptyLayoutContent(R.layout.layout_empty_home, R.drawable.ic_empty_all, "什么都没有~");
        schoolListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(schoolListAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opens the detail page for the clicked school, using the id of the adapter item at that
        // position.
        SchoolDetailActivity.start(mContext, schoolListAdapter.getItem(position).getId());
    }

    @Override
    public void onRemoteDataCallBack(int key, Object data) {
        // Any reply ends a running pull-to-refresh, so the spinner stops whatever key arrives.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.finishRefresh();
        }
        switch (key) {
            case 1:
                CommonPage commonPage = (CommonPage) data;
                // Hands the page's items and its has-next flag to the adapter, which decides
                // whether more pages can load.
                schoolListAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), 6);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        getRemoveData(false, null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getRemoveData(true, null);
    }
}
