/*
 * Lists recommended nearby shops in a sortable, paged, pull-to-refresh list, with a horizontal
 * strip of frequently visited shops above it for logged-in users. initView wires the sort labels,
 * the presenter and both recyclers, and initData then fetches page 1 of the shop list and the
 * visit list; onRefresh repeats both. Changing the sort label resets paging and refetches with the
 * new sortType. The presenter answers through onRemoteDataCallBack with code 2100 for the shop
 * list and 2200 for the visit list, and a single item-click handler serves both adapters.
 */
package com.belbeto.member.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.home.module.ShopBaseData;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;

public class NearbyStoreActivity extends StatusBarAct implements OnLoadMoreListener, IPresenterListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, OnItemChildClickListener {
    int mType = 0;
    private SwipeRefreshLayout swipeRefresh;
    private NearbyStorePresenter presenter;
    private NearbyStoreAdapter adapter;
    private RecordStoreAdapter recordStoreAdapter;
    int mOrderBy = 0;
    private TextView tvByDefault, tvBySale, tvByDistance;
    private Group groupNear;//商家
    private Group groupRecordShop;

    /**
     * Sort code sent with every shop-list request; it starts at 3, the same value the distance
     * label sets, and changeOrderBy switches it among 0, 1 and 3.
     */
    private int sortType = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_store;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("推荐商家");
        groupNear = findViewById(R.id.group_near);
        tvByDefault = findViewById(R.id.tvByDefault);
        tvBySale = findViewById(R.id.tvBySale);
        tvByDistance = findViewById(R.id.tvByDistance);
        groupRecordShop = findViewById(R.id.group_record_shop);
        // All three labels route to changeOrderBy, which works out the sort from the clicked
        // view's id.
        tvByDefault.setOnClickListener((v) -> changeOrderBy(tvByDefault));
        tvBySale.setOnClickListener((v) -> changeOrderBy(tvBySale));
        tvByDistance.setOnClickListener((v) -> changeOrderBy(tvByDistance));

        presenter = new NearbyStorePresenter(NearbyStoreActivity.this, mLifecycle, NearbyStoreActivity.this);
        initSwipeRefresh();
        initRecycler();
        initRecordRecycler();
    }

    private void initRecordRecycler() {
        RecyclerView rv = findViewById(R.id.recycler_view);
        recordStoreAdapter = new RecordStoreAdapter();
        // A GridLayoutManager with one span and horizontal orientation lays the visited shops out
        // in a single sideways-scrolling row.
        rv.setLayoutManager(new GridLayoutManager(NearbyStoreActivity.this, 1, LinearLayoutManager.HORIZONTAL, false));
        recordStoreAdapter.setOnItemClickListener(this);
        rv.setAdapter(recordStoreAdapter);
    }

    private void initRecycler() {
        RecyclerView rv = findViewById(R.id.recycleView);
        rv.setLayoutManager(new LinearLayoutManager(NearbyStoreActivity.this));
        // 15 is the page size, matching the 15 shops the presenter requests per page.
        adapter = new NearbyStoreAdapter(15);
        adapter.setOnItemClickListener(this);
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.drawable.empty_nearby_shop, "没有相关商家");
        adapter.setOnItemChildClickListener(this);
        rv.setAdapter(adapter);
    }

    private void initSwipeRefresh() {
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Every label is reset to the plain colour before the clicked one is highlighted, so only one
     * label looks selected at a time.
     */
    private void changeOrderBy(TextView textView) {
        tvByDefault.setTextColor(ContextCompat.getColor(this, R.color.color_2e3238));
        tvBySale.setTextColor(ContextCompat.getColor(this, R.color.color_2e3238));
        tvByDistance.setTextColor(ContextCompat.getColor(this, R.color.color_2e3238));
        textView.setTextColor(ContextCompat.getColor(this, R.color.main));
        switch (textView.getId()) {
            case R.id.tvByDefault:
                sortType = 0;
                // Each branch resets paging to the first page, since results fetched under the old
                // order can't be continued under the new one.
                getData(true, adapter.setPageNum(1));
                break;
            case R.id.tvBySale:
                sortType = 1;
                getData(true, adapter.setPageNum(1));
                break;
            case R.id.tvByDistance:
                sortType = 3;
                getData(true, adapter.setPageNum(1));
                break;
        }
    }

    /**
     * Starts this activity with the given int stored under the "type" extra.
     */
    public static void buildBundle(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        Intent intent = new Intent(context, NearbyStoreActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void getData(boolean showProgress, int pageNum) {
        queryNearbyShopList(showProgress, pageNum);
    }

    private void queryNearbyShopList(boolean showProgress, int pageNum) {
        if (showProgress) swipeRefresh.setRefreshing(true);
        presenter.queryNearbyShopList(sortType, pageNum);

    }

    private void queryFrequencyVisitShopList() {
        // The visit list is requested only for logged-in users; otherwise no request is made and
        // the strip's data is never set.
        if (CacheHelp.instance().isLogin()){
            // Always asks for page 1 with shop model 0, so the strip has no paging.
            presenter.queryFrequencyVisitShopList(0, 1);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getData(true, adapter.setPageNum(1));
        queryFrequencyVisitShopList();
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        // Clears the spinner on both callback codes.
        swipeRefresh.setRefreshing(false);
        if (what == 2100) {
            CommonPage page = (CommonPage) data;
            // Gives the adapter the page's rows, the hasNextPage flag and the page size so it can
            // control its load-more footer.
            adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), adapter.getPageSize());
        } else if (what == 2200) {
            CommonPage page = (CommonPage) data;
            // Replaces the strip's data with this page, then hides the whole group when it's empty
            // so no empty header is left showing.
            recordStoreAdapter.setList(page.getList());
            if (recordStoreAdapter.getData().isEmpty()) {
                groupRecordShop.setVisibility(View.GONE);
            } else {
                groupRecordShop.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {
        getData(true, adapter.setPageNum(1));
        queryFrequencyVisitShopList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ShopBaseData nearbyStoreItemEty;
        // The listener is shared, so the clicked adapter's type picks which list to read; anything
        // other than the nearby adapter is the visit strip. Either way the shop home page opens by
        // shop id.
        if (adapter instanceof NearbyStoreAdapter) {
            nearbyStoreItemEty = this.adapter.getItem(position);
        } else {
            nearbyStoreItemEty = recordStoreAdapter.getItem(position);
        }
        StoreHomeActivity.toStoreHomeActivity(NearbyStoreActivity.this, nearbyStoreItemEty.getShopId(), null, null);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }

    @Override
    public void onLoadMore() {
        // Load-more requests the adapter's current page number without the spinner, keeping the
        // current sortType.
        getData(false, adapter.getPageNum());
    }
}
