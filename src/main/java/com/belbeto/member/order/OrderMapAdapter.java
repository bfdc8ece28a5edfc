/*
 * Binds a paged list of orders into three row layouts: delivery, pickup and life-service, chosen
 * by item type. A full bind sets texts, images, tags and which groups show, based on the order
 * status. Two background paths update rows later through payload-only rebinds: a single shared
 * CountDownTimer writes a mm:ss payment countdown into one item, and an AMap track query writes a
 * courier distance into an item. Both call notifyItemChanged with a payload, which routes to the
 * three-argument convert. Callers must set the server time first and should call stopCountdownTime
 * to release the timer.
 */
package com.belbeto.member.order;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreMultiAdapter;

import java.util.List;

public class OrderMapAdapter extends LoadMoreMultiAdapter<OrderListBean> {
    /**
     * Server "now" used as the countdown's reference time and passed to getDeliveryTime_HHmm;
     * stays null until setServiceTime is called, and while null no countdown starts.
     */
    private String serviceTime;
    /**
     * One track client, built from the application context, is shared by every courier-position
     * query from this adapter.
     */
    private final AMapTrackClient aMapTrackClient;
    private IonTimeFinishListener listener;
    /**
     * The only countdown timer; while it is non-null, later pending-payment rows do not start
     * their own.
     */
    private CountDownTimer cdt;

    /**
     * Types 0 and 1 share one layout and differ only in how convert fills it; the listed child ids
     * are registered for the base adapter's child-click callbacks.
     */
    public OrderMapAdapter(int layout) {
        super(layout);
        addItemType(0, R.layout.item_my_order_delivery_pickup);
        addItemType(1, R.layout.item_my_order_delivery_pickup);
        addItemType(2, R.layout.item_my_order_life);
        addChildClickViewIds(R.id.btn_order_green, R.id.btn_order_gray,R.id.tv_order_store_name);
        aMapTrackClient = new AMapTrackClient(NjApplication.getAppContext());
    }

    /**
     * Payload rebind fired by the timer and track callbacks; it refreshes only the pay button text
     * and, for non-life orders, the distance line, leaving the rest of the row as the last full
     * bind left it.
     */
    @Override
    protected void convert(BaseViewHolder holder, OrderListBean item, List<?> payloads) {
        holder.setText(R.id.btn_order_green, "去支付 " + item.getCountdownTime());
        if(item.getOrderType() != 2) {
            holder.setText(R.id.tv_order_status_store_delivery, item.getDistance());
        }
    }

