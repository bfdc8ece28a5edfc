/*
 * A bottom popup that lists the projects of one live broadcast under two tabs, where index 0 is
 * the current list and any other index is history. It pages through
 * LiveBiddingPresenter.getProjectPage, and the results come back to onRemoteDataCallBack with type
 * 3. find creates the presenter, views and adapter and subscribes to a refresh event.
 * delayLoadData then wires the tabs, and each tab switch clears the list and reloads it. from_type
 * picks the row actions: 1 allows pushing, taking off shelf, editing and adding, and 2 allows
 * buying. isHistory is shared by every fetch, the adapter and the child popups.
 */
package com.belbeto.member.live2.variety.popu.project;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.bean.LiveProjectBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingGoodsCreatePop;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPresenter;
import com.belbeto.member.live2.variety.view.LiveProjectTabLayout;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.tool.CollectionUtil;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.vallevan.baselib.tools.DpSpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveProjectListPop extends FitPop implements OnLoadMoreListener, IPresenterListener {
    private ImageView btn_add;
    private LiveProjectListAdapter liveListSetAdapter;
    private LiveProjectTabLayout tab_layout;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LiveBiddingPresenter presenter;
    private String liveBroadcastId;
    /**
     * Only the values 1 (manage actions) and 2 (buy action) change behavior here; any other value
     * makes row child clicks do nothing.
     */
    private int from_type;
    /**
     * True whenever a tab other than index 0 is selected; every later fetch and popup reads it.
     */
    private boolean isHistory;
    private RLinearLayout ly_tip;
    private FragmentManager fragmentManager;
    private boolean hasSupply;

    public LiveProjectListPop(@NonNull Context context, String liveBroadcastId, int from_type, boolean hasSupply, FragmentManager fragmentManager) {
        super(context);
        this.liveBroadcastId = liveBroadcastId;
        this.from_type = from_type;
        this.fragmentManager = fragmentManager;
        this.hasSupply = hasSupply;
    }

    public static void show(Context context, String liveBroadcastId, int from_type, boolean hasSupply, FragmentManager fragmentManager) {
        new LiveProjectListPop(context, liveBroadcastId, from_type, hasSupply, fragmentManager).show(true);
    }

    @Override
    public void find(View view) {
        super.find(view);
        // The presenter is given this as its listener, so page results arrive in
        // onRemoteDataCallBack.
        presenter = new LiveBiddingPresenter(getContext(), getLifecycle(), this);
        if (isLandscape()) {
            RConstraintLayout layout = findViewById(R.id.constraintLayout);
            layout.getHelper().setCornerRadius(0, 0, 0, 0);
        }
        initUi();
        initRecycler();
        // The subscription follows popupView's lifecycle, and any message reloads the current tab
        // from page 1.
        LiveEventBus.get("project_list_refresh", LiveSystemMsgBean.class).observe(popupView, msg -> {
            getData(true);
        });
    }

    @Override
    protected void delayLoadData() {
        // The tab listener dereferences liveListSetAdapter and ly_tip, so this must run after
        // initUi and initRecycler have set them.
        initTabLayout();
    }

    private void initTabLayout() {
        tab_layout = findViewById(R.id.tab_layout);
        tab_layout.setMainTabLayoutListener((tab, index) -> {
            isHistory = index != 0;
            // The tip is only toggled when the outgoing list has rows, and it is hidden on the
            // history tab.
            if (liveListSetAdapter.getData().size() > 0) {
                ly_tip.setVisibility(isHistory ? View.GONE : View.VISIBLE);
            }
            liveListSetAdapter.setHistory(isHistory);
            // Clearing first keeps the previous tab's rows from showing while the new request is
            // in flight.
            liveListSetAdapter.setList(null);
            getData(true);
        });
        // Creates the two tabs.
        tab_layout.setData(tab_layout.createData(2), 24);
    }

    private void initUi() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.color_ee7521));
        // Tab clicks stay disabled until onRemoteDataCallBack re-enables them, so a tab switch
        // cannot start a second page request mid-refresh. The null check covers a refresh before
        // delayLoadData has run.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (tab_layout != null) {
                tab_layout.setDisableClick(true);
            }
            getData(true);
        });
        btn_add = findViewById(R.id.btn_add);
        recyclerView = findViewById(R.id.recycler);
        ly_tip = findViewById(R.id.ly_tip);
        findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_close_tip).setOnClickListener(v -> {
            ly_tip.setVisibility(View.GONE);
        });
        // An empty product id opens the create form instead of an edit form.
        btn_add.setOnClickListener(v -> {
            createOrUpdate("");
        });
        ((TextView) findViewById(R.id.tv_title)).setText("活动项目");
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        liveListSetAdapter = new LiveProjectListAdapter(R.layout.item_live_project, 20, from_type);
        // Load-more calls onLoadMore, which fetches the adapter's current page without resetting
        // it.
        liveListSetAdapter.getLMM().setOnLoadMoreListener(this);
        // The empty view only shows an action label in from_type 1, and its click opens the create
        // form.
        liveListSetAdapter.setEmptyLayoutContent(R.layout.empty_live_bidding, R.drawable.empty_life_line, "暂无项目", from_type == 1 ? "编辑活动项目" : "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrUpdate("");
            }
        });

        recyclerView.setAdapter(liveListSetAdapter);

        liveListSetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LiveProjectBean projectBean = liveListSetAdapter.getItem(position);
                if (from_type == 1) {
                    // In from_type 1, btn_push toggles main push, and any other child view either
                    // takes the project off shelf (when it is buying on the current tab) or opens
                    // its edit form.
                    if (view.getId() == R.id.btn_push) {
                        presenter.pushProject(projectBean.getProductId(), new IPresenterListener() {
                            @Override
                            public void onRemoteDataCallBack(int typeFrom, Object data) {
                                // The flag is flipped locally instead of refetched, and this
                                // happens for any callback type.
                                projectBean.setMainPush(!projectBean.getMainPush());
                                liveListSetAdapter.notifyItemChanged(position);
                            }
                        });
                    } else {
                        //下架
                        if (projectBean.getProjectStatus() == LiveProjectBean.type_project_buying && !isHistory) {
                            DialogHelper.showCommonDialog(new WeakReference<Context>(getContext()), "下架确认", "确认后将下架商品，编辑后可再次上架", "取消", "确认", new ICommonListener() {
                                @Override
                                public void onRightClick() {
                                    presenter.offShelf(projectBean.getProductId(), liveBroadcastId, new IPresenterListener() {
                                        @Override
                                        public void onRemoteDataCallBack(int typeFrom, Object data) {
                                            // Only result type 111 marks the row as off shelf.
                                            // Other types leave it unchanged.
                                            if (typeFrom == 111) {
                                                projectBean.setProjectStatus(LiveProjectBean.type_project_off);
                                                liveListSetAdapter.notifyItemChanged(position);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onLeftClick() {

                                }
                            });
                        } else {
                            createOrUpdate(projectBean.getProductId());
                        }
                    }
                } else if (from_type == 2) {
                    // Buys at the listed sale price, and result type 1000125 reloads the list from
                    // page 1.
                    presenter.projectBuy(projectBean.getProductId(), projectBean.getSalePrice(), new IPresenterListener() {
                        @Override
                        public void onRemoteDataCallBack(int typeFrom, Object data) {
                            if (typeFrom == 1000125) {
                                getData(true);
                            }

                        }
                    });

                }
            }
        });
        liveListSetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // In from_type 1 the detail popup gets only the tapped project. Otherwise it gets
                // every loaded project, so position indexes into that list.
                ArrayList<LiveProjectBean> list = new ArrayList<>();
                if (from_type == 1) {
                    list.add(liveListSetAdapter.getItem(position));
                } else {
                    for (Object obj : liveListSetAdapter.getData()) {
                        list.add((LiveProjectBean) obj);
                    }
                }
                LiveProjectDetailPop.show(getContext(), position, from_type, list, liveBroadcastId, isHistory, hasSupply, fragmentManager);
            }
        });
    }


    /**
     * Shared by add, empty-view and edit actions. Any save callback reloads the list from page 1
     * so the new or edited project appears.
     */
    private void createOrUpdate(String productId) {
        LiveBiddingGoodsCreatePop.show(getContext(), productId, liveBroadcastId, LiveBiddingGoodsCreatePop.from_type_project, isHistory, hasSupply, new PopCallback<String>() {
            @Override
            public void callback(String data) {
                getData(true);
            }
        });
    }

    private void getData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts at page 1. Otherwise the adapter's current page number is
            // requested as is.
            liveListSetAdapter.setPageNum(1);
        }
        presenter.getProjectPage(liveBroadcastId, liveListSetAdapter.getPageNum(), liveListSetAdapter.getPageSize(), isHistory);
    }

    private boolean isEmpty(List<LiveProjectBean> list) {
        if (list == null) return true;
        return list.isEmpty();
    }

    @Override
    public int getPopupHeight() {
        // For example, a 2000 px tall screen gives a 1300 px popup.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.65);
    }


    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // The tab and spinner are restored before the null check, so a request that returns no
        // data does not leave them stuck.
        if (type == 3) {
            if (tab_layout != null) {
                tab_layout.setDisableClick(false);
            }
            swipeRefreshLayout.setRefreshing(false);
            if (data == null) return;
            CommonPage page = (CommonPage) data;
            if (!CollectionUtil.isEmptyOrNull(page.getList())) {
                // The 66 dp bottom padding is added once, on the first non-empty page, and is
                // never removed afterwards.
                if (recyclerView.getPaddingBottom() == 0) {
                    recyclerView.setPadding(0, 0, 0, DpSpUtils.dip2px(getContext(), 66));
                }
            }
            // page.isHasNextPage() tells the adapter whether load-more should continue.
            liveListSetAdapter.setLoadMoreData2((List<LiveProjectBean>) page.getList(), page.isHasNextPage(), 3);

            // The button depends only on this page, so an empty load-more page hides it even when
            // earlier rows are still listed.
            if (!isEmpty((List<LiveProjectBean>) page.getList()) && from_type == 1) {
                btn_add.setVisibility(View.VISIBLE);
            } else {
                btn_add.setVisibility(View.GONE);
            }
            // The tip is shown on the current tab whenever rows exist, but it is not hidden here
            // when the list is empty.
            if (liveListSetAdapter.getData().size() > 0) {
                ly_tip.setVisibility(isHistory ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        // Both orientations use the same layout; landscape only differs in the corner radius set
        // in find.
        return R.layout.pop_live_bidding_goods;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_bidding_goods;
    }

}
