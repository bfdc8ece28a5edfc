/*
 * Shows a paged list of activities loaded through PlayPresenter.getMyCreateOrJoinChlidActs, with a
 * header row, pull-to-refresh and an empty state. initView builds the views, the presenter and the
 * adapter. normalLoad and onRefresh request a page, and onRemoteDataCallBack feeds the result into
 * the adapter, which holds the paging state. Tapping a row posts that item on the
 * "tag:PIN_relative_act" LiveEventBus channel and then finishes the host activity.
 */
package com.belbeto.member.pinplay.fragment;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.RelativeActAdapter;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.CustomSwipeRefresh;

public class RelativeActFragment extends BaseCommonFragment implements IPresenterListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView             mRecycleView;
    private PlayPresenter            mPlayPresenter;
    private RelativeActAdapter relativePinPlayAdapter;
    private CustomSwipeRefresh       mSwipeRefresh;


    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_relative_act;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mRecycleView = rootView.findViewById(R.id.recycleView);
        mSwipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        // The presenter is bound to the base class's mLifecycle and reports results back to this
        // fragment through onRemoteDataCallBack.
        mPlayPresenter = new PlayPresenter(getContext(), mLifecycle, this);
        // This must run before any refreshData call, because refreshData reads the page number and
        // page size from the adapter created here.
        initRecyclview();
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecyclview() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 20 is the page size that getPageSize later returns for each request and for
        // setLoadMoreData2.
        relativePinPlayAdapter = new RelativeActAdapter(20);

        View headerView = getLayoutInflater().inflate(R.layout.top_relative_pinplay_time, mRecycleView, false);
        relativePinPlayAdapter.addHeaderView(headerView);
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // Position 0 is the header added above, and NO_POSITION (-1) also fails this test,
                // so only data rows get a 10dp bottom gap, converted to pixels for the screen
                // density.
                if (childAdapterPosition>0){
                    outRect.bottom= ScreenUtils.dp2px(view.getContext(),10);
                }
            }
        });
        mRecycleView.setAdapter(relativePinPlayAdapter);
        relativePinPlayAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked item is posted before the activity is finished, so the event is already
            // sent when this screen closes.
            LiveEventBus.get("tag:PIN_relative_act").post(relativePinPlayAdapter.getData().get(position));
            getActivity().finish();
        });
    }

    private void showEmptyView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.base_text_empty_layout, mRecycleView, false);
        ImageView ivEmptyBg = inflate.findViewById(R.id.ivEmptyBg);
        ivEmptyBg.setImageResource(R.drawable.ic_empty_life_player);
        TextView tv = inflate.findViewById(R.id.empty_tv);
        tv.setText("还没有相关的活动哦");
        // The items are cleared so the adapter shows the empty view set next instead of rows left
        // from an earlier load.
        relativePinPlayAdapter.setList(null);
        relativePinPlayAdapter.setEmptyView(inflate);
    }

    @Override
    public void onRemoteDataCallBack(int action, Object data) {
        if (action == 723) {
            // The spinner is stopped for every response with this action, whether or not it has
            // data.
            mSwipeRefresh.setRefreshing(false);
            CommonPage response = (CommonPage) data;
            // The empty view is used only when page 1 comes back empty. An empty later page falls
            // through to setLoadMoreData2, which gets the hasNextPage flag so paging can stop
            // there.
            if ((response.getList() == null || response.getList().size() == 0) && response.getPageNum() == 1) {
                showEmptyView();
                return;
            }
            relativePinPlayAdapter.setLoadMoreData2(response.getList(), response.isHasNextPage(),  relativePinPlayAdapter.getPageSize());
        }
    }

    private void refreshData() {
        mPlayPresenter.getMyCreateOrJoinChlidActs( relativePinPlayAdapter.getPageNum(), relativePinPlayAdapter.getPageSize());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The page number is reset to 1 so a pull reloads from the top rather than from the
        // adapter's current page.
        relativePinPlayAdapter.setPageNum(1);
        refreshData();
    }
}
