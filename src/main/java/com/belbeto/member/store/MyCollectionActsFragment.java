/*
 * Lists the activities the user has collected, with swipe-to-refresh and load-more paging, and
 * lets the user cancel a collection. normalLoad starts the first refresh. Each refresh resets the
 * adapter to page 1 and queries through KidsPartyPresenter. Callback 29 hands a page to the
 * adapter. Callback 32 confirms a cancellation, which then reloads from page 1. Tapping a row
 * requires login and opens either the organizer's detail screen or the joined-activity detail
 * screen.
 */
package com.belbeto.member.store;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.adapter.MyActInfoCollectAdapter;
import com.belbeto.member.kidsparty.bean.ActByTabBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

/**
 * @描述: 我的活动收藏列表
 */
public class MyCollectionActsFragment extends BaseFragment implements
        OnLoadMoreListener,
        IPresenterListener, SwipeRefreshLayout.OnRefreshListener,
        OnItemChildClickListener {

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView mRecyclerView;
    private MyActInfoCollectAdapter adapter;
    /**
     * Created at the end of initView, so onRefresh and onLoadMore depend on initView having run
     * first.
     */
    private KidsPartyPresenter present;

    public static MyCollectionActsFragment newInstance() {
        return new MyCollectionActsFragment();
    }

    @Override
    public void onRefresh() {
        // setPageNum(1) resets the adapter's paging and returns the page number that is then
        // requested.
        getData(true, adapter.setPageNum(1));
    }

    private void getData(boolean isRefresh, int pageNum) {
        // The spinner is turned on only for a refresh. Load-more calls leave it off, and code 29
        // turns it off again.
        if (isRefresh) {
            swipeRefresh.setRefreshing(true);
        }
        // Uses the adapter's page size and a fixed last argument of 6; the page comes back as code
        // 29.
        present.queryMyActPageListByTabType(pageNum, adapter.getPageSize(), 6);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initSwipeRefresh(view);
        initRecycler(view);
        present = new KidsPartyPresenter(getContext(), mLifecycle, this);
    }

    @Override
    protected void normalLoad() {
        onRefresh();

    }

    private void initRecycler(View view) {
        mRecyclerView = view.findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyActInfoCollectAdapter();
        adapter.getLMM().setOnLoadMoreListener(this);
        // Sets the image and text shown when the list has no items.
        adapter.setEmptyLayoutContent(R.drawable.ic_empty_collection_store, "暂无活动收藏");
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // Users who are not logged in are sent to login, and no detail screen opens.
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(getContext());
                return;
            }
            ActByTabBean bean = this.adapter.getItem(position);
            // When the activity's vipId equals the cached user id, the user is its organizer and
            // gets the organizer view; otherwise the joined view opens. vipId must be non-null for
            // this comparison.
            if (bean.getVipId().equals(CacheHelp.instance().getUserId())) {
                ActDetailsOrganizeActivity.toActivity(getContext(), bean.getId());
            } else {
                ActDetailjoinedActivity.toActivity(getContext(), bean.getId());
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initSwipeRefresh(View view) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only the child view with id right cancels a collection; taps on other child views do
        // nothing.
        if (id == R.id.right) {
            ActByTabBean bean = (ActByTabBean) adapter.getData().get(position);
            // The presenter reports success as callback code 32.
            present.cancelChildCollectAct(bean.getId());
        }
    }

    @Override
    public void onLoadMore() {
        // Continues from the page number the adapter holds, without showing the refresh spinner.
        getData(false, adapter.getPageNum());
    }

    @Override
    public void onRemoteDataCallBack(int callbackCode, Object obj) {
        switch (callbackCode) {
            //活动收藏列表
            case 29:
                // The spinner is cleared only here, so code 32 does not clear it; the onRefresh it
                // triggers shows it again until code 29 arrives.
                swipeRefresh.setRefreshing(false);
                CommonPage<ActByTabBean> actByTabBeanCommonPage = (CommonPage<ActByTabBean>) obj;
                // The adapter's own page size is passed back alongside the list and the has-next
                // flag.
                adapter.setLoadMoreData2(actByTabBeanCommonPage.getList(), actByTabBeanCommonPage.isHasNextPage(), adapter.getPageSize());
                break;

            //取消活动收藏
            case 32:
                CustomToast.showToast(getContext(), "取消收藏成功");
                // Reloads from page 1 so the cancelled activity drops out and paging restarts.
                onRefresh();
                break;
        }
    }

    /**
     * Builds an empty-state view with the publish button hidden, clears the list and installs the
     * view as the adapter's empty view.
     */
    private void showEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_actlist_empty, mRecyclerView, false);
        TextView tv = emptyView.findViewById(R.id.tvPublishAct);
        TextView str = emptyView.findViewById(R.id.empty_tv);
        str.setText("暂时没有收藏中的活动");
        tv.setVisibility(View.GONE);
        adapter.setList(null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected Object getContentLayout() {
        // This shared layout must contain the swipe_refresh and recycleView ids that the init
        // methods look up.
        return R.layout.frg_base_recycler_view;
    }
}
