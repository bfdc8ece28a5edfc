/*
 * Binds bank cards into rows that can swipe open a delete button, and sends both the delete tap
 * and the row tap to one Callback set from outside. Cards with an empty id show only the short
 * bank name, cannot swipe and show the arrow. Cards with an id can swipe and show the last digits
 * of the number. The adapter never removes rows itself; the callback owner must change the data.
 */
package com.belbeto.member.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.belbeto.member.R;
import com.belbeto.member.group.bean.BankCard;

public class BankAdapter extends BaseQuickAdapter<BankCard, BaseViewHolder> {
    public BankAdapter() {
        super(R.layout.item_bank_card);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BankCard bankCard) {
        TextView deleteView = holder.getView(R.id.right);
        EasySwipeMenuLayout swipeLayout = holder.getView(R.id.em);
        if (TextUtils.isEmpty(bankCard.getId())) {
            swipeLayout.setCanLeftSwipe(false);
            holder.setGone(R.id.iv_arrow, false);
            holder.setText(R.id.tv_title, bankCard.getBankShort());
        } else {
            swipeLayout.setCanLeftSwipe(true);
            holder.setGone(R.id.iv_arrow, true);
            // Takes the last four characters of the card number, e.g. 12345678 gives 5678, so the
            // number must hold at least four characters.
            holder.setText(R.id.tv_title, String.format("%s(尾号%s)", bankCard.getBankShort(), bankCard.getBankCard().substring(bankCard.getBankCard().length() - 4)));
        }

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EasySwipeMenuLayout) v.getParent()).resetStatus();
                if (null != callback) {
                    callback.onDelete(bankCard, holder.getAdapterPosition());
                }
            }
        });

        holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onClick(bankCard, holder.getAdapterPosition());
                }
            }
        });

    }

    public void setCallback(Callback back) {
        this.callback = back;
    }


    private Callback callback;

    public interface Callback {

        void onDelete(BankCard bankCard, int pos);

        void onClick(BankCard bankCard, int pos);
    }

}
