/*
 * Shows a paged two-column grid of live rooms, loaded through a LiveHomePresenter and filtered by
 * the type passed in newInstance and by a tab type set through updateLiveData. Each refresh first
 * resets the adapter to page 1 and sets the empty-view text for the current tab; onLoadMore then
 * asks for the adapter's current page. Results come back in onRemoteDataCallBack and are fed to
 * the adapter. Every tab except tab 2 needs a login: logged-out users get a login prompt, and
 * isNeedFresh makes onResume reload once they come back. A scroll listener and LiveEventBus keep
 * the scroll-to-top button in step with the main tab layout.
 */
package com.belbeto.member.kidsparty.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.home.module.MainTopBean;
import com.belbeto.member.kidsparty.adapter.HomeLiveAdapter;
import com.belbeto.member.live2.dynamic.bean.LiveHomeBean;
import com.belbeto.member.live2.home.presenter.LiveHomePresenter;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;

/**
 * 首页-直播|综艺
 */
public class HomeLiveFragment extends BaseCommonFragment implements OnLoadMoreListener, IPresenterListener {
    private RecyclerView recycleViewAct;
    private HomeLiveAdapter homeLiveAdapter;
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_VARIETY = 3;
    /**
     * Read from the arguments in initView and passed unchanged as a request parameter on every
     * load.
     */
    private int liveType;
    private LiveHomePresenter liveHomePresenter;
    /**
     * Stays 0 until updateLiveData is called, so any load before that takes the login-checking
     * branch of refreshData.
     */
    private int tabType;
    /**
     * Set when a reload has to wait until the fragment is resumed, either because the tab changed
     * while it was not resumed or because the user went off to log in; onResume clears it and
     * reloads.
     */
    private boolean isNeedFresh;
    private ImageView ivScrollToTop;

