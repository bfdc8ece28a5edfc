/*
 * Shows one tab of the member's variety order list, paging it from the presenter and routing row
 * taps and row buttons to detail screens, payment, write-off QR codes or pickup. initView builds
 * the presenter, swipe refresh and list, and it must run before any load, because getData uses
 * swipeRefresh and present. Loads go through getData, and results come back to
 * onRemoteGetOrderListSuccess or onRemoteGetOrderListFail. Other actions report through
 * onRemoteDataCallBack with an integer type. A refresh requested elsewhere over the event bus only
 * sets the shared static flag, which onResume turns into a reload.
 */
package com.belbeto.member.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belbeto.member.order.entity.OrderListDto;
import com.belbeto.member.order.presenter.OrderPresent;
import com.belbeto.member.order.presenter.contract.OrderPresenterListener;
import com.belbeto.member.pinplay.bean.RefreshQrcodeBean;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class OrderVarietyMapFragment extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, OrderPresenterListener, SwipeRefreshLayout.OnRefreshListener, OnItemChildClickListener {


    private VarietyOrderMapAdapter adapter;
    private OrderPresent present;
    private LifeQRCodeDialog qrCodeDialog;
    /**
     * Order status filter for this tab, read from the "param1" argument in onCreate and sent as
     * orderStatus with every page request; it stays 0 when no arguments are set.
     */
    private int tabOrderStatus;
    private SwipeRefreshLayout swipeRefresh;
    private static final String ARG_PARAM1 = "param1";
    private int mParam;
    /**
     * Static, so one flag is shared by every tab instance. Whichever fragment resumes first clears
     * it and bumps refreshVersion, so every instance reloads on its next resume.
     */
    public static boolean REFRESH_ORDER;

    /**
     * Count of refresh signals consumed so far; each instance compares it with its own
     * seenRefreshVersion to decide whether to reload on resume.
     */
    private static int refreshVersion;
    /**
     * Starts equal to the current count, so a fragment created after a signal was consumed does
     * not reload for it, only for later signals.
     */
    private int seenRefreshVersion = refreshVersion;

    /**
     * Stores the tab position in the arguments bundle, so it is still there when the system
     * recreates the fragment, which a constructor parameter would not be.
     */
    public static OrderVarietyMapFragment newInstance(int param) {
        OrderVarietyMapFragment fragment = new OrderVarietyMapFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabOrderStatus = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_variety_order;
    }

    @Override
    protected void initView(View mParentView) {
        super.initView(mParentView);
        present = new OrderPresent(mContext, mLifecycle, this);
        initSwipeRefresh(mParentView);
        initRecycler(mParentView);

        initEventBus();
    }

    private void initRecycler(View view) {
        RecyclerView recycleView = view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VarietyOrderMapAdapter(20);
        // When a row's countdown ends, page one reloads with the spinner. Child clicks reported by
        // the adapter itself go through the same navigation as row taps.
        adapter.addListener(new VarietyOrderMapAdapter.IonTimeFinishListener() {
            @Override
            public void onFinish() {
                normalLoad();
            }

            @Override
            public void onChildClick(int pos) {
                onItemClick(adapter, recycleView, pos);
            }
        });
        adapter.setOnItemClickListener(this);
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.layout.base_order_text_empty_layout, R.drawable.empty_orange_order, "暂无订单", null, null);
        adapter.setOnItemChildClickListener(this);
        recycleView.setAdapter(adapter);
    }

    private void initEventBus() {
        // Bound to this fragment's lifecycle. It only sets the flag, so the reload waits until
        // onResume instead of running while the tab is hidden.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, aBoolean -> REFRESH_ORDER = true);
    }

    private void initSwipeRefresh(View view) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void normalLoad() {
        // The value returned by setPageNum(1) is the page requested, so this is a full reload from
        // the first page with the spinner shown.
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
        if (seenRefreshVersion != refreshVersion) {
            seenRefreshVersion = refreshVersion;
            getData(true, adapter.setPageNum(1));
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        OrderListBean bean = this.adapter.getItem(position);
        Bundle bundle = new Bundle();
        // Order type 2 opens ActVarietyOrderDetail; every other type opens
        // OrderMapVarietyDetailActivity with waitPayFlag 0.
        if (bean.getOrderType() == 2) {
            bundle.putString("id", bean.getOrderId());
            startActivity(ActVarietyOrderDetail.class, bundle);
        } else {
            bundle.putString("id", bean.getOrderId());
            bundle.putInt("waitPayFlag", 0);
            startActivity(OrderMapVarietyDetailActivity.class, bundle);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture already shows its own spinner, so no loading flag is passed.
        getData(false, adapter.setPageNum(1));
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page number the adapter currently holds; this fragment never
        // increments it, so moving to later pages depends on the adapter.
        getData(false, adapter.getPageNum());
    }

    private void getData(boolean isShowLoading, int pageNum) {
        if (isShowLoading) swipeRefresh.setRefreshing(true);
        OrderListDto dto = new OrderListDto();
        dto.setPageNum(pageNum);
        // Page size is fixed at 10, and the member id comes from the cached login.
        dto.setPageSize(10);
        dto.setVipId(CacheHelp.instance().getUserId());
        dto.setOrderStatus(tabOrderStatus);
        present.getVarietyOrderList(dto);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // The spinner is stopped for every callback type before dispatch.
        swipeRefresh.setRefreshing(false);
        // Types 2, 3 and 5 reload page one even when data is null, but show their toast only for
        // non-null data. Type 4 uses data as the tip dialog's message, so it must be a String.
        // Type 101 passes the refreshed QR bean to the dialog opened from the write-off button.
        if (type == 2) {
            if (data != null) CustomToast.show(mContext, "取消成功", Toast.LENGTH_LONG);
            getData(true, adapter.setPageNum(1));
        } else if (type == 3) {
            if (data != null) CustomToast.show(mContext, "删除成功", Toast.LENGTH_LONG);
            getData(true, adapter.setPageNum(1));
        } else if (type == 4) {
            CommonTipDialog.newInstance((String) data, "提示", "关闭").show(getChildFragmentManager());
        } else if (type == 5) {
            if (data != null) CustomToast.show(mContext, "提货成功！", Toast.LENGTH_LONG);
            getData(true, adapter.setPageNum(1));
        } else if (type == 101) {
            RefreshQrcodeBean bean = (RefreshQrcodeBean) data;
            qrCodeDialog.refreshVairetyData(bean);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        OrderListBean item = this.adapter.getItem(position);
        // A tap on the store name opens the shop and returns before the cast below.
        if (view.getId() == R.id.tv_order_store_name) {
            StoreHomeActivity.toStoreHomeActivity(mContext, item.getShopId(), "", "");
            return;
        }
        // Every other child view routed here is cast to TextView and dispatched by the text it
        // shows, so changing a button label changes which branch runs.
        TextView tvLeftOperate = (TextView) view;

        if (tvLeftOperate.getText().toString().contains("去支付")) {
            String time;
            int type;
            // Order type 2 pays as type 3 with a validity line. Types 0 and 1 pay as type 1 with
            // the expected time plus a delivery (type 0) or pickup suffix; for example, type 0
            // with expectDeliveryTime "18:00" gives "18:00送达".
            if (item.getOrderType() == 2) {
                type = 3;
                time = "有效期：" + item.getWriteOffEffectTime();
            } else {
                if (item.getOrderType() == 0) {
                    time = item.getExpectDeliveryTime() + "送达";
                    type = 1;
                } else {
                    time = item.getExpectDeliveryTime() + "自提";
                    type = 1;
                }


            }
            PayPlatSelectDialog selectDialog = PayPlatSelectDialog.newInstance(item.getShopId());

            // Copied into effectively final locals because the lambda below captures them.
            int finalType = type;
            String finalTime = time;
            selectDialog.setListener(payType -> {
                // The chosen platform, pay type, main order id, shop, integer actual price and
                // time line are packed into a PayEty that starts the payment screen.
                PayEty payEty = PayEtyUtil.create(payType, finalType, item.getMainOrderId(), item.getShopId(), item.getActualPriceInt(), finalTime);
                NJPayActivity.start(getAppActivity(), payEty);
            });
            selectDialog.show(getChildFragmentManager());
        } else if (tvLeftOperate.getText().toString().contains("核销码")) {

            // Each tap creates a new dialog and replaces the field, so a type 101 callback
            // refreshes the most recently opened dialog.
            qrCodeDialog = new LifeQRCodeDialog(mContext);
            qrCodeDialog.addOnListener(new LifeQRCodeDialog.OnDialogClickListener() {
                @Override
                public void onQRRefresh() {
                    // The refreshed code comes back through onRemoteDataCallBack as type 101;
                    // closing the dialog reloads the list.
                    present.refreshVarietyQrcode(item.getOrderId());
                }

                @Override
                public void onCancel() {
                    normalLoad();
                }
            });

            List<DetailProductListItem> list = item.getDetailProductList();
            // The first product supplies the picture and sku name. With no products the dialog is
            // built but never shown.
            if (list != null && !list.isEmpty()) {
                DetailProductListItem itemx = list.get(0);
                qrCodeDialog.setData(itemx.getPicUrl(),
                        item.getWriteOffQrcode(),
                        item.getWriteOffCode(),
                        itemx.getSkuName(),
                        item.getWriteOffEffectTime());
                qrCodeDialog.show();
            }

        } else if (tvLeftOperate.getText().toString().contains("再次参与")) {
            // rejoin button: no action here
        } else if (tvLeftOperate.getText().toString().contains("立即提货")) {
            // The pickup result arrives as type 5, which reloads page one.
            present.fetchVarietyOrder(item.getOrderId());
        }
    }

    @Override
    public void onRemoteGetOrderListFail(String msg) {
        swipeRefresh.setRefreshing(false);
        // Only a load-more in progress is marked failed; a failed first-page load just stops the
        // spinner.
        if (adapter.getLMM().isLoading())
            adapter.getLMM().loadMoreFail();
    }

    @Override
    public void onRemoteGetOrderListSuccess(PaginationData<OrderListBean> body) {
        swipeRefresh.setRefreshing(false);
        // Hands the page's rows and its has-next flag to the adapter, together with the constant
        // 3.
        adapter.setLoadMoreData2(body.getList(), body.isHasNextPage(), 3);
    }
}
