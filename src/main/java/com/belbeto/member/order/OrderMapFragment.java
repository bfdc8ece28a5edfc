/*
 * Shows one tab of the order list, filtered by an order status passed in when the fragment is
 * created. initView must run before any load, because it creates the presenter, the swipe layout
 * and the adapter that every later call uses. getData builds a request of page size 10 for the
 * cached user and hands it to OrderPresent. Pages come back through onRemoteGetOrderListSuccess or
 * onRemoteGetOrderListFail, and results of order actions come back through onRemoteDataCallBack,
 * keyed by a flag. Row and button clicks open detail screens, the payment flow, a QR-code dialog
 * or a pickup request. All tab instances share the static REFRESH_ORDER flag and refreshVersion
 * counter, so a change made elsewhere reloads every tab.
 */
package com.belbeto.member.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.dialog.CommonTipDialog;
import com.belbeto.member.dialog.LifeQRCodeDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.entity.OrderListDto;
import com.belbeto.member.order.module.DetailOrder;
import com.belbeto.member.order.presenter.OrderPresent;
import com.belbeto.member.order.presenter.contract.OrderPresenterListener;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class OrderMapFragment extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, OrderPresenterListener, SwipeRefreshLayout.OnRefreshListener, OnItemChildClickListener {

    private OrderMapAdapter adapter;
    private LifeQRCodeDialog qrCodeDialog;
    /**
     * Read from the "param1" argument in onCreate and sent as the order-status filter on every
     * request. It stays 0 when the fragment has no arguments.
     */
    private int tabOrderStatus;

    /**
     * Static, so every tab instance shares one flag. Whichever instance resumes first clears it
     * and bumps refreshVersion, so every instance reloads on its next resume.
     */
    public static boolean REFRESH_ORDER;//如果 在评价界面或者其他界面 处理了订单 ，这里要设为true，我就会刷新列表

    /**
     * Goes up by one each time a resume consumes REFRESH_ORDER. Each instance compares it with its
     * own seenRefreshVersion.
     */
    private static int refreshVersion;
    /**
     * Starts at the version current when the instance is built, so a new tab skips reloads
     * requested before it existed. For example, if the instance is built while refreshVersion is
     * 3, a later flag makes the first resume raise it to 4, and then every instance still holding
     * 3 reloads once.
     */
    private int seenRefreshVersion = refreshVersion;

    /**
     * The argument becomes tabOrderStatus, which is the status filter for this tab.
     */
    public static OrderMapFragment newInstance(int param1) {
        OrderMapFragment fragment = new OrderMapFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private int mParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabOrderStatus = getArguments().getInt("param1");
        }
    }

    private OrderPresent present;

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_order;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Results are reported back to this fragment through the OrderPresenterListener methods
        // below.
        present = new OrderPresent(mContext, mLifecycle, this);
        initSwipeRefresh(view);
        initRecycler(view);
        initEventBus();
    }


    private void initRecycler(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderMapAdapter(20);
        //倒计时结束 刷新列表
        adapter.addListener(new OrderMapAdapter.IonTimeFinishListener() {
            @Override
            public void onFinish() {
                normalLoad();
            }

            @Override
            public void onChildClick(int pos) {
                onItemClick(adapter, recyclerView, pos);
            }
        });
        adapter.setOnItemClickListener(this);
        // Scrolling to the end calls onLoadMore through the object that getLMM() returns.
        adapter.getLMM().setOnLoadMoreListener(this);

        adapter.setEmptyLayoutContent(R.layout.base_order_text_empty_layout, R.drawable.empty_orange_order, "暂无订单", null, null);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    private void initEventBus() {
        // The observer is tied to this fragment's lifecycle and only raises the shared flag. The
        // reload happens on the next onResume of any instance.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, (aBoolean) -> {
            REFRESH_ORDER = true;
        });
    }

    private SwipeRefreshLayout swipeRefresh;

    private void initSwipeRefresh(View view) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void normalLoad() {
        // The value that setPageNum(1) returns is used as the page to request, so this reset
        // always starts again from page 1 and shows the spinner.
        getData(true, adapter.setPageNum(1));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (REFRESH_ORDER) {
            // Cleared and recorded as a new version, so each instance reloads once for it.
            REFRESH_ORDER = false;
            refreshVersion++;
        }
        // Runs on each resume, even when this instance did not clear the flag, so tabs that were
        // not visible also pick up the new version.
        if (seenRefreshVersion != refreshVersion) {
            seenRefreshVersion = refreshVersion;
            getData(true, adapter.setPageNum(1));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        OrderListBean bean = this.adapter.getItem(position);
        Bundle bundle = new Bundle();
        if (bean.getOrderType() == 2) {
            bundle.putString("id", bean.getOrderId());
            startActivity(ActOrderDetail.class, bundle);
        }else {
            if (bean.getOrderStatus() == 100) {
                bundle.putString("id", bean.getMainOrderId());
                bundle.putInt("waitPayFlag", 1);
                startActivity(OrderMapDetailActivity2.class, bundle);
            }else {
                bundle.putString("id", bean.getOrderId());
                bundle.putInt("waitPayFlag", 0);
                startActivity(OrderMapDetailActivity.class, bundle);
            }
        }
    }


    @Override
    public void onRefresh() {
        if (getParentFragment() instanceof FrgOnlineOrder) {
            ((FrgOnlineOrder) getParentFragment()).refreshNum();
        }
        getData(false, adapter.setPageNum(1));
    }

    @Override
    public void onLoadMore() {
        getData(false, adapter.getPageNum());
    }

    private void getData(boolean needAnim, int pageNum) {
        // Only reloads the code starts itself show the spinner. Swipe refreshes and load-more pass
        // false.
        if (needAnim) swipeRefresh.setRefreshing(true);
        OrderListDto dto = new OrderListDto();
        dto.setPageNum(pageNum);
        dto.setPageSize(10);
        dto.setVipId(CacheHelp.instance().getUserId());
        dto.setOrderStatus(tabOrderStatus);
        present.getOrderList(dto);
    }

    @Override
    public void onRemoteDataCallBack(int flag, Object o) {
        swipeRefresh.setRefreshing(false);
        if (flag == 2) {//取消订单
            if (o != null) {
                CustomToast.show(mContext, "取消成功", Toast.LENGTH_LONG);
            }
            getData(true, adapter.setPageNum(1));
        } else if (flag == 3) {//删除成功
            if (o != null) {
                CustomToast.show(mContext, "删除成功", Toast.LENGTH_LONG);
            }
            getData(true, adapter.setPageNum(1));
        } else if (flag == 4) {
            CommonTipDialog.newInstance((String) o, "提示", "关闭").show(getChildFragmentManager());
        } else if (flag == 5) {//立即提货
            if (o != null) {
                CustomToast.show(mContext, "提货成功！", Toast.LENGTH_LONG);
            }
            getData(true, adapter.setPageNum(1));
        } else if (flag == 101) {//刷新核销码
            // qrCodeDialog is the dialog last built in onItemChildClick. This flag comes from
            // refreshQRCode, which only that dialog's onQRRefresh listener triggers.
            ObjectEty<DetailOrder> oe = (ObjectEty<DetailOrder>) o;
            DetailOrder detailOrder = oe.getData();
            String refreshTime = detailOrder.getWriteOffTime();
            qrCodeDialog.refreshData(refreshTime, detailOrder.getOrderStatus());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
        OrderListBean bean = adapter.getItem(pos);
        if (view.getId() == R.id.tv_order_store_name) {
            StoreHomeActivity.toStoreHomeActivity(mContext, bean.getShopId(), "", "");
        } else {
            TextView tv = (TextView) view;
            if (tv.getText().toString().contains("去支付")) {
                // Pay way and time text depend on orderType. Type 2 gives pay way 3 with a
                // validity-period text. Type 0 gives pay way 1 with the expected delivery time.
                // Any other type gives pay way 1 with the expected time plus the pickup label.
                int payWay2 = 0;
                String orderTime = "";
                if (bean.getOrderType() == 2) {
                    payWay2 = 3;
                    orderTime = "有效期：" + bean.getWriteOffEffectTime();
                } else if (bean.getOrderType() == 0) {
                    orderTime = bean.getExpectDeliveryTime() + "送达";
                    payWay2 = 1;
                } else {
                    orderTime = bean.getExpectDeliveryTime() + "自提";
                    payWay2 = 1;
                }
                // Effectively final copies, because the lambda below can only capture effectively
                // final locals.
                int finalPayWay = payWay2;
                String finalOrderTime = orderTime;
                PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance(bean.getShopId());
                dialog.setListener(payPlat -> {
                    // Payment is built for the main order id and the integer actual price, not for
                    // the row's own orderId.
                    PayEty payEty = PayEtyUtil.create(payPlat, finalPayWay, bean.getMainOrderId(), bean.getShopId(), bean.getActualPriceInt(), finalOrderTime);
                    NJPayActivity.start(getAppActivity(), payEty);
                });
                dialog.show(getChildFragmentManager());
            } else if (tv.getText().toString().contains("核销码")) {
                // A new dialog is built on each click and replaces the field, so flag-101
                // refreshes always update the latest one. Cancelling it reloads the first page.
                qrCodeDialog = new LifeQRCodeDialog(mContext);
                qrCodeDialog.addOnListener(new LifeQRCodeDialog.OnDialogClickListener() {
                    @Override
                    public void onQRRefresh() {
                        present.refreshQRCode(bean.getOrderId());
                    }

                    @Override
                    public void onCancel() {
                        OrderMapFragment.this.normalLoad();
                    }
                });
                List<DetailProductListItem> datas = bean.getDetailProductList();
                // If the order has no products, the dialog has been created and stored but is
                // never shown.
                if (datas == null || datas.isEmpty()) {
                    return;
                }
                // Only the first product's image and SKU name appear in the dialog.
                DetailProductListItem item = datas.get(0);
                qrCodeDialog.setData(item.getPicUrl(), bean.getWriteOffQrcode(), bean.getWriteOffCode(), item.getSkuName(), bean.getWriteOffEffectTime());
                qrCodeDialog.show();
            } else if (tv.getText().toString().contains("再次参与")) {
                StoreHomeActivity.toStoreHomeActivity(getAppActivity(), bean.getShopId(), "", "");
            } else if (tv.getText().toString().contains("立即提货")) {
                present.selfFetchOrder(bean.getOrderId());
            }
        }
    }


    @Override
    public void onRemoteGetOrderListFail(String msg) {
        swipeRefresh.setRefreshing(false);
        if (adapter.getLMM().isLoading())
            adapter.getLMM().loadMoreFail();
    }

    @Override
    public void onRemoteGetOrderListSuccess(PaginationData<OrderListBean> data) {
        swipeRefresh.setRefreshing(false);
        // Server time from the presenter is passed to the adapter, which uses it for its
        // countdowns.
        adapter.setServiceTime(present.serviceTime);
        // On page 1 the running countdowns are stopped before the new list replaces the old one.
        if (adapter.getPageNum() == 1) {
            adapter.stopCountdownTime();
        }
        adapter.setLoadMoreData2(data.getList(), data.isHasNextPage(), 3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the adapter's countdowns once the view is gone.
        adapter.stopCountdownTime();
    }


}
