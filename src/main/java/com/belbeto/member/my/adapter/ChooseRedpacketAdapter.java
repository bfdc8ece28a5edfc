/*
 * Lists red packets so one can be chosen for an order. A packet is enabled only when the order
 * price set through setOrderPrice is at least one more than the packet's price, and the chosen
 * row, tracked by layout position in currChoosed, gets the chosen icon. Disabled packets show a
 * mask, a grey reason label and a disabled icon. Taps on the adr_edt view are reported as child
 * clicks.
 */
package com.belbeto.member.my.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.MyRedpacketBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class ChooseRedpacketAdapter extends LoadMoreAdapter<MyRedpacketBean> {

    /**
     * Layout position of the chosen packet; -1 means none, since no row has that position.
     */
    private int  currChoosed = -1;
    /**
     * With the default of -1, no packet with a non-negative price is enabled until setOrderPrice
     * is called; setting it does not refresh rows already bound.
     */
    private double orderPrice = -1;
    public ChooseRedpacketAdapter(int pageSize) {
        super(R.layout.item_choose_redpacket, pageSize);
        addChildClickViewIds(R.id.adr_edt);
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getCurrChoosed() {
        return currChoosed;
    }

    public void setCurrChoosed(int currChoosed) {
        this.currChoosed = currChoosed;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRedpacketBean item) {
        helper.setText(R.id.tv_price, Html.fromHtml(getContext().getString(R.string.choose_rp_price,item.getShowRedPacketPrice())));
        helper.setText(R.id.tv_full_minus, Html.fromHtml(getContext().getString(R.string.choose_rp_minus,item.getShowFullMinusPrice())));
        helper.setText(R.id.tv_title, item.getRedPacketName());
        helper.setText(R.id.item_adr_user, "红包一次使用，使用后不返不退");
        // For example, an order of 50 enables a packet of 49 (50 >= 50) but not one of 49.5 (50 <
        // 50.5).
        boolean enable = orderPrice >= item.getRedPacketPrice()+1;
        //用户消费满才白色
        helper.setGone(R.id.view_white_bg,!enable);
        //不可用显示遮罩
        helper.setGone(R.id.view_disable_mask,enable);
        StringBuilder builder = new StringBuilder();
        // Only the first ten characters of a date longer than ten are shown; shorter or empty
        // dates leave their side of " - " blank.
        if(!TextUtils.isEmpty(item.getStartDate()) && item.getStartDate().length() > 10){
            builder.append(item.getStartDate().substring(0,10));
        }
        builder.append(" - ");
        if(!TextUtils.isEmpty(item.getEndDate()) && item.getEndDate().length() > 10){
            builder.append(item.getEndDate().substring(0,10));
        }
        //设置有效期范围
        helper.setText(R.id.tv_validity_period, builder.toString());
        helper.setText(R.id.tv_disable_reason, getContext().getString(R.string.choose_rp_limit,TextUtils.isEmpty(item.getShopShort())?item.getShopName():item.getShopShort()));
        if(enable){
            helper.setBackgroundResource(R.id.tv_disable_reason, R.drawable.shape_pure_fff3e7_4dp);
            helper.setTextColorRes(R.id.tv_disable_reason, R.color.color_ea9f61);
            helper.setBackgroundResource(R.id.iv_choose_state,helper.getLayoutPosition()==currChoosed?R.drawable.img_choose_rp_choosed:R.drawable.img_choose_rp_unchoosed);
        }else{
            helper.setBackgroundResource(R.id.tv_disable_reason, R.drawable.shape_pure_eeeeee_4dp);
            helper.setTextColorRes(R.id.tv_disable_reason, R.color.gray9);
            helper.setBackgroundResource(R.id.iv_choose_state, R.drawable.img_choose_rp_disable);
        }
    }
}
