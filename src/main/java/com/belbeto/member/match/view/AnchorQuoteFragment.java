/*
 * Lists the packages quoted by one anchor, whose id comes from the fragment arguments. Every load
 * fetches the whole list through MatchTaskPresenter, whether it is the first load, a pull to
 * refresh or a REFRESH_QUOTE bus event. The answer arrives in onRemoteDataCallBack under code
 * 1035. A null or empty answer swaps in an empty view whose button opens the live settings for
 * this anchor.
 */
package com.belbeto.member.match.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.match.adapter.AnchorQuoteAdapter;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.base.BaseFragment;

import java.util.List;

public class AnchorQuoteFragment extends BaseFragment implements IPresenterListener, SwipeRefreshLayout.OnRefreshListener,OnItemClickListener, OnItemChildClickListener {

    private AnchorQuoteAdapter adapter;
    private String mAnchorId;
    private CustomSwipeRefresh mSwipeRefresh;
    private MatchTaskPresenter matchTaskPresenter;

    /**
     * Held in a field so the same instance can be removed and added again in initRecycler.
     */
    ItemDecoration itemDecoration = new ItemDecoration(10);

    public static AnchorQuoteFragment newInstance(String anchorId) {
        AnchorQuoteFragment fragment = new AnchorQuoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchorId", anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        // Needs the arguments set by newInstance; the id is read before the base view setup and
        // the list are built.
        mAnchorId = getArguments().getString("anchorId");
        super.initView(rootView);
        initRecycler(rootView);
    }

    private void initRecycler(View mView) {
        mSwipeRefresh = mView.findViewById(R.id.swipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        RecyclerView recycleView = mView.findViewById(R.id.recycleView);
        // Bottom padding with clipToPadding off lets the last item scroll clear of the bottom
        // edge, while items still draw inside the padding area.
        recycleView.setPadding(0, 0, 0, SizeUtils.dp2px(12));
        recycleView.setClipToPadding(false);
        // Removing the decoration first keeps it from being added twice to the same RecyclerView,
        // which would double the spacing.
        recycleView.removeItemDecoration(itemDecoration);
        recycleView.addItemDecoration(itemDecoration);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AnchorQuoteAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        refreshData(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // refreshData depends on this presenter, so it has to exist before any load or refresh
        // runs.
        matchTaskPresenter = new MatchTaskPresenter(getContext(), getLifecycle(), this);
        // Tied to this fragment's lifecycle; any Integer posted reloads the list.
        LiveEventBus.get("REFRESH_QUOTE", Integer.class).observe(this, integer -> {
            refreshData(true);
        });
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_anchor_quote;
    }

    /**
     * There is no paging: each call requests the full list for mAnchorId, and the flag doesn't
     * change the request.
     */
    public void refreshData(boolean isRefresh) {
        matchTaskPresenter.getLiveAnchorMealList(mAnchorId);
    }

    @Override
    public void onRefresh() {
        refreshData(true);
    }

    private void showEmptyView() {
        // Inflated fresh each time, with its button guarded against repeated taps. Clearing the
        // data with null is what lets the adapter show this empty view.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_of_anchor, null);
        AppUtils.preventRepeatedClick(emptyView.findViewById(R.id.empty_btn), v -> LiveSettingActivity.start(getContext(), mAnchorId));
        adapter.setEmptyView(emptyView);
        adapter.setNewInstance(null);
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        if (1035 == what) {
            // The spinner is stopped on every 1035 result, whether the list is empty or not.
            mSwipeRefresh.setRefreshing(false);
            if (data == null) {
                showEmptyView();
                return;
            }
            List list = (List) data;
            if (list.size() == 0){
                showEmptyView();
                return;
            }
            // Replaces the previous list rather than appending to it.
            adapter.setNewInstance(list);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }
}
