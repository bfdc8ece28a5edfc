/*
 * Lists withdrawal amounts, given as strings in cents, as single-choice titles shown in yuan. A
 * tap stores the row's position in selectIndex and rebinds all rows so only that title looks
 * selected. It then passes the raw, unformatted string to one of four listener methods, picked by
 * type.
 */
package com.belbeto.member.group.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.DecimalUtils;

public class MoneyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectIndex = -1;
    private OnActionListener onActionListener;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    // 0: money, 1: WeChat, 2: e-CNY, 3: HuiFu
    private int type = 0;

    /**
     * Does not rebind; type is read only when a row is tapped, so a change affects only later
     * taps.
     */
    public void setType(int t) {
        this.type = t;
    }

    public MoneyAdapter() {
        super(R.layout.item_withdraw_money);
    }

    @Override
    protected void convert(BaseViewHolder holder, final String money) {
        holder.getView(R.id.tv_title).setSelected(holder.getAdapterPosition() == selectIndex);
        holder.setText(R.id.tv_title, String.format("%s元", formatMoney(money)));
        holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (null != onActionListener) {
                    // A type outside 0 to 3 still moves the selection but calls no listener
                    // method.
                    if (type == 0) {
                        onActionListener.onMoneySelected(money);
                    } else if (type == 1) {
                        onActionListener.onWechatSelected(money);
                    } else if (type == 2) {
                        onActionListener.onERMBSelected(money);
                    } else if (type == 3) {
                        onActionListener.onHuiFuSelected(money);
                    }
                }
            }
        });
    }

    // amount is given in cents
    private String formatMoney(String money) {
        // Double.parseDouble throws NumberFormatException for text that is not a number and
        // NullPointerException for null. For example, 1050 parses to 1050.0 and is divided by
        // 100.0 before formatting.
        return DecimalUtils.stripTrailingZeros(DecimalUtils.div(Double.parseDouble(money), 100.0, 2));
    }


    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        void onMoneySelected(String money);

        void onWechatSelected(String money);

        void onERMBSelected(String money);

        void onHuiFuSelected(String money);
    }

}