    /**
     * The only place the "liveType" argument is written; creating the fragment any other way
     * leaves getArguments() null, and initView would then fail.
     */
    public static HomeLiveFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("liveType", type);
        HomeLiveFragment homeHeadFragment = new HomeLiveFragment();
        homeHeadFragment.setArguments(bundle);
        return homeHeadFragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_home_kids_party;
    }

    /**
     * Created lazily on first use so that the presenter is bound to this fragment's context and
     * lifecycle.
     */
    private LiveHomePresenter getLiveHomePresenter() {
        if (liveHomePresenter == null) {
            liveHomePresenter = new LiveHomePresenter(getContext(), getLifecycle(), this);
        }
        return liveHomePresenter;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        liveType = getArguments().getInt("liveType");
        ivScrollToTop = view.findViewById(R.id.ivScrollToTop);
        recycleViewAct = view.findViewById(R.id.recycleViewAct);
        initRecycleView();
        // This first load runs before any updateLiveData call, with tabType 0.
        refreshData(true);

        // Hides the button right away, because the scroll listener only shows or hides it on a
        // change of state, and tells other listeners that the list was sent to the top.
        AppUtils.preventRepeatedClick(ivScrollToTop, v -> {
            ivScrollToTop.setVisibility(View.GONE);
            recycleViewAct.smoothScrollToPosition(0);
            LiveEventBus.get("kids_click_scroll_top").post("");
        });
        // Only type 2 events scroll this list back up; this fragment itself posts type 1 events,
        // so its own posts never trigger this block.
        LiveEventBus.get("main_tab_layout_top", MainTopBean.class).observe(this, bean -> {
            if (bean.getType() == 2) {
                ivScrollToTop.setVisibility(View.GONE);
                recycleViewAct.smoothScrollToPosition(0);
                LiveEventBus.get("kids_click_scroll_top").post("");
            }
        });
    }


    /**
     * The refresh flag only decides whether the page resets to 1; load-more passes false and keeps
     * whatever page number the adapter holds.
     */
    private void refreshData(boolean refresh) {
        if (refresh) {
            homeLiveAdapter.setPageNum(1);
        }
        if (tabType == 2) {//所有类型
            homeLiveAdapter.setEmptyLayoutContent(R.drawable.ic_live_empty, "暂无直播内容\n晚点再来看看吧", "", null);
            getLiveHomePresenter().getHomeLive(homeLiveAdapter.getPageNum(), homeLiveAdapter.getPageSize(), liveType, tabType);
        } else {
            if (CacheHelp.instance().isLogin()) {
                if (tabType == 1) {//只有关注
                    homeLiveAdapter.setEmptyLayoutContent(R.drawable.ic_live_empty, "您关注的主播未开播\n晚点再来看看吧", "", null);
                } else {
                    homeLiveAdapter.setEmptyLayoutContent(R.drawable.ic_live_empty, "暂无直播内容\n晚点再来看看吧", "", null);
                }
                getLiveHomePresenter().getHomeLive(homeLiveAdapter.getPageNum(), homeLiveAdapter.getPageSize(), liveType, tabType);
            } else {
                // No request is made here: the login button sets isNeedFresh so that onResume
                // reloads after the login screen closes.
                homeLiveAdapter.setEmptyLayoutContent(R.drawable.ic_person_dynamics_empty, "请先登录", "去登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isNeedFresh = true;
                        startActivity(ActLogin.class, null);
                    }
                });
                // Posted in the same way as after a real response, so that whoever waits for a
                // load to finish is still told even though nothing was fetched.
                LiveEventBus.get("kids_refresh_loaded").post("");
                // A null list with no next page is handed over so the adapter finishes this load
                // as empty and shows the login prompt.
                homeLiveAdapter.setLoadMoreData3(null, false, homeLiveAdapter.getPageSize());
            }
        }
    }


    /**
     * Callers can switch tabs at any time; when the fragment is not resumed the reload is
     * postponed to onResume rather than run now.
     */
    public void updateLiveData(int tabType) {
        this.tabType = tabType;
        if (!isResumed()) {
            isNeedFresh = true;
            return;
        }
        refreshData(true);
    }


    private void initRecycleView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        recycleViewAct.setLayoutManager(gridLayoutManager);
        homeLiveAdapter = new HomeLiveAdapter();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recycleViewAct.getLayoutParams();
        layoutParams.leftMargin = SizeUtils.dp2px(16);
        layoutParams.rightMargin = SizeUtils.dp2px(16);
        recycleViewAct.setLayoutParams(layoutParams);
        recycleViewAct.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(8), SizeUtils.dp2px(12)));
        // Only the starting empty view; refreshData replaces its text on every load to match the
        // tab and login state.
        homeLiveAdapter.setEmptyLayoutContent(R.layout.layout_empty_home, R.drawable.ic_live_empty, "您关注的主播未开播\n晚点再来看看吧");
        homeLiveAdapter.getLMM().setOnLoadMoreListener(this);
        recycleViewAct.setAdapter(homeLiveAdapter);
        homeLiveAdapter.addChildClickViewIds(R.id.empty_btn);
        homeLiveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The login check runs before the view id is tested, so a logged-out tap on any
                // child view opens login.
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(requireContext());
                    return;
                }
                if (view.getId() == R.id.empty_btn) {
                    LiveEventBus.get("home_create_play").post(1);
                }
            }
        });
        homeLiveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LiveHomeBean item = (LiveHomeBean) adapter.getItem(position);
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(requireContext());
                    return;
                }
                LiveHomeActivity.start(getContext(), String.valueOf(item.anchorId));
            }
        });

        recycleViewAct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Estimates the scroll offset from the first visible position times the item
                // height, minus that item's top. For example, position 0 with its top at -30 px
                // gives 0*h + 30 = 30 > 0, so the button shows; position 0 with its top at 0 gives
                // 0, so it hides.
                int firstVisibleItmePositioin = gridLayoutManager.findFirstVisibleItemPosition();
                View view = gridLayoutManager.findViewByPosition(firstVisibleItmePositioin);
                int top = firstVisibleItmePositioin * view.getHeight() - view.getTop();
                if (top > 0) {
                    if (ivScrollToTop.getVisibility() == View.GONE) {
                        ivScrollToTop.setVisibility(View.VISIBLE);
                        // Posted only when the visibility actually changes, not on every scroll
                        // frame.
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
    public void onLoadMore() {
        // Continues from the adapter's current page number without resetting it.
        refreshData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that a later resume does not reload again.
        if (isNeedFresh) {
            isNeedFresh = false;
            refreshData(true);
        }
    }

    @Override
    public void onRemoteDataCallBack(int requestId, Object data) {
        // The end-of-load event is posted before the null check, so listeners are told even when
        // no data arrived.
        if (requestId == 3) {
            LiveEventBus.get("kids_refresh_loaded").post("");

            if (data == null) return;
            PaginationData paginationData = (PaginationData) data;
            // The list is added with the server's has-next-page flag, which decides whether
            // load-more fires again.
            homeLiveAdapter.setLoadMoreData3(paginationData.getList(), paginationData.isHasNextPage(), homeLiveAdapter.getPageSize());
        }
    }
}
