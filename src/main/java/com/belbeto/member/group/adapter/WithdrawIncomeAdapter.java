/*
 * Renders one income order per row: its status with the matching time or reason line, order
 * number, share commission, order time and order amount. A question button appears only when the
 * platform commission is above zero. It opens a two-line split into merchant commission and
 * platform subsidy, and a tap on the row parent closes it again. Each bind starts with the split
 * hidden, so a recycled row never shows it open.
 */
package com.belbeto.member.group.adapter;

import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.group.bean.WithdrawIncome;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class WithdrawIncomeAdapter extends LoadMoreAdapter<WithdrawIncome> {

    public WithdrawIncomeAdapter(int pagerSize) {
        super(R.layout.item_income_list, pagerSize);
    }

    @Override
    protected void convert(BaseViewHolder holder, final WithdrawIncome income) {
        int status = income.getIncomeOrderStatus();
        // Only statuses 1, 2 and 3 write tv_status and tv_bill_time; any other value leaves both
        // as they were.
        switch (status) {
            case 1://待到账
                holder.setText(R.id.tv_status, "待到账");
                // Html.fromHtml renders the font tag, so the expected time shows in the given
                // color; status 2 uses plain text instead.
                holder.setText(R.id.tv_bill_time, Html.fromHtml(String.format("预计到账时间：<font color='#A565FE'>%s</font>", income.getExpectTime())));
                break;
            case 2://已到账
                holder.setText(R.id.tv_status, "已到账");
                holder.setText(R.id.tv_bill_time, String.format("到账时间：%s", income.getSettleTime()));
                break;
            case 3://已失效
                holder.setText(R.id.tv_status, "已失效");
                holder.setText(R.id.tv_bill_time, Html.fromHtml(String.format("失效原因：<font color='#A565FE'>%s</font>", income.getCancelReason())));
                break;

            default:
                break;
        }
        holder.setText(R.id.tv_no, income.getOrderSn());
        holder.setText(R.id.tv_amount, income.getFormatShareCommission());
        // setVisible(false) keeps the button's space in the layout, unlike setGone.
        holder.setVisible(R.id.btn_question, income.getPlatformCommission() > 0);
        holder.setText(R.id.tv_amount_hint, String.format("商户佣金¥%s\n平台补贴¥%s", income.getFormatMerchantCommission(), income.getFormatPlatformCommission()));
        holder.setGone(R.id.tv_amount_hint, true);
        holder.setText(R.id.tv_order_time, String.format("下单时间：%s", income.getCreateTime()));
        holder.setText(R.id.tv_order_amount, String.format("下单金额：¥%s(共%d件)", income.getFormatActualPrice(), income.getTotalSkuNumber()));

        holder.getView(R.id.btn_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.setGone(R.id.tv_amount_hint, false);
            }
        });

        holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.setGone(R.id.tv_amount_hint, true);
            }
        });

    }

}
