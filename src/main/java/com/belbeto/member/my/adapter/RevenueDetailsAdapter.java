/*
 * Binds income and withdrawal records in a paged list. The `type` passed at construction picks the
 * layout of each row for the adapter's whole life. Type 0 shows the record's entry name and its
 * preformatted amount. Any other type shows the title and builds a signed amount from `bizType`
 * and `incomeType`.
 */
package com.belbeto.member.my.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.group.bean.WithdrawRecord;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class RevenueDetailsAdapter extends LoadMoreAdapter<WithdrawRecord> {
    private int type;

    public RevenueDetailsAdapter(int layoutResId, int pageSize, int type) {
        super(layoutResId, pageSize);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecord item) {
        if (type == 0) {
            helper.setText(R.id.tv_title, item.getEntries());
            helper.setText(R.id.tv_money, item.getFormatAmount());
            helper.setText(R.id.tv_date, item.getDateStr());
        } else {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_date, item.getDateStr());
            // Business type 13 treats income type 0 as a gain and any type other than 0, 2 or 3 as
            // a loss. For example, an amount of 50 with income type 1 shows "-50".
            if (item.getBizType() == 13) {
                // income types 2 and 3 are shown without a sign
                if (item.getIncomeType() == 2 || item.getIncomeType() == 3) {
                    helper.setText(R.id.tv_money, item.getAmount() + "");
                } else if (item.getIncomeType() == 0) {
                    helper.setText(R.id.tv_money, "+" + item.getAmount() + "");
                } else {
                    helper.setText(R.id.tv_money, "-" + item.getAmount() + "");
                }
            } else {
                // Outside type 13, income types 0 and 3 count as gains and all others as losses.
                // So a type 3 amount of 50 shows "+50" here but "50" under business type 13.
                if (item.getIncomeType() != 0&&item.getIncomeType() != 3) {
                    helper.setText(R.id.tv_money, "-" + item.getAmount() + "");
                }else {
                    helper.setText(R.id.tv_money, "+" + item.getAmount() + "");
                }
            }
        }
    }


}
