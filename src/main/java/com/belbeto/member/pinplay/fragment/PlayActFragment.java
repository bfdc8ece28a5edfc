/*
 * Shows a paged home feed of HomePlayBean entries filtered by a cached FilterBean, with a
 * scroll-to-top button kept in step with the main tab layout through LiveEventBus. refreshData
 * copies the filter's single expectId into expectIds and takes the page number and page size from
 * the adapter. On the first page it also asks for the special banner, and it then calls
 * playOpenHomePage. The result arrives in onRemoteDataCallBack as request code 23 and is handed to
 * the adapter with setLoadMoreData2. A filter change made while the fragment is not resumed is
 * held in isNeedFresh and applied in onResume. The scroll listener posts MainTopBean type 1
 * events, and incoming events of type 2 scroll the list to the top.
 */
package com.belbeto.member.pinplay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.home.module.MainTopBean;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.PlayHomeAdapter;
import com.belbeto.member.pinplay.bean.FilterBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.page.PinPlayActivitysDetailActivity;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;

import java.util.ArrayList;
import java.util.Arrays;

public class PlayActFragment extends BaseCommonFragment implements OnLoadMoreListener , IPresenterListener {

    /**
     * This is set by setFilterBean while the fragment is not resumed, and onResume uses it once.
     */
    private boolean isNeedFresh;
    private RecyclerView recycleView;

    private PlayHomeAdapter playHomeAdapter;
    private PlayPresenter playPresenter;
    private FilterBean filterBean;
    private ImageView ivScrollToTop;


    public static PlayActFragment newInstance() {
        PlayActFragment fragment = new PlayActFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_play_act_home;
    }

    /**
     * The presenter is created on first use and bound to this fragment's lifecycle, and its
     * results come back to onRemoteDataCallBack.
     */
    private PlayPresenter getPlayPresenter() {
        if (null == playPresenter)
            playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        return playPresenter;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // refreshData reads fields of filterBean directly, so this cached filter must not be null.
        filterBean = CacheHelp.instance().getPlayPlayFilter();
        ivScrollToTop = view.findViewById(R.id.ivScrollToTop);
        recycleView = view.findViewById(R.id.recycleView);
        initObserver();
        initRecycleView();
        // A tap hides the button, scrolls to the top and posts "kids_click_scroll_top" with an
        // empty payload so that other screens can react.
        AppUtils.preventRepeatedClick(ivScrollToTop, p -> {
            ivScrollToTop.setVisibility(View.GONE);
            recycleView.smoothScrollToPosition(0);
            LiveEventBus.get("kids_click_scroll_top").post("");
        });
    }



