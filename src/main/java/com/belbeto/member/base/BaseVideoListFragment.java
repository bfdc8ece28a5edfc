/*
 * Base for fragments that show a video list with pull-to-refresh and paged loading. initView finds
 * the views in layout_common_video, creates the dialog and video helpers, then asks the subclass
 * for its adapter once. It attaches a vertical LinearLayoutManager that it shares with
 * VideoViewHelper, turns load-more on, and hooks a scroll helper that calls startVideoPlay with
 * the adapter's data. Subclasses supply getAdapter and startVideoPlay and override onRefresh,
 * onLoadMore and initAdapterListener, which do nothing here.
 */
package com.belbeto.member.base;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.dialog.CommonDialogHelper;
import com.belbeto.member.pinplay.utils.VideoViewHelper;
import com.belbeto.member.pinplay.video.view.RecycleViewScrollHelper;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.base.BaseFragment;

import java.util.List;

public abstract class BaseVideoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    protected CustomSwipeRefresh customSwipeRefresh;
    public ImageView ivScrollToTop;
    public RecyclerView recycleView;
    protected CommonDialogHelper commonDialogHelper;
    protected VideoViewHelper videoViewHelper;
    /**
     * Assigned only in initRecycleView from getAdapter(), so it is null until initView has run.
     */
    protected LoadMoreMiltiProvider adapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        commonDialogHelper = new CommonDialogHelper();
        // Both helpers must exist before initRecycleView, which writes the layout manager into
        // videoViewHelper.
        videoViewHelper = new VideoViewHelper(getAppActivity());
        customSwipeRefresh = view.findViewById(R.id.swipeRefresh);
        recycleView = view.findViewById(R.id.recycler_view);
        ivScrollToTop = view.findViewById(R.id.ivScrollToTop);
        // The click reads adapter only when it fires, and adapter is assigned later in this same
        // initView call. A tap does nothing while the list is empty.
        ivScrollToTop.setOnClickListener(v -> {
            if (adapter.getData().size() > 0) {
                recycleView.scrollToPosition(0);
            }
        });
        // Registering commonDialogHelper as an observer lets it receive this fragment's lifecycle
        // events.
        getLifecycle().addObserver(commonDialogHelper);
        initRecycleView();
        // Runs last, so overrides can rely on adapter, recycleView and the refresh listener
        // already being in place.
        initAdapterListener();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.layout_common_video;
    }

    private void initRecycleView() {
        adapter = getAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // VideoViewHelper gets the same manager instance that lays out this list.
        videoViewHelper.linearLayoutManager = layoutManager;
        // With prefetch off, rows are bound only as they scroll into view, not ahead of time.
        layoutManager.setItemPrefetchEnabled(false);
        recycleView.setLayoutManager(layoutManager);
        customSwipeRefresh.setOnRefreshListener(this);
        adapter.setEmptyLayoutContent(R.layout.base_play_text_empty_layout, R.drawable.ic_empty_acts, "还没有相关的活动哦");
        // Load-more events from the adapter's LMM are routed back to this fragment's onLoadMore.
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.getLMM().setEnableLoadMore(true);
        recycleView.setAdapter(adapter);
        // Hooked after setAdapter, so the startPlay callback always finds adapter assigned.
        recyclerViewVideoScorllListener();
    }

    /**
     * Public so a subclass can override it and supply a different scroll helper; each call creates
     * a new one.
     */
    public RecycleViewScrollHelper createRecycleViewScrollHelper() {
        return new RecycleViewScrollHelper(getActivity());
    }

    /**
     * Called exactly once, inside initView, before the list is wired.
     */
    public abstract LoadMoreMiltiProvider getAdapter();

    public void initAdapterListener() {

    }

    private void recyclerViewVideoScorllListener() {
        createRecycleViewScrollHelper().recyclerViewVideoScorllListener(recycleView, new RecycleViewScrollHelper.RecycleViewScrollHelperListener() {
            @Override
            public void startPlay(int videoPosition) {
                startVideoPlay(videoPosition, adapter.getData());
            }

            @Override
            public void releaseVideoView() {

            }
        });
    }

    /**
     * Receives the position chosen by the scroll helper and the adapter's current data, passed as
     * a raw List.
     */
    public abstract void startVideoPlay(int videoPosition, List datas);

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
