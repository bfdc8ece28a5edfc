/*
 * Lists the user's activities from PlayPresenter.postVipActPage in a pull-to-refresh RecyclerView.
 * The list has a header row, paging state kept in the adapter, and an empty-state view. The screen
 * uses the fragment_relative_act layout, and the load and refresh flow matches
 * RelativeActFragment. It handles response action 722 instead, uses a 12dp row gap, and sets the
 * click handler as an anonymous OnItemClickListener. A tapped row is posted on the
 * "tag:PIN_relative_act" LiveEventBus channel, and then the host activity is finished.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.RelativePinPlayAdapter;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.CustomSwipeRefresh;

public class RelativePinPlayFragment extends BaseCommonFragment implements IPresenterListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView             mRecycleView;
    private PlayPresenter            mPlayPresenter;
    private RelativePinPlayAdapter relativePinPlayAdapter;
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
        // The results of requests sent from refreshData come back to this fragment's
        // onRemoteDataCallBack.
        mPlayPresenter = new PlayPresenter(getContext(), mLifecycle, this);
        // The adapter is created in here, and refreshData depends on it, so this call must come
        // before the first load in normalLoad.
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
        // The page size given here, 20, is read back by getPageSize for each request and for each
        // appended page.
        relativePinPlayAdapter = new RelativePinPlayAdapter(20);

        View headerView = getLayoutInflater().inflate(R.layout.top_relative_pinplay_time, mRecycleView, false);
        relativePinPlayAdapter.addHeaderView(headerView);
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // The header sits at adapter position 0, and -1 means the view is not bound, so
                // both get no offset. Every data row gets a 12dp bottom gap.
                if (childAdapterPosition>0){
                    outRect.bottom= ScreenUtils.dp2px(view.getContext(),12);
                }
            }
        });
        mRecycleView.setAdapter(relativePinPlayAdapter);
        relativePinPlayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LiveEventBus.get("tag:PIN_relative_act").post(relativePinPlayAdapter.getData().get(position));
                // The item is posted first, so the event goes out before the host activity closes.
                getActivity().finish();
            }
        });
    }

    private void showEmptyView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.base_text_empty_layout, mRecycleView, false);
        ImageView ivEmptyBg = inflate.findViewById(R.id.ivEmptyBg);
        ivEmptyBg.setImageResource(R.drawable.ic_empty_life_player);
        TextView tv = inflate.findViewById(R.id.empty_tv);
        tv.setText("还没有相关的活动哦");
        // The list is emptied first so the empty view set next takes the place of any rows shown
        // before.
        relativePinPlayAdapter.setList(null);
        relativePinPlayAdapter.setEmptyView(inflate);
    }

    @Override
    public void onRemoteDataCallBack(int action, Object data) {
        if (action == 722) {
            // The refresh indicator is turned off for every response with this action, including
            // an empty one.
            mSwipeRefresh.setRefreshing(false);
            CommonPage response = (CommonPage) data;
            // The empty state is shown only when the first page is empty. A later empty page goes
            // to setLoadMoreData2 together with hasNextPage.
            if ((response.getList() == null || response.getList().size() == 0) && response.getPageNum() == 1) {
                showEmptyView();
                return;
            }
            relativePinPlayAdapter.setLoadMoreData2(response.getList(), response.isHasNextPage(),  relativePinPlayAdapter.getPageSize());
        }
    }

    private void refreshData() {
        // The leading 0 is the same on every request. The page number and page size both come from
        // the adapter's paging state.
        mPlayPresenter.postVipActPage(0, relativePinPlayAdapter.getPageNum(), relativePinPlayAdapter.getPageSize());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The page number is set to 1 before the reload, so a pull always fetches the first page
        // again.
        relativePinPlayAdapter.setPageNum(1);
        refreshData();
    }
}
