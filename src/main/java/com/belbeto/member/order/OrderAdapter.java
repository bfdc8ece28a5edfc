/*
 * Binds each order row of a paged list: convert fills the status text, a date line, an extra tip,
 * up to two product rows, totals and two action buttons, then hides the divider when both buttons
 * are gone. Order type (1 self-pickup, 2 reservation, 0 takeaway, per the comments) and order
 * status choose which fields and labels appear. Because holders are reused, each helper resets the
 * views it touches before applying the case for the current item.
 */
package com.belbeto.member.order;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.order.entity.OrderUtil;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DrawableTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.text.MessageFormat;
import java.util.List;

/**
 * 订单列表页适配器
 */
public class OrderAdapter extends LoadMoreAdapter<OrderListBean> {

    /**
     * Text colors of tv_self_fetch_state as read from the layout, cached so a row painted red for
     * a timeout can get its normal color back when the holder is reused.
     */
    private ColorStateList mFetchStateDefaultColor;

    /**
     * nowPage is handed to the load-more base class; btn_01 and btn_02 are registered so taps on
     * them go to the child-click listener instead of the row click.
     */
    public OrderAdapter(int nowPage) {
        super(R.layout.item_my_order, nowPage);
        addChildClickViewIds(R.id.btn_01, R.id.btn_02);
    }

    /**
     * Keep this order: the divider check at the end reads the visibility that setBtnOne and
     * setBtnTwo have just set.
     */
    @Override
    protected void convert(BaseViewHolder holder, OrderListBean item) {
        //订单状态
        holder.setText(R.id.tv_status, OrderUtil.getOrderStateString(item.getOrderStatus()));
        setOrderDateTime(holder, item);//具体时间
        //设置扩展提示文字
        setExtraTip(holder, item);
        //商品列表
        setOrderProduct(holder, item.getDetailProductList());

        // The red-packet icon is hidden whenever the red packet price is null or empty.
        holder.setGone(R.id.iv_redpackt, TextUtils.isEmpty(item.getRedPacketPrice()));

        holder.setText(R.id.tv_number, "共" + item.getTotalSkuNumber() + "件，" + "实付");
        holder.setText(R.id.tv_price, item.getActualPrice());
        setBtnOne(holder, item.getOrderStatus(), item.getOrderType());
        setBtnTwo(holder, item, item.getOrderType());
        // line2 is hidden only when both buttons ended up GONE; one visible button keeps it.
        holder.setGone(R.id.line2, holder.getView(R.id.btn_01).getVisibility() == View.GONE && holder.getView(R.id.btn_02).getVisibility() == View.GONE);
    }

