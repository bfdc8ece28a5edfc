/*
 * Shows one tab of the user's group-buy orders. The tab index chosen in newInstance is turned into
 * a status filter in onCreate, and every page request sends that filter through the presenter.
 * Results come back in onRemoteDataCallBack, keyed by a numeric code. Row buttons are told apart
 * by view id, and each acts on orderListBean, the row last tapped, which later callbacks (QR
 * refresh, invite and share) still read. After each success code, and on the event-bus signal or a
 * detail-screen result, onRefresh reloads the list from page 1.
 */
package com.belbeto.member.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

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
import com.belbeto.member.activity.ApplyRefundActivity;
import com.belbeto.member.activity.PinGouOrderDetailActivity;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.dialog.CommonCheckDialog;
import com.belbeto.member.dialog.DelayTime357Dialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.PinGouQRCodeDialog;
import com.belbeto.member.home.module.WxShareEty;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.module.OrderCodeStatus;
import com.belbeto.member.order.presenter.PingouOrderPresent;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TogetherOrderFragment extends BaseFragment implements OnLoadMoreListener, IPresenterListener
        , SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    /**
     * Key for the tab index in the fragment's arguments bundle.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Status codes sent with every list request. Tab 0 sends an empty array, and an index outside
     * 0 to 5 leaves this null.
     */
    String[] orderStatus;
    PingouOrderPresent present;

    TogetherOrderAdapter togetherOrderAdapter;
    SwipeRefreshLayout swipeRefresh;

    private IWXAPI msgApi;

    /**
     * Row taken in onItemChildClick. The dialog listeners and the 6300/6400 and 209 callbacks read
     * this field, so a later tap on another row changes what they act on.
     */
    private PinOrderListBean orderListBean;
    private int indexTab = -1;
    /**
     * Kept as a field so the 1068 callback can update the dialog opened by the last pick-up tap.
     */
    private PinGouQRCodeDialog qrCodeDialog;

    /**
     * The index is stored in the arguments bundle, which Android restores when the fragment is
     * recreated. onCreate reads it back from there.
     */
    public static TogetherOrderFragment newInstance(int index) {
        TogetherOrderFragment fragment = new TogetherOrderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps tab positions 0 to 5 to the status codes that TogetherOrderAdapter labels. Tab 2,
        // for example, asks for both 101 and 200.
        if (getArguments() != null) {
            indexTab = getArguments().getInt(ARG_PARAM1);
            switch (indexTab) {
                case 0:
                    orderStatus = new String[]{};
                    break;
                case 1:
                    //待付款
                    orderStatus = new String[]{"100"};
                    break;
                case 2:
                    //待发货、拼单中
                    orderStatus = new String[]{"101", "200"};
                    break;
                case 3:
                    //待提货
                    orderStatus = new String[]{"201"};
                    break;
                case 4:
                    //已完成
                    orderStatus = new String[]{"106"};
                    break;
                case 5:
                    //售后中
                    orderStatus = new String[]{"103", "104"};
                    break;
                default:
                    break;
            }
        }
        initWx();
    }

    /**
     * The IWXAPI created here is kept in msgApi and passed to WxShareHelp when the 209 share
     * result arrives.
     */
    private void initWx() {
        msgApi = WXAPIFactory.createWXAPI(getAppActivity(), "YOUR_WX_APP_ID", true);
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_together_order;
    }

    @Override
    protected void initView(View mView) {
        super.initView(mView);

        swipeRefresh = mView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);

        RecyclerView recycleView = mView.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // Page size 15 lives in the adapter, and every request reads it back through getPageSize.
        togetherOrderAdapter = new TogetherOrderAdapter(15);
        togetherOrderAdapter.setEmptyLayoutContent(R.layout.base_order_text_empty_layout, R.drawable.empty_orange_order, "暂无订单");

        recycleView.setAdapter(togetherOrderAdapter);

        togetherOrderAdapter.setOnItemClickListener(this);
        togetherOrderAdapter.getLMM().setOnLoadMoreListener(this);

        togetherOrderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is saved before dispatch, because the dialogs and async callbacks
                // read it later.
                orderListBean = togetherOrderAdapter.getItem(position);

                if (view.getId() == R.id.tvShopName) {
                    StoreHomeActivity.toStoreHomeActivity(getActivity(), orderListBean.shopId, "", "");
                } else if (view.getId() == R.id.tvDelayTime) {
                    //延迟提货
                    long timestamp = DateUtils.getInstance().getTimestamp(orderListBean.deliveryTime, "yyyy-MM-dd HH:mm:ss");
                    // The dialog starts at the order's delivery time, or at the current time when
                    // deliveryTime is empty. The picked time has minute precision and is
                    // reformatted with a seconds field, so a pick of 10:30 is sent as 10:30:00.
                    // Success comes back as code 6550.
                    DelayTime357Dialog.newInstance(TextUtils.isEmpty(orderListBean.deliveryTime) ? System.currentTimeMillis() : timestamp)
                            .addOnDialogClickListener(time -> {
                                long times = DateUtils.getInstance().getTimestamp(time, "yyyy-MM-dd HH:mm");
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                present.updateOrderDeliveryTime(orderListBean.id, format.format(new Date(times)));
                            })
                            .show(getChildFragmentManager());
                } else if (view.getId() == R.id.tvTihuo) {
                    // A new dialog is built on each tap, and the field always points to the latest
                    // one. A QR refresh calls the presenter, whose 1068 result updates this
                    // dialog.
                    qrCodeDialog = new PinGouQRCodeDialog(mContext);
                    qrCodeDialog.addOnListener(new PinGouQRCodeDialog.OnDialogClickListener() {
                        @Override
                        public void onQRRefresh() {
                            present.refreshPinGouQRCode(orderListBean.id);
                        }

                        @Override
                        public void onCancel() {
                            // Closing the QR dialog reloads from page 1 so the row reflects
                            // any pick-up.
                            onRefresh();
                        }
                    });
                    // The options, picture and name come from the first detail line, the same line
                    // the row shows.
                    qrCodeDialog.setData(orderListBean.detailVOList.get(0).optionList,
                            orderListBean.detailVOList.get(0).picUrl,
                            orderListBean.writeOffQrcode,
                            orderListBean.writeOffCode,
                            orderListBean.detailVOList.get(0).skuName,
                            orderListBean.writeOffEffectTime);
                    qrCodeDialog.show();
                } else if (view.getId() == R.id.tvPinAgain) {
                    // Without a detail line there is no sku to open, so the tap does nothing.
                    // Otherwise the product detail screen opens for the first sku with productType
                    // 3.
                    List<PinOrderListBean.DetailVOListBean> beans = orderListBean.detailVOList;
                    if (beans == null || beans.size() == 0)
                        return;
                    Bundle bundle = new Bundle();
                    bundle.putString("productShopId", orderListBean.shopId);
                    bundle.putString("productId", beans.get(0).skuId);
                    bundle.putInt("productType", 3);//拼团
                    startActivity(ActProductDetail.class, bundle);
                } else if (view.getId() == R.id.tvDelOrder) {
                    // In this dialog the right button deletes. Success comes back as code 6555 and
                    // reloads the list.
                    CommonCheckDialog dialog = CommonCheckDialog.newInstance("删除后将查看不到该订单", "确认删除该订单？", "", "我再想想", "删除订单");
                    dialog.addOnDialogClickListener(new CommonCheckDialog.OnCheckDialogCallback() {
                        @Override
                        public void onClickLeftBtn() {
                        }

                        @Override
                        public void onClickRightBtn() {
                            present.pingouOrderDelete(orderListBean.id);
                        }
                    });
                    dialog.show(getChildFragmentManager());
                } else if (view.getId() == R.id.tvApplyRefund) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pingou_order_id", orderListBean.id);
                    bundle.putString("actualPrice", orderListBean.getActualPrice());
                    startActivity(ApplyRefundActivity.class, bundle);
                } else if (view.getId() == R.id.tvInviteFriend) {
                    // Starts the invite chain: the status result (6300 or 6400) builds a share
                    // query, and its 209 result performs the share.
                    present.getPinOrderMainStatus(orderListBean.pinMainId, false);
                } else if (view.getId() == R.id.tvToPay) {
                    PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance("");
                    dialog.setListener(payPlatform -> {

                        // The payment is built from the order id and the price in cents for the
                        // chosen platform, then handed to NJPayActivity.
                        PayEty payEty = PayEtyUtil.create(payPlatform, 4, orderListBean.id, "", orderListBean.getActualPriceCent(), "", false);
                        NJPayActivity.start(getContext(), payEty);

                    });
                    dialog.show(getChildFragmentManager());
                } else if (view.getId() == R.id.tvCancelOrder) {
                    // Here the left button carries the cancel action, the reverse of the delete
                    // dialog. Success comes back as code 6200.
                    CommonCheckDialog dialog = CommonCheckDialog.newInstance("确认取消该订单？", "", "", "取消订单", "我再想想");
                    dialog.addOnDialogClickListener(new CommonCheckDialog.OnCheckDialogCallback() {
                        @Override
                        public void onClickLeftBtn() {
                            present.pingouOrderCancel(orderListBean.id);
                        }

                        @Override
                        public void onClickRightBtn() {

                        }
                    });
                    dialog.show(getChildFragmentManager());
                }
            }
        });

        // The presenter is built after the listeners but before any load, because normalLoad and
        // onRefresh use it. This fragment is passed as the callback target for every result code
        // below.
        present = new PingouOrderPresent(getContext(), mLifecycle, this);

        initEventBus();

    }


    @Override
    protected void normalLoad() {
        super.normalLoad();
        // The first load uses the adapter's current page number and does not reset it the way
        // onRefresh does.
        present.getPinGouPageList(orderStatus, togetherOrderAdapter.getPageNum(), togetherOrderAdapter.getPageSize());
    }


    @Override
    public void onRemoteDataCallBack(int code, Object result) {
        if (code == 6000) {
            // Only this code stops the refresh spinner, so a pull-to-refresh stays spinning until
            // the list page arrives.
            swipeRefresh.setRefreshing(false);
            CommonPage<PinOrderListBean> page = (CommonPage<PinOrderListBean>) result;
            // The page's items and next-page flag go to the adapter along with the page size.
            togetherOrderAdapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), togetherOrderAdapter.getPageSize());
        } else if (code == 1068) {
            // The new delivery time and write-off status go into the open QR dialog, then the list
            // reloads so the row's status follows.
            ObjectEty<OrderCodeStatus> objectEty = (ObjectEty<OrderCodeStatus>) result;
            OrderCodeStatus data = objectEty.getData();
            qrCodeDialog.refreshData(data.getDeliveryTime(), data.getWriteOffStatus());
            onRefresh();
        } else if (code == 6550) {//延迟时间成功
            onRefresh();
        } else if (code == 6555) {
            onRefresh();//删除成功
        } else if (code == 6200) {
            //操作完成 取消成功
            onRefresh();
        } else if (code == 6300 || code == 6400) {
            // Builds the share query from the remembered row's first picture, the order price and
            // the actId in the result. Nothing happens if no row has been tapped yet.
            if (orderListBean == null)
                return;
            PinOrderStatusBean bean = (PinOrderStatusBean) result;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("shareType", 2);
            jsonObject.addProperty("sharePosition", 4);
            jsonObject.addProperty("productPicture", UrlUtil.getConverImageUrl(orderListBean.detailVOList.get(0).picUrl));
            jsonObject.addProperty("productPrice", "¥" + orderListBean.getOrderPrice());
            jsonObject.addProperty("actId", bean.getActId());
            present.queryShareInfo(jsonObject);
        } else if (code == 209) {
            // A null share payload or no remembered row ends the chain silently. A missing pin act
            // id shows a toast instead.
            ObjectEty<WxShareEty> objectEty = (ObjectEty<WxShareEty>) result;
            if (objectEty.getData() == null || orderListBean == null)
                return;

            if (TextUtils.isEmpty(orderListBean.getPinActId())) {
                CustomToast.show(getContext(), "分享参数错误", 2);
                return;
            }

            WxShareHelp wxShareHelp = new WxShareHelp();

            // The path takes the pin id, the share code and leader vip id (null or empty become
            // ""), and type=app, giving for example
            // pin/shareIn/index?pinId=…&shareCode=&leaderVipId=&type=app.
            Uri.Builder builder = Uri.parse("pin/shareIn/index").buildUpon();
            builder.appendQueryParameter("pinId", orderListBean.getPinMainId());
            builder.appendQueryParameter("shareCode", TextUtils.isEmpty(objectEty.getData().getLeaderShareCode()) ? ""
                    : objectEty.getData().getLeaderShareCode());
            builder.appendQueryParameter("leaderVipId", TextUtils.isEmpty(objectEty.getData().getLeaderVipId()) ? ""
                    : objectEty.getData().getLeaderVipId());
            //type类型为app;
            builder.appendQueryParameter("type", "app");
            Log.e("share", "path=" + builder.toString());
            // The title fills in the remaining slots, the first detail line's pin price and the
            // server's share title, in that order.
            wxShareHelp.share(getAppActivity(), objectEty.getData().getSharePicUrl(), builder.toString(),
                    String.format("[剩%s个名额]我%s元拼了%s，快来一起拼吧",
                            orderListBean.remainGroupNum,
                            orderListBean.getDetailVOList().get(0).getPinPrice(),
                            objectEty.getData().getShareTitle()), "", msgApi);
        }
    }

    private void initEventBus() {
        // Observing with this fragment as lifecycle owner ties the subscription to it. Any value
        // posted on "order:refresh_list" reloads from page 1.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, (order) -> {
            onRefresh();
        });
    }

    @Override
    public void onRefresh() {
        // Resetting the page number first makes the request fetch page 1 instead of continuing
        // from the last page loaded.
        togetherOrderAdapter.setPageNum(1);
        present.getPinGouPageList(orderStatus, togetherOrderAdapter.getPageNum(), togetherOrderAdapter.getPageSize());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("pingou_order_id", togetherOrderAdapter.getItem(position).id);
        // Request code 2 pairs with the check in onActivityResult.
        startActivity2Result(PinGouOrderDetailActivity.class, bundle, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 333 from the detail screen opened with request code 2 reloads the list.
        // Other results leave it as it is.
        if (resultCode == 333 && requestCode == 2) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Sends the adapter's current page number without resetting it. The 6000 callback then
        // hands the new page to the adapter.
        present.getPinGouPageList(orderStatus, togetherOrderAdapter.getPageNum(), togetherOrderAdapter.getPageSize());
    }
}
