/*
 * Shows a shop's past live sessions as a paged list; tapping a row opens playback of that session.
 * getData reads the shop id from the launching intent, and initView builds the list and its
 * adapter. initData creates the presenter and asks for page 1. Further pages are requested when
 * the adapter calls for more. The presenter replies through onRemoteDataCallBack, where only code
 * 11 is handled and its page is handed to the adapter. getHistory uses the presenter, so it can
 * only run after initData has created it.
 */
package com.belbeto.member.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.streaming.view.LivePlayBackActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.store.bean.LiveTrailerBean;
import com.belbeto.member.store.bean.StoreProduct;
import com.belbeto.member.store.bean.StoreProductLabel;

/**
 * @Explain 直播历史
 */
public class LiveHistoryActivity extends StatusBarAct implements StorePresent.StorePresentPresenterListener {

    private RecyclerView recycler_history;
    private StorePresent present;
    private LiveWorkbenchHistoryAdapter historyAdapter;
    /**
     * Stays null when the intent or its extras lack "shopId", and is then sent to the query as
     * null.
     */
    private String shopId;

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String s = bundle.getString("shopId");
                if (s != null) {
                    shopId = s;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_live_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initRecyclerHistory();
    }

    @Override
    protected void initData() {
        // Must be created before getHistory(1) below, because every history request goes through
        // it.
        present = new StorePresent(this, mLifecycle, this);
        setToolBar("直播动态");
        getHistory(1);
    }

    private void initRecyclerHistory() {
        recycler_history = findViewById(R.id.recycler_view);
        recycler_history.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new LiveWorkbenchHistoryAdapter();
        historyAdapter.getLMM().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests whatever page number the adapter currently holds, so the adapter owns
                // the paging position between calls.
                getHistory(historyAdapter.getPageNum());
            }
        });
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A null entry at the tapped position is skipped rather than opening playback with
                // no id or URL.
                LiveTrailerBean bean = historyAdapter.getData().get(position);
                if (bean == null) {
                    return;
                }
                LivePlayBackActivity.startPlayBack(LiveHistoryActivity.this, bean.getId(), bean.getVideoUrl());
            }
        });
        recycler_history.setAdapter(historyAdapter);
    }

    private void getHistory(int pageNum) {
        // The page size comes from the adapter, which was built with 10; the reply comes back as
        // callback code 11.
        present.liveGetHistory(pageNum, historyAdapter.getPageSize(), shopId);
    }

    @Override
    public void onRemoteDataCallBack(int callbackCode, Object obj) {
        // Only code 11 carries the history page; any other code from the shared presenter is
        // ignored here.
        if (callbackCode == 11) {
            CommonPage<LiveTrailerBean> bean = (CommonPage<LiveTrailerBean>) obj;
            // Passes the page's list and its has-next flag, so the adapter can append rows and
            // decide whether more pages remain.
            historyAdapter.setLoadMoreData2(bean.getList(), bean.isHasNextPage(), 3);
        }
    }

    /**
     * Left empty because this screen shows no products, although the listener interface requires
     * the method.
     */
    @Override
    public void onRemoteGetProductSuccess(ListEty<StoreProduct> data, StoreProductLabel label) {
    }

}
