/*
 * Shows one paged list of income orders, filtered by a status (0 all, 1 pending, 2 credited, 3
 * expired) and a group type (1 ordinary, 2 group-buy). Both values come from the arguments set in
 * newInstance. Pull-to-refresh resets the adapter to page 1 and queries, and load-more queries
 * with the adapter's current page. Both responses return as funCode 14 and are passed to the
 * adapter together with the has-next-page flag.
 */
package com.belbeto.member.group;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.group.adapter.WithdrawIncomeAdapter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.MyRefreshLottieHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

public class WithdrawIncomeFragment extends BaseFragment implements OnRefreshListener, IPresenterListener, OnLoadMoreListener {

    private SmartRefreshLayout mRefresh;
    private GroupPresent present;
    private WithdrawIncomeAdapter adapter;
    private int status;
    private int pingouType;//拼购类型：1-普通团，2-拼团

    /**
     * @param type  拼购类型：1-普通团，2-拼团
     * @param index 状态：0所有 1待入账 2已入账 3已失效
     */
    public static WithdrawIncomeFragment newInstance(int type, int index) {
        WithdrawIncomeFragment fragment = new WithdrawIncomeFragment();
        Bundle bundle = new Bundle();
        // Arguments are read back in onCreate. Missing arguments leave both fields at 0.
        bundle.putInt("pingouType", type);
        bundle.putInt("status", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_withdraw_income;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("status");
            pingouType = getArguments().getInt("pingouType");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRefresh = view.findViewById(R.id.smart_refresh);
        MyRefreshLottieHeader myRefreshLottieHeader = new MyRefreshLottieHeader(getContext());
        mRefresh.setRefreshHeader(myRefreshLottieHeader);
        // The fragment itself handles refresh and, through the adapter's load-more module, paging.
        mRefresh.setOnRefreshListener(this);

        // The adapter owns the page number and size used in every query.
        adapter = new WithdrawIncomeAdapter(10);
        adapter.setEmptyLayoutContent(R.drawable.icon_empty_withdraw_income, "暂无订单");
        adapter.getLMM().setOnLoadMoreListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // This is the same call used for a null response, so the list starts in that state until
        // the first result arrives.
        adapter.setLoadMoreData2(null, false, adapter.getPageSize());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter reports back through onRemoteDataCallBack on this fragment.
        present = new GroupPresent(getContext(), getLifecycle(), this);
    }


    @Override
    protected void normalLoad() {
        super.normalLoad();
        // The first query is sent from here, using the page the adapter currently holds.
        queryVipGroupLeaderOrderPageList();
    }


    /**
     * 获取列表数据
     */
    private void queryVipGroupLeaderOrderPageList() {
        // Type 1 calls the ordinary endpoint and type 2 the group-buy one. Any other value, such
        // as 0 when arguments were missing, sends no request, so no funCode 14 callback follows.
        if (pingouType == 1) {
            present.queryVipGroupLeaderOrderPageList(status, adapter.getPageNum(), adapter.getPageSize());
        } else if (pingouType == 2) {
            present.queryVipGroupLeaderOrderPinPageList(status, adapter.getPageNum(), adapter.getPageSize());
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the next response start the list from the first page.
        adapter.setPageNum(1);
        queryVipGroupLeaderOrderPageList();
    }

    @Override
    public void onLoadMore() {
        // This does not change the page number; it queries with whatever page the adapter holds at
        // that moment.
        queryVipGroupLeaderOrderPageList();
    }

    @Override
    public void onRemoteDataCallBack(int funCode, Object data) {
        switch (funCode) {
            case 14:
                // The refresh spinner is stopped for every funCode 14 result, whether the request
                // was a refresh or a load-more and whether data came back or not.
                mRefresh.finishRefresh();
                if (data != null) {
                    CommonPage commonPage = (CommonPage) data;
                    // The next-page flag from the response decides whether the adapter offers
                    // further loading.
                    adapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), adapter.getPageSize());
                } else {
                    // A null result is treated as an empty page with no next page.
                    adapter.setLoadMoreData2(null, false, adapter.getPageSize());
                }
                break;
        }
    }
}