    /**
     * Full bind: every visibility is set on each path because recycled holders keep whatever state
     * their previous item left.
     */
    @Override
    protected void convert(BaseViewHolder holder, OrderListBean item) {
        int order_status = item.getOrderStatus();
        holder.setText(R.id.tv_order_status, item.getOrderFlowStatus());
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_order_store_head), CacheHelp.instance().getOssDomain() + item.getShopHeadLogo());
        RTextView tvStore= holder.getView(R.id.tv_order_store_name);
        // With more than one shop the arrow icon is removed and the name reads as the short name
        // plus the shop count; otherwise the right arrow is put back, since a recycled view may
        // have lost it.
        if(item.getTotalShopNumber()>1){
            tvStore.setCompoundDrawables(null, null, null, null);
            holder.setText(R.id.tv_order_store_name,item.getShopShort()+"等"+item.getTotalShopNumber()+"家店");
        }else {
            tvStore.getHelper().setIconNormalRight(ContextCompat.getDrawable(getContext(),R.drawable.ic_orderdetail_arrow_right));
            holder.setText(R.id.tv_order_store_name, item.getShopShort());
        }
        switch (item.getItemType()) {
            case 0://配送
                setOrderProduct(holder, item.getDetailProductList2());
                holder.setGone(R.id.tv_pickup_code, true);
                // The live badge is hidden whenever liveBroadcastId is 0.
                holder.setGone(R.id.status_live, !(item.getLiveBroadcastId()!= 0));
                holder.setText(R.id.tv_product_num, "共" + item.getTotalSkuNumber() + "件");
                holder.setText(R.id.tv_order_status_child_described, item.getOrderFlowContent());
                RTextView tv_tag = holder.getView(R.id.tv_tag);
                RTextViewHelper helper = tv_tag.getHelper();
                helper.setBorderColorNormal(ContextCompat.getColor(getContext(),R.color.color_0091ff));
                helper.setTextColorNormal(ContextCompat.getColor(getContext(),R.color.color_0091ff));
                tv_tag.setText("配送");
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setText(R.id.tv_fee_actual, "¥" + item.getActualPrice());
                // The pay button starts hidden and is shown again only for status 100.
                holder.setGone(R.id.btn_order_green, true);
                // Status 100 shows the 待支付 text and the pay button and tries to start the
                // countdown; 104 and 107 show fixed texts with the map group hidden.
                if (order_status == 100) {
                    holder.setGone(R.id.group_info, false);
                    holder.setGone(R.id.group_map, true);
                    holder.setGone(R.id.btn_order_green, false);
                    holder.setText(R.id.btn_order_green, "去支付");
                    holder.setText(R.id.tv_order_status_child,  "待支付");
                    countdownTime(serviceTime, item.getCreateTime2(), holder.getBindingAdapterPosition());
                } else if (order_status == 104) {
                    holder.setGone(R.id.group_info, false);
                    holder.setGone(R.id.group_map, true);
                    holder.setText(R.id.tv_order_status_child, "处理中");
                }else if (order_status == 107) {
                    holder.setGone(R.id.group_info, false);
                    holder.setGone(R.id.group_map, true);
                    holder.setText(R.id.tv_order_status_child, "等待退款");
                } else if (isGone(order_status)) {
                    holder.setGone(R.id.group_info, true);
                    holder.setGone(R.id.group_map, true);
                } else {
                    holder.setGone(R.id.group_info, false);
                    holder.setGone(R.id.group_map, false);
                    // The delivery-time text goes through Html.fromHtml so any markup it holds is
                    // rendered.
                    holder.setText(R.id.tv_order_status_child, Html.fromHtml(item.getDeliveryTime_HHmm(serviceTime)));
                    String mapInfo = item.getMapInfo();
                    // While the map info is one of these two waiting texts, the store marker and
                    // that text are shown and no courier lookup is made.
                    if (TextUtils.equals(mapInfo, "等待商家备货") || TextUtils.equals(mapInfo, "等待骑士接单"))
                    {
                        holder.setImageResource(R.id.iv_order_status_store_delivery, R.drawable.img_map_marker_store);
                        holder.setText(R.id.tv_order_status_store_delivery, mapInfo);
                    }else {
                        holder.setImageResource(R.id.iv_order_status_store_delivery, R.drawable.iv_map_marker_deliveryman2);
                        // Shows the cached distance, which is empty until queryLatestPoint fills
                        // it and the payload rebind shows it.
                        holder.setText(R.id.tv_order_status_store_delivery, item.getDistance());
                        queryLatestPoint(holder.getBindingAdapterPosition(),item,mapInfo);
                    }

                }
                break;
            case 1://自提
                setOrderProduct(holder, item.getDetailProductList2());
                holder.setGone(R.id.tv_pickup_code, true);
                holder.setGone(R.id.status_live, !(item.getLiveBroadcastId()!= 0));
                holder.setText(R.id.tv_product_num, "共" + item.getTotalSkuNumber() + "件");
                holder.setText(R.id.tv_order_status_child_described, item.getOrderFlowContent());
                RTextView tv_tag1 = holder.getView(R.id.tv_tag);
                RTextViewHelper helper1 = tv_tag1.getHelper();
                helper1.setBorderColorNormal(ContextCompat.getColor(getContext(),R.color.color_6dd400));
                helper1.setTextColorNormal(ContextCompat.getColor(getContext(),R.color.color_6dd400));
                tv_tag1.setText("自提");
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setText(R.id.tv_fee_actual, "¥" + item.getActualPrice());
                holder.setGone(R.id.btn_order_green, true);

                if (order_status == 100) {
                    holder.setGone(R.id.group_info, false);
                    holder.setGone(R.id.group_map, true);
                    holder.setGone(R.id.btn_order_green, false);
                    holder.setText(R.id.btn_order_green, "去支付");
                    holder.setText(R.id.tv_order_status_child, "待支付");
                    countdownTime(serviceTime, item.getCreateTime2(), holder.getBindingAdapterPosition());
                } else if (order_status == 104) {
                    holder.setGone(R.id.group_info, false);
                    holder.setGone(R.id.group_map, true);
                    holder.setText(R.id.tv_order_status_child, "处理中");
                } else if (order_status == 107) {
                    holder.setGone(R.id.group_info, false);
                    holder.setGone(R.id.group_map, true);
                    holder.setText(R.id.tv_order_status_child, "等待退款");
                }else if (isGone(order_status)) {
                    holder.setGone(R.id.group_info, true);
                    holder.setGone(R.id.group_map, true);
                } else {
                    holder.setGone(R.id.group_info, false);
                    holder.setGone(R.id.group_map, false);
                    // Pickup orders reuse the delivery branch structure, but show the store marker
                    // and the pickup text instead of a courier distance.
                    holder.setText(R.id.tv_order_status_child, Html.fromHtml(item.getDeliveryTime_HHmm(serviceTime)));
                    String pickupMapInfo = item.getPickupMapInfo();
                    holder.setText(R.id.tv_order_status_store_delivery, pickupMapInfo);
                    // The pickup code appears only when there is pickup map info, formatted as "#"
                    // followed by the delivery number in a coloured font.
                    if (!TextUtils.isEmpty(pickupMapInfo) ) {
                        holder.setGone(R.id.tv_pickup_code, false);
                        holder.setText(R.id.tv_pickup_code, Html.fromHtml(String.format("取货码  <font color='#01BA6E'>%s</font>", "#" + item.getDeliveryNo())));
                    }

                    // The green button is reused as a pickup action only for this exact
                    // ready-for-pickup text.
                    if(TextUtils.equals(pickupMapInfo, "商品已准备好")){
                        holder.setGone(R.id.btn_order_green, false);
                        holder.setText(R.id.btn_order_green, "立即提货");
                    }
                    holder.setImageResource(R.id.iv_order_status_store_delivery, R.drawable.img_map_marker_store);
                }
                break;
            case 2://生活服务
                // Life-service rows default to gray button shown and green hidden; statuses 100
                // and 112 reverse or extend that.
                holder.setGone(R.id.btn_order_gray, false);
                holder.setGone(R.id.btn_order_green, true);
                int order_status1 = item.getOrderStatus();
                String time = "";
                // Each known status picks which time to show with its own label; a status not
                // listed here leaves the time text empty.
                switch (order_status1) {
                    case 100://待支付
                        time = "有效期：" + item.getWriteOffEffectTime();
                        holder.setGone(R.id.btn_order_gray, true);
                        holder.setGone(R.id.btn_order_green, false);
                        countdownTime(serviceTime,item.getCreateTime2(),holder.getBindingAdapterPosition());
                        break;
                    case 112://待核销
                        time = "有效期：" + item.getWriteOffEffectTime();
                        holder.setGone(R.id.btn_order_green, false);
                        holder.setText(R.id.btn_order_green, "核销码");
                        break;
                    case 113://已失效
                        time = "失效时间：" + item.getWriteOffExpiresTime();
                        break;
                    // 114 falls through to 105, so both show the cancel time.
                    case 114:
                    case 105://已取消
                        time = "取消时间：" + item.getOrderCancelTime();
                        break;
                    case 106://已核销
                        time = "核销时间：" + item.getOrderCompleteTime();
                        break;
                }
                holder.setText(R.id.tv_time, time);
                holder.setText(R.id.tv_fee_actual, "¥" + item.getActualPrice());
                holder.setText(R.id.tv_order_store_address, item.getShopAddress());
                List<DetailProductListItem> itemList = item.getDetailProductList();
                // Only the first product's picture and name are shown; an empty list leaves the
                // previous contents of these views in place.
                if (!itemList.isEmpty()) {
                    DetailProductListItem detailProductListItem = itemList.get(0);
                    GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_order_product), CacheHelp.instance().getOssDomain() + detailProductListItem.getPicUrl());
                    holder.setText(R.id.tv_order_product, detailProductListItem.getSkuName());
                }
                break;
        }
    }


    /**
     * Rebuilds the product strip from scratch each bind: removeAllViews first, or a recycled
     * holder would keep thumbnails from its old item. One thumbnail is inflated per product, and
     * the image load is skipped when picUrl is empty.
     */
    private void setOrderProduct(BaseViewHolder holder, List<DetailProductListItem> detailProductList) {
        LinearLayout layout = holder.getView(R.id.layout_product);
        layout.removeAllViews();
        for (int i = 0; i < detailProductList.size(); i++) {
            DetailProductListItem item = detailProductList.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_order_child_product_img, null);
            RImageView iv = view.findViewById(R.id.img);
            if (!TextUtils.isEmpty(item.getPicUrl())) {
                GlideUtil.load(getContext(), iv, UrlUtil.getConverImageUrl(item.getPicUrl()));
            }
            layout.addView(view);
        }
        // The listener is read when the click happens, so one added after binding still gets it;
        // the position is also read then, so it matches the holder's current place.
        layout.setOnClickListener(v->{
            if(listener != null){
                listener.onChildClick(holder.getBindingAdapterPosition());
            }
        });
    }

    /**
     * 倒计时
     *
     * @param serviceTime 服务器时间
     * @param createTime2 创建时间
     * @param adapterPosition 列表位置
     */
    private void countdownTime(String serviceTime, String createTime2, int adapterPosition) {
        // Only one countdown runs at a time, so the first pending-payment row bound while cdt is
        // null gets the timer and later ones are skipped until stopCountdownTime clears it.
        if(cdt != null) return;
        //倒计时
        if (!TextUtils.isEmpty(serviceTime) && !TextUtils.isEmpty(createTime2)) {
            long serviceTime1 = DateUtils.getInstance().getTimestamp(serviceTime);
            // The payment deadline is creation time plus 10 minutes plus 2 seconds. Example:
            // created 12:00:00, server at 12:03:00 gives 602000 − 180000 = 422000 ms, so the timer
            // runs about 7:02.
            long createTime3 = DateUtils.getInstance().getTimestamp(createTime2) + ( 10 * 60 * 1000) + 2000;
            long time = createTime3 - serviceTime1;
            // An order already past its deadline starts no timer, and cdt stays null.
            if (time <= 0) return;
            cdt = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String countdownTime = DateUtils.getInstance().format(millisUntilFinished, "mm:ss");
                    // The position is captured when the timer starts, so each tick updates
                    // whatever item sits at that index then.
                    OrderListBean itemBean = getItem(adapterPosition);
                    itemBean.setCountdownTime(countdownTime);
                    // Passing a payload sends the tick to the payload convert, which only rewrites
                    // the button text instead of rebinding the whole row.
                    notifyItemChanged(adapterPosition,itemBean);
                }

                @Override
                public void onFinish() {
                    // Finishing does not null cdt, so no new countdown starts until
                    // stopCountdownTime is called.
                    if(listener != null){
                        listener.onFinish();
                    }
                }
            };
            cdt.start();
        }
    }


    /**
     * Must be called before the rows bind, since countdownTime and the delivery-time text both
     * read this value at bind time.
     */
    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Looks up the courier's latest point and stores the distance on the item, so each item is
     * queried until its distance is set, and later binds return early. Orders whose sid or tid is
     * 0 are skipped.
     */
    private void queryLatestPoint(int position, OrderListBean item, String deliveryMen) {
        LogUtils.e("queryLatestPoint="+position,"开始distance="+item.getDistance());
        if(!TextUtils.isEmpty(item.getDistance())) return;
        long sid = item.getSid();
        long tid = item.getTid();
        if (sid == 0 || tid == 0) {
            return;
        }
        LatLng shopLatLng;
        // If the prefix text is exactly 距商家 the distance is measured to the shop's coordinates;
        // any other prefix measures to the order's delivery address.
        if(TextUtils.equals(deliveryMen, "距商家")){
            shopLatLng = new LatLng(item.getShopLat(), item.getShopLng());
        }else {
            shopLatLng = new LatLng(item.getOrderAddressLat(), item.getOrderAddressLng());
        }
        aMapTrackClient.queryLatestPoint(new LatestPointRequest(sid, tid),
                new OnTrackListener() {
                    // 查询最新轨迹回调
                    @Override
                    public void onLatestPointCallback(LatestPointResponse response) {
                        if (response.isSuccess()) {
                            Point point = response.getLatestPoint().getPoint();
                            LatLng latLng = new LatLng(point.getLat(), point.getLng());
                            // A point with latitude or longitude exactly 0 is ignored, and the
                            // distance stays empty, so a later bind queries again.
                            if (latLng.latitude == 0 || latLng.longitude == 0) return;
                            float distance = AMapUtils.calculateLineDistance(latLng, shopLatLng);
                            // The stored text is the prefix passed in plus the formatted
                            // straight-line distance in meters, truncated to int.
                            item.setDistance(deliveryMen + AppUtils.formatDistance((int) distance));
                            LogUtils.e("queryLatestPoint="+position,"结束distance="+item.getDistance());
                            // Uses the position from bind time; the payload rebind then shows the
                            // new distance text.
                            notifyItemChanged(position,item);
                        } else {
                            // A failed query only logs, which leaves the distance empty so the
                            // next bind retries.
                            LogUtils.e("查询骑手轨迹失败", "msg=" + response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onParamErrorCallback(ParamErrorResponse response) {

                    }

                    @Override
                    public void onQueryTerminalCallback(QueryTerminalResponse response) {

                    }

                    @Override
                    public void onCreateTerminalCallback(AddTerminalResponse response) {

                    }

                    @Override
                    public void onAddTrackCallback(AddTrackResponse response) {

                    }

                    @Override
                    public void onQueryTrackCallback(QueryTrackResponse response) {

                    }

                    @Override
                    public void onHistoryTrackCallback(HistoryTrackResponse response) {

                    }

                    @Override
                    public void onDistanceCallback(DistanceResponse response) {

                    }
                });
    }

    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void addListener(IonTimeFinishListener listener) {
        this.listener =listener;
    }


    /**
     * Cancels and clears the shared timer, which is the only way to let countdownTime start a new
     * one.
     */
    public void stopCountdownTime(){
        if(cdt != null){
            cdt.cancel();
            cdt = null;
        }
    }

    /**
     * onFinish fires when the payment countdown ends; onChildClick fires when a row's product
     * strip is tapped, with its current adapter position.
     */
    public interface IonTimeFinishListener {
        void onFinish();
        void onChildClick(int adapterPosition);
    }

    /**
     * Statuses for which delivery and pickup rows hide both the info and map groups.
     */
    private boolean isGone(int order_status){
        return order_status == 108 || order_status == 106 || order_status == 114|| order_status == 105;
    }
}
