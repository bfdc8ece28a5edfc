/*
 * Shows the paged list of deal orders for one id passed in the intent, using
 * LiveWorkbenchStatisticsPresenter to fetch pages and this activity as its result listener. The
 * first page is requested in initData and later pages through the adapter's load-more hook, both
 * sent with the same mId. Each result arrives in onRemoteDataCallBack, which shows the empty
 * layout, ends load-more, or appends the page.
 */
package com.belbeto.member.live2.room.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.room.adapter.LiveWorkbenchOrderAdapter;
import com.belbeto.member.live2.room.presenter.LiveWorkbenchStatisticsPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.BaseEmptyLayout;

public class LiveWorkbenchDealOrderActivity extends StatusBarAct implements IPresenterListener {
    private RecyclerView recycler_fans;
    private LiveWorkbenchOrderAdapter fansAdapter;
    private BaseEmptyLayout empty_layout;
    private LiveWorkbenchStatisticsPresenter presenter;
    /**
     * Id read from the "id" extra; it stays null when the intent has no extras and is sent with
     * every page request.
     */
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_deal_order;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The extra must be a String; any other Serializable type throws
                // ClassCastException here.
                mId = (String) bundle.getSerializable("id");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("成交订单");
        // Built after getData has set mId; initData uses both this presenter and fansAdapter from
        // initRecycler.
        presenter = new LiveWorkbenchStatisticsPresenter(this, mLifecycle, this);
        initRecycler();
        initEmpty();
    }

    @Override
    protected void initData() {
        //获取成交订单列表
        presenter.liveGetOrder(1, fansAdapter.getPageSize(), mId);
    }


    private void initRecycler() {
        recycler_fans = findViewById(R.id.recycler_view);
        recycler_fans.setLayoutManager(new LinearLayoutManager(this));
        fansAdapter = new LiveWorkbenchOrderAdapter();
        fansAdapter.getLMM().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Later pages use the adapter's own page counter with the same page size and id.
                presenter.liveGetOrder(
                        fansAdapter.getPageNum(), fansAdapter.getPageSize(), mId);
            }
        });
        fansAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        recycler_fans.setAdapter(fansAdapter);
    }

    private void initEmpty() {
        empty_layout = findViewById(R.id.empty_layout);
        empty_layout.setBindView(recycler_fans);
        empty_layout.setEmptyImg(R.drawable.live_empty_goods, 100, 90, 90);
        empty_layout.setEmptyTv("暂无成交订单", "#999999", 14, 18);
    }

    @Override
    public void onRemoteDataCallBack(int action, Object data) {
        //空页面处理
        if (action == 15) {
            PaginationData paginationData = (PaginationData) data;
            // An empty page with no rows yet shows the empty layout; an empty page after earlier
            // rows only ends load-more, so the list stays visible.
            if (UrlUtil.listNull(paginationData.getList())) {
                if (fansAdapter.getData().isEmpty()) {
                    empty_layout.show();
                } else {
                    fansAdapter.getLMM().loadMoreEnd();
                }
            } else {
                empty_layout.gone();
                // Appends the rows and passes hasNextPage, so the adapter knows whether more pages
                // remain.
                fansAdapter.setLoadMoreData2(paginationData.getList(), paginationData.isHasNextPage(), 4);
            }
        }
    }
}
