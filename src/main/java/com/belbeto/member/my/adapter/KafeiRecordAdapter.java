/*
 * Binds wallet trade records, coloring and signing each amount from its business type and income
 * type, and shows the apply time.
 */
package com.belbeto.member.my.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.group.bean.KafeiCoinDetailBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class KafeiRecordAdapter extends LoadMoreAdapter<KafeiCoinDetailBean.ListPlayVipWalletTradeBean> {
    public KafeiRecordAdapter(int pageSize) {
        super(R.layout.item_kafei_record, pageSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, KafeiCoinDetailBean.ListPlayVipWalletTradeBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // For business type 13, income types 2 and 3 show the bare amount in dark text, 0 shows it
        // red with a plus, and any other type shows it dark with a minus.
        if(item.getBizType() == 13){
            if(item.getIncomeType() == 2 || item.getIncomeType() == 3){
                helper.setTextColor(R.id.tv_money, ContextCompat.getColor(getContext(),R.color.color_2e3238));
                helper.setText(R.id.tv_money, item.getAmount());
            }else if(item.getIncomeType() == 0){
                helper.setTextColor(R.id.tv_money, ContextCompat.getColor(getContext(),R.color.color_ff4e4e));
                helper.setText(R.id.tv_money, "+" + item.getAmount());
            }else{
                helper.setTextColor(R.id.tv_money, ContextCompat.getColor(getContext(),R.color.color_2e3238));
                helper.setText(R.id.tv_money, "-" + item.getAmount());
            }
        }else{
            // For other business types, income 0 or 3 is red with a plus and the rest dark with a
            // minus, so income type 3 shows +amount here but a bare amount under type 13.
            if(item.getIncomeType() != 0 && item.getIncomeType() != 3){
                helper.setTextColor(R.id.tv_money, ContextCompat.getColor(getContext(),R.color.color_2e3238));
                helper.setText(R.id.tv_money, "-"+item.getAmount());
            }else{
                helper.setTextColor(R.id.tv_money, ContextCompat.getColor(getContext(),R.color.color_ff4e4e));
                helper.setText(R.id.tv_money, "+"+item.getAmount());
            }
        }
        // tvFreeze is made invisible on every row while keeping its space in the layout.
        helper.setVisible(R.id.tvFreeze, false);
        helper.setText(R.id.tv_date, item.getApplyTime());
    }
}