    /**
     * 设置扩展提示文字
     */
    private void setExtraTip(BaseViewHolder holder, OrderListBean item) {
        // Every view this method may change is reset first (text cleared, color restored, both tip
        // views hidden), because a recycled holder still shows the previous order's state.
        boolean isShowRightArrow = true;//是否显示箭头，默认为true
        holder.setText(R.id.tv_self_fetch_state, "");
        TextView fetchStateView = holder.getView(R.id.tv_self_fetch_state);
        // Captured once from the first bound row, before any case below can change the color.
        if (mFetchStateDefaultColor == null) {
            mFetchStateDefaultColor = fetchStateView.getTextColors();
        }
        fetchStateView.setTextColor(mFetchStateDefaultColor);
        holder.setGone(R.id.tv_self_fetch_state, true);
        holder.setGone(R.id.tv_shop_address, true);
        //自提单
        if (item.getOrderType() == 1) {
            switch (item.getOrderStatus()) {
                case 101:
                    holder.setGone(R.id.tv_shop_address, false);
                    holder.setText(R.id.tv_shop_address, item.getShopAddress());
                    // A value longer than 16 characters is cut to characters 11 to 15, five
                    // characters in all; a value of 16 characters or fewer is shown whole before
                    // the pickup suffix.
                    if (item.getDeliveryTime().length()>16){
                        holder.setText(R.id.tv_self_fetch_state, item.getDeliveryTime().substring(11,16) + "提货");
                    }else {
                        holder.setText(R.id.tv_self_fetch_state, item.getDeliveryTime() + "提货");
                    }

                    holder.setGone(R.id.tv_self_fetch_state, false);
                    isShowRightArrow = false;
                    break;
                case 104:
                    holder.setText(R.id.tv_self_fetch_state, "商户处理中");
                    holder.setGone(R.id.tv_self_fetch_state, false);
                    isShowRightArrow = false;
                    break;
                case 111:
                    holder.setGone(R.id.tv_shop_address, false);
                    holder.setText(R.id.tv_shop_address, item.getShopAddress());
                    // For status 111 the tip text comes from AppUtils.setSelfFetchCode, built from
                    // the delivery time and delivery number, instead of plain text.
                    AppUtils.setSelfFetchCode(getContext(), (TextView) holder.getView(R.id.tv_self_fetch_state), item.getDeliveryTime(), item.getDeliveryNo());
                    holder.setGone(R.id.tv_self_fetch_state, false);
                    isShowRightArrow = false;
                    break;
            }
            //预约单
        } else if (item.getOrderType() == 2) {
            // Reservation orders show the write-off address, but the tip stays hidden and the
            // arrow stays.
            holder.setGone(R.id.tv_shop_address, false);
            holder.setText(R.id.tv_shop_address, item.getWriteOffAddress());
            //外卖
        } else if (item.getOrderType() == 0) {
            // Only a timed-out takeaway order shows the tip, in red; the cached default color
            // undoes this on reuse.
            if (item.isDeliveryTimeOut()) {
                holder.setGone(R.id.tv_self_fetch_state, false);
                holder.setText(R.id.tv_self_fetch_state, "已超时");
                holder.setTextColorRes(R.id.tv_self_fetch_state, R.color.color_ff0000);
                isShowRightArrow = false;
            }
        }
        // The arrow is set on the date view only when no tip replaced it; otherwise all compound
        // drawables are cleared so a reused row loses its arrow.
        DrawableTextView dateView = holder.getView(R.id.tv_date);
        if (isShowRightArrow) {
            dateView.setDrawableRight(ContextCompat.getDrawable(getContext(), R.drawable.img_arrow_special_black));
        } else {
            dateView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 具体时间
     */
    private void setOrderDateTime(BaseViewHolder holder, OrderListBean item) {
        // Creation time is the fallback for any type and status not matched below.
        String date = item.getCreateTime();
        if (item.getOrderType() == 1) {
            switch (item.getOrderStatus()) {
                case 101:
                    date = item.getDeliveryTime_yyMMdd();//显示提货日期
                    break;
                case 111:
                    date = item.getDeliveryTime_yyMMdd_HHmm();//显示提货时间
                    break;
            }
        } else if (item.getOrderType() == 2) {
            switch (item.getOrderStatus()) {
                case 100:
                case 112:
                    // Statuses 100 and 112 share one label: the effect time with an expiry suffix.
                    date = item.getWriteOffEffectTime() + "到期";//显示预约单有效期
                    break;
                case 105:
                    date = item.getOrderCancelTime();//取消时间
                    holder.setText(R.id.tv_date, date);
                    return;
                case 106:
                    date = item.getOrderCompleteTime();//完成时间
                    holder.setText(R.id.tv_date, date);
                    return;
                case 113:
                    date = item.getWriteOffExpiresTime();
                    holder.setText(R.id.tv_date, date);
                    return;
            }
        }
        holder.setText(R.id.tv_date, date);
    }

    /**
     * 商品列表，最多显示两件
     */
    private void setOrderProduct(BaseViewHolder holder, List<DetailProductListItem> list) {
        // Rows are rebuilt on every bind; without removeAllViews a recycled holder would keep the
        // previous order's products.
        LinearLayout container = holder.getView(R.id.container);
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Index 2 and later are skipped, so at most two product rows appear; an empty list
            // leaves the container empty.
            if (i > 1) {
                break;
            }
            DetailProductListItem orderLine = list.get(i);
            // Inflated without a parent, so the row gets default layout params when addView adds
            // it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_affirm_product_list, null);
            // The second row hides its divider with INVISIBLE, so the space stays.
            if (i == 1) {
                view.findViewById(R.id.line).setVisibility(View.INVISIBLE);
            }
            ImageView img = view.findViewById(R.id.cart_img);
            TextView tvName = view.findViewById(R.id.cart_name);
            TextView tvSubName = view.findViewById(R.id.cart_sub_name);
            TextView tvNumber = view.findViewById(R.id.product_num);
            TextView tvPrice = view.findViewById(R.id.product_price);
            TextView tvPriceOriginal = view.findViewById(R.id.product_original_price);
            tvName.setText(orderLine.getSkuName());
            tvSubName.setText(orderLine.getSpec());
            tvNumber.setText(MessageFormat.format("x{0}", orderLine.getSkuNumber()));
            // skuType 0 shows only the retail price; any other type shows the type price, with the
            // retail price as a yen-prefixed second price.
            if (orderLine.getSkuType() == 0) {
                tvPrice.setText(orderLine.getRetailPrice());
                tvPriceOriginal.setText("");
            } else {
                tvPrice.setText(orderLine.getTypePrice());
                tvPriceOriginal.setText(MessageFormat.format("¥{0}", orderLine.getRetailPrice()));
            }
            // Image URL is the cached storage domain joined directly to picUrl, with no separator
            // added.
            GlideUtil.load(getContext(), img, CacheHelp.instance().getOssDomain() + orderLine.getPicUrl());
            container.addView(view);
        }
    }

    /**
     * 按钮1(支付，提货，核销码，再次参与)
     */
    private void setBtnOne(BaseViewHolder holder, int status, int orderType) {
        // Statuses 100, 111 and 112 each show a fixed label and return before the order-type
        // fallback.
        switch (status) {
            case 100:
                holder.setGone(R.id.btn_01, false);
                holder.setText(R.id.btn_01, "去支付");
                return;
            case 111:
                holder.setGone(R.id.btn_01, false);
                holder.setText(R.id.btn_01, "立即提货");
                return;
            case 112:
                holder.setGone(R.id.btn_01, false);
                holder.setText(R.id.btn_01, "核销码");
                return;
        }
        // For any other status, a reservation order shows the join-again button; other types hide
        // btn_01, and the buy-again text is set on the hidden view.
        if (orderType == 2) {
            holder.setGone(R.id.btn_01, false);
            holder.setText(R.id.btn_01, "再次参与");
        } else {
            holder.setGone(R.id.btn_01, true);
            holder.setText(R.id.btn_01, "再次购买");
        }
    }

    /**
     * 按钮2(取消订单，删除订单)
     */
    private void setBtnTwo(BaseViewHolder holder, OrderListBean item, int orderType) {
        // Hidden first so that unlisted statuses, and cases whose condition fails, leave no stale
        // button from a reused row.
        holder.setGone(R.id.btn_02, true);
        switch (item.getOrderStatus()) {
            case 100:
            case 101:
            case 102:
                setBtnTwo_CancelOrder(holder);
                return;
            case 103:
                // Status 103 shows cancel only when isDeliveryTimeOut is true.
                if (item.isDeliveryTimeOut()) {//已超时才显示取消按钮
                    setBtnTwo_CancelOrder(holder);
                }
                return;
            case 105:
                // Status 105 shows delete for every order type except reservation.
                if (orderType != 2) {//预约单不显示删除订单按钮
                    setBtnTwo_DeleteOrder(holder);
                }
                return;
            case 111:
                setBtnTwo_CancelOrder(holder);
                return;
        }
    }

    /**
     * 取消订单
     */
    private void setBtnTwo_CancelOrder(BaseViewHolder holder) {
        // Shows btn_02 with the cancel label; callers rely on setBtnTwo having hidden it first.
        holder.setGone(R.id.btn_02, false);
        holder.setText(R.id.btn_02, "取消订单");
    }

    /**
     * 删除订单
     */
    private void setBtnTwo_DeleteOrder(BaseViewHolder holder) {
        // Same as the cancel helper, but with the delete label.
        holder.setGone(R.id.btn_02, false);
        holder.setText(R.id.btn_02, "删除订单");
    }


}
