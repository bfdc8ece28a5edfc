/*
 * Shows a paged list of task entries for a member id, and opens the entry's detail screen when a
 * row is tapped. reload resets the adapter to page 1 and calls onLoadMore, which asks the
 * presenter for the adapter's current page. The reply arrives in onRemoteDataCallBack as -1 with a
 * page or -2 on failure. normalLoad loads the first page and subscribes to the
 * "REFRESH_WOMAN_COOK_TASK" bus event. That event reloads at once when the fragment is resumed;
 * otherwise it sets needReload so that onResume reloads later.
 */
package com.belbeto.member.live2.cook;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.live2.cook.adapter.WomanCookTaskAdapter;
import com.belbeto.member.live2.cook.bean.WomanCookTaskBean;
import com.belbeto.member.live2.cook.presenter.WomanCookPresenter;
import com.belbeto.member.live2.widget.LiveMomentDetailActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;

public class WomanCookTaskFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener {
    public static final String ID = "id";

    private WomanCookTaskAdapter adapter;
    private WomanCookPresenter presenter;
    private LinearLayoutManager manager;
    private RecyclerView recyclerview;
    private String vipId;
    /**
     * 收到刷新事件时不在前台，恢复后重新加载
     */
    private boolean needReload = false;

    /**
     * The arguments bundle is empty, so initData reads a null member id unless the caller stores
     * one under ID first.
     */
    public static WomanCookTaskFragment newInstance() {
        WomanCookTaskFragment fragment = new WomanCookTaskFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_woman_cook_task;
    }

    /**
     * Creates the adapter once and hands back the same instance, so the list view, the paging and
     * the click handler share one data set.
     */
    public WomanCookTaskAdapter getAdapter() {
        if (adapter == null) {
            adapter = new WomanCookTaskAdapter();
        }
        return adapter;
    }

    /**
     * Built once with this fragment as listener, so replies for task pages come back to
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
        reload();
        // The event subscription is made after the first request, and observe(this, ...) ties it
        // to this fragment's lifecycle.
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            // Clearing the flag before reloading means several events received while away lead to
            // just one reload on return.
            needReload = false;
            reload();
        }
    }

    private void initEvent() {
        LiveEventBus.get("REFRESH_WOMAN_COOK_TASK", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                // Any exception thrown while handling the event is printed instead of being passed
                // back to the event bus.
                try {
                    // An event that arrives while the fragment is not resumed only sets the flag,
                    // and onResume does the reload.
                    if(!isResumed()){
                        needReload =true;
                        return ;
                    }
                    reload();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            // getString returns null when the key is absent, which is the case for fragments made
            // by newInstance.
            vipId = getArguments().getString(ID);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerview = view.findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new ItemDecoration(10));
        recyclerview.setAdapter(getAdapter());
        // Reaching the end of the list calls onLoadMore for the page the adapter currently holds.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        getAdapter().setEmptyLayoutContent(R.drawable.icon_life_empty, "暂无数据");

        getAdapter().setOnItemClickListener((adapter1, view1, position) -> {
            // Items are read through the adapter passed to the listener and cast to
            // WomanCookTaskBean; only the actId goes to the detail screen.
            WomanCookTaskBean item = (WomanCookTaskBean) adapter1.getItem(position);
            LiveMomentDetailActivity.start(getContext(), item.getActId());
        });
    }

    private void reload() {
        // Page 1 is set first so that onLoadMore fetches the start of the list.
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        getPresenter().getTaskData(vipId, adapter.getPageNum(), adapter.getPageSize());
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        switch (type) {
            case -1:
                if (data instanceof CommonPage) {
                    CommonPage<WomanCookTaskBean> page = (CommonPage<WomanCookTaskBean>) data;
                    adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), true);
                } else {
                    // Data that is not a CommonPage counts as an empty last page.
                    adapter.setLoadMoreData2(null, false, true);
                }
                break;
            case -2:
                // A failure is shown the same way as an empty last page: no rows are added,
                // loading ends, and no error view or retry is offered.
                adapter.setLoadMoreData2(null, false, true);
                break;
        }
    }
}
