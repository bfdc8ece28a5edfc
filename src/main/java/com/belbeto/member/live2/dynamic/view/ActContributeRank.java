/*
 * Shows the contribution ranking for one broadcast as a paged list. The broadcast id and ranking
 * type come from the launch intent. They are read by getData before initPresenter sends the first
 * request for page 1 with 10 rows. Each result arriving with request code 7 is appended through
 * the adapter's load-more helper, and onLoadMore asks for the adapter's next page. A repeat launch
 * through onNewIntent rereads the extras, empties the list and starts again at page 1.
 */
package com.belbeto.member.live2.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.adapter.ContributeRankAdapter;
import com.belbeto.member.my.presenter.MyPresent;
import com.belbeto.member.network.IPresenterListener;

/**
 * 贡献排行榜
 */
public class ActContributeRank extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {


    RecyclerView rvRank;
    ContributeRankAdapter adapter;
    MyPresent present;
    long broadcastId;
    int type;
    int from;

    /**
     * Only broadcastId and type are put in the intent, so "from" reads as 0 for screens opened
     * this way.
     */
    public static void start(Context context, long broadcastId, int type) {
        context.startActivity(new Intent(context, ActContributeRank.class)
                .putExtra("broadcastId", broadcastId)
                .putExtra("type", type));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before getData, or getData would reread the old extras and reload
        // the previous broadcast.
        setIntent(intent);
        getData();

        adapter.getData().clear();
        adapter.setPageNum(1);
        present.getContributeRank(type, broadcastId, 1, 10);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The extras have to be read before initPresenter, because it sends the first request
        // using type and broadcastId.
        getData();
        initPresenter();
        setToolBar("贡献榜");
        rvRank = findViewById(R.id.rv_rank);
        rvRank.setLayoutManager(new LinearLayoutManager(this));
        // 10 is the page size, the same one hard-coded in the first-page requests and in the
        // result handler.
        adapter = new ContributeRankAdapter(10);
        rvRank.setAdapter(adapter);
        adapter.getLMM().setOnLoadMoreListener(this);
    }

    private void initPresenter() {
        present = new MyPresent(this, getLifecycle(), this);
        present.getContributeRank(type, broadcastId, 1, 10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_contribute_rank;
    }

    public void getData(){
        // Missing extras fall back to 0 for the id, type and from.
        broadcastId = getIntent().getLongExtra("broadcastId",0);
        type = getIntent().getIntExtra("type",0);
        from = getIntent().getIntExtra("from", 0);
    }
    @Override
    public void onRemoteDataCallBack(int request, Object data) {
        // Only request code 7 is handled, and it carries a PaginationData page; other codes are
        // ignored.
        if (request == 7) {
            PaginationData paginationData = (PaginationData) data;
            adapter.setLoadMoreData2(paginationData.getList(), paginationData.isHasNextPage(), 10);
        }
    }

    @Override
    public void onLoadMore() {
        // The page number and size come from the adapter, which advances them as pages are
        // appended.
        present.getContributeRank(type, broadcastId, adapter.getPageNum(), adapter.getPageSize());
    }
}
