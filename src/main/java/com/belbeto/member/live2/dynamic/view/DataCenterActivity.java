/*
 * Lists the recent live sessions of one anchor, whose id is passed in the intent. initView wires
 * the list, the pull-to-refresh and a load-more footer whose end text notes that only the last 10
 * sessions are shown. initData and each pull-to-refresh call loadData(1), which resets the adapter
 * to page 1 and asks the presenter for data. The result arrives in onRemoteDataCallBack with code
 * 1, and -1 stops the spinner. Tapping a session row opens LiveDataDetailActivity for that
 * broadcast.
 */
package com.belbeto.member.live2.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.dynamic.adapter.LiveDataCenterAdapter;
import com.belbeto.member.live2.dynamic.bean.LiveDataBean;
import com.belbeto.member.live2.dynamic.presenter.LiveDataCenterPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.CustomLoadMoreView;

import java.util.List;

public class DataCenterActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {

    /**
     * The same key is used for writing the extra in toActivity and for reading it in
     * getIntentData.
     */
    private static final String ANCHOR_ID = "anchorId";

    private RecyclerView rvData;
    private SwipeRefreshLayout refreshLayout;
    private LiveDataCenterAdapter adapter;
    private LiveDataCenterPresenter presenter;
    private long anchorId;

    public static void toActivity(Context context, long anchorId) {
        Intent intent = new Intent(context, DataCenterActivity.class);
        intent.putExtra(ANCHOR_ID, anchorId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_data_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("数据中心");
        // The anchor id is read here, and only loadData uses it later.
        getIntentData();
        presenter = new LiveDataCenterPresenter(this, mLifecycle, this);
        rvData = findViewById(R.id.rv_data_center);
        refreshLayout = findViewById(R.id.refreshlayout);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveDataCenterAdapter();
        rvData.setAdapter(adapter);
        BaseLoadMoreModule lmm = adapter.getLMM();
        CustomLoadMoreView view = new CustomLoadMoreView();
        lmm.setLoadMoreView(view);
        adapter.getLMM().setEnableLoadMore(true);
        adapter.getLMM().setOnLoadMoreListener(this);
        // The footer shows this text once the adapter marks loading as ended, which every result
        // handled below does.
        view.setLoadEndTxt("仅展示最近10场直播数据");
        initListeners();
    }

    private void getIntentData() {
        anchorId = getIntent().getLongExtra(ANCHOR_ID, 0);
    }

    void initListeners() {
        // Pull-to-refresh reloads from page 1 through the same path as the first load.
        refreshLayout.setOnRefreshListener(() -> loadData(1));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows that are not LiveDataBean.Item are skipped. The adapter field is read through
            // this, because the lambda's own adapter parameter shadows it.
            if(this.adapter.getData().get(position) instanceof LiveDataBean.Item){
                // The item holds the broadcast id as a string, and it is parsed into a long for
                // the detail screen.
                LiveDataDetailActivity.toActivity(this, Long.parseLong(((LiveDataBean.Item)this.adapter.getData().get(position)).getLiveBroadcastId()));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadData(1);
    }

    /**
     * The body is empty, so reaching the footer sends no further request, and the single list from
     * loadData is all that is shown.
     */
    @Override
    public void onLoadMore() {
    }

    public void loadData(int loadType) {
        if (loadType == 1){
            // Only loadType 1 resets the page. The loadType itself is passed on to the presenter
            // along with the adapter's page size.
            adapter.setPageNum(1);
        }
        presenter.getLiveData(anchorId, loadType, adapter.getPageSize());
    }


    @Override
    public void onRemoteDataCallBack(int request, Object data) {
        if (request == 1 && data != null) {
            List liveDataBeans = (List) data;
           refreshLayout.setRefreshing(false);
           // hasNextPage is false and the page size is the list's own size, so the adapter takes
           // the list as complete and shows the end footer. For example, 7 sessions are passed as
           // a page of 7 with no next page.
           adapter.setLoadMoreData2(liveDataBeans, false, liveDataBeans.size());
        }
        // -1: the request failed, so the pull-to-refresh spinner stops as well.
        if (request == -1) {
            refreshLayout.setRefreshing(false);
        }
    }
}
