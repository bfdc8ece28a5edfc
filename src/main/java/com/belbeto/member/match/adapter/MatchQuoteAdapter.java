/*
 * Binds quote rows with the live-broadcast days, the hours per broadcast and a per-session price
 * formatted by showPrice3.
 */
package com.belbeto.member.match.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MatchQuoteBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class MatchQuoteAdapter extends LoadMoreAdapter<MatchQuoteBean> {
    public MatchQuoteAdapter() {
        super(R.layout.item_quote_match, 20);
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchQuoteBean item) {
        // A null day list reads 无. Seven or more entries collapse to 每天, and fewer entries are
        // shown through getDayWeek.
        if (item.dayWeek == null) {
            holder.setText(R.id.tvTitle, "现场直播：无");
        } else {
            if (item.dayWeek.size() >= 7) {
                holder.setText(R.id.tvTitle, "现场直播：每天");
            } else {
                holder.setText(R.id.tvTitle, "现场直播：" + item.getDayWeek());
            }
        }
        holder.setText(R.id.tvTime, String.format("直播时长：%s小时", item.broadcastHours));
        holder.setText(R.id.tvPrice, String.format("￥%s/次", BigDecimalUtil.getInstance().showPrice3(item.uitPrice)));
    }
}
