/*
 * Shows one page of orders filtered by the status passed to newInstance, in a pull-to-refresh
 * RecyclerView that loads more pages on scroll. getData builds an OrderListDto and sends it
 * through OrderPresent; list results come back through onRemoteGetOrderListSuccess/Fail, and all
 * other actions come back through onRemoteDataCallBack keyed by an api code. Buttons on each row
 * are told apart by view id plus their current text, and lead to cancel, delete, buy-again, pay,
 * pick-up, QR-code or store actions. A reload is also triggered on resume when the static
 * REFRESH_ORDER flag or an "order:refresh_list" event has marked the list stale.
 */
package com.belbeto.member.order;

import android.content.Intent;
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
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class FrgOrder extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, OrderPresenterListener, SwipeRefreshLayout.OnRefreshListener, OnItemChildClickListener {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Sent as orderStatus in every list request; getInt gives 0 when the argument is absent.
     */
    private int tabOrderStatus;
    private OrderAdapter adapter;
    private OrderPresent present;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Kept as a field so the api 101 reply can refresh the dialog last opened from a row.
     */
    private LifeQRCodeDialog qrCodeDialog;
    private int mParam;
    /**
     * Set by the event bus; the reload itself waits for the next onResume so a hidden page does
     * not fetch at once.
     */
    private boolean refreshPending;
    /**
     * Static, so any code can mark every FrgOrder stale; each instance clears it on resume, so
     * only the first one resumed after it is set reloads for it.
     */
    public static boolean REFRESH_ORDER;

    public static FrgOrder newInstance(int index) {
        FrgOrder fragment = new FrgOrder();

        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, index);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabOrderStatus = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_order;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // The presenter must exist before initRecycler, because listeners it registers can lead to
        // getData.
        present = new OrderPresent(mContext, mLifecycle, this);
        initSwipeRefresh(contentView);
        initRecycler(contentView);
        initEventBus();
    }

    private void initRecycler(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Page size of 10 below is what the server is asked for; the adapter's own page
        // bookkeeping is driven by setPageNum/getPageNum.
        adapter = new OrderAdapter(20);
        adapter.setOnItemClickListener(this);
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.layout.base_order_text_empty_layout, R.drawable.empty_orange_order, "暂无订单", null, null);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initEventBus() {
        // Observing with this fragment as the lifecycle owner removes the observer when the
        // fragment is destroyed.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, aBoolean -> refreshPending = true);
    }

    private void initSwipeRefresh(View contentView) {
        swipeRefresh = contentView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void normalLoad() {
        // setPageNum(1) resets the adapter's page counter and its result is the page requested, so
        // the first load always asks for page 1.
        getData(true, adapter.setPageNum(1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared before the request so a second resume does not reload again.
        if (REFRESH_ORDER || refreshPending) {
            REFRESH_ORDER = false;
            refreshPending = false;
            getData(true, adapter.setPageNum(1));
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        OrderListBean bean = ((OrderAdapter) adapter).getItem(position);

        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getOrderId());
        startActivity(ActOrderDetail.class, bundle);
    }

    @Override
    public void onRefresh() {
        // false here because the swipe gesture already shows the spinner; load-more also passes
        // false.
        getData(false, adapter.setPageNum(1));
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page the adapter has advanced to after the last successful load.
        getData(false, adapter.getPageNum());
    }

    private void getData(boolean showRefresh, int currentPage) {
        // Only turns the spinner on; every reply path below turns it off.
        if (showRefresh)
            swipeRefresh.setRefreshing(true);
        OrderListDto orderListDto = new OrderListDto();
        orderListDto.setPageNum(currentPage);
        orderListDto.setPageSize(10);
        orderListDto.setVipId(CacheHelp.instance().getUserId());
        orderListDto.setOrderStatus(tabOrderStatus);
        present.getOrderList(orderListDto);
    }


    @Override
    public void onRemoteDataCallBack(int whichApi, Object remoteResp) {
        // Stopped first for every api code, including ones that do not reload.
        swipeRefresh.setRefreshing(false);
        if (whichApi == 2) {
            // The toast depends on a non-null reply, but page 1 is reloaded either way so the row
            // shows its new status.
            if (remoteResp != null) {
                CustomToast.show(mContext, "取消成功", Toast.LENGTH_LONG);
            }
            getData(true, adapter.setPageNum(1));
        } else if (whichApi == 3) {
            if (remoteResp != null) {
                CustomToast.show(mContext, "删除成功", Toast.LENGTH_LONG);
            }
            getData(true, adapter.setPageNum(1));
        } else if (whichApi == 4) {
            // The reply is shown as text, so for api 4 remoteResp must be a String or the cast
            // throws.
            CommonTipDialog dialog = CommonTipDialog.newInstance((String) remoteResp, "提示", "关闭");
            dialog.show(getFragmentManager());
        } else if (whichApi == 5) {
            if (remoteResp != null) {
                CustomToast.show(mContext, "提货成功！", Toast.LENGTH_LONG);
            }
            getData(true, adapter.setPageNum(1));
        } else if (whichApi == 208) {
            // Flags the cart to refresh, then opens MainActivity with key "cart" so the re-added
            // items are shown.
            CacheHelp.instance().setRefreshCart(true);
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("key", "cart");
            startActivity(intent);
        } else if (whichApi == 101) {
            DetailOrder orderDetailBean = ((ObjectEty<DetailOrder>) remoteResp).getData();
            String expiration_time = orderDetailBean.getWriteOffTime();
            // Updates the open QR dialog with the new write-off time and order status.
            qrCodeDialog.refreshData(expiration_time, orderDetailBean.getOrderStatus());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderListBean bean = ((OrderAdapter) adapter).getItem(position);
        TextView btn = (TextView) view;
        // The same two buttons show different labels per order state, so the text decides the
        // action; changing a label string requires changing it here too.
        if (view.getId() == R.id.btn_02 && btn.getText().equals("删除订单")) {
            deleteOrder(bean);
        } else if (view.getId() == R.id.btn_02 && btn.getText().equals("取消订单")) {
            cancelOrder(bean);
        } else if (view.getId() == R.id.btn_01 && btn.getText().equals("再次购买")) {
            buyAgain(bean.getOrderId());
        } else if (view.getId() == R.id.btn_01 && btn.getText().equals("去支付")) {
            String timeInfo;
            int type;
            // Order type picks the pay type and the note shown: type 2 gives pay type 3 with the
            // validity time, type 0 gives pay type 1 with the delivery time plus the delivery
            // suffix, and any other type gives pay type 1 with the pick-up suffix.
            if (bean.getOrderType() == 2) {
                timeInfo = "有效期：" + bean.getWriteOffEffectTime();
                type = 3;
            } else if (bean.getOrderType() == 0) {
                timeInfo = bean.getExpectDeliveryTime() + "送达";
                type = 1;
            } else {
                timeInfo = bean.getExpectDeliveryTime() + "自提";
                type = 1;
            }
            PayPlatSelectDialog payPlatSelectDialog = PayPlatSelectDialog.newInstance(bean.getShopId());
            // The pay request is only built after the user picks a platform, using the platform id
            // the dialog returns.
            payPlatSelectDialog.setListener(payPlatId -> {
                PayEty param = PayEtyUtil.create(payPlatId, type, bean.getOrderId(), bean.getShopId(), bean.getActualPriceInt(), timeInfo);
                NJPayActivity.start(getAppActivity(), param);
            });

            payPlatSelectDialog.show(getChildFragmentManager());
        } else if (view.getId() == R.id.btn_01 && btn.getText().equals("立即提货")) {
            present.selfFetchOrder(bean.getOrderId());
        } else if (view.getId() == R.id.btn_01 && btn.getText().equals("核销码")) {
            // A new dialog per click; the field is overwritten so later api 101 replies go to this
            // one.
            qrCodeDialog = new LifeQRCodeDialog(mContext);
            qrCodeDialog.addOnListener(new LifeQRCodeDialog.OnDialogClickListener() {
                @Override
                public void onQRRefresh() {
                    present.refreshQRCode(bean.getOrderId());
                }

                @Override
                public void onCancel() {
                    // Closing the dialog reloads page 1, since the order may have been written off
                    // while it was open.
                    normalLoad();
                }
            });
            List<DetailProductListItem> detailProductList = bean.getDetailProductList();
            // Without a product there is no picture or name to show, so the dialog is never shown.
            if (detailProductList == null || detailProductList.isEmpty())
                return;
            // Only the first product's picture and SKU name are used.
            DetailProductListItem item = detailProductList.get(0);
            qrCodeDialog.setData(item.getPicUrl(), bean.getWriteOffQrcode(), bean.getWriteOffCode(), item.getSkuName(), bean.getWriteOffEffectTime());
            qrCodeDialog.show();
        } else if (view.getId() == R.id.btn_01 && btn.getText().equals("再次参与")) {
            StoreHomeActivity.toStoreHomeActivity(getAppActivity(), bean.getShopId(), "", "");
        }
    }

    private void buyAgain(String orderId) {
        present.orderBuyAgain(orderId);
    }

    private void cancelOrder(OrderListBean bean) {
        String content;
        // The warning text depends on what the user would lose. Example: coupon 500 and red packet
        // 300 with planType 5 gives the red-packet-only text; coupon 500, no red packet, planType
        // 5 skips the coupon branch and falls to the plain confirm text.
        if (bean.getUseRedPacketPrice() > 0 && bean.getCouponFee() > 0) {
            if (bean.getPlanType() != 5) {
                content = getString(R.string.order_cancel_content_all, "¥" + BigDecimalUtil.getInstance().showPrice(bean.getCouponFee()), "¥" + BigDecimalUtil.getInstance().showPrice(bean.getUseRedPacketPrice()));
            } else {
                content = getString(R.string.order_cancel_content_redpack, "¥" + BigDecimalUtil.getInstance().showPrice(bean.getUseRedPacketPrice()));
            }
        } else {
            if (bean.getCouponFee() > 0 && bean.getPlanType() != 5) {
                content = getString(R.string.order_cancel_content_coupons, "¥" + BigDecimalUtil.getInstance().showPrice(bean.getCouponFee()));
            } else if (bean.getUseRedPacketPrice() > 0) {
                content = getString(R.string.order_cancel_content_redpack, "¥" + BigDecimalUtil.getInstance().showPrice(bean.getUseRedPacketPrice()));
            } else {
                content = "确认取消该订单？";
            }
        }
        InterruptDialog interruptDialog = InterruptDialog.newInstance(3, content, "提示");
        interruptDialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {
                // The new status depends on the current one: 100, 101 or 102 become 105, 103 or
                // 111 become 104, and any other status sends only the order id.
                int status = bean.getOrderStatus();
                JsonObject object = new JsonObject();
                object.addProperty("orderId", bean.getOrderId());
                if (status == 100 || status == 101 || status == 102) {
                    object.addProperty("orderStatus", 105);
                } else if (status == 103 || status == 111) {
                    object.addProperty("orderStatus", 104);
                }
                present.cancelOrder(object);
            }

            @Override
            public void onBtnTwo() {

            }
        });
        interruptDialog.show(getFragmentManager());
    }

    private void deleteOrder(OrderListBean bean) {
        InterruptDialog interruptDialog = InterruptDialog.newInstance(5, "确认删除该订单？", "提示");
        interruptDialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {
            }

            @Override
            public void onBtnTwo() {
                JsonObject object = new JsonObject();
                object.addProperty("orderId", bean.getOrderId());
                // The order's current status is sent along with its id.
                object.addProperty("orderStatus", bean.getOrderStatus());
                present.deleteOrder(object);
            }
        });
        interruptDialog.show(getFragmentManager());

    }

    @Override
    public void onRemoteGetOrderListFail(String msg) {
        swipeRefresh.setRefreshing(false);
        // Only a running load-more is marked failed, so a failed page-1 load leaves the load-more
        // footer alone.
        if (adapter.getLMM().isLoading())
            adapter.getLMM().loadMoreFail();
    }

    @Override
    public void onRemoteGetOrderListSuccess(PaginationData<OrderListBean> data) {
        swipeRefresh.setRefreshing(false);
        // hasNextPage tells the adapter whether to keep offering load-more.
        adapter.setLoadMoreData2(data.getList(), data.isHasNextPage(), 3);
    }
}
