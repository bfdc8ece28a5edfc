/*
 * Shows a paged two-column grid of live review items for an activity, with an optional filter by
 * session. initData reads the arguments and creates the presenter. initView builds the grid and
 * requests the first page at once, so it relies on initData having run first. Pull-to-refresh,
 * load-more and a session pick from the filter popup all go through onRefreshData, which sends
 * pageNum, pageSize, actId and the current liveBroadcastId. Action 3 replies feed the adapter
 * through setLoadMoreData2. liveBroadcastId and listEty hold the filter state between the popup
 * and the requests.
 */
package com.belbeto.member.match.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.StaggeredDividerItemDecoration2;
import com.belbeto.member.live2.player.TikTok3Activity;
import com.belbeto.member.match.adapter.VariteyLiveReviewAdapter;
import com.belbeto.member.match.entity.CommonPageResponse;
import com.belbeto.member.match.entity.VarietyFilterBean;
import com.belbeto.member.match.entity.VarityLiveReviewBean;
import com.belbeto.member.match.popup.VarietyFilterPopup;
import com.belbeto.member.match.presenter.SiteEventsPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class VarietyLiveReVeiwFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IPresenterListener, OnLoadMoreListener, OnItemChildClickListener {

    private static final String ID = "actId";
    private static final String STATUS = "status";

    public static VarietyLiveReVeiwFragment newInstance(String actId, int status) {
        VarietyLiveReVeiwFragment fragment = new VarietyLiveReVeiwFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, actId);
        bundle.putInt(STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_variety_live_review;

    }

    private TextView tvNum;

    private CustomSwipeRefresh swipeRefresh;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager manager;
    private VariteyLiveReviewAdapter adapter;

    private String actId;
    private int actStatus;
    private List<VarietyFilterBean> listEty;

    private SiteEventsPresenter presenter;
    private String liveBroadcastId = "";

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvNum = view.findViewById(R.id.tvNum);
        recyclerView = view.findViewById(R.id.recycleView);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        addOnClickListener(R.id.viewNum);
        initRecyleView(view);
        onRefreshData(true);
    }

    private void initRecyleView(View view) {
        // On detach the manager saves its state, and on reattach it restores it, so the scroll
        // position survives the RecyclerView being detached and reattached.
        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            /**
             * 解决position刷新
             */
            Parcelable state;

            @Override
            public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
                state = onSaveInstanceState();
                super.onDetachedFromWindow(view, recycler);
            }

            @Override
            public void onAttachedToWindow(RecyclerView view) {
                // state is null on the first attach, and it is restored before super runs.
                onRestoreInstanceState(state);
                super.onAttachedToWindow(view);
            }
        };
        // With GAP_HANDLING_NONE, the staggered grid does not move items between columns to fill
        // gaps.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration2(getContext(), 11));
        adapter = new VariteyLiveReviewAdapter(20);
        adapter.addChildClickViewIds(R.id.ivCover);
        adapter.setOnItemChildClickListener(this);
        adapter.setEmptyLayoutContent(R.layout.empty_search_anchor, R.drawable.icon_life_empty, "暂无内容");
        // Reaching the end of the list calls onLoadMore, which requests the next page without
        // resetting pageNum.
        adapter.getLMM().setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            actId = getArguments().getString(ID);
            actStatus = getArguments().getInt(STATUS);
        }
        presenter = new SiteEventsPresenter(getContext(), getLifecycle(), this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.viewNum) {
            getLiveMoreLiveNumData();
        }
    }

    private void getLiveMoreLiveNumData() {
        // listEty stays null until the user picks from the popup. Before that, each tap fetches
        // the sessions again and builds a list whose first entry has empty content and is built
        // with true. Later taps reuse the list the popup handed back.
        if (listEty == null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("actId", actId);
            presenter.siteReviewSearchList(jsonObject, (actionType, data) -> {
                if (data == null) return;
                List<String> dataList = (List<String>) data;
                // With no sessions, the popup never opens and listEty stays null, so the next tap
                // fetches again.
                if (dataList == null || dataList.size() == 0) return;
                List<VarietyFilterBean> list = new ArrayList<>();
                list.add(new VarietyFilterBean("", true));
                for (String string : dataList) {
                    list.add(new VarietyFilterBean(string));
                }
                showMoreLiveNumPop(list);
            });
        } else {
            showMoreLiveNumPop(listEty);
        }
    }

    private void showMoreLiveNumPop(List<VarietyFilterBean> list) {
        VarietyFilterPopup.showPop(getContext(), list, getView(R.id.viewNum), (pos, ety) -> {
            listEty = ety;
            VarietyFilterBean bean = ety.get(pos);
            if (TextUtils.isEmpty(bean.content)) {
                setText(R.id.tvNum, "全部场次");
                liveBroadcastId = "";
            } else {
                // The session id is the last space-separated token of the entry text, so "Session
                // 2 A123" yields "A123". Any pick, including "all", reloads from page 1.
                String[] split = bean.content.split(" ");
                liveBroadcastId = split[split.length - 1];
                setText(R.id.tvNum, bean.content);
            }
            onRefreshData(true);
        });
    }

    @Override
    public void onRefresh() {
        onRefreshData(true);
    }

    @Override
    public void onLoadMore() {
        onRefreshData(false);
    }

    private void onRefreshData(boolean isRefresh) {
        // For any status other than 3, nothing is requested. The spinner stops, the filter is
        // hidden, and the list is set to empty with no next page.
        if (actStatus != 3) {
            swipeRefresh.setRefreshing(false);
            setVisibility(R.id.viewNum, View.GONE);
            setVisibility(R.id.tvNum, View.GONE);
            adapter.setLoadMoreData2(null, false, adapter.getPageSize());
            return;
        }
        if (isRefresh) {
            // Only a refresh resets to page 1. Load-more sends whatever page number the adapter
            // currently holds.
            adapter.setPageNum(1);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNum", adapter.getPageNum());
        jsonObject.addProperty("pageSize", adapter.getPageSize());
        jsonObject.addProperty("actId", actId);
        jsonObject.addProperty("liveBroadcastId", liveBroadcastId);
        presenter.varietySiteReview(jsonObject);
    }

    @Override
    public void onRemoteDataCallBack(int actionType, Object data) {
        if (actionType == 3) {
            // The spinner is stopped before the null check, so a null reply still ends the
            // refresh.
            swipeRefresh.setRefreshing(false);
            if (data == null) return;
            CommonPageResponse response = (CommonPageResponse) data;
            List list = response.getList();
            // The filter is hidden only for an empty first page with no session selected. An empty
            // result under a chosen session keeps the filter visible so the user can switch back.
            boolean isEmpty = list.size() <= 0 && actStatus == 3 && adapter.getPageNum() <= 1 && TextUtils.isEmpty(liveBroadcastId);

            setVisibility(R.id.viewNum, isEmpty ? View.GONE : View.VISIBLE);
            setVisibility(R.id.tvNum, isEmpty ? View.GONE : View.VISIBLE);
            adapter.setLoadMoreData2(list, response.isHasNextPage(), adapter.getPageSize());
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Tapping a cover opens the player with the item's momentId, an empty second argument and
        // this actId.
        VarityLiveReviewBean bean = (VarityLiveReviewBean) adapter.getItem(position);
        if (view.getId() == R.id.ivCover) {
            TikTok3Activity.start(getAppActivity(), bean.momentId, "", actId);
        }
    }
}
