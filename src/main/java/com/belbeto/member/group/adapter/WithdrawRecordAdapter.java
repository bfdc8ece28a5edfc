/*
 * Binds each withdrawal record to a row of title, formatted amount and date, and colors the amount
 * by its sign.
 */
package com.belbeto.member.group.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.group.bean.WithdrawRecord;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class WithdrawRecordAdapter extends LoadMoreAdapter<WithdrawRecord> {

    public WithdrawRecordAdapter(int pagerSize) {
        super(R.layout.item_withdraw_record, pagerSize);
    }

    @Override
    protected void convert(BaseViewHolder holder, final WithdrawRecord record) {
        holder.setText(R.id.tv_title, record.getEntries());

        // Only an amount above zero takes the first color; zero and negative amounts share the
        // second, e.g. 0 and -500 look alike. The color is set on every bind, so recycled rows
        // never keep an old one.
        if (record.getAmount() > 0) {
            holder.setTextColor(R.id.tv_money, ContextCompat.getColor(getContext(), R.color.color_ff4e4e));
        } else {
            holder.setTextColor(R.id.tv_money, ContextCompat.getColor(getContext(), R.color.color_2e3238));
        }

        holder.setText(R.id.tv_money, record.getFormatAmount());
        holder.setText(R.id.tv_date, record.getDateStr());

    }

}
