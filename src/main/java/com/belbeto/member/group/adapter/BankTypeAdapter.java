/*
 * Shows bank types as a single-choice list that reuses the bank card row layout with swiping
 * turned off, and marks the chosen row with a check icon. The choice is kept as an adapter
 * position in selectIndex, where -1 means nothing is chosen.
 */
package com.belbeto.member.group.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.belbeto.member.R;
import com.belbeto.member.group.bean.BankType;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class BankTypeAdapter extends LoadMoreAdapter<BankType> {
    private Callback callback;

    private int selectIndex = -1;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public BankTypeAdapter() {
        super(R.layout.item_bank_card, 10);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BankType bankType) {
        EasySwipeMenuLayout swipeLayout = holder.getView(R.id.em);
        swipeLayout.setCanLeftSwipe(false);
        // Compares against the bound position, so after items are inserted or removed the mark
        // stays at that index rather than with the same bank type.
        if (selectIndex == holder.getAdapterPosition()) {
            holder.setGone(R.id.iv_select, false);
        } else {
            holder.setGone(R.id.iv_select, true);
        }

        holder.setText(R.id.tv_title, bankType.getBankShort());

        holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = holder.getAdapterPosition();
                if (null != callback) {
                    callback.onClick(bankType);
                }
                // Rebinding every row is what hides the mark on the row chosen before.
                notifyDataSetChanged();
            }
        });

    }

    public void setCallback(Callback back) {
        this.callback = back;
    }

    public interface Callback {
        void onClick(BankType bankType);
    }

}
