/*
 * Binds each group-play order into one list row, showing the shop name and logo, the actual price,
 * the combo details when there are any, and a status label picked from the numeric order status.
 * The constructor registers the shop name, shop image and delete button as clickable child views,
 * so the host receives taps on them. convert runs for every row that is bound and hides the code
 * and delete views before the status switch. Recycled rows therefore start from a known state.
 */
package com.belbeto.member.order.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PlayVipActOrderBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.PriceTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class TogetherOrderPlayAdapter extends LoadMoreAdapter<PlayVipActOrderBean> {

    public TogetherOrderPlayAdapter(int height) {
        // The height is forwarded unchanged to LoadMoreAdapter together with the row layout.
        super(R.layout.item_togetherplay_order, height);
        addChildClickViewIds(R.id.tvShopName, R.id.ivShop, R.id.tvDelOrder);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlayVipActOrderBean item) {
        holder.setText(R.id.tvShopName, item.getShopShort());
        ((PriceTextView) holder.getView(R.id.tvActualPrice)).setPriceText("¥" + item.getActualPrice(), 16);
        // Without a combo, the combo texts and image are cleared so that a recycled row does not
        // keep the previous order's combo.
        if (item.getPlayComboVO() != null) {
            holder.setText(R.id.tvPinPrice, "拼团价：¥" + item.getPlayComboVO().getPinPrice());
            holder.setText(R.id.tvTotalPrice, "¥" + item.getPlayComboVO().getComboTotalPrice());
            holder.setText(R.id.tvProductName, item.getPlayComboVO().comboName);
            GlideUtil.loadRounded(getContext(), (ImageView) holder.getView(R.id.ivProduct), CacheHelp.instance().getOssDomain() + item.getPlayComboVO().url);
        } else {
            holder.setText(R.id.tvPinPrice, "");
            holder.setText(R.id.tvTotalPrice, "");
            holder.setText(R.id.tvProductName, "");
            ((ImageView) holder.getView(R.id.ivProduct)).setImageDrawable(null);
        }

        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.ivShop), CacheHelp.instance().getOssDomain() + item.getShopLogo());
        // Both views start hidden. Only the branches below turn them back on: the code for leaders
        // in status 3, and delete for statuses 4, 6 and 7.
        holder.setGone(R.id.tvHexiaoCode, true);
        holder.setGone(R.id.tvDelOrder, true);
        // A status outside 1–7 matches no case and leaves tvOrderStatus holding whatever text the
        // row had before.
        switch (item.getOrderStatus()) {
            case 1:
                holder.setText(R.id.tvOrderStatus, "待支付");
                break;
            case 2:
                // An audit status of 1 shows the review label. Any other value shows the missing
                // head count; for example, remainNum 2 gives "拼玩中，差2人".
                if (item.groupAuditStatus == 1) {
                    holder.setText(R.id.tvOrderStatus, "审核中");
                } else {
                    holder.setText(R.id.tvOrderStatus, String.format("拼玩中，差%s人", item.getRemainNum()));
                }
                break;
            case 3:
                holder.setText(R.id.tvOrderStatus, "待使用");
                // The code view is shown only when groupLeaderFlag is 1.
                if (item.groupLeaderFlag == 1) {
                    holder.setGone(R.id.tvHexiaoCode, false);
                }
                break;
            case 4:
                holder.setGone(R.id.tvDelOrder, false);
                holder.setText(R.id.tvOrderStatus, "已完成");
                break;
            case 5:
                holder.setText(R.id.tvOrderStatus, "退款中");
                break;
            case 6:
                holder.setGone(R.id.tvDelOrder, false);
                holder.setText(R.id.tvOrderStatus, "已退款");
                break;
            case 7:
                holder.setGone(R.id.tvDelOrder, false);
                holder.setText(R.id.tvOrderStatus, "已取消");
                break;
        }
    }
}