    private void initObserver() {
        LiveEventBus.get("home_location_success", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String shopId) {
                // initObserver runs before initRecycleView, so the adapter may not exist yet when
                // an event arrives, and the check avoids a crash.
                if (playHomeAdapter != null) {
                    playHomeAdapter.notifyDataSetChanged();
                }
            }
        });
        //滚动到头部
        LiveEventBus.get("main_tab_layout_top", MainTopBean.class).observe(this, item -> {
            // Only type 2 events scroll. The scroll listener below posts type 1 events, so this
            // fragment's own posts never trigger this branch.
            if (item.getType() == 2) {
                ivScrollToTop.setVisibility(View.GONE);
                recycleView.smoothScrollToPosition(0);
                LiveEventBus.get("kids_click_scroll_top").post("");
            }
        });
    }


    public void smoothScrollToPosition() {
        recycleView.smoothScrollToPosition(0);
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recycleView.setLayoutManager(linearLayoutManager);
        // The page size is 15, and refreshData reads it back through getPageSize().
        playHomeAdapter = new PlayHomeAdapter(new ArrayList<>(), 15);
        playHomeAdapter.setEmptyLayoutContent(R.layout.layout_empty_home, R.drawable.icon_play_home_empty, "还没有相关用户");
        playHomeAdapter.getLMM().setOnLoadMoreListener(this);
        recycleView.setAdapter(playHomeAdapter);
        playHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Item type 5 opens the activity detail by vipAct.actId. Type 6 opens a person
                // page by vip.vipId, but only after login. Any other type is treated as a shop
                // activity and uses shopAct.id.
                HomePlayBean homePlayBean = (HomePlayBean) adapter.getItem(position);

                if (homePlayBean.getItemType() == 5) {
                    PinPlayDetailActivity.toActivity(getContext(), homePlayBean.vipAct.actId);
                } else if (homePlayBean.getItemType() == 6) {
                    // A user who is not logged in is sent to the login screen, and the person page
                    // is not opened.
                    if (!CacheHelp.instance().isLogin()) {
                        ActLogin.toActivity(requireContext());
                        return;
                    }
                    PersonMainPageActivity.toActivity(mContext, homePlayBean.vip.vipId);
                } else
                    PinPlayActivitysDetailActivity.toActivity(mContext, homePlayBean.shopAct.id);
            }
        });

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View view = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                // The scrolled offset is estimated as if every row had the same height. For
                // example, first visible position 2, row height 300 and top -50 give 2*300+50 =
                // 650. Position 0 with top 0 gives 0, which hides the button.
                int distanceY = firstVisibleItemPosition * view.getHeight() - view.getTop();


                if (distanceY > 0) {
                    // An event is posted only when the visibility actually changes, so it fires
                    // once per switch and not on every scroll frame.
                    if (ivScrollToTop.getVisibility() == View.GONE) {
                        ivScrollToTop.setVisibility(View.VISIBLE);
                        LiveEventBus.get("main_tab_layout_top").post(new MainTopBean(1, true));
                    }
                } else {
                    if (ivScrollToTop.getVisibility() == View.VISIBLE) {
                        ivScrollToTop.setVisibility(View.GONE);
                        LiveEventBus.get("main_tab_layout_top").post(new MainTopBean(1, false));
                    }
                }

            }
        });
    }


    @Override
    protected void normalLoad() {
        super.normalLoad();
        refreshData(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one filter change causes a single reload.
        if (isNeedFresh) {
            isNeedFresh = false;
            refreshData(true);
        }
    }

    public void setFilterBean(FilterBean filterBean) {
        this.filterBean = filterBean;
        // When the fragment is not resumed, the reload waits until onResume.
        if (!isResumed()) {
            isNeedFresh = true;
            return;
        }
        refreshData(true);
    }

    public void refreshData(boolean isFirst) {
        // Before initView has built the adapter, calls do nothing.
        if (null == playHomeAdapter) return;
        // expectIds is rebuilt on every call. An empty or null expectId gives an empty list, and
        // any other value gives a one-element list from Arrays.asList.
        if (TextUtils.isEmpty(filterBean.expectId)){
            filterBean.expectIds = new ArrayList<>();
        }else{
            filterBean.expectIds = Arrays.asList(filterBean.expectId);
        }
        // A first load resets both the adapter and the filter to page 1 and also requests the
        // banner. A load-more sends whatever page number the adapter currently holds.
        if (isFirst) {
            playHomeAdapter.setPageNum(1);
            filterBean.pageNum = 1;
            getPlayPresenter().getSpecialBanner();
        } else {
            filterBean.pageNum = playHomeAdapter.getPageNum();
        }
        filterBean.pageSize = playHomeAdapter.getPageSize();
        getPlayPresenter().playOpenHomePage(filterBean);
    }


    @Override
    public void onRemoteDataCallBack(int requestCode, @Nullable Object data) {
        // Only request code 23 is handled here, and any other code is ignored.
        switch (requestCode) {
            case 23:
                // This is posted before the null check, so listeners learn that loading ended even
                // when no data came back.
                LiveEventBus.get("kids_refresh_loaded").post("");
                if (null == data) return;
                CommonPage<HomePlayBean> commonPage = (CommonPage<HomePlayBean>) data;
                playHomeAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), playHomeAdapter.getPageSize(), false);
                // A page-1 result, such as after a filter change, returns the list to its top.
                if (commonPage.getPageNum() == 1) {
                    recycleView.smoothScrollToPosition(0);
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        refreshData(false);
    }
}
