/*
 * Shows the reward list for a live stream and lets the user send a reward from a row's edit
 * button. The live bean and from type come in through the arguments, and the presenter is created
 * lazily by getPresenter. A load sends the stream id, and a response with code -100 carrying a
 * Pair fills the whole list with no next page. Code -102 posts "live_reward_suc", which this
 * fragment also observes, so a successful reward makes the list reload. A swipe or the
 * "act_project" value 701 reloads as well.
 */
package com.belbeto.member.live2.variety.popu.project;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveRewardBean;
import com.belbeto.member.live2.streaming.pop.LiveRewardPopup;
import com.belbeto.member.live2.streaming.presenter.LiveRewardPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;

public class ServiceRewardFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LiveRewardPresenter presenter;
    private ServiceRewardAdapter liveListSetAdapter;
    private int from_type;
    /**
     * Deserialized from the arguments; getData reads its stream id, so it must be present before
     * the first load.
     */
    private LiveBean mLiveBean;

    public static ServiceRewardFragment newInstance(LiveBean data, int from_type) {
        ServiceRewardFragment fragment = new ServiceRewardFragment();
        Bundle args = new Bundle();
        args.putInt("fromType", from_type);
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.pop_live_service_child;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            from_type = getArguments().getInt("fromType");
            mLiveBean = (LiveBean) getArguments().getSerializable("data");
        }
    }

    @Override
    protected void initView(View view) {
        initUi(view);
        // Registered after initUi, so the adapter exists by the time a post on this channel
        // triggers getData.
        LiveEventBus.get("live_reward_suc", Object.class).observe(this, o -> {
            getData(true);
        });
    }

    public LiveRewardPresenter getPresenter() {
        // Created on first use with this fragment as listener, so loads and reward calls share one
        // presenter.
        if (presenter == null) {
            presenter = new LiveRewardPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void normalLoad() {
        getData(true);
    }

    private void initEvent() {
        LiveEventBus.get("act_project", Integer.class).observe(this, integer -> {
            // Only 701 reloads the list; other values on the shared channel are ignored here.
            if (integer == 701) {
                getData(true);
            }
        });
    }

    private void initUi(View root) {
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.color_ee7521));
        swipeRefreshLayout.setOnRefreshListener(() -> getData(true));

        recyclerView = root.findViewById(R.id.recycler);
        initRecycler();
        initEvent();
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Page size 20 is set on the adapter, but getData does not send it.
        liveListSetAdapter = new ServiceRewardAdapter(R.layout.item_live_reward, 20);
        liveListSetAdapter.getLMM().setOnLoadMoreListener(this);
        liveListSetAdapter.setEmptyLayoutContent(R.layout.empty_live_bidding, R.drawable.empty_life_line, "暂无打赏", "", null);
        recyclerView.setAdapter(liveListSetAdapter);

        liveListSetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opens the reward popup at the clicked position for this live bean.
                LiveRewardPopup.show(mContext, mLifecycle, mLiveBean, position);
            }
        });
        liveListSetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LiveRewardBean.BroadcastRewardsDTO data = liveListSetAdapter.getItem(position);
                // The id check keeps taps on other registered child views from sending a reward.
                if (view.getId() == R.id.btn_edit) {
                    getPresenter().reward(getChildFragmentManager(), mLiveBean, data);
                }
            }
        });
    }

    private void getData(boolean isRefresh) {
        if (isRefresh) {
            // The page number is reset on refresh but not passed on; the request carries only the
            // stream id and -1.
            liveListSetAdapter.setPageNum(1);
        }
        getPresenter().getData(mLiveBean.getStreamId(), -1);
    }

    /**
     * Left empty; every response is handed to the adapter with no next page.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRemoteDataCallBack(int code, Object response) {
        // The spinner stops for every callback code, before any code is checked.
        swipeRefreshLayout.setRefreshing(false);
        if (code == -100 && response instanceof Pair) {
            // The reward data is the Pair's second element; the instanceof check only makes sure
            // the response is a Pair.
            LiveRewardBean data = (LiveRewardBean) ((Pair) response).second;
            liveListSetAdapter.setAvatar(data.getAvatar(), data.getRewardIcon());
            // The avatar pair is set before the rows, so the rows bound for this data use the new
            // values.
            liveListSetAdapter.setLoadMoreData2(data.getBroadcastRewards(), false, 4);
        }
        if (code == -102) {
            // Posts on the channel observed in initView, which reloads this list from page 1.
            LiveEventBus.get("live_reward_suc").post(null);
        }
    }
}
