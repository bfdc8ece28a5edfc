/*
 * Shows one tab's paged list of group-play orders, filtered by the status number the hosting pager
 * passes in. Requests go through PlayPresenter, whose replies arrive in onRemoteDataCallBack keyed
 * by a result code. The list-page code feeds the adapter, while several other codes reload from
 * page one. Pull-to-refresh, an event bus post, and the detail screen returning result code 333
 * also end in onRefresh. Item taps open the order detail or the shop page, and the delete button
 * asks for confirmation before calling the presenter.
 */
package com.belbeto.member.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.order.adapter.TogetherOrderPlayAdapter;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.page.ShopInfoActivity;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.tools.CustomToast;

public class TogetherPlayOrderFragment extends BaseFragment implements OnLoadMoreListener, IPresenterListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    SwipeRefreshLayout swipeRefresh;
    TogetherOrderPlayAdapter togetherOrderAdapter;
    PlayPresenter present;
    private static final String ARG_PARAM1 = "param1";
    /**
     * Raw tab index from the arguments; it stays -1 until onCreate reads it.
     */
    private int indexTab = -1;
    /**
     * Status filter sent with every list request.
     */
    private int orderStatus = 0;
    private PinOrderListBean orderListBean;

    public static TogetherPlayOrderFragment newInstance(int indexPostions) {
        TogetherPlayOrderFragment fragment = new TogetherPlayOrderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, indexPostions);
        fragment.setArguments(args);
        return fragment;
    }

    public TogetherPlayOrderFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            indexTab = getArguments().getInt(ARG_PARAM1);
            // Only indices 0 to 4 are copied, so an index such as 7 leaves the filter at 0.
            if (indexTab == 0 || indexTab == 1 || indexTab == 2 || indexTab == 3 || indexTab == 4) {
                orderStatus = indexTab;
            }
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_together_order;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        togetherOrderAdapter = new TogetherOrderPlayAdapter(15);
        togetherOrderAdapter.setEmptyLayoutContent(R.layout.base_order_text_empty_layout, R.drawable.empty_orange_order,
                "暂无订单", null, null);
        recyclerView.setAdapter(togetherOrderAdapter);
        togetherOrderAdapter.setOnItemClickListener(this);
        // Reaching the end of the list calls onLoadMore through the adapter's load-more module.
        togetherOrderAdapter.getLMM().setOnLoadMoreListener(this);
        togetherOrderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tapping the shop name or logo opens the shop page, using the shop id of the
                // order in that row.
                if (view.getId() == R.id.tvShopName || view.getId() == R.id.ivShop) {
                    getShopMerchantInfo(togetherOrderAdapter.getData().get(position).getShopId());
                } else if (view.getId() == R.id.tvDelOrder) {
                    CommonDialog commonDialog = new CommonDialog(getContext());
                    commonDialog.setTitleContent("确认删除该订单吗？", "订单删除后将不可恢复", Gravity.CENTER);
                    commonDialog.setButton("取消", "删除");
                    commonDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
                        @Override
                        public void leftClick() {
                            commonDialog.dismiss();
                        }
                    });
                    commonDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                        @Override
                        public void rightClick() {
                            // The order id is read from the tapped position when the user
                            // confirms, not when the dialog opens.
                            present.delOrder(togetherOrderAdapter.getData().get(position).getId());
                        }
                    });
                    commonDialog.show();
                }
            }
        });
        initEventBus();
        // Every request in this class goes through the presenter, so it must exist before
        // normalLoad, onRefresh or onLoadMore run.
        present = new PlayPresenter(getContext(), mLifecycle, this);
    }

    /**
     * 获取商家详情
     */
    private void getShopMerchantInfo(String shopId) {
        ShopInfoActivity.toActivity(getContext(), shopId);
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // The first load uses whatever page number and page size the adapter currently holds.
        present.playVipActOrderList(orderStatus, togetherOrderAdapter.getPageNum(), togetherOrderAdapter.getPageSize());
    }

    @Override
    public void onRemoteDataCallBack(int what, Object obj) {
        // Code 100 with a response body shows its message as a toast and then reloads from page
        // one.
        if (what == 100 && null != obj) {
            BaseResponseEntity baseResponseEntity = (BaseResponseEntity) obj;
            CustomToast.show(getContext(), baseResponseEntity.getMessage(), 2);
            onRefresh();
        } else if (what == 4466) {
            // Stops the pull-to-refresh spinner, then hands the rows, the has-next flag and the
            // page size to the adapter.
            swipeRefresh.setRefreshing(false);
            CommonPage orderListBeanCommonPage = (CommonPage) obj;
            togetherOrderAdapter.setLoadMoreData2(orderListBeanCommonPage.getList(), orderListBeanCommonPage.isHasNextPage(),
                    togetherOrderAdapter.getPageSize());
        } else if (what == 1068) {
        } else if (what == 6550) {
            onRefresh();
        } else if (what == 6555) {
            onRefresh();
        } else if (what == 6200) {
            onRefresh();
        }
    }

    private void initEventBus() {
        // Any post on this key reloads the list, whatever the Boolean value. The observer is bound
        // to this fragment's lifecycle.
        LiveEventBus.get("order:pinPlayrefresh_list", Boolean.class).observe(this, aBoolean -> {
            onRefresh();
        });

    }

    /**
     * Every reload path funnels here, so each one starts from page one with the same status
     * filter.
     */
    @Override
    public void onRefresh() {
        togetherOrderAdapter.setPageNum(1);//刷新之后请求第一页的数据
        present.playVipActOrderList(orderStatus, togetherOrderAdapter.getPageNum(), togetherOrderAdapter.getPageSize());
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", togetherOrderAdapter.getData().get(position).getId());
        // Request code 2 is checked in onActivityResult; the detail screen receives the order id
        // under the key orderId.
        startActivity2Result(PinPlayOrderDetailActivity.class, bundle, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 333 from that detail request triggers a reload; any other result leaves
        // the list unchanged.
        if (resultCode == 333 && requestCode == 2) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Passes the adapter's current page number unchanged. onRefresh is the only method here
        // that sets the page number, so advancing it is left to the adapter.
        present.playVipActOrderList(orderStatus, togetherOrderAdapter.getPageNum(), togetherOrderAdapter.getPageSize());

    }
}
