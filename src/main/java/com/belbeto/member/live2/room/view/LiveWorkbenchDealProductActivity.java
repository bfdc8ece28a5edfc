/*
 * Shows a paged list of the products sold in one live session, whose id comes from the "id" extra
 * read in getData. initData asks the presenter for page 1, and the adapter's load-more listener
 * asks for later pages. Both kinds of result come back through onRemoteDataCallBack with tag 16.
 * Each result either shows the empty layout, ends loading or hands the rows to the adapter. Item
 * clicks are received but do nothing.
 */
package com.belbeto.member.live2.room.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.room.adapter.LiveWorkbenchProductAdapter;
import com.belbeto.member.live2.room.presenter.LiveWorkbenchStatisticsPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.BaseEmptyLayout;

public class LiveWorkbenchDealProductActivity extends StatusBarAct implements OnItemClickListener, IPresenterListener {

    private LiveWorkbenchStatisticsPresenter presenter;
    private RecyclerView recycler_fans;
    private LiveWorkbenchProductAdapter fansAdapter;
    private BaseEmptyLayout empty_layout;
    /**
     * Live session id taken from the launching intent. It stays null if the intent or its extras
     * are missing, and is then sent as null with every request.
     */
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_deal_product;
    }

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        // A String put under "id" is Serializable, so it reads back here. A value of any other
        // type would throw ClassCastException on this cast.
        mId = (String) extras.getSerializable("id");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("成交商品");
        presenter = new LiveWorkbenchStatisticsPresenter(this, mLifecycle, this);
        initRecycler();
        initEmpty();
    }

    @Override
    protected void initData() {
        // The first request always asks for page 1. It needs initView to have run first, because
        // presenter and fansAdapter are created there.
        presenter.liveGetDealProduct(1, fansAdapter.getPageSize(), mId);
    }

    private void initRecycler() {
        recycler_fans = findViewById(R.id.recycler_view);
        recycler_fans.setLayoutManager(new LinearLayoutManager(this));
        fansAdapter = new LiveWorkbenchProductAdapter();
        fansAdapter.getLMM().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests whatever page number the adapter holds when loading more is triggered,
                // with the same page size and session id as the first request.
                presenter.liveGetDealProduct(fansAdapter.getPageNum(), fansAdapter.getPageSize(), mId);
            }
        });
        fansAdapter.setOnItemClickListener(this);
        recycler_fans.setAdapter(fansAdapter);
    }

    private void initEmpty() {
        empty_layout = (BaseEmptyLayout) findViewById(R.id.empty_layout);
        empty_layout.setBindView(recycler_fans);
        empty_layout.setEmptyImg(R.drawable.live_empty_goods, 100, 90, 90);
        empty_layout.setEmptyTv("暂无成交商品", "#999999", 14, 18);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {

    }

    @Override
    public void onRemoteDataCallBack(int tag, Object obj) {
        // 16: deal product list result
        if (tag == 16) {
            PaginationData paginationData = (PaginationData) obj;
            // An empty page appends nothing to the adapter. With no rows loaded it shows the empty
            // layout; after earlier pages it ends the load-more state.
            if (UrlUtil.listNull(paginationData.getList())) {
                if (fansAdapter.getData().isEmpty()) {
                    empty_layout.show();
                } else {
                    fansAdapter.getLMM().loadMoreEnd();
                }
            } else {
                // A non-empty page hides the empty layout before its rows are added, so the layout
                // never stays over loaded data.
                empty_layout.gone();
                // Passes the rows together with the server's hasNextPage flag, so the adapter
                // learns whether more pages exist.
                fansAdapter.setLoadMoreData2(paginationData.getList(), paginationData.isHasNextPage(), 4);
            }
        }
    }
}
