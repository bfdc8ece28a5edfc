/*
 * Shows the user's collected shops as a paged, pull-to-refresh list, where a row can open the shop
 * or be removed from the collection. The base fragment's normalLoad starts the first fetch through
 * onRefresh. Refresh and load-more both go through getData to the presenter, whose results come
 * back in onRemoteDataCallBack and are handed to the adapter. initView must create the swipe
 * layout and the adapter before any fetch, since every request and callback uses them.
 */
package com.belbeto.member.store;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ShopBaseData;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;

public class MyCollectionStoreFragment extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, IPresenterListener, SwipeRefreshLayout.OnRefreshListener, OnItemChildClickListener {
    private SwipeRefreshLayout swipeRefresh;
    private MyCollectionOfStorePresenter presenter;
    private MyCollectionOfStoreAdapter adapter;

    public static MyCollectionStoreFragment newInstance() {
        return new MyCollectionStoreFragment();
    }

    @Override
    public void onRefresh() {
        // Resets the adapter's page counter and fetches the value setPageNum returns, so a pull
        // restarts paging instead of continuing from the last loaded page.
        getData(true, adapter.setPageNum(1));
    }

    /**
     * showProgress is false for load-more, where the adapter shows its own footer, so only
     * refreshes start the swipe spinner.
     */
    private void getData(boolean showProgress, int pageNum) {
        if (showProgress) swipeRefresh.setRefreshing(true);
        presenter.queryCollectedShopList(pageNum);

    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_base_recycler_view;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        initSwipeRefresh(contentView);
        initRecycler(contentView);
        presenter = new MyCollectionOfStorePresenter(getContext(), mLifecycle, this);

    }

    @Override
    protected void normalLoad() {
        onRefresh();
    }

    private void initRecycler(View contentView) {
        RecyclerView rv = contentView.findViewById(R.id.recycleView);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The 15 passed here is the adapter's page size, which is later handed back to
        // setLoadMoreData2 when judging paging.
        adapter = new MyCollectionOfStoreAdapter(15);
        adapter.setOnItemClickListener(this);
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.drawable.ic_empty_collection_store, "暂无收藏");
        adapter.setOnItemChildClickListener(this);
        rv.setAdapter(adapter);
    }

    private void initSwipeRefresh(View contentView) {
        swipeRefresh = contentView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int i = view.getId();
        // Clicks on the row's content view navigate, and clicks on the right view change the
        // shop's collection state.
        if (i == R.id.content) {
            ShopBaseData item = this.adapter.getItem(position);
            // Status 2 stops here with a toast, so neither destination is opened.
            if (item.getShopStatus() == 2) {
                //已关店
                showToast("已关店");
                return;
            }
            // Shops with the introduce flag open the anchor's live home page by anchor id, and all
            // others open the store home page by shop id.
            if (item.getIntroduceFlag()) {
                LiveHomeActivity.startSingle(getContext(), item.getAnchorId());
            } else {
                StoreHomeActivity.toStoreHomeActivity(getContext(), item.getShopId(), null, null);
            }

        } else if (i == R.id.right) {
            ShopBaseData shopData = this.adapter.getData().get(position);
            // Asks the presenter to update this shop's collection state; the list itself is
            // reloaded only when the presenter later reports code 2400.
            presenter.collectedShop(shopData.getShopId(), 2);

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public void onLoadMore() {
        getData(false, adapter.getPageNum());
    }


    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        // Runs for every callback code, so the spinner stops whichever request answered.
        swipeRefresh.setRefreshing(false);
        if (what == 2300) {
            CommonPage page = (CommonPage) data;
            // Hands the page's rows, its hasNextPage flag and the page size to the adapter, which
            // decides from them whether load-more stays enabled.
            adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), adapter.getPageSize());
        }
        if (what == 2400) {
            // Code 2400 reloads the list from page 1 with the spinner, so the view reflects the
            // change the presenter reported.
            getData(true, adapter.setPageNum(1));
        }

    }
}
