/*
 * Lists the goods offered in the live room with image, name, stock, per-person limit, live price
 * and a 1-based position. Taps on the explain and bubble buttons reach the item-child click
 * listener through the ids registered in the constructor.
 */
package com.belbeto.member.live2.room.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveRoomGoodsAdapter extends LoadMoreAdapter<LiveGoodsDTO> {

    /**
     * Position last passed to setBubble; -1 until the first call.
     */
    private int bubble = -1;

    public LiveRoomGoodsAdapter(int disablePageSize) {
        super(R.layout.item_live_room_goods,disablePageSize);
        addChildClickViewIds(R.id.tv_explain);
        addChildClickViewIds(R.id.tv_bubble);

    }

    @Override
    protected void convert(BaseViewHolder holder, LiveGoodsDTO item) {
        RTextView tvExplain = holder.getView(R.id.tv_explain);
        RTextView tvBubble = holder.getView(R.id.tv_bubble);
        GlideUtil.load(getContext(),(ImageView) holder.getView(R.id.iv_head), UrlUtil.getConverImageUrl(item.getPicUrl()));
        holder.setText(R.id.tv_name,item.getSkuName());
        holder.setText(R.id.tv_stock_num,String.valueOf(item.getStockNumber()));
        holder.setText(R.id.tv_limit_num,String.valueOf(item.getPersonalLimit()));
        // The price is formatted by BigDecimalUtil and prefixed with ¥.
        holder.setText(R.id.tv_price,"¥"+ BigDecimalUtil.getInstance().showPrice(item.getLivePrice()));
        // A limit of 0 or less hides the limit block.
        holder.setGone(R.id.layout_limit,item.getPersonalLimit() <= 0);
        holder.setText(R.id.tv_position, String.valueOf(holder.getBindingAdapterPosition() + 1));
        // The badge shows when the item is sold out or skuStatus is 1. When both hold, the
        // sold-out image is used.
        if(item.isSellOut() || item.getSkuStatus() == 1){
            holder.setGone(R.id.iv_sell_out,false);
            if(item.isSellOut()){
                holder.setImageResource(R.id.iv_sell_out,R.drawable.icon_live_sell_out);
            }else {
                holder.setImageResource(R.id.iv_sell_out,R.drawable.icon_live_off_shelf);
            }
        }else {
            holder.setGone(R.id.iv_sell_out,true);
        }
        // While introduceFlag is set, the button offers to end the explanation and the introduce
        // sign is shown. Otherwise the button offers to start it.
        if(item.isIntroduceFlag()){
            tvExplain.setText("结束讲解");
        }else {
            tvExplain.setText("开始讲解");
        }
        holder.setGone(R.id.layout_introduce_sign,!item.isIntroduceFlag());
    }

    /**
     * Rebinds the previously stored row, stores the new position, then rebinds that row, so both
     * the old row and the new row redraw.
     */
    public void setBubble(int bubble){
        notifyItemChanged(this.bubble);
        this.bubble = bubble;
        notifyItemChanged(bubble);
    }

}
