/*
 * One page of the offline-order list: it loads the orders for one status code through a paged
 * OrderOfflineAdapter and turns each row's buttons into actions such as cancel, delete, pay, self
 * pickup, buy again and showing a write-off QR code. Requests go through OrderPresent, whose
 * results return either to onRemoteDataCallBack, keyed by a code, or to the list success and fail
 * callbacks. Most completed actions reload the list from page 1. A refresh event on the bus only
 * raises flags, and the reload waits for onResume.
 */
package com.belbeto.member.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.dialog.CommonTipDialog;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.dialog.LifeQRCodeDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.entity.OrderListDto;
import com.belbeto.member.order.module.DetailOrder;
import com.belbeto.member.order.presenter.OrderPresent;
import com.belbeto.member.order.presenter.contract.OrderPresenterListener;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class FrgOfflineOrderChild extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, OrderPresenterListener, SwipeRefreshLayout.OnRefreshListener, OnItemChildClickListener {
    private SwipeRefreshLayout swipeRefresh;
    private OrderOfflineAdapter adapter;
    private OrderPresent present;
    private int mParam;
    /**
     * Created only when a 核销码 button is tapped; code 101 results in onRemoteDataCallBack write
     * into it, so they need that dialog to exist.
     */
    private LifeQRCodeDialog qrCodeDialog;
    /**
     * Status code sent with every list request: 0 for all orders, or the code chosen by the parent
     * tab.
     */
    private int tabOrderStatus;

    /**
     * Static, so every instance shares it. The first page to resume clears it; the other pages
     * reload through their own refreshPending.
     */
    public static boolean REFRESH_ORDER;//刷新订单列表
    // Per-page flag raised by the refresh event, so each page reloads on its own next onResume.
    private boolean refreshPending;

    public static FrgOfflineOrderChild newInstance(int param1) {
        FrgOfflineOrderChild fragment = new FrgOfflineOrderChild();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is missing, which here means all orders.
            tabOrderStatus = getArguments().getInt("param1");
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_order;
    }

    @Override
    protected void initView(@NonNull View v) {
        super.initView(v);
        // Built before the list and event bus so every later request has a presenter; this
        // fragment is the listener for all its results.
        present = new OrderPresent(mContext, mLifecycle, this);
        initSwipeRefresh(v);
        initRecycler(v);
        initEventBus();
    }

    private void initRecycler(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter also holds the paging state: getData reads its page number and page size,
        // and the value returned by setPageNum(1) is passed on as the page to request.
        adapter = new OrderOfflineAdapter(20);
        adapter.setOnItemClickListener(this);
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.layout.base_order_text_empty_layout, R.drawable.empty_orange_order, "暂无订单", null, null);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initEventBus() {
        // The event only raises the flags, and the list reloads on the next onResume.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, data -> {
            REFRESH_ORDER = true;
            refreshPending = true;
        });
    }

    private void initSwipeRefresh(View v) {
        swipeRefresh = v.findViewById(R.id.swipe_refresh);
        //SwipeRefreshLayout颜色设置
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void normalLoad() {
        // Shows the spinner and requests page 1; the QR dialog's close also calls this to reload
        // the list.
        getData(true, adapter.setPageNum(1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared before the reload, so one bus event leads to one reload per page.
        if (REFRESH_ORDER || refreshPending) {
            REFRESH_ORDER = false;
            refreshPending = false;
            getData(true, adapter.setPageNum(1));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        OrderListBean data = this.adapter.getItem(position);
        Bundle bundle = new Bundle();
        // Only the order's id is passed to the detail screen, which loads the rest itself.
        bundle.putString("id", data.getId());
        startActivity(OrderOfflineDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Passes false because a pull gesture already shows the layout's own spinner.
        getData(false, adapter.setPageNum(1));
    }

    @Override
    public void onLoadMore() {
        // Uses the adapter's current page number as is; this method does not advance it.
        getData(false, adapter.getPageNum());
    }

    /**
     * loadView only decides whether the spinner is turned on here; every result callback turns it
     * off again.
     */
    private void getData(boolean loadView, int pageNum) {
        if (loadView) {
            swipeRefresh.setRefreshing(true);
        }
        OrderListDto orderListDto = new OrderListDto();
        orderListDto.setPageNum(pageNum);
        orderListDto.setPageSize(adapter.getPageSize());
        orderListDto.setVipId(CacheHelp.instance().getUserId());
        orderListDto.setOrderStatus(tabOrderStatus);
        present.getOfflineOrderList(orderListDto);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Cleared first so the spinner stops for every result code, including ones that show
        // nothing.
        swipeRefresh.setRefreshing(false);
        if (code == 1) {//下拉刷新，上拉加载
            PaginationData paginationData = (PaginationData) data;
            // A null page leaves the list as it is.
            if (paginationData == null) return;
            adapter.setLoadMoreData2(paginationData.getList(), paginationData.isHasNextPage(), 3);
        } else if (code == 2) { //取消订单
            if (data != null)
                CustomToast.show(mContext, "取消成功", Toast.LENGTH_LONG);
            // Reloads even when data is null; only the toast depends on it.
            getData(true, adapter.setPageNum(1));
        } else if (code == 3) {//删除订单
            if (data != null)
                CustomToast.show(mContext, "删除成功", Toast.LENGTH_LONG);
            getData(true, adapter.setPageNum(1));
        } else if (code == 4) {
            // For code 4, data is taken to be the message string shown in the dialog.
            CommonTipDialog.newInstance((String) data, "提示", "关闭").show(getFragmentManager());
        } else if (code == 5) {
            if (data != null) {
                // The response message is later passed to buyAgain as the order number when the
                // dialog's second button is tapped.
                BaseResponseEntity entity = (BaseResponseEntity) data;
                InterruptDialog dialog = InterruptDialog.newInstance(9, "提货成功！", "");
                dialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
                    @Override
                    public void onBtnOne() {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("key", "home");
                        startActivity(intent);
                    }

                    @Override
                    public void onBtnTwo() {
                        buyAgain(entity.getMessage());
                    }
                });
                dialog.show(getFragmentManager());
            }
            // The list reloads whether or not pickup data came back, so the row's buttons reflect
            // the new status.
            getData(true, adapter.setPageNum(1));
        } else if (code == 208) {
            // Sets the cart-refresh flag before opening the main screen on its "cart" key.
            CacheHelp.instance().setRefreshCart(true);
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("key", "cart");
            startActivity(intent);
        } else if (code == 101) {
            // Unchecked cast; the refreshed write-off time and status go into the dialog from the
            // most recent 核销码 tap.
            ObjectEty<DetailOrder> detailOrderObjectEty = (ObjectEty<DetailOrder>) data;
            String time = detailOrderObjectEty.getData().getWriteOffTime();
            qrCodeDialog.refreshData(time, detailOrderObjectEty.getData().getOrderStatus());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderListBean data = this.adapter.getItem(position);
        // Every clickable child must be a TextView, since the action is chosen by view id together
        // with its label text: btn_02 deletes or cancels, and btn_01 does one of five things,
        // depending on what it currently reads.
        TextView tvBtn = (TextView) view;
        if (view.getId() == R.id.btn_02 && tvBtn.getText().equals("删除订单")) {
            deleteOrder(data);
        } else if (view.getId() == R.id.btn_02 && tvBtn.getText().equals("取消订单")) {
            cancelOrder(data);
        } else if (view.getId() == R.id.btn_01 && tvBtn.getText().equals("再次购买")) {
            buyAgain(data.getOrderId());
        } else if (view.getId() == R.id.btn_01 && tvBtn.getText().equals("去支付")) {
            String timeText = "";
            // For example, orderType 2 gives "有效期：" plus the write-off validity, type 0 gives the
            // expected delivery time plus "送达", and any other type gives that time plus "自提".
            if (data.getOrderType() == 2) {
                timeText = "有效期：" + data.getWriteOffEffectTime();
            } else {
                timeText = data.getOrderType() == 0 ? data.getExpectDeliveryTime() + "送达" : data.getExpectDeliveryTime() + "自提";
            }
            PayPlatSelectDialog payPlatSelectDialog = PayPlatSelectDialog.newInstance(data.getShopId());
            // An effectively final copy is needed because the lambda below captures it, while
            // timeText is reassigned above.
            String finalTimeText = timeText;
            payPlatSelectDialog.setListener(payPlat -> {
                PayEty pay = PayEtyUtil.create(payPlat, 2, data.getOrderId(), data.getShopId(), data.getActualPriceInt(), finalTimeText);
                NJPayActivity.start(getAppActivity(), pay);
            });
            payPlatSelectDialog.show(getChildFragmentManager());
        } else if (view.getId() == R.id.btn_01 && tvBtn.getText().equals("立即提货")) {
            // Requests self pickup; a code 5 result then shows the success dialog and reloads the
            // list.
            present.selfFetchOrder(data.getOrderId());
        } else if (view.getId() == R.id.btn_01 && tvBtn.getText().equals("核销码")) {
            // A new dialog is made per tap and replaces the field that code 101 results update.
            qrCodeDialog = new LifeQRCodeDialog(mContext);
            qrCodeDialog.addOnListener(new LifeQRCodeDialog.OnDialogClickListener() {
                @Override
                public void onQRRefresh() {
                    present.refreshQRCode(data.getOrderId());
                }

                @Override
                public void onCancel() {
                    //关闭，刷新列表
                    normalLoad();
                }
            });
            List<DetailProductListItem> detailProductList = data.getDetailProductList();
            // With no product lines the dialog has its listeners but is never shown.
            if (detailProductList == null || detailProductList.isEmpty()) return;
            DetailProductListItem detailProductListItem = detailProductList.get(0);
            // Only the first product line supplies the picture and name shown beside the code.
            qrCodeDialog.setData(detailProductListItem.getPicUrl(), data.getWriteOffQrcode(), data.getWriteOffCode(), detailProductListItem.getSkuName(), data.getWriteOffEffectTime());
            qrCodeDialog.show();
        } else if (view.getId() == R.id.btn_01 && tvBtn.getText().equals("再次参与")) {
            // Opens the order's store home with empty strings for the two remaining arguments.
            StoreHomeActivity.toStoreHomeActivity(getAppActivity(), data.getShopId(), "", "");
        }
    }

    private void buyAgain(String orderNo) {
        present.orderBuyAgain(orderNo);
    }

    private void cancelOrder(OrderListBean item) {
        // Picks the prompt from discounts: coupon and red packet both above 0 give the combined
        // text unless planType is 5, which gives the red-packet text; otherwise a coupon with
        // planType not 5 gives the coupon text, then any red packet the red-packet text, else a
        // plain confirm. For example, coupon 500, red packet 0 and planType 5 skip every discount
        // text and ask "确认取消该订单？".
        InterruptDialog dialog = InterruptDialog.newInstance(3,
                item.getUseRedPacketPrice() > 0 && item.getCouponFee() > 0 ? item.getPlanType() != 5 ?
                        getString(R.string.order_cancel_content_all, "¥" + BigDecimalUtil.getInstance().showPrice(item.getCouponFee()), "¥" + BigDecimalUtil.getInstance().showPrice(item.getUseRedPacketPrice())) :
                        getString(R.string.order_cancel_content_redpack, "¥" + BigDecimalUtil.getInstance().showPrice(item.getUseRedPacketPrice())) :
                        (item.getCouponFee() > 0 && item.getPlanType() != 5 ?
                                getString(R.string.order_cancel_content_coupons, "¥" + BigDecimalUtil.getInstance().showPrice(item.getCouponFee())) :
                                (item.getUseRedPacketPrice() > 0 ?
                                        getString(R.string.order_cancel_content_redpack, "¥" + BigDecimalUtil.getInstance().showPrice(item.getUseRedPacketPrice())) :
                                        "确认取消该订单？")), "提示");

        dialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {
                int orderStatus = item.getOrderStatus();
                JsonObject jo = new JsonObject();
                jo.addProperty("orderId", item.getOrderId());
                // Statuses 100–102 are sent with 105, 103 and 111 are sent with 104, and any other
                // status sends only the order id.
                if (orderStatus == 100 ||
                        orderStatus == 101 ||
                        orderStatus == 102) {
                    jo.addProperty("orderStatus", 105);
                } else if (orderStatus == 103 ||
                        orderStatus == 111) {
                    jo.addProperty("orderStatus", 104);
                }
                present.cancelOrder(jo);
            }

            @Override
            public void onBtnTwo() {
            }
        });
        dialog.show(getFragmentManager());
    }

    private void deleteOrder(OrderListBean item) {
        InterruptDialog dialog = InterruptDialog.newInstance(5, "确认删除该订单？", "提示");
        dialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {
            }

            @Override
            public void onBtnTwo() {
                JsonObject jo = new JsonObject();
                jo.addProperty("orderId", item.getOrderId());
                // The order's current status is sent with its id rather than a new target status.
                jo.addProperty("orderStatus", item.getOrderStatus());
                present.deleteOrder(jo);
            }
        });
        dialog.show(getFragmentManager());
    }

    @Override
    public void onRemoteGetOrderListFail(String msg) {
        // A failure only stops the spinner; the rows already shown stay.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRemoteGetOrderListSuccess(PaginationData<OrderListBean> data) {
        swipeRefresh.setRefreshing(false);
        // Fills the list the same way as a code 1 result in onRemoteDataCallBack.
        adapter.setLoadMoreData2(data.getList(), data.isHasNextPage(), 3);
    }
}
