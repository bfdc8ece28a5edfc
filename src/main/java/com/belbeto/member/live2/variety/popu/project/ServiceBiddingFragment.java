/*
 * Shows a paged, pull-to-refresh list of bidding goods for one live broadcast and lets the user
 * bid on them. newInstance packs the broadcast id and from type into the arguments, onCreate reads
 * them back, initView builds the presenter and the list, and normalLoad asks for page 1. Page
 * results come back through onRemoteDataCallBack with code 3 and go into the adapter. If a page
 * holds any item still in bidding, one shared countdown is started, and each tick updates and
 * rebinds every in-bidding row. The list reloads from page 1 on a swipe, or when the "act_project"
 * bus posts 702.
 */
package com.belbeto.member.live2.variety.popu.project;

import android.os.Bundle;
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
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.variety.bean.LiveActNotifyBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingGoodsBean;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingGoodsAdapter;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPop;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPresenter;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingRecordListPop;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.LiveCountDownHelp;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ServiceBiddingFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener {
    /**
     * Read from the arguments in onCreate and passed to every presenter call and to
     * LiveBiddingPop, so it must be set before the first load.
     */
    private String liveBroadcastId;
    private int from_type;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LiveBiddingPresenter presenter;
    private LiveBiddingGoodsAdapter liveListSetAdapter;

    /**
     * Created lazily by initCountTime on the first page that contains an in-bidding item, and then
     * reused for every later page.
     */
    private LiveCountDownHelp countDownHelp;

    /**
     * The keys "id" and "fromType" must match the ones onCreate reads, or the fragment starts with
     * a null id and from type 0.
     */
    public static ServiceBiddingFragment newInstance(String liveBroadcastId, int from_type) {
        ServiceBiddingFragment fragment = new ServiceBiddingFragment();
        Bundle args = new Bundle();
        args.putString("id", liveBroadcastId);
        args.putInt("fromType", from_type);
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
            liveBroadcastId = getArguments().getString("id");
            from_type = getArguments().getInt("fromType");
        }
    }

    @Override
    protected void initView(View view) {
        // The presenter must exist before initUi, because the refresh listener and normalLoad both
        // go through getData, and this fragment receives the page results.
        presenter = new LiveBiddingPresenter(mContext, mLifecycle, this);
        initUi(view);
    }

    @Override
    protected void normalLoad() {
        getData(true);
    }

    private void initEvent() {
        // The observer is tied to this fragment's lifecycle, and only the value 702 causes a
        // reload from page 1.
        LiveEventBus.get("act_project", Integer.class).observe(this, integer -> {
            if (integer == 702) {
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
        // Page size 10; getData reads it back through getPageSize for every request.
        liveListSetAdapter = new LiveBiddingGoodsAdapter(R.layout.item_live_bidding_good, 10, true);
        liveListSetAdapter.setBoolean(false, true);
        // Load-more events arrive at onLoadMore, which requests a page without resetting the page
        // number.
        liveListSetAdapter.getLMM().setOnLoadMoreListener(this);
        liveListSetAdapter.setEmptyLayoutContent(R.layout.empty_live_bidding, R.drawable.empty_life_line, "暂无商品", "", null);
        recyclerView.setAdapter(liveListSetAdapter);

        liveListSetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LiveBiddingGoodsBean data = liveListSetAdapter.getItem(position);
                // In-bidding items place a bid and finished items open their bid record list; a
                // child click on any other type does nothing.
                if (data.getType() == LiveBiddingGoodsBean.type_bidding) {
                    setBid(data, position);
                } else if (data.getType() == LiveBiddingGoodsBean.type_finish) {
                    LiveBiddingRecordListPop.show(getContext(), data.getProductId(), 2);
                }
            }
        });

        liveListSetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The pop gets the product ids of all loaded rows plus the clicked position, so it
                // can open at that item.
                ArrayList<String> list = new ArrayList<>();
                for (LiveBiddingGoodsBean good : liveListSetAdapter.getData()) {
                    list.add(good.getProductId());
                }
                LiveBiddingPop.show(getContext(), list, 1, 2, liveBroadcastId, false, false, position, getChildFragmentManager());
            }
        });
    }

    /**
     * With a bid price of 0, the bid is made at the low price only after the dialog's right button
     * is pressed. Otherwise it is sent at once at the add price, with no confirmation.
     */
    private void setBid(LiveBiddingGoodsBean data, int position) {
        if (data.getBidPrice() == 0) {
            CommonDialog commonDialog = new CommonDialog(mContext);
            commonDialog.setTitleContent("出价确认", String.format("出价<font color='#FA4377'>%s</font>咖妃", data.getProductLowPrice()), 17);
            commonDialog.setRightOnClickListener(() -> {
                toBid(data, data.getProductLowPrice(), position);
            });
            commonDialog.show();
        } else {
            toBid(data, data.getProductAddPrice(), position);
        }
    }

    private void toBid(LiveBiddingGoodsBean data, String price, int position) {
        // The price string is parsed as a long for the request and as an int for the local update,
        // so it has to be a whole number. For example, "120" becomes 120L in the call and 120 on
        // the item. A non-numeric string throws before any request is sent.
        presenter.bidding(liveBroadcastId, data.getProductId(), Long.parseLong(price), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int what, Object response) {
                // The callback does not look at the what code. It stores the new bid price and
                // rebinds only this row with the "bidPrice" payload, and then posts a
                // LiveActNotifyBean(5) on "act_notify".
                data.setBidPrice(Integer.parseInt(price));
                liveListSetAdapter.notifyItemChanged(position, "bidPrice");

                LiveEventBus.get("act_notify").post(new LiveActNotifyBean(5));
            }
        });
    }

    private void initCountTime() {
        // The guard keeps a single countdown and listener however many pages arrive; start is
        // still called again by each qualifying page.
        if (countDownHelp != null) {
            return;
        }
        countDownHelp = new LiveCountDownHelp();
        countDownHelp.init(getLifecycle());
        countDownHelp.addOnCountDownTimeListener(new LiveCountDownHelp.IonCountDownTimeListener() {
            @Override
            public void onCountDownTime(boolean end, String[] dateTime) {
                List<LiveBiddingGoodsBean> list = liveListSetAdapter.getData();
                // Each tick walks all loaded rows, not just the latest page. It calls
                // setSecondMinus on in-bidding rows and rebinds only those rows with the "noty"
                // payload, which avoids redrawing the whole list.
                for (int i = 0; i < list.size(); i++) {
                    LiveBiddingGoodsBean item = list.get(i);
                    if (item.getType() == LiveBiddingGoodsBean.type_bidding) {
                        item.setSecondMinus();
                        liveListSetAdapter.notifyItemChanged(i, "noty");
                    }
                }
            }
        });
    }

    private void getData(boolean isRefresh) {
        // A refresh resets the adapter to page 1 before the request; a load-more sends the
        // adapter's current page number unchanged.
        if (isRefresh) {
            liveListSetAdapter.setPageNum(1);
        }
        presenter.getBiddingPage(liveBroadcastId, liveListSetAdapter.getPageNum(), liveListSetAdapter.getPageSize(), 4, false, null);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object response) {
        if (code == 3) {
            // The spinner is stopped before the null check, so it also stops when the response is
            // null.
            swipeRefreshLayout.setRefreshing(false);
            if (response == null) return;
            CommonPage<LiveBiddingGoodsBean> data = (CommonPage<LiveBiddingGoodsBean>) response;
            // The page list and its has-next flag go to the adapter's load-more handling.
            liveListSetAdapter.setLoadMoreData2(data.getList(), data.isHasNextPage(), 4);

            boolean isStart = false;
            List<LiveBiddingGoodsBean> list = data.getList();
            if (list != null) {
                for (LiveBiddingGoodsBean it : list) {
                    if (it.getType() == LiveBiddingGoodsBean.type_bidding) {
                        // The return value of getSecond is not used.
                        it.getSecond();
                        isStart = true;
                    }
                }
                // The countdown is set up and started only when this page has at least one
                // in-bidding item; pages without one leave it as it is.
                if (isStart) {
                    initCountTime();
                    countDownHelp.start(4200000L);
                }
            }
        }
    }
}
