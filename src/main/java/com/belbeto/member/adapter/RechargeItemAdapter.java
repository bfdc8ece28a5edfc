/*
 * Lists recharge products in a paged two-type list. Type 0 rows show amount and price and can be
 * highlighted, while type 1 rows use the input-money layout and bind nothing here. A click stores
 * the row position and rebinds the list, which moves the highlight.
 */
package com.belbeto.member.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.LoadMoreMultiAdapter;

public class RechargeItemAdapter extends LoadMoreMultiAdapter<KafeiChargePruductBean> implements OnItemClickListener {
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    private int selectPosition = 0;

    public RechargeItemAdapter(int pageSize) {
        super(pageSize);
        addItemType(0, R.layout.item_recharge);
        addItemType(1, R.layout.item_recharge_inputmoney);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, KafeiChargePruductBean item) {
        switch (item.getItemType()) {
            case 0:
                RConstraintLayout rechageConstraint = holder.getView(R.id.rechageConstraint);
                holder.setText(R.id.tvtitle, item.getAmount());
                holder.setText(R.id.tvItemPrice, "¥" + item.getProductPriceStr());
                // Comparing the holder's position on each bind keeps a single highlighted row.
                // Clicking a type 1 row stores its position too, so no type 0 row is selected
                // after that.
                if (holder.getBindingAdapterPosition() == selectPosition) {
                    rechageConstraint.setSelected(true);
                } else {
                    rechageConstraint.setSelected(false);
                }
                break;
            case 1:
                break;
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        setSelectPosition(position);
        notifyDataSetChanged();
    }
}
