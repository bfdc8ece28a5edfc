/*
 * Shows a swipe-to-refresh list backed by a ShopPiningAdapter that pages 15 items at a time, with
 * an int type read from its arguments. The first normal load and the pull-to-refresh gesture both
 * call loadRemoteData(true), which resets the adapter to page 1. The adapter's load-more hook
 * calls loadRemoteData(false), which leaves the current page number as it is. The PlayPresenter is
 * given this fragment as its listener, so its results come back through onRemoteDataCallBack.
 */
package com.belbeto.member.pinplay.fragment;

import android.os.Bundle;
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
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.ShopPiningAdapter;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;

public class PiningPlayFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IPresenterListener {

    private CustomSwipeRefresh mSwipeRefresh;
    private RecyclerView mRecycleView;
    private ShopPiningAdapter adapter;
    private PlayPresenter mPlayPresenter;
    private ShareDialog shareDialog;
    private int type;


    /**
     * The type is stored under "param1", and initView reads it back with that same key, so the two
     * keys must stay equal.
     */
    public static PiningPlayFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("param1", type);
        PiningPlayFragment piningPlayFragment = new PiningPlayFragment();
        piningPlayFragment.setArguments(bundle);
        return piningPlayFragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // mLifecycle comes from BaseFragment and ties the presenter to this fragment, and passing
        // this routes presenter results to onRemoteDataCallBack.
        mPlayPresenter = new PlayPresenter(getContext(), mLifecycle, this);
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        loadRemoteData(true);
    }

    /**
     * This needs adapter to exist, which happens only in initView through initSmartRefresh, so a
     * call made before the view is built would throw.
     */
    public void loadRemoteData(boolean isRefresh) {
        if (isRefresh) {
            adapter.setPageNum(1);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_common_refresh;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // getArguments() is non-null only when the fragment was made through getInstance, and
        // otherwise this line throws.
        type = getArguments().getInt("param1");
        mSwipeRefresh = view.findViewById(R.id.swipeRefresh);
        mRecycleView = view.findViewById(R.id.recycleView);
        mSwipeRefresh.setBackgroundResource(R.color.color_f9f9fb);
        initSmartRefresh();
    }

    private void initSmartRefresh() {
        // The second argument is the page size, 15 rows per request.
        adapter = new ShopPiningAdapter(new ArrayList<>(), 15);
        adapter.setEmptyLayoutContent(R.layout.base_play_text_empty_layout, R.drawable.ic_empty_acts, "还没有相关的活动哦");
        // Load-more is registered on the adapter's getLMM() helper, and it calls back into
        // onLoadMore below.
        adapter.getLMM().setOnLoadMoreListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(adapter);
        // The list starts on page 1, so the first refresh and a fresh adapter agree on the page.
        adapter.setPageNum(1);
        mSwipeRefresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });

        // Only views with these ids report child clicks to the listener registered next.
        adapter.addChildClickViewIds(R.id.tvEnterRoom,R.id.tvInvite,R.id.tvHexiao,R.id.tvDelete,R.id.tvCheckOrder);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    @Override
    public void onRemoteDataCallBack(int code, Object data) {

    }


    @Override
    public void onLoadMore() {
        loadRemoteData(false);
    }

    @Override
    public void onRefresh() {
        loadRemoteData(true);
    }
}
