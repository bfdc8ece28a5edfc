/*
 * Binds order rows for three item types, each with its own layout: multi-item delivery and pickup
 * orders (types 0 and 1) and life-service orders (type 2). Full binds in convert fill the shop
 * header, product images, times and price, and show or hide buttons by order status. A payload
 * bind rewrites only the pay-button text and the distance line. queryLatestPoint asks the AMap
 * track service for a terminal's last point, stores the straight-line distance on the item and
 * triggers that payload bind. Taps on the product strip go to the single registered
 * IonTimeFinishListener.
 */
package com.belbeto.member.order;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreMultiAdapter;

import java.util.List;

public class VarietyOrderMapAdapter extends LoadMoreMultiAdapter<OrderListBean> {

    private String serviceTime;
    /**
     * Single callback slot; addListener replaces any earlier one.
     */
    private IonTimeFinishListener listener;
    /**
     * Built once per adapter with the application context, so it does not keep the hosting
     * screen's context alive.
     */
    private final AMapTrackClient aMapTrackClient;
    private CountDownTimer cdt;

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Each item type gets its own layout through addItemType, keyed by the value getItemType
     * returns.
     */
    public VarietyOrderMapAdapter(int layoutResId) {
        super(layoutResId);

        addItemType(0, R.layout.item_my_order_delivery_pickup);//多规格外卖，跑腿
        addItemType(1, R.layout.item_my_order_variety_delivery_pickup);//多规格外卖，跑腿
        addItemType(2, R.layout.item_my_order_life);//生活服务
        // Taps on these views reach the adapter's item-child click listener instead of the row
        // click.
        addChildClickViewIds(R.id.btn_order_green, R.id.btn_order_gray, R.id.tv_order_store_name);
        aMapTrackClient = new AMapTrackClient(NjApplication.getAppContext());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, @NonNull OrderListBean item, @NonNull List<?> payloads) {
        //更新倒计时
        holder.setText(R.id.btn_order_green, "去支付 " + item.getCountdownTime());
        // Life-service rows have no distance line, so only the other types show the stored
        // distance text.
        if (item.getOrderType() != 2) {//非生活服务
            holder.setText(R.id.tv_order_status_store_delivery, item.getDistance());
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, @NonNull OrderListBean item) {
        int orderStatus = item.getOrderStatus();
        holder.setText(R.id.tv_order_status, item.getOrderFlowStatus());
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_order_store_head), CacheHelp.instance().getOssDomain() + item.getShopHeadLogo());
        RTextView tvShopName = (RTextView) holder.getView(R.id.tv_order_store_name);
        // With more than one shop, the arrow icon is cleared and the name becomes short name + 等 +
        // count + 家店; for example, shop A with 3 shops gives A等3家店. The single-shop branch sets
        // the arrow back because rows are recycled.
        if (item.getTotalShopNumber() > 1) {
            tvShopName.setCompoundDrawables(null, null, null, null);
            holder.setText(R.id.tv_order_store_name, item.getShopShort() + "等" + item.getTotalShopNumber() + "家店");
        } else {
            tvShopName.getHelper().setIconNormalRight(ContextCompat.getDrawable(getContext(), R.drawable.ic_orderdetail_arrow_right));
            holder.setText(R.id.tv_order_store_name, item.getShopShort());
        }
        // Type 0 has no case here, so its rows get only the status, shop logo and shop name set
        // above.
        switch (item.getItemType()) {
            case 1://多规格外卖
                setOrderProduct(holder, item.getDetailProductList2());
                // The live status, pickup code and green button start hidden, and later steps show
                // them only when their conditions hold, so a recycled row never keeps stale ones.
                holder.setGone(R.id.status_live, true);
                holder.setGone(R.id.tv_pickup_code, true);
                holder.setText(R.id.tv_product_num, "共" + item.getTotalSkuNumber() + "件");
                holder.setText(R.id.tv_order_status_child_described, item.getOrderFlowContent());
                RTextView ttTag = (RTextView) holder.getView(R.id.tv_tag);
                RTextViewHelper helper = ttTag.getHelper();
                helper.setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_6dd400));
                helper.setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_6dd400));
                ttTag.setText("自提");
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setText(R.id.tv_fee_actual, "¥" + item.getActualPrice());
                holder.setGone(R.id.btn_order_green, true);
                // Status 3 hides the info and map groups; any other status fills in the delivery
                // time, map text and store marker.
                if (orderStatus == 3) {
                    holder.setGone(R.id.group_info, true);
                    holder.setGone(R.id.group_map, true);
                } else {
                    holder.setGone(R.id.group_info, false);
                    holder.setGone(R.id.group_map, false);
                    // The delivery time is built from the item's own system time and rendered as
                    // HTML, so any markup in it is styled.
                    holder.setText(R.id.tv_order_status_child, Html.fromHtml(item.getVarietyDeliveryTime_HHmm(item.getSystemTime())));
                    String describe = item.getVarietyMapInfo();
                    holder.setText(R.id.tv_order_status_store_delivery, describe);
                    // The pickup code appears only when the map text is non-empty, shown as # plus
                    // the delivery number in green.
                    if (!TextUtils.isEmpty(describe)) {
                        holder.setGone(R.id.tv_pickup_code, false);
                        holder.setText(R.id.tv_pickup_code, Html.fromHtml(String.format("取货码  <font color='#01BA6E'>%s</font>", "#" + item.getDeliveryNo())));
                    }
                    // The green button comes back as 立即提货 only when the map text is exactly
                    // 商品已准备好; any other text leaves it hidden.
                    if (TextUtils.equals(describe, "商品已准备好")) {
                        holder.setGone(R.id.btn_order_green, false);
                        holder.setText(R.id.btn_order_green, "立即提货");
                    }
                    holder.setImageResource(R.id.iv_order_status_store_delivery, R.drawable.img_map_marker_store);
                }
                break;
            case 2:
                holder.setGone(R.id.btn_order_gray, true);
                holder.setGone(R.id.btn_order_green, true);
                // Starts empty, so statuses other than 2, 3 and 4 clear the time line instead of
                // keeping a recycled row's text.
                String str = "";
                if (orderStatus == 2) {//待核销
                    str = "有效期：" + item.getWriteOffEffectTime();
                    // Status 2 is the only case in this branch that shows the green button,
                    // labelled 核销码.
                    holder.setGone(R.id.btn_order_green, false);
                    holder.setText(R.id.btn_order_green, "核销码");
                } else if (orderStatus == 3 || orderStatus == 4) {
                    str = "核销时间：" + item.getOrderCompleteTime();
                }
                holder.setText(R.id.tv_time, str);
                holder.setText(R.id.tv_fee_actual, "¥" + item.getActualPrice());
                holder.setText(R.id.tv_order_store_address, item.getWriteOffAddress());
                List<DetailProductListItem> list = item.getDetailProductList();
                // Only the first product's image and SKU name are shown; an empty list leaves
                // those views as they were.
                if (!list.isEmpty()) {
                    DetailProductListItem order0 = list.get(0);
                    GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_order_product), UrlUtil.getFormatUrl(order0.getPicUrl(), 50, 50));
                    holder.setText(R.id.tv_order_product, order0.getSkuName());
                }
                break;
        }
    }


    /**
     * Rebuilds the thumbnail strip from scratch: removeAllViews drops the previous row's
     * thumbnails, then one view is added per product.
     */
    private void setOrderProduct(@NonNull BaseViewHolder helper, List<DetailProductListItem> childs) {
        LinearLayout layoutProduct = (LinearLayout) helper.getView(R.id.layout_product);
        layoutProduct.removeAllViews();
        for (int i = 0; i < childs.size(); i++) {
            DetailProductListItem childListBean = childs.get(i);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_order_child_product_img, null);
            RImageView imgHome = itemView.findViewById(R.id.img);
            // A product without a picture URL still gets a thumbnail view, just with no image
            // loaded.
            if (!TextUtils.isEmpty(childListBean.getPicUrl()))
                GlideUtil.load(getContext(), imgHome, UrlUtil.getConverImageUrl(childListBean.getPicUrl()));
            layoutProduct.addView(itemView);
        }
        // getBindingAdapterPosition is read at click time, so the listener gets the row's current
        // position even if items moved after binding.
        layoutProduct.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChildClick(helper.getBindingAdapterPosition());
            }
        });
    }

    /**
     * Computes a distance line at most once per item: an item that already has distance text, or
     * whose sid or tid is 0, is skipped.
     */
    private void queryLatestPoint(int index, OrderListBean item, String describe) {
        LogUtils.e("queryLatestPoint=" + index, "开始distance=" + item.getDistance());
        if (!TextUtils.isEmpty(item.getDistance())) {
            return;
        }
        long sid = item.getSid();
        long tid = item.getTid();
        if (sid == 0 || tid == 0) {
            return;
        }
        final LatLng endLat;
        // Measures to the shop when describe is exactly 距商家; otherwise it measures to the order's
        // delivery address.
        if (TextUtils.equals(describe, "距商家")) {
            endLat = new LatLng(item.getShopLat(), item.getShopLng());
        } else {
            endLat = new LatLng(item.getOrderAddressLat(), item.getOrderAddressLng());
        }
        // The query is asynchronous, and only onLatestPointCallback acts. index is the position
        // captured when the query was made, not when the reply arrives.
        aMapTrackClient.queryLatestPoint(new LatestPointRequest(sid, tid), new OnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

            }

            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

            }

            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {

            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                if (latestPointResponse.isSuccess()) {
                    Point latestPoint = latestPointResponse.getLatestPoint().getPoint();
                    LatLng startLat = new LatLng(latestPoint.getLat(), latestPoint.getLng());
                    // A point with latitude or longitude 0 is treated as having no fix and leaves
                    // the item unchanged.
                    if (startLat.latitude == 0 || startLat.longitude == 0) {
                        return;
                    }
                    // Straight-line distance in metres, truncated to an int before formatting. For
                    // example, 1234.7 becomes 1234, and the text is describe followed by the
                    // formatted 1234.
                    float distance = AMapUtils.calculateLineDistance(startLat, endLat);
                    item.setDistance(describe + AppUtils.formatDistance((int) distance));
                    LogUtils.e("queryLatestPoint=" + index, "结束distance=" + item.getDistance());
                    // Passing the item as the payload routes this refresh through the partial
                    // convert, which rewrites only the button and distance text.
                    notifyItemChanged(index, item);
                } else {
                    LogUtils.e("查询骑手轨迹失败", "msg=" + latestPointResponse.getErrorMsg());
                }

            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }
        });
    }

    public void addListener(IonTimeFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Nulls the timer after cancelling, so a second call does nothing.
     */
    public void stopCountdownTime() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }

    /**
     * Callback for the host screen; onChildClick receives the adapter position of a tapped product
     * strip.
     */
    public interface IonTimeFinishListener {
        void onFinish();

        void onChildClick(int position);
    }
}
