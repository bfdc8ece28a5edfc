/*
 * Base for video list fragments that use a TJRefreshLayout with the smart-refresh
 * OnRefreshListener instead of SwipeRefreshLayout. initView creates the video helper first,
 * registers the dialog helper on the lifecycle, binds the layout_life_video views and hides the
 * scroll-to-top button. It then wires the list: scroll helper, subclass adapter, shared
 * LinearLayoutManager, and the refresh and load-more listeners. Unlike the list variant, it keeps
 * the scroll helper in a field and does not switch load-more on itself.
 */
package com.belbeto.member.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.dialog.CommonDialogHelper;
import com.belbeto.member.pinplay.utils.VideoViewHelper;
import com.belbeto.member.pinplay.video.view.RecycleViewScrollHelper;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

import java.util.List;

public abstract class BaseVideoLoadMoreFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    protected TJRefreshLayout customSwipeRefresh;
    public ImageView ivScrollToTop;
    public RecyclerView recycleView;
    protected CommonDialogHelper commonDialogHelper;
    /**
     * Kept for the fragment's lifetime; it is created in recyclerViewVideoScorllListener before
     * the adapter exists.
     */
    private RecycleViewScrollHelper recycleViewScrollHelper;
    protected VideoViewHelper videoViewHelper;
    protected LoadMoreMiltiProvider adapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Must come before initRecycleView, which assigns videoViewHelper.linearLayoutManager.
        initVideoHelper();
        commonDialogHelper = new CommonDialogHelper();
        getLifecycle().addObserver(commonDialogHelper);
        customSwipeRefresh = view.findViewById(R.id.swipeRefresh);
        recycleView = view.findViewById(R.id.recycler_view);
        ivScrollToTop = view.findViewById(R.id.ivScrollToTop);
        // The button stays hidden and gets no click listener in this base.
        ivScrollToTop.setVisibility(View.GONE);
        initRecycleView();
        initAdapterListener();
    }

    private void initVideoHelper() {
        videoViewHelper = new VideoViewHelper(getAppActivity());
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.layout_life_video;
    }

    private void initRecycleView() {
        // The scroll helper is wired before adapter is assigned. Its startPlay callback reads
        // adapter only when it fires, and by then the next line has set it.
        recyclerViewVideoScorllListener();
        adapter = getAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        videoViewHelper.linearLayoutManager = layoutManager;
        // With prefetch off, rows are bound only as they scroll into view.
        layoutManager.setItemPrefetchEnabled(false);
        recycleView.setLayoutManager(layoutManager);
        customSwipeRefresh.setOnRefreshListener(this);
        adapter.setEmptyLayoutContent(R.layout.base_play_text_empty_layout, R.drawable.ic_empty_acts, "还没有相关的活动哦");
        // Only the listener is set; load-more is not enabled here, so a subclass turns it on
        // through adapter.getLMM() when it needs paging.
        adapter.getLMM().setOnLoadMoreListener(this);
        recycleView.setAdapter(adapter);
    }

    public abstract LoadMoreMiltiProvider getAdapter();

    public void initAdapterListener() {

    }

    private void recyclerViewVideoScorllListener() {
        recycleViewScrollHelper = new RecycleViewScrollHelper(getActivity());
        recycleViewScrollHelper.recyclerViewVideoScorllListener(recycleView, new RecycleViewScrollHelper.RecycleViewScrollHelperListener() {
            @Override
            public void startPlay(int videoPosition) {
                // startVideoPlay receives the adapter's current data list.
                startVideoPlay(videoPosition, adapter.getData());
            }

            @Override
            public void releaseVideoView() {

            }
        });
    }

    public abstract void startVideoPlay(int videoPosition, List datas);

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore() {

    }
}
