/*
 * Shows one page of the user's red packets, filtered by the tab index given to newInstance.
 * onCreate maps that index to a use status and an expired flag, and initView builds the presenter
 * and the list. Every load runs getData then getOtherData, which sends a MyRedpacketDto with the
 * adapter's page number and size and the cached user id. Loads fire from lazy loading, onResume,
 * pull-to-refresh, load-more and the parent's refreshListData call, and results return through
 * onRemoteDataCallBack.
 */
package com.belbeto.member.my;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.my.adapter.MyRedpacketAdapter;
import com.belbeto.member.my.entity.MyRedpacketBean;
import com.belbeto.member.my.entity.MyRedpacketDto;
import com.belbeto.member.my.entity.MyRedpacketEty;
import com.belbeto.member.my.presenter.MyRedpacketPresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.base.BaseFragment;

public class FrgMyRedpacket extends BaseFragment implements IPresenterListener, OnLoadMoreListener,
        OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private MyRedpacketAdapter mAdapter;
    /**
     * The raw tab index, also passed to the adapter as its status.
     */
    private int mParam;
    private int redpacketStatus;//使用状态 0 未使用 1 已使用
    private boolean isExpire = false;
    private MyRedpacketPresent present;

    /**
     * Public and static, so shared by every instance: the first request in the process passes true
     * to the presenter, and each request then sets it to false until other code sets it back.
     */
    public static boolean REFRESH_RP = true;
    private SwipeRefreshLayout swipeRefresh;

    public static FrgMyRedpacket newInstance(int param1) {
        FrgMyRedpacket fragment = new FrgMyRedpacket();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getInt("param1");
            // Index 2 reuses use status 0 and sets isExpire, so expired packets are asked for as
            // unused ones with the expired flag. An index outside 0 to 2 keeps status 0 and
            // isExpire false, the same request as index 0.
            switch (mParam) {
                case 0:
                    redpacketStatus = 0;
                    isExpire = false;
                    break;
                case 1:
                    redpacketStatus = 1;
                    isExpire = false;
                    break;
                case 2:
                    redpacketStatus = 0;
                    isExpire = true;
                    break;
            }
        }
    }

    /**
     * Lets the parent pager reload this page from page 1 when its tab is selected.
     */
    public void refreshListData() {
        getData(true);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_my_redpacket;
    }

    @Override
    protected void normalLoad() {
        getData(true);
    }

    @Override
    protected void initView(View v) {
        present = new MyRedpacketPresent(mContext, mLifecycle, this);
        initRecycler(v);
    }

    @Override
    public void onResume() {
        // Reloads from page 1 on every resume, in addition to normalLoad, so coming back to the
        // screen fetches the list again.
        super.onResume();
        getData(true);
    }

    private void initRecycler(View v) {
        final RecyclerView recycleView = (RecyclerView) v.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyRedpacketAdapter(10);
        mAdapter.getLMM().setOnLoadMoreListener(this);
        mAdapter.setEmptyLayoutContent(R.drawable.img_empty_redpacket, "暂无红包");
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setRpStatus(mParam);
        recycleView.setAdapter(mAdapter);
        initSwipeRefresh(v);
    }

    private void initSwipeRefresh(View v) {
        swipeRefresh = v.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.tv_choose) {
            //去使用
            MyRedpacketBean item = mAdapter.getItem(position);
            StoreHomeActivity.toStoreHomeActivity(getAppActivity(), item.getShopId(), "", "");
        }
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    private void getData(boolean isRefresh) {
        // Returns without a request while initView has not yet built the adapter, since the paging
        // state lives there.
        if (mAdapter == null) return;
        if (isRefresh) {
            mAdapter.setPageNum(1);
        }
        getOtherData(redpacketStatus);
    }


    private void getOtherData(int useStatus) {
        MyRedpacketDto dto = new MyRedpacketDto();
        dto.setPageSize(mAdapter.getPageSize());
        dto.setPageIndex(mAdapter.getPageNum());
        dto.setIsExpire(isExpire);
        dto.setUseStatus(redpacketStatus);
        // The user id comes from CacheHelp, not from the fragment's arguments.
        dto.setUid(CacheHelp.instance().getUserId());
        present.getMyRedpacket(dto,REFRESH_RP);
        REFRESH_RP = false;
    }

    @Override
    public void onRemoteDataCallBack(int code, Object obj) {
        swipeRefresh.setRefreshing(false);
        // Code 1 is the success path, and a null data body leaves the list as it is; any other
        // code marks the current load-more as failed.
        if (code == 1) {
            ObjectEty<MyRedpacketEty> back = (ObjectEty<MyRedpacketEty>) obj;
            MyRedpacketEty ety = back.getData();
            if (ety == null) return;
            mAdapter.setLoadMoreData2(ety.getList(), ety.isHasNextPage(), 6);
        } else {
            mAdapter.getLMM().loadMoreFail();
        }
    }
}
