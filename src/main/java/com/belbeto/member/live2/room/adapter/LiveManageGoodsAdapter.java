/*
 * Renders the goods-management list of a live room from LiveGoodsDTO items. Delete, edit and
 * pin-to-top are registered as child clicks for a listener that the host sets. convert reads the
 * public isSelect flag, so a caller that changes it must rebind rows before the selection mode
 * shows. setSelect refreshes one row's check mark without a rebind, and finds the attached holder
 * through getViewHolder.
 */
package com.belbeto.member.live2.room.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.tool.JieQuNumber;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveManageGoodsAdapter extends LoadMoreAdapter<LiveGoodsDTO> {

    public boolean isSelect;

    public LiveManageGoodsAdapter(int moretype) {
        super(R.layout.item_live_manage_goods, moretype);
        addChildClickViewIds(R.id.tv_del, R.id.tv_edit, R.id.tv_top);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveGoodsDTO item) {

        TextViewUtils.setStrokeWidth(0.8f, (TextView) holder.getView(R.id.tv_name));
        ImageView ivHead = holder.getView(R.id.iv_head);
        GlideUtil.load(getContext(), ivHead, UrlUtil.getConverImageUrl(item.getPicUrl()));
        holder.setText(R.id.tv_name, item.getSkuName());
        // The price text passes livePrice and 100.0 to DecimalUtils.div with 2, runs the result
        // through JieQuNumber.calculateProfit, and prefixes ¥.
        holder.setText(R.id.tv_price, "¥" + JieQuNumber.calculateProfit(DecimalUtils.div(item.getLivePrice(), 100.0, 2)));
        holder.setText(R.id.tv_stock_num, String.valueOf(item.getStockNumber()));
        holder.setText(R.id.tv_limit_num, String.valueOf(item.getPersonalLimit()));
        // A personal limit of 0 hides the whole limit row rather than showing 0.
        holder.setGone(R.id.layout_limit, item.getPersonalLimit() == 0);
        // Pin-to-top is hidden on the first row and on items whose topFlag is already 1. The
        // position label is 1-based, so row 0 reads 1.
        holder.setGone(R.id.tv_top, holder.getBindingAdapterPosition() == 0 || item.getTopFlag() == 1);
        holder.setText(R.id.tv_position, String.valueOf(holder.getBindingAdapterPosition() + 1));
        // Both branches set all three views because recycled holders keep the previous row's
        // state.
        if (isSelect) {
            holder.setEnabled(R.id.tv_edit, false);
            holder.setEnabled(R.id.tv_top, false);
            holder.setGone(R.id.iv_select, false);
        } else {
            holder.setEnabled(R.id.tv_edit, true);
            holder.setEnabled(R.id.tv_top, true);
            holder.setGone(R.id.iv_select, true);
        }
        holder.getView(R.id.iv_select).setSelected(item.isSelect());

        // Both cases show the badge, but sold out takes precedence: an item that is sold out and
        // has skuStatus 1 gets the sold-out icon, not the off-shelf one.
        if (item.isSellOut() || item.getSkuStatus() == 1) {
            holder.setGone(R.id.iv_sell_out, false);
            if (item.isSellOut())
                holder.setImageResource(R.id.iv_sell_out, R.drawable.icon_live_sell_out);
            else holder.setImageResource(R.id.iv_sell_out, R.drawable.icon_live_off_shelf);
        } else holder.setGone(R.id.iv_sell_out, true);
    }

    /**
     * Only a row attached to the RecyclerView changes. For an off-screen row the holder is null,
     * so the call throws and the exception is printed and ignored. convert then applies
     * item.isSelect on the next bind.
     */
    public void setSelect(int position, LiveGoodsDTO bean) {
        try {
            BaseViewHolder holder = getViewHolder(position);
            holder.getView(R.id.iv_select).setSelected(bean.isSelect());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * findViewHolderForAdapterPosition counts header views, so the data position is shifted by the
     * header count. With no RecyclerView attached this returns null.
     */
    @Nullable
    @Override
    public BaseViewHolder getViewHolder(int position) {
        if (getRecyclerView() != null) {
            return (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        }
        return null;
    }
}
