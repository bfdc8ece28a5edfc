/*
 * Shows a paged list of bidding goods for one live broadcast and lets the host open, edit or
 * create items from it. find builds the presenter, the views and the adapter. delayLoadData then
 * either loads straight away when the popup was opened in history mode, or hands loading to the
 * tab listener. Every request goes through getData, and results come back to onRemoteDataCallBack,
 * which appends the page, stops the refresh spinner, re-enables the tabs and starts a countdown
 * when any item is in bidding state. Two separate flags steer behaviour: history is fixed at
 * construction, while isHistory follows the selected tab.
 */
package com.belbeto.member.live2.variety.popu.bidding;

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
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.bean.LiveBiddingGoodsBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.view.LiveProjectTabLayout;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.LiveCountDownHelp;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveBiddingGoodsListPop extends FitPop implements OnLoadMoreListener, IPresenterListener {

    /**
     * Passed unchanged to the detail and create popups.
     */
    private boolean hasSupply;
    private LiveProjectTabLayout tab_layout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LiveBiddingGoodsAdapter liveListSetAdapter;
    private String liveBroadcastId;
    private LiveBiddingPresenter presenter;
    private LiveCountDownHelp countDownHelp;
    /**
     * Fixed popup mode: hides the tabs, changes the title and buttons, skips the countdown and
     * sends request type 3 instead of 1.
     */
    private boolean history;
    private FragmentManager fragmentManager;
    private ImageView btn_add;
    /**
     * Tab-driven flag, true for any tab other than position 0; it stays false until the tab
     * listener runs.
     */
    private boolean isHistory;

    public LiveBiddingGoodsListPop(Context context, String liveBroadcastId, boolean history, boolean hasSupply, FragmentManager fragmentManager) {
        super(context);
        this.liveBroadcastId = liveBroadcastId;
        this.fragmentManager = fragmentManager;
        this.history = history;
        this.hasSupply = hasSupply;
    }

    public static void show(Context context, String liveBroadcastId, boolean history, boolean hasSupply, FragmentManager fragmentManager) {
        new LiveBiddingGoodsListPop(context, liveBroadcastId, history, hasSupply, fragmentManager).show(true);
    }

    @Override
    public void find(View view) {
        super.find(view);
        // The presenter gets this popup as its listener, so every page request started by getData
        // is answered in onRemoteDataCallBack.
        presenter = new LiveBiddingPresenter(getContext(), getLifecycle(), this);
        if (isLandscape()) {
            ((RConstraintLayout) findViewById(R.id.constraintLayout)).getHelper().setCornerRadius(0, 0, 0, 0);
        }
        // initUi must run first because initRecycler uses the recyclerView it finds; the listeners
        // set up in initUi only reach liveListSetAdapter later, once they fire.
        initUi();
        initRecycler();
    }

    @Override
    protected void delayLoadData() {
        // In history mode page 1 is requested directly; otherwise loading happens only when the
        // tab listener registered in initTabLayout fires.
        if (history) {
            tab_layout.setVisibility(View.GONE);
            getData(true);
        } else {
            initTabLayout();
        }
    }

    private void initTabLayout() {
        tab_layout.setMainTabLayoutListener((tab, position) -> {
            // Each tab change resets the adapter's mode, clears the old rows and reloads from page
            // 1, so rows from the two tabs never mix.
            boolean isHistory = position != 0;
            this.isHistory = isHistory;
            liveListSetAdapter.setBoolean(isHistory, false);
            liveListSetAdapter.setList(null);
            getData(true);
        });
        tab_layout.setData(tab_layout.createData(1), 24);
    }

    private void initUi() {
        tab_layout = (LiveProjectTabLayout) findViewById(R.id.tab_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.color_ee7521));
        // Tab clicks stay disabled from the start of a pull-to-refresh until onRemoteDataCallBack
        // turns them back on, so a tab switch cannot start a second request mid-refresh.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (tab_layout != null) {
                tab_layout.setDisableClick(true);
            }
            getData(true);
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        btn_add = (ImageView) findViewById(R.id.btn_add);
        ImageView btn_close = (ImageView) findViewById(R.id.btn_close);
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        btn_close.setOnClickListener(view -> dismiss());
        btn_back.setOnClickListener(view -> dismiss());
        btn_add.setOnClickListener(view -> createOrUpdate(""));
        if (history) {
            btn_close.setVisibility(GONE);
            btn_back.setVisibility(View.VISIBLE);
            tvTitle.setText("历史商品");
        } else {
            btn_close.setVisibility(View.VISIBLE);
            btn_back.setVisibility(GONE);
            tvTitle.setText("竞价商品");
            initCountTime();
        }
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        liveListSetAdapter = new LiveBiddingGoodsAdapter(R.layout.item_live_bidding_good, 10, history);
        liveListSetAdapter.getLMM().setOnLoadMoreListener(this);
        // In history mode the empty view gets no action label; otherwise its click opens the same
        // create popup as the add button.
        liveListSetAdapter.setEmptyLayoutContent(R.layout.empty_live_bidding, R.drawable.empty_life_line, "暂无商品", history ? "" : "编辑竞价商品", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrUpdate("");
            }
        });
        recyclerView.setAdapter(liveListSetAdapter);
        liveListSetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LiveBiddingGoodsBean item = liveListSetAdapter.getItem(position);
                // Items in the history tab, and items not started or unsold, open the edit popup;
                // items in any other state open the bid record list, with source 2 in history mode
                // and 1 otherwise.
                if (isHistory || item.getType() == LiveBiddingGoodsBean.type_not_start || item.getType() == LiveBiddingGoodsBean.type_unsold) {
                    createOrUpdate(item.getProductId());
                } else {
                    LiveBiddingRecordListPop.show(getContext(), item.getProductId(), history ? 2 : 1);
                }

            }
        });
        liveListSetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveBiddingGoodsBean liveBiddingGoodsBean = liveListSetAdapter.getItem(position);
                // The detail popup takes a list of ids; here it always holds just the tapped
                // product.
                ArrayList<String> biddingIds = new ArrayList<>();
                biddingIds.add(liveBiddingGoodsBean.getProductId());
                LiveBiddingPop.show(getContext(), biddingIds, 2, history ? 2 : 1, liveBroadcastId, isHistory, hasSupply, -1, fragmentManager);
            }
        });
    }

    private void createOrUpdate(String id) {
        // Whatever result the create or edit popup reports, the list reloads from page 1.
        LiveBiddingGoodsCreatePop.show(getContext(), id, liveBroadcastId, LiveBiddingGoodsCreatePop.from_type_bidding, isHistory, hasSupply, new PopCallback<String>() {
            @Override
            public void callback(String result) {
                getData(true);
            }
        });
    }

    private void initCountTime() {
        countDownHelp = new LiveCountDownHelp();
        countDownHelp.init(getLifecycle());
        countDownHelp.addOnCountDownTimeListener(new LiveCountDownHelp.IonCountDownTimeListener() {
            // Each tick ignores its arguments. It decrements the seconds of every item in bidding
            // state and refreshes only those rows, passing a payload so the adapter can update
            // part of the row.
            @Override
            public void onCountDownTime(boolean isStart, String[] times) {
                List<LiveBiddingGoodsBean> data = liveListSetAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    LiveBiddingGoodsBean liveBiddingGoodsBean = data.get(i);
                    if (liveBiddingGoodsBean.getType() == LiveBiddingGoodsBean.type_bidding) {
                        liveBiddingGoodsBean.setSecondMinus();
                        liveListSetAdapter.notifyItemChanged(i, "noty");
                    }
                }
            }
        });
    }


    private void getData(boolean first) {
        // A first load resets paging to 1; load-more reuses the adapter's current page number and
        // page size.
        if (first) {
            liveListSetAdapter.setPageNum(1);
        }
        presenter.getBiddingPage(liveBroadcastId, liveListSetAdapter.getPageNum(), liveListSetAdapter.getPageSize(), history ? 3 : 1, isHistory, null);
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_bidding_goods;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_bidding_goods;
    }


    @Override
    public int getPopupHeight() {
        // Height is 65% of the screen, e.g. a 2000 px screen gives 1300 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.65);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    public void onRemoteDataCallBack(int status, Object o) {
        // Only status 3 is handled; any other status returns before the UI is touched.
        if (status != 3) {
            return;
        }
        if (tab_layout != null) {
            tab_layout.setDisableClick(false);
        }
        swipeRefreshLayout.setRefreshing(false);
        // A null payload leaves the rows as they were, but the spinner and tabs have already been
        // restored above.
        if (o == null) {
            return;
        }
        CommonPage commonPage = (CommonPage) o;
        boolean countDown = false;
        if (!CollectionUtil.isEmptyOrNull(commonPage.getList())) {
            // Bottom padding of 66 dp is added the first time a non-empty page arrives; the zero
            // check stops it being set again on later pages.
            if (recyclerView.getPaddingBottom() == 0) {
                recyclerView.setPadding(0, 0, 0, DpSpUtils.dip2px(getContext(), 66));
            }
        }
        liveListSetAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), 4);
        if (commonPage.getList() != null) {
            List<LiveBiddingGoodsBean> list = (List<LiveBiddingGoodsBean>) commonPage.getList();
            for (LiveBiddingGoodsBean goodBean : list) {
                // Any item in bidding state turns the countdown on; items in other states are left
                // out.
                if (goodBean.getType() == LiveBiddingGoodsBean.type_bidding) {
                    goodBean.getSecond();
                    countDown = true;
                }
            }
            if (countDown) {
                // The countdown runs for 70 × 60 × 1000 = 4,200,000 ms, that is 70 minutes.
                countDownHelp.start(70 * 60 * 1000L);
            }
            // The add button shows only outside history mode and only when the page just received
            // has rows; an empty list relies on the empty view's own action instead.
            if (!history) {
                if (commonPage.getList().isEmpty()) {
                    btn_add.setVisibility(View.GONE);
                } else {
                    btn_add.setVisibility(View.VISIBLE);
                }
            } else {
                btn_add.setVisibility(View.GONE);
            }

        }
    }
}
