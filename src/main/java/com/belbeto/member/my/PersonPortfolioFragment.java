/*
 * Shows a three-column, paged grid of portfolio items for one user, loaded through
 * SlidePlayPresenter. Every onResume and every "REFRESH_LIVE_MOMENT" event reloads from page 1,
 * while the adapter's load-more listener requests later pages. Both paths go through getRemoteData
 * and return in onRemoteDataCallBack. When the viewed user is the logged-in user, a non-empty
 * first page gets a placeholder item at the front, and the empty state offers a publish action.
 * Tapping the placeholder opens the publish screen; tapping any other item opens the slide player
 * on that moment.
 */
package com.belbeto.member.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.PersonPortfolioAdapter;
import com.belbeto.member.match.view.MatchWorksPublishActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.slideplay.SlidePlayActivity;
import com.belbeto.member.slideplay.SlidePlayPresenter;
import com.belbeto.member.slideplay.bean.ISlidePlayType;
import com.belbeto.member.slideplay.bean.SlidePlayIntentBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.List;

public class PersonPortfolioFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private CustomSwipeRefresh mSwipeRefresh;
    private RecyclerView mRecycleView;
    private PersonPortfolioAdapter adapter;
    private SlidePlayPresenter presenter;
    private String userId;
    private boolean isAnchor;

    /**
     * isAnchor only matters for the owner's own empty state, where it decides whether the publish
     * button gets a label.
     */
    public static PersonPortfolioFragment newInstance(String vipId, boolean isAnchor) {
        PersonPortfolioFragment tabFragemnt = new PersonPortfolioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", vipId);
        bundle.putBoolean("isAnchor", isAnchor);
        tabFragemnt.setArguments(bundle);
        return tabFragemnt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            isAnchor = getArguments().getBoolean("isAnchor", false);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_common_refresh;
    }

    @Override
    protected void initView(@NonNull View root) {
        super.initView(root);
        // No request is made here; the first load comes from onResume, which runs after the view
        // is built.
        presenter = new SlidePlayPresenter(getContext(), getLifecycle(), this);
        mSwipeRefresh = root.findViewById(R.id.swipeRefresh);
        mRecycleView = root.findViewById(R.id.recycleView);
        mSwipeRefresh.setBackgroundResource(com.belbeto.member.R.color.white);
        initSmartRefresh();
        initObserver();
    }


    private void initObserver() {
        // Observing with this fragment as the lifecycle owner ties the subscription to the
        // fragment's lifecycle. Each event triggers a full reload from page 1.
        LiveEventBus.get("REFRESH_LIVE_MOMENT", String.class).observe(this, command -> {
            onRefresh();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getRemoteData(true);
    }

    /**
     * true rewinds the adapter to page 1, and false requests the adapter's current page. The first
     * argument is always an empty string, and userId selects whose items come back.
     */
    private void getRemoteData(boolean isRefresh) {
        if (isRefresh)
            adapter.setPageNum(1);
        presenter.getPortfolioList("", adapter.getPageNum(), adapter.getPageSize(), userId);
    }

    @Override
    public void onLoadMore() {
        getRemoteData(false);
    }

    @Override
    public void onRefresh() {
        getRemoteData(true);
    }

    @Override
    public void onRemoteDataCallBack(int what, Object obj) {
        // Result codes 1 and 2 are both treated as a portfolio page.
        if (what == 1 || what == 2) {
            mSwipeRefresh.setRefreshing(false);
            CommonPage commonPage = (CommonPage) obj;
            // A null page stops the spinner, leaves the adapter's items untouched and marks the
            // load-more state as failed.
            if (commonPage == null) {
                adapter.getLMM().loadMoreFail();
                return;
            }
            List data = commonPage.getList();
            // The placeholder is added only when the adapter is on page 1, the page has items, and
            // the viewed user is the logged-in user. For example, the owner's first page of 12
            // items becomes 13 entries, with momentType -1 at index 0. An empty first page gets no
            // placeholder, so the empty layout shows instead.
            if (adapter.getPageNum()==1 && !CollectionUtil.isEmptyOrNull(data) && TextUtils.equals(CacheHelp.instance().getUserId(), userId)) {
                SearchImgEty empty = new SearchImgEty();
                empty.setMomentType(-1);
                data.add(0, empty);
            }
            // Passes a fixed page size of 12.
            adapter.setLoadMoreData2(data, commonPage.isHasNextPage(), 12);
        }
    }

    private void initSmartRefresh() {
        adapter = new PersonPortfolioAdapter();
        // The logged-in user's own grid gets an empty state with a publish action, whose button
        // label appears only for anchors. Other users' grids get a message-only empty state.
        if (TextUtils.equals(CacheHelp.instance().getUserId(), userId)) {
            adapter.setEmptyLayoutContent(R.layout.empty_of_anchor, R.drawable.ic_empty_all, "暂无作品，赶紧去发布作品吧~", isAnchor ? "发布作品" : "", v -> {
                //to publish
                MatchWorksPublishActivity.toActivity(getContext());
            });
        } else {
            adapter.setEmptyLayoutContent(R.layout.empty_of_anchor, R.drawable.ic_empty_all, "还没有作品\nTa发布的作品会显示在这里");
        }
        adapter.getLMM().setOnLoadMoreListener(this);
        mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int decorationSpaceDp = 3;//分割线
        // Three columns with a 3dp gap converted to pixels. The false flag leaves the outer edges
        // without spacing.
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, DpSpUtils.dip2px(mContext, decorationSpaceDp), false));
        mRecycleView.setAdapter(adapter);
        mSwipeRefresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SearchImgEty data = PersonPortfolioFragment.this.adapter.getItem(position);
                // momentType -1 marks the placeholder inserted in onRemoteDataCallBack.
                if (data.getMomentType() == -1) {
                    MatchWorksPublishActivity.toActivity(getContext());
                } else {
                    // The moment id is passed as a string, together with the item's owner id and
                    // the portfolio source type.
                    SlidePlayIntentBean slidePlayIntentBean = new SlidePlayIntentBean(String.valueOf(data.getMomentId()), data.getVipId(), ISlidePlayType.IFromType.PORTFOLIO);
                    SlidePlayActivity.start(mContext, slidePlayIntentBean);
                }

            }
        });
    }
}
