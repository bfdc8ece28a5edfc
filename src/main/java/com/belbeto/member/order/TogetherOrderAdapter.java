/*
 * Binds one group-buy order per row: shop logo and name, total price, the first product line, a
 * status label and the action buttons that status allows. The constructor registers every action
 * button id for child clicks, so taps reach the item-child listener set by the adapter's owner,
 * which tells the buttons apart by view id. convert first hides all action buttons and clears the
 * status text. The switch on the order status then shows only the label and buttons for that
 * status.
 */
package com.belbeto.member.order;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.PriceTextView;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class TogetherOrderAdapter extends LoadMoreAdapter<PinOrderListBean> {

    /**
     * The page size goes to the LoadMoreAdapter base together with the row layout. Any button
     * added to the layout must be listed here too, or its taps never reach the item-child
     * listener.
     */
    public TogetherOrderAdapter(int pageSize) {
        super(R.layout.item_together_order, pageSize);
        addChildClickViewIds(
                R.id.tvShopName,
                R.id.tvCancelOrder,
                R.id.tvToPay,
                R.id.tvInviteFriend,
                R.id.tvApplyRefund,
                R.id.tvDelayTime,
                R.id.tvTihuo,
                R.id.tvPinAgain,
                R.id.tvDelOrder);
    }

    @Override
    protected void convert(BaseViewHolder holder, PinOrderListBean item) {


        // Image paths are relative, so the OSS domain from CacheHelp is put in front of both the
        // shop logo and the product picture.
        GlideUtil.loadCircle( getContext(),(ImageView) holder.getView(R.id.ivShop),CacheHelp.instance().getOssDomain()+ item.shopHeadLogo);
        holder.setText(R.id.tvShopName, item.shopShort);

        ((PriceTextView) holder.getView(R.id.tvActualPrice)).setPriceText("¥" + item.getActualPrice(), 16);

        // Only the first detail line is shown. When the list is null or empty, the picture,
        // property, count, name and price views are left as they are.
        if (item.detailVOList != null && !item.detailVOList.isEmpty()) {
            PinOrderListBean.DetailVOListBean detailVOListBean = item.detailVOList.get(0);
            GlideUtil.load(getContext(),(ImageView) holder.getView(R.id.ivProduct), CacheHelp.instance().getOssDomain() + detailVOListBean.picUrl);


            // Joins the option strings with "/" and then drops the final slash, so ["Red", "L"]
            // builds "Red/L/" and shows "Red/L". The size check keeps the buffer non-empty before
            // substring trims it.
            StringBuffer buffer = new StringBuffer("");
            if (detailVOListBean.optionList != null && detailVOListBean.optionList.size() > 0) {
                for (String s : detailVOListBean.optionList) {
                    buffer.append(s);
                    buffer.append("/");
                }
                holder.setText(R.id.tvProperty, buffer.substring(0, buffer.length() - 1));
            } else {
                // Rows are recycled, so the property text is cleared here to avoid showing another
                // order's options.
                holder.setText(R.id.tvProperty, "");
            }

            holder.setText(R.id.tvProductNum, "x" + detailVOListBean.skuNum);
            holder.setText(R.id.tvProductName, detailVOListBean.skuName);
            ((PriceTextView) holder.getView(R.id.tvProductPrice)).setPriceText("¥" + detailVOListBean.getPinPrice(), 14);
        }

        // All eight action buttons are hidden first because a recycled holder may still show
        // buttons from its previous order. Each case below turns on only its own buttons.
        holder.setGone(R.id.tvCancelOrder, true);
        holder.setGone(R.id.tvToPay, true);
        holder.setGone(R.id.tvInviteFriend, true);
        holder.setGone(R.id.tvApplyRefund, true);
        holder.setGone(R.id.tvDelayTime, true);
        holder.setGone(R.id.tvTihuo, true);
        holder.setGone(R.id.tvPinAgain, true);
        holder.setGone(R.id.tvDelOrder, true);


        holder.setText(R.id.tvOrderStatus, "");
        int status = item.getOrderStatus();
        // A status not listed here leaves the status text blank and shows no buttons.
        switch (status) {
            case 100:
                //待付款
                holder.setText(R.id.tvOrderStatus, "待付款");
                holder.setGone(R.id.tvCancelOrder, false);
                holder.setGone(R.id.tvToPay, false);
                break;
            // With pinResult 0 the label shows how many people are still missing, so
            // remainGroupNum 2 gives "拼单中,差2人" and 0 gives plain "拼单中". pinResult 10 to 13 reuse
            // the status-200 wording, and any other pinResult leaves the label blank. The invite
            // button shows in every 101 case.
            case 101:
                //拼单中
                if (item.pinResult == 0) {
                    if (item.remainGroupNum >= 1) {
                        holder.setText(R.id.tvOrderStatus, String.format("拼单中,差%s人", item.remainGroupNum));
                    } else {
                        holder.setText(R.id.tvOrderStatus, "拼单中");
                    }
                } else if (item.pinResult == 10
                        || item.pinResult == 11
                        || item.pinResult == 12
                        || item.pinResult == 13) {
                    holder.setText(R.id.tvOrderStatus, "拼单成功，待商家备货");
                }
                holder.setGone(R.id.tvInviteFriend, false);
                break;
            case 200:
                //拼单成功，待商家备货
                holder.setText(R.id.tvOrderStatus, "拼单成功，待商家备货");
                break;
            case 201:
                //待提货
                holder.setText(R.id.tvOrderStatus, "待提货");
                // The delay button appears only once the current time is past the delivery
                // timestamp. The pick-up button shows for every status-201 order.
                if (System.currentTimeMillis()
                        > DateUtils.getInstance().getTimestamp(item.deliveryTime)) {
                    holder.setGone(R.id.tvDelayTime, false);
                }
                holder.setGone(R.id.tvTihuo, false);
                break;
            case 102:
                holder.setText(R.id.tvOrderStatus, "已取消");
                holder.setGone(R.id.tvDelOrder, false);
                break;
            // A refundType of 20 picks the failed-group wording for the refunding label. Any other
            // value shows the plain label. Case 104 uses the same rule for the refunded label.
            case 103:
                if (item.refundType == 20) {
                    //拼单失败，退款中
                    holder.setText(R.id.tvOrderStatus, "拼单失败，退款中");
                } else {
                    holder.setText(R.id.tvOrderStatus, "退款中");
                }
                holder.setGone(R.id.tvPinAgain, false);
                break;
            case 104:
                if (item.refundType == 20) {
                    //拼单失败，已退款
                    holder.setText(R.id.tvOrderStatus, "拼单失败，已退款");
                } else {
                    holder.setText(R.id.tvOrderStatus, "已退款");
                }
                holder.setGone(R.id.tvDelOrder, false);
                break;
            case 106:
                holder.setText(R.id.tvOrderStatus, "已完成");
                holder.setGone(R.id.tvPinAgain, false);
                break;
        }
    }


}
