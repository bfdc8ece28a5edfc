/*
 * Binds paged income rows: a title, the order number, a time whose label depends on type, a profit
 * amount shown only in some cases, and the order amount followed by an optional kfb suffix.
 */
package com.belbeto.member.lifePlayer.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.lifePlayer.bean.LifePlayerIncomeData;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LifePlayerSignDetailAdapter extends LoadMoreAdapter<LifePlayerIncomeData> {

    /**
     * The three-argument constructor leaves from at 0, which keeps tv_amount2 visible. Only from
     * == 1 hides it.
     */
    private int type, from;

    public LifePlayerSignDetailAdapter(int layoutResId, int pageSize, int type) {
        super(layoutResId, pageSize);
        this.type = type;
    }

    public LifePlayerSignDetailAdapter(int layoutResId, int pageSize, int type, int from) {
        super(layoutResId, pageSize);
        this.type = type;
        this.from = from;
    }

    @Override
    protected void convert(BaseViewHolder holder, LifePlayerIncomeData item) {

        holder.setText(R.id.tvName, item.getTitle());
        holder.setText(R.id.tv_order_sn, "订单号：" + item.getOrderSn());
        // Type 1 shows the receipt time, and types 2 and 3 show the order time. Other values do
        // not set tv_time.
        if (type == 1) {
            holder.setText(R.id.tv_time, "到账时间：" + item.getReceiptTime());
        } else if (type == 2 || type == 3) {
            holder.setText(R.id.tv_time, "下单时间：" + item.getOrderTime());
        }
        holder.setGone(R.id.tv_amount2, from == 1);
        // The profit text, with a "+" in front, is set even while tv_amount2 is hidden.
        holder.setText(R.id.tv_amount2, "+" + DecimalUtils.amountFormat00(item.getProfitAmount()));
        // getKfb returns an empty string unless kfb is positive, so it can be appended without a
        // check.
        holder.setText(R.id.tv_amount, "订单金额：" + DecimalUtils.amountFormat00(item.getOrderAmount()) + item.getKfb());
    }
}
