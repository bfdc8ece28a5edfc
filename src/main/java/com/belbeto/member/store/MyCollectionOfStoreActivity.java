/*
 * Lists the shops the user has collected, with swipe-to-refresh and load-more paging. initView
 * creates the presenter, the refresh control and the list, and initData then loads page 1. Every
 * presenter callback stops the spinner. Code 2300 delivers a page of shops. Code 2400 confirms
 * that a shop was removed from the collection and reloads from page 1. Taps on a row's content
 * open the shop or its live home; taps on right remove the shop from the collection.
 */
package com.belbeto.member.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;

/**
 * @Explain 我的收藏店铺
*/
public class MyCollectionOfStoreActivity extends StatusBarAct implements OnLoadMoreListener, IPresenterListener,
        SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener, OnItemChildClickListener {
    private MyCollectionOfStorePresenter presenter;
    private MyCollectionOfStoreAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;

    private TextView tvByDefault, tvBySale, tvByDistance;

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setToolBar("我的收藏");

        presenter = new MyCollectionOfStorePresenter(this, mLifecycle, this);

        initSwipeRefresh();
        initRecycler();
    }

    private void initRecycler() {
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 15 matches the fixed page size that MyCollectionOfStorePresenter sends, so the adapter's
        // paging agrees with what the server returns.
        adapter = new MyCollectionOfStoreAdapter(15);
        adapter.setOnItemClickListener(this);
        adapter.getLMM().setOnLoadMoreListener(this);
        // Sets the image and text shown when the list has no shops.
        adapter.setEmptyLayoutContent(R.drawable.ic_empty_collection_store, "还没有收藏的店铺哦");
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    private void initSwipeRefresh() {
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    private void getData(boolean isRefresh, int pageNum) {
        if (isRefresh) {
            swipeRefresh.setRefreshing(true);
        }

        // No page size is sent from here. When no address is cached, the presenter makes no
        // request and answers with an empty page.
        presenter.queryCollectedShopList(pageNum);
    }

    @Override
    protected void initData() {
        super.initData();
        // Depends on the adapter and presenter built in initView, so initView must run before
        // this.
        getData(true, adapter.setPageNum(1));
    }

    @Override
    public void onRemoteDataCallBack(int callbackCode, Object obj) {
        // Runs for every callback code. For 2400 the spinner is then switched back on by the
        // reload below.
        swipeRefresh.setRefreshing(false);
        if (callbackCode == 2300) {
            CommonPage<ShopBaseData> list = (CommonPage<ShopBaseData>) obj;
            // Passes the page's list, its has-next flag and the adapter's page size.
            adapter.setLoadMoreData2(list.getList(), list.isHasNextPage(), adapter.getPageSize());
        }

        if (callbackCode == 2400) {
            // 2400 follows a successful removal; reloading from page 1 drops the removed shop and
            // restarts paging.
            getData(true, adapter.setPageNum(1));
        }
    }

    @Override
    public void onRefresh() {
        getData(true, adapter.setPageNum(1));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        int id = view.getId();
        if (id == R.id.content) {
            ShopBaseData data = this.adapter.getItem(i);
            // A shop with status 2 only shows a toast and is not opened.
            if (data.getShopStatus() == 2) {
                showToast("已关店");
                return;
            }
            // Shops whose introduceFlag is set open the live home for their anchor id; all others
            // open the store home by shop id.
            if (data.getIntroduceFlag()) {
                LiveHomeActivity.startSingle(this, data.getAnchorId());
            } else {
                StoreHomeActivity.toStoreHomeActivity(this, data.getShopId(), null, null);
            }
        } else if (id == R.id.right) {
            ShopBaseData sd = this.adapter.getData().get(i);
            // Sends type 2 with the shop id. On success the presenter answers with 2400, which
            // reloads the list.
            presenter.collectedShop(sd.getShopId(), 2);
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page number the adapter holds, without showing the refresh spinner.
        getData(false, adapter.getPageNum());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection_shop;
    }
}
