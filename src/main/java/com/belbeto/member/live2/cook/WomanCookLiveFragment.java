/*
 * Shows a paged list of live broadcasts for the member id passed in the fragment arguments, and
 * opens playback when a row is tapped. reload resets the adapter to page 1 and calls onLoadMore,
 * which asks the presenter for the adapter's current page. The presenter answers through
 * onRemoteDataCallBack, where -3 carries a page and -4 a failure. The adapter and presenter are
 * created lazily and shared by every step, so getAdapter must have run in initView before reload
 * or onLoadMore use the adapter field.
 */
package com.belbeto.member.live2.cook;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.PlaybackActivity;
import com.belbeto.member.live2.cook.adapter.WomanCookLiveAdapter;
import com.belbeto.member.live2.cook.bean.WomanCookLiveBean;
import com.belbeto.member.live2.cook.presenter.WomanCookPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.CustomDecoration;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.base.BaseFragment;

public class WomanCookLiveFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener {
    /**
     * Argument key under which the caller stores the member id that initData reads.
     */
    public static final String ID = "id";

    private WomanCookLiveAdapter adapter;
    private WomanCookPresenter presenter;
    private LinearLayoutManager manager;
    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private String vipId;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_woman_cook_task;
    }

    /**
     * Creates the adapter on the first call and returns the same instance afterwards, so the
     * RecyclerView, the listeners and the paging all act on one list.
     */
    public WomanCookLiveAdapter getAdapter() {
        if (adapter == null) {
            adapter = new WomanCookLiveAdapter();
        }
        return adapter;
    }

    /**
     * Built once with this fragment as listener, so each reply of the presenter comes back to
     * onRemoteDataCallBack.
     */
    public WomanCookPresenter getPresenter() {
        if (presenter == null) {
            presenter = new WomanCookPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // normalLoad starts the first page by going through reload.
        reload();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when no arguments were given, and the null is then passed to the
            // presenter unchanged.
            vipId = getArguments().getString(ID);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        errorView = view.findViewById(R.id.error_view);
        recyclerview = view.findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new CustomDecoration(getContext(), 1, R.drawable.shape_pure_height_10, R.color.color_f5f5f5, 1));
        recyclerview.setAdapter(getAdapter());
        // Scrolling to the end calls onLoadMore, which requests whatever page number the adapter
        // holds at that moment.
        getAdapter().getLMM().setOnLoadMoreListener(this);

        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView emptyView) {
                // A retry from the full-screen error view starts again from page 1.
                reload();
            }
        });


        getAdapter().setOnItemClickListener((adapter1, view1, position) -> {
            WomanCookLiveBean bean = getAdapter().getData().get(position);
            // Only the broadcast id of the tapped row is passed on; the other arguments are fixed.
            PlaybackActivity.start(getContext(), bean.getBroadcastId(), false, "", null);

        });
        getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, emptyView -> {
            // If the empty layout has no empty_tv view, the lookup yields null and setText throws;
            // the catch keeps that from breaking the list.
            try {
                TextView emptyText = emptyView.findViewById(R.id.empty_tv);
                emptyText.setText("暂无直播");
                emptyText.setTextColor(Color.parseColor("#999999"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void reload() {
        // Page 1 is set first so that onLoadMore fetches the first page instead of the next one.
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        getPresenter().getLiveData(vipId, adapter.getPageNum(), adapter.getPageSize());
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        switch (type) {
            case -3:
                // Any successful reply hides the error view, including a retry that returns an
                // empty list.
                errorView.setVisibility(View.GONE);
                if (data instanceof CommonPage) {
                    CommonPage<WomanCookLiveBean> page = (CommonPage<WomanCookLiveBean>) data;
                    adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), true);
                } else {
                    // A reply that is not a CommonPage is handled as an empty last page, which
                    // ends further loading.
                    adapter.setLoadMoreData2(null, false, true);
                }
                break;
            case -4:
                // With no rows yet, the whole error view is shown with its retry button. With rows
                // already loaded, only the load-more footer fails, so the rows already shown stay.
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;
        }
    }
}
