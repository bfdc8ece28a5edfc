/*
 * Lists coupon packs as single-choice titles, each showing the pack's coupon amount and its
 * purchase price. The chosen row is kept as an adapter position in selectIndex, with -1 for none,
 * and is drawn through the title view's selected state. A tap updates the index, rebinds all rows,
 * then tells the listener.
 */
package com.belbeto.member.group.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.group.bean.WithdrawCouponAndMoney;

public class CouponsAdapter extends BaseQuickAdapter<WithdrawCouponAndMoney.BuyNoteVO.BuyNote, BaseViewHolder> {

    private int selectIndex = -1;
    private OnActionListener onActionListener;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public CouponsAdapter() {
        super(R.layout.item_withdraw_coupon);
    }

    @Override
    protected void convert(BaseViewHolder holder, final WithdrawCouponAndMoney.BuyNoteVO.BuyNote buyNote) {
        // Set on every bind so a recycled view never keeps the selected look of the row it showed
        // before.
        holder.getView(R.id.tv_title).setSelected(holder.getAdapterPosition() == selectIndex);

        holder.setText(R.id.tv_title, String.format("%s元抵扣券包", buyNote.formatCouponAmount()));
        holder.setText(R.id.tv_content, String.format("¥%s", buyNote.formatPacketPurchasePrice()));

        holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time; setSelectIndex gives the same redraw when a
                // row is chosen from code.
                selectIndex = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (null != onActionListener) {
                    onActionListener.onCouponSelected(buyNote);
                }
            }
        });
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        void onCouponSelected(WithdrawCouponAndMoney.BuyNoteVO.BuyNote buyNote);
    }

}
